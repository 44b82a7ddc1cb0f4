/*
 * Defines a closeable SQL program whose parameters are set by index, with one bind method per
 * value kind and a way to clear all bindings. Blobs and strings are declared non-null, so a null
 * value goes through bindNull instead.
 */
package qualeNex;

import androidx.annotation.NonNull;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindDouble(int bindIndex, double value);
    void bindLong(int bindIndex, long value);
    void bindNull(int bindIndex);
    void clearBindings();
    void bindBlob(int bindIndex, @NonNull byte[] value);
    void bindString(int bindIndex, @NonNull String value);
}
