/*
 * Stores each search type's history as one JSON string array under its own MMKV key. Every change
 * rereads the whole list, edits it and writes it back.
 */
package history

import com.tencent.mmkv.MMKV
import org.json.JSONArray

/**
 * The words searched on one search screen (type 1 the browser's, type 2 the cloud drive's), newest
 * first, kept in MMKV.
 */
object SearchHistoryRepository {
    private const val MAX_SIZE = 20

    private fun key(type: Int) = "search_history_$type"

    fun getHistory(type: Int): List<String> {
        // With no stored value, an empty list is returned.
        val array = JSONArray(MMKV.defaultMMKV().decodeString(key(type)) ?: return emptyList())
        return List(array.length()) { array.getString(it) }
    }

    /** A word searched again moves to the front. */
    fun save(type: Int, query: String) {
        if (query.isBlank()) return
        // For example, history [b, a, c] with a saved again becomes [a, b, c]. The list is capped
        // at MAX_SIZE, so the oldest entries drop off the end.
        put(type, (listOf(query) + (getHistory(type) - query)).take(MAX_SIZE))
    }

    fun remove(type: Int, query: String) = put(type, getHistory(type) - query)

    fun clear(type: Int) = MMKV.defaultMMKV().removeValueForKey(key(type))

    private fun put(type: Int, list: List<String>) {
        MMKV.defaultMMKV().encode(key(type), JSONArray(list).toString())
    }
}
