/*
 * Portrait variant of the resolution popup. It inflates its own layout and caps the root at half
 * the screen height. It attaches the shared adapter to a vertical list when the view is created.
 */
package com.quatelin.media.video.pop

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding2.VideoResolutionPortraitPopBinding
import com.blankj.utilcode.util.ScreenUtils

class ResolutionPortraitPop(context: Context) :
    BaseResolutionPop(context) {

    val binding = VideoResolutionPortraitPopBinding.inflate(LayoutInflater.from(context))

    init {
        setContentView(binding.root)
        // Half the screen height, truncated to an integer: a height of 2341 gives a cap of 1170.
        binding.root.setMaxHeight((ScreenUtils.getScreenHeight() * 0.5f).toInt())
        setOverlayNavigationBarMode(805306368)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)

        // Binding happens here, after init has set the content view, so the list always belongs to
        // this popup's layout.
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = resolutionAdapter
    }

}
