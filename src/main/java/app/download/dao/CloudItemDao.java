/*
 * Room data access for cloud file entries and each user's sync record, reading and writing the
 * CLOUD_FILE and CLOUD_FILE_SYNC_RECORD tables. Every method except searchFilesByMediaTypes takes
 * a Continuation, the Kotlin coroutine calling form, so it must be awaited from a coroutine;
 * searchFilesByMediaTypes blocks its calling thread. Listing queries share one ORDER BY scheme in
 * which an integer sortType picks the sort key. The keyword searches skip the name filter when the
 * keyword is null.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.bean.CloudFileSyncRecord;
import com.fs.room.bean.CloudItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Most queries filter on userId; getNameById and moveToParent select rows by id only, so they act
 * on any user's row with that id.
 */
@Dao
public interface CloudItemDao {

    /**
     * Resolves with the user's row count; a user with no rows gives 0, because COUNT(*) always
     * returns one row.
     */
    @Query("SELECT COUNT(*) FROM CLOUD_FILE WHERE userId = :userId")
    Object countByUser(int userId, @NonNull Continuation<? super Integer> $completion);
    /**
     * REPLACE removes any row whose key clashes with the new item and inserts the item in its
     * place, so inserting the same item twice leaves one row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertItem(@NonNull CloudItem item, @NonNull Continuation<? super Unit> $completion);
    /**
     * Maps a single row; if several sync records share this userId, only the first row returned is
     * used.
     */
    @Query("SELECT * FROM CLOUD_FILE_SYNC_RECORD WHERE userId = :userId")
    Object getSyncRecord(int userId, @NonNull Continuation<? super CloudFileSyncRecord> $completion);


