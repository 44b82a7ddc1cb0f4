/*
 * Builds, fills and shows the app's dialogs: free-text and validated input dialogs, a list-choice
 * dialog, confirm, tip, title and checkbox prompts, an ad image dialog, custom-view dialogs,
 * bottom sheets, popups and a platform AlertDialog. Most builders follow one path: create a
 * CusDialogBuilder with a layout, look up views by id, set texts and colours, wire clicks to small
 * private handlers, show the dialog, and return it, or null when the context is null. The button
 * handlers share one contract: dismiss only if their flag is set, then report a code to the
 * caller, 1 for submit and 0 for cancel, with -1 from the choose dialog's cancel text. Input
 * dialogs pair a show listener, which posts a 200 ms delayed focus and keyboard request, with a
 * decor touch listener that hides the keyboard and returns false so the touch still reaches the
 * views.
 */
package app.mode

import app.ui.base.PopupWindowDialog
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.SelectAdapter
import app.common.GlideUtils
import app.common.ext.getStringSafe
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.R
import com.quatelin.libbase.dialog.CusBottomSheetDialog
import com.quatelin.libbase.dialog.CusDialog
import com.quatelin.libbase.dialog.CusDialogBuilder
import com.quatelin.libresource.R as ResourceR

/**
 * 输入类弹窗
 * @param activity 上下文
 * @param title 标题
 * @param content 内容
 * @param submitTextRes 提交按钮文案
 * @param submitCallBack 提交回调
 */
fun showInputDialog(
    activity: Activity?,
    title: String? = null,
    content: String? = null,
    @StringRes submitTextRes: Int = ResourceR.string.confirm,
    submitCallBack: ((text: String) -> Unit)
): CusDialog? {
    // A null activity builds nothing and returns null, so callers must handle a null dialog.
    if (activity == null) return null
    val dialogBuilder = CusDialogBuilder(activity)
    // build() can yield null, so every lookup and setter below uses safe calls and is simply
    // skipped in that case.
    val dialog = dialogBuilder
        .setLayoutId(R.layout.dialog_add_hs)
        .build()

    val tvTitle = dialog?.findViewById<TextView>(R.id.tvTitle)
    val btnSubmit = dialog?.findViewById<TextView>(R.id.btnSubmit)
    val btnCancel = dialog?.findViewById<TextView>(R.id.btnCancel)
    val etContent = dialog?.findViewById<EditText>(R.id.etContent)

    // The keyboard request waits for the show event plus a further 200 ms (see
    // onShowFocusKeyboard), so focus is requested on a dialog that is already on screen.
    dialog?.setOnShowListener { di -> onShowFocusKeyboard(etContent, di) }
    etContent?.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {

            // Colour follows the trimmed text: "   " trims to empty and greys the button with
            // color_C5C5CC, while " a " keeps "a" and turns it color_0D46FD.
            if (TextUtils.isEmpty(s?.trim().toString())) {
                btnSubmit?.setTextColor(activity.getColor(ResourceR.color.color_C5C5CC))
            } else {
                btnSubmit?.setTextColor(activity.getColor(ResourceR.color.color_0D46FD))
            }
            // Enabled state mirrors the colour rule, so blank input can never reach onEditSubmit
            // through this button.
            btnSubmit?.isEnabled = !s?.trim().isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })

    btnSubmit?.setTextFromRes(submitTextRes)
    tvTitle?.setTextIfChanged(title)
    etContent?.setTextIfChanged(content)
    // Selects the whole prefilled text, from 0 to its length, so typing replaces it; with no text
    // the range is 0 to 0.
    etContent?.setSelection(0, etContent.text?.length ?: 0)
    // onEditSubmit trims the text, dismisses, and then hands the trimmed string to submitCallBack.
    btnSubmit?.setOnClickListener { onEditSubmit(etContent, dialog, submitCallBack, it) }

    btnCancel?.setOnClickListener { view -> onDialogCancel(etContent, dialog, view) }
    val window = dialog?.window
    // ColorDrawable(0) is fully transparent, so only the layout's own drawing is visible around
    // the content.
    window?.setBackgroundDrawable(ColorDrawable(0))
    // Any touch on the decor view hides the keyboard; the handler returns false, so buttons and
    // the edit box still get the event.
    window?.decorView?.setOnTouchListener { v, event -> onTouchHideKeyboard(etContent, v, event) }

    // The dialog is shown through the builder, after every view is wired.
    dialogBuilder.show()

    return dialog
}

/**
 * 显示选择类弹窗（有recyclerview）
 * @param activity 上下文
 * @param title 标题
 * @param content 内容
 * @param items 待选内容，传null的话recyclerview区域不显示
 * @param selectedIndex 默认选中的item
 * @param cancelText 取消文案，为空的话取消按钮不显示
 * @param submitText 提交文案，为null时保持默认文案
 * @param dialogCancel 取消的处理
 * @param customCallBack 提交处理器 参数为选中的索引，-1代表点了取消
 */
