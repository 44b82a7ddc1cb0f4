package com.fs.browser.tab;

import android.net.Uri;
import android.net.http.SslError;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.fs.room.entry.Label;

/**
 * The screen that shows the tabs, as the tabs and their WebView clients report to it.
 */
public interface WebEventListener {
    /** Text selected on a page and picked "search". */
    void onSearchQueryChanged(String query);

    /** Text selected on a page and picked "translate". */
    void onReceivedTitle(String title);

    /** Text selected on a page and picked "share". */
    void onUrlChanged(String content);

    /** The page left its full-screen view. */
    void onCloseWindow();

    void openFileChooser(ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

    /** The file chooser of older WebViews. */
    void onFileChooserRequested(ValueCallback<Uri> uploadMsg);

    void onPageStarted();

    void onBottomBarReset();

    void onRefresh();

    /** The current tab's WebView is taken off the screen. */
    void onGoBack();

    /** The tab's label changed (icon, title or address). */
    void onTabAttached(XDWebView tab);

    /** A page finished loading. */
    void onTabSelected(XDWebView tab);

    /** A bookmarked page got its icon. */
    void onDownloadStart(long bookmarkId, String iconUrl);

    void onScaleChanged(float scale);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback, int requestedOrientation);

    default void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        onShowCustomView(view, callback, 0);
    }

    void onHideCustomView();

    /** A tab became the current one; the screen swaps oldTab's WebView for newTab's. */
    void onCreateNewWindow(XDWebView oldTab, XDWebView newTab, boolean needUpdateUI);

    /** A page asked for a new window; type is the position of the tab it came from. */
    void onPostMessage(Message resultMsg, long type);

    void onPageReload();

    /** A page closed its own window. */
    void onTabClosed(XDWebView tab);

    /** A page of a tab that keeps history has its title or icon: it goes into the history. */
    void onLabelUpdated(Label label);

    void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error);

    /** The shown page started (isLoading) or finished loading: the address bar follows. */
    void onMimeTypeDetected(String url, String title, boolean isLoading);

    /** The theme colour of the shown page, or null. */
    void onTabIndexChanged(Integer color);

    /** The main page answered with an HTTP error status. */
    void onLoadProgress(String url, int statusCode);

    void onReceivedError(WebView view, int errorCode, String description, String failingUrl);

    void onProgressChanged(WebView view, int newProgress);
}
