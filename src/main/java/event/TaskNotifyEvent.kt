package event

/** Asks for the progress notification [notifyId] of a transfer task to be cleared. */
class TaskNotifyEvent(val notifyId: Int, val cancel: Boolean, val remove: Boolean)