    /**
     * Matches the stored row by primary key and resolves with the number of rows changed: 0 when
     * the record is not stored yet, in which case nothing is inserted.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    Object updateSyncRecord(@NonNull CloudFileSyncRecord record, @NonNull Continuation<? super Integer> $completion);


    // 批量插入或更新Items
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertItems(@NonNull List<CloudItem> items, @NonNull Continuation<? super Unit> $completion);


    /**
     * Fixed filter on mediaType 2 with newest updateTime first; unlike getSortedMediaType3, the
     * caller cannot choose the order.
     */
    @Query("SELECT * FROM CLOUD_FILE WHERE userId = :userId AND mediaType = 2 ORDER BY updateTime DESC")
    Object getAudioFiles(int userId, @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * Each CASE yields NULL unless its sortType matches, so rows tie on the other five keys and
     * only the matching key orders them. With sortType 4, rows sized 10, 300 and 50 come back as
     * 300, 50, 10. A sortType outside 0 to 5 makes every key NULL and leaves the order to SQLite.
     */
    @Query("SELECT * FROM CLOUD_FILE WHERE userId = :userId AND mediaType = 3 ORDER BY\n" +
            "            CASE \n" +
            "            WHEN :sortType = 0 THEN updateTime END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 1 THEN updateTime END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 2 THEN name END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 3 THEN name END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 4 THEN totalSize END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 5 THEN totalSize END ASC")
    Object getSortedMediaType3(int userId,  int sortType,  @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * Returns the user's rows whose folderType is 5, in no stated order.
     */
    @Query("SELECT * FROM CLOUD_FILE WHERE userId = :userId AND folderType = 5")
    Object getFilesByFolderType(int userId, @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * Room expands ids into one placeholder per element. An empty list matches no rows, and rows
     * with these ids under another userId are kept.
     */
    @Query("DELETE FROM CLOUD_FILE WHERE userId = :userId AND id IN (:ids)")
    Object deleteByIds(int userId, @NonNull List<Integer> ids, @NonNull Continuation<? super Unit> $completion);

    /**
     * Fetches the direct children of all the given parents in one unsorted query; deeper levels
     * need another call with the returned ids.
     */
    @Query("SELECT * FROM cloud_file WHERE parentId IN (:ids) And userId = :userId")
    Object getByParentIds(int userId, @NonNull List<Integer> ids, @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * userId comes before id in the parameter list; LIMIT 1 yields a single CloudItem.
     */
    @Query("SELECT * FROM cloud_file WHERE id = :id AND userId = :userId LIMIT 1")
    Object getByIdAndUser(int userId, int id, @NonNull Continuation<? super CloudItem> $completion);

    /**
     * Looks up by id without a userId filter and returns only the name column.
     */
    @Query("SELECT name FROM CLOUD_FILE WHERE id = :parentId")
    Object getNameById(int parentId, @NonNull Continuation<? super String> $completion);

    /**
     * Deletes at most the one row with this id for the user; this statement leaves rows whose
     * parentId points to it unchanged.
     */
    @Query("DELETE FROM CLOUD_FILE WHERE userId = :userId AND id = :id")
    Object deleteById(int userId, int id, @NonNull Continuation<? super Unit> $completion);



    // 更新父目录
    @Query("\n" +
            "    UPDATE cloud_file \n" +
            "    SET parentId = :newParentId, \n" +
            "        updateTime = strftime('%s', 'now') \n" +
            "    WHERE id IN (:ids)\n")
    Object moveToParent(@NonNull List<Integer> ids, int newParentId, @NonNull Continuation<? super Unit> $completion);

    // 文件夹查询（按updateTime倒序）
    @Query("SELECT * FROM CLOUD_FILE WHERE userId = :userId AND parentId = :parentId  AND folderCheck = 1 ORDER BY updateTime DESC")
    Object getFoldersByParent(int userId, int parentId, @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * Merges mediaType 1 and 2 rows into one list ordered by captureTime, newest first.
     */
    @Query("SELECT * FROM CLOUD_FILE WHERE userId = :userId AND (mediaType = 1 OR mediaType = 2 ) ORDER BY captureTime DESC")
    Object getMediaByCaptureTime(int userId, @NonNull Continuation<? super List<CloudItem>> $completion);
    /**
     * Unlike updateSyncRecord, this inserts when no row has the record's key and replaces the row
     * when one does.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object upsertSyncRecord(@NonNull CloudFileSyncRecord record, @NonNull Continuation<? super Unit> $completion);


    // 查询所有文件（非文件夹），按多种字段排序
    @Query("SELECT * FROM cloud_file WHERE (:keyWord IS NULL OR name LIKE '%' || :keyWord || '%') AND mediaType IN (:mediaTypes) AND folderCheck != 1 AND userId = :userId  ORDER BY\n" +
            "            CASE \n" +
            "            WHEN :sortType = 0 THEN updateTime END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 1 THEN updateTime END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 2 THEN name END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 3 THEN name END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 4 THEN totalSize END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 5 THEN totalSize END ASC")
    @NonNull
    List<CloudItem> searchFilesByMediaTypes(@NonNull List<Integer> mediaTypes, int userId, @Nullable String keyWord, int sortType);


    // 查询所有文件夹，按多种字段排序
    @Query("SELECT * FROM cloud_file WHERE (:keyWord IS NULL OR name LIKE '%' || :keyWord || '%') AND folderCheck = 1 AND userId = :userId  ORDER BY\n" +
            "            CASE \n" +
            "            WHEN :sortType = 0 THEN updateTime END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 1 THEN updateTime END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 2 THEN name END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 3 THEN name END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 4 THEN totalSize END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 5 THEN totalSize END ASC")
    Object searchFolders(int userId, @Nullable String keyWord, int sortType, @NonNull Continuation<? super List<CloudItem>> $completion);


    // 查询指定父目录的所有子项（文件+文件夹），按多种字段排序
    //  文件夹始终置顶（folderCheck=1在前）
    //            自定义排序优先级：时间、名称、大小（支持升序/降序）
    @Query("\n" +
            "    SELECT * FROM CLOUD_FILE \n" +
            "    WHERE userId = :userId AND parentId = :parentId\n" +
            "    ORDER BY\n" +
            "            CASE WHEN folderCheck = 1 THEN 0 ELSE 1 END,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 0 THEN updateTime END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 1 THEN updateTime END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 2 THEN name END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 3 THEN name END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 4 THEN totalSize END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 5 THEN totalSize END ASC\n" +
            "    ")
    Object getSortedChildren(int userId, int parentId, int sortType, @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * 搜索所有项（文件和文件夹）
     *  文件夹始终置顶（folderCheck=1在前）
     *             自定义排序优先级：时间、名称、大小（支持升序/降序）
     *              sortType = 0 updateTime降序  1 updateTime升序  2 name升序  3 name降序  4 totalSize降序  5 totalSize升序
     * @param userId 用户ID
     * @param keyWord 可选的搜索关键词 (为空或null时不过滤名称)
     * @param sortType 排序依据: 0 updateTime降序  1 updateTime升序  2 name升序  3 name降序  4 totalSize降序  5 totalSize升序
     * @return 按条件筛选和排序的项列表
     */
    @Query("SELECT * FROM cloud_file WHERE (:keyWord IS NULL OR name LIKE '%' || :keyWord || '%') AND userId = :userId  ORDER BY\n" +
            "            CASE WHEN folderCheck = 1 THEN 0 ELSE 1 END,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 0 THEN updateTime END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 1 THEN updateTime END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 2 THEN name END ASC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 3 THEN name END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 4 THEN totalSize END DESC,\n" +
            "            CASE \n" +
            "            WHEN :sortType = 5 THEN totalSize END ASC")
    Object searchChildren(int userId, @Nullable String keyWord, int sortType,
                          @NonNull Continuation<? super List<CloudItem>> $completion);

    /**
     * Holds the default-argument bridge for getSortedMediaType3, so Java code can call it with
     * sortType left out.
     */
    final class DefaultImpls {
        // Calls getSortedMediaType3 with sortType defaulting to 0 when bit 2 of the mask is set.
        public static Object getSortedMediaType3$default(CloudItemDao cloudItemDao, int userId, int sortType, Continuation continuation, int mask, Object marker) {
            // A non-null marker means a super call, which this bridge rejects before reaching the
            // DAO.
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getSortedMediaType3");
            }
            // Mask value 2 stands for sortType, the second parameter. For example, mask 2 with
            // sortType 5 still queries with 0, newest updateTime first, while mask 0 keeps 5.
            if ((mask & 2) != 0) {
                sortType = 0;
            }
            return cloudItemDao.getSortedMediaType3(userId, sortType, continuation);
        }
    }
}
