/*
 * Room access for new_recent_play, a visit history split by a type column. Lookups, inserts and
 * update are blocking calls, and the rest are Kotlin suspend functions. countByType,
 * getUuidsByType and deleteByUuids can be combined to trim the oldest entries of one type, because
 * getUuidsByType returns uuids oldest first. getUnsynced picks rows whose recordId is -1, and
 * updateRecord later writes the recordId and userId. DefaultImpls supplies the Kotlin default
 * values for two methods.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.fs.room.bean.NewRecentPlayBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface NewRecentPlayDao {

    /**
     * An update changes only the row that shares the bean's primary key, and nothing is written
     * when no such row exists.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(@NonNull NewRecentPlayBean item);

    /**
     * Several visits to one url can exist. Ordering by visitTime DESC with LIMIT 1 returns the
     * newest one, or null when none match.
     */
    @Query("\n" +
            "        SELECT * FROM new_recent_play \n" +
            "        WHERE resourceUrl = :url And type = :type\n" +
            "        ORDER BY visitTime DESC\n" +
            "        LIMIT 1\n" +
            "    ")
    @Nullable
    NewRecentPlayBean getLatestByUrl(@NonNull String url,
                                     int type);

    @Query("\n" +
            "        SELECT * FROM new_recent_play \n" +
            "        WHERE userFileId = :field And type = :type\n" +
            "        ORDER BY visitTime DESC\n" +
            "        LIMIT 1\n" +
            "    ")
    @Nullable
    NewRecentPlayBean getLatestByFileAndType(int field,
                                             int type);

    /**
     * limit comes before type in the parameter list. For example, limit 10 and type 1 give the ten
     * least recently visited uuids of type 1.
     */
    @Query("SELECT uuid FROM new_recent_play WHERE type = :type ORDER BY visitTime ASC LIMIT :limit")
    Object getUuidsByType(int limit,
                          int type,
                          @NonNull Continuation<? super List<String>> continuation);

    /**
     * Room expands the list into one placeholder per uuid, and an empty list deletes nothing.
     */
    @Query("DELETE FROM new_recent_play WHERE uuid IN (:ids)")
    Object deleteByUuids(@NonNull List<String> ids,
                         @NonNull Continuation<? super Unit> continuation);

    @Query("UPDATE new_recent_play SET visitTime = :visitTime WHERE uuid = :id")
    Object updateVisitTime(long visitTime,
                           @NonNull String id,
                           @NonNull Continuation<? super Unit> continuation);

    @Query("select * from new_recent_play WHERE :resourceUrl = resourceUrl and :type = type")
    Object getByResourceUrl(@NonNull String resourceUrl,
                            int type,
                            @NonNull Continuation<? super NewRecentPlayBean> continuation);

    @Query("SELECT COUNT(*) FROM new_recent_play WHERE type = :type")
    Object countByType(int type,
                       @NonNull Continuation<? super Integer> continuation);

    /**
     * Both inserts block, so Room requires them to run off the main thread unless main-thread
     * queries are allowed.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NonNull List<NewRecentPlayBean> items);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull NewRecentPlayBean item);

    @Query("SELECT COUNT(*) FROM new_recent_play WHERE recordId = -1")
    Object countUnsynced(@NonNull Continuation<? super Integer> continuation);

    /**
     * This needs an exact userId match, so shared rows with userId -1 are left out. Ids come
     * highest first.
     */
    @Query("SELECT recordId FROM new_recent_play WHERE userId = :userId AND recordId != -1 ORDER BY recordId DESC")
    Object getRecordIds(int userId,
                        @NonNull Continuation<? super List<Integer>> continuation);

    @Query("select * from new_recent_play WHERE :fileId = userFileId and :type = type")
    Object getByFileIdAndType(int fileId,
                              int type,
                              @NonNull Continuation<? super NewRecentPlayBean> continuation);

    /**
     * The CASE ranks url matches 1 and title-only matches 2, so a url hit comes before a title hit
     * even if it was visited earlier. The ELSE 3 branch never applies, because the WHERE clause
     * already requires one of the two matches. Within a rank, the newest visits come first.
     */
    @Query("\n" +
            "    SELECT * FROM new_recent_play \n" +
            "    WHERE pageUrl LIKE '%' || :keyWord || '%' OR pageTitle LIKE '%' || :keyWord || '%'\n" +
            "    ORDER BY \n" +
            "        CASE \n" +
            "            WHEN pageUrl LIKE '%' || :keyWord || '%' THEN 1\n" +
            "            WHEN pageTitle LIKE '%' || :keyWord || '%' THEN 2\n" +
            "            ELSE 3 \n" +
            "        END, \n" +
            "        visitTime DESC\n" +
            "    ")
    Object search(@NonNull String keyWord,
                  @NonNull Continuation<? super List<NewRecentPlayBean>> continuation);

    /**
     * Rows of type 3 are left out even when their recordId is -1.
     */
    @Query("select * from new_recent_play  WHERE (userId = :userId OR userId = -1 ) And recordId = -1 And type != 3 ORDER BY visitTime DESC")
    Object getUnsynced(int userId,
                       @NonNull Continuation<? super List<NewRecentPlayBean>> continuation);

    /**
     * Only recordId and userId are written, and every row with this uuid gets them.
     */
    @Query("UPDATE new_recent_play SET recordId = :recordId, userId = :userId  WHERE uuid = :id")
    Object updateRecord(int userId,
                        @NonNull String id,
                        int recordId,
                        @NonNull Continuation<? super Unit> continuation);

    // Removes every record whose type differs from the given one.
    @Query("DELETE FROM new_recent_play WHERE :type != type")
    Object deleteByType(int type,
                                     @NonNull Continuation<? super Unit> continuation);

    @Query("DELETE FROM new_recent_play WHERE recordId = :id")
    Object deleteByRecordId(int id,
                            @NonNull Continuation<? super Unit> continuation);

    /**
     * A null keyword turns off the title filter through the IS NULL test, and an empty keyword
     * matches every non-null title. OFFSET counts the rows skipped, so limit 20 with offset 40
     * yields rows 41 to 60 of the newest-first list.
     */
    @Query("select * from new_recent_play  WHERE (:keyWord IS NULL OR pageTitle LIKE '%' || :keyWord || '%') And (userId =:userId or userId = -1) And type =:type ORDER BY visitTime DESC LIMIT :limit OFFSET :offset")
    Object getAllByUserIdPaginated(int type,
                                   int limit,
                                   int offset,
                                   int userId,
                                   @NonNull String keyWord,
                                   @NonNull Continuation<? super List<NewRecentPlayBean>> continuation);

    // Bridges for calls that rely on Kotlin default arguments.
    final class DefaultImpls {
        /**
         * Follows Kotlin's default-argument mask, where each bit stands for one parameter in
         * declaration order: type 1, limit 2, offset 4, userId 8. When bit 8 is set, the passed
         * userId is ignored and 1 is used. For example, mask 8 with userId 0 queries userId 1.
         */
        public static Object getAllByUserIdPaginated(NewRecentPlayDao dao,
                                                     int type,
                                                     int limit,
                                                     int offset,
                                                     int userId,
                                                     String keyWord,
                                                     Continuation continuation,
                                                     int mask,
                                                     Object obj) {
            // A non-null last argument marks a super call, and this bridge cannot serve one, so it
            // throws instead of querying.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getAllByUserIdPaginated");
            }
            return dao.getAllByUserIdPaginated(
                    type,
                    limit,
                    offset,
                    (mask & 8) != 0 ? 1 : userId,
                    keyWord,
                    continuation
            );
        }

        public static Object deleteByType(NewRecentPlayDao dao,
                                                       int type,
                                                       Continuation continuation,
                                                       int mask,
                                                       Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: deleteByType");
            }
            // Bit 1 stands for type, so mask 1 replaces the type with 3, and the query then
            // deletes every row whose type is not 3.
            return dao.deleteByType((mask & 1) != 0 ? 3 : type, continuation);
        }
    }
}
