package event

/** Posted by the cloud search page when its search key changes, so the result lists reload. */
class SearchKeyChangedEvent
