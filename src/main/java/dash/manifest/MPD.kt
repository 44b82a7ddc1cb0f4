package dash.manifest

/**
 * All attributes are nullable strings kept unparsed; adaptationSets is mutable, as is
 * AdaptationSet.representations.
 */
data class MPD(
    var id: String?,
    var profiles: String?,
    var type: String?,
    var availabilityStartTime: String?,
    var publishTime: String?,
    var mediaPresentationDuration: String?,
    var minBufferTime: String?,
    var bitmovinVersion: String?,
    var adaptationSets: MutableList<AdaptationSet>
)
