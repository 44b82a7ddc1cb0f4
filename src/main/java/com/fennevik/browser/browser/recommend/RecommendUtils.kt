/*
 * Builds the home-page shortcut list and a grouped catalogue of further shortcuts from two
 * built-in JSON strings, and persists both. initRecommend runs at startup: it rebuilds the
 * shortcut list through upHomeRecommend only while the HomeRecommendLOAD1 flag reads false, and
 * then always rebuilds the catalogue through upHomeRecommendMore. Each up* method parses its JSON
 * with Gson, falls back to an empty list when parsing fails, sets each entry's tag from its href,
 * passes the result to a put* method and finally to an optional callback. The put* methods write
 * JSON strings through CacheUtils on an IO coroutine, and putRecommend also saves the rows through
 * the Room recommend DAO. Readers call loadCachedRecommend, which prefers the in-memory
 * recommendList and otherwise parses the cache, and loadCachedRecommendMore, which always parses
 * the cache.
 */
package com.fennevik.browser.browser.recommend

import app.common.CacheUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.RecommendMore
import com.fs.room.entry.RecommendBean
import com.google.gson.reflect.TypeToken
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Being a Kotlin object, this holds one recommendList and one set of href settings for the whole
 * process, so every caller reads and replaces the same state.
 */
object RecommendUtils {
    /**
     * These ID constants match the "ID" values of the seven entries in defaultRecommendJson, so
     * callers can pick out a built-in entry by its ID rather than its position.
     */
    const val ID_BOOKMARK = 1
    const val ID_HISTORY = 2
    const val ID_RECENT = 3

    /**
     * Built-in external-site entries continue the numbering after the three internal pages;
     * catalogue entries without a fixed ID use 0 in defaultRecommendMoreJson.
     */
    const val ID_YOUTUBE = 4
    const val ID_FACEBOOK = 5
    const val ID_X = 6
    const val ID_INSTAGRAM = 7


    /**
     * The in-memory shortcut list. putRecommend and setRecommendList replace it, and
     * loadCachedRecommend returns it whenever it is non-empty, which skips the cache. It starts
     * empty, so until upHomeRecommend or a setter runs, reads fall through to the cache.
     */
    private var recommendList: MutableList<RecommendBean> = ArrayList()

    /**
     * Default is 22. This object only stores the value and hands it out through getRecommendLimit
     * and setRecommendLimit; it is never applied to recommendList here.
     */
    private var recommendLimit = 22

    /**
     * Matches the start of the three internal hrefs below, which lets callers tell internal pages
     * from web addresses.
     */
    private var prefix = "localhost:"

    /**
     * These href fields start equal to the hrefs of the matching default entries. Changing them
     * through the setters does not rewrite any parsed entry's href or tag.
     */
    private var historyHref = "localhost:history"

    private var bookmarkHref = "localhost:bookmark"

    private var recentHref = "localhost:recently_played"
    /**
     * Call order matters: the shortcut list is written before the catalogue. When the flag is
     * already true, recommendList stays empty here, and later reads are served by
     * loadCachedRecommend from the cached JSON.
     */
    fun initRecommend() {
        // the recommend list is only rebuilt from the defaults while the load flag is unset
        if (CacheUtils.run { "HomeRecommendLOAD1".getBoolean(false) } == false){
            // This fills recommendList synchronously, while the cache and database writes continue
            // on an IO coroutine.
            upHomeRecommend()
        }
        // The catalogue is rebuilt on every call, whatever the flag says, so its cached JSON is
        // always replaced by the built-in defaults.
        upHomeRecommendMore()
    }
    /**
     * This returns the current field value, which setBookmarkHref may have changed from the
     * default.
     */
    fun getBookmarkHref(): String = bookmarkHref

    /**
     * Only the field is replaced; entries already parsed keep the href and tag they had.
     */
    fun setBookmarkHref(homeBookmark: String){
        this.bookmarkHref = homeBookmark
    }

    fun getHistoryHref(): String = historyHref

    /**
     * Like setBookmarkHref, this leaves existing entries and their tag values untouched.
     */
    fun setHistoryHref(homeHistory: String){
        historyHref = homeHistory
    }

    fun getRecommendLimit(): Int = recommendLimit

    /**
     * The value is not validated, so zero or negative limits are stored as given.
     */
    fun setRecommendLimit(limit: Int){
        recommendLimit = limit
    }

