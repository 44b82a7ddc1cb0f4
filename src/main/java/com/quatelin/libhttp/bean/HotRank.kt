/*
 * A named rank and its words, read by Gson from the rank_name and word_list keys.
 */
package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

data class HotRank(
    val id:Int,
    @SerializedName("rank_name")
    val rankName:String,
    @SerializedName("word_list")
    val wordList:List<Word>
)
