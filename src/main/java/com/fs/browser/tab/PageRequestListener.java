package com.fs.browser.tab;

import android.webkit.WebView;

import java.util.Map;

/**
 * What a new tab does with its WebView once the request headers are known: load a URL, restore a
 * saved state, hand the WebView to a window request, or nothing.
 */
public interface PageRequestListener {
    void onLoadHeaders(WebView webView, Map<String, String> headers);
}