    fun getPrefix(): String = prefix

    /**
     * Changing the prefix does not change the stored hrefs, so a new prefix may no longer match
     * the three internal entries.
     */
    fun setPrefix(prefix: String){
        this.prefix = prefix
    }


    /**
     * Returns the built-in shortcut list as a JSON array of seven objects whose IDs run from 1 to
     * 7. The first three point at internal pages under the localhost: prefix, and the rest point
     * at web addresses. Every entry has orderID 0 and an empty tag, which upHomeRecommend
     * overwrites after parsing.
     */
    fun defaultRecommendJson():String{
        var defaultRecommendJson = "[\n" +
                "    {\n" +
                "        \"ID\": 1,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"书签界面\",\n" +
                "        \"describeEn\": \"Bookmarks interface\",\n" +
                "        \"describeTw\": \"书签界面\",\n" +
                "        \"href\": \"localhost:bookmark\",\n" +
                "        \"icon\": \"icon_main_bookmark\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"书签\",\n" +
                "        \"titleEn\": \"Bookmarks\",\n" +
                "        \"titleTw\": \"書籤\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 2,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"\",\n" +
                "        \"describeEn\": \"\",\n" +
                "        \"describeTw\": \"\",\n" +
                "        \"href\": \"localhost:history\",\n" +
                "        \"icon\": \"icon_main_history\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"历史\",\n" +
                "        \"titleEn\": \"History\",\n" +
                "        \"titleTw\": \"歷史\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 3,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"\",\n" +
                "        \"describeEn\": \"\",\n" +
                "        \"describeTw\": \"\",\n" +
                "        \"href\": \"localhost:recently_played\",\n" +
                "        \"icon\": \"icon_main_recent\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"最近播放\",\n" +
                "        \"titleEn\": \"Recently Played\",\n" +
                "        \"titleTw\": \"最近播放\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 4,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"全世界最大的视频网站\",\n" +
                "        \"describeEn\": \"World's largest Video streaming site\",\n" +
                "        \"describeTw\": \"全球最大的視頻網站\",\n" +
                "        \"href\": \"https://www.youtube.com\",\n" +
                "        \"icon\": \"icon_youtube\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"Youtube\",\n" +
                "        \"titleEn\": \"Youtube\",\n" +
                "        \"titleTw\": \"Youtube\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 5,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"在线社交媒体和社交网络平台\",\n" +
                "        \"describeEn\": \"online social media and social networking service\",\n" +
                "        \"describeTw\": \"在線社交媒體和社交網絡平臺\",\n" +
                "        \"href\": \"https://www.facebook.com\",\n" +
                "        \"icon\": \"icon_facebook\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"脸书\",\n" +
                "        \"titleEn\": \"Facebook\",\n" +
                "        \"titleTw\": \"臉書\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 6,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"正在发生的新鲜事\",\n" +
                "        \"describeEn\": \"What is going on\",\n" +
                "        \"describeTw\": \"正在發生的新鮮事\",\n" +
                "        \"href\": \"https://www.x.com\",\n" +
                "        \"icon\": \"icon_x\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"X\",\n" +
                "        \"titleEn\": \"X\",\n" +
                "        \"titleTw\": \"X\"\n" +
                "    },\n" +
                "    {\n" +
                "        \"ID\": 7,\n" +
                "        \"customAdd\": false,\n" +
                "        \"describe\": \"正在发生的新鲜事\",\n" +
                "        \"describeEn\": \"What is going on\",\n" +
                "        \"describeTw\": \"正在發生的新鮮事\",\n" +
                "        \"href\": \"https://www.instagram.com\",\n" +
                "        \"icon\": \"icon_instagram\",\n" +
                "        \"iconRes\": -1,\n" +
                "        \"included\": false,\n" +
                "        \"more\": 0,\n" +
                "        \"orderID\": 0,\n" +
                "        \"showHome\": false,\n" +
                "        \"showRecommend\": false,\n" +
                "        \"tag\": \"\",\n" +
                "        \"tagTitle\": \"\",\n" +
                "        \"title\": \"Instagram\",\n" +
                "        \"titleEn\": \"Instagram\",\n" +
                "        \"titleTw\": \"Instagram\"\n" +
                "    }\n" +
                "]"
       // A new string is built on each call; nothing here caches it.
       return defaultRecommendJson
    }


