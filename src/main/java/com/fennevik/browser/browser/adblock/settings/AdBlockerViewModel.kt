/*
 * Backs the ad-block settings screen. It exposes the filter rows stored in the Abp database as a
 * debounced flow and switches the blocker on or off. It also updates, inserts, replaces and
 * deletes filters through AdBlocker. After a filter update, change, insert or delete, it posts
 * MsgToIncognitoEvent(3) on the default EventBus through IncognitoUtils.hasIncognito. When
 * adblockMode is 3, it rewrites AdBlockPrefs' custom filters from every database row.
 * resolveFileAsync turns a picked Uri into a File on the IO dispatcher and delivers the result
 * back on Main.
 */
package com.fennevik.browser.browser.adblock.settings

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.adblock.AbpEntity
import app.adblock.preference.AdBlockPrefs
import app.filter.AdFilter
import app.settings.BrowserSettings
import com.fs.room.utils.IncognitoUtils
import com.fs.browser.event.MsgToIncognitoEvent
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AdBlockerViewModel : ViewModel() {

    /**
     * debounce(300) emits a list only after 300 ms with no newer one, so a burst of DAO writes
     * reaches the UI as a single list.
     */
    val entities: Flow<List<AbpEntity>> = AbpDatabase.getInstance().abpDao().observeAll().debounce(300)

    /**
     * The AdBlocker singleton is looked up on first use, not when the ViewModel is built.
     */
    private val blocker by lazy { AdBlocker.getInstance() }

    fun isEnabled() = blocker.isEnabledInSettings

    fun setEnabled(boolean: Boolean) {
        blocker.isEnabledInSettings = boolean
    }

    /**
     * The incognito event and the caller's callback both run from AdBlocker's completion lambda,
     * so they happen only when the blocker reports back. The callback receives the Boolean that
     * the blocker passes.
     */
    fun updateFilter(abpEntity: AbpEntity, forceUpdate: Boolean, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            fun postFilterEvent(noImageState: Boolean) {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }

            fun onFilterUpdated(noImageState: Boolean) {
                IncognitoUtils.hasIncognito({ state -> postFilterEvent(state) })
                callback.invoke(noImageState)
            }
            blocker.updateFilter(abpEntity, forceUpdate) { onFilterUpdated(it) }
            // Mode 3 keeps a copy of the whole filter table in preferences. It is rebuilt from
            // getAll() after every update rather than patched.
            if (BrowserSettings.getInstance().adblockMode == 3) {
                AdBlockPrefs.saveCustomFilters(toFilterList(AbpDatabase.getInstance().abpDao().getAll()))
            }
        }
    }

    /**
     * The callback receives null whenever uriToFile cannot produce a file.
     */
    fun resolveFileAsync(uri: Uri?, context: Context, callback: (File?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val resolvedFile = uriToFile(uri, context)  // IO 线程获取文件
            withContext(Dispatchers.Main) {
                callback(resolvedFile)  // 回调到主线程
            }
        }
    }

    fun changeFilters(filters: List<AdFilter>) {
        viewModelScope.launch {
            fun postFilterEvent(noImageState: Boolean) {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }
            blocker.changeFilters(filters)
            IncognitoUtils.hasIncognito({ state -> postFilterEvent(state) })
        }
    }

    /**
     * Returns null for a null Uri, for any scheme other than file or content, and after a failed
     * copy or query. Exceptions are printed, not rethrown.
     */
    fun uriToFile(uri: Uri?, context: Context): File? {
        if (uri == null) return null
        var file: File? = null

        if (uri.scheme == "file") {
            file = File(uri.path)
        } else if (uri.scheme == "content") {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                var inputStream: InputStream?
                val contentResolver = context.contentResolver
                // scopedStorageFile
                val filename = queryDisplayName(context, uri)
                try {
                    // File(filename).name drops any directory part, so a display name such as
                    // "a/b/list.txt" becomes "list.txt" inside filesDir.
                    val outputFile = File(context.filesDir.absolutePath, File(filename).name)
                    // The canonical-path check rejects names like "..", which would resolve
                    // outside filesDir.
                    if (!isInsideDir(context.filesDir, outputFile)) {
                        throw IOException("Invalid file name: $filename")
                    }
                    inputStream = contentResolver.openInputStream(uri)
                    val fos = FileOutputStream(outputFile)
                    // FileUtils.copy exists only from API 29 on, which the surrounding Q check
                    // guarantees.
                    FileUtils.copy(inputStream!!, fos)
                    try {
                        fos.close()
                        inputStream.close()
                        file = outputFile
                    } catch (e: IOException) {
                        file = outputFile
                        e.printStackTrace()
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else {
                val cursor: Cursor? = context.contentResolver.query(
                        uri, arrayOf(MediaStore.Images.ImageColumns.DATA),
                        null, null, null
                )
                var fileStr: String? = null
                try {
                    // Only the first row's DATA column is read. A null or empty path leaves file
                    // as null.
                    if (cursor != null && cursor.moveToFirst()) {
                        val columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA)
                        fileStr = cursor.getString(columnIndex)
                        cursor.close()
                        if (!fileStr.isNullOrEmpty()) file = File(fileStr)
                    }
                } catch (ignored: Exception) {
                    ignored.printStackTrace()
                } finally {
                    cursor?.close()
                }
            }
        }


        return file
    }

    fun deleteFilterFile(abpEntity: AbpEntity) {
        viewModelScope.launch(Dispatchers.IO) {
            fun postDeleteEvent(noImageState: Boolean) {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }

            fun onDeleteDone(noImageState: Boolean) {

            }
            AbpDatabase.getInstance().abpDao().delete(abpEntity)
            // File.delete() returns false without throwing when the path no longer exists, so a
            // missing file does not stop the rest of the cleanup.
            val file: File? = File(abpEntity.path)
            file?.delete()
            IncognitoUtils.hasIncognito({ state -> postDeleteEvent(state) })
            // updateAll runs after the row is removed, so the blocker reloads only the remaining
            // filters.
            AdBlocker.getInstance().updateAll { onDeleteDone(it) }
            if (BrowserSettings.getInstance().adblockMode == 3) {
                AdBlockPrefs.saveCustomFilters(toFilterList(AbpDatabase.getInstance().abpDao().getAll()))
            }
        }
    }

    fun toFilterList(all: List<AbpEntity>): List<AdFilter> {
        val adFilterList = ArrayList<AdFilter>()
        for (abpEntity in all) {
            // A null title becomes an empty string; the url and enabled flag are copied as they
            // are.
            adFilterList.add(AdFilter(abpEntity.title?: "", abpEntity.url, abpEntity.enabled))
        }
        return adFilterList
    }

    private fun isInsideDir(baseDir: File, target: File): Boolean {
        val basePath = baseDir.canonicalPath
        val targetPath = target.canonicalPath
        // The separator is appended so that a sibling such as "/data/files2" does not match base
        // "/data/files". A target equal to the base itself is also rejected.
        return targetPath.startsWith(basePath + File.separator)
    }

    /**
     * Prefers OpenableColumns.DISPLAY_NAME from the first result row. Otherwise it takes the last
     * path segment, e.g. "/x/y/easylist.txt" gives "easylist.txt". It returns null when the Uri
     * has no path.
     */
    fun queryDisplayName(context: Context, uri: Uri): String? {
        var result: String? = null

        // Kiểm tra nếu là URI dạng content
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) {
                    val index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                    if (index != -1) {
                        result = cursor.getString(index)
                    }
                }
            }
        }

        // Nếu không có kết quả từ content resolver, lấy phần cuối của path
        if (result == null) {
            result = uri.path?.let {
                val cut = it.lastIndexOf('/')
                if (cut != -1) it.substring(cut + 1) else it
            }
        }

        return result
    }


    /**
     * Builds an enabled, user-added entity. Unlike updateFilter, the incognito event is posted
     * before the insert runs, and the callback receives the insert result.
     */
    fun insertFilter(name: String, url: String, callback: (Boolean) -> Unit) {
        val newEntity = AbpEntity()
        newEntity.enabled = true
        newEntity.url = url
        newEntity.title = name
        newEntity.isUser = true
        viewModelScope.launch {
            fun postInsertEvent(noImageState: Boolean) {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }
            IncognitoUtils.hasIncognito({ state -> postInsertEvent(state) })
            blocker.insertFilter(newEntity) {
                callback.invoke(it)
            }
            if (BrowserSettings.getInstance().adblockMode == 3) {
                AdBlockPrefs.saveCustomFilters(toFilterList(AbpDatabase.getInstance().abpDao().getAll()))
            }
        }
    }
}
