/*
 * A media event carrying one MediaBeanImp, which EventPoster.postMediaBean posts.
 */
package event

import com.quatelin.libcommon.bean.MediaBeanImp

data class DownMediaEvent(
        var mediaBeanImp: MediaBeanImp
) : MediaEventBase()
