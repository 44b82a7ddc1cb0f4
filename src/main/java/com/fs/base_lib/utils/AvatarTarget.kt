/*
 * Glide target for an avatar ImageView and its TextView label: while loading, after a failure or
 * once cleared, it shows the defRes image with the first character of avaTagName, and once a
 * drawable arrives it shows that drawable instead.
 */
package com.fs.base_lib.utils

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition
import com.fs.base_lib.R

class AvatarTarget(
    var ivIcon: ImageView,
    var iconDes: TextView,
    var avaTagName: String,
    var defRes: Int,
    var loading:Int = R.drawable.ic_avatar_loading
) :
    CustomViewTarget<ImageView, Drawable>(ivIcon) {

    /**
     * Loading, failure and clearing share this fallback: for avaTagName "Mia" the label shows "M",
     * and an empty name leaves the label's text unchanged.
     */
    override fun onLoadFailed(errorDrawable: Drawable?) {
        view.setImageResource(defRes)
        if (avaTagName.isNotEmpty()) {
            iconDes.text = avaTagName.substring(0, 1)
        }
    }

    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageResource(defRes)
        if (avaTagName.isNotEmpty()) {
            iconDes.text = avaTagName.substring(0, 1)
        }
    }

    override fun onResourceLoading(placeholder: Drawable?) {
        view.setImageResource(defRes)
        if (avaTagName.isNotEmpty()) {
            iconDes.text = avaTagName.substring(0, 1)
        }
    }

    override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
        view.setImageDrawable(resource)
        // The initial is blanked so it no longer accompanies the loaded image.
        iconDes.text = ""
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
