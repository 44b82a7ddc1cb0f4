/*
 * Shows a centered two-button popup whose title, texts, colors and optional checkbox come from
 * constructor arguments. The init block sets the layout. onViewCreated then binds it, applies only
 * the values that differ from their empty or zero defaults, and wires both buttons. Each click may
 * dismiss the popup first. It then reports CANCEL or SURE through checkCallBack, with the checkbox
 * state, when checkbox text is given, and otherwise through customCallBack.
 */
package com.fs.browser.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.databinding.PopupTitleAlterBinding
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libresource.R
import razerdp.basepopup.BasePopupWindow

/**
 * 弹框，包含两个按钮
 */
class TitleAlterPopup(
    private val context: Context,
    private val title: String?,
    private val titleTypeface: Typeface? = null,
    private val titleTextSize: Float = 0f,
    private val leftButtonText: String?,
    private val titleTopMargin: Int = 0,
    private val rightButtonText: String? = Utils.getApp().getString(R.string.cancel),
    private val message: String? = Utils.getApp().getString(R.string.sure),
    private val dismissOnClick: Boolean = false,
    @ColorRes
    private val leftButtonColor: Int = 0,
    @ColorRes
    private val rightButtonColor: Int = 0,
    private val checkBoxText: String? = "",
    private val customCallBack: ((Int) -> Unit)? = {},
    private val outsideDismiss:Boolean = true,
    private val checkCallBack: ((Int, Boolean) -> Unit)? = { _, _ -> },
) : BasePopupWindow(context) {

    // Assigned in onViewCreated; the click handlers read the checkbox through it, and they are
    // attached only after it is assigned.
    private lateinit var binding: PopupTitleAlterBinding

    init {
        setContentView(com.fs.browser.R.layout.popup_title_alter_layout)
    }

    @SuppressLint("WrongConstant")
    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopupTitleAlterBinding.bind(contentView)
        // 弹窗的优先级
        setPriority(Priority.LOW)
        // 弹窗的位置
        popupGravity = Gravity.CENTER
        // 点击外部可取消
        setOutSideDismiss(outsideDismiss)
        // 设置标题
        if (!StringUtils.isEmpty(title)) {
            binding.title.text = title
        }
        if (titleTypeface != null) {
            binding.title.typeface = titleTypeface
        }
        // 0f keeps the layout's own size; a nonzero value is read as dp, so it does not follow the
        // user's font scale.
        if (titleTextSize != 0f) {
            binding.title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize)
        }
        // The margin goes on the content view, not the title, and is taken as raw pixels because
        // layout margins are pixel values.
        if (titleTopMargin != 0) {
            val layoutParams = binding.content.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = titleTopMargin
            binding.content.layoutParams = layoutParams
        }
        // leftButtonText fills the content view, rightButtonText the cancel button and message the
        // submit button; a null or empty value leaves the layout's own text.
        if (!StringUtils.isEmpty(leftButtonText)) {
            binding.content.text = leftButtonText
        }
        if (!StringUtils.isEmpty(rightButtonText)) {
            binding.cancel.text = rightButtonText
        }
        if (!StringUtils.isEmpty(message)) {
            binding.submit.text = message
        }
        // Colors are resource ids resolved here: leftButtonColor tints cancel and rightButtonColor
        // tints submit, and 0 keeps the layout color.
        if (leftButtonColor != 0) {
            binding.cancel.setTextColor(context.getColor(leftButtonColor))
        }
        if (rightButtonColor != 0) {
            binding.submit.setTextColor(context.getColor(rightButtonColor))
        }
        binding.cancel.setOnClickListener { v -> onCancelClick(v) }
        binding.submit.setOnClickListener { v -> onSureClick(v) }
        // The checkbox appears only for non-empty checkBoxText, and the same test picks which
        // callback the click handlers fire.
        if (!checkBoxText.isNullOrEmpty()) {
            binding.checkBox.setVisible()
            binding.checkBox.setTextIfChanged(checkBoxText)
        }
    }

    private fun onCancelClick(v: View) {
        // Dismissal is requested before the callback runs, and the checkbox state is still read
        // afterwards through the retained binding.
        if (dismissOnClick) {
            dismiss()
        }
        if (!checkBoxText.isNullOrEmpty()) {
            checkCallBack?.invoke(CANCEL, binding.checkBox.isChecked)
        } else {
            customCallBack?.invoke(CANCEL)
        }
    }

    private fun onSureClick(v: View) {
        if (dismissOnClick) {
            dismiss()
        }
        if (!checkBoxText.isNullOrEmpty()) {
            checkCallBack?.invoke(SURE, binding.checkBox.isChecked)
        } else {
            customCallBack?.invoke(SURE)
        }
    }

    // These codes are the Int passed to both callbacks to tell which button was pressed.
    companion object {
        // 取消
        const val CANCEL = 0

        // 确定
        const val SURE = 1

    }
}
