package com.fs.base_lib.utils

/**
 * String helpers of the older screens that com.blankj.utilcode.util.StringUtils does not have.
 */
object StringUtils {
    /** The simple class name of a screen, used as its log tag. */
    fun getClassName(any: Any): String = any.javaClass.simpleName
}
