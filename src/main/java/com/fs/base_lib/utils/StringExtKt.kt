/*
 * String helpers that upgrade URLs to https, parse HTML into Spanned text and serialize any object
 * to JSON with Gson.
 */
@file:JvmName("StringExtKt")

package com.fs.base_lib.utils

import android.annotation.SuppressLint
import android.text.Html
import android.text.Spanned
import com.google.gson.Gson

/*
* * 把http 替换成 https
*/
fun String?.https():String?{
   return if (this?.startsWith("http://") == true){
        this.replace("http://","https://")
    }else{
        this
    }
}

/**
 * 字符串解析为 HTML 可识别的 Spanned
 *
 */
fun String.toHtml(@SuppressLint("InlinedApi") flag: Int = Html.FROM_HTML_MODE_LEGACY):Spanned{
  return Html.fromHtml(this,flag)
}

// 将字符串中的网址转为https
fun String.toHttps(): String {
    return if (this.startsWith("http://")) {
        this.replace("http://", "https://")
    } else if (!this.startsWith("https://")) {
        "https://$this"
    } else {
        this
    }
}

/**
 * 将对象转为JSON字符串
 *
 */
fun Any?.toJson(): String {
    // A serialization failure returns an error message string instead of throwing.
    return try {
        Gson().toJson(this)
    } catch (e: Exception) {
        e.printStackTrace()
        "将对象转为JSON字符串————>报错:${e.message}"
    }
}