fun showChooseDialog(
    activity: Activity?,
    title: String?,
    content: String? = null,
    items: List<String>? = null,
    selectedIndex: Int = 0,
    cancelText: String? = null,
    submitText: String? = null,
    dialogCancel: () -> Unit = { },
    customCallBack: (Int) -> Unit = {},
): CusDialog? {
    if (activity == null) return null
    val dialogBuilder = CusDialogBuilder(activity)
    val dialog = dialogBuilder
        .setLayoutId(R.layout.dialog_sitset_layout)
        .build()

    // The dialog is shown here, before its views are filled in; the texts and listeners below are
    // applied to the visible dialog.
    dialogBuilder.show()
    val tvTitle = dialog?.findViewById<TextView>(R.id.def_title)
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val rvChoose = dialog?.findViewById<RecyclerView>(R.id.rvChoose)
    // When items is null, chooseAdapter stays null, the list gets no adapter, and submit then
    // reports no index (see onPickSubmitClick).
    val chooseAdapter = items?.let {
        rvChoose?.layoutManager = LinearLayoutManager(activity)
        SelectAdapter().apply {
            rvChoose?.adapter = this
            submitList(items)
            // With the default selectedIndex of 0, the first item starts selected.
            selectIndex(selectedIndex)
            // A row tap only moves the selection; the index is read later, when submit is pressed.
            setOnItemClickListener { _, view, position ->
                this.selectIndex(position)
            }
        }
    }


    // A null submitText keeps the label defined in the layout.
    submitText?.let {
        tvReg?.setTextIfChanged(it)
    }
    tvTitle?.setTextIfChanged(title)
    // The content view is made visible only for non-empty content; otherwise it stays as the
    // layout defines it.
    if (!content.isNullOrEmpty()) {
        tvContent?.setVisible()
        tvContent?.setTextIfChanged(content)
    }
    // The cancel text is shown only when non-empty; its click is debounced to 500 ms, dismisses,
    // and reports -1.
    if (!cancelText.isNullOrEmpty()) {
        tvCancel?.setVisible()
        tvCancel?.setTextIfChanged(cancelText)
        tvCancel?.let {
            ClickUtils.applySingleDebouncing(it, 500L) {
                dialog?.dismiss()
                customCallBack.invoke(-1)
            }
        }
    }

    // Submit reports the adapter's current selection and then dismisses.
    tvReg?.setOnClickListener { view ->
        onPickSubmitClick(chooseAdapter, dialog, customCallBack, view)
    }
    // dialogCancel runs only when the dialog is cancelled, for example by back; the cancel text
    // calls dismiss(), which does not fire this listener, and reports -1 instead.
    dialog?.setOnCancelListener { di -> onCancelListener(dialogCancel, di) }

    dialog?.show()

    return dialog
}

/**
 * Does nothing; it is the default callback of showTitleDialog.
 */
private fun ignoreIndex(ignored: Int) = Unit

/**
 * 显示编辑类弹窗-外部校验
 * @param activity 上下文
 * @param title 标题
 * @param content 内容
 * @param editHint 编辑框hint提示
 * @param secTitle 二级标题,有内容的话显示在tvTitle相同的下面
 * @param checkIsValid 校验输入内容，返回true时关闭弹窗并回调
 * @param submitCallBack 提交回调，参数为去除首尾空白后的输入内容
 */
