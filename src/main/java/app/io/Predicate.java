/*
 * Single-method test of whether a given object meets some condition.
 */
package app.io;

public interface Predicate<T> {

    boolean evaluate(T object);
}