    /**
     * This does nothing. It is the default callback, so callers of upHomeRecommend may omit
     * sucBlock.
     */
    private fun ignoreRecommendList(it:List<RecommendBean>){

    }
    /**
     * Rebuilds the shortcut list from defaultRecommendJson and replaces both the in-memory list
     * and its persisted copies. sucBlock is called on the caller's thread right after putRecommend
     * returns, so the IO writes may still be running when it sees the list.
     */
    fun upHomeRecommend(sucBlock: (List<RecommendBean>) -> Unit = ::ignoreRecommendList) {
        LogUtils.eTag("RecommendUtils", "upHomeRecommend：网络更新:")
        // The content always comes from the built-in string, so the result is the same on every
        // call unless parsing fails.
        val content = defaultRecommendJson()
        var homeRecommend =
            try {
                // The anonymous TypeToken subclass captures the full generic type
                // List<RecommendBean>, so Gson builds RecommendBean elements and not maps.
                GsonUtils.fromJson<List<RecommendBean>>(content, object : TypeToken<List<RecommendBean>>() {}.type)
            } catch (e: Exception) {
                // Any parse error is swallowed, and the method continues with an empty list.
                null
            }
        // Gson can also return null, for example for an empty or "null" input, so both failure
        // paths end in an empty list. putRecommend then stores an empty list.
        if (homeRecommend == null) homeRecommend = ArrayList()
        // Entries are mutated in place before they are stored, so the saved rows already carry the
        // new orderID and tag values.
        homeRecommend.forEachIndexed { index, indexValue ->
            LogUtils.eTag("RecommendUtils", "id:${indexValue.ID}")
            // Position in the JSON array becomes the sort order. The third entry, at index 2, gets
            // orderID 2 in place of the 0 in the JSON.
            indexValue.orderID = index
            // tag becomes the entry's href, such as "localhost:history" for ID 2.
            // containsRecommend matches on this value, so two entries with the same href count as
            // one.
            indexValue.tag = indexValue.href
        }

        // This must run before sucBlock, so the callback and any reader of loadCachedRecommend see
        // the new recommendList.
        putRecommend(homeRecommend)
        sucBlock.invoke(homeRecommend)
    }
    /**
     * Returns true when the current shortcut list has an entry whose tag equals the given entry's
     * tag. IDs and titles are ignored. loadCachedRecommend either returns a list or throws, so the
     * safe call only guards its nullable type.
     */
    fun containsRecommend(indexValue: RecommendBean):Boolean{
        return loadCachedRecommend()?.find { it.tag == indexValue.tag } != null
    }