fun showValidatedInputDialog(
    activity: Activity?,
    title: String?,
    content: String?,
    editHint: String,
    secTitle: String? = null,
    checkIsValid: ((text: String) -> Boolean) = ::isAnyTextValid,
    submitCallBack: (ret: String) -> Unit
): CusDialog? {
    if (activity == null) return null
    val dialogBuilder = CusDialogBuilder(activity)
    val dialog = dialogBuilder
        .setLayoutId(R.layout.dialog_add)
        .createWithSize(0.9f, 0f)

    val tvTitle = dialog?.findViewById<TextView>(R.id.def_title)
    val label: TextView? = dialog?.findViewById(R.id.label)
    val reg = dialog?.findViewById<TextView>(R.id.def_submit)
    val cancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val labelEdit = dialog?.findViewById<EditText>(R.id.labelEdit)
    val secTitleView = dialog?.findViewById<TextView>(R.id.def_sec_title)

    // The secondary title is revealed only for a non-empty secTitle.
    if (!secTitle.isNullOrEmpty()) {
        secTitleView?.setVisible()
        secTitleView.setTextIfChanged(secTitle)
    }

    // After show and 200 ms, focuses the edit box, moves the caret to the end, and opens the
    // keyboard.
    dialog?.setOnShowListener { di -> onShowFocusKeyboardAtEnd(labelEdit, di) }
    labelEdit?.addTextChangedListener(object : TextWatcher {

        override fun afterTextChanged(s: Editable?) {
            // Only the enabled state follows the trimmed text here, with no colour change; the
            // edit box is never prefilled (content goes to the label), so the starting state is
            // whatever the layout sets.
            reg?.isEnabled = !s?.trim().isNullOrEmpty()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    })
    tvTitle?.setTextIfChanged(title)
    label?.setTextIfChanged(content)
    labelEdit?.setHint(editHint)
    // Submit goes through checkIsValid, so the dialog closes only when the check returns true.
    reg?.setOnClickListener { view ->
        onValidatedSubmit(labelEdit, checkIsValid, dialog, submitCallBack, view)
    }
    cancel?.setOnClickListener { view -> onEditCancel(labelEdit, dialog, view) }
    val window = dialog?.window
    window?.setBackgroundDrawable(ColorDrawable(0))
    // Hides the keyboard on any decor touch without consuming it.
    window?.decorView?.setOnTouchListener { v, event -> onTouchHideValidated(labelEdit, v, event) }

    dialogBuilder.show()

    return dialog
}

/**
 * Trims the input and asks checkIsValid; on false the dialog stays open and submitCallBack is not
 * called, so the checker must give its own feedback. Example: " abc " is checked and delivered as
 * "abc".
 */
private fun onValidatedSubmit(
    labelEdit: EditText?,
    checkIsValid: ((text: String) -> Boolean),
    dialog: CusDialog?,
    submitCallBack: (ret: String) -> Unit,
    it: View
) {
    val ret = labelEdit?.text.toString().trim()
    if (checkIsValid.invoke(ret)) {
        dialog?.dismiss()
        submitCallBack.invoke(ret)
    }
}

/**
 * 检查text是否都合理（展示用，要单独处理）
 * @param it 输入内容
 * @return 始终返回true
 */
private fun isAnyTextValid(it: String) = true


/**
 * Requests focus, puts the caret at the end (0 for empty text), and opens the keyboard; any
 * exception is printed and swallowed, so a failure leaves the dialog usable without a keyboard.
 */
private fun showKeyboardAtEnd(etContent: EditText) {
    try {
        etContent.requestFocus()
        etContent.setSelection(etContent.text?.length ?: 0)
        KeyboardUtils.showSoftInput(etContent)

    } catch (e: Exception) {
        e.printStackTrace()
    }
}


/**
 * 显示键盘
 * @param text 需要获取焦点的EditText
 */
fun showKeyboard(text: EditText) {

    // Same as showKeyboardAtEnd, but the caret position is left as it is; exceptions are printed
    // and not rethrown.
    try {
        text.requestFocus()
        KeyboardUtils.showSoftInput(text)
    } catch (e: Exception) {
        e.printStackTrace()
    }

}

/**
 * 正向按钮单机回调
 * @param cancel 按钮是否可点击后消失
 * @param dialog 弹窗
 * @param customCallBack 回调 参数为按钮类型:1为确定按钮，0为否定按钮，-1为取消按钮
 */
private fun onPositiveClick(
    cancel: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // Used by showConfirmDialog's submit button: it dismisses only when the flag is true, and
    // reports 1 in either case.
    if (cancel) {
        dialog?.dismiss()
    }
    customCallBack.invoke(1)
}

/**
 * 创建BottomSheet
 * @param context 上下文
 * @param view 内容View
 * @param cancelable 是否可取消
 * @param themeResId 主题
 * @param draggable 是否可拖拽
 * @return 返回BottomSheet
 */
fun createBottomSheet(
    context: Context?,
    view: View,
    cancelable: Boolean = false,
    themeResId: Int = 0,
    draggable: Boolean = true
): CusBottomSheetDialog? {

    // Returns null for a null context; cancelable drives both back-button cancelling and
    // cancelling on an outside touch. The sheet is built but not shown here.
    val instance = context?.let {
        CusBottomSheetDialog(it, themeResId, false, draggable)
            .apply {
                setContentView(view)
                setCancelable(cancelable)
                setCanceledOnTouchOutside(cancelable)
            }
    }
    return instance
}

/**
 * 显示PopupWindow弹窗
 * @param context 上下文
 * @param view 内容View
 * @return 返回弹窗
 */
fun showPopupDialog(
    context: Context?,
    view: View
): PopupWindowDialog? {
    if (context == null) return null
    // 先从原父布局中移除，才能作为弹窗内容
    (view.parent as? ViewGroup)?.removeView(view)
    // The popup is created even when it won't be shown below, so callers always get an instance
    // for a non-null context.
    val popup = PopupWindowDialog(context)
    popup.setContentView(view)
    // The popup is shown only while the context's activity is alive; otherwise it is returned
    // unshown.
    if (ActivityUtils.isActivityAlive(context)) {
        popup.showPopupWindow()
    }
    return popup
}

/**
 * 正向按钮单机回调
 * @param dismiss 按钮是否可点击后消失
 * @param dialog 弹窗
 * @param customCallBack 回调 参数为按钮类型:1为确定按钮，0为否定按钮，-1为取消按钮
 */
private fun onConfirmClick(
    dismiss: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // Used by showTitleDialog's submit button: it dismisses only when dismiss is true, then
    // reports 1.
    if (dismiss) {
        dialog?.dismiss()
    }
    customCallBack.invoke(1)
}

private fun onNegativeClick(
    cancel: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // Used by showTipDialog's cancel button: it dismisses only when cancel is true, then reports
    // 0.
    if (cancel) {
        dialog?.dismiss()
    }
    customCallBack.invoke(0)
}


/**
 * 弹窗取消回调处理器
 */
private fun onNegativeButton(callback: () -> Unit, di: DialogInterface, i: Int) {
    // AlertDialog negative handler: it dismisses first and then runs defCancel; the button index i
    // is not used.
    di.dismiss()
    callback()
}

/**
 * 点击外围，关闭键盘
 * @param etEdit 输入框
 * @return 始终返回false，不消费触摸事件
 */
private fun onTouchHideKeyboard(etEdit: EditText?, v: View, event: MotionEvent): Boolean {
    // A null edit box skips hiding, but the handler still returns false, so the touch propagates.
    etEdit?.let {
        KeyboardUtils.hideSoftInput(it)
    }
    return false
}

/**
 * 取消按钮单机回调
 * @param dismiss 按钮是否可点击后消失
 * @param dialog 弹窗
 * @param customCallBack 回调 参数为按钮类型:1为确定按钮，0为否定按钮，-1为取消按钮
 */
private fun onCancelButtonClick(
    dismiss: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    if (dismiss) {
        dialog?.dismiss()
    }
    customCallBack.invoke(0)
}

/**
 * 点击外围，关闭键盘
 * @param etEdit 输入框
 */
private fun onTouchHideValidated(etEdit: EditText?, v: View, event: MotionEvent): Boolean {
    // Used by showValidatedInputDialog's decor; it returns false so child views still receive the
    // touch.
    KeyboardUtils.hideSoftInput(etEdit!!)
    return false
}

private fun onShowFocusKeyboard(etEdit: EditText?, di: DialogInterface) {
    // The request is posted on the edit box's own queue 200 ms later; a null edit box means no
    // keyboard request.
    etEdit?.postDelayed({
        showKeyboard(etEdit)
    }, 200L)
}

/**
 * 关闭键盘并消失弹窗
 * @param etEdit 输入框
 * @param dialog 弹窗
 */
private fun onDialogCancel(etEdit: EditText?, dialog: CusDialog?, view: View) {
    // The keyboard is hidden before dismiss, so it does not stay open over the screen beneath.
    etEdit?.let {
        KeyboardUtils.hideSoftInput(it)
    }
    dialog?.dismiss()
}

/**
 * 显示自定义View弹窗
 * @param activity 上下文
 * @param view 自定义View
 * @param cancelable 是否可自动取消
 * @return 返回弹窗
 */
fun showCustomViewDialog(
    activity: Activity?,
    view: View,
    cancelable: Boolean = false
): CusDialog? {
    if (activity == null) return null
    val dialogBuilder = CusDialogBuilder(activity)

    val dialog = dialogBuilder
        .setCustomView(view)
        .build()

    // One flag controls both back-button cancelling and cancelling on an outside touch.
    dialog?.setCancelable(cancelable)
    dialog?.setCanceledOnTouchOutside(cancelable)
    // Shown via the builder with the custom view in place; the caller owns all interaction inside
    // the view.
    dialogBuilder.show()

    return dialog
}

/**
 * 显示无标题的提示类弹窗
 * @param context 上下文
 * @param content 内容
 * @param cancelText 取消按钮文案
 * @param submitText 提交按钮文案
 * @param dismiss 按钮点击后是否消失
 * @param cancelable 是否可关闭
 * @param cancelColor 取消按钮颜色
 * @param submitColor 提交按钮颜色
 * @param customCallBack 弹窗回调
 */
@SuppressLint("SuspiciousIndentation")
fun showConfirmDialog(
    context: Context?,
    content: String?,
    cancelText: String? = Utils.getApp().getString(ResourceR.string.cancel),
    submitText: String? = Utils.getApp().getString(ResourceR.string.sure),
    dismiss: Boolean = false,
    cancelable: Boolean = false,
    @ColorRes cancelColor: Int = 0,
    @ColorRes submitColor: Int = 0,
    customCallBack: (Int) -> Unit = { ignoreIndexChoose(it) }
): CusDialog? {

    if (context == null) return null
    val dialogBuilder = CusDialogBuilder(context)
    // cancelable goes to the builder before build, so it applies to the built dialog.
    val dialog = dialogBuilder.setLayoutId(R.layout.dialog_no_title_alter_layout)
        .setCancelable(cancelable)
        .build()

    // The dialog is shown before the views are filled in; the setters below update it while
    // visible.
    dialogBuilder.show()
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)

    // StringUtils.isEmpty treats null and "" alike, so either keeps the layout's text rather than
    // blanking or hiding the view.
    if (!StringUtils.isEmpty(content)) {
        tvContent?.text = content
    }
    if (!StringUtils.isEmpty(cancelText)) {
        tvCancel?.text = cancelText
    }
    if (!StringUtils.isEmpty(submitText)) {
        tvReg?.text = submitText
    }
    // A colour of 0 means "keep the layout colour"; any other value is resolved as a colour
    // resource.
    if (cancelColor != 0) {
        tvCancel?.setTextColor(context.getColor(cancelColor))
    }
    if (submitColor != 0) {
        tvReg?.setTextColor(context.getColor(submitColor))
    }

    // Cancel reports 0 and submit reports 1; with the default dismiss = false neither click closes
    // the dialog, so the caller must dismiss it through the returned reference.
    tvCancel?.setOnClickListener { view ->
        onCancelButtonClick(dismiss, dialog, customCallBack, view)
    }
    tvReg?.setOnClickListener { view ->
        onPositiveClick(dismiss, dialog, customCallBack, view)
    }

    return dialog
}

