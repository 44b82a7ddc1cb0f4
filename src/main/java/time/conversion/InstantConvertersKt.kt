package time.conversion

import kotlin.time.ExperimentalTime
import kotlin.time.Instant

/**
 * Converts a [java.time.Instant] instance to a [kotlin.time.Instant].
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun java.time.Instant.toKotlinInstant(): Instant = kotlin.time.Instant.fromEpochSeconds(epochSecond, nano)
/**
 * Converts a [kotlin.time.Instant] instance to a [java.time.Instant].
 */
@SinceKotlin("2.1")
@ExperimentalTime
public fun Instant.toJavaInstant(): java.time.Instant = java.time.Instant.ofEpochSecond(epochSeconds, nanosecondsOfSecond.toLong())
