/*
 * Builds a Room Migration from a version pair and a lambda by wrapping them in CallbackMigration.
 */
package db.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

fun createMigration(
    startVersion: Int,
    endVersion: Int,
    migrate: (db: SupportSQLiteDatabase) -> Unit,
): Migration {
    return CallbackMigration(startVersion, endVersion, migrate)
}
