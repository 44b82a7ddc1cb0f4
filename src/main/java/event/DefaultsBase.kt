/*
 * Declares an empty abstract base class that has no members or behavior.
 */
package event

abstract class DefaultsBase
