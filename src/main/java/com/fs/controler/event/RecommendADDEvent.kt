/*
 * Recommend event carrying a RecommendBean in a field named mediaBeanImp.
 */
package com.fs.controler.event

import com.fs.room.entry.RecommendBean

data class RecommendADDEvent(var mediaBeanImp: RecommendBean) : RecommendEvent()
