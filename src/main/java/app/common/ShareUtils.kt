/*
 * Formats server timestamps and builds Android share intents for text, URLs, image paths, files
 * and bitmaps. Each function stands alone and shares no state: it builds an ACTION_SEND or
 * ACTION_SEND_MULTIPLE intent, attaches text or content URIs, and starts an activity, usually
 * through a system chooser. File content goes out as FileProvider URIs, using the authority
 * package name plus ".provider" or ".fileprovider", so the manifest must declare the matching
 * provider.
 */
package app.common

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
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.TimeUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

object ShareUtils {


    /**
     * Takes the timestamp in seconds. The year is dropped when it matches the current year, and
     * kept otherwise.
     */
    fun formatMillis(servertime: Long): String {
        val time: String
        val currentYear = Calendar.getInstance()[Calendar.YEAR]
        val serverData = Calendar.getInstance()
        // Converts seconds to milliseconds, so 90 becomes 90000.
        serverData.timeInMillis = servertime * 1000
        if (currentYear == serverData[Calendar.YEAR]) {
            time = TimeUtils.millis2String(
                servertime * 1000,
                "MM/dd HH:mm"
            )
        } else {
            time = TimeUtils.millis2String(
                servertime * 1000,
                "yyyy/MM/dd HH:mm"
            )
        }
        return time
    }

    fun shareImages(context: Context, urls: List<String>?) {
        // A null or empty list returns without showing any UI.
        if (urls.isNullOrEmpty()) return
        val imageUris = ArrayList<Uri>()
        for (i in urls.indices) {
            try {
                val uri: Uri
                // On Android Q and later the path is resolved through MediaFileTypes.getMediaUri
                // and parsed. Older versions wrap the raw path with FileProvider instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    uri = Uri.parse(MediaFileTypes.getMediaUri(context, urls[i]))
                } else {
                    uri = FileProvider.getUriForFile(
                        context, "${context.packageName}.provider",
                        File(urls[i])
                    )
                }
                imageUris.add(uri)
            } catch (ex: Exception) {
                // A path that fails is skipped so the rest still share. If every path fails, the
                // chooser still opens with an empty list.
                ex.printStackTrace()
            }
        }

