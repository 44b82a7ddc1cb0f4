/*
 * Callbacks from browser tabs to the hosting screen. Tabs report page progress, URL and title
 * changes, file chooser and SSL prompts, window creation and closing, fullscreen custom views,
 * zoom and scroll, and text selected for search or translation. The implementer owns the toolbar,
 * tab container and popups that these calls update.
 */
package com.fs.browser.tab

import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Message
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.fs.room.entry.Label

interface UIController {
    /**
     * 更改工具栏颜色
     */
    fun changeToolbarColor(favicon: Bitmap?)

    /**
     * X原生插件回调
     */
    fun openFileChooser(uploadMsg: ValueCallback<Uri>)
    /**
     * Receives an array of URIs, unlike openFileChooser's single-URI callback.
     */
    fun showFileChooser(filePathCallback: ValueCallback<
    Array<Uri>>, fileChooserParams: WebChromeClient.FileChooserParams)

    fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError?)

    //X原生插件回调
    fun onCreateWindow(resultMsg: Message)

    fun onCloseWindow(tab: XDWebView)

    fun setTabView(oldTab: XDWebView?, newTab: XDWebView, isNew: Boolean)
    fun removeTabView()
    fun hideActionBar()
    fun showActionBar()
    fun tabChanged(tab: XDWebView)

    /**
     * 更新标签icon
     */
    fun updateBookMarkIcon(bookMarkId: Long, iconUrl: String)
    fun updateHistory(label: Label)
    /**
     * requestedOrientation defaults to 0 when a caller leaves it out.
     */
    fun onShowCustomView(view: View, callback: WebChromeClient.CustomViewCallback, requestedOrientation: Int = 0)
    //全屏
    fun onHideCustomView()

    //进度条更新
    fun updateProgress(webView: WebView, progress: Int)

    //X网页加载完成
    fun onPageFinish(view: XDWebView?)

    //更新地址栏 刷新按钮
    fun updateUrl(url: String?, title: String, isLoading: Boolean)


    //开始缩放
    fun startScale()

    //结束缩放式
    fun endScale()

    /**
     * Has an empty default body, so implementers may leave scroll changes unhandled.
     */
    fun onWebScrollChange(l:Int,t:Int){

    }

    //WEB 更新缩放
    fun onWebScaleChanged(scale:Float)

    //显示搜索
    fun showSearchPop(search: String?)

    //显示翻译
    fun showTranslatePop(trans: String?)
}
