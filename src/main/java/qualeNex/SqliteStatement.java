/*
 * Adds ways to run a bound program: insert, plain execute, update or delete with an int count, and
 * one-value string or long queries.
 */
package qualeNex;

import androidx.annotation.Nullable;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();
    void execute();
    @Nullable
    String simpleQueryForString();
    int executeUpdateDelete();
    long simpleQueryForLong();
}
