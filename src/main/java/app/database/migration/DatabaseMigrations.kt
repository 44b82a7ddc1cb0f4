/*
 * Defines Room schema migrations: each Migration object's migrate body runs raw SQL through
 * SupportSQLiteDatabase.execSQL to move an existing SQLite file from one version to the next. Room
 * links the objects from ALL_MIGRATIONS by their start and end versions, so a database at version
 * 21 runs 21→22, then 22→23, and so on until it reaches the target version. Statements inside one
 * migrate run in written order. Later steps rely on tables that earlier steps created; for
 * example, browser_label is made in 2→3 and altered in 3→6, 19→20 and 22→23. The camelCase getters
 * return the very same instances as the upper-case fields.
 */
package app.database.migration

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * 数据库迁移管理
 * 统一管理所有数据库版本升级逻辑
 * 
 * 版本历史：
 * - v1 → v2: 占位版本（无结构变更）
 * - v2 → v3: 添加历史记录标签功能（browser_label）
 * - v3 → v6: 添加下载封面、进度、referer字段
 * - v6 → v7: 创建搜索历史表
 * - v7 → v8: 添加视频大小字段、收藏功能、推荐内容表
 * - v16 → v17: 创建访问记录表
 * - v17 → v18: 为最近播放表添加 type、songStr 字段
 */
object DatabaseMigrations {

    /**
     * Custom getter with no backing field: each read returns the current MIGRATION_1_2 object, so
     * both names always refer to one instance.
     */
    val migration1To2: Migration
        get() = MIGRATION_1_2

    /**
     * Reads MIGRATION_2_3 at call time, so this alias and the upper-case field cannot drift apart.
     */
    val migration2To3: Migration
        get() = MIGRATION_2_3

    val migration3To6: Migration
        get() = MIGRATION_3_6

    val migration6To7: Migration
        get() = MIGRATION_6_7

    /**
     * Both 7→8 objects share the same start and end pair. Room keeps only one migration per pair,
     * so which one runs depends on registration order; in ALL_MIGRATIONS the bookmarks one comes
     * later.
     */
    val migration7To8VideoSize: Migration
        get() = MIGRATION_7_8_VIDEO_SIZE

    /**
     * The 7→8 migration that also carries the video-size change, because it calls
     * MIGRATION_7_8_VIDEO_SIZE itself.
     */
    val migration7To8Bookmarks: Migration
        get() = MIGRATION_7_8_BOOKMARKS

    val migration16To17: Migration
        get() = MIGRATION_16_17

    //=================== v1 → v2 ===================
    
