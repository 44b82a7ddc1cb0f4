package dash.manifest

/**
 * Every field but representations is nullable, so values absent from the manifest stay null.
 */
data class AdaptationSet(
    var mimeType: String?,
    var codecs: String?,
    var seqDuration: Int?,
    var startNumber: Int?,
    var representations: List<Representation>
)
