/*
 * Adds a TitleBar header to a screen in one of two ways. wrapWithTitleBar returns a new vertical
 * LinearLayout with a 50dp TitleBar above the given view. setup inserts the bar as the first child
 * of an existing ViewGroup and returns the bar. Both give the bar the id R.id.titleBar. Their
 * default back action finishes the hosting screen.
 */
package app.common

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import app.common.ext.dipToPxInt
import com.quatelin.libbase.widget.TitleBar
import com.quatelin.libresource.R

object TitleBarHelper {

    private fun TitleBar.finishActivity(view: View) {
        // The screen is finished only when the bar's context is itself an Activity. A wrapped
        // context leaves the screen open.
        if (context is Activity) (context as Activity).finish()
    }
    /**
     * 为一个 view 增加 titleBar，默认右侧没有东西
     */
    fun wrapWithTitleBar(
        childView: View,
        title: String = "",
        @DrawableRes icon: Int = R.drawable.icon_back_black,
        listener: View.OnClickListener? = null,
        @DrawableRes rightIcon: Int = -1,
        rightTv: String = ""
    ): View {
        val titleBar = TitleBar(childView.context).apply {
            id = R.id.titleBar
        }
        val lp = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            50.dipToPxInt()
        )
        val root = LinearLayout(childView.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(titleBar, lp)
            // childView must not already have a parent, because ViewGroup.addView throws
            // IllegalStateException for a view that is attached elsewhere.
            addView(
                childView,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            )
        }
        titleBar.setTitleText(title)
        titleBar.setNavigateIconRes(icon)
        // A supplied listener replaces the default finish behaviour; it is not added alongside it.
        listener?.let {
            titleBar.setNavigateClickListener(listener)
        } ?: run {
            titleBar.setNavigateClickListener { view -> titleBar.finishActivity(view) }
        }
        // -1 means no right icon, and an empty rightTv means no right text.
        if (rightIcon != -1) {
            titleBar.setRightIconRes(rightIcon)
        }
        if (rightTv != "") {
            titleBar.setRightTvRes(rightTv)
        }
        return root
    }

    /**
     * Puts a TitleBar (id titleBar) at the top of the screen's own root layout: the title, and
     * leftText as the left word that closes the screen.
     */
    fun setup(root: View, titleText: String = "", leftText: String = ""): TitleBar {
        // root must be a ViewGroup, or the cast below throws. Index 0 makes the bar the first
        // child, and where it appears on screen depends on the root's layout type.
        val titleBar = TitleBar(root.context).apply { id = R.id.titleBar }
        (root as ViewGroup).addView(titleBar, 0, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50.dipToPxInt()))
        titleBar.setTitleText(titleText)
        titleBar.nameTextView?.text = leftText
        // The left text view is made visible even when leftText is empty, and tapping it finishes
        // the screen.
        titleBar.nameTextView?.visibility = View.VISIBLE
        titleBar.nameTextView?.setOnClickListener { titleBar.finishActivity(it) }
        return titleBar
    }
}
