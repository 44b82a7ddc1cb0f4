/*
 * A WebView that rewrites the text-selection action menu and hides matching ad elements through
 * injected JavaScript. Both startActionMode overloads wrap the caller's callback, so
 * buildActionMenu rebuilds the menu on create and prepare into copy, share, select all, search and
 * translate. Clicks on share, search and translate fetch the selection asynchronously, strip its
 * JSON quotes, pass it to mActionSelectListener and then finish the mode. copyID is state shared
 * between the two: buildActionMenu records the platform copy item's id and the click handler
 * checks it to show a toast. While the current host is matched by HostChecker, window visibility
 * changes are reported to the WebView as VISIBLE.
 */
package com.fs.browser.tab

import android.content.Context
import android.graphics.Rect
import android.text.TextUtils
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.ValueCallback
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libresource.R
import app.common.ToastHelper
import app.common.UrlUtils
import app.common.ext.getStringSafe
import host.HostChecker

class CusWebView : WebView {
    var mActionSelectListener: WebEventListener? = null
    /**
     * Id of the platform copy item, set by buildActionMenu; it stays 0 until a menu holding a copy
     * item has been built.
     */
    var copyID: Int = 0
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )


    /**
     * The script reads the selection through whichever selection API exists, and
     * evaluateJavascript delivers the result later as a JSON value, so text arrives wrapped in
     * double quotes, which is why callers pass it through stripQuotes.
     */
    private fun fetchSelectedText(callback: ValueCallback<String>) {
        val selectMenuJS =
            "(function getSelectedText() {var txt;if (window.getSelection) {txt = window.getSelection().toString();} else if (window.document.getSelection) {txt = window.document.getSelection().toString();} else if (window.document.selection) {txt = window.document.selection.createRange().text;}return txt;})()"

        // 异步执行JavaScript代码
        evaluateJavascript("javascript:$selectMenuJS", callback)
    }


    /**
     * Keeps only copy and select all, matched by their platform titles, drops every other original
     * item and re-adds a fixed order: copy 0, share 1, select all 2, search 3, translate 4.
     */
    private fun buildActionMenu(maps: Menu) {
        val menuItems = mutableListOf<MenuItem>()
        for (i in 0 until maps.size()) {
            val menuItem = maps.getItem(i)
            menuItems.add(menuItem)
            LogUtils.eTag("action_web", "add:title:${menuItem.title}   order: ${menuItem.order}    itemId:${menuItem.itemId}    groupId: ${menuItem.groupId}")
        }
        // The clear is needed because this runs on both create and prepare; without it the custom
        // items would pile up on each rebuild.
        maps.clear()
        val menuItem = menuItems.find { it.title == resources.getString(android.R.string.copy) }
        if (menuItem != null) {
            copyID=menuItem.itemId
            maps.add(menuItem.groupId, menuItem.itemId, 0, menuItem.title)
        }
        maps.add(
            0,
            R.id.web_action_share,
            1,
            resources.getString(R.string.share)
        )
        val menuSelectAll = menuItems.find { it.title == resources.getString(android.R.string.selectAll) }
        if (menuSelectAll != null) {
            maps.add(menuSelectAll.groupId, menuSelectAll.itemId, 2, menuSelectAll.title)
        }

        maps.add(
            0,
            R.id.web_action_search,
            3,
            resources.getString(R.string.web_action_search)
        )
        maps.add(
            0,
            R.id.web_action_trans,
            4,
            resources.getString(R.string.translate)
        )

    }

    companion object {
        var defaultTag = "CusWebView"
    }

    /**
     * For type img it hides images whose src equals the given src or whose srcset candidate URLs
     * occur within it; for link it hides anchors with that href and iframes with that src. The
     * callback gets true if anything was hidden, and any other type hides nothing and yields
     * false.
     */
    fun filterAds(type: String, src: String, callback: ValueCallback<String>) {
        val filterAdBlockjs =
            "function filterAdBlock(typ, src) {\n\tlet filter=false\n    if(typ == \"img\"){\n        let tempArr = document.querySelectorAll('img');\n        tempArr.forEach(item => {\n            if(item.src == src){\n\t\t\t\t filter=true\n            \t item.style.display = \"none\"\n            }\n            if(item.srcset){\n                item.srcset.split(\",\").forEach(itsrcsetitem=>{\n                    if(itsrcsetitem.trim().split(\" \")[0].length>0){\n                        if(src.indexOf(itsrcsetitem.trim().split(\" \")[0]) > -1){\n                            filter=true\n                            item.style.display = \"none\";\n                        } \n                    }\n                })\n            }\n\n        });\n\n    }\n    if(typ == \"link\"){\n        let tempArr = document.querySelectorAll('a');\n        tempArr.forEach(item => {\n            if(item.href == src) {\n\t\t\t\tfilter=true\n            \titem.style.display = \"none\"\n            }\n        });\n        tempArr = document.querySelectorAll('iframe');\n        tempArr.forEach(item => {\n\n            if(item.src == src){\n\t\t\t\t filter=true\n            \t item.style.display = \"none\"\n            }\n        });\n    }\n\treturn filter\n}\nfilterAdBlock('${escapeJs(type)}','${escapeJs(src)}')"
        // 异步执行JavaScript代码
        evaluateJavascript("javascript:$filterAdBlockjs", callback)
    }

    // 转义后再拼入JS单引号字符串
    private fun escapeJs(value: String): String {
        // Backslashes go first so the ones added for quotes and line breaks are not doubled again;
        // for example a'b becomes a\'b and stays inside the single-quoted literal.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r")
    }

    /**
     * Recomputed on every read from the host of the current url.
     */
    val isBlockedUrl: Boolean
        get() {
            val host3 = UrlUtils.getHost(url)
            return HostChecker.isMatched(host3)
        }

    override fun onDetachedFromWindow() {
        LogUtils.eTag("tabShow", "onDetachedFromWindow: " + isBlockedUrl)
        super.onDetachedFromWindow()
    }

    override fun onViewRemoved(child: View?) {
        LogUtils.eTag("tabShow", "onViewRemoved: " + isBlockedUrl)
        super.onViewRemoved(child)
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        if (isBlockedUrl) {
            LogUtils.eTag("tabShow", "onWindowVisibilityChanged: " + isBlockedUrl)
            // The real visibility is ignored here and the WebView is always told its window is
            // visible.
            super.onWindowVisibilityChanged(View.VISIBLE)
        } else {
            super.onWindowVisibilityChanged(visibility)
        }
    }

    override fun startActionMode(callback: ActionMode.Callback): ActionMode {
        return super.startActionMode(wrapActionCallback(callback))
    }

    private fun wrapActionCallback(target: ActionMode.Callback): ActionMode.Callback {
        return object : ActionMode.Callback2() {
            override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                // On create the menu is rebuilt before the wrapped callback runs.
                if (mode.menu != null) {
                    buildActionMenu(mode.menu)
                }
                return target.onCreateActionMode(mode, menu)
            }

            override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                // On prepare the wrapped callback runs first, so whatever it adds is reduced to
                // the custom layout afterwards.
                val result = target.onPrepareActionMode(mode, menu)
                if (mode.menu != null) {
                    buildActionMenu(mode.menu)
                }
                return result
            }

            override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                // Items without a title skip all custom handling and go straight to the wrapped
                // callback.
                if (TextUtils.isEmpty(item.title)) {
                    return target.onActionItemClicked(mode, item)
                }
                LogUtils.eTag("action_web", "selectTextMode:$item   ")

                // Search and translate consume the click by returning true, and the mode finishes
                // only once the asynchronous selection text has arrived.
                if(item.itemId==R.id.web_action_search){
                    fetchSelectedText( ValueCallback { result ->
                        LogUtils.eTag("action_web", "search:$result")
                        mActionSelectListener?.onSearchQueryChanged(stripQuotes(result))
                        mode.finish()
                    })

                    return true
                }
                if(item.itemId==R.id.web_action_trans){
                    fetchSelectedText( ValueCallback { result ->
                        LogUtils.eTag("action_web", "trans:$result")
                        // Text for translation goes to onReceivedTitle, and text for sharing goes
                        // to onUrlChanged further down.
                        mActionSelectListener?.onReceivedTitle(stripQuotes(result))

                        mode.finish()
                    })
                    return true
                }
                // Copy only adds a toast; the copying itself is left to the wrapped callback at
                // the end.
                if(item.itemId==copyID){
                    ToastHelper.showShort(getStringSafe(R.string.copy_suc))
                }
                // Unlike search and translate, share does not return here, so the same click also
                // reaches the wrapped callback.
                if(item.itemId==R.id.web_action_share ){
                    fetchSelectedText( ValueCallback { result ->
                        LogUtils.eTag("action_web", "trans:$result")
                        mActionSelectListener?.onUrlChanged(stripQuotes(result))
                        mode.finish()
                    })
                }

                return target.onActionItemClicked(mode, item)
            }

            override fun onGetContentRect(mode: ActionMode, view: View, outRect: Rect) {
                // The content rect comes from the wrapped callback when it is a Callback2;
                // otherwise the Callback2 default is used.
                if (target is ActionMode.Callback2) {
                    target.onGetContentRect(mode, view, outRect)
                } else {
                    super.onGetContentRect(mode, view, outRect)
                }
            }

            override fun onDestroyActionMode(mode: ActionMode) {
                mode.invalidate()
                target.onDestroyActionMode(mode)
            }
        }

    }

    /**
     * Removes exactly one leading and one trailing quote when both are present: "hello" becomes
     * hello, while text without both outer quotes is returned unchanged.
     */
    private fun stripQuotes(text: String): String {
        // 去除首尾的双引号
        return if (text.startsWith("\"") && text.endsWith("\"")) {
            text.substring(1, text.length - 1)
        } else {
            text
        }
    }
    /**
     * The typed overload wraps the callback the same way, so floating selection toolbars get the
     * same menu.
     */
    override fun startActionMode(callback: ActionMode.Callback, type: Int): ActionMode {
        return super.startActionMode(wrapActionCallback(callback), type)
    }

}
