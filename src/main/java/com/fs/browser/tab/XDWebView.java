package com.fs.browser.tab;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;

import com.fs.browser.preference.BackgroundPreferences;
import com.fs.browser.search.UrlFilter;
import com.fs.room.entry.Label;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.UrlUtils;
import app.settings.BrowserSettings;
import app.site.settings.SiteSettingsUtils;

/**
 * One browser tab: its label, the page view it shows (a {@link CusWebView} with this tab's
 * clients), the state of the page that the clients keep, and the helpers listening to it.
 */
public class XDWebView {

    /**
     * A helper that follows one tab (sniffer, history of visits, full screen, ...). Each call is
     * named as the clients make it; the comment says which WebView event it comes from.
     */
    public interface WebViewListener {
        /** The tab became the current one. */
        default void onSelected(XDWebView view) {}

        /** onPageStarted: the page's URL and the favicon the WebView had. */
        default void onFaviconReceived(XDWebView view, String url, Bitmap favicon) {}

        /** onPageFinished. */
        default void onUrlLoading(XDWebView view, String url) {}

        /** onLoadResource: the URL of the resource. */
        default void onTitleChanged(XDWebView view, String url) {}

        /** onReceivedTitle. */
        default void onPageFinished(XDWebView view, String title) {}

        /** onReceivedIcon: the icon and the file it was saved to. */
        default void onPageStarted(XDWebView view, Bitmap icon, String iconUrl) {}

        /** shouldInterceptRequest. */
        default void onRequestIntercepted(XDWebView view, WebResourceRequest request) {}

        /** shouldOverrideUrlLoading. */
        default void onReceivedError(XDWebView view, WebResourceRequest request) {}

        default void onProgressChanged(XDWebView view, int newProgress) {}

        default void onPause() {}

        default void onResume() {}

        /** The tab is released. */
        default void onDestroy() {}
    }

    private final Label label;
    private final PageRequestListener tabInitializer;
    private final boolean isIncognito;
    private final Map<String, WebViewListener> listeners = new LinkedHashMap<>();
    private final Map<String, String> extraHeaders = new HashMap<>();
    private final List<String> urlHistory = new ArrayList<>();
    private CusWebView webView;

    private String currentUrl = "";
    private String lastUrl = "";
    private String pendingUrl;
    private boolean pendingUrlLoad;
    private Integer pendingResultType;
    private float zoomScale = 1f;
    private Bitmap favicon;
    private boolean loadingError;
    private boolean needsTitleReset;
    private boolean userNavigation;
    private CurrentTabAdBean extraInfo;
    private String lastTitle = "";
    private boolean redirecting;

    public XDWebView(Context context, WebEventListener listener, PageRequestListener tabInitializer,
                     boolean isIncognito, Label label) {
        this.label = label;
        this.tabInitializer = tabInitializer;
        this.isIncognito = isIncognito;
        webView = new CusWebView(context);
        webView.setMActionSelectListener(listener);
        webView.setWebViewClient(new XDWebViewClient(context, false, listener, this));
        webView.setWebChromeClient(new XDWebChromeClient(context, listener, this, isIncognito));
        webView.addJavascriptInterface(new TabJsBridge(this), "android");
        applySettings();
        tabInitializer.onLoadHeaders(webView, extraHeaders);
    }

