/*
 * A recommend event that carries one RecommendBean in the mediaBeanImp field.
 */
package event

import com.fs.room.entry.RecommendBean

data class RecommendADDEvent(
        var mediaBeanImp: RecommendBean
) : RecommendEventBase()
