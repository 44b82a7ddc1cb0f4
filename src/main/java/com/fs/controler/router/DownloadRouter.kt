/*
 * Opens the download screen through TheRouter after calling VideoConfig.clearVideos().
 */
package com.fs.controler.router

import android.app.Activity
import android.os.Bundle

import com.fs.controler.config.VideoConfig
import com.therouter.TheRouter

object DownloadRouter {
    const val DOWNLOAD_ACTIVITY = "/app/DownloadActivity"


    fun redirectToDownload(activity: Activity) {
       VideoConfig.clearVideos()
        // The bundle is left empty, so the fillParams step adds no extras to the route.
        val param = Bundle()


        TheRouter.build(DOWNLOAD_ACTIVITY).fillParams { it: Bundle ->
            it.putAll(param)
        }.navigation(activity)
    }

}
