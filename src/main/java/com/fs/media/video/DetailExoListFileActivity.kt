/*
 * Player screen for local files. Before the base setup runs, it switches the player mode and
 * closes any open DetailExoListOnlineActivity; then it marks itself as local.
 */
package com.fs.media.video

import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.fs.media.databinding.ActivityDetailExoListPlayerBinding

class DetailExoListFileActivity : DetailExoListPlayer() {

    override fun onBackPressed() {
        super.onBackPressed()

        // Turns off the transition animation after the back press finishes the screen.
        overridePendingTransition(0,0)


    }
    override fun onCreate(savedInstanceState: Bundle?) {

        VideoPlayerConfig.changePlayaMode()
        ActivityUtils.finishActivity(DetailExoListOnlineActivity::class.java)
        super.onCreate(savedInstanceState)

        // Set only after the base onCreate has returned.
        isLocal = true


    }

    override fun initViewBinding(): View {
        val binding = ActivityDetailExoListPlayerBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
