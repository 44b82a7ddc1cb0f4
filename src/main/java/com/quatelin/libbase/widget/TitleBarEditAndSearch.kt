/*
 * A title bar that switches between three exclusive modes: a normal toolbar, a selection bar with
 * a count and select-all toggle, and a search box. setStatus is the single switch point: it shows
 * one child view, hides the other two, stores currentStatus and reports it to mEditChangeListener.
 * Click handlers and search callbacks forward user actions to that same listener. allSelected is
 * shared by the select-all click handler and updateSelection. updateSelection does nothing unless
 * the bar is already in select mode, so setStatus(STATUS_SELECT) must run first.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import app.binding.TitleBarSearchBinding
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libresource.R
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import kotlin.jvm.JvmOverloads

class TitleBarEditAndSearch @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    /**
     * 绑定视图
     */
    private val binding = TitleBarSearchBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Starts at STATUS_NORMAL and is written only by setStatus, which always stores one of the
     * three constants, never the raw argument.
     */
    var currentStatus = STATUS_NORMAL
        get() {
            return field
        }
        private set

    var mEditChangeListener: EditChangeListener? = null

    /**
     * 标记是否选中了所有项, 在点击[binding.selectAllText]的时候会切换.
     */
    private var allSelected = false

    init {
        binding.menuIcon.setClick {
            // setStatus must run before updateSelection, because updateSelection returns early
            // outside select mode. If the bar is already in select mode, setStatus returns early,
            // but the count and label are still reset to zero and select_all.
            setStatus(STATUS_SELECT)
            updateSelection(0, false)
            mEditChangeListener?.onSelectMode()
        }
        binding.searchIcon.setClick {
            // Only shows the keyboard and notifies the listener; the mode is not changed here.
            binding.searchView.showKeyboardDelayed()
            mEditChangeListener?.onClearClick()
        }
        binding.customViewIcon.setClick {
            mEditChangeListener?.onRightClick()
        }

        binding.selectAllText.setClick {
            //同时切换勾选.
            allSelected = allSelected.not()
            // The label shows what the next click will do: after the flag turns true the text
            // becomes deselect_all, and the listener gets onAllSelected.
            if (allSelected) {
                binding.selectAllText.text = getStringSafe(R.string.deselect_all)
                mEditChangeListener?.onAllSelected()
            } else {
                binding.selectAllText.text = getStringSafe(R.string.select_all)
                mEditChangeListener?.onAllDeselected()
            }
        }
        binding.cancelText.setClick {
            mEditChangeListener?.onTextClick()
        }
        binding.backButton.setClick {
            mEditChangeListener?.onMoreClick()
        }

        binding.searchView.setHint(getStringSafe(R.string.history_search_hint))
        binding.searchView.setImOptions(EditorInfo.IME_ACTION_SEARCH)
        binding.searchView.setOnCancelClickListener(object : CustomSearchView.OnCancelClickListener {
            override fun onCancelClick() {
                // The listener is told before the input is cleared.
                mEditChangeListener?.onCancelSearch()
                binding.searchView.clearInput()
            }
        })
        binding.searchView.setTextChangeListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                LogUtils.dTag("test_log", "text:${text}")
                // Text changes outside search mode are dropped. A null query reaches the listener
                // as an empty string.
                if (currentStatus == STATUS_SEARCH) {
                    mEditChangeListener?.onSearchTextChanged(text ?: "")
                }
                return true
            }

        })
    }

    val closeButton: View?
        get() = binding.searchView.getCloseButton()

    val customView: View
        get() = binding.customViewIcon

    /**
     * 此方法的用意是更新选中个数, 在选中状态下调用
     * @param size 总选中的个数
     * @param allSelected 是否已全选
     */
    fun updateSelection(size: Int, allSelected: Boolean) {
        if (currentStatus != STATUS_SELECT) return
        // Overwrites the flag toggled by the select-all click, so the next click flips from the
        // caller's value rather than the previous toggle.
        this.allSelected = allSelected
        // Plural string only above one: size 3 gives items_select_count with "3", while 1, 0 or a
        // negative use item_select_count.
        if (size > 1) {
            binding.selectCountText.setTextIfChanged(
                getStringSafe(
                    R.string.items_select_count, size.toString()
                )
            )
        } else {
            binding.selectCountText.setTextIfChanged(
                getStringSafe(
                    R.string.item_select_count, size.toString()
                )
            )
        }

        //根据是否全选更新全选按钮的文字.
        if (this.allSelected) {
            binding.selectAllText.text = getStringSafe(R.string.deselect_all)
        } else {
            binding.selectAllText.text = getStringSafe(R.string.select_all)
        }
    }

    /**
     * Same effect as calling setSearchActionEnable and setMenuActionEnable with the same value.
     */
    fun setActionEnable(enabled: Boolean) {
        binding.searchIcon.isEnabled = enabled
        binding.menuIcon.isEnabled = enabled
    }

    /**
     * 设置自定义的图标资源
     */
    fun setCustomResource(resId: Int) {
        // Also makes the icon visible; no method in this class hides it again.
        binding.customViewIcon.setVisible()
        binding.customViewIcon.setImageResource(resId)
    }

    fun setHint(hint: String) {
        binding.searchView.setHint(hint)
    }

    fun setMenuActionEnable(enabled: Boolean) {
        binding.menuIcon.isEnabled = enabled
    }

    fun setSearchActionEnable(enabled: Boolean) {
        binding.searchIcon.isEnabled = enabled
    }

    fun setTitle(title: String) {
        binding.titleText.text = title
    }

    /**
     * 设置状态方法, 设置后顺带切换各视图的显示.
     * @param status 标题栏的状态, 非选择和搜索的值都按正常状态处理.
     */
    fun setStatus(status: Int) {
        //如果是相同的.不变更, 不需要.
        if (status == currentStatus) {
            // A repeated status returns here without notifying the listener.
            return
        }
        //从选择状态切换出去时, 就清零.
        if (currentStatus == STATUS_SELECT) {
            // The reset must happen before currentStatus changes, because updateSelection only
            // acts while the status is still STATUS_SELECT.
            updateSelection(0, false)
        }
        when (status) {
            STATUS_SELECT -> {
                binding.selectView.setVisible()
                binding.toolbar.setGone()
                binding.searchView.setGone()
                currentStatus = STATUS_SELECT
            }

            STATUS_SEARCH -> {
                binding.searchView.setVisible()
                binding.toolbar.setGone()
                binding.selectView.setGone()
                currentStatus = STATUS_SEARCH
            }

            else -> {
                binding.toolbar.setVisible()
                binding.selectView.setGone()
                binding.searchView.setGone()
                currentStatus = STATUS_NORMAL
            }
        }
        // The listener always receives the normalized status, not the value passed in.
        mEditChangeListener?.onStatusChanged(currentStatus)
    }

    /**
     * 编辑变更器
     */
    interface EditChangeListener {
        fun onLeftClick()

        /**
         * 自定义图标被点击
         */
        fun onRightClick()

        /**
         * 取消文字被点击
         */
        fun onTextClick()

        /**
         * 返回按钮被点击
         */
        fun onMoreClick()

        /**
         * 搜索图标被点击
         */
        fun onClearClick()

        /**
         * 当搜索框输入的内容发生变化的时候.
         */
        fun onSearchTextChanged(text: String)

        /**
         * 选择模式
         */
        fun onSelectMode()

        /**
         * 选择所有按钮被点击
         */
        fun onAllSelected()

        /**
         * 取消选择所有按钮被点击
         */
        fun onAllDeselected()

        /**
         * 取消
         */
        fun onCancelSearch()

        /**
         * 状态改变
         */
        fun onStatusChanged(status: Int)
    }

    companion object {
        /**
         * These values are what setStatus compares against and what onStatusChanged reports.
         */
        const val STATUS_NORMAL = 0
        const val STATUS_SELECT = 1
        const val STATUS_SEARCH = 2
    }
}
