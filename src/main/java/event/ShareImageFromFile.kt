/*
 * A file event that pairs a name string with a file path.
 */
package event

data class ShareImageFromFile(
        var name: String,
        var filePath: String
) : FileEventBase()
