package app.net.events

/**
 * A frame of a video was saved as a picture: title names the sniffed group it belongs to and cover
 * is the saved file's path.
 */
class ScreenshotSavedEvent(val title: String, val cover: String)
