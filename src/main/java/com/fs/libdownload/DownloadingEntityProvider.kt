/*
 * Function object that delegates each invocation to the model's loadDownloadingEntities, returning
 * its result, which may be null.
 */
package com.fs.libdownload

import com.arialyy.aria.core.download.DownloadEntity

internal class DownloadingEntityProvider(
    private val model: DownloadDataManagerModel,
) : () -> List<DownloadEntity>? {
    override fun invoke(): List<DownloadEntity>? {
        return model.loadDownloadingEntities()
    }
}
