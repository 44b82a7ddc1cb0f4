/*
 * Pairs SQL text with its bind count and a method that binds its arguments onto a SqliteProgram.
 */
package qualeNex;

import androidx.annotation.NonNull;

public interface SqlBindable {
    int getBindCount();
    void bindTo(@NonNull SqliteProgram sqliteProgram);
    @NonNull
    String getSql();
}
