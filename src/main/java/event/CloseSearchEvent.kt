package event

/** Posted when the search screen is closed without a search (cancel or back). */
class CloseSearchEvent
