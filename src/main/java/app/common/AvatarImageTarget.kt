/*
 * A Glide view target that puts a loaded drawable into an ImageView and uses a separate TextView
 * to show the first character of a name as a fallback. While an image is loading or after it is
 * cleared, the image view shows placeholderRes and the text view shows that first character. On
 * success the image is set, the text is emptied and the drawable is kept in the drawable field. On
 * failure only the text is updated.
 */
package app.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.quatelin.libresource.R
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.transition.Transition

class AvatarImageTarget
constructor(
    ivIcon: ImageView,
    iconDes: TextView,
    avaTagName: String,
    placeholderRes: Int,
    errorRes: Int = R.drawable.ic_avatar_loading
) : CustomViewTarget<ImageView, Drawable>(ivIcon) {
    // Holds the last resource passed to onResourceReady. It stays null until the first success and
    // is not reset when the resource is cleared.
    var drawable: Drawable? = null
    var iconView: ImageView = ivIcon
    var descView: TextView = iconDes
    var avatarTagName: String = avaTagName
    var placeholderRes: Int = placeholderRes
    var errorRes: Int = errorRes

    // 只显示名称的首字
    override fun onLoadFailed(errorDrawable: Drawable?) {
        // The empty check is needed because substring(0, 1) on an empty string throws. This method
        // leaves the image view as it was.
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示默认图片和名称的首字
    override fun onResourceCleared(placeholder: Drawable?) {
        view.setImageResource(placeholderRes)
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示默认图片和名称的首字
    override fun onResourceLoading(placeholder: Drawable?) {
        view.setImageResource(placeholderRes)
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示加载好的图片并清空文字
    override fun onResourceReady(
        resource: Drawable,
        transition: Transition<in Drawable>?
    ) {
        view.setImageDrawable(resource)
        // Emptying the text removes the initial set during loading, so it no longer sits beside
        // the real image.
        descView.text = ""
        this.drawable = resource
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
