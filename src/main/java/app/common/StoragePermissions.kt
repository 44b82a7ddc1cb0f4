/*
 * Gates storage, media, notification and all-files access behind PermissionUtils checks and
 * requests, choosing the permission set by SDK level: 34 and up asks for image, video and
 * user-selected media, 33 for image and video, and older levels for the legacy read and write
 * storage pair. Entry points first check current grants and call the supplied action directly when
 * enough is held; otherwise they request, and on denial show a two-button dialog whose confirm
 * result leads to startSettingsAction. hasStoragePermission treats any one granted media
 * permission as enough, while ensureStoragePermission requires the full state from
 * getStoragePermissionState. No state is kept between calls; every answer is read from the system
 * at call time.
 */
package app.common

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.PowerManager
import android.provider.Settings
import app.common.ext.getStringSafe
import app.mode.showTwoButtonDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ThreadUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R

object StoragePermissions {

    /**
     * 检查并引导用户开启存储权限
     */
    fun checkStoragePermission(
        rationaleContent: Int = R.string.str_permission_storage_content,
        onGranted: () -> Unit
    ) {
        // When access is already held the request is skipped entirely, and onGranted runs
        // synchronously on the caller's thread.
        if (hasStoragePermission()) {
            onGranted()
        } else {
            requestMediaOrStorage(rationaleContent, onGranted)
        }
    }

    /**
     * A confirm result of 1 opens the all-files access settings screen for this package; any other
     * result does nothing.
     */
    fun showAllFilesAccessDialog() {
        showTwoButtonDialog(
            title = getStringSafe(R.string.str_permission_storage_manage_title),
            content = getStringSafe(R.string.str_permission_storage_manage_content),
            context = ActivityUtils.getTopActivity(),
            cancelText = getStringSafe(R.string.cancel),
            submitText = getStringSafe(R.string.str_go_setting),
            customCallBack = { result -> onAllFilesDialogResult(result) }
        )
    }

    /**
     * Requests the legacy write and read storage pair at every SDK level, unlike
     * requestMediaOrStorage; denial shows the generic storage rationale dialog rather than
     * caller-supplied content.
     */
    fun requestStoragePermission(onGranted: () -> Unit) {
        PermissionUtils.permission(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ).callback(object : PermissionUtils.SimpleCallback {
            override fun onGranted() {
                onGranted()
            }

            override fun onDenied() {
                // The rationale dialog is posted to the UI thread 300 ms after the denial callback
                // instead of being shown inside it.
                ThreadUtils.runOnUiThreadDelayed(Runnable {
                    showStorageRationale()
                }, 300)
            }
        }).request()
    }

    /**
     * Android 13+ 使用 READ_MEDIA_IMAGES / READ_MEDIA_VIDEO
     * 低版本使用 READ_EXTERNAL_STORAGE / WRITE_EXTERNAL_STORAGE
     */
    fun requestMediaOrStorage(
        rationaleContent: Int = R.string.str_permission_storage_content,
        callback: () -> Unit
    ) {
        // 通用的回调包装
        val commonCallback = object : PermissionUtils.SimpleCallback {

            override fun onGranted() {
                callback()
            }


            // A denial can arrive when only part of the requested set was refused, for example on
            // SDK 34 with only the user-selected media permission granted; hasStoragePermission
            // then returns true and the callback still runs, so callers must tolerate partial
            // media access.
            override fun onDenied() {
                if (!hasStoragePermission()) {
                    ThreadUtils.runOnUiThreadDelayed(Runnable {
                        // 最终失败，引导去设置页面
                        showRetryDialog(rationaleContent)
                    }, 300)
                } else {
                    callback()
                }
            }
        }

        when {
            // The literals 34 and 33 correspond to UPSIDE_DOWN_CAKE and TIRAMISU in
            // hasStoragePermission; both must stay aligned so that the set requested is the set
            // later checked.
            Build.VERSION.SDK_INT >= 34 -> { // Android 14+
                PermissionUtils.permission(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO,
                    Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED
                ).callback(commonCallback).request()
            }

            Build.VERSION.SDK_INT == 33 -> { // Android 13
                // 只有 Android 13 才会申请这两个新权限
                PermissionUtils.permission(
                    Manifest.permission.READ_MEDIA_IMAGES,
                    Manifest.permission.READ_MEDIA_VIDEO
                ).callback(commonCallback).request()
            }

            else -> { // Android 12 及以下
                // 申请传统存储权限
                PermissionUtils.permission(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).callback(commonCallback).request()
            }
        }
    }

