/*
 * Saves a bitmap as JPEG to a new file in a cache directory on IO, then points the label at that
 * file and hands the old path to updateLabelSnapshot.
 */
package com.fs.browser.tab.ui

import android.graphics.Bitmap
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.Utils
import com.fs.room.entry.Label
import app.common.ext.md5Short
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File
import java.util.UUID

fun TabViewModel.saveSnapshot(label: Label, bitmap: Bitmap) {
    viewModelScope.launch(Dispatchers.IO) {
        val caCheSnapshot = File(Utils.getApp().cacheDir, "web_snapshot_cache")

        val origSnapshot = label.snapshot

        if (!caCheSnapshot.exists()) {
            caCheSnapshot.mkdirs()
        }
        // A short hash of a random UUID names the file, so each call writes a new file instead of
        // overwriting the old snapshot.
        val random = UUID.randomUUID().toString()
        val md5 = random.md5Short()
        val file = File(caCheSnapshot, md5)
        val result = ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG, false)
        // If the save fails, the label keeps its old snapshot path.
        if (result) {
            label.snapshot = file.absolutePath
            updateLabelSnapshot(label, origSnapshot)
        }
    }
}
