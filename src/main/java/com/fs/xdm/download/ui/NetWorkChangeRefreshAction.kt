package com.fs.xdm.download.ui

/**
 * Network-change hook; skipped silently when the fragment has no viewModel.
 */
class NetWorkChangeRefreshAction(private val fragment: DownloadingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel?.refLoading()
    }
}