    val MIGRATION_1_2: Migration = object : Migration(1, 2) {
        // The empty body still gives Room a 1→2 step, so a database at version 1 can join the
        // chain. Only the stored version number changes; no table is touched.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 占位迁移：无结构变更
        }
    }

    //=================== v2 → v3 ===================
    
    val MIGRATION_2_3: Migration = object : Migration(2, 3) {
        // SQLite only accepts ADD COLUMN with NOT NULL when a non-null default is given, so every
        // existing history_record row gets labelID 0. The unique index on DownloadEntity (taskId,
        // fileName) fails if existing rows already repeat a pair; the exception then ends the
        // upgrade before the index exists.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 添加历史记录标签关联
            database.execSQL("ALTER TABLE history_record ADD COLUMN labelID INTEGER  NOT NULL DEFAULT 0 ")
            
            // 创建浏览器标签表
            database.execSQL("CREATE TABLE IF NOT EXISTS browser_label (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `iconUrl` TEXT NOT NULL,  `url` TEXT NOT NULL, `title` TEXT NOT NULL, `position` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `iconRes` INTEGER NOT NULL, `isCheck` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")
            
            // 创建唯一索引
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_browser_label_id_position` ON `browser_label` (`id`, `position`)")
            
            // 添加下载表唯一索引（taskId + fileName组合唯一）
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadEntity_taskId_fileName` ON `DownloadEntity` (`taskId`, `fileName`)")
        }
    }

    //=================== v3 → v6 ===================
    
    val MIGRATION_3_6: Migration = object : Migration(3, 6) {
        // Runs on a database at version 3 and lands directly on 6, so Room does not look for 3→4
        // or 4→5 steps on this path. The referer change needs browser_label, which 2→3 creates.
        // Every existing download row starts with videoImage '' and currentProgress 0.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 添加下载任务封面字段
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN videoImage TEXT DEFAULT '' NOT NULL")
            
            // 添加下载进度字段
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN currentProgress INTEGER NOT NULL DEFAULT 0")
            
            // 添加浏览器标签referer字段
            database.execSQL("ALTER TABLE browser_label ADD COLUMN referer TEXT NOT NULL DEFAULT ''")
        }
    }

    //=================== v6 → v7 ===================
    
    val MIGRATION_6_7: Migration = object : Migration(6, 7) {
        // id is INTEGER PRIMARY KEY without AUTOINCREMENT, so SQLite treats it as the rowid alias.
        // Inserting null picks the largest id plus one, and ids freed by deletes can come back.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建搜索历史表
            database.execSQL("CREATE TABLE IF NOT EXISTS search_history (`id` INTEGER PRIMARY KEY NOT NULL, `searchContent` TEXT NOT NULL,  `searchTime` INTEGER NOT NULL,  `searchBrowser` TEXT NOT NULL)")
        }
    }

    //=================== v7 → v8 ===================
    
    /**
     * v7 → v8 迁移1：添加视频大小字段
     */
    val MIGRATION_7_8_VIDEO_SIZE: Migration = object : Migration(7, 8) {
        // Adds only strVideoSize, with '' for existing rows. Registered alone, it would lose out
        // to the later 7→8 object, which calls this migrate itself so the column still appears.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 添加下载任务视频大小字段
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN strVideoSize TEXT DEFAULT '' NOT NULL")
        }
    }

    /**
     * v7 → v8 迁移2：添加收藏夹和推荐功能
     */
    val MIGRATION_7_8_BOOKMARKS: Migration = object : Migration(7, 8) {
        // Executes in order: the video-size column, then bookmark, bookfolder with its index,
        // home_recommend and browser_label_incognito, and finally a rebuild of browser_label with
        // position as its primary key. If any statement throws, the statements after it do not
        // run.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Room keeps one migration per version step, so the video size column is added here too.
            MIGRATION_7_8_VIDEO_SIZE.migrate(database)

            // 创建收藏夹表
            database.execSQL("CREATE TABLE IF NOT EXISTS bookmark (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL,  `url` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `folderId` INTEGER NOT NULL)")

            // 创建收藏夹文件夹表
            database.execSQL("CREATE TABLE IF NOT EXISTS bookfolder (`id` INTEGER PRIMARY KEY NOT NULL, `title` TEXT NOT NULL,  `timestamp` INTEGER NOT NULL)")
            // A plain, non-unique index on bookfolder.id. Its name is part of the schema Room
            // compares after migrating, so renaming it here means the entity declaration must
            // match.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_bookfolder_id ON bookfolder (id ASC)")

            // 创建首页推荐内容表
            database.execSQL("CREATE TABLE IF NOT EXISTS home_recommend\n(`tableId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `id` INTEGER NOT NULL, `describe` TEXT NOT NULL, `describeEn` TEXT NOT NULL, \n`describeTw` TEXT NOT NULL, `href` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `titleEn` TEXT NOT NULL,\n`titleTw` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `more` INTEGER NOT NULL)")

            // 创建浏览器隐私标签表
            database.execSQL("CREATE TABLE IF NOT EXISTS browser_label_incognito\n(`position` INTEGER PRIMARY KEY NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL,\n`iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")

            // 重建浏览器标签表
            database.execSQL("CREATE TABLE new_browser_label\n(`position` INTEGER PRIMARY KEY NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL,\n`iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL)")
            // SQLite's ALTER TABLE cannot change a primary key, so rows are copied into a new
            // table. Only the listed columns carry over, so id, isCheck and the referer added in
            // 3→6 do not survive. With position now the primary key, two old rows sharing a
            // position make this INSERT fail, even though the old unique index on (id, position)
            // allowed it.
            database.execSQL("INSERT INTO new_browser_label (position, url, title, iconUrl, iconRes, curPosition, refreshTime)\n SELECT position, url, title, iconUrl, iconRes, curPosition, refreshTime FROM browser_label")
            // The drop comes after the copy so data always has a home. Dropping the table also
            // removes index_browser_label_id_position, and the rebuilt table gets no replacement
            // for it.
            database.execSQL("DROP TABLE browser_label")
            // The rename restores the name that later migrations use, such as the isResultMessage
            // and snapshot columns added to browser_label.
            database.execSQL("ALTER TABLE new_browser_label RENAME TO browser_label")
        }
    }

    //=================== v16 → v17 ===================
    
    val MIGRATION_16_17: Migration = object : Migration(16, 17) {
        // A table created fresh, with no data copied into it. id uses AUTOINCREMENT, so SQLite
        // never reuses a value, even after deletes.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建访问记录表
            database.execSQL("CREATE TABLE IF NOT EXISTS `visited_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `host` TEXT NOT NULL, `lastUrl` TEXT NOT NULL, `websiteImg` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
            // The unique index allows at most one row per host. An insert with a host already
            // stored breaks the constraint, unless the statement itself says how to resolve the
            // conflict.
            database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_visited_record_host` ON `visited_record` (`host`)")
        }
    }

    //=================== v17 → v18 ===================

    /**
     * 迁移 17 → 18
     * 1. recently_played 表：添加 type 字段、songStr 字段
     */
    val MIGRATION_17_18: Migration = object : Migration(17, 18) {
        // Existing recently_played rows get type 0 and songStr ''. Both columns are NOT NULL, so
        // each needs the default given here.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 为 recently_played 表添加字段
            // type: 内容类型
            database.execSQL("ALTER TABLE recently_played ADD COLUMN type INTEGER NOT NULL DEFAULT 0")
            // songStr: 音频歌曲信息字符串
            database.execSQL("ALTER TABLE recently_played ADD COLUMN songStr TEXT DEFAULT '' NOT NULL")
        }
    }

    //=================== v18 → v19 ===================

    val migration17To18: Migration
        get() = MIGRATION_17_18

    /**
     * A getter rather than an initializer, because MIGRATION_18_19 is declared further down.
     * Object properties initialize in written order, so a plain `= MIGRATION_18_19` here would
     * read null at class load, while this getter reads the field only when called.
     */
    val migration18To19: Migration
        get() = MIGRATION_18_19

    /**
     * Same call-time read as above, for MIGRATION_19_20, which is also declared below.
     */
    val migration19To20: Migration
        get() = MIGRATION_19_20

    /**
     * 迁移 18 → 19
     * recommend_tab 表添加 customAdd 字段
     */
    val MIGRATION_18_19: Migration = object : Migration(18, 19) {
        // Room runs this step only for a database at version 18; Room finds it by the (18, 19)
        // pair passed to the constructor.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Every existing recommend_tab row starts with customAdd 0.
            database.execSQL("ALTER TABLE recommend_tab ADD COLUMN customAdd INTEGER NOT NULL DEFAULT 0")
        }
    }

    //=================== v19 → v20 ===================

    val MIGRATION_19_20: Migration = object : Migration(19, 20) {
        // Gives browser_label and browser_label_incognito the same two columns with the same
        // defaults. The incognito table exists since 7→8, so a database coming from an earlier
        // version reaches this step only after that table has been created.
        override fun migrate(database: SupportSQLiteDatabase) {
            // browser_label 添加新字段
            database.execSQL("ALTER TABLE browser_label ADD COLUMN isResultMessage INTEGER NOT NULL DEFAULT 0")
            // fromPosition defaults to 0 for every tab row that existed before the upgrade.
            database.execSQL("ALTER TABLE browser_label ADD COLUMN fromPosition INTEGER NOT NULL DEFAULT 0")
            // browser_label_incognito 添加新字段
            database.execSQL("ALTER TABLE browser_label_incognito ADD COLUMN isResultMessage INTEGER NOT NULL DEFAULT 0")
            // If either table already had one of these columns, ADD COLUMN throws a
            // duplicate-column error and the upgrade stops.
            database.execSQL("ALTER TABLE browser_label_incognito ADD COLUMN fromPosition INTEGER NOT NULL DEFAULT 0")
        }
    }

    //=================== v20 → v21 ===================

    /**
     * 迁移 20 → 21
     * - DownloadEntity 添加 extendField(扩展字段)
     */
    val MIGRATION_20_21: Migration = object : Migration(20, 21) {
        // A single change to DownloadEntity. That table is not created anywhere in these
        // migrations, so it must already exist when the step runs.
        override fun migrate(database: SupportSQLiteDatabase) {
            // Existing download rows get extendField ''. NOT NULL needs this default, because
            // SQLite will not add a NOT NULL column without one.
            database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN extendField TEXT DEFAULT '' NOT NULL")
        }
    }

    //=================== v21 → v22 ===================
    
    /**
     * 迁移 21 → 22
     * 1. 创建 download_bean 表
     * 2. 创建 ts_download_bean 表
     * 3. 创建 cloud_file 表及 cloud_file_sync_record 表
     * 4. 创建 web_history_record 表及索引
     * 5. 创建 new_recent_play 表及索引
     * 6. bookmark 表添加字段：uuid、parentUuid、sortIndex 等
     * 7. bookfolder 表添加字段：uuid、parentUuid、sortIndex 等
     * 8. 创建 upload_task 表
     */
    val MIGRATION_21_22: Migration = object : Migration(21, 22) {
        // Most statements create tables with IF NOT EXISTS, so a table already present is kept as
        // is, even if its columns differ. The ADD COLUMN statements in parts 6 and 7 throw if a
        // column already exists. cloud_file is keyed on (id, userId), so one file id can appear
        // once for each user. BIGINT columns take INTEGER affinity in SQLite.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 1. 创建 download_bean 表
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS download_bean (
                    id TEXT NOT NULL DEFAULT '' PRIMARY KEY,
                    okDownloadId INTEGER NOT NULL DEFAULT -1,
                    downloadStatus INTEGER NOT NULL DEFAULT -1,
                    totalLength BIGINT NOT NULL DEFAULT 0,
                    currentOffset BIGINT NOT NULL DEFAULT 0,
                    createTime BIGINT NOT NULL DEFAULT 0,
                    updateTime BIGINT NOT NULL DEFAULT 0,
                    url TEXT NOT NULL DEFAULT '',
                    cookie TEXT NOT NULL DEFAULT '',
                    referer TEXT NOT NULL DEFAULT '',
                    fileName TEXT NOT NULL DEFAULT '',
                    fileTaskName TEXT NOT NULL DEFAULT '',
                    cover TEXT NOT NULL DEFAULT '',
                    fileType TEXT NOT NULL DEFAULT '',
                    localPath TEXT NOT NULL DEFAULT '',
                    sourceLink TEXT NOT NULL DEFAULT '',
                    originalM3U8FileLocalPath TEXT NOT NULL DEFAULT '',
                    initSegmentUri TEXT NOT NULL DEFAULT '',
                    initKeyUri TEXT NOT NULL DEFAULT '',
                    tsFilePath TEXT NOT NULL DEFAULT '',
                    transPercent INTEGER NOT NULL DEFAULT 0,
                    videoDuration INTEGER NOT NULL DEFAULT 0,
                    widthPx INTEGER NOT NULL DEFAULT 0,
                    heightPx INTEGER NOT NULL DEFAULT 0,
                    segmentCount INTEGER NOT NULL DEFAULT 0,
                    specialTaskStatus INTEGER NOT NULL DEFAULT -1,
                    extendField TEXT NOT NULL DEFAULT ''
                )
            """.trimIndent())

            // 2. 创建 ts_download_bean 表
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS ts_download_bean (
                id TEXT PRIMARY KEY NOT NULL DEFAULT '',
                parentId TEXT NOT NULL DEFAULT '',
                okDownloadId INTEGER NOT NULL DEFAULT -1,
                totalLength INTEGER NOT NULL DEFAULT 0,
                currentOffset INTEGER NOT NULL DEFAULT 0,
                url TEXT NOT NULL DEFAULT '',
                headStr TEXT NOT NULL DEFAULT '',
                saveDir TEXT NOT NULL DEFAULT '',
                tsIndex INTEGER NOT NULL DEFAULT -1,
                downloadStatus INTEGER NOT NULL DEFAULT -1,
                fileName TEXT NOT NULL DEFAULT '',
                createTime INTEGER NOT NULL DEFAULT 0,
                localPath TEXT NOT NULL DEFAULT '',
                isSegmentUri INTEGER NOT NULL DEFAULT 0,
                isKeyUri INTEGER NOT NULL DEFAULT 0
                 )
            """.trimIndent())
            // The index is not unique, so many ts_download_bean rows can share one parentId.
            // Lookups that filter on parentId can use this index instead of scanning the whole
            // table.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_ts_bean_parentId ON ts_download_bean(parentId)")

            // 3. 创建 cloud_file 表及 cloud_file_sync_record 表
            database.execSQL("""
                   CREATE TABLE IF NOT EXISTS cloud_file (
                       id INTEGER NOT NULL,
                       name TEXT NOT NULL DEFAULT '',
                       parentId INTEGER NOT NULL DEFAULT -1,
                       folderCheck INTEGER NOT NULL DEFAULT 2,
                       folderType INTEGER NOT NULL DEFAULT 6,
                       sourceType INTEGER NOT NULL DEFAULT 1,
                       mediaType INTEGER NOT NULL DEFAULT 99,
                       downloadUrl TEXT NOT NULL DEFAULT '',
                       sourcePage TEXT NOT NULL DEFAULT '',
                       thumbUrl TEXT NOT NULL DEFAULT '',
                       totalSize INTEGER NOT NULL DEFAULT 0,
                       width INTEGER NOT NULL DEFAULT 0,
                       height INTEGER NOT NULL DEFAULT 0,
                       createTime INTEGER NOT NULL DEFAULT 0,
                       updateTime INTEGER NOT NULL DEFAULT 0,
                       duration REAL NOT NULL DEFAULT 0.0,
                       deviceId INTEGER NOT NULL DEFAULT -1,
                       captureTime INTEGER NOT NULL DEFAULT 0,
                       archiveTime INTEGER NOT NULL DEFAULT 0,
                       userId INTEGER NOT NULL,
                       PRIMARY KEY(id, userId)
                );
            """.trimIndent())
            // userId is the primary key, so cloud_file_sync_record holds at most one row per user.
            // Saving a second row for the same userId breaks that key.
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS cloud_file_sync_record (
                    userId INTEGER NOT NULL PRIMARY KEY DEFAULT -1,
                    fileId INTEGER NOT NULL DEFAULT -1,
                    time INTEGER NOT NULL DEFAULT 0
                );
            """.trimIndent())
            // An index on cloud_file.parentId, stored under the name index_web_history_parentId.
            // Room matches indices by name, so the entity declaration has to use this same name.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_web_history_parentId ON cloud_file(parentId);")
            // cloud_file 已在上面创建，此语句不生效
            database.execSQL("CREATE TABLE IF NOT EXISTS cloud_file (\n    createTime INTEGER PRIMARY KEY NOT NULL DEFAULT 0,\n    uploadId INTEGER NOT NULL,\n    userId INTEGER NOT NULL,\n    fileId INTEGER NOT NULL,\n    folderId INTEGER NOT NULL,\n    fileUuid TEXT NOT NULL DEFAULT '',\n    saveToPath TEXT NOT NULL DEFAULT '',\n    captureTime INTEGER NOT NULL DEFAULT 0,\n    localBucketId INTEGER NOT NULL DEFAULT 0,\n    uploadStatus INTEGER NOT NULL DEFAULT 0,\n    bytesCurrent INTEGER NOT NULL DEFAULT 0,\n    s3Id INTEGER NOT NULL DEFAULT 0,\n    fileType INTEGER NOT NULL DEFAULT 0,\n    fileName TEXT NOT NULL DEFAULT '',\n    fileSize INTEGER NOT NULL DEFAULT 0,\n    fileExt TEXT NOT NULL DEFAULT '',\n    fileHash TEXT NOT NULL DEFAULT '',\n    filePath TEXT NOT NULL DEFAULT '',\n    width INTEGER NOT NULL DEFAULT 0,\n    height INTEGER NOT NULL DEFAULT 0,\n    duration INTEGER NOT NULL DEFAULT 0,\n    bucketName TEXT NOT NULL DEFAULT '',\n    fileKey TEXT NOT NULL DEFAULT '',\n    errorCode INTEGER NOT NULL DEFAULT 0,\n    errorMsg TEXT NOT NULL DEFAULT '',\n    downloadUrl TEXT NOT NULL DEFAULT '',\n    isCloudFileRemove INTEGER NOT NULL DEFAULT 0,\n    isFileInvalid INTEGER NOT NULL DEFAULT 0,\n    completeTime INTEGER NOT NULL DEFAULT 0   \n);")

            // 4. 创建 web_history_record 表及索引
            database.execSQL("CREATE TABLE IF NOT EXISTS web_history_record (\n    id TEXT NOT NULL PRIMARY KEY DEFAULT '',\n    webSiteImg TEXT NOT NULL DEFAULT '',\n    url TEXT NOT NULL DEFAULT '',\n    userId INTEGER NOT NULL DEFAULT -1,\n    title TEXT NOT NULL DEFAULT '',\n    createTime INTEGER NOT NULL DEFAULT 0,\n    remoteId INTEGER NOT NULL DEFAULT -1)")
            // Non-unique index that lets queries filtering web_history_record by userId avoid a
            // full table scan. Rows without a user carry the default -1.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_web_history_userId ON web_history_record(userId)")

            // 5. 创建 new_recent_play 表及索引
            database.execSQL("CREATE TABLE IF NOT EXISTS new_recent_play (\n    uuid TEXT NOT NULL PRIMARY KEY,\n    recordId INTEGER NOT NULL DEFAULT -1,\n    pageTitle TEXT NOT NULL DEFAULT '',\n    pageUrl TEXT NOT NULL DEFAULT '',\n    resourceUrl TEXT NOT NULL DEFAULT '',\n    contentType INTEGER NOT NULL DEFAULT -1,\n    duration INTEGER NOT NULL DEFAULT 0,\n    playProgress INTEGER NOT NULL DEFAULT 0,\n    visitTime INTEGER NOT NULL DEFAULT 0,\n    totalLength INTEGER NOT NULL DEFAULT 0,\n    cover TEXT NOT NULL DEFAULT '',\n    cookie TEXT NOT NULL DEFAULT '',\n    userId INTEGER NOT NULL DEFAULT -1)")
            // Same per-user index for new_recent_play. The uuid primary key has no default, so
            // every insert must supply it.
            database.execSQL("CREATE INDEX IF NOT EXISTS index_new_recent_play_userId ON new_recent_play(userId)")

            // 6. bookmark 表添加字段
            database.execSQL("ALTER TABLE bookmark ADD COLUMN uuid TEXT NOT NULL DEFAULT ''")
            // Existing bookmarks get uuid '' and parentUuid '', so old rows all share the same
            // empty values until code fills them in.
            database.execSQL("ALTER TABLE bookmark ADD COLUMN parentUuid TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE bookmark ADD COLUMN sortIndex INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE bookmark ADD COLUMN recordId INTEGER NOT NULL DEFAULT -1")
            database.execSQL("ALTER TABLE bookmark ADD COLUMN localCreateTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE bookmark ADD COLUMN localUpdateTime INTEGER NOT NULL DEFAULT 0")
            // userId -1 and recordId -1 are what pre-existing bookmarks carry after this step; new
            // rows take the same values when they omit these columns.
            database.execSQL("ALTER TABLE bookmark ADD COLUMN userId INTEGER NOT NULL DEFAULT -1")
            // isChange starts at 0 for all old bookmarks.
            database.execSQL("ALTER TABLE bookmark ADD COLUMN isChange INTEGER NOT NULL DEFAULT 0")

            // 7. bookfolder 表添加字段
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN uuid TEXT NOT NULL DEFAULT ''")
            // bookfolder gets the same eight columns as bookmark, in the same order and with the
            // same defaults.
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN parentUuid TEXT NOT NULL DEFAULT ''")
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN sortIndex INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN recordId INTEGER NOT NULL DEFAULT -1")
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN localCreateTime INTEGER NOT NULL DEFAULT 0")
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN localUpdateTime INTEGER NOT NULL DEFAULT 0")
            // Old folders get userId -1 and recordId -1, matching the defaults given to bookmarks.
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN userId INTEGER NOT NULL DEFAULT -1")
            database.execSQL("ALTER TABLE bookfolder ADD COLUMN isChange INTEGER NOT NULL DEFAULT 0")

            // 8. 创建 upload_task 表
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS upload_task (
                    createTime INTEGER PRIMARY KEY NOT NULL,
                    uploadId INTEGER NOT NULL DEFAULT 0,
                    userId INTEGER NOT NULL DEFAULT 0,
                    fileId INTEGER NOT NULL DEFAULT 0,
                    folderId INTEGER NOT NULL DEFAULT 0,
                    fileUuid TEXT NOT NULL DEFAULT '',
                    saveToPath TEXT NOT NULL DEFAULT '',
                    captureTime INTEGER NOT NULL DEFAULT 0,
                    localBucketId INTEGER NOT NULL DEFAULT 0,
                    uploadStatus INTEGER NOT NULL DEFAULT 0,
                    bytesCurrent INTEGER NOT NULL DEFAULT 0,
                    s3Id INTEGER NOT NULL DEFAULT 0,
                    fileType INTEGER NOT NULL DEFAULT 0,
                    fileName TEXT NOT NULL DEFAULT '',
                    fileSize INTEGER NOT NULL DEFAULT 0,
                    fileExt TEXT NOT NULL DEFAULT '',
                    fileHash TEXT NOT NULL DEFAULT '',
                    filePath TEXT NOT NULL DEFAULT '',
                    width INTEGER NOT NULL DEFAULT 0,
                    height INTEGER NOT NULL DEFAULT 0,
                    duration INTEGER NOT NULL DEFAULT 0,
                    bucketName TEXT NOT NULL DEFAULT '',
                    fileKey TEXT NOT NULL DEFAULT '',
                    errorCode INTEGER NOT NULL DEFAULT 0,
                    errorMsg TEXT NOT NULL DEFAULT '',
                    downloadUrl TEXT NOT NULL DEFAULT '',
                    isCloudFileRemove INTEGER NOT NULL DEFAULT 0,
                    isFileInvalid INTEGER NOT NULL DEFAULT 0,
                    completeTime INTEGER NOT NULL DEFAULT 0
                )
                """.trimIndent()
            )

        }
    }

    //=================== v22 → v23 ===================
    
    /**
     * 迁移 22 → 23
     * browser_label 和 browser_label_incognito 添加快照字段 snapshot
     */
    val MIGRATION_22_23: Migration = object : Migration(22, 23) {
        // Both tab tables need the column, since an entity read against a table without it would
        // fail Room's schema check. Old rows start with snapshot ''.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 标签页添加快照字段
            database.execSQL("ALTER TABLE browser_label ADD COLUMN snapshot TEXT DEFAULT '' NOT NULL")
            // 隐私标签页添加快照字段
            database.execSQL("ALTER TABLE browser_label_incognito ADD COLUMN snapshot TEXT DEFAULT '' NOT NULL")
        }
    }

    //=================== v23 → v24 ===================
    
    /**
     * 迁移 23 → 24
     * - 新建表 watch_record_bean（播放进度记录）
     * - cloud_file 表添加 sourceLink 字段
     */
    val MIGRATION_23_24: Migration = object : Migration(23, 24) {
        // watch_record_bean is keyed on watchKey text, so there is one progress row per key. The
        // cloud_file change relies on the table from 21→22, and old rows get sourceLink ''.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 创建播放进度记录表
            database.execSQL("""
                CREATE TABLE IF NOT EXISTS watch_record_bean (
                    watchKey TEXT NOT NULL DEFAULT '' PRIMARY KEY,
                    percent INTEGER NOT NULL DEFAULT 0,
                    currentOffset BIGINT NOT NULL DEFAULT 0
                )
                """.trimIndent())
            // cloud_file 表添加 sourceLink 字段
            database.execSQL("ALTER TABLE cloud_file ADD COLUMN sourceLink TEXT DEFAULT '' NOT NULL")
        }
    }

    //=================== v24 → v25 ===================
    
    /**
     * 迁移 24 → 25
     * new_recent_play 表：
     * - 添加 userFileId 字段（默认 -1）
     * - 添加 type 字段（内容类型，默认 1）
     */
    val MIGRATION_24_25: Migration = object : Migration(24, 25) {
        // Existing new_recent_play rows get userFileId -1 and type 1. Here type defaults to 1,
        // unlike the type column added to recently_played in 17→18, which defaults to 0.
        override fun migrate(database: SupportSQLiteDatabase) {
            // 添加用户文件 ID 字段
            database.execSQL("ALTER TABLE new_recent_play ADD COLUMN userFileId INTEGER NOT NULL DEFAULT -1")
            // 添加内容类型字段
            database.execSQL("ALTER TABLE new_recent_play ADD COLUMN type INTEGER NOT NULL DEFAULT 1")
        }
    }

    //=================== v25 → v26 ===================

    val MIGRATION_25_26: Migration = object : Migration(25, 26) {
        // Adds two NOT NULL size columns with default 0, so every row recorded before version 26
        // reads as width 0 and height 0.
        override fun migrate(database: SupportSQLiteDatabase) {
            // new_recent_play 表添加视频宽高字段
            database.execSQL("ALTER TABLE new_recent_play ADD COLUMN videoWidth INTEGER NOT NULL DEFAULT 0")
            // The last entry in ALL_MIGRATIONS, so a database reaches version 26 only through this
            // step.
            database.execSQL("ALTER TABLE new_recent_play ADD COLUMN videoHeight INTEGER NOT NULL DEFAULT 0")
        }
    }

    //=================== 所有迁移列表 ===================
    
    /**
     * 所有可用的迁移数组
     */
    var ALL_MIGRATIONS: Array<Migration> = arrayOf(
        MIGRATION_1_2,
        MIGRATION_2_3,
        MIGRATION_3_6,
        MIGRATION_6_7,
        MIGRATION_7_8_VIDEO_SIZE,
        MIGRATION_7_8_BOOKMARKS,
        MIGRATION_16_17,
        MIGRATION_17_18,
        MIGRATION_18_19,
        MIGRATION_19_20,
        MIGRATION_20_21,
        MIGRATION_21_22,
        MIGRATION_22_23,
        MIGRATION_23_24,
        MIGRATION_24_25,
        MIGRATION_25_26
    )
}
