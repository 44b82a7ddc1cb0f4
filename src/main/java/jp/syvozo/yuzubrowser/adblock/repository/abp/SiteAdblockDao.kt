/*
 * Room DAO over site_adblock, offering a Flow that re-emits on table changes, one-shot reads,
 * replacing inserts, and deletes by row or host.
 */
package jp.syvozo.yuzubrowser.adblock.repository.abp

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface SiteAdblockDao {

    @Query("select * from site_adblock")
    fun findAllByFlow(): Flow<List<SiteAdBlock>>

    @Query("select * from site_adblock")
    suspend fun findAll(): List<SiteAdBlock>

    /**插入站点广告屏蔽设置*/
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(siteAdBlockBean: SiteAdBlock)

    /**
     * Room matches the row to delete by its host primary key.
     */
    @Delete
    suspend fun delete(siteAdBlockBean: SiteAdBlock)

    @Query("DELETE FROM site_adblock WHERE host = :host")
    suspend fun deleteByHost(host: String)
}
