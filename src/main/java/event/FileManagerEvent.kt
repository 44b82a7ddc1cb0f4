/*
 * Pairs an object of any type with an int code; EventPoster posts it unwrapped.
 */
package event

class FileManagerEvent(var file: Any, var code: Int)
