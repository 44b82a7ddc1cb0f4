/*
 * A bottom sheet for naming a cloud account, either a new one before authorization or an existing
 * one being renamed. In add mode it loads the saved accounts, fills in a unique default name, and
 * on confirm works out a unique name again before starting authorization. In rename mode it fills
 * in the current name, and on confirm reloads the accounts and turns the name down if it is taken.
 * Each text change runs validation, which sets the confirm button and the error tip. A keyboard
 * listener added in onCreate animates the bottom padding and is removed in onDestroy.
 */
package com.quatelin.cloud.pop

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.DecelerateInterpolator
import androidx.core.graphics.toColorInt
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.quatelin.libbase.common.setClick
import com.quatelin.libresource.R
import app.databinding.ConfirmCloudServiceDialogBinding
import event.CloudDriveEditEvent
import app.eventpoint.EventPointReporter
import app.common.ext.getStringSafe
import app.common.ext.addAfterTextChangedListener
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import org.greenrobot.eventbus.EventBus
import app.common.ToastHelper
import java.util.Locale

/**
 * providerName is used in the title, the default name and the authorization call; isRename picks
 * the mode; authState is the account being renamed and is read only on the rename path.
 */
class ConfirmCloudServiceDialog(
    private val providerName: String,
    private val isRename: Boolean = false,
    private val authState: CusAuthState? = null
) : BottomSheetDialogFragment() {
    private var binding: ConfirmCloudServiceDialogBinding? = null
    /**
     * Matches any input that contains /, :, ?, ", <, >, | or a backslash anywhere in it.
     */
    private val invalidNameRegex = Regex(""".*[/:?"<>|\\].*""")


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.DialogFragmentTheme)
        // The listener is attached to the activity window, not the dialog, so it must be removed
        // in onDestroy.
        activity?.window?.let { window ->
            KeyboardUtils.registerSoftInputChangedListener(window) { height ->
                animateBottomPadding(height)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = ConfirmCloudServiceDialogBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.window?.let { window ->
            KeyboardUtils.unregisterSoftInputChangedListener(window)
            KeyboardUtils.hideSoftInput(window)
        }
    }

    /**
     * Animates from the current bottom padding to the keyboard height over 150 ms. For example, a
     * keyboard opening at 800 px moves the padding from 0 to 800, and closing it moves the padding
     * back to 0.
     */
    private fun animateBottomPadding(targetHeight: Int) {
        binding?.root?.let { container ->
            val animator =
                ValueAnimator.ofInt(container.paddingBottom, targetHeight).apply {
                    duration = 150
                    interpolator = DecelerateInterpolator()
                    addUpdateListener { animation ->
                        (animation.animatedValue as Int).let { value ->
                            container.setPadding(
                                container.paddingLeft,
                                container.paddingTop,
                                container.paddingRight,
                                value
                            )
                        }
                    }
                }
            animator.start()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        dialog?.apply {
            // The window is told not to resize for the keyboard; the padding animation from
            // onCreate lifts the content instead.
            findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.setBackgroundResource(android.R.color.transparent)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        }
    }

    /**
     * 初始化视图
     */
    private fun setupViews() = binding?.run {
        ivEditClear?.setClick {
            editCloudName.setTextIfChanged("")
        }
        // The listener is added before the name is filled in below, so the filled-in name can pass
        // through the same validation.
        editCloudName.addAfterTextChangedListener { validateName(it) }
        tvCancel?.setClick { dismiss() }
        tvConfirm?.setClick { triggerConfirm() }
        if (isRename) {
            tvTitle.setTextFromRes(R.string.rename)
            editCloudName.setTextIfChanged(authState?.displayName)
            // Focus, select-all and showing the keyboard are deferred by 100 ms instead of running
            // inside onViewCreated.
            editCloudName.postDelayed({
                editCloudName.requestFocus()
                editCloudName.selectAll()
                KeyboardUtils.showSoftInput(editCloudName)
            }, 100)
        } else {
            tvTitle.setTextIfChanged(
                getStringSafe(R.string.add) + " " + providerName
            )
            // The name is made unique asynchronously, so the field stays empty until the account
            // list has loaded.
            requestUniqueName("My $providerName") {
                editCloudName.setTextIfChanged(it)
            }
        }
    }

    /**
     * 触发确认操作
     */
    private fun triggerConfirm() =
        onConfirm()


    /**
     * 确认逻辑分支
     */
    private fun onConfirm() {
        // Falls back to an empty string when there is no binding or no text.
        val inputName = binding?.editCloudName?.text?.trim()?.toString().orEmpty()
        if (isRename)
            // The account list is loaded again at confirm time, so the duplicate check sees the
            // current saved accounts.
            AuthStateManager.loadAuthStateList { result ->
                commitRename(inputName, result)
            }
        else {
            EventPointReporter.reportCloudServicesConfirm(providerName)
            // Unlike rename, a clash here is not rejected; the name gets a numbered suffix.
            requestUniqueName(inputName) { newName -> onRenameConfirmed(newName) }
        }
    }

    /**
     * 添加分支确认
     */
    private fun onRenameConfirmed(newName: String) {
        // Authorization starts only while the dialog is attached to an activity, but the dialog is
        // dismissed either way.
        activity?.let {
            AuthStateManager.startAuthorization(it, providerName, newName)
        }
        dismiss()
    }


    /**
     * 提交重命名
     */
    private fun commitRename(
        inputName: String, result: List<CusAuthState>
    ) {
        // With a reserved name such as the localized str_cloud_galtavel text, userExists is true.
        // Accounts with the same userSubId are skipped, so keeping an account's own name passes
        // the check.
        val userExists = getExistingNames().contains(inputName)
        val repeatAccounts = result.firstOrNull { it.userSubId != authState?.userSubId && it.displayName == inputName }
        if (userExists || repeatAccounts != null) {
            showError(getStringSafe(R.string.str_tip_rename_fail_exist))
            setConfirmEnabled(false)
            return
        }
        // When authState is null there is no toast and no save, and the dialog only closes.
        if (authState != null) {
            ToastHelper.showShortRes(R.string.str_tip_file_rename_success)
            // An unchanged name still shows the success toast but skips saving and the event.
            if (authState.displayName != inputName) {
                authState.displayName = inputName
                AuthStateManager.saveAuthState(authState)
                // 当前账号改名时发送通知事件
                if (authState.userSubId == AuthStateManager.getCurrentState()?.userSubId)
                    EventBus.getDefault().post(
                        CloudDriveEditEvent(
                            authState, 1, true
                        )
                    )
            }
        }
        dismiss()
    }

    /**
     * 验证名称
     */
    private fun validateName(input: String) = binding?.run {
        ivEditClear.visibility = if (input.isNotEmpty())
            View.VISIBLE
        else
            View.GONE
        val hasInvalidChar = invalidNameRegex.containsMatchIn(input)
        // For example, "   " disables confirm without an error, while "a|b" disables confirm and
        // shows the invalid-character tip.
        setConfirmEnabled(input.isNotBlank() && !hasInvalidChar)
        val invalidText = if (hasInvalidChar)
            getStringSafe(R.string.str_create_folder_rex_des)
        else
            null
        showError(invalidText)
    }

    private fun showError(msg: String?) = binding?.tvErrorTip?.run {
        // Null or empty hides the tip, so passing null clears an earlier error.
        visibility = if (msg.isNullOrEmpty())
            View.GONE
        else
            View.VISIBLE
        setTextIfChanged(msg)
    }

    private fun requestUniqueName(name: String, callback: (String) -> Unit) =
        AuthStateManager.loadAuthStateList { result ->
            proposeUniqueName(callback, name, result)
        }

    private fun proposeUniqueName(
        callback: (String) -> Unit, name: String, result: List<CusAuthState>
    ) {
        // Names of saved accounts are merged with the reserved names; null display names are
        // allowed because makeUniqueName takes Set<String?>.
        val existingNames =
            result.map { it.displayName }.toMutableSet()
        existingNames.addAll(getExistingNames())
        val uniqueName = makeUniqueName(name, existingNames)
        callback(uniqueName)
    }

    /**
     * 获取本地化文本
     */
    private fun getLocalizedString(context: Context, resId: Int, locale: Locale): String {
        // The configuration is copied, so changing the locale does not touch the app's own
        // configuration; the string is read in the given locale whatever the current one is.
        val config = Configuration(context.resources.configuration)
        config.setLocale(locale)
        return context
            .createConfigurationContext(config)
            .getString(resId)
    }

    @get:JvmName("reservedNames")
    private val existingNames by lazy {
        // Computed once per dialog, on first use, from the application context. If two locales
        // give the same text, the set keeps it once.
        arrayOf(
            getLocalizedString(Utils.getApp(), R.string.str_cloud_galtavel, Locale.ENGLISH),
            getLocalizedString(Utils.getApp(), R.string.str_cloud_galtavel, Locale.SIMPLIFIED_CHINESE),
            getLocalizedString(Utils.getApp(), R.string.str_cloud_galtavel, Locale.TRADITIONAL_CHINESE)
        ).toSet()
    }

    /**
     * 获取不可命名的文件名称
     */
    private fun getExistingNames(): Set<String> {
        return existingNames
    }

    /**
     * 生成唯一名称
     */
    private fun makeUniqueName(base: String, existing: Set<String?>): String {
        // For example, base "My Drive" with "My Drive" and "My Drive(1)" taken tries "My Drive(1)"
        // and then returns "My Drive(2)". The suffix is always added to the base, so it never
        // stacks.
        var candidate = base
        var idx = 1
        while (existing.contains(candidate)) {
            candidate = "$base($idx)"
            idx++
        }
        return candidate
    }

    /**
     * 设置确认按钮
     */
    private fun setConfirmEnabled(isEnable: Boolean) = binding?.tvConfirm?.run {
        // The enabled state and the background colour are set together, so a disabled button
        // always has the fixed disabled colour.
        this.isEnabled = isEnable
        setBackgroundColor(
            if (isEnable)
                ColorUtils.getColor(R.color.main_color)
            else
                "#FFCEDDF7".toColorInt()
        )
    }
}
