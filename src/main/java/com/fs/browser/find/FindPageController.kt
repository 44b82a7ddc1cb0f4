/*
 * Runs an in-page find bar over a WebView. onPageFind attaches the WebView, registers this as its
 * find listener and opens the bar with an empty query. Each edit then calls findAll, and the
 * WebView answers asynchronously through onFindResultReceived, which updates the counter and the
 * previous/next buttons. closePageFind clears highlights and hides the bar and keyboard. The
 * showing flag behind isShow tracks whether the bar is open.
 */
package com.fs.browser.find

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.R

import java.lang.reflect.Method

class FindPageController(
    private val activity: Activity?,
    private val ivFindPageClose: ImageView,
    private val ivFindPageLast: ImageView,
    private val ivFindpageNext: ImageView,
    private val etFindPage: EditText,
    private val llFindPage: LinearLayout,
    private val tvCount: TextView,
    private val llBrowserTop: View? = null,
    private val isBrowser: () -> Boolean
) : WebView.FindListener {

    /**
     * Null until onPageFind, and the null-safe calls skip all WebView work until then.
     */
    private var webView: WebView? = null
    private var showing: Boolean = false

    init {
        ivFindPageClose.setOnClickListener {
            closePageFind()
        }
        ivFindPageLast.setOnClickListener {
            webView?.findNext(false)
        }
        ivFindpageNext.setOnClickListener {
            webView?.findNext(true)
        }
        etFindPage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                // Every edit reruns the whole search with the trimmed query.
                findAll(s?.trim().toString())
            }
        })
    }

    fun closePageFind() {
        showing = false
        webView?.clearMatches()
        llFindPage.gone()
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        // The top bar is restored only when isBrowser returns true at the moment of closing.
        if (isBrowser.invoke()) {
            LogUtils.eTag("tabShow", "llBrowserTop visible by closePageFind")
            llBrowserTop?.visible()
        }
    }


    fun findAll(content: String) {
        webView?.findAllAsync(content)
        try {
            // Hidden API that keeps the find highlights visible
            val m: Method = WebView::class.java.getMethod(
                "setFindIsUp",
                Boolean::class.javaPrimitiveType
            )
            // Any failure here, such as the method being absent, is caught and only logged, so the
            // search itself still runs.
            m.invoke(webView, true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onFindResultReceived(
        activeMatchOrdinal: Int,
        numberOfMatches: Int,
        isDoneCounting: Boolean
    ) {
        if (numberOfMatches > 0) {
            // The ordinal is zero-based, so it is shown one-based: ordinal 2 of 5 matches reads
            // 3/5. With no matches, the raw ordinal is shown, e.g. 0/0.
            tvCount.text = "${activeMatchOrdinal + 1}/${numberOfMatches}"
        } else {
            tvCount.text = "${activeMatchOrdinal}/${numberOfMatches}"
        }
        // 已是第一个匹配项
        if (activeMatchOrdinal == 0) {
            // previous 需要为灰色
            ivFindPageLast.setImageResource(R.drawable.icon_findinpage_previous_grey)
            ivFindPageLast.isEnabled = false
        } else {
            ivFindPageLast.isEnabled = true
            ivFindPageLast.setImageResource(R.drawable.icon_findinpage_previous)
        }
        // Next is disabled when there are no matches or the active match is the last one: ordinal
        // 4 of 5 disables it.
        if (numberOfMatches <= 0 || activeMatchOrdinal >= numberOfMatches - 1) {
            ivFindpageNext.isEnabled = false
            // next 应该为灰色
            ivFindpageNext.setImageResource(R.drawable.icon_findinpage_next_grey)
        } else {
            ivFindpageNext.isEnabled = true
            ivFindpageNext.setImageResource(R.drawable.icon_findinpage_next)
        }

    }


    fun onPageFind(webView: WebView?) {
        showing = true
        this.webView = webView
        webView?.setFindListener(this)
        llFindPage.visible()
        // Clearing the text also fires afterTextChanged, so an empty search runs at once.
        etFindPage.setText("")
        etFindPage.requestFocus()
        tvCount.text = "0/0"
        // The keyboard opens 100 ms later, after the focus request above has been made.
        etFindPage.postDelayed({
            KeyboardUtils.showSoftInput(etFindPage)
        }, 100)

    }

    fun isShow(): Boolean{
        return showing
    }
}
