/*
 * Builds a horizontal bottom bar from Tab descriptions. addTab inflates an icon-and-title entry
 * with a badge, and addImg inflates a center image entry. Each view carries its Tab as its tag,
 * and tabs and tabViews hold matching entries at the same positions. A click or setCurrentItem
 * goes through updateState, which swaps icons and title colors, and then reports the position to
 * the listener. On attach each entry gets an equal share of the screen width.
 */
package com.fs.widget.layout

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.RequiresApi
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.widget.R

class BottomNavigationBar : LinearLayout {

    /**
     * Parallel to tabViews: the Tab at each position describes the view there, and its index field
     * equals that position.
     */
    private var tabs: MutableList<Tab> = ArrayList()
    private var tabViews: MutableList<View> = ArrayList()
    /**
     * Gets one entry per addTab call and none for addImg, so its positions count only text
     * entries. An entry is null when the layout has no badge view.
     */
    private var badgeViews: MutableList<TextView?> = ArrayList()
    private var lastBadge: TextView? = null

    private var checkListener: OnTabCheckListener? = null

    constructor(context: Context?) : super(context) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?) :
            super(context, attrs) {
        init()
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        init()
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        init()
    }

    /**
     * Does nothing unless a listener is set and the tag is a Tab, so without a listener clicks and
     * setCurrentItem change no icons. The highlight is updated before the listener is told.
     */
    private fun dispatchTabClick(v: View?) {
        val tab = v?.tag
        if (checkListener != null && tab is Tab) {
            updateState(tab.index)
            checkListener?.onTabSelected(v, tab.index)
        }
    }

    /**
     * Inflated without a parent, so the view gets no weight; its width comes from
     * onAttachedToWindow. Only the normal icon is set, and updateState never changes it.
     */
    fun addImg(tab: Tab): BottomNavigationBar {
        val view = LayoutInflater.from(context).inflate(R.layout.nav_tab_item_center, null)
        val imageView = view.findViewById<ImageView>(R.id.ivTab)
        imageView.setImageResource(tab.mIconNormalResId)
        tab.tag = "img"
        tab.index = tabViews.size
        view.tag = tab
        // Same steps as dispatchTabClick, written inline.
        view.setClick({
            val t = it?.tag
            if (checkListener != null && t is Tab) {
                updateState(t.index)
                checkListener?.onTabSelected(it, t.index)
            }
        }, 300)
        tabViews.add(tabViews.size, view)
        tabs.add(tab)
        addView(view)
        return this
    }

    /**
     * Weight 1 shares free width until onAttachedToWindow sets a fixed width. An empty text hides
     * the title, and a zero normal color keeps the layout's color.
     */
    fun addTab(tab: Tab): BottomNavigationBar {
        val view = LayoutInflater.from(context).inflate(R.layout.nav_tab_item_layout, this, false)
        val lp = view.layoutParams as LayoutParams
        lp.weight = 1f
        lastBadge = view.findViewById(R.id.tab_bottom_navigation_badge)
        val title = view.findViewById<TextView>(R.id.tab_bottom_navigation_title)
        val icon = view.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
        icon.setImageResource(tab.mIconNormalResId)
        if (tab.mText.isNullOrEmpty()) {
            title.showViewFix(View.GONE)
        } else {
            title.showViewFix(View.VISIBLE)
            title.textFix(tab.mText)
        }
        if (tab.mNormalColor != 0) {
            title.setTextColor(tab.mNormalColor)
        }
        badgeViews.add(lastBadge)
        tab.tag = "tab"
        // Counts earlier entries of both kinds, e.g. tab, image, tab gives 0, 1, 2.
        tab.index = tabViews.size
        view.tag = tab
        view.setClick({ dispatchTabClick(it) }, 300)
        tabViews.add(tabViews.size, view)
        tabs.add(tab)
        addView(view)
        return this
    }

    private fun init() {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        tabs = ArrayList()
        tabViews = ArrayList()
        badgeViews = ArrayList()
        setPadding(paddingLeft, 0, paddingRight, 0) //防止出现padding
    }

    /**
     * Position counts text entries only. Returns the badge, or null when that entry has none; a
     * position past the badge count throws.
     */
    fun hideBadge(position: Int): TextView? {
        return badgeViews[position]?.apply {
            visibility = View.GONE
        }
    }

    /**
     * Each entry gets a fixed width of screen width divided by entry count, replacing any weight.
     * For example, 1080 px and 4 entries gives 270 px each. With no entries the loop is empty, so
     * no division runs. Lists emptied by onDetachedFromWindow are refilled first from the child
     * views, which keep their tabs as tags.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (tabViews.isEmpty()) for (i in 0 until childCount) {
            val v = getChildAt(i)
            (v.tag as? Tab)?.let { tabViews.add(v); tabs.add(it) }
        }
        val cnt = tabViews.size
        for (i in 0..cnt.minus(1)) {
            val iv = tabViews[i]
            iv.layoutParams =
                LayoutParams(resources.displayMetrics.widthPixels / tabs.size, LayoutParams.MATCH_PARENT)
        }
    }

    /**
     * Child views and badgeViews are kept. tabs and tabViews are emptied until the bar is attached
     * again, which refills them from the child views.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tabViews.clear()
        tabs.clear()
    }

    fun setCurrentItem(position: Int) {
        // Out-of-range positions fall back to 0, e.g. 5 with three tabs selects the first. It then
        // takes the click path, so the listener is called too.
        val i = if (position < tabs.size && position >= 0) position else 0
        dispatchTabClick(tabViews[i])
    }

    fun showBadge(position: Int): TextView? {
        return badgeViews[position]?.apply {
            visibility = View.VISIBLE
        }
    }

    /**
     * Positions at or past the entry count are ignored. A chosen text entry gets its pressed icon
     * and select color, and the other text entries get normal ones. A chosen image entry resets
     * every text entry to normal, and image entries are never touched. Zero colors keep the
     * current text color.
     */
    fun updateState(position: Int) {
        if (tabViews.size <= position) {
            return
        }
        val isImg = (tabViews[position].tag as Tab).tag == "img"
        if (!isImg) {
            val cnt = tabViews.size
            for (i in 0..cnt.minus(1)) {
                val iv = tabViews[i]
                val tag = (iv.tag as Tab).tag
                if (tag == "tab") {
                    val title = iv.findViewById<TextView>(R.id.tab_bottom_navigation_title)
                    val icon = iv.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
                    if (i == position) {
                        icon.setImageResource(tabs[i].mIconPressedResId)
                        if (tabs[i].mSelectColor != 0) {
                            title.setTextColor(tabs[i].mSelectColor)
                        }
                    } else {
                        icon.setImageResource(tabs[i].mIconNormalResId)
                        if (tabs[i].mNormalColor != 0) {
                            title.setTextColor(tabs[i].mNormalColor)
                        }
                    }
                }
            }
        } else {
            val cnt = tabViews.size
            for (i in 0..cnt.minus(1)) {
                val iv = tabViews[i]
                val tag = (iv.tag as Tab).tag
                if (tag == "tab") {
                    val title = iv.findViewById<TextView>(R.id.tab_bottom_navigation_title)
                    val icon = iv.findViewById<ImageView>(R.id.fixed_bottom_navigation_icon)
                    icon.setImageResource(tabs[i].mIconNormalResId)
                    if (tabs[i].mNormalColor != 0) {
                        title.setTextColor(tabs[i].mNormalColor)
                    }
                }
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    fun setOnTabCheckListener(onTabCheckListener: OnTabCheckListener?) {
        this.checkListener = onTabCheckListener
    }

    /**
     * Reads tabs, so this gives 0 while the bar is detached.
     */
    fun tabCount() = tabs.size

    interface OnTabCheckListener {
        fun onTabSelected(v: View?, position: Int)
    }

    class Tab {
        /**
         * Set by addTab or addImg to the entry's position; updateState and the listener use it.
         */
        var index: Int = 0

        /**
         * img或tab用于区分addImg和addTab
         */
        var tag: String? = null

        @DrawableRes
        var mIconNormalResId: Int = 0
        var mSelectColor: Int = 0
        var mNormalColor: Int = 0

        @DrawableRes
        var mIconPressedResId: Int = 0
        var mBadgeText: String? = null
        var mText: String? = null
        var animation : String? = null
    }
}
