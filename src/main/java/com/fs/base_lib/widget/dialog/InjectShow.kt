/*
 * Builds confirmation, alert, bottom-sheet and authorization dialogs from fixed layouts, then
 * returns the dialog so callers can keep or dismiss it. Each function returns null at once when
 * the Activity or Context is null. Otherwise it builds through CusDialogBuilder,
 * AlertDialog.Builder or CusBottomSheetDialog, finds the TextViews by id, fills in the texts and
 * wires the clicks. Clicks on the custom layouts call one callback with index 0 for the left or
 * cancel view and 1 for the right or submit view, while the AlertDialog and authorization dialogs
 * take separate lambdas. Most builders call show before the views are filled; one variant can
 * delay showing or skip it.
 */
package com.fs.base_lib.widget.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.fs.base_lib.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.showViewFix
import com.quatelin.libbase.common.textFix
import com.fs.base_lib.widget.bottomdialog.CusBottomSheetDialog

/**
 * 弹窗扩展
 */
fun showTitleDialog(
    activity: Activity?, title: String?, content: String?, left: String? = Utils.getApp().getString(
        R.string.cancel
    ), right: String?, isDismiss: Boolean = false, customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    // The return inside run leaves the whole function, so the final return null is reached only
    // when activity is null.
    activity?.run {
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        // create() may return null, so every later view lookup and dismiss is null-safe and simply
        // does nothing then.
        val dialog = build.setLayoutId(R.layout.dialog_title_layout).create()
        // The dialog is shown first, and its views are looked up and filled afterwards.
        build.show()
        val defTitle = dialog?.findViewById<TextView>(R.id.def_title)
        val defContent = dialog?.findViewById<TextView>(R.id.def_content)
        val defCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
        val defSubmit = dialog?.findViewById<TextView>(R.id.def_submit)
        // All four texts go through textFix with no emptiness check, unlike the no-title variants
        // below.
        defTitle?.textFix(title)
        defContent?.textFix(content)
        defCancel?.textFix(left)
        defSubmit?.textFix(right)
        // When isDismiss is false the dialog stays open after the callback, and the caller must
        // dismiss the returned dialog. When true, dismiss runs before the callback.
        defCancel?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(1)
        }
        return dialog
    }
    return null
}

//no title
fun showNoTitleDialog(
    activity: Activity?,
    content: String?,
    left: String?,
    right: String?,
    isDismiss: Boolean = false,
    isCancelable: Boolean = false,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    activity?.run {
        // Same flow as showTitleDialog, but it uses the no-title layout and passes isCancelable to
        // the builder.
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        val dialog =
            build.setCancelable(isCancelable).setLayoutId(R.layout.dialog_no_title_layout).create()
        build.show()
        val defContent = dialog?.findViewById<TextView>(R.id.def_content)
        val defCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
        val defSubmit = dialog?.findViewById<TextView>(R.id.def_submit)
        // StringUtils.isEmpty is true for null or "", so in that case the layout's own text stays:
        // content = "" leaves def_content unchanged.
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        defCancel?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(1)
        }
        return dialog
    }
    return null
}

/**
 * This overload never calls setCancelable, so cancelability is whatever CusDialogBuilder uses when
 * none is set.
 */
fun showNoTitleDialog(
    activity: Activity?,
    content: String?,
    left: String?,
    right: String?,
    isDismiss: Boolean = false,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    activity?.run {
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        val dialog = build.setLayoutId(R.layout.dialog_no_title_layout).create()
        build.show()
        val defContent = dialog?.findViewById<TextView>(R.id.def_content)
        val defCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
        val defSubmit = dialog?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        defCancel?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(1)
        }
        return dialog
    }
    return null
}

/**
 * Adds optional button colors on top of the isCancelable overload; a null color keeps the layout's
 * color.
 */
