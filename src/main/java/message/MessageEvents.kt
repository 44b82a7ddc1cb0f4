/*
 * EventBus event types. Subscribers match them by class, so each shape of payload needs its own
 * class.
 */
package message

/** EventBus events that EventPoster posts; each carries what its post method is given. */
class IdsEvent(val ids: ArrayList<Long>)

class BoolEvent(val flag: Boolean)

/**
 * Carries no data, so a single instance is enough.
 */
object DefaultEvent

/**
 * delete defaults to false.
 */
class FilePathEvent(val filePath: String, val delete: Boolean = false)

class PathsEvent(val paths: ArrayList<String>)

class RenameEvent(val filePath: String, val newName: String = "")

class StatusEvent(val status: Boolean)
