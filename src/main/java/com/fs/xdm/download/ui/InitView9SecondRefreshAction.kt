/*
 * Invokes refLoading on the fragment's view model, doing nothing while it is null.
 */
package com.fs.xdm.download.ui

class InitView9SecondRefreshAction(private val fragment: DownloadingFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.viewModel?.refLoading()
    }
}
