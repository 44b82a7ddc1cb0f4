/*
 * Hashes the text's UTF-8 bytes with MD5; the 16 bytes become 32 hex digits.
 */
package com.fs.base_lib.utils

import java.security.MessageDigest

/**
 * MD5 of request parameters, as lower-case hex.
 */
object MD5Util {
    fun encode(text: String): String =
        MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }
}
