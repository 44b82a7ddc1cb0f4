package event

/** Posted when the cloud search keyword changes, so every result page searches again. */
class SearchKeyChangedEvent
