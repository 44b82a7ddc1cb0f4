package event

/** Asks the transfer screen to show one of its pages (TransferFragment.TAB_*). */
class TabSelectEvent(val page: Int)
