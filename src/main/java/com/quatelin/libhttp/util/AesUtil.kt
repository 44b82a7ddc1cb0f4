package com.quatelin.libhttp.util

import java.nio.charset.StandardCharsets
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES for data the backend hands over encrypted (credentials, upload config) and for signed
 * headers. A key string is used as its UTF-8 bytes, zero-padded or cut to 16 bytes (AES-128), so a
 * key of another length still forms a key. The methods without a key use DEFAULT_KEY.
 */
object AesUtil {

    const val DEFAULT_KEY = "YOUR_AES_KEY_16B"
    private const val IV_LENGTH = 16

    private fun keySpec(key: String) =
        SecretKeySpec(key.toByteArray(StandardCharsets.UTF_8).copyOf(16), "AES")

    /**
     * [data] is the 16-character IV followed by the Base64 ciphertext (AES/CBC/PKCS5Padding);
     * null when it is too short or its padding does not check out with [key] (CBC has no
     * integrity check: a wrong key now and then gives garbage instead).
     */
    fun decrypt(data: String, key: String): String? = runCatching {
        if (data.length <= IV_LENGTH) return null
        val iv = IvParameterSpec(data.substring(0, IV_LENGTH).toByteArray(StandardCharsets.UTF_8))
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, keySpec(key), iv)
        String(cipher.doFinal(Base64.getDecoder().decode(data.substring(IV_LENGTH))), StandardCharsets.UTF_8)
    }.getOrNull()

    /** [data] is Base64 of AES/ECB/PKCS5Padding ciphertext; null when it does not decrypt. */
    fun decryptBase64(data: String, key: String): String? = runCatching {
        String(ecb(Cipher.DECRYPT_MODE, key, Base64.getDecoder().decode(data)), StandardCharsets.UTF_8)
    }.getOrNull()

    /** Bytes encrypted with DEFAULT_KEY (AES/ECB); throws when they do not decrypt. */
    fun decryptBytes(data: ByteArray): ByteArray = ecb(Cipher.DECRYPT_MODE, DEFAULT_KEY, data)

    /** AES/ECB with DEFAULT_KEY, Base64 without line breaks. */
    fun encryptToBase64(text: String): String =
        Base64.getEncoder().encodeToString(ecb(Cipher.ENCRYPT_MODE, DEFAULT_KEY, text.toByteArray(StandardCharsets.UTF_8)))

    private fun ecb(mode: Int, key: String, data: ByteArray): ByteArray {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(mode, keySpec(key))
        return cipher.doFinal(data)
    }
}
