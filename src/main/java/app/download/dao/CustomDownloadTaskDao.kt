/*
 * Declares the Room operations on download task rows: read every row ordered by createTime, update
 * one task or a list, delete a list, and insert a list while replacing conflicting rows. The
 * annotations decide each operation, not the method names.
 */
package app.download.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.fs.room.bean.CustomDownLoadTask

@Dao
interface CustomDownloadTaskDao {

    @Query("select * from DOWNLOAD_BEAN ORDER BY createTime ASC")
    suspend fun getAll(): List<CustomDownLoadTask>

    @Update
    suspend fun insertTasks(list: List<CustomDownLoadTask>)

    @Delete()
    suspend fun updateTasks(list: List<CustomDownLoadTask>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun replaceTasks(list: List<CustomDownLoadTask>)


    @Update
    suspend fun insertTask(task: CustomDownLoadTask)
}
