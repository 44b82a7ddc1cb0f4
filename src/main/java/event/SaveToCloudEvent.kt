package event

/**
 * Posted when the user asks to save the media that is playing to the cloud drive.
 */
class SaveToCloudEvent
