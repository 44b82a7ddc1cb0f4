/*
 * Implements the XDMDataBase contract on Room. It builds and checks the SQLite schema of nineteen
 * tables and hands out one lazily built DAO object per accessor. createOpenDelegate returns the
 * object Room drives when a connection opens: createAllTables for a new file, onPreMigrate and the
 * migrations for an older one, onValidateSchema to compare every table with what the entities
 * expect, then onOpen to start invalidation tracking. The same nineteen table names appear in
 * clearAllTables, createAllTables, dropAllTables, onValidateSchema and createInvalidationTracker,
 * so adding or renaming a table means changing all five together. Each DAO field is built once, on
 * first request, and receives this database instance.
 */
package com.fs.room

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import app.download.dao.BookmarkDao
import app.download.dao.BookmarkDao2_Impl as BookmarkDaoImpl
import app.download.dao.BookmarkFolderDao
import app.download.dao.BookmarkFolderDaoImpl
import app.download.dao.CloudItemDao
import app.download.dao.CloudItemDao2 as CloudItemDaoImpl
import app.download.dao.CustomDownloadTaskDao
import app.download.dao.DownloadTaskDao as CustomDownloadTaskDaoImpl
import app.download.dao.DownloadDao
import app.download.dao.DownloadDaoImpl
import app.download.dao.HistoryRecordDao
import app.download.dao.HistoryRecordDaoImpl
import app.download.dao.IncognitoLabelDao2
import app.download.dao.IncognitoLabelDao as IncognitoLabelDao2Impl
import app.download.dao.LabelDao
import app.download.dao.LabelDaoImpl
import app.download.dao.NewRecentPlayDao
import app.download.dao.RecentPlayDaoImpl as NewRecentPlayDaoImpl
import app.download.dao.RecentlyPlayedDao
import app.download.dao.RecentlyPlayedDaoImpl
import app.download.dao.RecommendDao2
import app.download.dao.RecommendDaoImpl as RecommendDao2Impl
import app.download.dao.RecommendDao3
import app.download.dao.RecommendDao as RecommendDao3Impl
import app.download.dao.SearchHistoryDao
import app.download.dao.SearchHistoryDaoImpl
import app.download.dao.TsDownloadTaskDao
import app.download.dao.TsDownloadDao as TsDownloadTaskDaoImpl
import app.download.dao.UploadTaskDao2
import app.download.dao.UploadTaskDao as UploadTaskDao2Impl
import app.download.dao.VipDao
import app.download.dao.VipDaoImpl
import app.download.dao.VisitedRecordDao
import app.download.dao.VisitedRecordDaoImpl
import app.download.dao.WatchRecordDao
import app.download.dao.WatchRecordDao2 as WatchRecordDaoImpl
import app.download.dao.WebHistoryRecordDao2
import app.download.dao.WebHistoryRecordDao as WebHistoryRecordDao2Impl
import app.database.migration.MigrationA
import app.database.migration.MigrationB
import kotlin.reflect.KClass