        val shareIntent = Intent().apply {
            action = Intent.ACTION_SEND_MULTIPLE
            putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris)
            // The wildcard type allows images of mixed formats in one share.
            type = "*/*"
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        try {
            context.startActivity(Intent.createChooser(shareIntent, "Share Image using"))
        } catch (ex: ActivityNotFoundException) {
            ToastHelper.showShort("No application found to open this file.")
        }
    }

    @SuppressLint("IntentReset")
    fun shareText(context: Context, title: String, content: String) {
        val intentToShare = Intent(Intent.ACTION_SEND)
        // Title and content are joined with no separator, so "A" and "b" become "Ab".
        intentToShare.putExtra(Intent.EXTRA_TEXT, title + content)
        intentToShare.type = "text/plain"
        // No chooser title is given, and no exception is caught here.
        context.startActivity(Intent.createChooser(intentToShare, null))
    }

    fun shareUrlToPackage(activity: Activity, url: String, packageName: String) {
        LogUtils.eTag("tabShow","shareUrl to ${packageName}")
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        // Restricts delivery to the named app. If that app is missing, startActivity throws, and
        // the catch only prints the error, so the user sees nothing.
        shareIntent.setPackage(packageName)
        try{
            activity.startActivity(shareIntent)
        }catch(ex:Exception){
            ex.printStackTrace()
        }
    }

    fun shareUrlWithCallback(activity: Activity, url: String, receiver: Intent) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        // Request code 0 with FLAG_UPDATE_CURRENT means repeated calls reuse one PendingIntent and
        // replace its extras. On Android S and later it must be mutable so the system can add the
        // chosen component before broadcasting to the receiver.
        val pintent = PendingIntent.getBroadcast(
            activity,
            0,
            receiver,
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE
            } else {
                PendingIntent.FLAG_UPDATE_CURRENT
            }
        )
        // The chooser fires the callback broadcast through this IntentSender after the user picks
        // a target.
        activity.startActivity(Intent.createChooser(shareIntent, "", pintent.intentSender))
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(IOException::class)
    fun createImageFile(): File {
        // Create an image file name
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss").format(Date())
        val imageFileName = "JPEG_" + timeStamp + "_"
        val storageDir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), AppUtils.getAppName()
        )
        // The result of mkdirs is ignored. If the directory cannot exist, createTempFile throws an
        // IOException to the caller.
        storageDir.mkdirs()

        // createTempFile inserts random characters between prefix and suffix, so calls made within
        // the same second still get distinct names.
        return File.createTempFile(
            imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        )
    }

    fun shareUrl(activity: Activity, url: String) {
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.putExtra(Intent.EXTRA_TEXT, url)
        shareIntent.type = "text/plain"
        activity.startActivity(Intent.createChooser(shareIntent, null))
    }

    fun shareFile(
        context: Context?,
        title: String?,
        file: File,
        failedToast: String = "",
        shareType: String = "application/vnd.ms-excel"
    ) {
        //分享文件
        if (context == null) return
        if (file.exists()) {
            val shareIntent = Intent(Intent.ACTION_SEND)
            // The authority suffix here is ".fileprovider", while the other functions use
            // ".provider".
            val aUri = FileProvider.getUriForFile(context, "${AppUtils.getAppPackageName()}.fileprovider", file)
            shareIntent.putExtra(Intent.EXTRA_STREAM, aUri)
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            shareIntent.type = shareType
            // Assigning flags replaces every earlier flag, including the read grant added above,
            // so the grant is added again after it. NEW_TASK lets a non-Activity context start it.
            shareIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            context.startActivity(Intent.createChooser(shareIntent, "分享文件"))

        } else {
            // With the default argument this toast shows an empty message.
            ToastHelper.showShort(failedToast)
        }
    }

    fun shareBitmap(context: Context, bitmap: Bitmap, fileSaveName: String?) {

        try {
            // The file name is always "temp" plus the extension, so each call overwrites the
            // previous file. An empty name gives "temp.jpg".
            val saveFile = File(
                context.externalCacheDir, "temp"
                        + (when {
                    fileSaveName?.isEmpty() == true -> ".jpg"
                    else -> fileSaveName
                }), // Extension
            )

            // Pick the compress format from the extension
            val format: Bitmap.CompressFormat = when (fileSaveName?.lowercase()) {
                ".png" -> Bitmap.CompressFormat.PNG
                ".jpg" -> Bitmap.CompressFormat.JPEG
                ".jpeg" -> Bitmap.CompressFormat.JPEG
                ".webp" -> Bitmap.CompressFormat.WEBP
                ".gif" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.JPEG
            }
            // PNG is lossless, so its quality value of 100 has no effect on the output.
            val quality: Int = when (format) {
                Bitmap.CompressFormat.PNG -> 100
                Bitmap.CompressFormat.JPEG -> 90
                Bitmap.CompressFormat.WEBP -> 80
                else -> {
                    90
                }
            }

            val fostream = FileOutputStream(saveFile)
            bitmap.compress(format, quality, fostream)
            fostream.flush()
            fostream.close()

            // externalCacheDir must be covered by the path configuration of the ".provider"
            // authority.
            val uriForFile = FileProvider.getUriForFile(
                context,
                context.applicationContext.packageName + ".provider",
                saveFile
            )

            Intent(Intent.ACTION_SEND).apply {
                setType("image/*")
                putExtra(Intent.EXTRA_STREAM, uriForFile)
                context.startActivity(
                    Intent.createChooser(
                        this,
                        "Share image using"
                    )
                )
            }
        } catch (e: IOException) {
            // Only IOException is caught. Other exceptions, such as a failure in getUriForFile,
            // reach the caller.
            e.printStackTrace()
        }


    }

}
