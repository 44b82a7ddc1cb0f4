package event

/** EventBus event with the uuid of the folder picked on the bookmark move screen in select mode. */
class BookmarkMoveSelectEvent(val uuid: String)
