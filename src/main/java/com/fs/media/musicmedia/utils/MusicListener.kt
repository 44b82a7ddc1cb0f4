/*
 * Its clear method unregisters this instance from the default EventBus.
 */
package com.fs.media.musicmedia.utils

import org.greenrobot.eventbus.EventBus

 class MusicListener {
    fun clear(){
        EventBus.getDefault().unregister(this)
    }


}
