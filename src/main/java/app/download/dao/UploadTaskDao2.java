/*
 * Room access to the upload_task table. Tasks are stored per userId and read newest first by
 * createTime. They can be found by fileUuid or by uploadStatus 5, and deleted by entity, by
 * uploadId list, by createTime list or per user. Every method except deleteByUserId takes a
 * Continuation and must be awaited from a coroutine; deleteByUserId blocks its caller.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.bean.UploadTask;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface UploadTaskDao2 {
    @Update
    Object updateTask(@NonNull UploadTask task, @NonNull Continuation<? super Unit> $completion);

    @Update
    Object updateTasks(@NonNull List<UploadTask> tasks, @NonNull Continuation<? super Unit> $completion);

    @Delete
    Object deleteTasks(@NonNull List<UploadTask> tasks, @NonNull Continuation<? super Unit> $completion);

    @Query("select * from upload_task WHERE userId = :userId ORDER BY createTime DESC")
    Object getUserTasks(int userId, @NonNull Continuation<? super List<UploadTask>> $completion);

    @Query("select * FROM upload_task WHERE uploadStatus == 5")
    Object getUploadingTasks(@NonNull Continuation<? super List<UploadTask>> $completion);

    /**
     * onConflict 1 replaces a row with the same key; the continuation receives the inserted row's
     * rowid.
     */
    @Insert(onConflict = 1)
    Object insert(@NonNull UploadTask task, @NonNull Continuation<? super Long> $completion);

    /**
     * Maps one row; if several tasks share the fileUuid, only the first row returned is used.
     */
    @Query("select * FROM upload_task WHERE fileUuid == :fileUuid")
    Object getByFileUuid(@NonNull String fileUuid, @NonNull Continuation<? super UploadTask> $completion);

    /**
     * Resolves with the number of rows deleted; an empty list deletes nothing.
     */
    @Query("DELETE FROM upload_task WHERE uploadId IN (:uploadIds)")
    Object deleteByUploadIds(@NonNull List<Integer> uploadIds, @NonNull Continuation<? super Integer> $completion);

    @Query("DELETE FROM upload_task WHERE createTime IN (:createTimes)")
    Object deleteByCreateTimes(@NonNull List<Long> createTimes, @NonNull Continuation<? super Integer> $completion);

    @Query("DELETE FROM upload_task WHERE userId = :userId")
    void deleteByUserId(int userId);


}
