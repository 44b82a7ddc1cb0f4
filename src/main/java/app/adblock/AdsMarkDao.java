/*
 * Room data-access interface for the ads_mark table, which stores MarkedAdsEntity rows through
 * suspend calls and offers a Flow that tracks the whole table.
 */
package app.adblock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity;

@Dao
public interface AdsMarkDao {

 /**
  * REPLACE deletes any row that clashes on a unique key before inserting, so marking the same item
  * again overwrites it; the Long is the row id.
  */
 @Nullable
 @Insert(onConflict = OnConflictStrategy.REPLACE)
 Object insert(@NonNull MarkedAdsEntity abp, @NonNull Continuation<? super Long> continuation);

 /**
  * Both columns must match; the resumed Integer is the number of rows removed, and zero when none
  * matched.
  */
 @Nullable
 @Query("delete FROM ads_mark WHERE markURL = :markURL AND href = :href")
 Object deleteByMarkUrlAndHref(@NonNull String markURL, @NonNull String href, @NonNull Continuation<? super Integer> continuation);

 @NonNull
 @Query("SELECT * FROM ads_mark")
 Flow<List<MarkedAdsEntity>> observeAll();

 /**
  * Resumes with an empty list, not null, when no row has that href.
  */
 @Nullable
 @Query("SELECT * FROM ads_mark WHERE href = :href")
 Object getByHref(@NonNull String href, @NonNull Continuation<? super List<MarkedAdsEntity>> continuation);


 @Nullable
 @Insert(onConflict = OnConflictStrategy.REPLACE)
 Object insertAll(@NonNull List<MarkedAdsEntity> list, @NonNull Continuation<? super Unit> continuation);



 @Nullable
 @Query("SELECT * FROM ads_mark ")
 Object getAll(@NonNull Continuation<? super List<MarkedAdsEntity>> continuation);

}
