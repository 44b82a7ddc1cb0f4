/*
 * Turns a driver connection-open event into a SupportSQLiteDatabase hook; other connection types
 * are ignored and the default hook does nothing.
 */
package db.migration

import androidx.room.driver.SupportSQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.SQLiteConnection as SqlDriver

interface DbOpenCallback {
    fun onConnectionOpen(connection: SqlDriver) {
        if (connection is SupportSQLiteConnection) {
            onDatabaseOpen(connection.db)
        }
    }

    fun onDatabaseOpen(db: SupportSQLiteDatabase) {

    }
}
