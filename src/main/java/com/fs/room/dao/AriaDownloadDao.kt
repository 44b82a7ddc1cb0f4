/*
 * Room data-access interface over the DownloadEntity table, returning rows as XdmDownLoadBean.
 * Rows are found by taskId, url, fileName, row id or downloadState. Whole beans are written
 * through insert, update and delete, while the narrow update queries change one or a few columns
 * of matching rows. No method is suspend or reactive, so each call blocks, and Room rejects such
 * calls on the main thread unless the database allows main-thread queries.
 */
package com.fs.room.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.fs.room.entry.XdmDownLoadBean

@Dao
interface AriaDownloadDao {
    /**
     * Room returns an empty list rather than null when the table has no rows.
     */
    @Query("SELECT * FROM DownloadEntity")
    fun loadAll(): MutableList<XdmDownLoadBean>?


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownBeans(ariaDownLoadBeans: MutableList<XdmDownLoadBean>)


    /**
     * Returns every row with this taskId. queryByTaskId returns only the first such row, or null.
     */
    @Query("SELECT * FROM DownloadEntity where taskId=:id ")
    fun loadByTaskId(id:Long): MutableList<XdmDownLoadBean>?


    @Update
    fun updateBean(ariaDownLoadBean: XdmDownLoadBean)

    @Delete
    fun deleteBean(ariaDownLoadBean: XdmDownLoadBean)

    /**
     * Under REPLACE, a bean whose key already exists deletes the old row before this one is
     * inserted.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertDownBean(ariaDownLoadBean: XdmDownLoadBean)

    /**
     * queryByDownloadNotState is the complement: together the two queries split the table on one
     * state value.
     */
    @Query("select * from DownloadEntity where downloadState =:downloadState")
    fun queryByDownloadState(downloadState: Int): MutableList<XdmDownLoadBean>?

    @Query("select * from DownloadEntity where downloadState !=:downloadState")
    fun queryByDownloadNotState(downloadState: Int): MutableList<XdmDownLoadBean>?

    @Query("select * from DownloadEntity where url =:url")
    fun queryByTaskUrl(url: String): XdmDownLoadBean?

    @Query("select * from DownloadEntity where taskId =:taskId")
    fun queryByTaskId(taskId: Long): XdmDownLoadBean?

    @Query("delete from DownloadEntity where url =:url and fileName =:fileName")
    fun deleteByUrlAndFileName(url:String,fileName: String)

    /**
     * Removes every row with this fileName, whatever its url.
     */
    @Query("delete from DownloadEntity where fileName =:fileName ")
    fun deleteByTaskFileName(fileName: String)


    @Query("delete from DownloadEntity where taskId =:tskId ")
    fun deleteByTaskId(tskId:Long)


    /**
     * Sets progress, state and createTime in one statement. For example, taskId 7 with percent 50
     * changes only rows whose taskId is 7, and nothing happens if no row has it.
     */
    @Query("update DownloadEntity set percent =:percent , downloadState=:downloadState ,createTime=:createTime  where taskId =:taskId")
    fun updatePercentByTaskId(taskId:Long,percent:Int,downloadState:Int,createTime:Long)


    @Query("update DownloadEntity set videoDuration =:videoDuration where  taskId =:taskId")
    fun updateVideoDuration(taskId:Long,videoDuration:Long)


    @Query("update DownloadEntity set videoImage =:videoImage where taskId =:taskId")
    fun updateVideoImageByTaskId(taskId:Long,videoImage:String)


    /**
     * Matches on the id column, not taskId.
     */
    @Query("update DownloadEntity set newFile =:newFile where id =:id")
    fun updateNewFileByTaskId(id: Long, newFile : Boolean)

    /**
     * Needs both url and fileName to match, the same pair that deleteByUrlAndFileName uses.
     */
    @Query("update DownloadEntity set privateFile =:privateFile where url =:url and fileName =:fileName")
    fun updatePrivateFile(url: String,fileName: String, privateFile : Int)


}
