/*
 * Drives an in-page text search over a WebView. startFind binds a WebView, shows the panel and
 * clears the input, and every later edit of the text runs a new find-all on that WebView. Because
 * the controller registers itself as the find listener, match results come back through
 * onFindResultReceived, which updates the counter and the previous and next buttons. close undoes
 * the visible state and reports false to the listener.
 */
package find.page

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.webkit.WebView
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.blankj.utilcode.util.KeyboardUtils
import com.quatelin.libresource.R
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible

/**
 * 页内查找
 */
class FindPageController(
    private val activity: Activity?,
    private val ivFindPageClose: ImageView,
    private val ivFindPageLast: ImageView,
    private val ivFindpageNext: ImageView,
    private val etFindPage: EditText,
    private val llFindPage: LinearLayout,
    private val tvCount: TextView,
    private val checkIfShowActionBar: () -> Unit,
) : WebView.FindListener {

    /**
     * Set only by startFind and kept after close; while it is null, button taps and searches do
     * nothing.
     */
    private var webView: WebView? = null
    /**
     * 查找是否已经开始
     */
    var findActive = false
    private var findPageListener: FindPageListener? = null

    init {
        ivFindPageClose.setOnClickListener {
            close()
        }
        ivFindPageLast.setOnClickListener {
            webView?.findNext(false)
        }
        ivFindpageNext.setOnClickListener {
            webView?.findNext(true)
        }
        etFindPage.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Runs on every change, including the clear in startFind, so an emptied field also
            // starts a search.
            override fun afterTextChanged(s: Editable?) {
                search(s?.trim().toString())
            }
        })

    }

    fun setFindPageListener(findPageListener: FindPageListener) {
        this.findPageListener = findPageListener
    }


    /**
     * Clears highlights but keeps the WebView reference until the next startFind replaces it.
     */
    fun close() {
        findPageListener?.onStateChanged(false)
        findActive = false
        webView?.clearMatches()
        llFindPage.gone()
        activity?.let { KeyboardUtils.hideSoftInput(it) }
        checkIfShowActionBar.invoke()
    }

    /**
     * 搜索
     * @param keyword String
     */
    fun search(keyword: String) {
        // Results arrive asynchronously in onFindResultReceived.
        webView?.findAllAsync(keyword)
        try {
            // Looked up by name at runtime; if the method is missing or webView is null, the
            // thrown error is printed and the search continues.
            WebView::class.java.getMethod("setFindIsUp", java.lang.Boolean.TYPE).invoke(webView, true)
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    override fun onFindResultReceived(activeMatchOrdinal: Int, numberOfMatches: Int, isDoneCounting: Boolean) {
        // The ordinal is zero-based, so it is shown plus one: ordinal 1 of 4 reads 2/4. With no
        // matches the raw values are shown, e.g. 0/0.
        if (numberOfMatches > 0) {
            tvCount.text = "${activeMatchOrdinal+1}/${numberOfMatches}"
        } else {
            tvCount.text = "${activeMatchOrdinal}/${numberOfMatches}"
        }
        // Previous is disabled on the first match, and also when nothing matched and the ordinal
        // is 0.
        if (activeMatchOrdinal == 0) {
            ivFindPageLast.setImageResource(R.drawable.icon_findinpage_previous_grey)
            ivFindPageLast.setEnabled(false)
        } else {
            ivFindPageLast.setEnabled(true)
            ivFindPageLast.setImageResource(R.drawable.icon_findinpage_previous)
        }
        // Next is enabled only before the last match: with 3 matches, ordinals 0 and 1 enable it,
        // and ordinal 2 greys it out.
        if (numberOfMatches > 0 && activeMatchOrdinal < numberOfMatches - 1) {
            ivFindpageNext.setEnabled(true)
            ivFindpageNext.setImageResource(R.drawable.icon_findinpage_next)
        } else {
            ivFindpageNext.setEnabled(false)
            ivFindpageNext.setImageResource(R.drawable.icon_findinpage_next_grey)
        }

    }

    fun isFindActive(): Boolean = findActive

    /** 开始查找 */
    fun startFind(webView: WebView?) {
        findPageListener?.onStateChanged(true)
        findActive = true
        // Assigned before the text is cleared, so the empty search from the watcher goes to this
        // WebView.
        this.webView = webView
        webView?.setFindListener(this)
        llFindPage.visible()
        etFindPage.setText("")
        etFindPage.requestFocus()
        tvCount.text = "0/0"
        // Shown 100 ms later through a runnable posted on the field, after focus has been
        // requested.
        etFindPage.postDelayed({
            KeyboardUtils.showSoftInput(etFindPage)
        }, 100)
    }

    interface FindPageListener {
        /** 页内查找状态变化时回调 */
        fun onStateChanged(findActive: Boolean)
    }
}
