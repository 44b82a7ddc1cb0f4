/*
 * Fetches autocomplete suggestions for the search box from Bing's or Google's suggestion endpoint,
 * picked in getAssociative from the saved search engine, and passes them to a callback as
 * BrowserAssociationBean items. Both loaders first cancel the call held in currentCall, store
 * their new call there, then run it synchronously on the caller's thread, so a newer lookup aborts
 * an older one still in flight. Bing replies are parsed as JSON once the callback wrapper is
 * trimmed off, while Google replies are cut apart as XML text by string replacement. Failures are
 * logged and the callback is skipped.
 */
package com.fs.browser.search

import android.text.Html
import android.text.TextUtils
import com.blankj.utilcode.util.LanguageUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.toJson
import com.fs.browser.preference.UserPreferences
import com.fs.browser.utils.SnifferNet
import com.fs.room.bean.BrowserAssociationBean
import java.net.URLEncoder
import java.util.ArrayList
import okhttp3.Call
import okhttp3.Request
import org.json.JSONObject

object SearchRecommendationUtils {
    /**
     * Holds the latest suggestion request so that the next load call, from either loader, can
     * cancel it; it is not cleared when a request completes.
     */
    private var currentCall: Call? = null
    /** 搜索建议  */
    fun loadBingSuggestions(input: String, block: (List<BrowserAssociationBean>) -> Unit) {
        // Cancels a lookup that is still running, e.g. the request for "kot" when the user has
        // typed on to "kotl"; the cancelled execute() then throws and lands in that call's outer
        // catch.
        currentCall?.cancel()
        // type=cb&cb=callback asks for a JSONP-style body such as callback({...}), which is why
        // the JSON is cut out below; the input is URL-encoded so spaces and symbols survive, e.g.
        // "a b" becomes a+b.
        val suggestionsUrl = "https://sg1.api.bing.com/qsonhs.aspx?type=cb&cb=callback&q=${
            URLEncoder.encode(input, "utf-8")
        }"
        try {
            var ok = Request.Builder()
                .url(suggestionsUrl)
            ok.addHeader("Accept-Language", getLanguageTag())
                .get();

            currentCall = SnifferNet.getOkHttpClient(null, 10, 10, 10)
                .newCall(ok.build())

            // execute() blocks the calling thread, so block is also invoked on that thread; a
            // network error or cancellation is caught by the outer catch.
            currentCall?.let {
                // 同步执行请求
                val response = it.execute()
                // 处理响应
                if (response.isSuccessful) {
                    try {
                        // 解析JSON响应
                        val jsonStr = response.body?.string()

                        if (jsonStr != null) {

                            // 1. 提取JSON内容
                            val jsonStartIndex = jsonStr.indexOf("{")
                            // Keeps everything from the first { to the last }, e.g.
                            // callback({"AS":{...}}); becomes {"AS":{...}}; a body with no braces
                            // returns without calling block.
                            if (jsonStartIndex == -1) return@let
                            val jsonEndIndex = jsonStr.lastIndexOf("}")
                            if (jsonEndIndex == -1 || jsonEndIndex <= jsonStartIndex) return@let
                            val cleanJsonStr = jsonStr.substring(jsonStartIndex, jsonEndIndex + 1)


                            // 解析JSON结构
                            val jsonObject = JSONObject(cleanJsonStr)
                            // Expects AS.Results[].Suggests[].Txt; a missing key throws a
                            // JSONException that the inner catch handles, so block is not called
                            // and no partial list is delivered.
                            val asArray = jsonObject.getJSONObject("AS").getJSONArray("Results")

                            val suggestions = mutableListOf<BrowserAssociationBean>()
                            for (i in 0 until asArray.length()) {
                                val result = asArray.getJSONObject(i)
                                val suggestsArray = result.getJSONArray("Suggests")
                                for (j in 0 until suggestsArray.length()) {
                                    val suggest = suggestsArray.getJSONObject(j)
                                    val txt = suggest.getString("Txt")
                                    // Txt may carry markup or entities; fromHtml keeps only the
                                    // text, e.g. a&amp;b becomes a&b.
                                    val cleanTxt = Html.fromHtml(txt, Html.FROM_HTML_MODE_LEGACY).toString()
                                    suggestions.add(
                                        BrowserAssociationBean(cleanTxt, null)
                                    )
                                }
                            }
                            // Runs even when nothing was found, passing an empty list.
                            block.invoke(suggestions)
                            LogUtils.eTag("tabShow", "请求成功：${jsonStr}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    LogUtils.eTag("tabShow", "请求失败：${response.code}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("tabShow", "请求失败：${e.message}")
        }
    }
    /** 搜索建议  */
    fun loadGoogleSuggestions(input: String, block: (List<BrowserAssociationBean>) -> Unit) {
        currentCall?.cancel()
        val language = getLanguageTag()
        // output=toolbar selects an XML reply; hl and Accept-Language both carry the tag from
        // getLanguageTag, e.g. zh_TW on a device set to Taiwan Chinese.
        val suggestionsUrl = "https://google.com/complete/search?output=toolbar" +
                "&hl=$language&q=${URLEncoder.encode(input, "utf-8")}"
        try {
            var ok = Request.Builder()
                .url(suggestionsUrl)
            LogUtils.eTag("searchGoogleinput", "langeuage：${language}____content$input")
            ok.addHeader("Accept-Language", language)
                .get();

            currentCall = SnifferNet.getOkHttpClient(null, 10, 10, 10)
                .newCall(ok.build())

            currentCall?.let {
                // 同步执行请求
                val response = it.execute()
                // 处理响应
                if (response.isSuccessful) {
                    try {
                        // 解析XML响应
                        val jsonStr = response.body?.string()

                        if (jsonStr != null) {
                            val suggestions = ArrayList<BrowserAssociationBean>()
                            // Strips the wrapper tags and turns the end of each suggestion into
                            // ##, e.g. <CompleteSuggestion><suggestion
                            // data="abc"/></CompleteSuggestion> becomes abc##, which splits into
                            // abc and an empty piece that the check below drops.
                            val split =
                                jsonStr.replace("<?xml version=\"1.0\"?><toplevel>", "")
                                    .replace("</toplevel>", "")
                                    .replace("<CompleteSuggestion><suggestion data=\"", "")
                                    .replace("\"/></CompleteSuggestion>", "##").split("##")
                            for (source in split) {
                                if (!TextUtils.isEmpty(source)) {
                                    suggestions.add(BrowserAssociationBean().apply {
                                        // fromHtml unescapes entities left in the attribute text,
                                        // such as &amp;.
                                        currentTitle = Html.fromHtml(
                                            source, Html.FROM_HTML_MODE_LEGACY
                                        ).toString()
                                    })
                                }
                            }
                            block.invoke(suggestions)
                            LogUtils.eTag("searchGoogleinput", "请求成功：${suggestions.toJson()}")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                } else {
                    LogUtils.eTag("tabShow", "请求失败：${response.code}")
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.eTag("tabShow", "请求失败：${e.message}")
        }
    }


    /**
     * Returns the system language code and adds the region only for Chinese in Taiwan or Hong
     * Kong: zh with TW gives zh_TW, zh with CN stays zh, and en with US stays en.
     */
    fun getLanguageTag(): String {
        var language = LanguageUtils.getSystemLanguage().language
        if (language == "zh" &&
            (LanguageUtils.getSystemLanguage().country == "TW" || LanguageUtils.getSystemLanguage().country == "HK")
        ) {
            language = "${language}_${LanguageUtils.getSystemLanguage().country}"
        }
        return language
    }

    fun getAssociative(input: String,block: (List<BrowserAssociationBean>) -> Unit = {}){
            // Yahoo, DuckDuckGo and the value 2 all use the Google loader, and only Bing has its
            // own; any other engine falls to else, so block is never called.
            when(UserPreferences.searchEngine){
                UserPreferences.SearchEngine.YAHOO->{
                    loadGoogleSuggestions(input,block)
                }
                2->{
                    loadGoogleSuggestions(input,block)
                }
                UserPreferences.SearchEngine.BING->{
                    loadBingSuggestions(input,block)
                }
                UserPreferences.SearchEngine.DUCKDUCKGO->{
                    loadGoogleSuggestions(input,block)
                }
                else -> {
                }
            }
    }
}
