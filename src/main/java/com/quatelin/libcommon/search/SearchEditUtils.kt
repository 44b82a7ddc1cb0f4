/*
 * Adds inline autocompletion to a SearchEdittext. Each edit goes from a text watcher into a
 * callback flow, waits out a 300 ms debounce and is matched against an in-memory word set; the
 * rest of the first match is then inserted after the typed text and selected. The watcher, the
 * matcher and the collector share one mutable SelectionState and the typed, previous and matched
 * strings kept on the instance. The word set is only ever filled by loadWebUrlList, so nothing
 * completes before that load finishes. editCallbackFlow must run before detachTextWatcher.
 */
package com.quatelin.libcommon.search

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import androidx.lifecycle.LifecycleCoroutineScope
import app.common.UrlUtils
import app.common.ext.setTextIfChanged
import app.selection.SelectionState
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ResourceUtils
import com.fs.room.XDMDataBase
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.widget.SearchEdittext
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow

class SearchEditUtils {

    /**
     * 0 matches words by prefix; 1 matches by substring once the query is longer than two
     * characters, and by prefix otherwise; any other value matches nothing.
     */
    private var matchMode = 0
    private var lastTextLength=0
    private var textWatcher: TextWatcher? = null
    private lateinit var mEditText: SearchEdittext
    /**
     * Set when afterTextChanged has already restored the completion from matchText, so the
     * collector must not rewrite the field again for that keystroke.
     */
    private var autoCompleting=false
    /**
     * The keyword last released by the debounce; the collector inserts the completion right after
     * this many characters.
     */
    private var typedText =""
    /**
     * Text before the edit position, captured in beforeTextChanged; afterTextChanged compares
     * lengths against it to tell typing from deleting.
     */
    private var previousText=""
    /**
     * The full completed string last shown, such as "google.com"; emptied by any edit that does
     * not grow the text.
     */
    private var matchText =""
    /**
     * The watcher clears this object, matchSuggestions fills it and returns this same instance,
     * and the collector reads it.
     */
    var searchResult = SelectionState()

    fun editCallbackFlow(
        lifecycleScope: LifecycleCoroutineScope,
        matchMode: Int=0,limit:Int=1,editText: SearchEdittext,callback:(SelectionState) -> Unit = { res -> }){
        this.mEditText=editText
        this.matchMode=matchMode
        lifecycleScope.launch {
            callbackFlow<String> {
                // The watcher pushes each edit into this producer; awaitClose keeps the flow open
                // and removes the watcher when the collecting coroutine is cancelled.
                textWatcher=SearchTextWatcher(this@SearchEditUtils,editText,this)
                editText.addTextChangedListener(textWatcher)
                awaitClose {
                   editText.removeTextChangedListener(textWatcher)
                    LogUtils.eTag("SearchEditUtils","SearchEditUtils awaitClose")
                }
            }.debounce(300).flatMapLatest { keyword ->
                flow {
                    // Stored before matching so the collector knows where the typed part ends;
                    // flatMapLatest drops a search that is still running when a newer keyword
                    // arrives.
                    typedText=keyword
                    val result= matchSuggestions(keyword,limit)
                    LogUtils.dTag("SearchEditUtils","result:${result.selectedPaths.size}")
                    emit(result)
                }
            }.catch {
                LogUtils.eTag("SearchEditUtils","SearchEditUtils catch:${it.message}")
            }.collect(SearchResultCollector(this@SearchEditUtils,callback,editText))

        }
    }




    /**
     * Appends at most limit matches in the iteration order of searchWords, so with limit 1 a
     * bookmark domain wins over history and asset entries. In mode 1, "tube" finds "youtube.com"
     * by substring, while "tu" only finds words starting with "tu".
     */
    private fun matchSuggestions(query: String, limit: Int): SelectionState {
        if (query.isBlank()) {


            // A blank query returns the state as the watcher left it, already cleared.
            return searchResult
        }
        searchResult.filter = query

        // Only the query is lowercased; words are compared as stored.
        val queryLower = query.lowercase(Locale.ROOT)



        val suggestions = mutableListOf<String>()
        for (word in searchWords) {
            when (matchMode) {
                0 -> if (word.startsWith(queryLower)&&suggestions.size<limit) suggestions.add(word)
                1 -> {
                    if (query.length > 2) {
                        if (word.contains(queryLower) && suggestions.size < limit) suggestions.add(word)
                    } else {
                        if (word.startsWith(queryLower) && suggestions.size < limit) suggestions.add(word)
                    }
                }
            }
            // Scanning stops once the limit is reached; with a limit of 0 it returns on the first
            // word with nothing added.
            if (suggestions.size == limit) {
                searchResult.selectedPaths.addAll(suggestions)
                return searchResult
            }
        }
        searchResult.selectedPaths.addAll(suggestions)

        return searchResult
    }

