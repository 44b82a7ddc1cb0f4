/*
 * Rewrites matching tab URLs in either the incognito or the normal label table and saves each row
 * back through the view model.
 */
package com.fs.browser.tab.ui

import com.fs.room.XDMDataBase
import app.common.UrlUtils

// Moves stored YouTube tabs to the mobile host and strips their "app" parameter.
suspend fun checkYoutubeUrls(model: TabViewModel, isIncognito: Boolean) {
    // The flag picks which table is read and is also handed to updateLabel.
    if (isIncognito) {
        XDMDataBase.incognitoLabelDao().getAll()
            .filter { it.url.contains("www.youtube.com") }
            .forEach {
                // The filter's match is case-sensitive but the swap ignores case, so a URL can
                // hold other casings that get swapped too.
                it.url = it.url.replace("www.youtube.com", "m.youtube.com", true)
                it.url = UrlUtils.removeQueryParam(it.url, "app")
                model.updateLabel(it, isIncognito)
            }
    } else {
        XDMDataBase.labelDao().getAll()
            .filter { it.url.contains("www.youtube.com") }
            .forEach {
                it.url = it.url.replace("www.youtube.com", "m.youtube.com", true)
                it.url = UrlUtils.removeQueryParam(it.url, "app")
                model.updateLabel(it, isIncognito)
            }
    }
}
