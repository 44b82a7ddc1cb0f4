/*
 * Wraps one non-null value of any type in an object.
 */
package event

class ValueHolder(val obj: Any)
