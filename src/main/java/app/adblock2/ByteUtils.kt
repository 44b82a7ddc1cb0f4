/*
 * Converts between integers and fixed-size little-endian byte arrays, with the least significant
 * byte at index 0, and escapes regex metacharacters in a StringBuilder. Readers and write
 * functions throw LengthException on a wrong-sized array. The write functions fill a buffer passed
 * in by the caller, while the to-bytes functions allocate a new one; both use one byte order, so a
 * write then a read round-trips.
 */
package app.adblock2

import jp.syvozo.yuzubrowser.adblock.filter.LengthException

@Throws(LengthException::class)
fun ByteArray.bytesToInt(): Int {
    if (this.size != 4)
        throw LengthException()
    // Each byte is masked with 0xff before shifting because toInt sign-extends: an unmasked byte
    // 0xFF becomes -1 and sets every higher bit. Kotlin applies 'and' and 'shl' left to right, so
    // each term is (b and 0xff) shl n.
    return (this[0].toInt() and 0xff) or (this[1].toInt() and 0xff shl 8) or (this[2].toInt() and 0xff shl 16) or (this[3].toInt() and 0xff shl 24)
}

@Throws(LengthException::class)
fun ByteArray.bytesToLong(): Long {
    if (this.size != 8)
        throw LengthException()

    return (this[0].toLong() and 0xff) or (this[1].toLong() and 0xff shl 8) or (this[2].toLong() and 0xff shl 16) or (this[3].toLong() and 0xff shl 24) or (this[4].toLong() and 0xff shl 32) or (this[5].toLong() and 0xff shl 40) or (this[6].toLong() and 0xff shl 48) or (this[7].toLong() and 0xff shl 56)
}

/**
 * Returns an unsigned 16-bit value in an Int: [0x01, 0x02] gives 0x0201 = 513, and [0xFF, 0xFF]
 * gives 65535, not -1.
 */
@Throws(LengthException::class)
fun ByteArray.bytesToShort(): Int {
    if (this.size != 2)
        throw LengthException()
    return (this[0].toInt() and 0xff) or (this[1].toInt() and 0xff shl 8)
}

fun intToBytes(i: Int): ByteArray {
    return byteArrayOf((i and 0xff).toByte(), (i shr 8 and 0xff).toByte(), (i shr 16 and 0xff).toByte(), (i shr 24 and 0xff).toByte())
}

fun longToBytes(i: Long): ByteArray {
    return byteArrayOf((i and 0xff).toByte(), (i shr 8 and 0xff).toByte(), (i shr 16 and 0xff).toByte(), (i shr 24 and 0xff).toByte(), (i shr 32 and 0xff).toByte(), (i shr 40 and 0xff).toByte(), (i shr 48 and 0xff).toByte(), (i shr 56 and 0xff).toByte())
}

/**
 * Keeps only the low 16 bits, so 0x12345 becomes [0x45, 0x23].
 */
fun shortToBytes(i: Int): ByteArray {
    return byteArrayOf((i and 0xff).toByte(), (i shr 8 and 0xff).toByte())
}

/**
 * Overwrites the given buffer in place and returns that same array.
 */
@Throws(LengthException::class)
fun writeInt(i: Int, bytes: ByteArray): ByteArray {
    if (bytes.size != 4)
        throw LengthException("bytes size is " + bytes.size)
    bytes[0] = (i and 0xff).toByte()
    bytes[1] = (i shr 8 and 0xff).toByte()
    bytes[2] = (i shr 16 and 0xff).toByte()
    bytes[3] = (i shr 24 and 0xff).toByte()
    return bytes
}

@Throws(LengthException::class)
fun writeShort(i: Int, bytes: ByteArray): ByteArray {
    if (bytes.size != 2)
        throw LengthException()
    bytes[0] = (i and 0xff).toByte()
    bytes[1] = (i shr 8 and 0xff).toByte()
    return bytes
}

@Throws(LengthException::class)
fun writeLong(i: Long, bytes: ByteArray): ByteArray {
    if (bytes.size != 8)
        throw LengthException()
    bytes[0] = (i and 0xff).toByte()
    bytes[1] = (i shr 8 and 0xff).toByte()
    bytes[2] = (i shr 16 and 0xff).toByte()
    bytes[3] = (i shr 24 and 0xff).toByte()
    bytes[4] = (i shr 32 and 0xff).toByte()
    bytes[5] = (i shr 40 and 0xff).toByte()
    bytes[6] = (i shr 48 and 0xff).toByte()
    bytes[7] = (i shr 56 and 0xff).toByte()
    return bytes
}

/**
 * Returns a new builder with a backslash before each listed character and leaves the receiver
 * unchanged; unlisted characters such as '*' pass through, so "a.b*" becomes "a\.b*".
 */
fun StringBuilder.escapeRegex(): StringBuilder {
    val sb = StringBuilder()
    var index = 0
    val length = this.length
    var copyIndex = 0
    while (index < length) {
        val c = this[index]
        if (c == '+' || c == '?' || c == '$' || c == ')' || c == '(' || c == '{' || c == '}' || c == '[' || c == ']' || c == '-' || c == '\\' || c == '|' || c == '.') {
            // Copies the plain run since the last escape in one append.
            sb.append(this, copyIndex, index).append('\\').append(c)
            copyIndex = index + 1
        }
        index++
    }
    // Appends the tail after the last escaped character, or the whole input if none matched.
    return sb.append(this, copyIndex, length)
}
