/*
 * Room data-access interface for the bookmark table; nearly every method is a Kotlin suspend
 * function that takes a Continuation and returns Object, and insert is the one blocking call. Most
 * reads take a userId and also return rows whose userId is -1, so those rows are shared by every
 * user. Sync state uses recordId and isChange. getUnsynced selects rows where recordId is -1 or
 * isChange is 1. updateRecordAndUser then writes a recordId and clears the flag, so a row leaves
 * that set once its recordId is no longer -1.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.entry.BookmarkBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface BookmarkDao {
    /**
     * With REPLACE, a row that clashes on a key is deleted and the new one is written, and the
     * returned long is the new row id. This call blocks, so Room requires it to run off the main
     * thread unless the database allows main-thread queries.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(@NonNull BookmarkBean bookmark);

    /**
     * Picks the highest sortIndex among this user's rows and shared rows in the folder, and LIMIT
     * 1 keeps only that row. For example, indexes 3, 7 and 5 yield the row with 7.
     */
    @Query("SELECT * FROM bookmark WHERE parentUuid = :folderId And (userId = :userId OR userId = -1) ORDER BY sortIndex DESC LIMIT 1")
    Object getLatestInFolder(@NonNull String folderId,
                             int userId,
                             @NonNull Continuation<? super BookmarkBean> continuation);

    @Query("SELECT * FROM bookmark where parentUuid=:folderId And (userId = :userId OR userId = -1) order by sortIndex desc")
    Object getFolderItems(@NonNull String folderId,
                          int userId,
                          @NonNull Continuation<? super List<BookmarkBean>> continuation);

    @Query("SELECT * FROM bookmark WHERE id =:id ")
    Object getById(long id, @NonNull Continuation<? super BookmarkBean> continuation);

    /**
     * Counts across all users, because no userId filter is applied here.
     */
    @Query("SELECT COUNT(*) FROM bookmark WHERE recordId = -1")
    Object countUnsynced(@NonNull Continuation<? super Integer> continuation);

    /**
     * Room expands the list into one bind parameter per id, and an empty list matches no rows.
     */
    @Query("SELECT * FROM bookmark WHERE parentUuid IN (:ids)")
    Object getByParentUuids(@NonNull List<String> ids,
                            @NonNull Continuation<? super List<BookmarkBean>> continuation);

    /**
     * Matches rows by primary key and resolves to the number of rows removed.
     */
    @Delete
    Object deleteList(@NonNull List<BookmarkBean> localBeans,
                      @NonNull Continuation<? super Integer> continuation);

    /**
     * Returns only the url column, newest localCreateTime first, across all users.
     */
    @Query("SELECT url FROM bookmark ORDER BY localCreateTime DESC")
    Object getUrlsByRecency(@NonNull Continuation<? super List<String>> continuation);

    @Query("DELETE FROM bookmark")
    Object deleteAll(@NonNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM bookmark WHERE recordId = :id")
    Object deleteByRecordId(int id,
                            @NonNull Continuation<? super Unit> continuation);

    /**
     * Resolves to a single bean even though several rows may share a url.
     */
    @Query("SELECT * FROM bookmark WHERE url =:url And (userId = :userId OR userId = -1)")
    Object findByUrl(@NonNull String url,
                     int userId,
                     @NonNull Continuation<? super BookmarkBean> continuation);

    @Update
    Object update(@NonNull BookmarkBean bookmark,
                  @NonNull Continuation<? super Unit> continuation);

    /**
     * The count includes shared rows whose userId is -1, as well as the user's own rows.
     */
    @Query("SELECT COUNT(*) FROM bookmark WHERE (userId = :userId OR userId = -1 )")
    Object countByUser(int userId,
                       @NonNull Continuation<? super Integer> continuation);

    @Query("update bookmark set iconUrl =:iconUrl where id =:id")
    Object updateIcon(long id,
                      @NonNull String iconUrl,
                      @NonNull Continuation<? super Unit> continuation);

    /**
     * Picks rows that never got a recordId (-1) and rows flagged with isChange 1, highest
     * sortIndex first.
     */
    @Query("select * from bookmark  WHERE (userId = :userId OR userId = -1 ) And (recordId = -1 or isChange = 1) ORDER BY sortIndex DESC")
    Object getUnsynced(int userId,
                       @NonNull Continuation<? super List<BookmarkBean>> continuation);

    @Query("DELETE  FROM bookmark where id =:id")
    Object deleteById(long id,
                      @NonNull Continuation<? super Unit> continuation);

    /**
     * Both tests are needed, because uuid = '' is not true for a NULL uuid.
     */
    @Query("SELECT * FROM bookmark WHERE uuid IS NULL OR uuid = ''")
    Object getWithoutUuid(@NonNull Continuation<? super List<BookmarkBean>> continuation);

    /**
     * The CASE turns only isChange 1 into 0, and any other value stays as it is, so 2 remains 2.
     * Rows are matched by uuid, so every row sharing that uuid gets the new recordId and userId.
     */
    @Query("\n" +
            "    UPDATE bookmark \n" +
            "    SET recordId = :recordId, \n" +
            "        userId = :userId, \n" +
            "        isChange = CASE WHEN isChange = 1 THEN 0 ELSE isChange END \n" +
            "    WHERE uuid = :id\n" +
            "")
    Object updateRecordAndUser(int userId,
                               @NonNull String id,
                               int recordId,
                               @NonNull Continuation<? super Unit> continuation);

    @Query("SELECT * FROM bookmark WHERE uuid =:id ")
    Object getByUuid(@NonNull String id,
                     @NonNull Continuation<? super BookmarkBean> continuation);

    @Query("SELECT * FROM bookmark WHERE url =:url And (userId =:userId or userId = -1)")
    Object getByUrl(@NonNull String url,
                    int userId,
                    @NonNull Continuation<? super List<BookmarkBean>> continuation);

    /**
     * The key is wrapped in % on both sides, so it matches anywhere in the title or url, and an
     * empty key matches every non-null title or url. SQLite LIKE ignores case for ASCII letters.
     * Newest localCreateTime comes first.
     */
    @Query("SELECT * FROM bookmark where (title like '%'||:key||'%' or url like '%'||:key||'%') And (userId = :userId OR userId = -1) order by localCreateTime desc")
    Object search(@NonNull String key,
                  int userId,
                  @NonNull Continuation<? super List<BookmarkBean>> continuation);

    @Query("SELECT * FROM bookmark WHERE parentUuid =:folderId And (userId = :userId OR userId = -1) order by sortIndex desc")
    Object getFolderChildren(@NonNull String folderId,
                       int userId,
                       @NonNull Continuation<? super List<BookmarkBean>> continuation);
}
