/*
 * Room data-access interface for the abp table. Each method with a trailing Continuation is a
 * Kotlin suspend call that reads or writes AbpEntity rows, and observeAll exposes the whole table
 * as a Flow. Room generates the implementation, so each annotation's SQL or entity mapping is the
 * method's whole behaviour.
 */
package app.adblock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface AbpDao {

 /**
  * Deletes the row whose primary key matches abp; the entity's other fields are not compared.
  */
 @Nullable
 @Delete
 Object delete(@NonNull AbpEntity abp, @NonNull Continuation<? super Unit> continuation);

 /**
  * The default conflict strategy aborts, so inserting a duplicate key fails; the resumed Long is
  * the new row id.
  */
 @Insert
 Object insertAndGetId(@NonNull AbpEntity abp, @NonNull Continuation<? super Long> continuation);

 @Nullable
 @Update
 Object update(@NonNull AbpEntity abp, @NonNull Continuation<? super Unit> continuation);

 @Nullable
 @Query("delete from abp ")
 Object deleteAll(@NonNull Continuation<? super Unit> continuation);

 @Query("SELECT * from abp")
 Object getAll(@NonNull Continuation<? super List<AbpEntity>> continuation);

 @Query("SELECT COUNT(*) FROM abp")
 Object getCount(@NonNull Continuation<? super Integer> continuation);

 @Nullable
 @Insert
 Object insertAll(@NonNull List<AbpEntity> abpList, @NonNull Continuation<? super Unit> continuation);

 /**
  * Resumes with null when no row matches; if several rows share the title, only one is returned.
  */
 @Nullable
 @Query("SELECT * FROM abp WHERE title = :title")
 Object getByTitle(@NonNull String title, @NonNull Continuation<? super AbpEntity> continuation);

 @Nullable
 @Query("SELECT * FROM abp WHERE url = :url")
 Object getByUrl(@NonNull String url, @NonNull Continuation<? super AbpEntity> continuation);

 /**
  * Room emits the whole list again each time the abp table changes, not just once.
  */
 @NonNull
 @Query("SELECT * from abp")
 Flow<List<AbpEntity>> observeAll();

 @Nullable
 @Query("SELECT * FROM abp WHERE entityId = :entityId")
 Object getById(int entityId, @NonNull Continuation<? super AbpEntity> continuation);

 @Nullable
 @Query("update abp set lastLocalUpdate=:lastLocalUpdate where entityId=:entityId")
 Object updateLastLocalUpdate(int entityId, long lastLocalUpdate, @NonNull Continuation<? super Unit> continuation);

 @Nullable
 @Query("update abp set title=:title where entityId=:entityId")
 Object updateTitle(int entityId, @NonNull String title, @NonNull Continuation<? super Unit> continuation);

 /**
  * Size and path change in one statement, so readers never see one updated without the other.
  */
 @Nullable
 @Query("update abp set size=:size,path=:path where entityId=:entityId")
 Object updateSizeAndPath(int entityId, long size, @NonNull String path, @NonNull Continuation<? super Unit> continuation);

}