fun showNoTitleDialog(
    activity: Activity?,
    content: String?,
    left: String?,
    right: String?,
    isDismiss: Boolean = false,
    isCancelable: Boolean = false,
    leftColor: Int? = null,
    rightColor: Int? = null,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    activity?.run {
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        val dialog =
            build.setCancelable(isCancelable).setLayoutId(R.layout.dialog_no_title_layout).create()
        build.show()
        val defContent = dialog?.findViewById<TextView>(R.id.def_content)
        val defCancel = dialog?.findViewById<TextView>(R.id.def_cancel)
        val defSubmit = dialog?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        // leftColor and rightColor are color resource ids resolved through getColor, not ARGB
        // values.
        leftColor?.let { defCancel?.setTextColor(activity.getColor(it)) }
        rightColor?.let { defSubmit?.setTextColor(activity.getColor(it)) }
        defCancel?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(1)
        }
        return dialog
    }
    return null
}

// single action button
fun showNoTitleDialog(
    activity: Activity?,
    content: String?,
    action: String?,
    isDismiss: Boolean = false,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    // The single-button layout only has def_submit, so the callback only ever receives index 1.
    activity?.run {
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        val dialog = build.setLayoutId(R.layout.dialog_no_title_layout2).create()
        build.show()
        val defContent = dialog?.findViewById<TextView>(R.id.def_content)
        val defSubmit = dialog?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(action)) defSubmit?.setText(action)
        // No cancel view exists here, so the dialog closes only through this button (when
        // isDismiss is true) or through whatever the builder's default cancel behaviour allows.
        defSubmit?.setOnClickListener {
            if (isDismiss) dialog?.dismiss()
            customCallBack.invoke(1)
        }
        return dialog
    }
    return null
}

// system AlertDialog, empty button texts fall back to cancel / sure
fun showAlertDialog(
    activity: Context?,
    title: String?,
    contentSet: String?,
    cancelStr: String? = "",
    sureStr: String? = "",
    defCancel: () -> Unit = {},
    defSubmit: () -> Unit = {}
): AlertDialog? {
    // Uses the platform-style AlertDialog instead of CusDialogBuilder, and returns the AlertDialog
    // that show() gives back.
    activity?.run {
        // Null or "" falls back to the string resources: with cancelStr = "" the negative button
        // reads R.string.cancel.
        val cancelText = if (cancelStr.isNullOrEmpty()) activity.getString(R.string.cancel) else cancelStr
        val sureText = if (sureStr.isNullOrEmpty()) activity.getString(R.string.sure) else sureStr
        // The dialog is always cancelable. Closing it with back or an outside touch runs neither
        // lambda, because only the button listeners call them.
        return AlertDialog.Builder(activity).setCancelable(true).setTitle(title).setMessage(contentSet)
            .setNegativeButton(cancelText) { dialogInterface, _ ->
                dialogInterface.dismiss()
                // Each button dismisses first and then runs its lambda, so the lambda runs after
                // the dialog has started closing.
                defCancel.invoke()
            }
            .setPositiveButton(sureText) { dialogInterface, _ ->
                dialogInterface.dismiss()
                defSubmit.invoke()
            }
            .show()
    }
    return null
}

/**
 * The defaults for left and right are read from the application resources each time the function
 * is called without them.
 */
fun showNoTitleCusAlertDialog(
    context: Context?,
    content: String?,
    left: String? = Utils.getApp().getString(R.string.cancel),
    right: String? = Utils.getApp().getString(R.string.sure),
    isDismiss: Boolean = false,
    isCancelable: Boolean = false,
    leftColor: Int = 0,
    rightColor: Int = 0,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    // let's return also exits the whole function, so return null runs only for a null context.
    context?.let {
        var build: CusDialogBuilder = CusDialogBuilder(context)
        val create =
            build.setLayoutId(R.layout.dialog_no_title_alter_layout).setCancelable(isCancelable)
                .create()
        build.show()
        var defContent = create?.findViewById<TextView>(R.id.def_content)
        var defCancel = create?.findViewById<TextView>(R.id.def_cancel)
        var defSubmit = create?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        // Zero works as "no color". Any other value is resolved as a color resource id through
        // context.getColor.
        if (leftColor != 0) defCancel?.setTextColor(context.getColor(leftColor))
        if (rightColor != 0) defSubmit?.setTextColor(context.getColor(rightColor))
        defCancel?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(1)
        }
        return create
    }
    return null
}

