/*
 * Wraps a receiver block in an SQLite transaction, exclusive by default, and returns the block's
 * result.
 */
package app.database

import android.database.sqlite.SQLiteDatabase

inline fun <T> SQLiteDatabase.inTransaction(exclusive: Boolean = true, block: SQLiteDatabase.() -> T): T {
    if (exclusive) {
        beginTransaction()
    } else {
        beginTransactionNonExclusive()
    }

    return try {
        val result = block()
        // This is skipped when the block throws, so endTransaction in finally rolls the
        // transaction back.
        setTransactionSuccessful()
        result
    } finally {
        endTransaction()
    }
}
