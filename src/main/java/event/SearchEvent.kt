package event

/**
 * EventBus event from the recently played search bar: 0 the search icon was tapped, 1 the search
 * text changed (RecentPlayedActivity.searchKeyword holds it), 2 the search was cancelled.
 */
class SearchEvent(val code: Int)