/**
 * Same as the no-title alert, plus a title view; a null or empty title keeps the layout's title
 * text.
 */
@SuppressLint("SuspiciousIndentation")
fun showTitleCusAlertDialog(
    context: Context?,
    title: String?,
    content: String?,
    left: String? = Utils.getApp().getString(R.string.cancel),
    right: String? = Utils.getApp().getString(R.string.sure),
    isDismiss: Boolean = false,
    isCancelable: Boolean = false,
    leftColor: Int = 0,
    rightColor: Int = 0,
    showDialog: Boolean = true,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    // Unlike the other builders, every view is filled and wired before show, and showing depends
    // on showDialog.
    context?.let {
        var build: CusDialogBuilder = CusDialogBuilder(context)
        val create =
            build.setLayoutId(R.layout.dialog_title_alter_layout).setCancelable(isCancelable)
                .create()
        var defTitle = create?.findViewById<TextView>(R.id.def_title)
        var defContent = create?.findViewById<TextView>(R.id.def_content)
        var defCancel = create?.findViewById<TextView>(R.id.def_cancel)
        var defSubmit = create?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(title)) defTitle?.setText(title)
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        if (leftColor != 0) defCancel?.setTextColor(context.getColor(leftColor))
        if (rightColor != 0) defSubmit?.setTextColor(context.getColor(rightColor))
        defCancel?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(1)
        }
        // With showDialog = false the configured dialog is returned without being shown, and
        // showing it is left to the caller.
        if (showDialog) build.show()
        return create
    }
    return null
}

/**
 * support title style
 */
@SuppressLint("SuspiciousIndentation")
fun showTitleCusAlertDialog(
    context: Context?,
    title: String?,
    titleStyle: Typeface? = null,
    titleSize: Float = 0f,
    content: String?,
    contentMargetTop: Int = 0,
    left: String? = Utils.getApp().getString(R.string.cancel),
    right: String? = Utils.getApp().getString(R.string.sure),
    isDismiss: Boolean = false,
    isCancelable: Boolean = false,
    leftColor: Int = 0,
    rightColor: Int = 0,
    customCallBack: (index: Int) -> Unit = {}
): CusDialog? {
    // Adds title typeface, title size and content top margin to the titled alert; this variant
    // shows before filling views.
    context?.let {
        var build: CusDialogBuilder = CusDialogBuilder(context)
        val create =
            build.setLayoutId(R.layout.dialog_title_alter_layout).setCancelable(isCancelable)
                .create()
        build.show()
        var defTitle = create?.findViewById<TextView>(R.id.def_title)
        var defContent = create?.findViewById<TextView>(R.id.def_content)
        var defCancel = create?.findViewById<TextView>(R.id.def_cancel)
        var defSubmit = create?.findViewById<TextView>(R.id.def_submit)
        if (!StringUtils.isEmpty(title)) defTitle?.setText(title)
        // A null typeface or a titleSize of 0f leaves the layout's styling as it is.
        if (titleStyle != null) defTitle?.setTypeface(titleStyle)
        // titleSize is read in dp, so 18f means 18dp, which is scaled by screen density.
        if (titleSize != 0f) defTitle?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleSize)
        // The margin is written in pixels straight into the layout params. The cast requires
        // def_content to sit directly inside a ConstraintLayout.
        if (contentMargetTop != 0) {
            val layoutParams = defContent?.layoutParams as ConstraintLayout.LayoutParams
            // Reassigning layoutParams makes the view apply the new margin; changing the field
            // alone does not request a new layout.
            layoutParams.topMargin = contentMargetTop
            defContent?.layoutParams = layoutParams
        }
        if (!StringUtils.isEmpty(content)) defContent?.setText(content)
        if (!StringUtils.isEmpty(left)) defCancel?.setText(left)
        if (!StringUtils.isEmpty(right)) defSubmit?.setText(right)
        if (leftColor != 0) defCancel?.setTextColor(context.getColor(leftColor))
        if (rightColor != 0) defSubmit?.setTextColor(context.getColor(rightColor))
        defCancel?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(0)
        }
        defSubmit?.setOnClickListener {
            if (isDismiss) create?.dismiss()
            customCallBack.invoke(1)
        }
        // Returns the already shown dialog; the buttons follow the same isDismiss and index 0/1
        // rules as the other alerts.
        return create
    }
    return null
}

