package com.fs.base_lib.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.blankj.utilcode.util.UriUtils
import java.io.File

/**
 * Shares local files of the file manager through the system share sheet.
 */
object ShareUtils {
    fun shareBySystem(context: Context, paths: List<String>) {
        val uris = ArrayList<Uri>(paths.map { UriUtils.file2Uri(File(it)) })
        if (uris.isEmpty()) return
        val intent = if (uris.size == 1) {
            Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, uris[0])
        } else {
            Intent(Intent.ACTION_SEND_MULTIPLE).putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris)
        }
        intent.type = "*/*"
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(Intent.createChooser(intent, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
