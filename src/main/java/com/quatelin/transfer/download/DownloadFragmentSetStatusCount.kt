/*
 * Pushes download stats to the status view; skipped when the binding is null.
 */
package com.quatelin.transfer.download

import com.quatelin.libhttp.bean.Stats

internal fun DownloadFragment.setStatusCount(stats: Stats) {
    binding?.statusView?.setStatusCount(stats)
}