    /** Applies the browser settings to the page view: user agent, images, text size, headers. */
    public void applySettings() {
        if (webView == null) return;
        BrowserSettings settings = BrowserSettings.INSTANCE;
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDomStorageEnabled(true);
        ws.setSupportMultipleWindows(true);
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        ws.setUserAgentString(settings.getDesktopMode() ? BrowserSettings.UserAgents.DESKTOP : null);
        ws.setLoadWithOverviewMode(settings.getOverviewModeEnabled() || settings.getDesktopMode());
        ws.setUseWideViewPort(settings.getUseWideViewPortEnabled() || settings.getDesktopMode());
        ws.setBlockNetworkImage(settings.getBlockImagesEnabled());
        ws.setGeolocationEnabled(settings.getLocationEnabled());
        ws.setDefaultTextEncodingName(settings.getTextEncoding());
        // textSize is 7 minus the picker's step; the picker shows step * 15 + 40 %, so 3 is 100%.
        ws.setTextZoom(145 - 15 * settings.getTextSize());
        extraHeaders.clear();
        if (settings.getDoNotTrackEnabled()) extraHeaders.put("DNT", "1");
        if (settings.getSaveDataEnabled()) extraHeaders.put("Save-Data", "on");
        if (settings.getRemoveIdentifyingHeadersEnabled()) extraHeaders.put("X-Requested-With", "");
    }

    /** JavaScript follows the site setting of the page's host (2 = blocked). */
    public void applyJavaScriptSetting(String url) {
        if (webView == null) return;
        webView.getSettings().setJavaScriptEnabled(
                SiteSettingsUtils.INSTANCE.getJavaScriptEnabled(UrlUtils.INSTANCE.getHost(url), false) != 2);
    }

    /** With "force HTTPS" on, an http:// address is loaded as https:// instead. */
    public boolean loadErrorPageIfHttp(String url, boolean isNavigation) {
        if (!BrowserSettings.INSTANCE.getForceHTTPS() || url == null || !url.startsWith("http://")) return false;
        if (isNavigation) loadUrl("https://" + url.substring("http://".length()));
        return true;
    }

    public void loadUrl(String url) {
        if (webView == null) return;
        needsTitleReset = false;
        // The first page loaded from the start page starts the tab's back history afresh.
        userNavigation = UrlFilter.INSTANCE.isBlankUrl(webView.getUrl());
        if (loadErrorPageIfHttp(url, true)) return;
        webView.loadUrl(url, extraHeaders);
    }

    public void loadScript(String script) {
        if (webView != null) webView.evaluateJavascript(script, null);
    }

    public void reload() {
        if (webView != null) webView.reload();
    }

    public void stopPageLoad() {
        if (webView != null) webView.stopLoading();
    }

    public boolean canGoBack() {
        return webView != null && webView.canGoBack();
    }

    public void goBack() {
        if (webView != null) webView.goBack();
    }

    public void goForward() {
        if (webView != null) webView.goForward();
    }

    /** "Back to safety" on the SSL warning page: the page before it, or the start page. */
    public void postRefreshEvent() {
        if (canGoBack()) goBack();
        else loadUrl("about:blank");
    }

    public void clearHistory() {
        if (webView != null) webView.clearHistory();
    }

    public void clearCache(boolean includeDiskFiles) {
        if (webView != null) webView.clearCache(includeDiskFiles);
    }

    public void resumeTimers() {
        if (webView != null) webView.resumeTimers();
    }

    public void pauseTimers() {
        if (webView != null) webView.pauseTimers();
    }

    public void pauseTab() {
        if (webView != null) webView.onPause();
        for (WebViewListener l : listeners.values()) l.onPause();
    }

    public void resumeTab() {
        if (webView != null) webView.onResume();
        for (WebViewListener l : listeners.values()) l.onResume();
    }

    /** The tab is current again: its helpers hear of it. */
    public void attachListeners() {
        for (WebViewListener l : new ArrayList<>(listeners.values())) l.onSelected(this);
    }

    public void addListener(String key, WebViewListener listener) {
        listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    public Bundle saveWebState() {
        Bundle bundle = new Bundle();
        if (webView != null) webView.saveState(bundle);
        return bundle;
    }

    public void release() {
        for (WebViewListener l : new ArrayList<>(listeners.values())) l.onDestroy();
        listeners.clear();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
            webView = null;
        }
    }

