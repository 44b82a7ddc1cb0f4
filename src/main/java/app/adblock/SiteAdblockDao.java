/*
 * Room data-access interface for the site_adblock table of SiteAdBlock rows, with suspend reads
 * and writes and a Flow view of the table.
 */
package app.adblock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock;

@Dao
public interface SiteAdblockDao {

 /**
  * REPLACE overwrites an existing row with the same key instead of failing.
  */
 @Nullable
 @Insert(onConflict = OnConflictStrategy.REPLACE)
 Object insert(@NonNull SiteAdBlock abp, @NonNull Continuation<? super Unit> continuation);

 @Nullable
 @Delete
 Object delete(@NonNull SiteAdBlock abp, @NonNull Continuation<? super Unit> continuation);

 @Nullable
 @Query("delete from site_adblock")
 Object deleteAll(@NonNull Continuation<? super Unit> continuation);

 @Nullable
 @Query("select * from site_adblock")
 Object getAll(@NonNull Continuation<? super List<SiteAdBlock>> continuation);

 /**
  * Removes every row for that host by column value rather than by entity key; no match is not an
  * error.
  */
 @Nullable
 @Query("DELETE FROM site_adblock WHERE host = :host")
 Object deleteByHost(@NonNull String host, @NonNull Continuation<? super Unit> continuation);

 @NonNull
 @Query("select * from site_adblock")
 Flow<List<SiteAdBlock>> observeAll();

}
