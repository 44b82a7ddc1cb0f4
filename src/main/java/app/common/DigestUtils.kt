/*
 * Produces lowercase hexadecimal MD5 digests of strings, with an optional salt, or of raw bytes.
 * md5 and md5Salted append the salt and encode the text as UTF-8 before md5Bytes hashes it.
 */
package app.common

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

object DigestUtils {

    /**
     * byte数组转hex
     */
    private fun ByteArray.bytesToHex(): String {
        // %02x pads each byte to two digits and prints negative bytes unsigned, so the 16-byte
        // digest gives 32 characters.
        return joinToString("", transform = { String.format("%02x", it) })
    }

    /**
     * String的md5摘要
     */
    fun md5(string: String): String {
        return md5Salted(string, "")
    }


    /**
     * md5摘要
     */
    fun md5Bytes(bytes: ByteArray): String {
        return try {
            // 获得MD5摘要算法的 MessageDigest 对象
            val mdInst = MessageDigest.getInstance("MD5")
            //获得摘要
            val md = mdInst.digest(bytes)
            md.bytesToHex()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
            ""
        }
    }

    fun md5Salted(string: String, salt: String): String {
        // Empty input gives an empty string even when the salt is not empty.
        return if (string.isEmpty()) {
            ""
        } else {
            md5Bytes((string + salt).toByteArray())
        }
    }
}
