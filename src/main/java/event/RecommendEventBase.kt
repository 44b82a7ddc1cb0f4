/*
 * The sealed root for RecommendADDEvent and RecommendVisitedEvent.
 */
package event

sealed class RecommendEventBase
