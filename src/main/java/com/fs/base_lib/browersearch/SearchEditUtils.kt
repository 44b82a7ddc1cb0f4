/*
 * Adds inline autocompletion to a SearchEdittext from the application's webSiteList.
 * editCallbackFlow installs a TextWatcher whose afterTextChanged pushes the current text into a
 * callbackFlow. After a 300 ms debounce, each text is matched by queryByKeyword, and the collector
 * appends the unmatched tail of the first hit to the field, selected so that further typing
 * replaces it. The watcher and the collector share mBeforeText, mEdittextString, mIsInput and the
 * single searchRes instance, and both clear its results before a new query appends to them.
 * editCallbackFlow must run before destroy, since destroy reads the lateinit field set there.
 */
package com.fs.base_lib.browersearch

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher

import androidx.lifecycle.LifecycleCoroutineScope

import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.textFix
import com.fs.base_lib.widget.SearchEdittext

import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class SearchEditUtils() {
    private lateinit var mEditText: SearchEdittext
    /**
     * 0 matches by prefix; 1 matches by substring once the keyword is longer than two characters.
     */
    private var mathMode = 0
    var mTextWatcher: TextWatcher? = null
    var mKeyword = "" //用户输入的关键词
    var mBeforeText = "" //文本改变前的内容
    var mEdittextString = "" //自动补全后的完整文本
    /**
     * True when afterTextChanged has already written back the previous completion, so the
     * collector must not write one again.
     */
    var mIsInput = false
    var searchRes: SearchRes = SearchRes() //实时匹配到的搜索词
    var mSearchResultIndex = 0

    /**
     * Appends at most limit entries to the shared searchRes.results and returns that same object;
     * it does not clear results, so callers clear them first.
     */
    fun queryByKeyword(keyword: String, limit: Int): SearchRes {
        searchRes.searchKey = keyword
        val list = arrayListOf<String>()
        for (index in 0 until BaseApplication.mBaseApplication.webSiteList!!.size) {
            val item = BaseApplication.mBaseApplication.webSiteList!![index]
            when (mathMode) {
                0 -> {
                    if (item.startsWith(keyword) && (list.size < limit)) {
                        list.add(item)
                    }
                }
                1 -> {
                    // Keywords of one or two characters fall back to prefix matching even in mode
                    // 1.
                    if (keyword.length > 2) {
                        if (item.contains(keyword) && (list.size < limit)) {
                            list.add(item)
                        }
                    } else {
                        if (item.startsWith(keyword) && (list.size < limit)) {
                            list.add(item)
                        }
                    }
                }
            }
            if (list.size - 1 == limit) {
                searchRes.results.addAll(list)
                return searchRes
            }
        }
        searchRes.results.addAll(list)
        return searchRes
    }


    /**
     * editCallbackFlow must have been called first, or reading the lateinit mEditText throws.
     */
    fun destroy() {
        mEditText.removeTextChangedListener(mTextWatcher)
        mTextWatcher = null
    }

    /**
     * mathMode 搜索模式
     * limit：匹配结果数量
     *editText 输入框
     *
     * */
    fun editCallbackFlow(lifecycleScope: LifecycleCoroutineScope, mathMode: Int = 0, limit: Int = 1, editText: SearchEdittext, callback: (SearchRes) -> Unit = { }) {
        mEditText = editText
        this.mathMode = mathMode
        lifecycleScope.launch {
            callbackFlow<String> {
                mTextWatcher = object : TextWatcher {
                    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                        LogUtils.eTag("SearchEditUtils111", " beforeTextChanged:${s}")
                        // Keeps only the text before the edit point; for example, appending c to
                        // ab gives start 2, so mBeforeText is ab and afterTextChanged sees a
                        // growth of 1.
                        if (start > s.toString().length || start == 0) {
                            mBeforeText  = s.toString()
                        } else {
                            mBeforeText = s.toString().substring(0, start)
                        }
                    }

                    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                        LogUtils.eTag("SearchEditUtils111", " onTextChanged:${s}")
                    }

                    override fun afterTextChanged(s: Editable?) {
                        s.toString()
                        LogUtils.eTag("SearchEditUtils", "afterTextChanged" + (s.toString().length - mBeforeText.length))
                        mIsInput = false
                        // Only growth of at least one character counts as typing; other edits drop
                        // the completion and send the text with fillEnable false, so the collector
                        // fills nothing.
                        if (s.toString().length - mBeforeText.length >= 1) {
                        } else {
                            mEdittextString=""
                            searchRes.searchKey = ""
                            searchRes.results.clear()
                            searchRes.fillEnable=false
                            trySend(s.toString())
                            return
                        }
                        // If the typed text is still a prefix of the last completion, the
                        // completion is restored and its tail selected, and mIsInput then stops
                        // the collector from rewriting it.
                        if (mEdittextString.startsWith(s.toString()) && mEdittextString != s.toString()) {
                            textFix(editText, mEdittextString)
                            editText.text?.let { editText.setSelection(s.toString().length,editText.text!!.length) }
                            mSearchResultIndex = s.toString().length
                            mIsInput = true
                        }
                        s?.let {
                            searchRes.searchKey = ""
                            searchRes.results.clear()
                            searchRes.fillEnable=true
                            trySend(s.toString())
                        }
                    }
                }
                editText.addTextChangedListener(mTextWatcher)
                awaitClose {
                    editText.removeTextChangedListener(mTextWatcher)
                    LogUtils.eTag("SearchEditUtils", "SearchEditUtils awaitClose")
                }
            }.debounce(300)
                .flatMapLatest { keyword ->
                    flow {
                        mKeyword = keyword
                        val result = queryByKeyword(keyword, limit)
                        emit(result)
                    }

                }.catch {
                    LogUtils.eTag("SearchEditUtils", "SearchEditUtils catch:${it.message}")
                }
                .collect {
                    var result = ""
                    try {
                        if(it.fillEnable && it.results.isNotEmpty()){
                            result = it.results[0].substring(it.results[0].indexOf(it.searchKey) + it.searchKey.length, it.results[0].length)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    LogUtils.eTag("SearchEditUtils", "result:${result}")
                    // With no keyword or no tail, the shared searchRes is reported with empty
                    // results.
                    if (TextUtils.isEmpty(mKeyword) || result.length <= 0) {
                        mSearchResultIndex = editText.text.toString().length
                        searchRes.searchKey = ""
                        searchRes.results.clear()
                        callback(searchRes)
                    } else {
                        callback(it)
                        if (!mIsInput) {
                            mEdittextString = mKeyword + result
                            // The watcher is detached while writing so the inserted completion
                            // does not trigger another query; selecting from the keyword end lets
                            // the next keystroke overwrite the tail.
                            editText.removeTextChangedListener(mTextWatcher)
                            editText.text?.replace(0, mKeyword.length, mKeyword + result)
                            editText.text?.let { it1 -> editText.setSelection(mKeyword.length, it1.length) }
                            editText.addTextChangedListener(mTextWatcher)
                            mSearchResultIndex = mKeyword.length
                        }
                    }
                }
        }
    }

}
