/*
 * Grabs a cover frame from a video download, either partway through the download or once it has
 * finished, and writes it as a compressed image under AppConfig.videoImageFile, named after the
 * download. extractFrameFromTSFolder uses the shared downList and the download progress to decide
 * whether to run, then does the extraction on an IO thread. extractDownloadedFolder does the same
 * work on the caller's thread and returns a status string. Both discard frames that isFlatFrame
 * judges flat. isFlatFrame uses blurBitmap, averageColor and colorDistance to compare each pixel
 * with the average of its 3×3 neighbourhood.
 */
package com.fs.libdownload.utils

import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import com.fs.base_lib.config.AppConfig
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ThreadUtils
import com.fs.libdownload.aria.AriaOption
import com.fs.room.entry.XdmDownLoadBean
import java.io.File
import java.io.FileOutputStream
import java.io.FilenameFilter

class VideoImageUtils {
    companion object {
        /**
         * Holds the names of downloads that already had a cover attempt started. The first call
         * for a name runs whatever the progress is; later calls run only inside the progress
         * windows below.
         */
        var downList = ArrayList<String>()

        fun extractFrameFromTSFolder(xdmDownLoadBean: XdmDownLoadBean) {
            val saveM3u8 = !downList.contains(xdmDownLoadBean.fileName)

            // The windows are in bytes. For example, 5*1024*1024 = 5,242,880 up to 6,291,456. An
            // m3u8 at 10,500,000 bytes falls in the second window, so another frame is taken and
            // overwrites the earlier cover now that more data exists.
            val currentProgressM3u8 =
                xdmDownLoadBean.mineType == "m3u8" && (xdmDownLoadBean.currentProgress in (5 * 1024 * 1024L)..(6 * 1024 * 1024L)
                        || xdmDownLoadBean.currentProgress in (10 * 1024 * 1024L)..(11 * 1024 * 1024L)
                        || xdmDownLoadBean.currentProgress in (20 * 1024 * 1024L)..(21 * 1024 * 1024L))

            // MP4 windows sit at 50, 100 and 150 MiB. mineType must equal "m3u8" or "mp4" exactly;
            // any other type gets only the first-time attempt.
            val currentProgressMp4 =
                xdmDownLoadBean.mineType == "mp4" && (xdmDownLoadBean.currentProgress in (50 * 1024 * 1024L)..(52 * 1024 * 1024L)
                        || xdmDownLoadBean.currentProgress in (100 * 1024 * 1024L)..(102 * 1024 * 1024L)
                        || xdmDownLoadBean.currentProgress in (150 * 1024 * 1024L)..(151 * 1024 * 1024L))

            val isCurrentProgress = currentProgressM3u8 || currentProgressMp4

            if (saveM3u8 || isCurrentProgress) {
                val backgroundTask = object : ThreadUtils.SimpleTask<Unit>() {
                    override fun doInBackground() {
                        // 异步操作的代码
                        LogUtils.eTag(
                            "切片获取封面",
                            AppConfig.videoImageFile.absolutePath + "/" + xdmDownLoadBean.fileName + ".png"
                        )
                        val fileName = xdmDownLoadBean.fileName
                        // m3u8 segments are read from the hidden folder "." + name + "_0". mp4 is
                        // read from the partial file ending ".mp4.0.part".
                        var downFilePath = if (xdmDownLoadBean.mineType == "m3u8") {
                            AriaOption.videoDownloadDir?.absolutePath + "/." + xdmDownLoadBean.fileName + "_0"
                        } else {
                            AriaOption.videoDownloadDir?.absolutePath + "/" + xdmDownLoadBean.fileName + ".mp4.0.part"
                        }

                        // The name is recorded before extraction, so an attempt that finds no
                        // frame still counts as the first one.
                        downList.add(fileName)

                        if (xdmDownLoadBean.mineType == "m3u8") {
                            val downFileFolder = File(downFilePath)
                            // The ".ts" match ignores case. listFiles returns null for a missing
                            // folder, and isNullOrEmpty below handles that case.
                            val fs = downFileFolder.listFiles(FilenameFilter { dir, name ->
                                val fileName = name.lowercase()
                                fileName.endsWith(".ts")
                            })

                            if (!fs.isNullOrEmpty()) {
                                // File.listFiles does not guarantee any order, so fs[0] is
                                // whichever segment the listing yields first.
                                val firstTsFile = fs[0]
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(firstTsFile.absolutePath)
                                    // 从2秒的时间截取帧图片
                                    var firstFrame = retriever.getFrameAtTime(
                                        2_000_000,
                                        MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                    )
                                    // Times are in microseconds, so the first try is at 2 s. If
                                    // that frame is flat, the next try is at 4 s; each try takes
                                    // the nearest sync frame.
                                    if (firstFrame != null) {
                                        if (isFlatFrame(firstFrame)) {
                                            // 如果帧图片是单色或纯黑色，则尝试从下一个时间截取
                                            firstFrame = retriever.getFrameAtTime(
                                                4_000_000,
                                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                            )
                                        }
                                    }

                                    // 保存第一帧图片到本地文件
                                    if (firstFrame != null && !isFlatFrame(firstFrame)) {
                                        // The output is JPEG data at quality 30 under a ".png"
                                        // name. FileOutputStream truncates any earlier cover of
                                        // the same name.
                                        val fos =
                                            FileOutputStream(AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png")
                                        firstFrame.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            30,
                                            fos
                                        )
                                        fos.close()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                } finally {
                                    retriever.release()
                                }
                            }
                            // Returning here ends doInBackground, so the m3u8 case never reaches
                            // the mp4 branch.
                            return
                        } else {
                            if (isFileExists(downFilePath)) {
                                val retriever = MediaMetadataRetriever()
                                try {
                                    retriever.setDataSource(downFilePath)
                                    // Time 0 with OPTION_CLOSEST_SYNC gives the keyframe at the
                                    // start of the partial file.
                                    var firstFrame = retriever.getFrameAtTime(
                                        0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                    )
                                    if (firstFrame != null) {
                                        if (isFlatFrame(firstFrame)) {
                                            // 如果帧图片是单色或纯黑色，则重新截取
                                            firstFrame = retriever.getFrameAtTime(
                                                0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                                            )
                                        }
                                    }

                                    // 保存第一帧图片到本地文件
                                    if (firstFrame != null && !isFlatFrame(firstFrame)) {
                                        val fos =
                                            FileOutputStream(AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png")
                                        firstFrame.compress(Bitmap.CompressFormat.JPEG, 30, fos)
                                        fos.close()
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    LogUtils.eTag("切片获取封面mp4", e.message)
                                } finally {
                                    retriever.release()
                                }
                            }
                        }
                    }

                    override fun onSuccess(result: Unit?) {

                    }
                }
                // Runs on the ThreadUtils IO pool. onSuccess is empty, so the caller receives no
                // result or completion signal.
                ThreadUtils.executeByIo(backgroundTask)
            }


        }

        /**
         * Returns the saved cover path on success and "bad:image" when an exception is thrown.
         * Returns "" when the file is missing, or when the frame is null or flat. isFlatFrame's
         * per-pixel work runs on the calling thread.
         */
        fun extractDownloadedFolder(fileName: String, filePath: String): String {
            LogUtils.eTag(
                "切片获取封面",
                AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png"
            )
            if (isFileExists(filePath)) {
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(filePath)

                    var firstFrame = retriever.getFrameAtTime(
                        0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                    )
                    if (firstFrame != null) {
                        if (isFlatFrame(firstFrame)) {
                            // 如果帧图片是单色或纯黑色，则重新截取
                            firstFrame = retriever.getFrameAtTime(
                                0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC
                            )
                        }
                    }
                    // 保存第一帧图片到本地文件
                    if (firstFrame != null && !isFlatFrame(firstFrame)) {
                        val fos =
                            FileOutputStream(AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png")
                        firstFrame.compress(Bitmap.CompressFormat.JPEG, 30, fos)
                        fos.close()
                        LogUtils.eTag(
                            "切片获取封面:",
                            "获取封面成功" + AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png"
                        )
                        // The finally block still releases the retriever before this return
                        // completes.
                        return AppConfig.videoImageFile.absolutePath + "/" + fileName + ".png"
                    } else {
                        LogUtils.eTag("切片获取封面:", "获取封面失败")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    LogUtils.eTag("切片获取封面:Err", e.message)
                    return "bad:image"
                } finally {
                    retriever.release()
                }
            } else {
                LogUtils.eTag("切片获取封面", "isFileExists")
            }
            return ""
        }

        /**
         * A null or empty path counts as existing, so callers go on to open it.
         */
        fun isFileExists(saveDir: String?): Boolean {
            if (TextUtils.isEmpty(saveDir)) {
                return true
            }
            val file = File(saveDir)
            return file.exists()
        }


        /**
         * This is a 3×3 box blur of the interior pixels; the outermost row and column of the
         * output are never written. If w or h is below 3 the loops are empty. With w = 4, x runs
         * over 1 and 2 only.
         */
        fun blurBitmap(inputBitmap: Bitmap, w: Int, h: Int): Bitmap {

            val outputBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)

            for (x in 1 until w - 1) {
                for (y in 1 until h - 1) {
                    val pixels = IntArray(9)
                    // A stride of 3 copies the 3×3 block, with its top-left at (x-1, y-1), row by
                    // row into pixels[0..8].
                    inputBitmap.getPixels(pixels, 0, 3, x - 1, y - 1, 3, 3)
                    val averageColor = averageColor(pixels)
                    outputBitmap.setPixel(x, y, averageColor)
                }
            }

            return outputBitmap
        }

        // 辅助函数：计算颜色数组的平均值
        fun averageColor(pixelArray: IntArray): Int {
            // The channel sums are divided with integer division, which truncates. For example,
            // eight reds of 10 and one of 11 give 91/9 = 10. Alpha is ignored, and Color.rgb
            // returns an opaque colour.
            var r = 0
            var g = 0
            var b = 0
            for (color in pixelArray) {
                r += Color.red(color)
                g += Color.green(color)
                b += Color.blue(color)
            }
            val size = pixelArray.size
            return Color.rgb(r / size, g / size, b / size)
        }

        // 辅助函数：计算两个颜色之间的距离
        fun colorDistance(color1: Int, color2: Int): Int {
            // This is the mean absolute channel difference, ranging from 0 to 255. Pure red
            // against black gives (255+0+0)/3 = 85, which is above isFlatFrame's default threshold
            // of 50.
            val rDistance = Math.abs(Color.red(color1) - Color.red(color2))
            val gDistance = Math.abs(Color.green(color1) - Color.green(color2))
            val bDistance = Math.abs(Color.blue(color1) - Color.blue(color2))
            return (rDistance + gDistance + bDistance) / 3
        }

        // 辅助函数：检查帧图片是否是单色或纯黑色
        fun isFlatFrame(bitmap: Bitmap, threshold: Int = 50): Boolean {
            // Allocates an int per pixel plus a blurred bitmap of the same size. A 1920×1080 frame
            // means 2,073,600 entries and as many getPixel calls.
            val pixels = IntArray(bitmap.width * bitmap.height)

            // 1. 获取输入图片的像素数据
            bitmap.getPixels(
                pixels,
                0,
                bitmap.width,
                0,
                0,
                bitmap.width,
                bitmap.height
            )

            // 2. 对输入图片应用模糊滤镜，得到同样大小的新图片
            val outputBitmap = blurBitmap(bitmap, bitmap.width, bitmap.height)

            // 3. 逐像素与模糊后的图片比较
            for (x in pixels.indices) {
                // The flat index maps to column x % width and row x / width. With width 4, index 6
                // maps to (2, 1).
                val color = pixels[x]
                val blurredColor =
                    outputBitmap.getPixel(x % bitmap.width, x / bitmap.width)

                // 4. 计算像素值与模糊值之间的距离，并检查是否大于阈值
                val distance = colorDistance(color, blurredColor)
                // A single pixel more than the threshold away from its neighbourhood average marks
                // the frame as not flat. The result is true only if every pixel stays within the
                // threshold, as in uniform images or smooth gradients.
                if (distance > threshold) {
                    return false
                }
            }
            return true
        }
    }
}
