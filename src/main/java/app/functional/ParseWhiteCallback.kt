package app.functional

/**
 * A function of three values; Kotlin passes it as a lambda and calls it like a function.
 */
typealias ParseWhiteCallback<A, B, C, R> = (A, B, C) -> R