    // Words matched against the typed text
    @Volatile
    private var searchWords = mutableSetOf<String>()
    private class SearchTextWatcher(private val utils: SearchEditUtils, private val editText: SearchEdittext, private val producer: ProducerScope<String>): TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            LogUtils.eTag("SearchEditUtils111"," beforeTextChanged:$s")
            // An edit at the start, or a start past the end, keeps the whole old text; otherwise
            // only the part before the edit is kept. Typing "g" over the selected "gle.com" after
            // "goo" leaves "goo", so the new "goog" counts as one character longer.
            if (start > s.toString().length || start == 0) {
                utils.previousText = s.toString()
            } else {
                utils.previousText = s.toString().substring(0, start)
            }



        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            LogUtils.eTag("SearchEditUtils111"," onTextChanged:$s")
        }

        override fun afterTextChanged(s: Editable?) {
           val currentLength: Int = s.toString().length
            LogUtils.eTag("SearchEditUtils","afterTextChanged${currentLength-utils.previousText.length}")
            utils.autoCompleting=false
           // Growth of at least one character counts as typing. Deletions and same-length
           // replacements go to the else branch, which clears matchText and disables the result so
           // no completion follows.
           if (currentLength-utils.previousText.length>=1){
                // If the new text is still a prefix of the last completion, the completion is
                // restored at once with its tail selected, without waiting for the debounce. For
                // example, "goog" against "google.com" selects "le.com".
                if (utils.matchText.startsWith(s.toString())&&utils.matchText != s.toString()) {
                    editText.setTextIfChanged(utils.matchText)
                    editText.text?.let {
                        editText.setSelection(s.toString().length, it.length)
                    }
                    utils.lastTextLength=s.toString().length
                    utils.autoCompleting=true
                }
               editText.let {
                   s?.let {
                       // Reset before each send, because matchSuggestions only appends.
                       utils.searchResult.filter = ""
                       utils.searchResult.selectedPaths.clear()
                       utils.searchResult.enabled = true
                       producer.trySend(s.toString())
                   }
               }
            } else {
                utils.matchText=""
                utils.searchResult.filter = ""
                utils.searchResult.selectedPaths.clear()
                utils.searchResult.enabled = false
                producer.trySend(s.toString())
            }

        }
    }




    private class SearchResultCollector(private val utils: SearchEditUtils, private val callback:(SelectionState) -> Unit, private val editText: SearchEdittext): FlowCollector<SelectionState>{
        override suspend fun emit(value: SelectionState) {
            handleResult(value)
        }
        private  suspend fun handleResult(result: SelectionState) {
            val hitStr = try {
                if (result.enabled&&result.selectedPaths.isNotEmpty()){
                    // The completion is the part of the first match after the filter.
                    // matchSuggestions sets filter to the query, so for query "goo" and match
                    // "google.com" this gives "gle.com", and in mode 1 query "tube" and match
                    // "youtube.com" give ".com".
                    result.selectedPaths[0].let { it.substring(it.indexOf(result.filter, ignoreCase = true) + result.filter.length) }
                }else{
                    ""
                }

            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }

            LogUtils.eTag("SearchEditUtils", "result:$hitStr")

            // A completion is applied only when a non-empty keyword left a non-empty remainder.
            if (!TextUtils.isEmpty(utils.typedText)&&hitStr.isNotEmpty()) {
                 callback(result)
                if (!utils.autoCompleting){
                    utils.matchText="${utils.typedText}$hitStr"
                    // The watcher is removed around the replace so that the inserted tail is not
                    // taken as typing and sent back into the flow.
                    editText.removeTextChangedListener(utils.textWatcher)
                    val newText="${utils.typedText}${hitStr}"
                    // Only the first typedText.length characters are replaced. Selecting from
                    // there to the end lets the next keystroke overwrite the suggested tail.
                    editText.text?.replace(0, utils.typedText.length, newText)
                    editText.text?.let {
                        editText.setSelection(utils.typedText.length, it.length)
                    }
                    editText.addTextChangedListener(utils.textWatcher)
                    utils.lastTextLength=utils.typedText.length
                }

            } else {
                utils.lastTextLength=editText.text.toString().length
                utils.searchResult.filter = ""
                utils.searchResult.selectedPaths
                callback(utils.searchResult)
            }
        }
    }


    /**
     * Gives Gson the full List<String> type, which a plain class literal loses to erasure.
     */
    private class StringListTypeToken : TypeToken<List<String>>()

    /**
     * Empties the current set in place; a later loadWebUrlList replaces it.
     */
    fun clearSearchWords() {
        searchWords.clear()
    }

    /**
     * mEditText is lateinit, so editCallbackFlow must have run first.
     */
    fun detachTextWatcher(){
       mEditText.removeTextChangedListener(textWatcher)
        textWatcher=null
    }

    fun loadWebUrlList(lifecycleScope: LifecycleCoroutineScope) {
       try {
            lifecycleScope.launch(Dispatchers.IO) {
                val words = mutableSetOf<String>()

                val bookmarkUrls =
                    XDMDataBase.getDatabase().bookmarkDao().getUrlsByRecency()
                        .mapNotNull { url ->
                            UrlUtils.getParentDomain(url)?.takeIf { domain -> domain.isNotEmpty() }
                        }

                val historyUrls =
                    XDMDataBase.getDatabase().webHistoryRecordDao().getAllUrls()
                        .mapNotNull { url ->
                            UrlUtils.getParentDomain(url)?.takeIf { domain -> domain.isNotEmpty() }
                        }


                // words keeps insertion order: bookmark domains come first, then history, then
                // asset entries. A repeated word keeps its first position.
                words.addAll(bookmarkUrls)
                words.addAll(historyUrls)


                val jsonString = ResourceUtils.readAssets2String("web_site.txt")
                if (jsonString != null) {


                    val suggestions =
                        try {
                            GsonUtils.fromJson<List<String>>(
                                jsonString,
                                StringListTypeToken().type
                            )
                        } catch (e: Exception) {
                            // A malformed asset is ignored, leaving the database domains as the
                            // only words.
                            null
                        }



                    suggestions?.let {
                        words.addAll(it)
                    }
                }
                // The set is swapped as a whole, and @Volatile makes the new reference visible to
                // the thread that runs matchSuggestions.
                searchWords = words

            }

        } catch (e: Throwable) {

        }
    }
}
