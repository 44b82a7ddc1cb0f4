/*
 * Room access to the DOWNLOAD_BEAN task table, with every call made through a coroutine
 * Continuation. Tasks are read oldest first, updated or deleted by primary key, and bulk-inserted
 * with replace on conflict.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.bean.CustomDownLoadTask;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface CustomDownloadTaskDao {

    @Nullable
    @Update
    Object updateTask(@NonNull CustomDownLoadTask task, @NonNull Continuation<? super Unit> $completion);

    /**
     * Ascending createTime, so the list follows creation order with the oldest task first.
     */
    @Nullable
    @Query("select * from DOWNLOAD_BEAN ORDER BY createTime ASC")
    Object getAll(@NonNull Continuation<? super List<CustomDownLoadTask> > $completion);

    @Nullable
    @Update
    Object updateTasks(@NonNull List<CustomDownLoadTask> tasks, @NonNull Continuation<? super Unit> $completion);

    @Nullable
    @Delete
    Object deleteTasks(@NonNull List<CustomDownLoadTask> tasks, @NonNull Continuation<? super Unit> $completion);

    /**
     * onConflict 1 is OnConflictStrategy.REPLACE: a task whose primary key is already stored
     * overwrites that row instead of failing.
     */
    @Nullable
    @Insert(onConflict = 1)
    Object replaceTasks(@NonNull List<CustomDownLoadTask> tasks, @NonNull Continuation<? super Unit> $completion);




}
