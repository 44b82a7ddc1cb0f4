/*
 * Delivers a tapped home-page site to its handler, which must accept a null bean.
 */
package com.fennevik.browser.browser.tab

import com.fs.room.entry.RecommendBean

/** Receives a tap on a recommended site of the home page. */
interface RecommendItemListener {
    fun onItemClick(recommendBean: RecommendBean?)
}
