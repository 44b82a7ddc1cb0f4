/*
 * Provide compare-and-exchange for the java.util.concurrent atomic types with a loop that reads
 * the current value and then tries compareAndSet. Each function returns the value it read when
 * that value differs from expected, or returns expected when the swap succeeded. So the result
 * equals expected exactly when the new value was stored. The loop repeats only when the read
 * matched but compareAndSet then failed, which means another thread changed the value in between.
 */
package atomics

import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicIntegerArray
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicLongArray
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.atomic.AtomicReferenceArray

import kotlin.SinceKotlin
import kotlin.PublishedApi

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicIntegerArray.compareAndExchangeAt(index: Int, expected: Int, newValue: Int): Int {
  // Example: with value 5, expected 5 and new value 7, the call stores 7 and returns 5; with
  // expected 4, it stores nothing and returns 5.
  while (true) {
    val current = get(index)
    if (expected != current) {
      return current
    }

    // A failed set means the slot changed after the read, so the loop rereads it instead of
    // reporting a stale value.
    if (compareAndSet(index, expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicLongArray.compareAndExchangeLongAt(index: Int, expected: Long, newValue: Long): Long {
  while (true) {
    val current = get(index)
    if (expected != current) {
      return current
    }

    if (compareAndSet(index, expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicBoolean.compareAndExchangeBoolean(expected: Boolean, newValue: Boolean): Boolean {
  while (true) {
    val current = get()
    if (expected != current) {
      return current
    }

    if (compareAndSet(expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicInteger.compareAndExchangeInt(expected: Int, newValue: Int): Int {
  while (true) {
    val current = get()
    if (expected != current) {
      return current
    }

    if (compareAndSet(expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun <T> AtomicReferenceArray<T>.compareAndExchangeRefAt(index: Int, expected: T, newValue: T): T {
  while (true) {
    val current = get(index)
    // References compare by identity, as compareAndSet does, so an equal but distinct object
    // counts as a mismatch and is returned unchanged.
    if (expected !== current) {
      return current
    }

    if (compareAndSet(index, expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun <T> AtomicReference<T>.compareAndExchangeRef(expected: T, newValue: T): T {
  while (true) {
    val current = get()
    // The same identity rule applies here as in the array variant above.
    if (expected !== current) {
      return current
    }

    if (compareAndSet(expected, newValue)) {
      return expected
    }
  }
}

@SinceKotlin("2.1")
@PublishedApi
internal inline fun AtomicLong.compareAndExchangeLong(expected: Long, newValue: Long): Long {
  while (true) {
    val current = get()
    if (expected != current) {
      return current
    }

    if (compareAndSet(expected, newValue)) {
      return expected
    }
  }
}
