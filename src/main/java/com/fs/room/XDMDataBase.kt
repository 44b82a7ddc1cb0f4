/*
 * Declares the app's Room database of nineteen entity tables and keeps one shared instance of it
 * for the process. The companion builds that instance lazily on first use, from the application
 * context returned by Utils.getApp(), in the file xdmroom. It registers the hand-written
 * migrations alongside the two auto-migrations from the annotation. Each companion DAO shortcut
 * calls getDatabase(), so whichever is called first triggers construction and every later call
 * reuses the same object. Room supplies the concrete subclass that implements the abstract DAO
 * getters.
 */
package com.fs.room

import app.database.migration.DatabaseMigrations
import app.download.dao.BookmarkDao
import app.download.dao.BookmarkFolderDao
import app.download.dao.CustomDownloadTaskDao
import app.download.dao.DownloadDao
import app.download.dao.HistoryRecordDao
import app.download.dao.IncognitoLabelDao2
import app.download.dao.LabelDao
import app.download.dao.NewRecentPlayDao
import app.download.dao.RecentlyPlayedDao
import app.download.dao.RecommendDao2
import app.download.dao.RecommendDao3
import app.download.dao.SearchHistoryDao
import app.download.dao.TsDownloadTaskDao
import app.download.dao.UploadTaskDao2
import app.download.dao.VipDao
import app.download.dao.VisitedRecordDao
import app.download.dao.WatchRecordDao
import app.download.dao.WebHistoryRecordDao2
import app.download.dao.CloudItemDao
import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.AutoMigration
import androidx.room.Room
import com.blankj.utilcode.util.Utils
import com.fs.room.bean.CloudFileSyncRecord
import com.fs.room.bean.CloudItem
import com.fs.room.bean.CustomDownLoadTask
import com.fs.room.bean.NewRecentPlayBean
import com.fs.room.bean.TsDownLoadTask
import com.fs.room.bean.UploadTask
import com.fs.room.bean.WatchRecordBean
import com.fs.room.bean.WebHistoryRecordBean
import com.fs.room.entry.BookmarkBean
import com.fs.room.entry.BookmarkFolderBean
import com.fs.room.entry.HistoryRecordBean
import com.fs.room.entry.IncognitoLabel
import com.fs.room.entry.Label
import com.fs.room.entry.RecentlyPlayedBean
import com.fs.room.entry.RecommendBean
import com.fs.room.entry.SearchHistoryBean
import com.fs.room.entry.VipItem
import com.fs.room.entry.VisitedRecordBean
import com.fs.room.entry.XdmDownLoadBean

/**
 * The two AutoMigrations derive the 26→27 and 27→28 steps from exported schema files, which is why
 * exportSchema is on; older versions must be covered by DatabaseMigrations. Changing any entity
 * needs a version bump and a migration step, or Room throws when it opens an existing file.
 */
@Database(
    entities = [
        XdmDownLoadBean::class,
        HistoryRecordBean::class,
        VisitedRecordBean::class,
        Label::class,
        SearchHistoryBean::class,
        BookmarkBean::class,
        BookmarkFolderBean::class,
        RecommendBean::class,
        IncognitoLabel::class,
        RecentlyPlayedBean::class,
        CustomDownLoadTask::class,
        TsDownLoadTask::class,
        CloudItem::class,
        CloudFileSyncRecord::class,
        UploadTask::class,
        WebHistoryRecordBean::class,
        NewRecentPlayBean::class,
        WatchRecordBean::class,
        VipItem::class
    ],
    version = 28,
    exportSchema = true,
    autoMigrations = [
        AutoMigration(from = 26, to = 27),
        AutoMigration(from = 27, to = 28)
    ]
)
abstract class XDMDataBase : RoomDatabase() {
    abstract fun historyRecordDao(): HistoryRecordDao
    abstract fun visitedRecordDao(): VisitedRecordDao
    abstract fun labelDao(): LabelDao
    abstract fun searchHistoryDao(): SearchHistoryDao
    abstract fun bookmarkDao(): BookmarkDao
    abstract fun bookmarkFolderDao(): BookmarkFolderDao
    abstract fun recommendDao(): RecommendDao2
    abstract fun recommendDao3(): RecommendDao3
    abstract fun incognitoLabelDao(): IncognitoLabelDao2
    abstract fun recentlyPlayedDao(): RecentlyPlayedDao
    abstract fun customDownloadTaskDao(): CustomDownloadTaskDao
    abstract fun tsDownloadTaskDao(): TsDownloadTaskDao
    abstract fun cloudItemDao(): CloudItemDao
    abstract fun uploadTaskDao(): UploadTaskDao2
    abstract fun downloadDao(): DownloadDao
    abstract fun webHistoryRecordDao(): WebHistoryRecordDao2
    abstract fun newRecentPlayDao(): NewRecentPlayDao
    abstract fun watchRecordDao(): WatchRecordDao
    abstract fun vipDao(): VipDao




