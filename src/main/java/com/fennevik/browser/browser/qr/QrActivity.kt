/*
 * Scans QR codes and returns the decoded text to the caller as a "qrResult" extra with RESULT_OK.
 * Live scanning comes from the zxing CaptureFragment, inflated with a custom camera layout. A
 * gallery button offers a second path: it requests media permissions chosen by SDK level, opens an
 * image picker, turns the returned Uri into a file path and decodes that file. A failed live scan
 * toasts, cancels and finishes. A failed gallery decode only toasts and leaves the screen open.
 * The flash button keeps the torch state in a local flag.
 */
package com.fennevik.browser.browser.qr

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.common.ToastHelper
import androidx.activity.result.contract.ActivityResultContracts
import app.mode.showStoragePermissionDialog
import app.ui.binding.ActivityQrBinding
import com.blankj.utilcode.util.UriUtils
import com.gyf.immersionbar.BarHide
import com.gyf.immersionbar.ImmersionBar
import com.quatelin.libbase.base.BaseActivity
import com.quatelin.libresource.R
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

class QrActivity : BaseActivity<ActivityQrBinding>(ActivityQrBinding::inflate) {

    /**
     * Starts false, so the first tap on the flash button turns the torch on.
     */
    private var flashlightOn = false
    companion object{
        /**
         * Lets onActivityResult tell the image-picker result apart from any other result.
         */
        private const val REQUEST_CODE_PICK_IMAGE = 10002

        /**
         * The scan result is delivered through setResult, so only a caller that started this
         * activity for a result receives it.
         */
        fun newIntent(context: Context): Intent {
            return Intent(context, QrActivity::class.java)
        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // 扫码库官方 Fragment
        val captureFragment = CaptureFragment()
        CodeUtils.setFragmentArgs(captureFragment, com.fennevik.biubiubiu.R.layout.qr_my_camera)
        // The callback is attached before the transaction commits, so it is already in place when
        // the fragment starts analysing frames.
        captureFragment.setAnalyzeCallback(scanResultListener)

        // replace swaps out any fragment already in the container, for example one restored after
        // recreation, instead of stacking a second camera fragment on top.
        supportFragmentManager.beginTransaction()
            .replace(com.fennevik.biubiubiu.R.id.fl_my_container, captureFragment)
            .commit()

        //关闭页面
        binding.ivClose.setOnClickListener {
            finish()
        }

        //打开相册
        binding.ivPhoto.setOnClickListener {
            checkAndPickImage()
        }

        //切换手电筒
        binding.ivFlash.setOnClickListener {
            // The flag flips first, so the torch call and the icon both get the new state.
            flashlightOn = !flashlightOn
            CodeUtils.isLightEnable(flashlightOn)
            binding.ivFlash.setImageResource(
                if (flashlightOn) R.drawable.icon_scan_flashlamp_on else R.drawable.icon_scan_flashlamp_off
            )
        }
    }

    override fun initImmersionBar() {
        ImmersionBar.with(this, false)
            .fitsSystemWindows(false)
            .statusBarDarkFont(false)
            .hideBar(BarHide.FLAG_SHOW_BAR)       // 显示状态栏和导航栏
            .navigationBarDarkIcon(false)
            .transparentBar()
            .init()
    }

    private fun openImagePicker() {
        val intent = Intent().apply {
            action = Intent.ACTION_PICK
            type = "image/*"
        }
        startActivityForResult(intent, REQUEST_CODE_PICK_IMAGE)
    }

    // 适配 Android 14+/13/12及以下 权限
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
        val hasImagePermission = permissions.values.any { it }

        if (hasImagePermission) {
            // 有图片权限，直接打开相册选图
            openImagePicker()
        } else {
            // 彻底拒绝，弹框引导开启权限
            showStoragePermissionDialog(this) {
                openAppSettings()
            }
        }
    }

    // 申请存储权限
    private fun requestStoragePermissions() {
        when {
            Build.VERSION.SDK_INT >= 34 -> { // Android 14+
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO,
                        Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED // 选部分照片
                    )
                )
            }
            Build.VERSION.SDK_INT >= 33 -> { // Android 13
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_MEDIA_IMAGES,
                        Manifest.permission.READ_MEDIA_VIDEO
                    )
                )
            }
            else -> { // Android 12及以下
                permissionLauncher.launch(
                    arrayOf(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                )
            }
        }
    }

    // 检查并申请权限 -> 通过后打开相册
    fun checkAndPickImage() {
        // Always goes through the launcher. If the permissions are already granted, the system
        // returns them as granted without prompting, and the picker opens straight away.
        requestStoragePermissions()
    }

    // 图片解析结果回调
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is never read, so a cancelled pick is filtered out only by the null check on
        // data.
        if (requestCode == REQUEST_CODE_PICK_IMAGE && data != null) {
            val imageUri =  data.data
            try {
                // A null Uri produces a null path, which is still passed to analyzeBitmap. Any
                // exception thrown during conversion or decoding is only printed, and the activity
                // stays open.
                val filePath = imageUri?.let { UriUtils.uri2File(it) }?.absolutePath
                CodeUtils.analyzeBitmap(filePath, object : CodeUtils.AnalyzeCallback{
                    override fun onAnalyzeFailed() {
                        ToastHelper.showShort(getString(R.string.failed_parse_qrcode))
                    }

                    // Uses the same "qrResult" extra and RESULT_OK contract as the live-scan
                    // callback.
                    override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                        val resultIntent = Intent()
                        resultIntent.putExtra("qrResult", result)
                        setResult(Activity.RESULT_OK, resultIntent)
                        finish()
                    }
                })
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A property initializer runs during construction, before onCreate, so this listener already
     * exists when initView hands it to the fragment.
     */
    private var scanResultListener: CodeUtils.AnalyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeFailed() {
            // 扫码失败
            setResult(Activity.RESULT_CANCELED)
            ToastHelper.showShort(getString(R.string.failed_parse_qrcode))
            finish()
        }

        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            // 扫码成功：拿到结果
            val resultIntent = Intent()
            resultIntent.putExtra("qrResult", result)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
    }

    private fun openAppSettings() {
        // The package Uri built from packageName opens this app's own details page in system
        // settings, where the user can grant the denied permissions.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
            data = android.net.Uri.fromParts("package", packageName, null)
        }
        startActivity(intent)
    }
}