    /** A loaded web page that has no icon yet is loaded again when its tab is shown. */
    public boolean needsIconFetch() {
        return favicon == null && label.getIconUrl().isEmpty() && !loadingError
                && webView != null && webView.getProgress() == 100 && !UrlFilter.INSTANCE.isBlankUrl(getUrl());
    }

    public boolean isImagesBlocked() {
        return webView != null && webView.getSettings().getBlockNetworkImage();
    }

    /** The page's host keeps playing while the app is in the background. */
    public boolean isBackgroundPlay() {
        return BackgroundPreferences.INSTANCE.isBackGroundPlay(UrlUtils.INSTANCE.getHost(label.getUrl()), isIncognito);
    }

    /** Whether the page view is on the screen. */
    public boolean isWebViewShown() {
        return webView != null && webView.getParent() != null;
    }

    public boolean isBlankPage() {
        return UrlFilter.INSTANCE.isBlankUrl(getUrl());
    }

    public CusWebView getWebView() {
        return webView;
    }

    public Label getLabel() {
        return label;
    }

    public PageRequestListener getTabInitializer() {
        return tabInitializer;
    }

    public Map<String, WebViewListener> getListeners() {
        return listeners;
    }

    public Map<String, String> getExtraHeaders() {
        return extraHeaders;
    }

    public List<String> getUrlHistory() {
        return urlHistory;
    }

    /** The page view's address, or the label's while there is none. */
    public String getUrl() {
        String url = webView != null ? webView.getUrl() : null;
        return url != null ? url : label.getUrl();
    }

    /** The address to show: the label's, which the clients keep up to date. */
    public String getDisplayUrl() {
        return label.getUrl();
    }

    public int getProgress() {
        return webView != null ? webView.getProgress() : 100;
    }

    public boolean isIncognito() {
        return isIncognito;
    }

    public boolean isPrivateBrowsing() {
        return isIncognito;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setLastUrl(String lastUrl) {
        this.lastUrl = lastUrl;
    }

    /** The URL the user chose to open despite its certificate error. */
    public String getPendingUrl() {
        return pendingUrl;
    }

    public void setPendingUrl(String pendingUrl) {
        this.pendingUrl = pendingUrl;
    }

    public boolean getPendingUrlLoad() {
        return pendingUrlLoad;
    }

    public void setPendingUrlLoad(boolean pendingUrlLoad) {
        this.pendingUrlLoad = pendingUrlLoad;
    }

    /** The theme colour of the page, or null. */
    public Integer getPendingResultType() {
        return pendingResultType;
    }

    public void setPendingResultType(Integer pendingResultType) {
        this.pendingResultType = pendingResultType;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }

    public Bitmap getFavicon() {
        return favicon;
    }

    public void setFavicon(Bitmap favicon) {
        this.favicon = favicon;
    }

    public boolean isLoadingError() {
        return loadingError;
    }

    public void setLoadingError(boolean loadingError) {
        this.loadingError = loadingError;
    }

    /** Loading was stopped to hand the URL elsewhere; the page's title and finish are ignored. */
    public boolean isNeedsTitleReset() {
        return needsTitleReset;
    }

    public void setNeedsTitleReset(boolean needsTitleReset) {
        this.needsTitleReset = needsTitleReset;
    }

    /** The next history update clears the back history. */
    public boolean isUserNavigation() {
        return userNavigation;
    }

    public void setUserNavigation(boolean userNavigation) {
        this.userNavigation = userNavigation;
    }

    /** The page's own ad (from DiyAdUtils) that the browser page shows for this tab. */
    public CurrentTabAdBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(CurrentTabAdBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    /** The ad target last handed to the main screen, so it is not handed on twice in a row. */
    public String getLastTitle() {
        return lastTitle;
    }

    public void setLastTitle(String lastTitle) {
        this.lastTitle = lastTitle;
    }

    /** An ad redirect is pending for this tab. */
    public boolean isRedirecting() {
        return redirecting;
    }

    public void setRedirecting(boolean redirecting) {
        this.redirecting = redirecting;
    }
}
