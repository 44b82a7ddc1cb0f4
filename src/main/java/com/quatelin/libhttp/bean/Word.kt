package com.quatelin.libhttp.bean

import com.google.gson.annotations.SerializedName

/**
 * 一句话数据类
 */

data class Word (
    /**
     * 一句话ID
     */
    @SerializedName("word_id")
    val wordId: Int,
    /**
     * 一句话内容
     */
    val content: String,

    /**
     * 跳转链接
     */
    @SerializedName("jump_url")
    val jumpUrl: String
)
