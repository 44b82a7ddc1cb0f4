package event

/**
 * Posted (sticky) after the signed-in user's info was fetched and saved.
 */
class UserInfoEvent
