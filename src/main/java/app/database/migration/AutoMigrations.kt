/*
 * Schema steps that Room applies in order when it opens an older database. MigrationA creates the
 * vip table, and MigrationB, which relies on that table, adds two columns to it.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

/**
 * The auto migrations that XDMDataBase declares (26 to 27, 27 to 28), in the form Room generates
 * them: version 27 adds the vip table with its key, version 28 the purchase token and product id
 * with the empty defaults that VipItem declares.
 */
internal class MigrationA : Migration(26, 27) {
    override fun migrate(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `vip` (`orderId` TEXT NOT NULL, PRIMARY KEY(`orderId`))")
    }
}

internal class MigrationB : Migration(27, 28) {
    override fun migrate(connection: SQLiteConnection) {
        // SQLite only lets ADD COLUMN add a NOT NULL column that has a default. The default also
        // fills the rows already present with ''.
        connection.execSQL("ALTER TABLE `vip` ADD COLUMN `purchaseToken` TEXT NOT NULL DEFAULT ''")
        connection.execSQL("ALTER TABLE `vip` ADD COLUMN `productId` TEXT NOT NULL DEFAULT ''")
    }
}
