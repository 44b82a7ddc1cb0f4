/*
 * When tapped, opens the right floating ad through the controller.
 */
package com.fennevik.browser.browser.recommend

import android.view.View
import app.common.ext.AppGlobals

class FloatingAdClickListener(
    private val view: View,
    private val controller: RecommendController,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val adBean = AppGlobals.adBean
        val floatingAdRight = adBean?.data?.floatingAdRight
        // Taps do nothing until the global ad data holds a right floating ad with a target URL.
        if (null != floatingAdRight && null != floatingAdRight.urltarget) {
            controller.openFloatingAdRight()
        }
    }
}
