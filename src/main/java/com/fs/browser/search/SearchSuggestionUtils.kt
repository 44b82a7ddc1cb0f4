/*
 * Fetches search-box autocomplete suggestions from Google, Bing or DuckDuckGo endpoints and passes
 * them to a callback as BrowserAssociationBean lists. Each fetcher cancels the request held in the
 * shared currentCall. It then sends a GET with an Accept-Language header from getSearchLanguage
 * and runs it with OkHttp's blocking execute() on the caller's thread. The raw body is parsed in
 * that endpoint's own format, and HTML entities are decoded. The callback runs on that same thread
 * only when parsing completes; failures are printed and logged, and the callback is not called.
 * fetchSuggestions chooses the fetcher from the saved search engine setting.
 */
package com.fs.browser.search

import android.text.Html
import android.text.TextUtils
import app.settings.BrowserSettings
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.bean.BrowserAssociationBean
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libhttp.util.OkHttpUtil
import java.net.URLEncoder
import okhttp3.Call
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject

object SearchSuggestionUtils {

    /**
     * Shared by all three fetchers. A new search cancels the previous call, so if the previous
     * call is still in flight, its execute() or body read usually throws and is caught, and that
     * earlier callback never fires.
     */
    var currentCall: Call? = null

    /**
     * The query is form-encoded into the URL, so "a b&c" is sent as "a+b%26c". hl and the header
     * both take the value from getSearchLanguage.
     */
    fun searchGoogle(inPut: String, block: (List<BrowserAssociationBean>) -> Unit = {}) {
        currentCall?.cancel()
        val language =getSearchLanguage()
        val url =
            "https://google.com/complete/search?output=toolbar&hl=$language&q=" + URLEncoder.encode(inPut, "utf-8")
        var result = ArrayList<BrowserAssociationBean>()
        try {
            val requestBuilder = Request.Builder().url(url)
            LogUtils.eTag("searchGoogleinput", "langeuage：${language}____content$inPut")
            requestBuilder.header("Accept-Language", language)
            requestBuilder.get()
            val request = requestBuilder.build()
            // newBuilder keeps the default client's settings and connection pool and only adds the
            // redirect interceptor, so the shared default client is left unchanged.
            val client = OkHttpUtil.defaultClient.newBuilder().addInterceptor(ServerConfig.redirectInterceptor).build()
            currentCall = client.newCall(request)
            // execute() returns a non-null Response, so this early return only happens when
            // currentCall is null at this point.
            val responses = currentCall?.execute() ?: return
            // 处理响应数据
            if (responses.isSuccessful) {
                try {
                    // 解析返回的 XML，取出每条 suggestion 的 data
                    val strResult = responses.body?.string() ?: return
                    result = ArrayList()
                   // The XML is flattened by plain text replacement instead of a parser. For
                   // example, <?xml version="1.0"?><toplevel><CompleteSuggestion><suggestion
                   // data="cat"/></CompleteSuggestion><CompleteSuggestion><suggestion
                   // data="car"/></CompleteSuggestion></toplevel> becomes "cat##car##", and split
                   // yields "cat", "car" and a trailing empty piece that the isEmpty check drops.
                   // Markup that differs from these exact fragments stays inside the item text.
                   strResult. replace("<?xml version=\"1.0\"?><toplevel>", "")
                        .replace("</toplevel>", "")
                        .replace("<CompleteSuggestion><suggestion data=\"", "")
                        .replace("\"/></CompleteSuggestion>", "##")
                        .split("##").forEach { item ->
                            if(!TextUtils.isEmpty(item)) {
                                val associationBean = BrowserAssociationBean()
                                // Suggestion text arrives entity-escaped inside an XML attribute,
                                // so fromHtml turns sequences like &amp; back into plain
                                // characters.
                                associationBean.currentTitle = Html.fromHtml(item, Html.FROM_HTML_MODE_LEGACY).toString()
                                result.add(associationBean)
                            }
                        }
                    // Called even when no suggestions were found, in which case the list is empty.
                    // The JSON conversion that follows is only for the log.
                    block(result)
                    var bookmarkItemsJson = ""
                    // A serialization failure is swallowed, so the log line is still written with
                    // an empty string.
                    try {
                        bookmarkItemsJson = GsonUtils.toJson(result)
                    } catch (e: Exception) {

                    }
                    LogUtils.eTag(
                        "searchGoogleinput",
                        "请求成功：$bookmarkItemsJson"
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                LogUtils.eTag("tabShow", "请求失败：" + responses.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("tabShow", "请求失败：" + e.message)
        }

    }

    /**
     * Gives the bare system language code, such as "en" or "fr". For Chinese, only the TW and HK
     * regions add the country, giving "zh_TW" or "zh_HK"; other Chinese regions stay "zh".
     */
    fun getSearchLanguage(): String {
        var language = LanguageUtils.getSystemLanguage().language
        if ("zh" == language) {
            if ("TW" == LanguageUtils.getSystemLanguage().country|| "HK" == LanguageUtils.getSystemLanguage().country){
                language = language + "_" + LanguageUtils.getSystemLanguage().country
            }
        }
        return language
    }

    fun searchBing(inPut: String, block: (List<BrowserAssociationBean>) -> Unit = {}) {
        currentCall?.cancel()
        // cb=callback makes the endpoint wrap its JSON in a JavaScript callback call, which is why
        // the body is cut down to its outer braces below.
        val url =
            "http://sg1.api.bing.com/qsonhs.aspx?type=cb&cb=callback&q=" + URLEncoder.encode(inPut, "utf-8")
        try {
            val requestBuilder = Request.Builder().url(url)
            requestBuilder.header("Accept-Language", getSearchLanguage())
            requestBuilder.get()
            val request = requestBuilder.build()
            val client = OkHttpUtil.defaultClient.newBuilder().addInterceptor(ServerConfig.redirectInterceptor).build()
            currentCall = client.newCall(request)
            val responses = currentCall?.execute() ?: return
            // 处理响应数据
            if (responses.isSuccessful) {
                try {
                    val item = responses.body?.string()
                    if (item!=null) {
                        // 截取回调包裹中的 JSON
                        val beginIndex = item.indexOf("{")
                        val endIndex = item.lastIndexOf("}")
                        // For callback({"AS":{...}}); the substring runs from the first { through
                        // the last } inclusive. If either brace is missing or they are out of
                        // order, nothing is parsed and block is not called.
                        if (beginIndex != -1 && endIndex != -1 && endIndex > beginIndex) {
                            val itemJson = item.substring(beginIndex, endIndex + 1)
                            val bingObj=   JSONObject(itemJson)
                            // The getJSONObject, getJSONArray and getString calls throw when a key
                            // is missing. The inner catch handles that, so a single malformed
                            // entry drops the whole batch.
                            val bingObjAS = bingObj.getJSONObject("AS")
                            val  bingObjAResults = bingObjAS.getJSONArray("Results")
                           val result=ArrayList<BrowserAssociationBean>()
                            // Flattens AS.Results[].Suggests[].Txt into one list in response
                            // order. Two result groups with 2 and 3 suggests give 5 beans.
                            for (j in 0 until bingObjAResults.length()){
                                val bingObjAResultsObjItem=bingObjAResults.getJSONObject(j)
                                val bingObjAResultsObjItemSuggests=bingObjAResultsObjItem.getJSONArray("Suggests")
                                val bingObjAResultsObjItem1 = bingObjAResultsObjItemSuggests
                                for (j2 in  0 until bingObjAResultsObjItem1.length()){
                                    val bingObjAResultsObjItemSuggestsObj= bingObjAResultsObjItem1.getJSONObject(j2)
                                    val bingObjAResultsObjItemSuggestsObjTxt=bingObjAResultsObjItemSuggestsObj.getString("Txt")
                                    val item2 =
                                        Html.fromHtml(bingObjAResultsObjItemSuggestsObjTxt, Html.FROM_HTML_MODE_LEGACY).toString()
                                           val  entity = BrowserAssociationBean(item2, null)
                                    result.add(entity)
                                }
                            }
                            block(result)
                            // Logs the whole raw body, callback wrapper included, after block has
                            // run.
                            LogUtils.eTag("tabShow", "请求成功："+item)
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                LogUtils.eTag("tabShow", "请求失败：" + responses.message)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("tabShow", "请求失败：" + e.message)
        }

    }


    /**
     * Chooses the suggestion source from searchEngine. Only 3 uses Bing, while 1, 2 and 4 all use
     * the Google endpoint. Any other value starts no request and never invokes block.
     */
    fun fetchSuggestions(input: String,block: (List<BrowserAssociationBean>) -> Unit = {}) {
        when (BrowserSettings.instance.searchEngine) {
            1 -> { // Yahoo
                searchGoogle(input,block)
            }

            2 -> { // Google
                searchGoogle(input,block)
            }

            3 -> { // Bing
                searchBing(input,block)
            }

            4 -> { // DuckDuckGo
                searchGoogle(input,block)
            }

        }
    }

    /**
     * Expects a JSON array of objects, each with a "phrase" string.
     */
    fun searchDuckDuckGo(inPut: String, block: (List<BrowserAssociationBean>) -> Unit = {}) {
                currentCall?.cancel()
        val url = "https://duckduckgo.com/ac/&q=" + URLEncoder.encode(inPut, "utf-8")
            try {
                val requestBuilder = Request.Builder().url(url)
                requestBuilder.header("Accept-Language",  getSearchLanguage())
                requestBuilder.get()
                val request = requestBuilder.build()
                val client = OkHttpUtil.defaultClient.newBuilder().addInterceptor(ServerConfig.redirectInterceptor).build()
                currentCall = client.newCall(request)
                val responses = currentCall?.execute() ?: return
                // 处理响应数据
                if (responses.isSuccessful) {
                    try {
                       val responsesBody= responses.body?.string()
                        if (responsesBody!=null) {
                            // JSONArray throws if the body is not a top-level array, which the
                            // catch below handles.
                            val suggestions= JSONArray(responsesBody)
                            // For [{"phrase":"cat"},{"phrase":"car &amp; bike"}] this builds the
                            // beans "cat" and "car & bike". An element without a phrase aborts the
                            // whole list.
                            val result= List(suggestions.length()) { i ->
                                BrowserAssociationBean(Html.fromHtml(suggestions.getJSONObject(i).getString("phrase"), Html.FROM_HTML_MODE_LEGACY).toString(), null)
                            }
                            block(result.toList())
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    LogUtils.eTag("tabShow", "请求失败：" + responses.message)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.eTag("tabShow", "请求失败：" + e.message)
            }

    }


}