    /**
     * This does nothing. It is the default callback for upHomeRecommendMore.
     */
    private fun ignoreRecommendMoreList(it:List<RecommendMore>){

    }
    /**
     * Rebuilds the grouped catalogue from defaultRecommendMoreJson and persists it through
     * putRecommendMore. Unlike upHomeRecommend, it keeps no in-memory copy and leaves orderID
     * untouched. sucBlock runs right after the IO write is launched.
     */
    fun upHomeRecommendMore(sucBlock: (List<RecommendMore>) -> Unit = ::ignoreRecommendMoreList) {
        LogUtils.eTag("RecommendUtils", "upHomeRecommendMore：网络更新:")
        val content = defaultRecommendMoreJson()
        var homeRecommendMore =
            try {
                // Gson fills each RecommendMore and its nested indexs list of items from the JSON.
                GsonUtils.fromJson<List<RecommendMore>>(content, object : TypeToken<List<RecommendMore>>() {}.type)
            } catch (e: Exception) {
                // On a parse error the catalogue becomes empty, and that empty list is what gets
                // cached.
                null
            }
        if (homeRecommendMore == null){
            homeRecommendMore = ArrayList()
        }
        // A group whose indexs is missing or null is skipped by the safe call and not treated as
        // an error.
        homeRecommendMore.forEach {
            // The built-in JSON already sets each item's tag to its href, so this only matters for
            // items whose tag differs. The index i is unused.
            it.indexs?.forEachIndexed { i, v ->
                v.tag = v.href
            }
        }
        // This only launches the write and does not wait for it. A call to loadCachedRecommendMore
        // right after may still read the previous cache.
        putRecommendMore(homeRecommendMore)

        sucBlock.invoke(homeRecommendMore)
    }
    /**
     * Returns the built-in catalogue as a JSON array of six groups. Each group has localized name
     * fields and an indexs list of items. Every item has action true and a tag already equal to
     * its href. Items that match the ID constants carry those IDs, and the rest carry 0.
     */
    fun defaultRecommendMoreJson(): String {
        val defaultRecommendMoreJson = "[{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"书签界面\",\"describeEn\":\"Bookmarks interface\",\"describeTw\":\"书签界面\",\"href\":\"localhost:bookmark\",\"ID\":1,\"icon\":\"icon_main_bookmark\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"书签\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"localhost:bookmark\",\"tagTitle\":\"\",\"title\":\"书签\",\"titleEn\":\"Bookmarks\",\"titleTw\":\"書籤\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"\",\"describeEn\":\"\",\"describeTw\":\"\",\"href\":\"localhost:history\",\"ID\":2,\"icon\":\"icon_main_history\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"历史\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"localhost:history\",\"tagTitle\":\"\",\"title\":\"历史\",\"titleEn\":\"History\",\"titleTw\":\"歷史\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"\",\"describeEn\":\"\",\"describeTw\":\"\",\"href\":\"localhost:recently_played\",\"ID\":3,\"icon\":\"icon_main_recent\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"最近播放\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"localhost:recently_played\",\"tagTitle\":\"\",\"title\":\"最近播放\",\"titleEn\":\"Recently Played\",\"titleTw\":\"最近播放\"}" +
                "]," +
                "\"languageTitle\":\"快捷功能\",\"name\":\"快捷功能\",\"nameEn\":\"Feature shortcuts\",\"nameTw\":\"快捷功能\"}," +
                "{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"全世界最大的视频网站\",\"describeEn\":\"World's largest Video streaming site\",\"describeTw\":\"全球最大的視頻網站\",\"href\":\"https://www.youtube.com\",\"ID\":4,\"icon\":\"icon_youtube\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Youtube\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.youtube.com\",\"tagTitle\":\"\",\"title\":\"Youtube\",\"titleEn\":\"Youtube\",\"titleTw\":\"Youtube\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"重要影片一网打尽\",\"describeEn\":\"the home for Videos that matter\",\"describeTw\":\"重要影片一網打盡\",\"href\":\"https://www.dailymotion.com\",\"ID\":0,\"icon\":\"icon_dailymotion\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Dailymotion\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.dailymotion.com\",\"tagTitle\":\"\",\"title\":\"Dailymotion\",\"titleEn\":\"Dailymotion\",\"titleTw\":\"Dailymotion\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Stream TV and Movies Live and Online\",\"describeEn\":\"Stream TV and Movies Live and Online\",\"describeTw\":\"Stream TV and Movies Live and Online\",\"href\":\"https://www.hulu.com/\",\"ID\":0,\"icon\":\"icon_hulu\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Hulu\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.hulu.com/\",\"tagTitle\":\"\",\"title\":\"Hulu\",\"titleEn\":\"Hulu\",\"titleTw\":\"Hulu\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"不限时数的电影与节目，还有更多精彩内容\",\"describeEn\":\"Unlimited movies, TV shows, and more.\",\"describeTw\":\"不限時數的電影與節目，還有更多精彩內容\",\"href\":\"https://www.netflix.com/\",\"ID\":0,\"icon\":\"icon_netflix\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"奈飞\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.netflix.com/\",\"tagTitle\":\"\",\"title\":\"奈飞\",\"titleEn\":\"Netflix\",\"titleTw\":\"網飛\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"开启每一天\",\"describeEn\":\"Make Your Day\",\"describeTw\":\"開啟每一天\",\"href\":\"https://www.tiktok.com/\",\"ID\":0,\"icon\":\"icon_tiktok\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Tiktok\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.tiktok.com/\",\"tagTitle\":\"\",\"title\":\"Tiktok\",\"titleEn\":\"Tiktok\",\"titleTw\":\"Tiktok\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"探索全球最精彩的直播内容\",\"describeEn\":\"World Best Streaming Site\",\"describeTw\":\"探索全球最精彩的直播内容\",\"href\":\"https://www.twitch.tv/\",\"ID\":0,\"icon\":\"icon_twitch\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Twitch\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.twitch.tv/\",\"tagTitle\":\"\",\"title\":\"Twitch\",\"titleEn\":\"Twitch\",\"titleTw\":\"Twitch\"}," +

                "{\"action\":true,\"customAdd\":false,\"describe\":\"The World's Only all-in-one Video solution\",\"describeEn\":\"The World's Only all-in-one Video solution\",\"describeTw\":\"The World's Only all-in-one Video solution\",\"href\":\"https://vimeo.com/\",\"ID\":0,\"icon\":\"icon_vimeo\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Vimeo\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://vimeo.com/\",\"tagTitle\":\"\",\"title\":\"Vimeo\",\"titleEn\":\"Vimeo\",\"titleTw\":\"Vimeo\"}" +
                "]," +
                "\"languageTitle\":\"视频\",\"name\":\"视频\",\"nameEn\":\"Video\",\"nameTw\":\"視頻\"}," +

                "{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"在线社交媒体和社交网络平台\",\"describeEn\":\"online social media and social networking service\",\"describeTw\":\"在線社交媒體和社交網絡平臺\",\"href\":\"https://www.facebook.com\",\"ID\":5,\"icon\":\"icon_facebook\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"脸书\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.facebook.com\",\"tagTitle\":\"\",\"title\":\"脸书\",\"titleEn\":\"Facebook\",\"titleTw\":\"臉書\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"线上图片及视频分享的社群应用软件\",\"describeEn\":\"A simple, fun & creative way to capture, edit & share photos, Videos & messages with friends & family.\",\"describeTw\":\"線上图片及视频分享的社群应用软件\",\"href\":\"https://www.instagram.com\",\"ID\":7,\"icon\":\"icon_instagram\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Instagram\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.instagram.com\",\"tagTitle\":\"\",\"title\":\"Instagram\",\"titleEn\":\"Instagram\",\"titleTw\":\"Instagram\"}," +
               "{\"action\":true,\"customAdd\":false,\"describe\":\"正在发生的新鲜事\",\"describeEn\":\"What is going on\",\"describeTw\":\"正在發生的新鮮事\",\"href\":\"https://www.x.com\",\"ID\":6,\"icon\":\"icon_x\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"X\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.x.com\",\"tagTitle\":\"\",\"title\":\"X\",\"titleEn\":\"X\",\"titleTw\":\"X\"}," +

                "{\"action\":true,\"customAdd\":false,\"describe\":\"一个轻博客社交网络平台\",\"describeEn\":\"microblogging and social networking website\",\"describeTw\":\"一個輕博客社交網絡平臺\",\"href\":\"https://www.tumblr.com/\",\"ID\":0,\"icon\":\"icon_tumblr\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"汤不热\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.tumblr.com/\",\"tagTitle\":\"\",\"title\":\"汤不热\",\"titleEn\":\"Tumblr\",\"titleTw\":\"Tumblr\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"The fastest way to share a moment!\",\"describeEn\":\"The fastest way to share a moment!\",\"describeTw\":\"The fastest way to share a moment!\",\"href\":\"https://www.snapchat.com/\",\"ID\":0,\"icon\":\"icon_snapchat\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"色拉布\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.snapchat.com/\",\"tagTitle\":\"\",\"title\":\"色拉布\",\"titleEn\":\"Snapchat\",\"titleTw\":\"色拉布\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"image sharing and social media service\",\"describeEn\":\"image sharing and social media service\",\"describeTw\":\"image sharing and social media service\",\"href\":\"https://www.pinterest.com/\",\"ID\":0,\"icon\":\"icon_pinterest\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Pinterest\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.pinterest.com/\",\"tagTitle\":\"\",\"title\":\"Pinterest\",\"titleEn\":\"Pinterest\",\"titleTw\":\"Pinterest\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"面向职场的社交平台\",\"describeEn\":\"Business and employment-oriented online service\",\"describeTw\":\"面向職場的社交平台\",\"href\":\"https://www.linkedin.com/login\",\"ID\":0,\"icon\":\"icon_linkedin\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"领英\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.linkedin.com/login\",\"tagTitle\":\"\",\"title\":\"领英\",\"titleEn\":\"Linkedin\",\"titleTw\":\"领英\"}" +
                "]," +
                "\"languageTitle\":\"社交\",\"name\":\"社交\",\"nameEn\":\"Social\",\"nameTw\":\"社交\"}," +


                "{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Song Lyrics & Knowledge\",\"describeEn\":\"Song Lyrics & Knowledge\",\"describeTw\":\"Song Lyrics & Knowledge\",\"href\":\"https://genius.com/\",\"ID\":0,\"icon\":\"icon_genius\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Genius\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://genius.com/\",\"tagTitle\":\"\",\"title\":\"Genius\",\"titleEn\":\"Genius\",\"titleTw\":\"Genius\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Stream and listen to music online for free with SoundCloud\",\"describeEn\":\"Stream and listen to music online for free with SoundCloud\",\"describeTw\":\"Stream and listen to music online for free with SoundCloud\",\"href\":\"https://soundcloud.com/\",\"ID\":0,\"icon\":\"icon_sound_cloud\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Sound Cloud\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://soundcloud.com/\",\"tagTitle\":\"\",\"title\":\"Sound Cloud\",\"titleEn\":\"Sound Cloud\",\"titleTw\":\"Sound Cloud\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Listening is everything\",\"describeEn\":\"Listening is everything\",\"describeTw\":\"Listening is everything\",\"href\":\"https://www.spotify.com\",\"ID\":0,\"icon\":\"icon_spotify\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Spotify\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.spotify.com\",\"tagTitle\":\"\",\"title\":\"Spotify\",\"titleEn\":\"Spotify\",\"titleTw\":\"Spotify\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"1,100,000 songs catalog with free ...\",\"describeEn\":\"1,100,000 songs catalog with free ...\",\"describeTw\":\"1,100,000 songs catalog with free ...\",\"href\":\"https://www.ultimate-guitar.com/\",\"ID\":0,\"icon\":\"icon_ultimate_guitar\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Ultimate Guitar\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.ultimate-guitar.com/\",\"tagTitle\":\"\",\"title\":\"Ultimate Guitar\",\"titleEn\":\"Ultimate Guitar\",\"titleTw\":\"Ultimate Guitar\"}" +
                "]," +
                "\"languageTitle\":\"音乐\",\"name\":\"音乐\",\"nameEn\":\"Music\",\"nameTw\":\"音樂\"}," +

                "{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Breaking news, sport, TV, radio and a whole lot more.\",\"describeEn\":\"Breaking news, sport, TV, radio and a whole lot more.\",\"describeTw\":\"Breaking news, sport, TV, radio and a whole lot more.\",\"href\":\"https://www.bbc.com/\",\"ID\":0,\"icon\":\"icon_bbc\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"BBC\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.bbc.com/\",\"tagTitle\":\"\",\"title\":\"BBC\",\"titleEn\":\"BBC\",\"titleTw\":\"BBC\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Breaking News, US News, World News ...\",\"describeEn\":\"Breaking News, US News, World News ...\",\"describeTw\":\"Breaking News, US News, World News ...\",\"href\":\"https://edition.cnn.com/\",\"ID\":0,\"icon\":\"icon_cnn\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"CNN\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://edition.cnn.com/\",\"tagTitle\":\"\",\"title\":\"CNN\",\"titleEn\":\"CNN\",\"titleTw\":\"CNN\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Daily Mail Online\",\"describeEn\":\"Daily Mail Online\",\"describeTw\":\"Daily Mail Online\",\"href\":\"https://www.dailymail.co.uk/\",\"ID\":0,\"icon\":\"icon_dailymail\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Daily Mail\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.dailymail.co.uk/\",\"tagTitle\":\"\",\"title\":\"Daily Mail\",\"titleEn\":\"Daily Mail\",\"titleTw\":\"Daily Mail\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Latest UK and World News, Sport and Comment\",\"describeEn\":\"Latest UK and World News, Sport and Comment\",\"describeTw\":\"Latest UK and World News, Sport and Comment\",\"href\":\"https://www.express.co.uk/\",\"ID\":0,\"icon\":\"icon_express\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Express\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.express.co.uk/\",\"tagTitle\":\"\",\"title\":\"Express\",\"titleEn\":\"Express\",\"titleTw\":\"Express\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"news aggregator service developed by Google\",\"describeEn\":\"news aggregator service developed by Google\",\"describeTw\":\"news aggregator service developed by Google\",\"href\":\"https://news.google.com/\",\"ID\":0,\"icon\":\"icon_google_news\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Google News\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://news.google.com/\",\"tagTitle\":\"\",\"title\":\"Google News\",\"titleEn\":\"Google News\",\"titleTw\":\"Google News\"}" +
                "]," +
                "\"languageTitle\":\"新闻\",\"name\":\"新闻\",\"nameEn\":\"News\",\"nameTw\":\"新聞\"}," +
                "{\"indexs\":[" +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"让您花费更少，消费更开心。\",\"describeEn\":\"Spend less. Smile more.\",\"describeTw\":\"讓您花費更少，消費更開心。\",\"href\":\"https://www.amazon.com\",\"ID\":0,\"icon\":\"icon_amazon\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"亚马逊\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.amazon.com\",\"tagTitle\":\"\",\"title\":\"亚马逊\",\"titleEn\":\"Amazon\",\"titleTw\":\"亞馬遜\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Find quality Manufacturers, Suppliers, Exporters, Importers, Buyers, Wholesalers, Products and Trade\",\"describeEn\":\"Find quality Manufacturers, Suppliers, Exporters, Importers, Buyers, Wholesalers, Products and Trade\",\"describeTw\":\"Find quality Manufacturers, Suppliers, Exporters, Importers, Buyers, Wholesalers, Products and Trade\",\"href\":\"https://www.alibaba.com/\",\"ID\":0,\"icon\":\"icon_ali\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Alibaba\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.alibaba.com/\",\"tagTitle\":\"\",\"title\":\"Alibaba\",\"titleEn\":\"Alibaba\",\"titleTw\":\"Alibaba\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Shopping Made Fun\",\"describeEn\":\"Shopping Made Fun\",\"describeTw\":\"Shopping Made Fun\",\"href\":\"https://www.wish.com\",\"ID\":0,\"icon\":\"icon_wish\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Wish\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://www.wish.com\",\"tagTitle\":\"\",\"title\":\"Wish\",\"titleEn\":\"Wish\",\"titleTw\":\"Wish\"}," +
                "{\"action\":true,\"customAdd\":false,\"describe\":\"Song Lyrics & Knowledge\",\"describeEn\":\"Song Lyrics & Knowledge\",\"describeTw\":\"Song Lyrics & Knowledge\",\"href\":\"https://genius.com/\",\"ID\":0,\"icon\":\"icon_genius\",\"iconRes\":-1,\"included\":false,\"languageTitle\":\"Genius\",\"more\":0,\"orderID\":0,\"showHome\":false,\"showRecommend\":false,\"tag\":\"https://genius.com/\",\"tagTitle\":\"\",\"title\":\"Genius\",\"titleEn\":\"Genius\",\"titleTw\":\"Genius\"}" +
                "]," +
                "\"languageTitle\":\"购物\",\"name\":\"购物\",\"nameEn\":\"Shopping\",\"nameTw\":\"購物\"}]"

        // Like defaultRecommendJson, this rebuilds the string on every call.
        return defaultRecommendMoreJson

    }
    /**
     * Replaces recommendList with a mutable copy of the input, then persists it on the application
     * scope's IO dispatcher. Both the CacheUtils JSON under HomeRecommend1 and the Room recommend
     * table are written.
     */
    fun putRecommend(homeRecommend:List<RecommendBean>){
        try {
            // The field is assigned before the coroutine starts, so readers on the calling thread
            // see the new list at once. Later edits to the caller's list do not reach it, because
            // toMutableList copies.
            recommendList = homeRecommend.toMutableList()
            // copy handed to the database write
            val newList = homeRecommend.toList()
            // launch returns at once. Exceptions thrown inside this IO block happen later and
            // never reach the catch below, which only covers the assignment and starting the
            // coroutine.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // The field is read when the coroutine runs, not when putRecommend was called. If
                // serialization throws, an empty string is cached, and loadCachedRecommend reads
                // that back as an empty list.
                CacheUtils.run { "HomeRecommend1".putString(try { GsonUtils.toJson(recommendList) } catch (e: Exception) { "" }) }

                // The database and DAO are fetched on the IO thread because Room does not allow
                // database access on the main thread by default.
                val recommendDao = XDMDataBase.getDatabase().recommendDao()
                // saveRecommends gets the snapshot taken before launch, so the rows match this
                // call's input even if recommendList is replaced before the block runs.
                recommendDao.saveRecommends(newList)
            }
        }catch (e:Exception){
            // Failures are logged and not rethrown, so callers such as upHomeRecommend always go
            // on to invoke their callback.
            e.printStackTrace()
            LogUtils.eTag("RecommendUtils","putRecommend:${e.message}")
        }
    }





    /**
     * Persists the catalogue only as a JSON string under HomeRecommendMore1. There is no in-memory
     * field and no database write, so loadCachedRecommendMore always goes back to this cached
     * string.
     */
    fun putRecommendMore(homeRecommendMore:List<RecommendMore>){
        try {
            // The list reference is captured as given, with no copy. Changes the caller makes
            // before the coroutine serializes it will be included in the saved JSON.
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // If serialization throws, an empty string is stored, and loadCachedRecommendMore
                // turns that into an empty list.
                CacheUtils.run { "HomeRecommendMore1".putString(try { GsonUtils.toJson(homeRecommendMore) } catch (e: Exception) { "" }) }
            }
        }catch (e:Exception){
            // Only a failure to start the coroutine lands here; the call returns normally either
            // way.
            e.printStackTrace()
            LogUtils.eTag("RecommendUtils", "putRecommendMore:${e.message}")
        }
    }


    /**
     * 先加载本地缓存
     */
    fun loadCachedRecommend():MutableList<RecommendBean>?{
        // This resolves to a non-null list on every path: the live field, a parsed list, or a
        // fresh empty list.
        var homeRecommend:MutableList<RecommendBean>? = try {
            // The live field itself is returned, not a copy, so a caller that adds or removes
            // items changes the list every other reader sees.
            if (recommendList.size > 0) recommendList
            else {
                // A missing key falls back to "[]", which parses to an empty list and ends up as a
                // fresh ArrayList below.
                var recommend = CacheUtils.run { "HomeRecommend1".getString("[]") }
                // If getString yields null, the !! throws a NullPointerException, which the catch
                // turns into an empty list. An empty string, as written after a failed
                // serialization, skips parsing.
                if (recommend!!.isNotEmpty()) {
                    // The parsed list is not stored back into recommendList, so every call while
                    // the field is empty parses the cache again.
                    var homeRecommend: MutableList<RecommendBean>? = GsonUtils.fromJson(recommend, object : TypeToken<List<RecommendBean>>() {}.type)
                    // Both null and an empty parse yield a new ArrayList, so callers never need to
                    // handle a null result from this path.
                    if (homeRecommend.isNullOrEmpty()) ArrayList() else homeRecommend
                }else ArrayList()
            }
        }catch (e:Exception){
            // Malformed JSON or any other read failure yields an empty list rather than null.
            ArrayList()
        }
        // The nullable return type is wider than needed, since every branch above produces a list.
        return homeRecommend
    }


    /**
     * 先加载本地缓存
     */
    fun loadCachedRecommendMore():List<RecommendMore>?{

        // Unlike loadCachedRecommend, this always reads the cache, because putRecommendMore keeps
        // no in-memory catalogue.
        var homeRecommendMore = try {

            // A missing key falls back to "[]", which gives an empty list.
            var recommend = CacheUtils.run { "HomeRecommendMore1".getString("[]") }
            // A null string throws on !! and lands in the catch, which returns null here, not an
            // empty list.
            if (recommend!!.isNotEmpty()) {
                var homeRecommend: List<RecommendMore>? = GsonUtils.fromJson(recommend, object : TypeToken<List<RecommendMore>>() {}.type)
                // An empty or null parse result is replaced with a new empty ArrayList.
                if (homeRecommend.isNullOrEmpty()) ArrayList() else homeRecommend
            }else ArrayList()

        }catch (e:Exception){
            // Callers must handle null: a parse failure or a null cached string returns null,
            // while an empty cache returns an empty list.
            null
        }
        return homeRecommendMore
    }

    /**
     * The backing list itself is returned, so callers share and can mutate the object's state.
     * Unlike loadCachedRecommend, this does not fall back to the cache when the list is empty.
     */
    fun getRecommendList(): MutableList<RecommendBean> {
        return recommendList
    }

    /**
     * Only the in-memory list is replaced, with a copy of the argument. Nothing is persisted, so
     * the change is lost on restart unless putRecommend is also called.
     */
    fun setRecommendList(list: List<RecommendBean>){
        recommendList = list.toMutableList()
    }

    /**
     * This returns the current recently played href, which starts as the href of the default entry
     * with ID 3.
     */
    fun getRecentHref(): String = recentHref

    /**
     * As with the other href setters, parsed entries keep their existing href and tag.
     */
    fun setRecentHref(recentHref: String){
        this.recentHref = recentHref
    }

}