/**
 * 显示带标题的弹窗，默认和cancel的区别在于带标题
 * @param context 上下文
 * @param title 标题
 * @param typeface 标题字体
 * @param textSize 标题字体大小
 * @param content 内容
 * @param topMargin 内容的上边距，为0时不修改
 * @param cancelText 取消按钮文案
 * @param submitText 提交按钮文案
 * @param dismiss 按钮点击后是否消失
 * @param cancelable 是否可关闭
 * @param cancelColor 取消按钮颜色
 * @param submitColor 提交按钮颜色
 * @return 返回弹窗
 */
@SuppressLint("SuspiciousIndentation")
 fun showTitleDialog(
    context: Context?,
    title: String?,
    typeface: Typeface? = null,
    textSize: Float = 0f,
    content: String?,
    topMargin: Int = 0,
    cancelText: String? = Utils.getApp().getString(ResourceR.string.cancel),
    submitText: String? = Utils.getApp().getString(ResourceR.string.sure),
    dismiss: Boolean = false,
    cancelable: Boolean = false,
    @ColorRes cancelColor: Int = 0,
    @ColorRes submitColor: Int = 0,
    customCallBack: (Int) -> Unit = { ignoreIndex(it) }
): CusDialog? {
    if (context == null) return null
    val dialogBuilder = CusDialogBuilder(context)
    val dialog = dialogBuilder.setLayoutId(R.layout.dialog_title_alter_layout)
        .setCancelable(cancelable)
        .build()


    dialogBuilder.show()
    val tvTitle = dialog?.findViewById<TextView>(R.id.def_title)
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)

    if (!StringUtils.isEmpty(title)) {
        tvTitle?.text = title
    }
    typeface?.let { tvTitle?.typeface = it }
    if (textSize != 0f) {
        // textSize is read as dp; 0 leaves the layout's size.
        tvTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize)
    }
    // topMargin is in pixels and replaces the content view's top margin; the cast requires the
    // content view's layout params to be ConstraintLayout params.
    if (topMargin != 0) {
        val layoutParams = tvContent?.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topMargin = topMargin
        tvContent?.layoutParams = layoutParams
    }
    if (!StringUtils.isEmpty(content)) {
        tvContent?.text = content
    }
    if (!StringUtils.isEmpty(cancelText)) {
        tvCancel?.text = cancelText
    }
    if (!StringUtils.isEmpty(submitText)) {
        tvReg?.text = submitText
    }
    if (cancelColor != 0) {
        tvCancel?.setTextColor(context.getColor(cancelColor))
    }
    if (submitColor != 0) {
        tvReg?.setTextColor(context.getColor(submitColor))
    }

    // Cancel reports 0 via onDismissButtonClick and submit reports 1 via onConfirmClick; both
    // dismiss only when dismiss is true.
    tvCancel?.setOnClickListener {
        onDismissButtonClick(
            dismiss, dialog, customCallBack, it
        )
    }
    tvReg?.setOnClickListener { view -> onConfirmClick(dismiss, dialog, customCallBack, view) }

    return dialog
}

