package jp.syvozo.yuzubrowser.adblock.filter

/** A byte array handed to the ByteUtils conversions has the wrong size. */
class LengthException(message: String? = null) : Exception(message)
