/*
 * Room DAO for the ads_mark table, with reads by href or of every row, inserts that replace rows
 * on conflict, and a delete of one mark.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity

/**
 * The delete must match both markURL and href, and it returns the number of rows removed, so zero
 * means no such mark existed.
 */
@Dao
interface MarkAdsDao {

    /**根据 href 查询 广告列表*/
    @Query("SELECT * FROM ads_mark WHERE href = :href")
    suspend fun getMarkAds(href: String): List<MarkedAdsEntity>?

    @Query("SELECT * FROM ads_mark ")
    suspend fun getMarkAdsList():List<MarkedAdsEntity>

    /**插入屏蔽广告*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(mark: MarkedAdsEntity): Long

    /**插入屏蔽广告*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(mark: List<MarkedAdsEntity>)

    /**删除屏蔽广告*/
    @Query("delete FROM ads_mark WHERE markURL = :markURL AND href = :href")
    suspend fun deleteMark(markURL: String, href: String): Int
}
