/*
 * Declares the Room database that holds the lists, site switches and marked ads, and gives access
 * to its DAOs. The companion shares a single lazily built instance, reachable through getInstance
 * or its DAO accessors.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.adblock.AbpDao
import app.adblock.AbpEntity
import app.adblock.AdsMarkDao
import app.adblock.SiteAdblockDao
import com.blankj.utilcode.util.Utils
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity

/**
 * The ad blocker's database: its filter lists, the per-site switches and the marked ads. One
 * instance per process, opened on first use.
 */
@Database(entities = [AbpEntity::class, SiteAdBlock::class, MarkedAdsEntity::class], version = 4)
abstract class AbpDatabase : RoomDatabase() {
    abstract val abpDao: AbpDao
    abstract val siteAdBlockDao: SiteAdblockDao
    abstract val adsMarkDao: AdsMarkDao

    /**
     * A function form of the abpDao property.
     */
    fun abpDao(): AbpDao = abpDao

    companion object {
        /**
         * by lazy is synchronized, so threads that race to the first use still get the same
         * instance. The context comes from Utils.getApp(), and the file is abp.db.
         */
        private val database: AbpDatabase by lazy {
            Room.databaseBuilder(Utils.getApp(), AbpDatabase::class.java, "abp.db")
                .build()
        }

        @JvmStatic
        fun getInstance(): AbpDatabase = database

        /**
         * Every access reads the DAO through the shared instance, which builds it if needed.
         */
        val abpDao: AbpDao get() = database.abpDao
        fun abpDao(): AbpDao = database.abpDao
        val adsMarkDao: AdsMarkDao get() = database.adsMarkDao
    }
}
