/*
 * Opens the cloud search screen that matches the activity's current media type, and reports a type
 * event before navigating. Clicks do nothing while the view model is in selection mode.
 */
package com.quatelin.cloud.media

import android.view.View
import com.quatelin.libhttp.util.PostTrackUtil
import router.CommonRouter

class MediaTypeClickListener(
    private val view: View,
    private val activity: CloudMediaActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (!activity.viewModel.selectionMode) {
            // Types 0, 1 and 2 map to search modes 2, 3 and 4, so type 1 reports TYPE_VIDEO and
            // opens mode 3; any other type does nothing.
            when (activity.mediaTypeOf()) {
                0 -> {
                    PostTrackUtil.reportTypeEvent(PostTrackUtil.TYPE_ALBUMS)
                    CommonRouter.openCloudSearch(activity, 2)
                }
                1 -> {
                    PostTrackUtil.reportTypeEvent(PostTrackUtil.TYPE_VIDEO)
                    CommonRouter.openCloudSearch(activity, 3)
                }
                2 -> {
                    PostTrackUtil.reportTypeEvent(PostTrackUtil.TYPE_AUDIOS)
                    CommonRouter.openCloudSearch(activity, 4)
                }
            }
        }
    }
}
