/*
 * Routes a downloaded item to a viewer, installer, unzipper or external app, based on its file
 * extension or its media type. playMedias dispatches on mineType. Images, gifs and m3u8/mp4 videos
 * are narrowed and sorted newest first by getCompleteImageList, then the tapped item's position is
 * found by filePath and sent to the media router. Audio goes to the music detail screen, and
 * "ohter" falls through to openFile. openFile picks a handler from the name's extension, and APK
 * installs (when permission is missing) and zip extraction wait for a confirmation dialog. Intents
 * from OpenFiles are launched through startActivitySafely.
 */
package com.fs.xdm.download

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.fs.base_lib.utils.OpenFiles
import com.fs.base_lib.utils.VideoTypeUtils
import com.fs.base_lib.widget.dialog.CusDialog
import com.fs.base_lib.widget.dialog.showNoTitleCusAlertDialog
import com.fs.controler.bean.MediaBeanImp
import com.fs.controler.router.MediaRouter
import com.fs.file.manager.dialog.LoadingProgressPop
import com.fs.file.manager.ui.PdfReaderActivity
import com.fs.file.manager.ui.StorageFileManageActivity
import com.fs.file.manager.ui.TxtReaderActivity
import com.fs.file.manager.utils.FileManagerUtils
import com.fs.file.manager.utils.MediaFileRouter
import com.fs.file.manager.utils.ZipProgressUtil
import com.fs.room.bean.MediaBean
import com.fs.room.entry.XdmDownLoadBean
import com.quatelin.libbase.widget.QMUIRadiusImageView
import com.safedk.android.utils.Logger
import onebrowser.downloader.player.R
import java.io.File

object OpenDownloadedUtils {
    /**
     * Holds the latest APK-permission or unzip confirmation dialog; each new prompt replaces the
     * reference.
     */
    private var alertDialog: CusDialog? = null

    // Newest first; with no types given, all items are kept
    fun getCompleteImageList(customTypes: Array<String>?,items: List<XdmDownLoadBean>):MutableList<XdmDownLoadBean>{
        val list = if(customTypes == null ||customTypes.isEmpty()){
            items.sortedByDescending { it.createTime }.toMutableList()
        }else{
            items.filter {
                // Matching is exact string equality on mineType, so with ["image","gif"] an item
                // typed "gif" is kept but "GIF" is not.
                customTypes.contains(it.mineType)
            }.sortedByDescending { it.createTime }.toMutableList()
        }
        return list
    }

