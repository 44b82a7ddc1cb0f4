package color

/**
 * The colour with its alpha replaced by [alpha] (0 to 255), e.g. 0xFFFFFFFF with 0x66 gives
 * 0x66FFFFFF.
 */
fun Int.withAlpha(alpha: Int): Int = (this and 0x00FFFFFF) or ((alpha and 0xFF) shl 24)
