/*
 * Room Migration objects that move the schema forward, each running raw SQL for its start and end
 * version, gathered in migrations. Most steps add columns or tables; MIGRATION_8_9 also rebuilds
 * browser_label so that position becomes its key. Columns added to existing tables are NOT NULL
 * with a default, which SQLite requires when adding such a column, and the default fills every
 * existing row.
 */
package com.fs.room.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

object MigrationUtils {

    // VERSION数据库变更1到变更2 不再表
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        // No SQL runs here, so this step changes only the version number.
        override fun migrate(database: SupportSQLiteDatabase) {
        }
    }

    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        // Existing history rows get labelID 0.
        override fun migrate(database: SupportSQLiteDatabase) {
           //历史标签关联字段
            database.execSQL("ALTER TABLE history_record ADD COLUMN labelID INTEGER  NOT NULL DEFAULT 0 ")
            //标签表
            database.execSQL("CREATE TABLE IF NOT EXISTS browser_label (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconUrl` TEXT NOT NULL, " +
                    " `url` TEXT NOT NULL, `title` TEXT NOT NULL, `position` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `iconRes` INTEGER NOT NULL, " +
                    "`isCheck` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")
            //新增数据库升级3
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_browser_label_id_position` ON `browser_label` (`id`, `position`)")
            // Being UNIQUE, this index lets no two download rows share both taskId and fileName
            // from now on.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS " +
                    "`index_DownloadEntity_taskId_fileName` ON `DownloadEntity` (`taskId`, `fileName`)")
        }
    }

    val MIGRATION_3_6: Migration = object : Migration(3, 6) {
        // One step covers 3 to 6; old downloads read as progress 0 with an empty videoImage, and
        // old labels get an empty referer.
        override fun migrate(database: SupportSQLiteDatabase) {
            //下载任务视频中图片
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN videoImage TEXT DEFAULT '' NOT NULL")
            //下载任务当前进度
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN currentProgress INTEGER NOT NULL DEFAULT 0")
            //标签来源
            database.execSQL("ALTER TABLE browser_label ADD COLUMN referer TEXT NOT NULL DEFAULT ''")
        }
    }
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        // Because id is INTEGER PRIMARY KEY without AUTOINCREMENT, it aliases the rowid, and
        // SQLite may reuse the id of a deleted row.
        override fun migrate(database: SupportSQLiteDatabase) {
            //搜索历史
            database.execSQL("CREATE TABLE IF NOT EXISTS search_history (`id` INTEGER PRIMARY KEY " +
                    "NOT NULL, `searchContent` TEXT NOT NULL, " +
                    " `searchTime` INTEGER NOT NULL,  `searchBrowser` TEXT NOT NULL)")
        }
    }
    val MIGRATION_7_8: Migration = object : Migration(7, 8) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Old downloads get an empty strVideoSize.
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN strVideoSize TEXT DEFAULT '' NOT NULL")
        }
    }
    val MIGRATION_8_9: Migration = object : Migration(8, 9) {
        // bookmark ids are AUTOINCREMENT, while bookfolder ids are plain INTEGER PRIMARY KEY.
        override fun migrate(database: SupportSQLiteDatabase) {
            //书签表
            database.execSQL("CREATE TABLE IF NOT EXISTS bookmark (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, " +
                    " `url` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `folderId` INTEGER NOT NULL)")
            //书签文件夹
            database.execSQL( "CREATE TABLE IF NOT EXISTS bookfolder (`id` INTEGER PRIMARY KEY NOT NULL, `title` TEXT NOT NULL, " +
                    " `timestamp` INTEGER NOT NULL)")
            //书签文件夹建立索引
            database.execSQL("CREATE INDEX IF NOT EXISTS index_bookfolder_id ON bookfolder (id ASC)")


            // tableId is the row key, so rows may repeat the same id value.
            database.execSQL( "CREATE TABLE IF NOT EXISTS home_recommend\n" +
                    "(`tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `describe` TEXT NOT NULL, `describeEn` TEXT NOT NULL, \n" +
                    "`describeTw` TEXT NOT NULL, `href` TEXT NOT NULL, " +
                    "`icon` TEXT NOT NULL, `title` TEXT NOT NULL, `titleEn` TEXT NOT NULL,\n" +
                    "`titleTw` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `more` INTEGER NOT NULL)")
            // Incognito labels are keyed by position, with no id column.
            database.execSQL("CREATE TABLE IF NOT EXISTS browser_label_incognito\n" +
                    "(`position` INTEGER PRIMARY KEY NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL,\n" +
                    "`iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")
            // SQLite ALTER TABLE cannot change a primary key, so the table is rebuilt: new table,
            // copy, drop, rename. id, isCheck and referer are left out, and the copy needs
            // distinct position values, since position becomes the primary key.
            database.execSQL("CREATE TABLE new_browser_label\n" +
                    "(`position` INTEGER PRIMARY KEY NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL,\n" +
                    "`iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")
            // The copy must run before the drop, or the label rows would be lost.
            database.execSQL("INSERT INTO new_browser_label (position, url, title, iconUrl, iconRes, curPosition, refreshTime)\n" +
                    " SELECT position, url, title, iconUrl, iconRes, curPosition, refreshTime FROM browser_label")
            // Dropping the table also drops index_browser_label_id_position, which was built on
            // it.
            database.execSQL("DROP TABLE browser_label")
            // The rename can only happen after the drop, because until then the name browser_label
            // is taken.
            database.execSQL("ALTER TABLE new_browser_label RENAME TO browser_label")
        }
    }
    val MIGRATION_16_17: Migration = object : Migration(16, 17) {
        // The unique index on host is what makes VisitedDao's REPLACE inserts keep one row per
        // host.
        override fun migrate(database: SupportSQLiteDatabase) {
            //推荐网址常访问
            database.execSQL("CREATE TABLE IF NOT EXISTS `visited_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL," +
                    " `host` TEXT NOT NULL, `lastUrl` TEXT NOT NULL, " +
                    "`websiteImg` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
            //数据库建立索引
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_visited_record_host` ON `visited_record` (`host`)")
        }
    }
    val MIGRATION_17_18: Migration = object : Migration(17, 18) {
        // Old recently played rows get type 0 and an empty songStr.
        override fun migrate(database: SupportSQLiteDatabase) {
            //音乐
            database.execSQL("ALTER TABLE recently_played ADD COLUMN type INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE recently_played ADD COLUMN songStr TEXT DEFAULT '' NOT NULL")
        }
    }
    val MIGRATION_18_19: Migration = object : Migration(18, 19) {
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing recommend_tab rows get customAdd 0.
            database.execSQL("ALTER TABLE recommend_tab ADD COLUMN customAdd INTEGER NOT NULL DEFAULT 0")
        }
    }
    /**
     * Room chooses migrations by their start and end versions, not by their order in this array.
     */
    var migrations = arrayOf(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_6,
        MIGRATION_6_7,
        MIGRATION_7_8,
        MIGRATION_8_9,
        MIGRATION_16_17,
        MIGRATION_17_18,
        MIGRATION_18_19
    )

}
