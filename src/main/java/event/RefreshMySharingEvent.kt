package event

/** Posted when a share was changed or cancelled, so the my-shares list reloads. */
class RefreshMySharingEvent
