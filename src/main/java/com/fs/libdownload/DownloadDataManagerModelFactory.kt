/*
 * Function object that builds a new DownloadDataManagerModel on every invocation.
 */
package com.fs.libdownload

internal object DownloadDataManagerModelFactory : () -> DownloadDataManagerModel {
    override fun invoke(): DownloadDataManagerModel = DownloadDataManagerModel()
}
