/*
 * Callbacks sent from the download task sheet. Every method has an empty default, so an
 * implementer overrides only the events it needs.
 */
package com.fs.xdm.browser.sniffing

import com.fs.parse.data.ParseDownloadEntity

interface DownTaskSheetListener {
    fun parseSuccess(parseDownloadEntity: ParseDownloadEntity) {}
    fun parseLoading(url: String) {}
    fun parseFail(msg: String) {}
    fun parseDismiss() {}
    fun parseCancel() {}
}
