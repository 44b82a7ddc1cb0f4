/*
 * Opens the feedback screen through TheRouter; a null activity makes the call do nothing.
 */
package com.fs.controler.router

import android.app.Activity

import com.therouter.TheRouter

object FeedbackRouter{
    const val FEEDBACK_ACTIVITY = "/app/FeedbackActivity"

    fun toFeedback(activity: Activity?){
        activity?.let { TheRouter.build(FEEDBACK_ACTIVITY).navigation(it) }
    }
}
