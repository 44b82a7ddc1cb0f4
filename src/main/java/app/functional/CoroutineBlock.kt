/*
 * Lets code hand over a function from A and B to R as a single object.
 */
package app.functional

/**
 * A callback that takes two values and gives back a value; Kotlin passes it as a lambda and calls
 * it like a function.
 */
fun interface CoroutineBlock<A, B, R> {
    operator fun invoke(a: A, b: B): R
}
