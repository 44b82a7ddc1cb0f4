/*
 * Declares the Room queries on the DownloadEntity table, whose rows map to XdmDownLoadBean. Rows
 * are looked up by taskId, url, fileName, id or download state. Single columns such as progress,
 * thumbnail, duration or the private flag are changed in place, keyed by taskId or by url plus
 * fileName. Every method except getByDownloadState and updateAll runs synchronously on the calling
 * thread; those two suspend through a Kotlin Continuation. Both insert methods replace an existing
 * row when a key conflicts.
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

import com.fs.room.entry.XdmDownLoadBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

@Dao
public
interface DownloadDao {

    /**
     * 根据taskId删除任务
     * @param tskId
     */
    @Query("delete from DownloadEntity where taskId =:tskId ")
    void deleteByTaskId(long tskId);

    /**
     * 获取所有文件
     */
    @Nullable
    @Query("SELECT * FROM DownloadEntity")
    List<XdmDownLoadBean> getAll();


    /**
     * 插入新文件记录
     * @param files
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull XdmDownLoadBean files);

    /**
     * Only videoImage changes, and a taskId with no row updates nothing.
     */
    @Query("update DownloadEntity set videoImage =:videoImage where taskId =:taskId")
    void updateVideoImage(long taskId, @NotNull String videoImage);

    /**
     * Resolves to null when no row has this taskId, and to the first row when several do;
     * getListByTaskId returns all of them.
     */
    @Nullable
    @Query("select * from DownloadEntity where taskId =:taskId")
    XdmDownLoadBean getByTaskId(long taskId);





    /**
     * 更新文件信息
     * @param files 文件实体
     */
    @Update
    void update(@NotNull XdmDownLoadBean files);


    /**
     * Suspending form: the caller's coroutine resumes with every row in this state, or an empty
     * list when none match.
     */
    @Query("select * from DownloadEntity where downloadState =:downloadState")
    Object getByDownloadState(int downloadState, @NotNull Continuation<? super List<XdmDownLoadBean>> continuation);

    /**
     *
     * taskId 批量查询
     *
     * @param id 需要查询的taskId
     */
    @Nullable
    @Query("SELECT * FROM DownloadEntity where taskId=:id ")
    List<XdmDownLoadBean> getListByTaskId(long id);


    /**
     * Both url and fileName must match, so every row sharing that pair gets the new privateFile
     * value.
     */
    @Query("update DownloadEntity set privateFile =:privateFile where url =:url and fileName =:fileName")
    void updatePrivateFile(@NotNull String url,
                           @NotNull String fileName, int privateFile);


    /**
     * 删除文件记录
     * @param files
     */
    @Delete
    void delete(@NotNull XdmDownLoadBean files);

    /**
     * 更新视频总时长
     * @param videoDuration
     */
    @Query("update DownloadEntity set videoDuration =:videoDuration where" +
            "  taskId =:taskId")
    void updateVideoDuration(long taskId, long videoDuration);

    /**
     * 批量删除文件记录
     */
    @Delete
    Object updateAll(@NotNull List<XdmDownLoadBean> newFile, @NotNull Continuation<? super Unit> continuation);

    /**
     * Keyed on the id column, not on taskId like the other single-column updates.
     */
    @Query("update DownloadEntity set newFile =:newFile where id =:id")
    void updateNewFile(long id, boolean newFile);



    /**
     * Returns rows in every state but the given one; SQL != also leaves out rows whose
     * downloadState is NULL.
     */
    @Nullable
    @Query("select * from DownloadEntity where downloadState !=:downloadState")
    List<XdmDownLoadBean> getByDownloadStateNot(int downloadState);



    /**
     * 删除文件
     * @param fileName
     */
    @Query("delete from DownloadEntity where fileName =:fileName ")
    void deleteByFileName(@NotNull String fileName);

    /**
     * 根据url和文件名删除任务
     * @param url
     * @param fileName
     */
    @Query("delete from DownloadEntity where url =:url and fileName =:fileName")
    void deleteByUrlAndFileName(@NotNull String url, @NotNull String fileName);



    /**
     * Returns null when no row has this url, and the first row when several do.
     */
    @Nullable
    @Query("select * from DownloadEntity where url =:url")
    XdmDownLoadBean getByUrl(@NotNull String url);

    /**
     * 更新下载进度、状态和创建时间
     * @param taskId
     * @param percent
     * @param downloadState
     * @param createTime
     */
    @Query("update DownloadEntity set percent =:percent , downloadState=:downloadState ,createTime=:createTime  where" +
            " taskId =:taskId")
    void updateProgress(long taskId, int percent, int downloadState, long createTime);

    /**
     * REPLACE applies to each element, so a bean whose key already exists overwrites that row
     * rather than failing the batch.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<XdmDownLoadBean> resultTaskBean);


}
