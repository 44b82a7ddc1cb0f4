/*
 * Backs the ad-block settings screen: it exposes the stored filter list from AbpDatabase as
 * LiveData and forwards the enable switch and filter changes to the AdBlocker singleton. After
 * most filter changes it posts MsgToIncognitoEvent(3) on EventBus, inside the block given to
 * IncognitoUtils.hasIncognito. It also turns a picked Uri into a File: getFileFromUri does
 * blocking work, so uriToFile runs it on the IO dispatcher and hands the result back on Main.
 */
package com.fs.xdm.browser.adblock.settings

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.os.Build
import android.os.FileUtils
import android.provider.MediaStore
import android.provider.OpenableColumns
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.fs.browser.event.MsgToIncognitoEvent
import com.fs.controler.bean.AdFilter
import com.fs.room.utils.IncognitoUtils
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

class AdBlockerViewModel : ViewModel() {
    /**
     * AdBlocker.getInstance() is not called until getAdBlocker or isAdblockEnable first reads the
     * value.
     */
    val adBlockerLazy = lazy { AdBlocker.getInstance() }
    /**
     * The DAO Flow becomes LiveData, so the list refreshes by itself after insertFilter or
     * deleteFilterFile changes the table.
     */
    val abpEntityList: LiveData<List<AbpEntity>> =
        AbpDatabase.abpDao().getAllByFlow().asLiveData()

    /**
     * Reads DISPLAY_NAME for content Uris, then falls back to the last segment of the Uri path.
     * For example, the path "/docs/list.txt" gives "list.txt". A path with no slash is returned
     * whole, and a null path gives null.
     */
    fun getDisplayName(context: Context, uri: Uri): String? {
        var fileName: String? = null
        if (uri.scheme == "content") {
            context.contentResolver.query(uri, null, null, null, null)
                ?.use { cursor ->
                    if (cursor.moveToFirst()) {
                        val colIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                        // getColumnIndex returns -1 when the provider has no DISPLAY_NAME column,
                        // so the path fallback is used.
                        if (colIndex >= 0) {
                            fileName = cursor.getString(colIndex)
                        }
                    }
                }
        }

        if (fileName == null) {
            fileName = uri.path
            val lastSlash = fileName?.lastIndexOf('/') ?: -1
            if (lastSlash != -1) {
                fileName = fileName?.substring(lastSlash + 1)
            }
        }
        return fileName
    }


    /**
     * Resolves file Uris directly. On Q and later, content Uris are copied into filesDir under
     * their display name. On older versions, the MediaStore DATA path is read. Any other scheme,
     * or any failure, returns null.
     */
    fun getFileFromUri(uri: Uri?, context: Context): File? {
        if (uri == null) return null
        var realFile: File? = null
        if (uri.scheme == ContentResolver.SCHEME_FILE) {
            realFile = File(uri.path)
        } else if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val filenName = getDisplayName(context, uri)
                try {
                    // Copies the content into the app's files directory
                    val copiedFile = File(context.filesDir.absolutePath, File(filenName!!).name)
                    val baseDir = context.filesDir.canonicalPath + File.separator
                    // The canonical check keeps the copy inside filesDir. A name of ".." resolves
                    // to the parent directory and is rejected. Adding the separator stops a
                    // sibling directory such as "files2" from passing the prefix test.
                    if (!copiedFile.canonicalPath.startsWith(baseDir)) {
                        throw IOException("Invalid file name: $filenName")
                    }
                    context.contentResolver?.openInputStream(uri).also { inputStream ->
                        val outStream = FileOutputStream(copiedFile)
                        FileUtils.copy(inputStream!!, outStream)
                        // realFile is set only after the copy completes. If the copy throws an
                        // IOException, the method returns null.
                        realFile = copiedFile
                        try {
                            outStream.close()
                            inputStream.close()
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }
            } else {
                // On older versions the DATA column holds a filesystem path, so no copy is made.
                val proj = arrayOf(MediaStore.Files.FileColumns.DATA)
                val contentResolver = context.contentResolver
                contentResolver.query(uri, proj, null, null, null)?.use { cursor ->
                    try {
                        if (cursor.moveToFirst()) {
                            val columnIndex: Int =
                                cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA)
                            val filePath = cursor.getString(columnIndex)
                            if (!filePath.isNullOrEmpty()) {
                                realFile = File(filePath)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
        return realFile
    }

    fun getAdBlocker(): AdBlocker {
        return adBlockerLazy.value
    }

    /**
     * viewModelScope launches on the main dispatcher, and incognito listeners are notified only
     * after AdBlocker.changeFilters returns.
     */
    fun changeFilters(filters: List<AdFilter>, isChangeToCustom: Boolean) {
        viewModelScope.launch {
            getAdBlocker().changeFilters(filters, isChangeToCustom)
            IncognitoUtils.hasIncognito {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }
        }
    }

    fun deleteFilterFile(abpEntity: AbpEntity) {
        // Removes the database row before deleting the file at its path, then notifies and
        // rebuilds all filters with a no-op completion.
        viewModelScope.launch(Dispatchers.IO) {
            val abpDao = AbpDatabase.abpDao()
            abpDao.delete(abpEntity)
            File(abpEntity.path).delete()
            IncognitoUtils.hasIncognito {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }
            AdBlocker.getInstance().updateAll { }
        }
    }

    fun insertFilter(name: String, url: String, callback: (Boolean) -> Unit) {
        // New entries are user-added and enabled. The row is inserted before AdBlocker loads it,
        // and AdBlocker's Boolean result goes to the callback.
        val abpEntity = AbpEntity().apply {
            enabled = true
            this.url = url
            title = name
            user = true
        }
        viewModelScope.launch {
            val abpDao = AbpDatabase.abpDao()
            abpDao.insert(abpEntity)
            IncognitoUtils.hasIncognito {
                EventBus.getDefault().post(MsgToIncognitoEvent(3))
            }
            getAdBlocker().insertFilter(abpEntity) {
                callback(it)
            }
        }
    }

    fun updateFilter(abpEntity: AbpEntity, callback: (Boolean) -> Unit) {
        viewModelScope.launch {
            getAdBlocker().updateFilter(abpEntity) {
                // Notification happens inside AdBlocker's completion, before the result is passed
                // on.
                IncognitoUtils.hasIncognito {
                    EventBus.getDefault().post(MsgToIncognitoEvent(3))
                }
                callback(it)
            }
        }
    }

    /**
     * Has no backing field; every read and write goes straight to the AdBlocker instance.
     */
    var isAdblockEnable:Boolean
        get() {
            return getAdBlocker().adBlockEnable
        }
        set(isEnable) {
            getAdBlocker().adBlockEnable = isEnable
        }

    fun uriToFile(uri: Uri?, context: Context, callback: (File?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val file = getFileFromUri(uri, context)
            // The callback runs on Main so it can update views directly.
            withContext(Dispatchers.Main) {
                callback(file)
            }
        }
    }
}