/**
 * 显示底部显示的弹出框
 * @param activity 上下文
 * @param cancel true 取消在点击外部  false 不取消
 */
fun showBottomDialog(
    activity: Context?,
    view: View,
    cancel: Boolean = false,
    theme: Int = 0,
    defDraggable: Boolean = false
): CusBottomSheetDialog? {
    // The caller's view becomes the sheet content, and theme and defDraggable go straight to
    // CusBottomSheetDialog.
    activity?.run {
        val build = CusBottomSheetDialog(activity, theme, defDraggable = defDraggable)
        build.setContentView(view)
        // One cancel flag controls both the back key and outside touches: cancel = false blocks
        // both.
        build.setCancelable(cancel)
        build.setCanceledOnTouchOutside(cancel)
        // The sheet is shown only while ActivityUtils reports this context's activity as alive,
        // but it is returned either way, so the result may never have been shown.
        if (ActivityUtils.isActivityAlive(this)) {
            build.show()
        }
        return build
    }
    return null
}

/**
 * 显示普通弹出框
 * @param activity 上下文
 * @param cancelable true 取消在点击外部  false 不取消
 */
fun showCusDialog(
    activity: Activity?, view: View, cancelable: Boolean = false
): CusDialog? {
    // Wraps a caller-built view in a CusDialog; cancelability is set on the created dialog, not
    // the builder.
    activity?.run {
        val build = CusDialogBuilder(activity)
        val create = build.setLayoutView(view).create()
        // cancelable controls both back-key cancel and outside-touch cancel together.
        create?.setCancelable(cancelable)
        create?.setCanceledOnTouchOutside(cancelable)
        build.show()
        return create
    }
    return null
}

/**
 * 显示支持授权&拒绝授权的弹出框
 * @param activity 上下文
 * @param contentSet 提示内容
 */
fun showAuthorizeDispatch(
    activity: Context?,
    title: String?,
    contentSet: (TextView?) -> Unit = {},
    defCancel: () -> Unit = {},
    defSubmit: () -> Unit = {}
): CusDialog? {
    // The authorization dialog is never cancelable, so it closes only through its reject or agree
    // view.
    activity?.run {
        val build: CusDialogBuilder = CusDialogBuilder(activity)
        // The two float arguments go to create unchanged; their meaning is up to CusDialogBuilder.
        val create = build.setLayoutId(R.layout.dialog_author_dispatch).setCancelable(false)
            .create(0.8f, 0f)
        build.show()
        var defContent = create?.findViewById<TextView>(R.id.title)
        var viewContent = create?.findViewById<TextView>(R.id.author_conetnt)
        var actionReject = create?.findViewById<TextView>(R.id.action_reject)
        var actionAgree = create?.findViewById<TextView>(R.id.action_agree)
        // A null or empty title hides the title view with GONE before textFix runs on it.
        if (title.isNullOrEmpty()) defContent?.showViewFix(View.GONE)
        defContent?.textFix(title)
        // The caller fills the content through this lambda and receives the author_conetnt
        // TextView, which is null when create() returned null.
        contentSet.invoke(viewContent)
        // Both actions always dismiss before their lambda runs, so no isDismiss flag is needed
        // here.
        actionReject?.setClick {
            create?.dismiss()
            defCancel.invoke()
        }
        actionAgree?.setClick {
            create?.dismiss()
            defSubmit.invoke()
        }
        return create
    }
    return null
}
