/*
 * Declares Room access to the TS_DOWNLOAD_BEAN table, where each TsDownLoadTask row is a segment
 * tied to a parent task by parentId. Reads for a parent come back sorted by tsIndex.
 * getUnfinishedByParentId leaves out segments whose downloadStatus is 1. All methods suspend
 * through a Continuation.
 */
package app.download.dao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Insert;
import androidx.room.Delete;
import androidx.room.Dao;
import androidx.room.OnConflictStrategy;

import com.fs.room.bean.TsDownLoadTask;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

@Dao
public
interface TsDownloadTaskDao {

    /**
     * 根据parentId查询未下载完的ts
     *  @param id 父任务id
     * @return
     */
    @Query("SELECT * FROM TS_DOWNLOAD_BEAN WHERE parentId = :id AND downloadStatus != 1 ORDER BY tsIndex ASC")
    Object getUnfinishedByParentId(@NotNull String id, @NotNull Continuation<? super List<TsDownLoadTask>> continuation);

    /**
     * 根据parentId 列出全部ts
     *
     * @param id 父任务id
     * @return
     */
    @Query("SELECT * FROM TS_DOWNLOAD_BEAN WHERE parentId = :id ORDER BY tsIndex ASC")
    Object getByParentId(@NotNull String id, @NotNull Continuation<? super List<TsDownLoadTask>> continuation);


    /**
     * Deletes the listed rows by primary key; deleteByParentId removes a parent's segments without
     * loading them.
     */
    @Delete
    Object deleteAll(@NotNull List<TsDownLoadTask> list,
                     @NotNull Continuation<? super Unit> continuation);

    /**
     * REPLACE overwrites a segment whose key already exists, so writing a task again does not
     * fail.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull TsDownLoadTask task, @NotNull Continuation<? super Unit> continuation);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(@NotNull List<TsDownLoadTask> list, @NotNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM TS_DOWNLOAD_BEAN WHERE parentId = :id")
    Object deleteByParentId(@NotNull String id, @NotNull Continuation<? super Unit> continuation);

    /**
     * Matches by primary key, so a task that was never inserted is not stored.
     */
    @Update
    Object update(@NotNull TsDownLoadTask task,
                  @NotNull Continuation<? super Unit> continuation);

}