private fun onAcceptClick(
    accept: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // Used by showTwoButtonDialog's submit button: it dismisses only when accept is true, then
    // reports 1.
    if (accept) {
        dialog?.dismiss()
    }
    customCallBack.invoke(1)
}

private fun onCheckedNegativeClick(
    dismissOnClick: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int, Boolean) -> Unit,
    dAK: CheckBox?,
    view: View
) {
    if (dismissOnClick) {
        dialog?.dismiss()
    }
    // Reports 0 together with the checkbox state; a missing checkbox counts as unchecked (false).
    customCallBack.invoke(0, dAK?.isChecked ?: false)

}

/**
 * 取消Dialog时执行回调处理器
 */
private fun onCancelListener(callback: () -> Unit, di: DialogInterface) {
    // The DialogInterface is ignored; only the caller's callback runs.
    callback()
}

/**
 * 资源文件获取的无返回值弹窗
 * @param context 上下文
 * @param icoRes 图标资源id
 * @param title 标题文案
 * @param content 内容文案
 * @param buttonText 按钮文案
 * @param callback 确定点击回调
 */
fun showIconDialog(
    context: Context?,
    @DrawableRes icoRes: Int? = ResourceR.mipmap.ic_battery_mark,
    title: String? = getStringSafe(ResourceR.string.str_why_need_battery_permission),
    content: String? =  getStringSafe(ResourceR.string.str_battery_suggest, AppUtils.getAppName()),
    buttonText: String? = getStringSafe(ResourceR.string.ok),
    callback: () -> Unit,
) {
    // Does nothing for a null context; building and showing IconDialog is wrapped in runCatching,
    // so any exception is swallowed and the callback is never reached. Defaults are resolved at
    // each call through getStringSafe.
    context?.let { runCatching { IconDialog(it, icoRes, title, content, buttonText, callback).show() } }

}

/**
 * 显示广告弹窗
 *  @param activity 上下文
 *  @param imageUrl 图片地址
 *  @param defAdClick 图片点击回调
 *  @return CusDialog?
 */
