/*
 * Shows a popup with one text field, a title, and cancel and submit buttons whose labels are
 * string resources given to the constructor. Binding and listeners are set up once the content
 * view is created, while showPopupWindow applies the labels and prefilled text on each show.
 * Submit rejects blank text with a toast. Otherwise it hands the popup, the text and whether text
 * was prefilled to the listener.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.annotation.StringRes
import com.blankj.utilcode.util.ToastUtils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.textFix
import com.fs.widget.R
import app.binding.PopAddBookmarkFolderBinding
import razerdp.basepopup.BasePopupWindow

class CustomerEdittextPop(
    context: Context, content: String = "", @StringRes
    title: Int = R.string.rename, @StringRes contentHint: Int = 0,
    @StringRes
    cancelTxt: Int = com.fs.base_lib.R.string.cancel, @StringRes submitTxt: Int =
        R.string.done, listener: OnEditSubmitListener
) :
    BasePopupWindow(context) {


    /**
     * True when the latest show prefilled non-empty content; passed to the listener as isEdit.
     */
    private var hasInitialContent = false
    var mBinding: PopAddBookmarkFolderBinding? = null
    private var content: String = ""
    var mListener: OnEditSubmitListener? = null

    @StringRes
    private var titleRes: Int = 0

    @StringRes
    private var cancelTextRes: Int = 0

    @StringRes
    private var submitTextRes: Int = 0

    @StringRes
    private var contentHintRes: Int = 0

    fun initView() {
        if (contentHintRes != 0) {
            mBinding?.etContent?.setHint(contentHintRes)
        }
        mBinding?.btnCancel?.setClick({ dismiss() })

        mBinding?.etContent?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int,
                                           after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int,
                                       count: Int) {
            }

            // Enables the submit button and sets its color only when the field is non-empty;
            // setText in showPopupWindow also runs this.
            override fun afterTextChanged(s: Editable?) {
                if (TextUtils.isEmpty(s?.toString())) {
                    mBinding?.btnSubmit?.setTextColor(context.getColor(R.color.color_C5C5CC))
                    mBinding?.btnSubmit?.isEnabled = false
                } else {
                    mBinding?.btnSubmit?.isEnabled = true
                    mBinding?.btnSubmit?.setTextColor(context.getColor(R.color.color_0D46FD))
                }
            }

        })

        mBinding?.btnSubmit?.setClick({
            // The blank check uses trimmed text, but the untrimmed text is passed on, e.g. "  a "
            // is accepted and passed as "  a ". The popup stays open unless the listener dismisses
            // the instance it receives.
            val text = mBinding?.etContent?.text?.trim()
            if (TextUtils.isEmpty(text.toString())) {
                ToastUtils.showShort(context.getString(R.string.title_cannot_be_empty))
                return@setClick
            }
            mListener?.onSubmit(this@CustomerEdittextPop, mBinding?.etContent?.text.toString(), hasInitialContent)
        })

    }

    init {
        setContentView(R.layout.pop_add_bookmark_folder)
        mListener = listener
        this.content = content
        titleRes = title
        cancelTextRes = cancelTxt
        submitTextRes = submitTxt
        contentHintRes = contentHint
    }


    /**
     * initView reads mBinding, so it must run after the bind.
     */
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        mBinding = PopAddBookmarkFolderBinding.bind(contentView)
        initView()
    }
    override fun showPopupWindow() {
        super.showPopupWindow()
        mBinding?.tvTitle?.textFix(titleRes)
        mBinding?.btnCancel?.textFix(cancelTextRes)
        mBinding?.btnSubmit?.textFix(submitTextRes)
        if (!TextUtils.isEmpty(content)) {
            mBinding?.etContent?.setText(content)
            // Selects all prefilled text, so typing replaces it.
            mBinding?.etContent?.setSelection(0, content.length)
            hasInitialContent = true
        } else {
            hasInitialContent = false
        }
        mBinding?.etContent?.isSelected = true

    }

    override fun dismiss() {
        super.dismiss()
    }

    interface OnEditSubmitListener {
        fun onSubmit(popupWindow: BasePopupWindow, title: String, isEdit: Boolean)
    }
}
