/*
 * Lets Java or Kotlin code hand over a no-argument producer of T as a single object.
 */
package app.functional

/**
 * A callback that takes nothing and gives back a value; Kotlin passes it as a lambda and calls it
 * like a function.
 */
fun interface Callback2<T> {
    operator fun invoke(): T
}
