/*
 * Adapts an open Android SQLiteDatabase to the androidx SQLiteConnection interface, passing
 * statement preparation to AndroidSQLiteConnection and closing the wrapped database on close.
 */
package db.sqlite

import android.database.sqlite.SQLiteDatabase
import androidx.annotation.RestrictTo
import androidx.sqlite.SQLiteConnection as SqlDriver
import androidx.sqlite.SQLiteStatement as SqlStatement
import androidx.sqlite.driver.AndroidSQLiteConnection
import androidx.sqlite.throwSQLiteException as throwSqlException

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP_PREFIX)
class SQLiteDriver(
    val db: SQLiteDatabase
) : SqlDriver {


    override fun prepare(sql: String): SqlStatement {
        if (db.isOpen) {
            // Each call builds a fresh AndroidSQLiteConnection over the same database; once the
            // database is closed, an SQLite exception with code 21 is thrown instead.
            return AndroidSQLiteConnection(db).prepare(sql)
        }
        throwSqlException(21, "connection is closed")
    }

    override fun close() = db.close()
}
