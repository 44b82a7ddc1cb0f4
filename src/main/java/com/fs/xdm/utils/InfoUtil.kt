package com.fs.xdm.utils

/**
 * Text helpers of the download rows and notifications.
 */
object InfoUtil {
    /** A percent value as shown to the user, e.g. 45 gives "45%". */
    fun getPercent(percent: Int): String = "$percent%"
}