    fun openFile(item: XdmDownLoadBean, activity: Activity) {
        try {
            // The suffix is rebuilt from the name on every call, overwriting any stored value:
            // "report.final.PDF" gives ".PDF", and a name with no dot such as "readme" gives
            // ".readme" because substringAfterLast returns the whole string.
            item.suffix = "."+item.name.substringAfterLast(".")
            // The first matching category wins, so the order of these checks decides how a file is
            // handled.
            if (VideoTypeUtils.isWord(item.suffix)) {
                startActivitySafely(activity,OpenFiles.getWordIntent(item.filePath, activity))
            } else if (VideoTypeUtils.isXsl(item.suffix)) {
                startActivitySafely(activity,OpenFiles.getExcelIntent(item.filePath, activity))
            } else if (VideoTypeUtils.isPPT(item.suffix)) {
                startActivitySafely(activity,OpenFiles.getPPTIntent(item.filePath, activity))
            } else if (VideoTypeUtils.isPdf(item.suffix)) {
                // PDF and text files open in in-app readers rather than through an external
                // intent.
                PdfReaderActivity.intentFor(activity,item.filePath)
            } else if (VideoTypeUtils.isTXT(item.suffix)) {
                TxtReaderActivity.intentFor(activity,item.filePath)
            } else if (VideoTypeUtils.isApk(item.suffix)) {
                // On Android 8.0 and later, installing needs the unknown-sources permission;
                // without it a dialog is shown and the install runs only from its callback.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !activity.packageManager?.canRequestPackageInstalls()!!) {
                alertDialog = showNoTitleCusAlertDialog(activity,
                    activity.getString(R.string.install_apk_permission),
                    right = activity.getString(com.fs.xdm.R.string.ok),
                    isCancelable = true
                ) {
                    // Only a callback value of 1 proceeds to the install; any other value leaves
                    // the file untouched.
                    if (it == 1) {
                        FileManagerUtils.installApk(item, activity)
                    }
                }
                    // Returning here keeps the install below from running before the user
                    // confirms.
                    return
                }
                FileManagerUtils.installApk(item, activity)
            } else if (VideoTypeUtils.isCompressedFile(item.suffix)) {
               // Only zip archives are extracted in-app after confirmation; other compressed
               // formats go to an external app.
               if(VideoTypeUtils.isZip(item.suffix)){
                    alertDialog = showNoTitleCusAlertDialog(activity,
                        activity.getString(R.string.want_to_unzip),
                        right = activity.getString(com.fs.xdm.R.string.ok),
                        isDismiss = true, isCancelable = true
                    ) {
                        if (it == 1) {
                            unzipFile(activity, item.filePath, item.name)
                        }
                    }
                }else{
                   startActivitySafely(activity, OpenFiles.getZipIntent(item.filePath, activity))
                }
            } else {
                startActivitySafely(activity, OpenFiles.getUnkownIntent(item.filePath, activity))
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @SuppressLint("SetTextI18n")
    private fun unzipFile(activity:Activity,zipFilePath:String,fileName:String) {
        val pop = LoadingProgressPop(activity)
        // The target folder is the unzip root plus the name without its last extension:
        // "photos.zip" gives ".../photos" and "a.b.zip" gives ".../a.b".
        val unzippath =FileManagerUtils.getUnzipDirPath()+File.separator+ fileName.substringBeforeLast(".")
        ZipProgressUtil.getInstance().unzipFile(zipFilePath,unzippath,object :
            ZipProgressUtil.ZipListener {
            override fun zipStart() {
                pop?.showPopupWindow()
                pop?.setText("${activity.resources?.getString(R.string.unzip)} ${0}%")
            }

            override fun zipSuccess() {
                pop?.dismiss()
                // After extraction, the file manager opens on the extracted folder.
                StorageFileManageActivity.intentFor(activity,unzippath)
            }

            // On failure the progress popup closes with no message to the user.
            override fun zipFail() {
                pop?.dismiss()
            }

            override fun zipProgress(progress: Int) {
                pop?.setText("${activity.resources?.getString(R.string.unzip)} ${progress}%")
            }
        })
    }

    /**
     * The receiver may be null. It is passed as-is to the image, video and audio routers, but the
     * "ohter" branch skips a null activity. A null item or an unlisted mineType does nothing.
     */
    fun Activity?.playMedias(item:XdmDownLoadBean?,items:List<XdmDownLoadBean>?,sharedView:View?){
        if(item == null)return
        try{
            // A failed lookup yields null, so the media opens without the scale-up animation.
            val shareViewIcon =  try {  sharedView?.findViewById<QMUIRadiusImageView>(com.fs.xdm.R.id.downloadVideoIcon)}catch (e:java.lang.Exception){e.printStackTrace();null}
            val valusOption = shareViewIcon?.let {
                // The animation starts from the icon's centre at zero size; a 200x100 icon starts
                // at (100, 50).
                ActivityOptionsCompat.makeScaleUpAnimation(
                    it,
                    it.width/2,
                    it.height/2,
                    0,
                    0
                )
            }
            when(item.mineType) {
                "image", "gif" -> {
                    if (items != null) {
                        // The filtered list shadows the parameter so that the index below points
                        // into the same list the router receives.
                        val items = getCompleteImageList(
                            arrayOf("image","gif"),
                            items
                        )
                        var index = items.indexOfFirst {
                            it.filePath == item.filePath
                        }
                        // If the tapped item is absent from the filtered list, playback starts at
                        // the first entry.
                        if (index < 0) index = 0

                        MediaRouter.playImageAboutFile(this, valusOption, index, ArrayList<MediaBean>(items))
                    }
                }
                "m3u8", "mp4" -> {
                    if (items != null) {
                        val items = getCompleteImageList(
                            arrayOf("m3u8","mp4"),
                            items
                        ).map {
                            MediaBeanImp(url = MediaBeanImp.fixMediaUrl(it.filePath)?:"", title = it.name, size = it.currentProgress
                                , sizeStr = VideoTypeUtils.getSizeStr(it.currentProgress)
                                , coverUrl = it.videoImage, duration = it.videoDuration, filePath = it.filePath,
                                newFile = it.newFile, mediaType = "video_audio",
                            )
                        }.filter { FileUtils.isFileExists(it.filePath) }
                        // The index is found after entries whose files are missing have been
                        // removed. If the tapped file itself is gone, it falls back to 0.
                        var index = items.indexOfFirst {
                            it.filePath == item.filePath
                        }
                        if (index < 0) index = 0
                        // The video list is passed as a JSON string rather than as objects.
                        MediaRouter.playVideosAboutFile(this, valusOption, index, GsonUtils.toJson(items))
                    }
                }
                "audio" -> {
                    // Audio receives the unfiltered, unsorted items list.
                    MediaFileRouter.toMusicDetail(valusOption,this,item,items)
                }
                "ohter" -> {
                    if (this != null) {
                        openFile(item, this)
                    }
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // Starts the activity only when an intent was resolved
    @JvmStatic
    fun startActivitySafely(activity: Activity, intent: Intent?) {
        // The log line is written before the null check, so it appears even when nothing is
        // launched.
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V")
        if (intent == null) return
        activity.startActivity(intent)
    }
}
