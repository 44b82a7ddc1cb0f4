/*
 * Centered popup for editing a bookmark's title and URL, with fade-in and fade-out animations. The
 * layout is set in init, and initView, run from onViewCreated, looks up the fields and buttons and
 * wires them. setBookMarkInfo writes only into fields that initView has found; before that the
 * references are null and the call changes nothing. Submit requires a title and a URL that are not
 * blank, hands both to the listener, then closes the popup.
 */
package com.fs.xdm.ui.pop

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView

import com.fs.base_lib.utils.ToastUtils
import com.fs.base_lib.utils.ext.setClick
import com.fs.room.entry.BookmarkBean
import com.fs.widget.view.ClearEditText
import com.fs.xdm.R

import razerdp.basepopup.BasePopupWindow

class EditBookmarkPop(context: Context):
    BasePopupWindow(context) {

    private var titleEditText: ClearEditText? = null
    private var urlEditText: ClearEditText? = null
    private var cancelButton: TextView? = null
    private var submitButton: TextView? = null

    init {
        setContentView(R.layout.pop_edit_bookmark)
    }

    fun initView(){
        setPopupGravity(Gravity.CENTER)
        setKeyboardAdaptive(true)

        titleEditText = findViewById(R.id.tvTitle)
        urlEditText = findViewById(R.id.tvUrl)

        cancelButton = findViewById(R.id.btnCancel)
        submitButton = findViewById(R.id.btnSubmit)
        cancelButton?.setClick {
            dismiss()
        }
        submitButton?.setClick {
            val title = titleEditText?.text?.trim()
            // The text is trimmed before the check, so input made only of spaces counts as empty
            // and shows the toast.
            if (TextUtils.isEmpty(title.toString())){
                ToastUtils.showShort(context.getString(R.string.title_cannot_be_empty))
                return@setClick
            }
            val url = urlEditText?.text?.trim()
            if (TextUtils.isEmpty(url.toString())){
                ToastUtils.showShort(context.getString(R.string.url_canot_be_empty))
                return@setClick
            }
            // The raw text is passed, not the trimmed text, so a title entered as " News " reaches
            // the listener with its spaces.
            listener?.onSubmit(titleEditText?.text.toString(), urlEditText?.text.toString())
            // The popup closes after the listener returns. With no listener set, submitting only
            // closes it.
            dismiss()
        }
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        initView()
    }

    /**
     * Fills both fields from the given bookmark. Call it after the view is created, or the null
     * field references make it do nothing.
     */
    fun setBookMarkInfo(bookmarkBean: BookmarkBean){
        titleEditText?.setText(bookmarkBean.title)
        urlEditText?.setText(bookmarkBean.url)
    }

    override fun onCreateShowAnimation(): Animation {
        val animation= AnimationUtils.loadAnimation(context, R.anim.fade_in)
        return animation
    }
    override fun onCreateDismissAnimation(): Animation? {
        val animation= AnimationUtils.loadAnimation(context, R.anim.fade_out)
        return animation
    }

    /**
     * Set by the caller to receive the edited title and URL on a valid submit.
     */
    var listener: OnEditSubmitListener? = null

    interface OnEditSubmitListener {
        fun onSubmit(title: String, url: String)
    }
}
