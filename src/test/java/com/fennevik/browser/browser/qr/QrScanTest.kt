/*
 * Exercises the QR scanner in two ways. pickImage opens QrActivity, checks its capture fragment,
 * and hands back an image file as if the gallery picker had returned it; the tests then check
 * whether the screen finished and what text it returned. scanWithTheCameraRefused goes through the
 * start page's scan button and a denied camera request, and ends at the dialog that explains the
 * refusal. Only the test that needs the real main screen swaps the plain Application for OKApp
 * with ProvidersFirstApplication.
 */
package com.fennevik.browser.browser.qr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.mode.IconDialog
import com.blankj.utilcode.util.UtilsTransActivity
import com.fennevik.browser.MainScreen
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.ui.activity.MainActivity
import com.fennevik.biubiubiu.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.quatelin.libbase.R as BaseR
import com.quatelin.libresource.R as ResR
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.view.ViewfinderView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * A plain Application keeps OKApp's start-up out of the tests that need only QrActivity.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScanTest {

    private fun qrImage(text: String): File {
        // A 300×300 matrix in which true marks a dark module; each module is written as one black
        // or white pixel.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
        // The same file name in the cache directory every time, so each call overwrites the
        // previous image.
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun pickImage(file: File): QrActivity {
        val app = RuntimeEnvironment.getApplication()
        // Both the newer media permissions and the older storage ones are granted, so the picker
        // is reached at whatever SDK level the test runs.
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = Robolectric.buildActivity(QrActivity::class.java, QrActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The scanner's view must already exist: the fragment is a CaptureFragment and its layout
        // holds the viewfinder.
        val capture = activity.supportFragmentManager.findFragmentById(R.id.fl_my_container)
        assertTrue(capture is CaptureFragment)
        assertNotNull(capture!!.view!!.findViewById<ViewfinderView>(R.id.viewfinder_view))
        activity.binding.ivPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The photo button starts an ACTION_PICK for a result; receiveResult then delivers the
        // file's Uri to the activity as the picked image.
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return activity
    }

    @Test
    fun scanningAPickedImageReturnsTheDecodedText() {
        val activity = pickImage(qrImage("http://127.0.0.1:8080/page"))
        // A decoded code finishes the screen with RESULT_OK and puts the text in the qrResult
        // extra.
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("http://127.0.0.1:8080/page", shadowOf(activity).resultIntent.getStringExtra("qrResult"))
    }

    @Test
    fun anImageWithoutACodeLeavesTheScannerOpen() {
        // An all-white image holds no code to decode.
        val blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "blank.png")
        file.outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = pickImage(file)
        // Nothing was decoded, so the scanner stays open.
        assertTrue(!activity.isFinishing)
    }

    /** Taps the start page's scan button and refuses the camera; returns the dialog that follows. */
    private fun scanWithTheCameraRefused(main: MainActivity): IconDialog {
        val app = RuntimeEnvironment.getApplication()
        enableClicks()
        main.supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            .binding!!.ivScan.performClick()
        // The scan click starts UtilsTransActivity to ask for the permission; setting that
        // activity up makes the request that the shadow records.
        val asking = Robolectric.buildActivity(UtilsTransActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val request = shadowOf(asking).lastRequestedPermission
        // Cleared so that later nextStartedActivity checks see only the screens started after the
        // refusal.
        shadowOf(app).clearNextStartedActivities()
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        // Every requested permission is answered as denied, as when a user refuses.
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
        // Lets the denial's posted work show the dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails unless the latest dialog is an IconDialog.
        return ShadowDialog.getLatestDialog() as IconDialog
    }

    /** With the camera refused, a card explains why; Cancel only closes it, the action opens the app's settings. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aRefusedCameraShowsAPermissionCard() {
        val app = RuntimeEnvironment.getApplication()
        val main = MainScreen.start()
        val dialog = scanWithTheCameraRefused(main)
        assertTrue(dialog.isShowing)
        // The card's root must draw a background that is not fully transparent.
        assertTrue(dialog.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0).background.opacity != PixelFormat.TRANSPARENT)
        // Each text must be shown and laid out at a nonzero size before its string is compared.
        fun shown(id: Int) = dialog.findViewById<TextView>(id)!!.also { assertTrue(it.isShown && it.width > 0 && it.height > 0) }.text.toString()
        assertEquals(app.getString(ResR.string.str_camera_permission_title), shown(BaseR.id.tvTitle))
        assertEquals(app.getString(ResR.string.str_camera_permission_content), shown(BaseR.id.tvContent))
        assertEquals(app.getString(ResR.string.cancel), shown(BaseR.id.tvCancel))
        assertEquals(app.getString(ResR.string.str_go_setting), shown(BaseR.id.tvOk))

        dialog.findViewById<View>(BaseR.id.tvCancel)!!.performClick()
        assertFalse(dialog.isShowing)
        // Cancel closes the card and starts no screen.
        assertEquals(null, shadowOf(app).nextStartedActivity)

        // A second refusal brings a new dialog, whose action button opens the app-details settings
        // for this package.
        val again = scanWithTheCameraRefused(main)
        again.findViewById<View>(BaseR.id.tvOk)!!.performClick()
        assertFalse(again.isShowing)
        val settings = shadowOf(app).nextStartedActivity
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.action)
        assertEquals("package:${app.packageName}", settings.dataString)
    }
}