    companion object {
        /**
         * Only invoked from instanceLazy, so a successful build happens once per process; it
         * depends on Utils.getApp() already yielding the application.
         */
        private fun buildDatabase(): XDMDataBase {
            // The spread passes the ALL_MIGRATIONS array as varargs; when an older file is opened,
            // Room chains these steps to climb to version 28.
            val builder = Room.databaseBuilder(
                Utils.getApp(),
                XDMDataBase::class.java,
                "xdmroom"
            ).addMigrations(*DatabaseMigrations.ALL_MIGRATIONS)
            // Opening a file newer than version 28 drops and recreates tables instead of failing,
            // and the false argument limits the drop to tables Room manages. Upgrades get no such
            // fallback, so a missing step still throws.
            return builder.fallbackToDestructiveMigrationOnDowngrade(false).build()
        }

        /**
         * SYNCHRONIZED ensures concurrent first calls from several threads build a single
         * database; once initialised, value returns the stored instance without locking.
         */
        private val instanceLazy: Lazy<XDMDataBase> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            buildDatabase()
        }

        /**
         * Shared accessor used by every shortcut below; the first call builds the database.
         */
        fun getDatabase(): XDMDataBase {
            return instanceLazy.value
        }

        /**
         * Each shortcut fetches its DAO from the shared instance on every call; visitedRecordDao
         * and recommendDao3 have none and are reached through getDatabase().
         */
        fun webHistoryRecordDao(): WebHistoryRecordDao2 {
            return getDatabase().webHistoryRecordDao()
        }
        fun recommendDao(): RecommendDao2 {
            return getDatabase().recommendDao()
        }
        fun watchRecordDao(): WatchRecordDao {
            return getDatabase().watchRecordDao()
        }
        fun vipDao(): VipDao {
            return getDatabase().vipDao()
        }
        fun customDownloadTaskDao(): CustomDownloadTaskDao {
            return getDatabase().customDownloadTaskDao()
        }
        fun tsDownloadTaskDao(): TsDownloadTaskDao {
            return getDatabase().tsDownloadTaskDao()
        }
        fun bookmarkFolderDao(): BookmarkFolderDao {
            return getDatabase().bookmarkFolderDao()
        }

        fun bookmarkDao(): BookmarkDao {
            return getDatabase().bookmarkDao()
        }

        fun labelDao(): LabelDao {
            return getDatabase().labelDao()
        }

        fun searchHistoryDao(): SearchHistoryDao {
            return getDatabase().searchHistoryDao()
        }

        fun historyRecordDao(): HistoryRecordDao {
            return getDatabase().historyRecordDao()
        }



        fun downloadDao(): DownloadDao {
            return getDatabase().downloadDao()
        }

        fun cloudItemDao(): CloudItemDao {
            return getDatabase().cloudItemDao()
        }

        fun uploadTaskDao(): UploadTaskDao2 {
            return getDatabase().uploadTaskDao()
        }
        fun incognitoLabelDao(): IncognitoLabelDao2 {
            return getDatabase().incognitoLabelDao()
        }
        fun newRecentPlayDao(): NewRecentPlayDao {
            return getDatabase().newRecentPlayDao()
        }
        fun recentlyPlayedDao(): RecentlyPlayedDao {
            return getDatabase().recentlyPlayedDao()
        }
    }
}
