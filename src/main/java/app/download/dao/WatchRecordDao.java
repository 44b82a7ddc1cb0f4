package app.download.dao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.room.OnConflictStrategy;

import com.fs.room.bean.WatchRecordBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Room DAO for WATCH_RECORD_BEAN. Every method is a suspend function.
 */
@Dao
public
interface WatchRecordDao {


    /**
     * 获取所有观看记录
     */
    @Query("select * from WATCH_RECORD_BEAN")
    Object getAll(@NotNull Continuation<? super List<WatchRecordBean>> continuation);




    /**
     * REPLACE overwrites rows whose primary key already exists. The whole list is written in one
     * transaction.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(@NotNull List<WatchRecordBean> list,
                     @NotNull Continuation<? super Unit> continuation);


    /**
     * 删除一条记录
     *
     * @param entity
     */
    @Delete
    Object delete(@NotNull WatchRecordBean entity, @NotNull Continuation<? super Unit> continuation);

    /**
     * Deletes each given entity by its primary key. Entities with no matching row are skipped.
     */
    @Delete
    Object updateAll(@NotNull List<WatchRecordBean> entities,
                     @NotNull Continuation<? super Unit> continuation);

    /**
     * Inserts one record, replacing any row that has the same primary key.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull WatchRecordBean attachment, @NotNull Continuation<? super Unit> continuation);

    /**
     * Updates the row with this entity's primary key. An entity with no stored row is not inserted.
     */
    @Update
    Object update(@NotNull WatchRecordBean attachment,
                  @NotNull Continuation<? super Unit> continuation);

    /**
     * Deletes each listed row by primary key. Entities with no matching row are skipped.
     */
    @Delete
    Object deleteAll(@NotNull List<WatchRecordBean> attachment,
                     @NotNull Continuation<? super Unit> continuation);

}
