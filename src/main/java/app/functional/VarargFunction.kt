/*
 * Declares a function type invoked with any number of arguments, exposing its arity.
 */
package app.functional

import kotlin.jvm.internal.FunctionBase

@SinceKotlin("1.3")
interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    operator fun invoke(vararg args: Any): R

    override val arity: Int
}
