/*
 * The calls a sniffing session uses to drive the button: showing, hiding, collapsing and resetting
 * it, and passing it parse results and page clicks as they arrive.
 */
package app.sniffer

import android.webkit.WebView
import com.quatelin.libbase.bean.SnifferParseRes
import com.quatelin.libparse.bean.ParseDownloadEntity

/** What a tab's sniffing session (SniffTabTask) asks of the floating sniff button. */
interface SnifferButtonController {
    fun show(showCopyRight: Boolean)
    fun showSaveToCloud()
    fun hide()
    fun onParseSuccess(parseData: ParseDownloadEntity)
    fun collapseButtons()
    fun reset()
    fun showAnalyzing(analyzingWhiteRes: Boolean, webView: WebView?)
    fun onSnifferWebClick(parseData: ParseDownloadEntity, what: Int)
    fun onUpdateParseRes(snifferParseRes: SnifferParseRes)
}
