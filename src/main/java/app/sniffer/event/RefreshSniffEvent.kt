package app.sniffer.event

/** A tab's page was refreshed: the play bar forgets that tab's resource and its closed flag. */
data class RefreshSniffEvent(val labelId: Long)
