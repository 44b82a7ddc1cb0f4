/*
 * Playlist model: the base GSYModel gets an empty url, while the real list and the current
 * position live in urls and index, both mutable after construction.
 */
package com.fs.media.video.common

import com.shuyu.gsyvideoplayer.model.GSYModel
import java.io.File

class GSYExoModel(
     urls: List<String>,
     header: Map<String, String>?,
     index: Int,
     loop: Boolean,
     speed: Float,
     cache: Boolean,
     cachePath: File?,
     overrideExtension: String?
) : GSYModel("", header, loop, speed, cache, cachePath, overrideExtension) {
    var urls:List<String> = mutableListOf()
    var index = 0
    init {
        this.urls = urls
        this.index = index
       }
}