    /**
     * 通知权限（Android 13+）
     */
    fun requestNotificationPermission(callback: (Boolean) -> Unit) {
        // Below SDK 33 notifications need no runtime grant, so true is reported without any
        // request.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            PermissionUtils.permission(Manifest.permission.POST_NOTIFICATIONS)
                .callback(object : PermissionUtils.SimpleCallback {
                    override fun onGranted() {
                        callback(true)
                    }

                    override fun onDenied() {
                        callback(false)
                    }
                })
                .request()
        } else {
            callback(true)
        }
    }

    /**
     * The action defaults to the app details screen and is replaced by the all-files access screen
     * in onAllFilesDialogResult; the package URI scopes either screen to this app.
     */
    fun startSettingsAction(action: String = Settings.ACTION_APPLICATION_DETAILS_SETTINGS) {
        // Any failure to start, such as no activity resolving the action, is caught and only
        // printed, so callers get no signal that settings did not open.
        try {
            val intent = Intent(action)
            val uri = Uri.fromParts("package", AppUtils.getAppPackageName(), null)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.data = uri
            ActivityUtils.getTopActivity().startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 是否已忽略电池优化
     */
    fun isIgnoringBatteryOptimizations(): Boolean {
        // "power" is the Context.POWER_SERVICE key; if the service cannot be obtained, the method
        // reports false, meaning optimizations are treated as not ignored.
        val pm =
            BaseApplication.instance.getSystemService("power") as PowerManager?
        return pm?.isIgnoringBatteryOptimizations(AppUtils.getAppPackageName()) ?: false
    }

    fun requestAllFilesAccess(onGranted: () -> Unit) {
        // From SDK 30, broad file access is a special access the user grants in settings rather
        // than through a runtime prompt, so only the dialog is shown; onGranted is not called on
        // that path even if the user grants it later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()) {
                ThreadUtils.runOnUiThreadDelayed(Runnable {
                    showAllFilesAccessDialog()
                }, 300)
            } else {
                onGranted()
            }
        } else {
            // Below SDK 30 the STORAGE group string is checked and requested instead, and denial
            // only shows a toast, with no settings dialog.
            if (PermissionUtils.isGranted("STORAGE")) {
                onGranted()
            } else {
                PermissionUtils.permission("STORAGE")
                    .callback(object : PermissionUtils.SimpleCallback {
                        override fun onGranted() {
                            onGranted()
                        }

                        override fun onDenied() {
                            ToastHelper.showShortRes(R.string.reject_permission_tips)
                        }
                    })
                    .request()
            }
        }
    }

    fun isAndroid13OrAbove(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    }


    // ========================= 权限判断 =========================
    /**
     * 统一判断是否拥有存储权限
     * <p>
     * 规则：
     * - Android 14+: 图片、视频或部分选择权限
     * - Android 13: 兼容图片和视频权限
     * - Android 12-: 使用旧版存储权限
     * - 任意一个权限满足即视为满足
     *
     * @return 是否具备存储访问能力
     */
    fun hasStoragePermission(): Boolean {
        // Example: on SDK 34 with only READ_MEDIA_VISUAL_USER_SELECTED granted, this returns true,
        // while getStoragePermissionState returns 2 for the same grants.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> { // 34+
                PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VIDEO) ||
                PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> { // 33
                PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES) ||
                PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VIDEO)
            }

            else -> {
                // Only the read permission is checked; the write permission is requested elsewhere
                // but not required here.
                PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * 获取存储权限状态
     * <p>
     * 返回值：
     * - 1：完全授权
     * - 2：部分授权
     * - 3：未授权
     * <p>
     * 逻辑：
     * - Android 14+ 检查多个媒体权限组合
     * - Android 13 检查图片 + 视频
     * - Android 12- 仅检查读取权限
     *
     * @return 权限状态码
     */
    fun getStoragePermissionState(): Int {
        // Example: on SDK 33 with images granted and video denied, img || video gives 2; with
        // neither granted, 3. On SDK 32 and below the partial code 2 never occurs.
        return when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE -> { // 34+
                val img = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                val video = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VIDEO)
                val selected = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)

                when {
                    img && video && selected -> 1
                    img || video || selected -> 2
                    else -> 3
                }
            }

            Build.VERSION.SDK_INT == Build.VERSION_CODES.TIRAMISU -> { // 33
                val img = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_IMAGES)
                val video = PermissionUtils.isGranted(Manifest.permission.READ_MEDIA_VIDEO)

                when {
                    img && video -> 1
                    img || video -> 2
                    else -> 3
                }
            }

            else -> {
                val read = PermissionUtils.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)
                if (read) 1 else 3
            }
        }
    }

    /**
     * 确保已获得存储权限，执行操作
     * 否则跳转到应用设置页面
     */
    fun ensureStoragePermission(
        onGranted: () -> Unit
    ) {
        // Only code 1 runs onGranted. Partial (2) and none (3) both open app details directly,
        // without a request or dialog, so on SDK 34 a grant of user-selected media alone always
        // leads to settings.
        when (getStoragePermissionState()) {
            1 -> {
                onGranted()
            }
            else -> {
                startSettingsAction()
            }
        }
    }
    // ========================= 辅助方法 =========================

    private fun onAllFilesDialogResult(which: Int) {
        when (which) {
            // 1 表示点击了"去设置"按钮
            1 -> {
                startSettingsAction(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION)
            }
        }
    }

    /**
     * Shared by the retry and rationale dialogs; unlike onAllFilesDialogResult, it opens the
     * default app details screen.
     */
    private fun onSettingsDialogResult(which: Int) {
        when (which) {
            // 1 表示点击了"去设置"按钮
            1 -> {
                startSettingsAction()
            }
        }
    }

    /**
     * Differs from showStorageRationale only in taking the content string resource from the
     * caller, which requestMediaOrStorage forwards from its rationaleContent argument.
     */
    public fun showRetryDialog(rationaleContent: Int) {
        showTwoButtonDialog(
           context = ActivityUtils.getTopActivity(),
            title = getStringSafe(R.string.str_permission_storage_title),
            content = getStringSafe(rationaleContent),
            cancelText = getStringSafe(R.string.cancel),
            submitText = getStringSafe(R.string.str_go_setting),
            customCallBack = { result -> onSettingsDialogResult(result) }
        )
    }

    fun showStorageRationale() {
        showTwoButtonDialog(
            title = getStringSafe(R.string.str_permission_storage_title),
            content = getStringSafe(R.string.str_permission_storage_content),
           context = ActivityUtils.getTopActivity(),
            cancelText = getStringSafe(R.string.cancel),
            submitText = getStringSafe(R.string.str_go_setting),
            customCallBack = { result -> onSettingsDialogResult(result) }
        )
    }
}
