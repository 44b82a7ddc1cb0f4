/*
 * Saves a WebView's contents either as an image or as an A4 PDF under an app-named folder in the
 * public Downloads directory, showing a toast and dismissing a loading popup when done. The image
 * path measures the WebView to its full size and allocates a bitmap on a background dispatcher. It
 * then draws on the main thread and writes the file on the IO dispatcher. The PDF path drives the
 * WebView's print adapter by hand: onStart, then onLayout, and only once the layout callback
 * reports onLayoutFinished is onWrite called with the target file descriptor. Both print callbacks
 * are runtime-generated proxies whose calls are routed by method name to the handlers here.
 */
package com.fs.browser.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.view.View
import android.webkit.WebView
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.tab.ui.pop.SaveImageLoadingPop
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.common.ToastHelper
import com.android.dx.stock.ProxyBuilder
import java.io.File
import java.io.FileOutputStream
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

object PrintImageUtils {

    /**
     * 获取document保存目录
     */
    fun documentDir(): File {
        // Resolves to Download/<app name>/Document; the folder is not created here, so callers
        // create it when it is missing.
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            AppUtils.getAppName() + "/Document"
        )
    }

    /**
     * 获取 Picture保存目录
     */
    fun pictureDir(): File {
        return File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
            AppUtils.getAppName() + "/Picture"
        )
    }

    /**
     * Handles every call on the write-result proxy. onWriteFinished counts as success: it shows
     * the saved path and asks the media scanner to index the file. Any other method, such as a
     * failure or cancellation callback, is reported as a save failure. It returns null because the
     * callback methods return void.
     */
    private fun handleWriteFinished(
        context: Context,
        file: File,
        pop: SaveImageLoadingPop,
        proxy: Any?,
        method: Method,
        args: Array<out Any?>?
    ): Any? {
        if (method.name == "onWriteFinished") {
            ToastHelper.showShort(context.getString(R.string.pdf_save_to) + file)
            FileUtils.notifySystemToScan(file.absolutePath)
            pop.dismiss()
        } else {
            pop.dismiss()
            ToastHelper.showShort(context.getString(R.string.save_failed))
        }
        return null
    }

    /**
     * Handles the layout-result proxy. Only onLayoutFinished moves on to writing: it builds a
     * write-result proxy in the same dex cache and asks the same adapter to write the given page
     * ranges into the already-open descriptor. Any other call dismisses the popup without a toast.
     */
    private fun handleLayoutFinished(
        dexDir: File,
        printDocumentAdapter: PrintDocumentAdapter,
        pageRanges: Array<PageRange>,
        parcelFileDescriptor: ParcelFileDescriptor,
        pop: SaveImageLoadingPop,
        context: Context,
        file: File,
        proxy: Any?,
        method: Method,
        args: Array<out Any?>?
    ): Any? {
        if (method.name == "onLayoutFinished") {
            val proxyWriteResultCallback: PrintDocumentAdapter.WriteResultCallback =
                createWriteResultCallback(InvocationHandler { proxy, method, args ->
                    handleWriteFinished(
                        context,
                        file,
                        pop,
                        proxy,
                        method,
                        args
                    )
                }, dexDir.absoluteFile)
            printDocumentAdapter.onWrite(
                pageRanges,
                parcelFileDescriptor,
                CancellationSignal(),
                proxyWriteResultCallback
            )
        } else {
            pop.dismiss()
        }
        return null
    }

    /**
     * 截图webview
     */
    fun captureWebView(webView: WebView, callback: (Bitmap?) -> Unit) {
        // 开启缓存
        webView.isDrawingCacheEnabled = true
        webView.buildDrawingCache()
        // A size of 0 with UNSPECIFIED puts no parent limit on the measurement, so the WebView
        // reports its desired size rather than its on-screen bounds.
        val measureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        webView.measure(measureSpec, measureSpec)
        // A zero dimension would make Bitmap.createBitmap throw, so null is passed on instead and
        // saveImage then reports failure.
        if (webView.measuredWidth <= 0 || webView.measuredHeight <= 0) {
            LogUtils.eTag("PrintImage", "ImageUtils.viewShot size error")
            callback.invoke(null)
            return
        }
        // Lays the view out at its measured size so that draw() renders the whole measured area.
        webView.layout(0, 0, webView.measuredWidth, webView.measuredHeight)
        //这种方法拿到的bitmap是一个view的可视区域的像素点,需要通过canvas对象,draw()之后才能拿全
        BaseApplication.applicationScope.launch(Dispatchers.Default) {
            // A full-page ARGB_8888 bitmap costs 4 bytes per pixel; for example, 1080 x 20000
            // comes to about 86 MB, which is why OutOfMemoryError is caught.
            var b = try {
                Bitmap.createBitmap(
                    webView.measuredWidth, webView.measuredHeight,
                    Bitmap.Config.ARGB_8888
                )
            } catch (e: OutOfMemoryError) {
                // Makes one retry after requesting garbage collection; a second failure yields
                // null.
                System.gc()
                try {
                    Bitmap.createBitmap(
                        webView.measuredWidth, webView.measuredHeight,
                        Bitmap.Config.ARGB_8888
                    )
                } catch (ee: OutOfMemoryError) {
                    LogUtils.e("ImageUtils.viewShot error", ee)
                    null
                }
            }
            // WebView may only be drawn on the main thread; the bitmap is allocated off it.
            withContext(Dispatchers.Main){
                // With a null bitmap nothing is drawn and null still reaches the callback.
                if(b!=null){
                    val c = Canvas(b)
                    c.drawBitmap(b, 0f, b.height.toFloat(), Paint())
                    webView.draw(c)
                }
            }
            // The callback runs on the main thread, so it may touch UI directly.
            withContext(Dispatchers.Main){
                callback.invoke(b)
            }
        }

    }

    /**
     * 保存实体截图
     */
    private fun saveImage(context: Context, pop: SaveImageLoadingPop, bitmap: Bitmap?) {
        // A null bitmap means capture failed, so failure is reported at once on the calling
        // thread.
        if (bitmap != null) {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                try {
                    val dir = pictureDir()
                    if (!dir.exists()) {
                        dir.mkdirs()
                    }
                    // The file is named by the current time in milliseconds, which separates saves
                    // made at different moments.
                    val file = File(
                        dir.absolutePath,
                        "/" + System.currentTimeMillis() + ".png"
                    )
                    val fos = FileOutputStream(file)
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                    fos.flush()
                    fos.close()
                    FileUtils.notifySystemToScan(file.absolutePath)
                    // The toast and popup are UI, so this switches back to the main thread; any
                    // exception while writing lands in the catch and is reported there instead.
                    withContext(Dispatchers.Main){
                        ToastHelper.showShort(context.getString(R.string.image_save_to) + file)
                        pop.dismiss()
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main){
                        ToastHelper.showShort(context.getString(R.string.save_failed))
                        pop.dismiss()
                    }
                }
            }

        } else {
            ToastHelper.showShort(context.getString(R.string.save_failed))
            pop.dismiss()
        }
    }


    /**
     * 保存为pdf
     */
    fun printWebViewToPdf(context: Context, webView: WebView, saveImageLoadingPop: SaveImageLoadingPop) {
        try {
            val dir = documentDir()
            if (!dir.exists()) {
                dir.mkdirs()
            }
            val file = File(
                dir.absolutePath,
                "/" + System.currentTimeMillis() + ".pdf"
            )
            file.createNewFile()
            // 代理类生成所用的dex缓存目录
            val dexDir = context.getDir("dex", Context.MODE_PRIVATE)
            if (!dexDir.exists()) {
                dexDir.mkdir()
            }
            file.exists()
            // The file is opened read-write and kept open until onWrite, which writes the PDF
            // bytes into this descriptor.
            val parcelFileDescriptor = ParcelFileDescriptor.open(
                file, ParcelFileDescriptor.MODE_READ_WRITE
            )
            val mediaSize = PrintAttributes.MediaSize.ISO_A4
            // Sets a resolution of 500 by 500 dpi; the page-range estimate below uses the same
            // 500.
            val resolution = PrintAttributes.Resolution("id", "print", 500, 500)
            val attributes = PrintAttributes.Builder()
                .setMediaSize(mediaSize)
                .setResolution(resolution)
                .setColorMode(PrintAttributes.COLOR_MODE_COLOR)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build()
            val height = webView.contentHeight
            // Scales contentHeight by 500 over the A4 height in mils (11690). For example,
            // contentHeight 5000 gives 5000*500/11690 = 213 after integer division, which becomes
            // the end of the single range starting at page 0.
            val h = height * 500 / mediaSize.heightMils
            val pageRanges = arrayOf<PageRange>(
                PageRange(
                    0,
                    h
                ),
            )
            val printDocumentAdapter = webView.createPrintDocumentAdapter("PDF")
            // onStart precedes onLayout. The same attributes serve as both the old and new layout
            // attributes, and the extras Bundle is empty.
            printDocumentAdapter.onStart()
            printDocumentAdapter.onLayout(
                attributes,
                attributes,
                CancellationSignal(),
                createLayoutResultCallback(InvocationHandler { proxy: Any?, method: Method, args: Array<out Any?>? ->
                    handleLayoutFinished(
                        dexDir, printDocumentAdapter, pageRanges, parcelFileDescriptor, saveImageLoadingPop, context, file,
                        proxy, method, args
                    )
                }, dexDir.absoluteFile),
                Bundle()
            )
        } catch (e: Exception) {
            // Setup failures, including proxy generation, land here; the raw exception text is
            // shown as the toast.
            e.printStackTrace()
            ToastHelper.showShort(e.toString())
            saveImageLoadingPop.dismiss()
        }
    }


    /**
     * 保存为图片
     */
    fun saveWebViewAsImage(
        context: Context,
        view: WebView,
        saveImageLoadingPop: SaveImageLoadingPop
    ) {
        // The bitmap arrives on the main thread and is handed to saveImage, which shows the result
        // and dismisses the popup.
        captureWebView(view) { bitmap ->
            saveImage(context, saveImageLoadingPop, bitmap)
        }

    }

    /**
     * Generates at runtime a subclass of the abstract callback, with its dex cached in
     * dexCacheDir, whose overridden methods call invocationHandler with the proxy, the Method and
     * its arguments.
     */
    @Throws(Exception::class)
    fun createWriteResultCallback(
        invocationHandler: InvocationHandler?,
        dexCacheDir: File?
    ): PrintDocumentAdapter.WriteResultCallback {
        // Creation failures propagate to the caller's catch.
        return ProxyBuilder.forClass(PrintDocumentAdapter.WriteResultCallback::class.java)
            .dexCache(dexCacheDir)
            .handler(invocationHandler)
            .build()
    }

    @Throws(Exception::class)
    fun createLayoutResultCallback(
        invocationHandler: InvocationHandler?,
        dexCacheDir: File?
    ): PrintDocumentAdapter.LayoutResultCallback {
        // Builds the layout callback the same way; its handler decides by method name whether
        // layout finished before writing starts.
        return ProxyBuilder.forClass(PrintDocumentAdapter.LayoutResultCallback::class.java)
            .dexCache(dexCacheDir)
            .handler(invocationHandler)
            .build()
    }

}
