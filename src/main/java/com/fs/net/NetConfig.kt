package com.fs.net

/**
 * @desc 请求码
 */
const val KEY_STATUS = "status"
/**
 * Keys read from a JSON error body, matched with the literal "status" and "msg" in
 * FactoryException.
 */
const val KEY_MSG = "msg"

/**
 *@desc 缓存
 */
const val APP_FOLDER = "androidx.multidex"
const val CACHE_OK_HTTP = ".caches/.ok"
