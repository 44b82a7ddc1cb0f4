/*
 * One stream variant's media attributes and resolved init and segment URLs, filled in by the
 * parser after construction.
 */
package dash.manifest

data class Representation(
    var urls: MutableList<String>,
    var initUrl: String,
    var id: String?,
    var bandwidth: Int = 0,
    var width: Int = 0,
    var height: Int = 0,
    var frameRate: Int?,
    var seqDuration: Int?,
    var duration: Float = 0f,
    var audioSamplingRate: Int?
)
