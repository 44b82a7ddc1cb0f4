package events

/** EventBus event that carries no data (EventPoster.postSignal). */
open class SignalEvent
