/*
 * A recommend event holding an int status, which defaults to zero.
 */
package event

data class RecommendVisitedEvent(var status: Int = 0) : RecommendEventBase()