fun showAdDialog(activity: Activity?, imageUrl: String?, defAdClick: () -> Unit): CusDialog? {
    if (activity == null) return null
    val dialogBuilder = CusDialogBuilder(activity)
    val dialog = dialogBuilder
        .setLayoutId(R.layout.dialog_diyad_layout)
        .build()

    val ivClose = dialog?.findViewById<ImageView>(R.id.defClose)
    val ivDIYAd = dialog?.findViewById<ImageView>(R.id.ivDIYAd)

    GlideUtils.loadImage(imageUrl, ivDIYAd, ResourceR.drawable.bg_ad_dialog_iv)

    // An image tap is debounced to 500 ms, dismisses first, and then runs defAdClick.
    ivDIYAd?.let {
        ClickUtils.applySingleDebouncing(it, 500L) {
            dialog?.dismiss()
            defAdClick.invoke()
        }
    }
    // The close icon only dismisses; defAdClick is not called.
    ivClose?.let {
        ClickUtils.applySingleDebouncing(it, 500L) { dialog?.dismiss() }
    }

    // Back presses and outside touches cannot close this dialog, so it closes only through the
    // close icon or an image tap.
    dialogBuilder.dialog?.setCanceledOnTouchOutside(false)
    dialogBuilder.dialog?.setCancelable(false)
    dialogBuilder.show()

    return dialog
}

/**
 * 显示带复选框的提示类弹窗
 * @param context 上下文
 * @param title 标题
 * @param content 内容
 * @param cancelText 取消按钮文案
 * @param submitText 提交按钮文案
 * @param dismiss 按钮点击后是否消失
 * @param cancelable 是否可关闭
 * @param cancelColor 取消按钮颜色
 * @param submitColor 提交按钮颜色
 * @param showDialog 是否显示弹窗
 * @param checkboxText 复选框文案
 * @param customCallBack 弹窗回调
 */
@SuppressLint("SuspiciousIndentation")
fun showCheckboxDialog(
    context: Context?,
    title: String?,
    content: String?,
    cancelText: String? = Utils.getApp().getString(ResourceR.string.cancel),
    submitText: String? = Utils.getApp().getString(ResourceR.string.sure),
    dismiss: Boolean = false,
    cancelable: Boolean = false,
    @ColorRes cancelColor: Int = 0,
    @ColorRes submitColor: Int = 0,
    showDialog: Boolean = true,
    checkboxText: String? = "",
    customCallBack: (Int, Boolean) -> Unit = { index, isCheck ->
        ignoreCheckbox(index, isCheck)
    }
): CusDialog? {

    if (context == null) return null
    val dialogBuilder = CusDialogBuilder(context)
    val dialog = dialogBuilder.setLayoutId(R.layout.dialog_title_alter_layout)
        .setCancelable(cancelable)
        .build()

    val tvTitle = dialog?.findViewById<TextView>(R.id.def_title)
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)
    val dAK = dialog?.findViewById<CheckBox>(R.id.cbDAK)

    if (!StringUtils.isEmpty(title)) {
        tvTitle?.text = title
    }
    // Unlike showConfirmDialog, empty content hides the content view entirely.
    if (!StringUtils.isEmpty(content)) {
        tvContent?.text = content
    } else {
        tvContent?.setGone()
    }
    if (!StringUtils.isEmpty(cancelText)) {
        tvCancel?.text = cancelText
    }
    if (!StringUtils.isEmpty(submitText)) {
        tvReg?.text = submitText
    }
    if (cancelColor != 0) {
        tvCancel?.setTextColor(context.getColor(cancelColor))
    }
    if (submitColor != 0) {
        tvReg?.setTextColor(context.getColor(submitColor))

    }

    // The checkbox is revealed only for non-empty text; with the default "" it keeps its layout
    // visibility, and both buttons still read isChecked.
    if (!checkboxText.isNullOrEmpty()) {
        dAK?.setVisible()
        dAK?.setTextIfChanged(checkboxText)
    }

    // Cancel reports (0, checked) and submit reports (1, checked); either dismisses only when
    // dismiss is true.
    tvCancel?.setOnClickListener { view ->
        onCheckedNegativeClick(dismiss, dialog, customCallBack, dAK, view)
    }
    tvReg?.setOnClickListener { view ->
        onCheckedPositiveClick(dismiss, dialog, customCallBack, dAK, view)
    }

    // With showDialog false the built dialog is returned without being shown.
    if (showDialog) {
        dialogBuilder.show()
    }
    return dialog
}


/**
 * 获取焦点的EditText，展示键盘，光标滑到输入的末尾
 * @param labelEdit 需要获取焦点的EditText
 * @param di DialogInterface
 */
private fun onShowFocusKeyboardAtEnd(labelEdit: EditText?, di: DialogInterface) {
    // Posted 200 ms later on the edit box's queue; a null edit box does nothing.
    labelEdit?.postDelayed({
        showKeyboardAtEnd(labelEdit)
    }, 200L)
}


/**
 * 正向按钮单机回调
 * @param callback 点击时执行的回调处理器
 */
private fun onPositiveButton(callback: () -> Unit, di: DialogInterface, i: Int) {
    // AlertDialog positive handler: it dismisses first and then runs callback; the index i is not
    // used.
    di.dismiss()
    callback()
}

/**
 * 关闭键盘并消失弹窗
 * @param etEdit 输入框
 * @param dialog 弹窗
 * @return 无返回值
 */
private fun onEditCancel(etEdit: EditText?, dialog: CusDialog?, view: View) {
    // Cancel for the validated dialog: hides the keyboard, then dismisses.
    KeyboardUtils.hideSoftInput(etEdit!!)
    dialog?.dismiss()
}

/**
 * 按钮单机回调
 * @param dismiss 按钮是否可点击后消失
 * @param dialog 弹窗
 * @param customCallBack 回调 参数为按钮类型:1为确定按钮，0为否定按钮，-1为取消按钮
 */
