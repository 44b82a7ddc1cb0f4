/*
 * Builds Android share intents for a bitmap, a file, text or a list of images, and launches each
 * one, mostly through the system chooser. Local files are passed to other apps as FileProvider
 * content URIs, whose authority is the package name plus a suffix. That means the manifest must
 * declare a matching provider. The methods keep no shared state, and most failures are logged or
 * shown as a toast rather than thrown.
 */
package com.fs.browser.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import app.common.MediaFileTypes
import app.common.ToastHelper
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ShareUtils {
    fun shareBitmap(context: Context, bitmap: Bitmap, extension: String?) {
        try {
            // Every call writes to the same cache path, so a later share overwrites the file. An
            // empty extension names the file temp.jpg.
            val file = File(
                context.externalCacheDir, "temp"
                        + if (extension != null) if (extension.length == 0) ".jpg" else extension else null
            )
            val fOut = FileOutputStream(file)
            // The match needs the leading dot but ignores case, so ".PNG" gives PNG, while "png"
            // falls to the else branch and gives JPEG.
            val compressFormat = when (extension?.lowercase(Locale.getDefault())) {
                ".png" -> Bitmap.CompressFormat.PNG
                ".jpg", ".jpeg" -> Bitmap.CompressFormat.JPEG
                ".webp" -> Bitmap.CompressFormat.WEBP
                ".gif" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            val quality = when (compressFormat) {
                Bitmap.CompressFormat.PNG -> 100
                Bitmap.CompressFormat.JPEG -> 90
                Bitmap.CompressFormat.WEBP -> 80
                else -> 90
            }
            bitmap.compress(compressFormat, quality, fOut)
            fOut.flush()
            fOut.close()
            // getUriForFile throws IllegalArgumentException when no provider with this authority
            // covers the file's directory.
            val uri = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName.toString() + ".provider", file
            )
            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "image/*"
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            context.startActivity(Intent.createChooser(intent, "Share image using"))
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    fun shareFile(
        context: Context?, fileName: String?, file: File, failedToast: String = "",
        shareType: String = "application/vnd.ms-excel"
    ) {
        // A null context skips sharing silently. A missing file shows failedToast, which is empty
        // by default.
        if (context == null)
            return
        if (file.exists()) {
            val intent = Intent(Intent.ACTION_SEND)
            val uri = FileProvider.getUriForFile(context, AppUtils.getAppPackageName() + ".fileprovider", file)
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            intent.type = shareType
            // Assigning flags replaces every flag set so far, including the read grant above, so
            // the grant is added again on the next line. NEW_TASK lets a non-activity context
            // start the chooser.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(intent, "分享文件"))
        } else {
            ToastHelper.showShort(failedToast)
        }
    }

    fun shareText(activity: Activity, url: String) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        activity.startActivity(Intent.createChooser(intent, null))
    }

    fun shareTextWithCallback(activity: Activity, url: String,receiver: Intent) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"


        // From Android 12 on, a PendingIntent must state whether it is mutable. Mutable lets the
        // chooser add extras such as the chosen component before it broadcasts receiver. Request
        // code 0 with UPDATE_CURRENT makes calls with an equal receiver intent share one
        // PendingIntent, and the newest extras win.
        val or = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val pi = PendingIntent.getBroadcast(activity,0,receiver,or)
        activity.startActivity(Intent.createChooser(intent, "",pi.intentSender))
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        // createTempFile puts random digits between this prefix and ".jpg", so two calls in the
        // same second still get different names.
        val imageFileName = "JPEG_" + timeStamp + "_"
        // The app-named subfolder of Downloads is created here if it is missing.
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.getAppName()
        )
        // The result is ignored. If the folder cannot be made, createTempFile throws IOException
        // to the caller.
        storageDir.mkdirs()
        return File.createTempFile(
            imageFileName, /* prefix */
            ".jpg", /* suffix */
            storageDir /* directory */
        )
    }
    fun shareUrlToPackage(activity: Activity, url: String, packageName: String) {
        LogUtils.eTag("tabShow", "shareUrl to $packageName")
        val intent: Intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_TEXT, url)
        intent.type = "text/plain"
        // Naming a package skips the chooser. If that app is absent or cannot take text,
        // startActivity throws and the share is only logged.
        intent.setPackage(packageName)
        try {
            activity.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("IntentReset")
    fun shareTitleAndContent(context: Context, title: String, content: String) {
        val share_intent = Intent()
        share_intent.action = Intent.ACTION_SEND
        // No separator is added, so title "News" and content "Today" become "NewsToday".
        share_intent.putExtra(Intent.EXTRA_TEXT, title + content)
        share_intent.type = "text/plain"

        context.startActivity(Intent.createChooser(share_intent, null))
    }

    fun shareImages(context: Context, uriList: MutableList<String>?) {
            if (uriList == null || uriList.isEmpty()) {
                return
            }

            var imageUris = ArrayList<Uri>()

            for (index in uriList.indices) {
				try {
                    // From API 29 each path is resolved to a media URI string through
                    // MediaFileTypes. Older versions wrap the path itself in a FileProvider URI.
                    var uri= if (Build.VERSION.SDK_INT>=29){
                        Uri.parse(MediaFileTypes.getMediaUri(context,uriList[index]))
                    }else{
                        FileProvider.getUriForFile(context, context.packageName + ".provider", File(uriList[index]))
                    }
					imageUris.add(uri)
				}catch (e:Exception){
					// A path that fails to resolve is skipped, so imageUris can hold fewer entries
					// than uriList.
					e.printStackTrace()
				}
            }

            val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
                type = "*/*"  // 适用于各种文件类型
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)  // 授予临时访问权限
            }

            try {
                context.startActivity(Intent.createChooser(shareIntent, "Share Image using"))
            } catch (e: ActivityNotFoundException) {
                ToastHelper.showShort("No application found to open this file.")
            }
    }

}
