/*
 * Scans a QR code either from the live camera or from a picked gallery image and returns the
 * decoded text to the caller. initView embeds a lib_zxing CaptureFragment with a custom layout and
 * wires the close, photo and flash buttons. A camera scan finishes with RESULT_OK and the text
 * under the extra "qrResult", or with RESULT_CANCELED if analysis fails. The photo button asks for
 * storage permission and opens an ACTION_PICK image chooser with request code PickPhoto.
 * onActivityResult then decodes the chosen file, finishing with the same extra on success but
 * staying open with a toast on failure.
 */
package com.fs.xdm.browser.qr

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.activity.ComponentActivity
import com.fs.base_lib.base.BarStyle
import com.fs.base_lib.base.BaseViewBindingActivity
import com.fs.base_lib.utils.PermissionUtils
import com.fs.base_lib.utils.ToastUtils
import com.fs.browser.utils.ImageUtil
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityQrBinding
import com.safedk.android.utils.Logger
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.activity.CodeUtils

class QrActivity :BaseViewBindingActivity<ActivityQrBinding>(ActivityQrBinding::inflate) {
    /**
     * Local torch state, false at start; onFlashClick toggles it and picks the button icon from
     * it.
     */
    var flashOn = false

    override fun getBarStyle(): Int {
        return BarStyle.hideBar
    }
    override fun initView(savedInstanceState: Bundle?) {
        val captureFragment = CaptureFragment()
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.qr_my_camera)
        // analyzeCallback is a property initialized when the activity is constructed, so it
        // already exists here although it is declared further down.
        captureFragment.setAnalyzeCallback(analyzeCallback)
        // replace, not add, so a repeated initView leaves one fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.fl_my_container, captureFragment)
            .commit()

        binding.ivClose.setOnClickListener { onCloseClick(it) }
        binding.ivPhoto.setOnClickListener { onPhotoClick(it) }
        binding.ivFlash.setOnClickListener { onFlashClick(it) }
    }

    fun onCloseClick(view: View) {
        finish()
    }

    fun onPhotoClick(view: View) {
        requestStoragePermission()
    }

    fun onFlashClick(view: View) {
        // Flips first, then passes the new state to CodeUtils and shows the matching icon.
        flashOn = !flashOn;
        CodeUtils.isLightEnable(flashOn)
        binding.ivFlash.setImageResource(if (flashOn) R.drawable.icon_scan_flashlamp_on else R.drawable.icon_scan_flashlamp_off)
    }

    /**
     * Camera path: a failed analysis cancels and closes, unlike the gallery path, which stays
     * open.
     */
    var analyzeCallback = object : CodeUtils.AnalyzeCallback {
        override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
            setResult(RESULT_OK, Intent().apply {
                putExtra("qrResult", result)
            })
            finish()
        }

        override fun onAnalyzeFailed() {
            setResult(RESULT_CANCELED)
            finish()
        }

    }

    /**
     * Only a grant opens the picker; a denial shows a toast and the scanner stays as it was.
     */
    fun requestStoragePermission() {
        PermissionUtils.permission("STORAGE")
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() {
                    openPhotoPicker()
                }

                override fun onDenied() {
                    ToastUtils.showShort(
                        getString(R.string.reject_permission_tips)
                    )
                }
            })
            .request()
    }

    fun openPhotoPicker() {
        val i = Intent()
        i.action = Intent.ACTION_PICK
        i.type = "image/*"
        // PickPhoto tags the request so onActivityResult can tell the picker's reply apart.
        safeStartActivityForResult(this, i, PickPhoto)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            PickPhoto -> {
                // Decoding runs only when the picker returned an Intent; resultCode is not
                // consulted.
                if (data != null) {
                    val uri: Uri? = data.data
                    try {
                        // ImageUtil turns the picked Uri into a file path for the decoder; any
                        // exception thrown here is printed and the activity stays open.
                        CodeUtils.analyzeBitmap(
                            ImageUtil.getFileAbsolutePath(this, uri),
                            object : CodeUtils.AnalyzeCallback {
                                override fun onAnalyzeSuccess(mBitmap: Bitmap, result: String) {
                                    setResult(RESULT_OK, Intent().apply {
                                        putExtra("qrResult", result)
                                    })
                                    finish()
                                }

                                // Gallery failure only shows a toast, leaving the camera scan
                                // running so the user can retry.
                                override fun onAnalyzeFailed() {
                                    ToastUtils.showShort(getString(R.string.failed_parse_qrcode))
                                }
                            })
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Request code matched in onActivityResult for the image picker.
         */
        const val PickPhoto = 10002

        fun createIntent(context: Context): Intent {
            return Intent(context, QrActivity::class.java)
        }

        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun safeStartActivityForResult(activity: ComponentActivity, intent: Intent?, requestCode: Int) {
            Logger.d("SafeDK-Special|SafeDK: Call> Landroidx/activity/ComponentActivity;->startActivityForResult(Landroid/content/Intent;I)V")
            if (intent == null) {
                return
            }
            // The reply comes back to this activity's onActivityResult with the same requestCode.
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
