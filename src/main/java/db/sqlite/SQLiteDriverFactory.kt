/*
 * Opens or creates the database file at the given path, asserts the result is non-null with !!,
 * and wraps it in SQLiteDriver.
 */
package db.sqlite

import android.database.sqlite.SQLiteDatabase
import androidx.sqlite.SQLiteConnection as SqlDriver
import androidx.sqlite.SQLiteDriver as DriverFactory

class SQLiteDriverFactory: DriverFactory {
    override fun open(fileName: String): SqlDriver {
        val database: SQLiteDatabase = SQLiteDatabase.openOrCreateDatabase(fileName, null)!!
        return SQLiteDriver(database)
    }
}
