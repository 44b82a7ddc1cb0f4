/*
 * Callback contract for clicks and long clicks on tab items; both methods accept a null bean.
 */
package com.fs.xdm.browser.tab

import com.fs.room.entry.RecommendBean

interface TabListener {
    fun tabClickListener(tabBean: RecommendBean?)
    fun tabLongClickListener(tabBean: RecommendBean?)
}
