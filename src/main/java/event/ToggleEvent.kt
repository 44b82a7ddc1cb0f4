package event

/** EventBus event with an on/off flag (EventPoster.postToggle). */
class ToggleEvent(val flag: Boolean)
