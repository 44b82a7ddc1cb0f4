/*
 * Shows a centred, fading popup for editing a bookmark's title and address. The constructor
 * inflates the layout, and views are looked up and wired once the content view is created;
 * bindBookmark then fills the two fields. Submit shows a toast and stays open while either trimmed
 * field is empty; otherwise it hands the text to submitListener and dismisses.
 */
package com.fennevik.browser.ui.pop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import app.common.ToastHelper
import com.blankj.utilcode.util.ClickUtils
import com.fs.room.entry.BookmarkBean
import com.quatelin.libbase.widget.ClearEditText
import com.fennevik.biubiubiu.R
import razerdp.basepopup.BasePopupWindow

/**
 * 书签编辑弹出框封装类
 */
class EditBookmarkPop(context: Context) : BasePopupWindow(context) {
    private var titleEdit //标题
            : ClearEditText? = null
    private var urlEdit //地址
            : ClearEditText? = null
    private var cancelButton // 取消按钮
            : TextView? = null
    private var submitButton //确认按钮
            : TextView? = null
    /**
     * Optional; if unset, a valid submit still dismisses the popup without reporting the values.
     */
    var submitListener: OnSubmitListener? = null

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.fade_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.fade_out)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initViews()
    }

    init {
        setContentView(R.layout.pop_edit_bookmark)
    }

    private fun initViews() {
        setPopupGravity(Gravity.CENTER)
        // Lets the popup move when the soft keyboard opens for the edit fields.
        setKeyboardAdaptive(true)
        titleEdit = findViewById(R.id.tvTitle)
        urlEdit = findViewById(R.id.tvUrl)
        cancelButton = findViewById(R.id.btnCancel)
        submitButton = findViewById(R.id.btnSubmit)
        if (cancelButton != null) {
            // The 500 ms debounce ignores repeated taps, so one burst of taps cannot dismiss or
            // submit twice.
            ClickUtils.applySingleDebouncing(
                cancelButton, 500
            ) { dismiss() }
        }
        if (submitButton != null) {
            ClickUtils.applySingleDebouncing(submitButton, 500) {
                // Trimming is used only for validation, so a title of only spaces is rejected.
                val title = titleEdit?.text?.trim()
                if (TextUtils.isEmpty(title.toString())) {
                    ToastHelper.showShort(
                        context.getString(com.quatelin.libresource.R.string.title_cannot_be_empty)
                    )
                    return@applySingleDebouncing
                }
                val url = urlEdit?.text?.trim()
                if (TextUtils.isEmpty(url.toString())) {
                    ToastHelper.showShort(
                        context.getString(com.quatelin.libresource.R.string.url_canot_be_empty)
                    )
                    return@applySingleDebouncing
                }
                // The untrimmed text is passed here, so leading and trailing spaces reach the
                // listener.
                submitListener?.onSubmit(titleEdit?.text.toString(), urlEdit?.text.toString())
                dismiss()
            }
        }
    }

    /**
     * The fields are assigned in initViews; before that, the safe calls make this method do
     * nothing.
     */
    fun bindBookmark(bookmarkBean: BookmarkBean) {
        titleEdit?.setText(bookmarkBean.title)
        urlEdit?.setText(bookmarkBean.url)
    }

    interface OnSubmitListener {
        fun onSubmit(title: String, url: String)
    }
}