/**
 * Concrete XDMDataBase whose DAO accessors each return one cached object, built with this instance
 * as its constructor argument. Unchecked-cast and deprecation warnings are silenced for the whole
 * class, so new casts added anywhere in it will raise no warning.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class XDMDataBase_Impl : XDMDataBase() {
    /**
     * Holds the DownloadDao handed out by downloadDao(). Kotlin's default lazy is synchronized, so
     * two threads asking at once still get a single DownloadDaoImpl. The lambda runs only on first
     * access, after construction has finished, so the DAO never receives a half-built database.
     */
    private val _downloadDao: Lazy<DownloadDao> = lazy {
        DownloadDaoImpl(this)
    }


    /**
     * Backs customDownloadTaskDao(). The object comes from the class imported under the alias
     * CustomDownloadTaskDaoImpl, so changing which class is built means changing that import line,
     * not this one.
     */
    private val _customDownloadTaskDao: Lazy<CustomDownloadTaskDao> = lazy {
        CustomDownloadTaskDaoImpl(this)
    }

    /**
     * Backs tsDownloadTaskDao(). Like every field here it is created at most once per database
     * instance, so every caller shares the same object.
     */
    private val _tsDownloadTaskDao: Lazy<TsDownloadTaskDao> = lazy {
        TsDownloadTaskDaoImpl(this)
    }

    /**
     * Backs historyRecordDao(). Nothing is allocated until that accessor is first called, so code
     * that never touches this DAO pays no construction cost.
     */
    private val _historyRecordDao: Lazy<HistoryRecordDao> = lazy {
        HistoryRecordDaoImpl(this)
    }

    /**
     * Backs labelDao(). It is a separate object from the incognito label DAO below, even though
     * the two label tables share one column layout.
     */
    private val _labelDao: Lazy<LabelDao> = lazy {
        LabelDaoImpl(this)
    }

    /**
     * Backs incognitoLabelDao(), which is declared to return IncognitoLabelDao2. The
     * implementation is the class imported under the IncognitoLabelDao2Impl alias.
     */
    private val _incognitoLabelDao2: Lazy<IncognitoLabelDao2> = lazy {
        IncognitoLabelDao2Impl(this)
    }

    /**
     * Backs searchHistoryDao(). It is cached after first use for the lifetime of this database
     * object.
     */
    private val _searchHistoryDao: Lazy<SearchHistoryDao> = lazy {
        SearchHistoryDaoImpl(this)
    }

    /**
     * Backs recommendDao(), typed as RecommendDao2. It is independent of the RecommendDao3 field
     * that follows, and each field has its own instance.
     */
    private val _recommendDao2: Lazy<RecommendDao2> = lazy {
        RecommendDao2Impl(this)
    }

    /**
     * Backs recommendDao3(). It is built from the class imported under the RecommendDao3Impl alias
     * and is separate from the recommendDao() object.
     */
    private val _recommendDao3: Lazy<RecommendDao3> = lazy {
        RecommendDao3Impl(this)
    }

    /**
     * Backs bookmarkDao(). The class built is the one imported under the BookmarkDaoImpl alias.
     */
    private val _bookmarkDao: Lazy<BookmarkDao> = lazy {
        BookmarkDaoImpl(this)
    }

    /**
     * Backs bookmarkFolderDao(). It is created on the first call and reused afterwards.
     */
    private val _bookmarkFolderDao: Lazy<BookmarkFolderDao> = lazy {
        BookmarkFolderDaoImpl(this)
    }

    /**
     * Backs recentlyPlayedDao(). It is not the same object as the new recent play DAO further
     * down; the two are separate interfaces with separate instances.
     */
    private val _recentlyPlayedDao: Lazy<RecentlyPlayedDao> = lazy {
        RecentlyPlayedDaoImpl(this)
    }

    /**
     * Backs visitedRecordDao(), with one shared instance per database object.
     */
    private val _visitedRecordDao: Lazy<VisitedRecordDao> = lazy {
        VisitedRecordDaoImpl(this)
    }

    /**
     * Backs cloudItemDao(). The implementation is the class imported under the CloudItemDaoImpl
     * alias.
     */
    private val _cloudItemDao: Lazy<CloudItemDao> = lazy {
        CloudItemDaoImpl(this)
    }

    /**
     * Backs uploadTaskDao(), whose declared return type is UploadTaskDao2. It is built from the
     * class imported as UploadTaskDao2Impl.
     */
    private val _uploadTaskDao2: Lazy<UploadTaskDao2> = lazy {
        UploadTaskDao2Impl(this)
    }


    /**
     * Backs webHistoryRecordDao(), typed as WebHistoryRecordDao2 and built from the class imported
     * under the WebHistoryRecordDao2Impl alias.
     */
    private val _webHistoryRecordDao2: Lazy<WebHistoryRecordDao2> = lazy {
        WebHistoryRecordDao2Impl(this)
    }

    /**
     * Backs newRecentPlayDao(). It is built from the class imported under the NewRecentPlayDaoImpl
     * alias.
     */
    private val _newRecentPlayDao: Lazy<NewRecentPlayDao> = lazy {
        NewRecentPlayDaoImpl(this)
    }

    /**
     * Backs watchRecordDao(). It is built from the class imported under the WatchRecordDaoImpl
     * alias.
     */
    private val _watchRecordDao: Lazy<WatchRecordDao> = lazy {
        WatchRecordDaoImpl(this)
    }

    /**
     * Backs vipDao(). It is created only when that accessor is first called.
     */
    private val _vipDao: Lazy<VipDao> = lazy {
        VipDaoImpl(this)
    }


    /**
     * Deletes every row from the nineteen entity tables while keeping their definitions and
     * room_master_table. The false argument tells Room no foreign keys are involved, which matches
     * onValidateSchema, where every table's foreign-key set is empty. A table missing from this
     * list keeps its rows after a clear, so the list must track createAllTables.
     */
    override fun clearAllTables() {
        super.performClear(false, "DownloadEntity", "history_record", "visited_record", "browser_label", "search_history", "bookmark", "bookfolder", "recommend_tab", "browser_label_incognito", "recently_played", "download_bean", "ts_download_bean", "cloud_file", "cloud_file_sync_record", "upload_task", "web_history_record", "new_recent_play", "watch_record_bean", "vip")
    }

    /**
     * Builds the object Room calls while opening the file: schema creation for a new file, the
     * hooks around migration, schema validation and the open hook.
     */
    override fun createOpenDelegate(): RoomOpenDelegate {
        // The three arguments are the version, 28, the identity hash and a legacy hash. When Room
        // opens an existing file it compares the identity hash with the one stored in
        // room_master_table, so this first string must stay identical to the value inserted at the
        // end of createAllTables.
        val _openDelegate = object : RoomOpenDelegate(28, "78d375ded96eb075ccae2ab6c576fcd9", "ac203f38e26b6e6783cd0aef9a77f576") {
            // Runs on a new file, and again after dropAllTables when the schema is rebuilt
            // destructively. Every statement uses IF NOT EXISTS, so a repeated run creates only
            // the missing tables and leaves existing rows untouched. Each index is created right
            // after its table because CREATE INDEX fails if the table is absent.
            override fun createAllTables(connection: SQLiteConnection) {
                // Every column is NOT NULL with no default, so an insert must supply all 25
                // columns besides id. Because id uses AUTOINCREMENT, ids of deleted rows are never
                // handed out again.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `DownloadEntity` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `url` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `mineType` TEXT NOT NULL, `suffix` TEXT NOT NULL, `privateFile` INTEGER NOT NULL, `sourceUrl` TEXT NOT NULL, `name` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `videoDuration` INTEGER NOT NULL, `header` TEXT NOT NULL, `taskId` INTEGER NOT NULL, `percent` INTEGER NOT NULL, `fileSize` INTEGER NOT NULL, `totalSize` INTEGER NOT NULL, `resolution` TEXT NOT NULL, `failNum` INTEGER NOT NULL, `netState` INTEGER NOT NULL, `newFile` INTEGER NOT NULL, `downloadState` INTEGER NOT NULL, `currentProgress` INTEGER NOT NULL, `errCode` INTEGER NOT NULL, `videoImage` TEXT NOT NULL, `strVideoSize` TEXT NOT NULL, `extendField` TEXT NOT NULL)")
                // The index is unique over the pair, not each column. For example, taskId 7 may
                // appear with fileName a.mp4 and with b.mp4, but a second row holding 7 and a.mp4
                // is a uniqueness conflict.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_DownloadEntity_taskId_fileName` ON `DownloadEntity` (`taskId`, `fileName`)")
                // The id primary key is declared last, yet it is still the AUTOINCREMENT rowid
                // alias. Position in the column list does not decide which column is the key, and
                // validation compares columns by name.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `history_record` (`bookmark` INTEGER NOT NULL, `bookmarkName` TEXT NOT NULL, `labelID` INTEGER NOT NULL, `websiteImg` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isLike` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                connection.execSQL("CREATE TABLE IF NOT EXISTS `visited_record` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `count` INTEGER NOT NULL, `host` TEXT NOT NULL, `lastUrl` TEXT NOT NULL, `websiteImg` TEXT NOT NULL, `title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)")
                // With host unique, each host string has at most one row. An insert for a host
                // already present conflicts instead of adding a second row.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_visited_record_host` ON `visited_record` (`host`)")
                // position is an INTEGER PRIMARY KEY without AUTOINCREMENT, so it is the rowid
                // alias but holds a caller-chosen value. Two labels cannot share a position.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `browser_label` (`position` INTEGER NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL, `isResultMessage` INTEGER NOT NULL, `fromPosition` INTEGER NOT NULL, `snapshot` TEXT NOT NULL, PRIMARY KEY(`position`))")
                // Keyed by an AUTOINCREMENT id, so identical searches each become their own row;
                // nothing here makes searchContent unique.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `searchTime` INTEGER NOT NULL, `searchContent` TEXT NOT NULL, `searchBrowser` TEXT NOT NULL)")
                // bookmark and bookfolder end with the same eight columns, from uuid to isChange,
                // so code handling both kinds of row can rely on those names in either table.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `bookmark` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `title` TEXT NOT NULL, `url` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `parentUuid` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `recordId` INTEGER NOT NULL, `localCreateTime` INTEGER NOT NULL, `localUpdateTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `isChange` INTEGER NOT NULL)")
                // id sits in the middle of the column list but is still the AUTOINCREMENT primary
                // key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `bookfolder` (`title` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `upfolderid` INTEGER NOT NULL, `childCount` INTEGER NOT NULL, `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `uuid` TEXT NOT NULL, `parentUuid` TEXT NOT NULL, `sortIndex` INTEGER NOT NULL, `recordId` INTEGER NOT NULL, `localCreateTime` INTEGER NOT NULL, `localUpdateTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `isChange` INTEGER NOT NULL)")
                // A non-unique index on id, which is also the primary key. Validation expects it
                // under exactly this name with unique set to false, so removing it breaks the
                // schema check.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_bookfolder_id` ON `bookfolder` (`id`)")
                // The key column is upper-case ID, while orderID is an ordinary column. SQLite
                // column names are case-insensitive, so no other column here may be named id in
                // any case.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recommend_tab` (`ID` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `orderID` INTEGER NOT NULL, `describe` TEXT NOT NULL, `describeEn` TEXT NOT NULL, `describeTw` TEXT NOT NULL, `href` TEXT NOT NULL, `icon` TEXT NOT NULL, `title` TEXT NOT NULL, `titleEn` TEXT NOT NULL, `titleTw` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `tag` TEXT NOT NULL, `showHome` INTEGER NOT NULL, `showRecommend` INTEGER NOT NULL, `more` INTEGER NOT NULL, `customAdd` INTEGER NOT NULL)")
                // Two rows with the same tag cannot coexist, even when their ID values differ.
                connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_recommend_tab_tag` ON `recommend_tab` (`tag`)")
                // Same ten columns, types and key as browser_label, but in a separate table, so a
                // position used in one table does not block the same position in the other.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `browser_label_incognito` (`position` INTEGER NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `iconRes` INTEGER NOT NULL, `curPosition` INTEGER NOT NULL, `refreshTime` INTEGER NOT NULL, `isResultMessage` INTEGER NOT NULL, `fromPosition` INTEGER NOT NULL, `snapshot` TEXT NOT NULL, PRIMARY KEY(`position`))")
                // Keyed by the url text, so a second row for the same url conflicts with the first
                // instead of adding a new one; id here is a plain column, not the key.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `recently_played` (`url` TEXT NOT NULL, `id` INTEGER NOT NULL, `type` INTEGER NOT NULL, `title` TEXT NOT NULL, `iconUrl` TEXT NOT NULL, `href` TEXT NOT NULL, `progress` INTEGER NOT NULL, `currentPosition` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `mediaBeanImpsStr` TEXT NOT NULL, `snifferParseResStr` TEXT NOT NULL, `songStr` TEXT NOT NULL, PRIMARY KEY(`url`))")
                // The key is a text id that the caller must supply; this table has no
                // AUTOINCREMENT column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `download_bean` (`id` TEXT NOT NULL, `okDownloadId` INTEGER NOT NULL, `totalLength` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, `url` TEXT NOT NULL, `cookie` TEXT NOT NULL, `referer` TEXT NOT NULL, `fileName` TEXT NOT NULL, `fileTaskName` TEXT NOT NULL, `cover` TEXT NOT NULL, `fileType` TEXT NOT NULL, `localPath` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `sourceLink` TEXT NOT NULL, `originalM3U8FileLocalPath` TEXT NOT NULL, `initSegmentUri` TEXT NOT NULL, `initKeyUri` TEXT NOT NULL, `transPercent` INTEGER NOT NULL, `videoDuration` INTEGER NOT NULL, `widthPx` INTEGER NOT NULL, `heightPx` INTEGER NOT NULL, `tsFilePath` TEXT NOT NULL, `segmentCount` INTEGER NOT NULL, `specialTaskStatus` INTEGER NOT NULL, `extendField` TEXT NOT NULL, PRIMARY KEY(`id`))")
                // Also keyed by a caller-supplied text id. No foreign key ties parentId to any
                // other table, so deleting a row elsewhere leaves these rows in place.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `ts_download_bean` (`id` TEXT NOT NULL, `parentId` TEXT NOT NULL, `okDownloadId` INTEGER NOT NULL, `totalLength` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, `url` TEXT NOT NULL, `headStr` TEXT NOT NULL, `saveDir` TEXT NOT NULL, `tsIndex` INTEGER NOT NULL, `downloadStatus` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `localPath` TEXT NOT NULL, `isSegmentUri` INTEGER NOT NULL, `isKeyUri` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                // Non-unique, so many rows may carry the same parentId; the index lets lookups by
                // parentId avoid a full scan.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_ts_download_bean_parentId` ON `ts_download_bean` (`parentId`)")
                // The composite primary key (id, userId) lets the same id exist once per user: id
                // 5 for user 1 and id 5 for user 2 are two rows. duration is the only REAL column
                // in the schema, so it can hold fractional values.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cloud_file` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parentId` INTEGER NOT NULL, `folderCheck` INTEGER NOT NULL, `folderType` INTEGER NOT NULL, `sourceType` INTEGER NOT NULL, `mediaType` INTEGER NOT NULL, `downloadUrl` TEXT NOT NULL, `sourcePage` TEXT NOT NULL, `sourceLink` TEXT NOT NULL, `thumbUrl` TEXT NOT NULL, `totalSize` INTEGER NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `createTime` INTEGER NOT NULL, `updateTime` INTEGER NOT NULL, `archiveTime` INTEGER NOT NULL, `duration` REAL NOT NULL, `deviceId` INTEGER NOT NULL, `captureTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, PRIMARY KEY(`id`, `userId`))")
                // Non-unique index for lookups by parentId.
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_cloud_file_parentId` ON `cloud_file` (`parentId`)")
                // Keyed by userId alone, so the table holds at most one row per user.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `cloud_file_sync_record` (`userId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `time` INTEGER NOT NULL, PRIMARY KEY(`userId`))")
                // Keyed by createTime, so two upload rows with the same createTime value cannot
                // coexist; uploadId is an ordinary column.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `upload_task` (`createTime` INTEGER NOT NULL, `uploadId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `fileId` INTEGER NOT NULL, `folderId` INTEGER NOT NULL, `fileUuid` TEXT NOT NULL, `saveToPath` TEXT NOT NULL, `captureTime` INTEGER NOT NULL, `localBucketId` INTEGER NOT NULL, `uploadStatus` INTEGER NOT NULL, `bytesCurrent` INTEGER NOT NULL, `s3Id` INTEGER NOT NULL, `fileType` INTEGER NOT NULL, `fileName` TEXT NOT NULL, `fileSize` INTEGER NOT NULL, `fileExt` TEXT NOT NULL, `fileHash` TEXT NOT NULL, `filePath` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `bucketName` TEXT NOT NULL, `fileKey` TEXT NOT NULL, `errorCode` INTEGER NOT NULL, `errorMsg` TEXT NOT NULL, `downloadUrl` TEXT NOT NULL, `isCloudFileRemove` INTEGER NOT NULL, `isFileInvalid` INTEGER NOT NULL, `completeTime` INTEGER NOT NULL, PRIMARY KEY(`createTime`))")


                // Keyed by a text id, with remoteId as an ordinary integer column. The next
                // statement indexes userId for per-user queries.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `web_history_record` (`webSiteImg` TEXT NOT NULL, `url` TEXT NOT NULL, `title` TEXT NOT NULL, `createTime` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `id` TEXT NOT NULL, `remoteId` INTEGER NOT NULL, PRIMARY KEY(`id`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_web_history_record_userId` ON `web_history_record` (`userId`)")
                // Keyed by the text uuid, with recordId as an ordinary integer column. The userId
                // index created next supports per-user lookups.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `new_recent_play` (`recordId` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `pageTitle` TEXT NOT NULL, `pageUrl` TEXT NOT NULL, `resourceUrl` TEXT NOT NULL, `contentType` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `playProgress` INTEGER NOT NULL, `visitTime` INTEGER NOT NULL, `type` INTEGER NOT NULL, `userFileId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `cover` TEXT NOT NULL, `cookie` TEXT NOT NULL, `totalLength` INTEGER NOT NULL, `videoWidth` INTEGER NOT NULL, `videoHeight` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
                connection.execSQL("CREATE INDEX IF NOT EXISTS `index_new_recent_play_userId` ON `new_recent_play` (`userId`)")
                // A three-column table keyed by watchKey, with one row per key holding percent and
                // currentOffset.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `watch_record_bean` (`watchKey` TEXT NOT NULL, `percent` INTEGER NOT NULL, `currentOffset` INTEGER NOT NULL, PRIMARY KEY(`watchKey`))")
                // The only statement with DEFAULT clauses. An insert that omits purchaseToken or
                // productId stores the default instead of failing the NOT NULL check.
                // onValidateSchema expects these defaults in the quoted form SQLite reports.
                connection.execSQL("CREATE TABLE IF NOT EXISTS `vip` (`orderId` TEXT NOT NULL, `purchaseToken` TEXT NOT NULL DEFAULT '', `productId` TEXT NOT NULL DEFAULT '', PRIMARY KEY(`orderId`))")
                // Bookkeeping table Room reads to decide whether the file matches this schema. It
                // is not among the nineteen entity tables, so clearAllTables and dropAllTables
                // leave it alone.
                connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
                // INSERT OR REPLACE on the fixed id 42 keeps a single row however often this runs.
                // The hash text must stay identical to the identity hash passed to the delegate
                // above, or Room refuses the next open with an integrity error.
                connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '78d375ded96eb075ccae2ab6c576fcd9')")
            }

            // Drops the nineteen entity tables in the order they are created. SQLite removes each
            // table's indices with it, so no DROP INDEX is needed. room_master_table is left in
            // place, and its row is rewritten when createAllTables runs again.
            override fun dropAllTables(connection: SQLiteConnection) {
                connection.execSQL("DROP TABLE IF EXISTS `DownloadEntity`")
                connection.execSQL("DROP TABLE IF EXISTS `history_record`")
                connection.execSQL("DROP TABLE IF EXISTS `visited_record`")
                connection.execSQL("DROP TABLE IF EXISTS `browser_label`")
                connection.execSQL("DROP TABLE IF EXISTS `search_history`")
                connection.execSQL("DROP TABLE IF EXISTS `bookmark`")
                connection.execSQL("DROP TABLE IF EXISTS `bookfolder`")
                connection.execSQL("DROP TABLE IF EXISTS `recommend_tab`")
                connection.execSQL("DROP TABLE IF EXISTS `browser_label_incognito`")
                connection.execSQL("DROP TABLE IF EXISTS `recently_played`")
                connection.execSQL("DROP TABLE IF EXISTS `download_bean`")
                connection.execSQL("DROP TABLE IF EXISTS `ts_download_bean`")
                connection.execSQL("DROP TABLE IF EXISTS `cloud_file`")
                connection.execSQL("DROP TABLE IF EXISTS `cloud_file_sync_record`")
                connection.execSQL("DROP TABLE IF EXISTS `upload_task`")
                connection.execSQL("DROP TABLE IF EXISTS `web_history_record`")
                connection.execSQL("DROP TABLE IF EXISTS `new_recent_play`")
                connection.execSQL("DROP TABLE IF EXISTS `watch_record_bean`")
                connection.execSQL("DROP TABLE IF EXISTS `vip`")
            }

            // Called after createAllTables on a new file. Nothing extra is seeded, so new tables
            // start empty.
            override fun onCreate(connection: SQLiteConnection) {
            }

            // Hooks the invalidation tracker onto the opened connection so that writes reach
            // observers. The set of tables it watches comes from createInvalidationTracker.
            override fun onOpen(connection: SQLiteConnection) {
                internalInitInvalidationTracker(connection)
            }

            // Runs before any migration and removes the triggers Room keeps for FTS content sync,
            // so migrations can alter tables without those triggers firing. No table here is an
            // FTS table and the shadow-table map in createInvalidationTracker is empty, so on this
            // schema there is normally nothing to remove.
            override fun onPreMigrate(connection: SQLiteConnection) {
                dropFtsSyncTriggers(connection)
            }

            // Nothing runs after migrations; onValidateSchema checks their result.
            override fun onPostMigrate(connection: SQLiteConnection) {
            }

            // Compares each table as SQLite reports it with the layout the entities expect, and
            // returns at the first mismatch, naming the table and its entity class and printing
            // both layouts. Tables after a failing one are not inspected, so a report lists one
            // table even if several differ. In each Column, true means NOT NULL, the integer is
            // the position in the primary key with 0 for non-key columns, and the string after it
            // is the expected default text.
            override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
                // DownloadEntity: id is key position 1, and the taskId/fileName index must be
                // unique with both columns ascending, mirroring the CREATE statements. Any drift
                // in name, type, nullability, key position or index makes the comparison fail.
                val columnsDownloadEntity = mutableMapOf<String, TableInfo.Column>()
                // The arguments are name, type affinity, NOT NULL, key position, expected default
                // text (null when there is none) and the origin of the expectation. id is the only
                // column in this table with a non-zero key position.
                columnsDownloadEntity.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("mineType", TableInfo.Column("mineType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("suffix", TableInfo.Column("suffix", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("privateFile", TableInfo.Column("privateFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("sourceUrl", TableInfo.Column("sourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("videoDuration", TableInfo.Column("videoDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("header", TableInfo.Column("header", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("taskId", TableInfo.Column("taskId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("percent", TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("totalSize", TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("resolution", TableInfo.Column("resolution", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("failNum", TableInfo.Column("failNum", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("netState", TableInfo.Column("netState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("newFile", TableInfo.Column("newFile", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("downloadState", TableInfo.Column("downloadState", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("currentProgress", TableInfo.Column("currentProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("errCode", TableInfo.Column("errCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("videoImage", TableInfo.Column("videoImage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("strVideoSize", TableInfo.Column("strVideoSize", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadEntity.put("extendField", TableInfo.Column("extendField", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysDownloadEntity = mutableSetOf<TableInfo.ForeignKey>()
                val indicesDownloadEntity = mutableSetOf<TableInfo.Index>()
                // The Index arguments are name, unique flag, columns in order and the sort order
                // of each. The pair must appear as taskId then fileName, as in the CREATE UNIQUE
                // INDEX statement.
                indicesDownloadEntity.add(TableInfo.Index("index_DownloadEntity_taskId_fileName", true, listOf("taskId", "fileName"), listOf("ASC", "ASC")))
                val infoDownloadEntity = TableInfo("DownloadEntity", columnsDownloadEntity, foreignKeysDownloadEntity, indicesDownloadEntity)
                val existingDownloadEntity = TableInfo.read(connection, "DownloadEntity")
                // equals compares columns, foreign keys and indices together, so one differing
                // index is enough to reject a table whose columns all match.
                if (!infoDownloadEntity.equals(existingDownloadEntity)) {
                    // The message names the table, then the entity class in parentheses, then the
                    // expected and found layouts, so the attribute that differs can be read
                    // straight off it.
                    return ValidationResult(false, "DownloadEntity(com.fs.room.entry.XdmDownLoadBean).\n" + " Expected:\n" + infoDownloadEntity + "\n" + " Found:\n" + existingDownloadEntity)
                }
                // history_record: id is listed last, matching its place in CREATE TABLE. The map
                // is keyed by name, so only the values matter, not insertion order.
                val columnsHistoryRecord = mutableMapOf<String, TableInfo.Column>()
                columnsHistoryRecord.put("bookmark", TableInfo.Column("bookmark", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("bookmarkName", TableInfo.Column("bookmarkName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("labelID", TableInfo.Column("labelID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("websiteImg", TableInfo.Column("websiteImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("isLike", TableInfo.Column("isLike", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsHistoryRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysHistoryRecord = mutableSetOf<TableInfo.ForeignKey>()
                val indicesHistoryRecord = mutableSetOf<TableInfo.Index>()
                val infoHistoryRecord = TableInfo("history_record", columnsHistoryRecord, foreignKeysHistoryRecord, indicesHistoryRecord)
                val existingHistoryRecord = TableInfo.read(connection, "history_record")
                if (!infoHistoryRecord.equals(existingHistoryRecord)) {
                    return ValidationResult(false, "history_record(com.fs.room.entry.HistoryRecordBean).\n" + " Expected:\n" + infoHistoryRecord + "\n" + " Found:\n" + existingHistoryRecord)
                }
                // visited_record: the expected index set holds one unique index on host. An
                // existing file whose index is non-unique or named differently fails here.
                val columnsVisitedRecord = mutableMapOf<String, TableInfo.Column>()
                columnsVisitedRecord.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("count", TableInfo.Column("count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("host", TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("lastUrl", TableInfo.Column("lastUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("websiteImg", TableInfo.Column("websiteImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsVisitedRecord.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysVisitedRecord = mutableSetOf<TableInfo.ForeignKey>()
                val indicesVisitedRecord = mutableSetOf<TableInfo.Index>()
                indicesVisitedRecord.add(TableInfo.Index("index_visited_record_host", true, listOf("host"), listOf("ASC")))
                val infoVisitedRecord = TableInfo("visited_record", columnsVisitedRecord, foreignKeysVisitedRecord, indicesVisitedRecord)
                val existingVisitedRecord = TableInfo.read(connection, "visited_record")
                if (!infoVisitedRecord.equals(existingVisitedRecord)) {
                    return ValidationResult(false, "visited_record(com.fs.room.entry.VisitedRecordBean).\n" + " Expected:\n" + infoVisitedRecord + "\n" + " Found:\n" + existingVisitedRecord)
                }
                // browser_label: position carries key position 1 and no index is expected, so an
                // extra index on the live table would make the index sets differ.
                val columnsBrowserLabel = mutableMapOf<String, TableInfo.Column>()
                columnsBrowserLabel.put("position", TableInfo.Column("position", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("iconRes", TableInfo.Column("iconRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("curPosition", TableInfo.Column("curPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("refreshTime", TableInfo.Column("refreshTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("isResultMessage", TableInfo.Column("isResultMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("fromPosition", TableInfo.Column("fromPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabel.put("snapshot", TableInfo.Column("snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysBrowserLabel = mutableSetOf<TableInfo.ForeignKey>()
                val indicesBrowserLabel = mutableSetOf<TableInfo.Index>()
                val infoBrowserLabel = TableInfo("browser_label", columnsBrowserLabel, foreignKeysBrowserLabel, indicesBrowserLabel)
                val existingBrowserLabel = TableInfo.read(connection, "browser_label")
                if (!infoBrowserLabel.equals(existingBrowserLabel)) {
                    return ValidationResult(false, "browser_label(com.fs.room.entry.Label).\n" + " Expected:\n" + infoBrowserLabel + "\n" + " Found:\n" + existingBrowserLabel)
                }
                // search_history: four columns, with id as the only key column and no indices.
                val columnsSearchHistory = mutableMapOf<String, TableInfo.Column>()
                columnsSearchHistory.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsSearchHistory.put("searchTime", TableInfo.Column("searchTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsSearchHistory.put("searchContent", TableInfo.Column("searchContent", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsSearchHistory.put("searchBrowser", TableInfo.Column("searchBrowser", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysSearchHistory = mutableSetOf<TableInfo.ForeignKey>()
                val indicesSearchHistory = mutableSetOf<TableInfo.Index>()
                val infoSearchHistory = TableInfo("search_history", columnsSearchHistory, foreignKeysSearchHistory, indicesSearchHistory)
                val existingSearchHistory = TableInfo.read(connection, "search_history")
                if (!infoSearchHistory.equals(existingSearchHistory)) {
                    return ValidationResult(false, "search_history(com.fs.room.entry.SearchHistoryBean).\n" + " Expected:\n" + infoSearchHistory + "\n" + " Found:\n" + existingSearchHistory)
                }
                // bookmark: fourteen columns and no indices, unlike bookfolder below, which
                // expects an index on id.
                val columnsBookmark = mutableMapOf<String, TableInfo.Column>()
                columnsBookmark.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("parentUuid", TableInfo.Column("parentUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("recordId", TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("localCreateTime", TableInfo.Column("localCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("localUpdateTime", TableInfo.Column("localUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookmark.put("isChange", TableInfo.Column("isChange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysBookmark = mutableSetOf<TableInfo.ForeignKey>()
                val indicesBookmark = mutableSetOf<TableInfo.Index>()
                val infoBookmark = TableInfo("bookmark", columnsBookmark, foreignKeysBookmark, indicesBookmark)
                val existingBookmark = TableInfo.read(connection, "bookmark")
                if (!infoBookmark.equals(existingBookmark)) {
                    return ValidationResult(false, "bookmark(com.fs.room.entry.BookmarkBean).\n" + " Expected:\n" + infoBookmark + "\n" + " Found:\n" + existingBookmark)
                }
                // bookfolder: id holds key position 1 although it is the fifth entry.
                val columnsBookFolder = mutableMapOf<String, TableInfo.Column>()
                columnsBookFolder.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("upfolderid", TableInfo.Column("upfolderid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("childCount", TableInfo.Column("childCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("uuid", TableInfo.Column("uuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("parentUuid", TableInfo.Column("parentUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("sortIndex", TableInfo.Column("sortIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("recordId", TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("localCreateTime", TableInfo.Column("localCreateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("localUpdateTime", TableInfo.Column("localUpdateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBookFolder.put("isChange", TableInfo.Column("isChange", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysBookFolder = mutableSetOf<TableInfo.ForeignKey>()
                val indicesBookFolder = mutableSetOf<TableInfo.Index>()
                // false here matches the plain CREATE INDEX in createAllTables; making either side
                // unique without the other fails validation.
                indicesBookFolder.add(TableInfo.Index("index_bookfolder_id", false, listOf("id"), listOf("ASC")))
                val infoBookFolder = TableInfo("bookfolder", columnsBookFolder, foreignKeysBookFolder, indicesBookFolder)
                val existingBookFolder = TableInfo.read(connection, "bookfolder")
                if (!infoBookFolder.equals(existingBookFolder)) {
                    return ValidationResult(false, "bookfolder(com.fs.room.entry.BookmarkFolderBean).\n" + " Expected:\n" + infoBookFolder + "\n" + " Found:\n" + existingBookFolder)
                }
                // recommend_tab: the key column is checked under the name ID, exactly as written
                // in CREATE TABLE.
                val columnsRecommendTab = mutableMapOf<String, TableInfo.Column>()
                columnsRecommendTab.put("ID", TableInfo.Column("ID", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("orderID", TableInfo.Column("orderID", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("describe", TableInfo.Column("describe", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("describeEn", TableInfo.Column("describeEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("describeTw", TableInfo.Column("describeTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("href", TableInfo.Column("href", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("icon", TableInfo.Column("icon", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("titleEn", TableInfo.Column("titleEn", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("titleTw", TableInfo.Column("titleTw", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("iconRes", TableInfo.Column("iconRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("tag", TableInfo.Column("tag", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("showHome", TableInfo.Column("showHome", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("showRecommend", TableInfo.Column("showRecommend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("more", TableInfo.Column("more", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecommendTab.put("customAdd", TableInfo.Column("customAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysRecommendTab = mutableSetOf<TableInfo.ForeignKey>()
                val indicesRecommendTab = mutableSetOf<TableInfo.Index>()
                indicesRecommendTab.add(TableInfo.Index("index_recommend_tab_tag", true, listOf("tag"), listOf("ASC")))
                val infoRecommendTab = TableInfo("recommend_tab", columnsRecommendTab, foreignKeysRecommendTab, indicesRecommendTab)
                val existingRecommendTab = TableInfo.read(connection, "recommend_tab")
                if (!infoRecommendTab.equals(existingRecommendTab)) {
                    return ValidationResult(false, "recommend_tab(com.fs.room.entry.RecommendBean).\n" + " Expected:\n" + infoRecommendTab + "\n" + " Found:\n" + existingRecommendTab)
                }
                // browser_label_incognito: the same expected columns as browser_label, built in
                // their own map so that this table is compared against its own live layout.
                val columnsBrowserLabelIncognito = mutableMapOf<String, TableInfo.Column>()
                columnsBrowserLabelIncognito.put("position", TableInfo.Column("position", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("iconRes", TableInfo.Column("iconRes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("curPosition", TableInfo.Column("curPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("refreshTime", TableInfo.Column("refreshTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("isResultMessage", TableInfo.Column("isResultMessage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("fromPosition", TableInfo.Column("fromPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsBrowserLabelIncognito.put("snapshot", TableInfo.Column("snapshot", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysBrowserLabelIncognito = mutableSetOf<TableInfo.ForeignKey>()
                val indicesBrowserLabelIncognito = mutableSetOf<TableInfo.Index>()
                val infoBrowserLabelIncognito = TableInfo("browser_label_incognito", columnsBrowserLabelIncognito, foreignKeysBrowserLabelIncognito, indicesBrowserLabelIncognito)
                val existingBrowserLabelIncognito = TableInfo.read(connection, "browser_label_incognito")
                if (!infoBrowserLabelIncognito.equals(existingBrowserLabelIncognito)) {
                    return ValidationResult(false, "browser_label_incognito(com.fs.room.entry.IncognitoLabel).\n" + " Expected:\n" + infoBrowserLabelIncognito + "\n" + " Found:\n" + existingBrowserLabelIncognito)
                }
                // recently_played: url is TEXT with key position 1, while id is an ordinary
                // INTEGER column.
                val columnsRecentlyPlayed = mutableMapOf<String, TableInfo.Column>()
                columnsRecentlyPlayed.put("url", TableInfo.Column("url", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("id", TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("iconUrl", TableInfo.Column("iconUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("href", TableInfo.Column("href", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("progress", TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("currentPosition", TableInfo.Column("currentPosition", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("mediaBeanImpsStr", TableInfo.Column("mediaBeanImpsStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("snifferParseResStr", TableInfo.Column("snifferParseResStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsRecentlyPlayed.put("songStr", TableInfo.Column("songStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysRecentlyPlayed = mutableSetOf<TableInfo.ForeignKey>()
                val indicesRecentlyPlayed = mutableSetOf<TableInfo.Index>()
                val infoRecentlyPlayed = TableInfo("recently_played", columnsRecentlyPlayed, foreignKeysRecentlyPlayed, indicesRecentlyPlayed)
                val existingRecentlyPlayed = TableInfo.read(connection, "recently_played")
                if (!infoRecentlyPlayed.equals(existingRecentlyPlayed)) {
                    return ValidationResult(false, "recently_played(com.fs.room.entry.RecentlyPlayedBean).\n" + " Expected:\n" + infoRecentlyPlayed + "\n" + " Found:\n" + existingRecentlyPlayed)
                }
                // download_bean: twenty-seven columns, a TEXT key and no indices.
                val columnsDownloadBean = mutableMapOf<String, TableInfo.Column>()
                columnsDownloadBean.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("okDownloadId", TableInfo.Column("okDownloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("totalLength", TableInfo.Column("totalLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("currentOffset", TableInfo.Column("currentOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("cookie", TableInfo.Column("cookie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("referer", TableInfo.Column("referer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("fileTaskName", TableInfo.Column("fileTaskName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("fileType", TableInfo.Column("fileType", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("downloadStatus", TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("sourceLink", TableInfo.Column("sourceLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("originalM3U8FileLocalPath", TableInfo.Column("originalM3U8FileLocalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("initSegmentUri", TableInfo.Column("initSegmentUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("initKeyUri", TableInfo.Column("initKeyUri", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("transPercent", TableInfo.Column("transPercent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("videoDuration", TableInfo.Column("videoDuration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("widthPx", TableInfo.Column("widthPx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("heightPx", TableInfo.Column("heightPx", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("tsFilePath", TableInfo.Column("tsFilePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("segmentCount", TableInfo.Column("segmentCount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("specialTaskStatus", TableInfo.Column("specialTaskStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsDownloadBean.put("extendField", TableInfo.Column("extendField", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysDownloadBean = mutableSetOf<TableInfo.ForeignKey>()
                val indicesDownloadBean = mutableSetOf<TableInfo.Index>()
                val infoDownloadBean = TableInfo("download_bean", columnsDownloadBean, foreignKeysDownloadBean, indicesDownloadBean)
                val existingDownloadBean = TableInfo.read(connection, "download_bean")
                if (!infoDownloadBean.equals(existingDownloadBean)) {
                    return ValidationResult(false, "download_bean(com.fs.room.bean.CustomDownLoadTask).\n" + " Expected:\n" + infoDownloadBean + "\n" + " Found:\n" + existingDownloadBean)
                }
                // ts_download_bean: expects the non-unique parentId index and no foreign keys, so
                // parentId is checked only as an indexed TEXT column.
                val columnsTsDownloadBean = mutableMapOf<String, TableInfo.Column>()
                columnsTsDownloadBean.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("parentId", TableInfo.Column("parentId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("okDownloadId", TableInfo.Column("okDownloadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("totalLength", TableInfo.Column("totalLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("currentOffset", TableInfo.Column("currentOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("headStr", TableInfo.Column("headStr", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("saveDir", TableInfo.Column("saveDir", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("tsIndex", TableInfo.Column("tsIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("downloadStatus", TableInfo.Column("downloadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("localPath", TableInfo.Column("localPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("isSegmentUri", TableInfo.Column("isSegmentUri", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsTsDownloadBean.put("isKeyUri", TableInfo.Column("isKeyUri", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysTsDownloadBean = mutableSetOf<TableInfo.ForeignKey>()
                val indicesTsDownloadBean = mutableSetOf<TableInfo.Index>()
                indicesTsDownloadBean.add(TableInfo.Index("index_ts_download_bean_parentId", false, listOf("parentId"), listOf("ASC")))
                val infoTsDownloadBean = TableInfo("ts_download_bean", columnsTsDownloadBean, foreignKeysTsDownloadBean, indicesTsDownloadBean)
                val existingTsDownloadBean = TableInfo.read(connection, "ts_download_bean")
                if (!infoTsDownloadBean.equals(existingTsDownloadBean)) {
                    return ValidationResult(false, "ts_download_bean(com.fs.room.bean.TsDownLoadTask).\n" + " Expected:\n" + infoTsDownloadBean + "\n" + " Found:\n" + existingTsDownloadBean)
                }
                // cloud_file: id has key position 1 and userId position 2, matching PRIMARY
                // KEY(id, userId); swapping them in either place fails the comparison. duration is
                // expected as REAL.
                val columnsCloudItem = mutableMapOf<String, TableInfo.Column>()
                columnsCloudItem.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("name", TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("parentId", TableInfo.Column("parentId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("folderCheck", TableInfo.Column("folderCheck", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("folderType", TableInfo.Column("folderType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("sourceType", TableInfo.Column("sourceType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("mediaType", TableInfo.Column("mediaType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("sourcePage", TableInfo.Column("sourcePage", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("sourceLink", TableInfo.Column("sourceLink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("thumbUrl", TableInfo.Column("thumbUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("totalSize", TableInfo.Column("totalSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("updateTime", TableInfo.Column("updateTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("archiveTime", TableInfo.Column("archiveTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("duration", TableInfo.Column("duration", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("deviceId", TableInfo.Column("deviceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("captureTime", TableInfo.Column("captureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudItem.put("userId", TableInfo.Column("userId", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysCloudItem = mutableSetOf<TableInfo.ForeignKey>()
                val indicesCloudItem = mutableSetOf<TableInfo.Index>()
                indicesCloudItem.add(TableInfo.Index("index_cloud_file_parentId", false, listOf("parentId"), listOf("ASC")))
                val infoCloudItem = TableInfo("cloud_file", columnsCloudItem, foreignKeysCloudItem, indicesCloudItem)
                val existingCloudItem = TableInfo.read(connection, "cloud_file")
                if (!infoCloudItem.equals(existingCloudItem)) {
                    return ValidationResult(false, "cloud_file(com.fs.room.bean.CloudItem).\n" + " Expected:\n" + infoCloudItem + "\n" + " Found:\n" + existingCloudItem)
                }
                // cloud_file_sync_record: userId alone is the whole key.
                val columnsCloudFileSyncRecord = mutableMapOf<String, TableInfo.Column>()
                columnsCloudFileSyncRecord.put("userId", TableInfo.Column("userId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudFileSyncRecord.put("fileId", TableInfo.Column("fileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsCloudFileSyncRecord.put("time", TableInfo.Column("time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysCloudFileSyncRecord = mutableSetOf<TableInfo.ForeignKey>()
                val indicesCloudFileSyncRecord = mutableSetOf<TableInfo.Index>()
                val infoCloudFileSyncRecord = TableInfo("cloud_file_sync_record", columnsCloudFileSyncRecord, foreignKeysCloudFileSyncRecord, indicesCloudFileSyncRecord)
                val existingCloudFileSyncRecord = TableInfo.read(connection, "cloud_file_sync_record")
                if (!infoCloudFileSyncRecord.equals(existingCloudFileSyncRecord)) {
                    return ValidationResult(false, "cloud_file_sync_record(com.fs.room.bean.CloudFileSyncRecord).\n" + " Expected:\n" + infoCloudFileSyncRecord + "\n" + " Found:\n" + existingCloudFileSyncRecord)
                }
                // upload_task: createTime is key position 1; the other twenty-eight columns are
                // ordinary NOT NULL columns.
                val columnsUploadTask = mutableMapOf<String, TableInfo.Column>()
                columnsUploadTask.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("uploadId", TableInfo.Column("uploadId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileId", TableInfo.Column("fileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("folderId", TableInfo.Column("folderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileUuid", TableInfo.Column("fileUuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("saveToPath", TableInfo.Column("saveToPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("captureTime", TableInfo.Column("captureTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("localBucketId", TableInfo.Column("localBucketId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("uploadStatus", TableInfo.Column("uploadStatus", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("bytesCurrent", TableInfo.Column("bytesCurrent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("s3Id", TableInfo.Column("s3Id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileType", TableInfo.Column("fileType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileName", TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileSize", TableInfo.Column("fileSize", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileExt", TableInfo.Column("fileExt", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileHash", TableInfo.Column("fileHash", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("filePath", TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("width", TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("height", TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("bucketName", TableInfo.Column("bucketName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("fileKey", TableInfo.Column("fileKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("errorCode", TableInfo.Column("errorCode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("errorMsg", TableInfo.Column("errorMsg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("downloadUrl", TableInfo.Column("downloadUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("isCloudFileRemove", TableInfo.Column("isCloudFileRemove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("isFileInvalid", TableInfo.Column("isFileInvalid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsUploadTask.put("completeTime", TableInfo.Column("completeTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysUploadTask = mutableSetOf<TableInfo.ForeignKey>()
                val indicesUploadTask = mutableSetOf<TableInfo.Index>()
                val infoUploadTask = TableInfo("upload_task", columnsUploadTask, foreignKeysUploadTask, indicesUploadTask)
                val existingUploadTask = TableInfo.read(connection, "upload_task")
                if (!infoUploadTask.equals(existingUploadTask)) {
                    return ValidationResult(false, "upload_task(com.fs.room.bean.UploadTask).\n" + " Expected:\n" + infoUploadTask + "\n" + " Found:\n" + existingUploadTask)
                }


                // web_history_record: a TEXT id as the key plus the non-unique userId index.
                val columnsWebHistoryRecord = mutableMapOf<String, TableInfo.Column>()
                columnsWebHistoryRecord.put("webSiteImg", TableInfo.Column("webSiteImg", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("url", TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("title", TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("createTime", TableInfo.Column("createTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWebHistoryRecord.put("remoteId", TableInfo.Column("remoteId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysWebHistoryRecord = mutableSetOf<TableInfo.ForeignKey>()
                val indicesWebHistoryRecord = mutableSetOf<TableInfo.Index>()
                indicesWebHistoryRecord.add(TableInfo.Index("index_web_history_record_userId", false, listOf("userId"), listOf("ASC")))
                val infoWebHistoryRecord = TableInfo("web_history_record", columnsWebHistoryRecord, foreignKeysWebHistoryRecord, indicesWebHistoryRecord)
                val existingWebHistoryRecord = TableInfo.read(connection, "web_history_record")
                if (!infoWebHistoryRecord.equals(existingWebHistoryRecord)) {
                    return ValidationResult(false, "web_history_record(com.fs.room.bean.WebHistoryRecordBean).\n" + " Expected:\n" + infoWebHistoryRecord + "\n" + " Found:\n" + existingWebHistoryRecord)
                }
                // new_recent_play: uuid holds key position 1, while recordId, though listed first,
                // has position 0 and is not part of the key.
                val columnsNewRecentPlay = mutableMapOf<String, TableInfo.Column>()
                columnsNewRecentPlay.put("recordId", TableInfo.Column("recordId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("pageTitle", TableInfo.Column("pageTitle", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("pageUrl", TableInfo.Column("pageUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("resourceUrl", TableInfo.Column("resourceUrl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("contentType", TableInfo.Column("contentType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("duration", TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("playProgress", TableInfo.Column("playProgress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("visitTime", TableInfo.Column("visitTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("type", TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("userFileId", TableInfo.Column("userFileId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("userId", TableInfo.Column("userId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("cover", TableInfo.Column("cover", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("cookie", TableInfo.Column("cookie", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("totalLength", TableInfo.Column("totalLength", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("videoWidth", TableInfo.Column("videoWidth", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsNewRecentPlay.put("videoHeight", TableInfo.Column("videoHeight", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysNewRecentPlay = mutableSetOf<TableInfo.ForeignKey>()
                val indicesNewRecentPlay = mutableSetOf<TableInfo.Index>()
                indicesNewRecentPlay.add(TableInfo.Index("index_new_recent_play_userId", false, listOf("userId"), listOf("ASC")))
                val infoNewRecentPlay = TableInfo("new_recent_play", columnsNewRecentPlay, foreignKeysNewRecentPlay, indicesNewRecentPlay)
                val existingNewRecentPlay = TableInfo.read(connection, "new_recent_play")
                if (!infoNewRecentPlay.equals(existingNewRecentPlay)) {
                    return ValidationResult(false, "new_recent_play(com.fs.room.bean.NewRecentPlayBean).\n" + " Expected:\n" + infoNewRecentPlay + "\n" + " Found:\n" + existingNewRecentPlay)
                }
                // watch_record_bean: watchKey is the TEXT key of this three-column table.
                val columnsWatchRecordBean = mutableMapOf<String, TableInfo.Column>()
                columnsWatchRecordBean.put("watchKey", TableInfo.Column("watchKey", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWatchRecordBean.put("percent", TableInfo.Column("percent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                columnsWatchRecordBean.put("currentOffset", TableInfo.Column("currentOffset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysWatchRecordBean = mutableSetOf<TableInfo.ForeignKey>()
                val indicesWatchRecordBean = mutableSetOf<TableInfo.Index>()
                val infoWatchRecordBean = TableInfo("watch_record_bean", columnsWatchRecordBean, foreignKeysWatchRecordBean, indicesWatchRecordBean)
                val existingWatchRecordBean = TableInfo.read(connection, "watch_record_bean")
                if (!infoWatchRecordBean.equals(existingWatchRecordBean)) {
                    return ValidationResult(false, "watch_record_bean(com.fs.room.bean.WatchRecordBean).\n" + " Expected:\n" + infoWatchRecordBean + "\n" + " Found:\n" + existingWatchRecordBean)
                }


                // vip: purchaseToken and productId are expected to carry the quoted default
                // literal exactly as SQLite reports the DEFAULT clause. Removing the DEFAULT from
                // CREATE TABLE would make these columns differ.
                val columnsVip = mutableMapOf<String, TableInfo.Column>()
                columnsVip.put("orderId", TableInfo.Column("orderId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
                // Every other column in the schema passes null here, because only vip's CREATE
                // TABLE has DEFAULT clauses.
                columnsVip.put("purchaseToken", TableInfo.Column("purchaseToken", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                columnsVip.put("productId", TableInfo.Column("productId", "TEXT", true, 0, "''", TableInfo.CREATED_FROM_ENTITY))
                val foreignKeysVip = mutableSetOf<TableInfo.ForeignKey>()
                val indicesVip = mutableSetOf<TableInfo.Index>()
                val infoVip = TableInfo("vip", columnsVip, foreignKeysVip, indicesVip)
                val existingVip = TableInfo.read(connection, "vip")
                if (!infoVip.equals(existingVip)) {
                    return ValidationResult(false, "vip(com.fs.room.entry.VipItem).\n" + " Expected:\n" + infoVip + "\n" + " Found:\n" + existingVip)
                }


                // Reached only when all nineteen tables matched; success carries a null message.
                return ValidationResult(true, null)
            }


        }

        // Handed to Room, which calls the hooks above while opening the file.
        return _openDelegate
    }

    /**
     * Lists the tables whose writes are tracked, so observers of queries on them are notified. A
     * table left out of the name list would still be written, but its observers would not be told.
     */
    override fun createInvalidationTracker(): InvalidationTracker {
        val shadowTablesMap = mutableMapOf<String, String>()
        // Both maps are empty because the schema has no FTS shadow tables and no views.
        val viewTables = mutableMapOf<String, Set<String>>()

        // Names must match the CREATE TABLE statements exactly, including the case of
        // DownloadEntity.
        return InvalidationTracker(this, shadowTablesMap, viewTables, "DownloadEntity", "history_record", "visited_record", "browser_label", "search_history", "bookmark", "bookfolder", "recommend_tab", "browser_label_incognito", "recently_played", "download_bean", "ts_download_bean", "cloud_file", "cloud_file_sync_record", "upload_task", "web_history_record", "new_recent_play", "watch_record_bean", "vip")
    }

    /**
     * Maps each DAO interface to the converter classes its implementation says it needs, so Room
     * can check, when the database is built, that every required converter was supplied. Keys are
     * the interfaces, values come from the aliased implementation classes, and all nineteen DAOs
     * are listed.
     */
    override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = mutableMapOf(
        DownloadDao::class to DownloadDaoImpl.getRequiredConverters(),
        CustomDownloadTaskDao::class to CustomDownloadTaskDaoImpl.getRequiredConverters(),
        TsDownloadTaskDao::class to TsDownloadTaskDaoImpl.getRequiredConverters(),
        HistoryRecordDao::class to HistoryRecordDaoImpl.getRequiredConverters(),
        LabelDao::class to LabelDaoImpl.getRequiredConverters(),
        IncognitoLabelDao2::class to IncognitoLabelDao2Impl.getRequiredConverters(),
        SearchHistoryDao::class to SearchHistoryDaoImpl.getRequiredConverters(),
        RecommendDao2::class to RecommendDao2Impl.getRequiredConverters(),
        RecommendDao3::class to RecommendDao3Impl.getRequiredConverters(),
        BookmarkDao::class to BookmarkDaoImpl.getRequiredConverters(),
        BookmarkFolderDao::class to BookmarkFolderDaoImpl.getRequiredConverters(),
        RecentlyPlayedDao::class to RecentlyPlayedDaoImpl.getRequiredConverters(),
        VisitedRecordDao::class to VisitedRecordDaoImpl.getRequiredConverters(),
        CloudItemDao::class to CloudItemDaoImpl.getRequiredConverters(),
        UploadTaskDao2::class to UploadTaskDao2Impl.getRequiredConverters(),
        WebHistoryRecordDao2::class to WebHistoryRecordDao2Impl.getRequiredConverters(),
        NewRecentPlayDao::class to NewRecentPlayDaoImpl.getRequiredConverters(),
        WatchRecordDao::class to WatchRecordDaoImpl.getRequiredConverters(),
        VipDao::class to VipDaoImpl.getRequiredConverters()
    )

    /**
     * No auto-migration needs a spec instance, so the builder is not asked to supply any, and
     * createAutoMigrations does not consult its spec map.
     */
    override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
        val _autoMigrationSpecsSet = mutableSetOf<KClass<out AutoMigrationSpec>>()
        return _autoMigrationSpecsSet
    }

    /**
     * Returns new MigrationA and MigrationB objects on every call and ignores the spec map. Room
     * places each migration by the start and end versions it declares, so the order of these two
     * adds does not decide the order in which they run.
     */
    override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
        val _autoMigrations = mutableListOf<Migration>()
        _autoMigrations.add(MigrationA())
        _autoMigrations.add(MigrationB())
        return _autoMigrations
    }

    /**
     * Returns the shared IncognitoLabelDao2, building it on the first call; later calls get the
     * same object.
     */
    override fun incognitoLabelDao(): IncognitoLabelDao2 {
        return _incognitoLabelDao2.value
    }

    /**
     * The first call on any thread builds the WatchRecordDao, and later calls reuse it.
     */
    override fun watchRecordDao(): WatchRecordDao {
        return _watchRecordDao.value
    }

    /**
     * Returns the single TsDownloadTaskDao for this database.
     */
    override fun tsDownloadTaskDao(): TsDownloadTaskDao {
        return _tsDownloadTaskDao.value
    }

    /**
     * Returns the label DAO, a separate object from the one incognitoLabelDao() returns.
     */
    override fun labelDao(): LabelDao {
        return _labelDao.value
    }

    /**
     * Returns the cached VipDao.
     */
    override fun vipDao(): VipDao {
        return _vipDao.value
    }

    /**
     * The declared type is UploadTaskDao2; the cached value comes from _uploadTaskDao2.
     */
    override fun uploadTaskDao(): UploadTaskDao2 {
        return _uploadTaskDao2.value
    }

    /**
     * The declared type is WebHistoryRecordDao2, read from its lazy field.
     */
    override fun webHistoryRecordDao(): WebHistoryRecordDao2 {
        return _webHistoryRecordDao2.value
    }

    /**
     * Returns the cached VisitedRecordDao.
     */
    override fun visitedRecordDao(): VisitedRecordDao {
        return _visitedRecordDao.value
    }

    /**
     * Returns the cached CustomDownloadTaskDao, built from the aliased class on first use.
     */
    override fun customDownloadTaskDao(): CustomDownloadTaskDao {
        return _customDownloadTaskDao.value
    }

    /**
     * Returns the cached RecentlyPlayedDao, which is not the object newRecentPlayDao() returns.
     */
    override fun recentlyPlayedDao(): RecentlyPlayedDao {
        return _recentlyPlayedDao.value
    }

    /**
     * Returns the RecommendDao2 instance; recommendDao3() serves a different object of a different
     * interface.
     */
    override fun recommendDao(): RecommendDao2 {
        return _recommendDao2.value
    }

    /**
     * Returns the cached DownloadDao.
     */
    override fun downloadDao(): DownloadDao {
        return _downloadDao.value
    }

    /**
     * Returns the cached CloudItemDao.
     */
    override fun cloudItemDao(): CloudItemDao {
        return _cloudItemDao.value
    }

    /**
     * Returns the cached RecommendDao3.
     */
    override fun recommendDao3(): RecommendDao3 {
        return _recommendDao3.value
    }

    /**
     * Returns the cached SearchHistoryDao.
     */
    override fun searchHistoryDao(): SearchHistoryDao {
        return _searchHistoryDao.value
    }

    /**
     * Returns the cached BookmarkFolderDao.
     */
    override fun bookmarkFolderDao(): BookmarkFolderDao {
        return _bookmarkFolderDao.value
    }

    /**
     * Returns the cached BookmarkDao.
     */
    override fun bookmarkDao(): BookmarkDao {
        return _bookmarkDao.value
    }

    /**
     * Returns the cached HistoryRecordDao.
     */
    override fun historyRecordDao(): HistoryRecordDao {
        return _historyRecordDao.value
    }

    /**
     * Returns the cached NewRecentPlayDao. Each of the nineteen accessors reads exactly one lazy
     * field.
     */
    override fun newRecentPlayDao(): NewRecentPlayDao {
        return _newRecentPlayDao.value
    }
}
