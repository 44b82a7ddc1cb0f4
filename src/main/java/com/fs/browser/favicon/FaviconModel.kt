/*
 * Loads a site's icon into an ImageView by looking in three places in turn: an in-memory LRU cache
 * keyed by host, then a PNG file named after the host in the app's files directory, then a Glide
 * network fetch. The view's tag is set to the requested URL, and each result is applied only while
 * the tag still matches, so a reused view does not show an icon from an earlier request.
 * Downloaded icons are cropped to a circle and passed to cacheFaviconForUrl, which fills both the
 * memory cache and the file so later calls find them sooner.
 */
package com.fs.browser.favicon

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.util.Log
import android.util.LruCache
import android.widget.ImageView
import androidx.core.net.toUri
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import app.common.BitmapUtils
import app.common.UrlUtils
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

object FaviconModel {
    /**
     * sizeOf returns byteCount, so the cap is 5 * 1024 * 1024 = 5,242,880 bytes. For example, a
     * 64x64 ARGB_8888 bitmap costs 64*64*4 = 16,384 bytes, so about 320 such icons fit before the
     * least recently used entries are evicted.
     */
    private val memoryCache: android.util.LruCache<String, Bitmap> = object : android.util.LruCache<String, Bitmap>(5 * 1024 * 1024) {
        // 5MiB memory cap

        override fun sizeOf(key: String, value: Bitmap): Int {
            // The cache size will be measured in bytes rather than number of items.
            return value.byteCount
        }
    }
    /**
     * One Options instance with default fields is reused for every file decode, so decodeFile
     * returns a full-size bitmap.
     */
    private val decodeOptions = BitmapFactory.Options()

    // Only request an icon fetch over the network once per host per run.
    private val pendingHosts: MutableList<String> = ArrayList<String>()

    /**
     * Keys are hosts, so every URL on the same host shares one entry.
     */
    private fun putIntoMemCache(key: String, bitmap: Bitmap) {
        synchronized(memoryCache) {
            LogUtils.dTag("favicon", "Caching icon for $key, ${bitmap}")
            memoryCache.put(key, bitmap)
        }
    }

    /**
     * The tag passed in is the URL that faviconForUrl stored on the view. If the view has since
     * been given another URL, the late result is dropped. A null bitmap falls back to the
     * faviconId resource.
     */
    private fun  applyIconIfTagMatches(
        imageView: ImageView,
        faviconId: Int,
        gifDrawable: Bitmap?,
        tag: String
    ) {
        if (imageView.tag == tag) {
            if (gifDrawable != null) {
                imageView.setImageBitmap(gifDrawable)
            } else {
                imageView.setImageResource(faviconId)
            }
        }
    }
    fun faviconForUrl(imageView: ImageView, url: String, faviconId: Int = R.drawable.url_background_def_icon) {
        // The tag is set before any async work so that callbacks for older URLs fail the tag
        // check.
        imageView.tag = url
        val setIconToImageViewTask: (Bitmap?, String) -> Unit = {
            gifDrawable:Bitmap?,tag:String ->
            applyIconIfTagMatches(imageView, faviconId,gifDrawable, tag)
        }
        val uri = url.toUri().toValidUri()
        // A URL that yields no valid uri shows the default icon at once.
        if (uri == null) {
            setIconToImageViewTask(null, url)
            return
        }

        val cachedBitmap = getFaviconFromMemCache(uri.host)

        if (cachedBitmap != null) {
            // A memory hit is applied synchronously on the calling thread.
            setIconToImageViewTask(cachedBitmap, url)
        } else {
            //从文件中尝试获取
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // This is the same host + ".png" name that cacheFaviconForUrl writes, so a saved
                // download is found here next time.
                val saveFileName = "${uri.host}.png"
                val file = File(com.blankj.utilcode.util.Utils.getApp().filesDir, saveFileName)
                //本地没有则尝试获取
                if (!file.exists()) {
                    if (!pendingHosts.contains(uri.host) && NetworkUtils.isAvailable()) {
                        pendingHosts.add(uri.host)
                        com.bumptech.glide.Glide.with(com.blankj.utilcode.util.Utils.getApp())
                            .asBitmap()
                            .load(UrlUtils.getFaviconUrl(uri.host, 64))
                            .into(object : SimpleTarget<Bitmap>() {
                                override fun onResourceReady(
                                    resource: Bitmap,
                                    transition: Transition<in Bitmap>?
                                ) {
                                    // The cropped bitmap is both shown and cached, so later memory
                                    // and file hits return the circular version.
                                    val newBm = BitmapUtils.cropCircle(resource)
                                    setIconToImageViewTask(newBm, url)
                                    cacheFaviconForUrl(url,newBm)
                                    LogUtils.eTag("favicon", "从google 在线获取图片：${uri.host}, ${newBm?.hashCode()}")
                                }

                                override fun onLoadFailed(errorDrawable: Drawable?) {
                                    super.onLoadFailed(errorDrawable)
                                    setIconToImageViewTask(null, url)
                                    LogUtils.eTag("favicon", "从google 在线获取图片：${uri.host}, ${null}")
                                }
                            })
                    } else {
                        // The host was already requested or there is no network, so the default
                        // icon is shown.
                        withContext(Dispatchers.Main) {
                            setIconToImageViewTask(null, url)
                        }
                    }
                } else {
                    val storedFavicon =
                        BitmapFactory.decodeFile(file.path, decodeOptions) //load from local file
                    // decodeFile returns null for an unreadable file; in that case nothing is
                    // cached and the view is left as it is.
                    if (storedFavicon != null) {
                        putIntoMemCache(uri.host, storedFavicon)
                        withContext(Dispatchers.Main) {
                            setIconToImageViewTask(storedFavicon, url)
                        }
                    }
                    LogUtils.eTag("favicon", "从文件中加载：${uri.host},${storedFavicon?.hashCode()}")
                }
            }

        }
    }

    /**
     * This takes the same lock as putIntoMemCache. Each get marks the entry as most recently used.
     */
    fun getFaviconFromMemCache(host: String): Bitmap? {
        synchronized(memoryCache) {
            LogUtils.dTag("favicon", "getFaviconFromMemCache: $host, ${memoryCache.get(host)}")
            return memoryCache.get(host)
        }
    }

    /**
     * 缓存图标到内存和文件，返回文件路径
     *
     */
    fun cacheFaviconForUrl(url: String, favicon: Bitmap): String {
        val uri = url.toUri().toValidUri()
        // An invalid URL returns "" without caching anything.
        if (uri == null) return ""

        // The writes run asynchronously, so the returned path may not exist yet when the caller
        // gets it.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            putIntoMemCache(uri.host, favicon)

            // Any existing file for the host is overwritten.
            val stream = FileOutputStream(File(com.blankj.utilcode.util.Utils.getApp().filesDir, uri.host + ".png"))
            try {
                // PNG is lossless, so compress ignores the quality value of 100.
                stream.use { out ->
                    favicon.compress(Bitmap.CompressFormat.PNG, 100, out) // 保存为 PNG 格式
                    out.flush()
                }
            } catch (e: Throwable) {
                Log.e("Closeable", "Unable to parse results", e)
            }
        }
        // The path is built the same way as the file above; for example, host example.com gives
        // <filesDir>/example.com.png.
        return com.blankj.utilcode.util.Utils.getApp().filesDir.toString() + "/" + uri.host + ".png" ?: ""
    }
}
