/*
 * A Room migration between two schema versions that runs the given callback on the database when
 * Room applies it.
 */
package db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

class CallbackMigration(
    startVersion: Int,
    endVersion: Int,
    val migrateCallback: (db: SupportSQLiteDatabase) -> Unit,
) : Migration(startVersion, endVersion) {
    override fun migrate(db: SupportSQLiteDatabase) {
        migrateCallback(db)
    }
}
