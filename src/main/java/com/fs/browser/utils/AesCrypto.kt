/*
 * Wraps javax.crypto AES for strings: the ECB pair take the key as a parameter, while the CBC pair
 * use a key fixed in the object and, for encryption, a fixed IV. Plaintext and keys become UTF-8
 * bytes, and ciphertext travels as Base64 without line breaks. This means encryptEcb output is the
 * input decryptEcb expects, and the same holds for the CBC pair. Each call builds a fresh Cipher,
 * so no state is kept between calls.
 */
package com.fs.browser.utils

import android.util.Base64
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCrypto {
    /**
     * AES算法进行ECB加密
     * @param data  需要加密的数据
     * @param key   加密秘钥
     * @return Base64转码后的加密数据，失败时返回null
     */
    fun encryptEcb(data: String, key: String): String? {
        // The key's UTF-8 bytes must be 16, 24 or 32 long or init throws; any exception here is
        // printed and turned into null instead of reaching the caller.
        return try {
            // 创建密钥
            val secretKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")

            // 创建密码器
            val cipher = Cipher.getInstance("AES/ECB/PKCS7Padding")
            //初始化加密器
            cipher.init(Cipher.ENCRYPT_MODE, secretKey)

            //加密
            val result = cipher.doFinal(data.toByteArray(Charset.forName("UTF-8")))

            //通过Base64转码返回
            Base64.encodeToString(result, Base64.NO_WRAP)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }


    /**
     * AES算法进行ECB解密
     * @param data  需要解密的数据
     * @param key   解密秘钥
     * @return 解密后的原文,失败时返回null
     */
    fun decryptEcb(data: String?, key: String): String? {
        // Reverses encryptEcb by Base64-decoding, decrypting with the same key bytes and reading
        // the result as UTF-8; a wrong key or damaged text usually fails padding removal and
        // yields null.
        try {
            // 创建密钥
            val secretKey = SecretKeySpec(key.toByteArray(Charset.forName("UTF-8")), "AES")

            // 创建密码器
            val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")

            //初始化解密器
            cipher.init(Cipher.DECRYPT_MODE, secretKey)

            //通过Base64转码并解密
            val result = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP))
            return String(result, StandardCharsets.UTF_8)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * AES算法进行CBC解密
     * @param data  需要解密的数据
     * @param iv   初始化向量
     * @return 解密后的原文,失败时返回null
     */
    fun decryptCbc(data: String?, iv: String): StringBuffer? {
        // The outer catch covers key, cipher and IV setup, where an IV whose UTF-8 bytes are not
        // exactly 16 long is rejected; the inner one covers decryption alone. Both print the error
        // and return null.
        try {
            val keyStr = "YOUR_AES_KEY_16B"

            val keyKeys = SecretKeySpec(keyStr.toByteArray(StandardCharsets.UTF_8), "AES")
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val ivy = IvParameterSpec(iv.toByteArray(StandardCharsets.UTF_8))
            cipher.init(Cipher.DECRYPT_MODE, keyKeys, ivy)
            val encryptBytes = Base64.decode(data, Base64.NO_WRAP)
            try {
                var result = cipher.doFinal(encryptBytes)
                var plainText = String(result, Charsets.UTF_8)
                return StringBuffer(plainText)
            }  catch (e: Exception) {
                println(e.toString())
                return null
            }
        } catch (e: Exception) {
            println(e.toString())
            return null
        }
    }

    // AES算法进行CBC加密，返回编码后的密文
     @Throws(Exception::class)
     fun encryptCbc(content: String): String {
            // Unlike the other methods, this one lets exceptions reach the caller; decryptCbc can
            // read its output only when given this same IV.
            val keyStr = "YOUR_AES_KEY_16B"
            val ivStr  = "1ci5crnda6ojzgtr"
            val keyKeys = SecretKeySpec(keyStr.toByteArray(StandardCharsets.UTF_8),"AES")

            //设置为CBC加密模式与加密填充方式
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            val ivy = IvParameterSpec(ivStr.toByteArray(StandardCharsets.UTF_8))
            //调用密钥和初始化向量
            cipher.init(Cipher.ENCRYPT_MODE, keyKeys,ivy)
            val encryptBytes = cipher.doFinal(content.toByteArray(StandardCharsets.UTF_8))
            return Base64.encodeToString(encryptBytes, Base64.NO_WRAP)
        }
}
