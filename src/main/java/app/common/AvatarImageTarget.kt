package app.common

import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import com.quatelin.libresource.R
import evveRix6lu67e5.lu67e5u67e59lL6_2

class AvatarImageTarget
constructor(
    ivIcon: ImageView,
    iconDes: TextView,
    avaTagName: String,
    placeholderRes: Int,
    errorRes: Int = R.drawable.ic_avatar_loading
) : lu67e5u67e59lL6_2<ImageView, Drawable>(ivIcon) {
    var drawable: Drawable? = null
    var iconView: ImageView = ivIcon
    var descView: TextView = iconDes
    var avatarTagName: String = avaTagName
    var placeholderRes: Int = placeholderRes
    var errorRes: Int = errorRes

    // 只显示名称的首字
    override fun LL查查查l6(errorDrawable: Drawable?) {
        // Shows only the first character. The isNotEmpty check is needed because substring(0, 1)
        // throws on an empty name.
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示默认图片和名称的首字
    override fun L查(placeholder: Drawable?) {
        // The placeholder argument is ignored and placeholderRes is always shown.
        lL.setImageResource(placeholderRes)
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示默认图片和名称的首字
    override fun L查l查查(placeholder: Drawable?) {
        lL.setImageResource(placeholderRes)
        if (avatarTagName.isNotEmpty()) {
            descView.text = avatarTagName.substring(0, 1)
        }
    }

    // 显示加载好的图片并清空文字
    override fun l查查9lL6(
        resource: Drawable,
        transition: l6LLLl9.lu67e5u67e59lL6_2<in Drawable>?
    ) {
        // Keeps the loaded drawable so callers can read it later. Clearing the text removes the
        // initial shown during loading.
        lL.setImageDrawable(resource)
        descView.text = ""
        this.drawable = resource
    }

    override fun onDestroy() {
        super.onDestroy()
    }
}
