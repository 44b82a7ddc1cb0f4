package com.quatelin.libhttp.util

import com.blankj.utilcode.util.LogUtils
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.UnixTimeBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar
import java.util.TimeZone

/**
 * Current time in milliseconds, corrected by the offset between the device clock and the time
 * service; until requestUnixTime has an answer the device clock is used as is.
 */
class UnixTimeUtil {
    companion object {

        @Volatile
        private var offsetMillis = 0L

        /** Same as getUnixTime(), as a property. */
        @get:JvmName("currentUnixTime")
        val unixTime: Long
            get() = getUnixTime()

        fun getUnixTime(): Long = System.currentTimeMillis() + offsetMillis

        /**
         * Asks the time service once, in the application scope; a failed request keeps the device
         * clock.
         */
        fun requestUnixTime() {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                runCatching { OkRepository.getUnixTime() }
                    .onSuccess { offsetMillis = toMillis(it) - System.currentTimeMillis() }
                    .onFailure { LogUtils.wTag("UnixTimeUtil", "requestUnixTime: $it") }
            }
        }

        /** The service answers in UTC fields; month is 1-based. */
        fun toMillis(bean: UnixTimeBean): Long {
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"))
            calendar.clear()
            calendar.set(bean.year, bean.month - 1, bean.day, bean.hour, bean.minute, bean.seconds)
            calendar.set(Calendar.MILLISECOND, bean.milliSeconds)
            return calendar.timeInMillis
        }
    }
}
