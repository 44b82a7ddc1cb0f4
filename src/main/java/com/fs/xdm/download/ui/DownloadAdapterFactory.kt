/*
 * Supplies a new DownloadAdapter instance each time the factory is invoked.
 */
package com.fs.xdm.download.ui

import com.fs.xdm.download.adapter.DownloadAdapter

object DownloadAdapterFactory : Function0<DownloadAdapter> {
    override fun invoke(): DownloadAdapter {
        return DownloadAdapter()
    }
}
