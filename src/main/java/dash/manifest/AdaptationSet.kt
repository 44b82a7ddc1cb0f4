package dash.manifest

/**
 * Every field but representations is nullable, so values absent from the manifest stay null;
 * the parser adds to representations as it reads them.
 */
data class AdaptationSet(
    var mimeType: String?,
    var codecs: String?,
    var seqDuration: Int?,
    var startNumber: Int?,
    var representations: MutableList<Representation>
)
