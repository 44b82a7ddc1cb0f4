package com.fennevik.browser.browser.qr

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import com.fennevik.biubiubiu.R
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.uuzuche.lib_zxing.activity.CaptureFragment
import com.uuzuche.lib_zxing.view.ViewfinderView
import org.junit.Assert.assertEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class QrScanTest {

    private fun qrImage(text: String): File {
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300)
        val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.ARGB_8888)
        for (x in 0 until matrix.width) for (y in 0 until matrix.height) {
            bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
        }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "qr.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    private fun pickImage(file: File): QrActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val activity = Robolectric.buildActivity(QrActivity::class.java, QrActivity.newIntent(app)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val capture = activity.supportFragmentManager.findFragmentById(R.id.fl_my_container)
        assertTrue(capture is CaptureFragment)
        assertNotNull(capture!!.view!!.findViewById<ViewfinderView>(R.id.viewfinder_view))
        activity.binding.ivPhoto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        return activity
    }

    @Test
    fun scanningAPickedImageReturnsTheDecodedText() {
        val activity = pickImage(qrImage("http://127.0.0.1:8080/page"))
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("http://127.0.0.1:8080/page", shadowOf(activity).resultIntent.getStringExtra("qrResult"))
    }

    @Test
    fun anImageWithoutACodeLeavesTheScannerOpen() {
        val blank = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        val file = File(RuntimeEnvironment.getApplication().cacheDir, "blank.png")
        file.outputStream().use { blank.compress(Bitmap.CompressFormat.PNG, 100, it) }
        val activity = pickImage(file)
        assertTrue(!activity.isFinishing)
    }
}