private fun onDismissButtonClick(
    dismiss: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // Used by showTitleDialog's cancel button: it dismisses only when dismiss is true, then
    // reports 0.
    if (dismiss) {
        dialog?.dismiss()
    }
    customCallBack.invoke(0)
}

/**
 * 显示BottomSheet
 * @param context 上下文
 * @param view 内容View
 * @param cancelable 是否可取消
 * @param themeResId 主题
 * @param draggable 是否可拖拽
 * @return 返回BottomSheet
 */
fun showBottomSheet(
    context: Context?,
    view: View,
    cancelable: Boolean = false,
    themeResId: Int = 0,
    draggable: Boolean = true
): CusBottomSheetDialog? {
    // Null context returns null; otherwise creation is delegated to createBottomSheet.
    if (context == null) return null
    val instance = createBottomSheet(context, view, cancelable, themeResId, draggable)
    // Shown only while the context's activity is alive; the instance is returned either way.
    if (ActivityUtils.isActivityAlive(context)) {
        instance?.show()
    }
    return instance
}

/**
 * 显示带两个按钮的弹窗
 * @param context 上下文
 * @param title 标题
 * @param content 内容
 * @param cancelText 取消按钮文案
 * @param submitText 提交按钮文案
 * @param dismiss 按钮点击后是否消失
 * @param submitColor 提交按钮颜色
 * @param customCallBack 弹窗回调
 */
fun showTwoButtonDialog(
    context: Context?,
    title: String?,
    content: String?,
    cancelText: String? = null,
    submitText: String? = null,
    dismiss: Boolean = true,
    @ColorRes submitColor: Int = ResourceR.color.main_color,
    customCallBack: (Int) -> Unit = { }
): CusDialog? {
    if (context == null) return null
    val dialogBuilder = CusDialogBuilder(context)
    // Unlike the other prompts, cancelable is not set on the builder here.
    val dialog = dialogBuilder.setLayoutId(R.layout.dialog_title_alter_layout).build()

    // The dialog is shown before its views are filled in.
    dialogBuilder.show()
    val tvTitle = dialog?.findViewById<TextView>(R.id.def_title)
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)

    // Title and content are assigned directly, so null values are written as they are instead of
    // keeping the layout text.
    tvTitle?.text = title
    tvContent?.text = content
    tvCancel?.setTextIfChanged(cancelText)
    tvReg?.setTextIfChanged(submitText)

    // Cancel reports 0 via onCancelClick; with the default dismiss = true it also closes the
    // dialog.
    tvCancel?.setOnClickListener { view ->
        onCancelClick(
            dismiss, dialog, customCallBack, view
        )
    }
    // The submit colour is always applied; the default is main_color.
    tvReg?.setTextColor(ContextCompat.getColor(context, submitColor))
    // Submit reports 1 via onAcceptClick.
    tvReg?.setOnClickListener { view ->
        onAcceptClick(
            dismiss, dialog, customCallBack, view
        )
    }

    return dialog
}

/**
 * 显示无标题的提示类弹窗，可隐藏取消按钮
 * @param context 上下文
 * @param content 内容
 * @param showCancel 是否显示取消按钮
 * @param cancelText 取消按钮文案
 * @param submitText 提交按钮文案
 * @param dismiss 按钮点击后是否消失
 * @param submitColor 提交按钮颜色
 * @param customCallBack 弹窗回调 参数为按钮类型:1为确定按钮，0为否定按钮
 */
fun showTipDialog(
    context: Context?,
    content: String?,
    showCancel: Boolean = true,
    cancelText: String? = null,
    submitText: String? = null,
    dismiss: Boolean = true,
    @ColorRes submitColor: Int = ResourceR.color.main_color,
    customCallBack: (Int) -> Unit = { }
): CusDialog? {
    if (context == null) return null
    val dialogBuilder = CusDialogBuilder(context)
    val dialog = dialogBuilder.setLayoutId(R.layout.dialog_no_title_alter_layout).build()

    dialogBuilder.show()
    val tvContent = dialog?.findViewById<TextView>(R.id.def_content)
    val tvCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
    val tvReg = dialog?.findViewById<TextView>(R.id.def_submit)

    tvContent?.text = content
    // Only null keeps the layout's label; an empty string is written as it is, unlike
    // showConfirmDialog's isEmpty check.
    if (cancelText != null) {
        tvCancel?.text = cancelText
    }
    if (submitText != null) {
        tvReg?.text = submitText
    }
    // With showCancel false the cancel button is gone; its listener is still attached but can't be
    // clicked.
    if (!showCancel) {
        tvCancel?.setGone()
    }

    // Cancel reports 0 and submit reports 1; both dismiss with the default dismiss = true.
    tvCancel?.setOnClickListener { view ->
        onNegativeClick(dismiss, dialog, customCallBack, view)
    }
    tvReg?.setTextColor(ContextCompat.getColor(context, submitColor))
    tvReg?.setOnClickListener { view ->
        onSubmitClick(dismiss, dialog, customCallBack, view)
    }

    return dialog
}

private fun onCancelClick(
    cancel: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    view: View
) {
    // Used by showTwoButtonDialog's cancel button: it dismisses only when cancel is true, then
    // reports 0.
    if (cancel) {
        dialog?.dismiss()
    }
    customCallBack.invoke(0)
}


