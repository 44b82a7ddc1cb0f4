/*
 * Holds one boolean flag, which is true unless another value is given.
 */
package event

class FlagEvent(
        val flag: Boolean = true
)
