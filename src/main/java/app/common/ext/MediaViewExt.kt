/*
 * View helpers for loading a cloud file's picture by id into an ImageView, and for setting start
 * and top padding while end and bottom stay as they are.
 */
package app.common.ext

import android.view.View
import android.widget.ImageView
import com.quatelin.cloud.manager.CloudFileManager

/**
 * Loads the picture of a cloud file by its id: the local file it was uploaded from, else the
 * placeholder.
 */
fun ImageView.loadImageByFileId(fileId: Int, placeholder: Int = 0) {
    loadImage(CloudFileManager.getUploadFilePath(fileId), placeholder)
}

/**
 * Sets the start and top padding of view, keeping its own where a value is null.
 */
fun setViewPadding(view: View, start: Int?, top: Int?) {
    view.setPaddingRelative(start ?: view.paddingStart, top ?: view.paddingTop, view.paddingEnd, view.paddingBottom)
}
