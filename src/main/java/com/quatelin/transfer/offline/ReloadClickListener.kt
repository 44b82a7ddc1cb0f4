/*
 * Retries loading the offline list. Without a network connection it only shows a toast; otherwise
 * it sets state 1 and then reloads with loading tips shown.
 */
package com.quatelin.transfer.offline

import android.view.View
import com.blankj.utilcode.util.NetworkUtils
import com.quatelin.libresource.R
import app.common.ToastHelper

/**
 * 重新加载/重试按钮点击监听器
 */
internal class ReloadClickListener(
    private val anchorView: View,
    private val fragment: OfflineFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (!NetworkUtils.isConnected()) {
            ToastHelper.showShortRes(R.string.network_connection_failed)
        } else {
            fragment.onStateChange(1)
            fragment.loadPage(showLoadingTips = true)
        }
    }
}