private fun onPickSubmitClick(
    chooseAdapter: SelectAdapter?,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    it: View
) {
    // With no adapter (items was null) the callback is skipped entirely; otherwise it receives
    // getSelectedPosition(). The dialog is dismissed in both cases.
    chooseAdapter?.let {
        customCallBack.invoke(it.getSelectedPosition())
    }
    dialog?.dismiss()
}

/**
 * Does nothing; it is the default callback of showConfirmDialog.
 */
private fun ignoreIndexChoose(ignored: Int) = Unit


private fun onCheckedPositiveClick(
    dismissOnClick: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int, Boolean) -> Unit,
    dAK: CheckBox?,
    view: View
) {
    if (dismissOnClick) {
        dialog?.dismiss()
    }
    // Reports 1 together with the checkbox state; a missing checkbox counts as unchecked (false).
    customCallBack.invoke(1, dAK?.isChecked ?: false)
}

/**
 * Does nothing; it is the default callback of showCheckboxDialog.
 */
private fun ignoreCheckbox(ignored: Int, isCheck: Boolean) = Unit


/**
 * 显示带取消和确定按钮的系统弹窗
 *
 * @param context                上下文
 * @param title                  弹窗要展示的标题
 * @param message                弹窗要展示的内容
 * @param cancelText             取消按钮要显示的文字
 * @param submitText             确定按钮要显示的文字
 * @param defCancel              点击取消按钮之后执行的回调
 * @param defSubmit              点击确定按钮之后执行的回调
 */
fun showSimpleAlert(
    context: Context?,
    title: String?,
    message: String?,
    cancelText: String? = "",
    submitText: String? = "",
    defCancel: () -> Unit = { },
    defSubmit: () -> Unit = { }
): AlertDialog? {

    if (context == null) return null
    // These locals shadow the parameters; null or "" falls back to a resource string, so the
    // default submitText "" becomes the "sure" string.
    val cancelText = if (cancelText.isNullOrEmpty()) context.getString(ResourceR.string.cancel) else cancelText
    val confirmText = if (submitText.isNullOrEmpty()) context.getString(ResourceR.string.sure) else submitText

    val builder = AlertDialog.Builder(context)
    // Cancelable is true: back or an outside touch closes the alert without running defCancel or
    // defSubmit.
    builder.setCancelable(true)

        .setTitle(title)
        .setMessage(message)
        .setNegativeButton(
            cancelText
        ) { di, i -> onNegativeButton(defCancel, di, i) }
        .setPositiveButton(
            confirmText
        ) { di, i -> onPositiveButton(defSubmit, di, i) }
    // show() builds and displays the AlertDialog and returns it.
    val dialog = builder.show()

    return dialog
}

private fun onEditSubmit(
    etContent: EditText?,
    dialog: CusDialog?,
    submitCallBack: (String) -> Unit,
    view: View
) {
    // Trims and delivers the text with no further check; the dismiss happens before the callback.
    // Example: "  hi " is delivered as "hi".
    val text = etContent?.text.toString().trim()
    dialog?.dismiss()
    submitCallBack.invoke(text)
}

private fun onSubmitClick(
    dismissOnClick: Boolean,
    dialog: CusDialog?,
    customCallBack: (Int) -> Unit,
    view: View
) {
    // Used by showTipDialog's submit button: it dismisses only when the flag is true, then reports
    // 1.
    if (dismissOnClick) {
        dialog?.dismiss()
    }
    customCallBack.invoke(1)
}

/**
 * 权限说明弹窗
 * @param context 上下文
 * @param callback 弹窗回调
 */
fun showNotifyDialog(
    context: Context?,
    callback: () -> Unit,
) {

    // Does nothing for a null context; building and showing ActionDialog runs inside runCatching,
    // so any failure is swallowed.
    context?.let { it ->
        runCatching {
            ActionDialog(
                it,
                callback
            ).show()
        }
    }

}

/**
 * 显示存储权限弹窗
 * @param context 上下文
 * @param mCallback 弹窗回调
 */
fun showStoragePermissionDialog(
    context: Context?,
    mCallback: () -> Unit,
) {
    // Delegates to showIconDialog with the storage-permission icon and title and a go-to-settings
    // button; mCallback is passed through unchanged.
    showIconDialog(context,
        ResourceR.drawable.icon_permission_upload_qr,
        getStringSafe((ResourceR.string.str_permission_storage_title)),
        getStringSafe((ResourceR.string.str_camera_permission_content)),
        getStringSafe((ResourceR.string.str_go_setting)), mCallback)
}

/**
 * 显示相机权限弹窗
 * @param context 上下文
 * @param mCallback 弹窗回调
 */
fun showCameraPermissionDialog(
    context: Context?,
    mCallback: () -> Unit,
) {
    // Delegates to showIconDialog with the camera-permission icon, title and content and a
    // go-to-settings button; mCallback is passed through unchanged.
    showIconDialog(context,
        ResourceR.drawable.icon_permission_camera,
        getStringSafe(ResourceR.string.str_camera_permission_title),
        getStringSafe(ResourceR.string.str_camera_permission_content),
        getStringSafe(ResourceR.string.str_go_setting), mCallback)
}
