/*
 * Room access for the browser_label table, where single rows are mostly addressed by their
 * position column. Writes come as whole-row insert, update and delete, and as column-level updates
 * keyed by position. The update calls resolve to the number of rows changed, so 0 means no label
 * sits at that position. observeAll is the only non-suspend read, and it gives a stream of results
 * rather than one result.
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

import com.fs.room.entry.Label;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;

@Dao
public interface LabelDao {
    /**
     * REPLACE drops any row that clashes on a key before inserting, and the result is the new row
     * id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NonNull Label label,
                  @NonNull Continuation<? super Long> continuation);

    /**
     * Room re-runs the query and emits a fresh list whenever browser_label changes, for as long as
     * the flow is collected.
     */
    @Query("SELECT * FROM browser_label")
    @NonNull
    Flow<List<Label>> observeAll();

    /**
     * Rows that clash on a key are replaced one by one as the list is written.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAll(@NonNull List<? extends Label> labels,
                     @NonNull Continuation<? super Unit> continuation);

    @Query("SELECT * FROM browser_label")
    Object getAll(@NonNull Continuation<? super List<? extends Label>> continuation);

    /**
     * The result is a list, so if more than one row has curPosition 1, all of them are returned.
     */
    @Query("SELECT * FROM browser_label where curPosition = 1")
    Object getCurrent(@NonNull Continuation<? super List<? extends Label>> continuation);

    @Query("SELECT * FROM browser_label where position =:position")
    Object getByPosition(long position,
                         @NonNull Continuation<? super Label> continuation);

    @Query("SELECT COUNT(*) FROM browser_label")
    Object getCount(@NonNull Continuation<? super Integer> continuation);

    @Query("delete from browser_label ")
    Object deleteAll(@NonNull Continuation<? super Unit> continuation);

    @Delete
    Object delete(@NonNull Label label,
                  @NonNull Continuation<? super Integer> continuation);

    @Update
    Object update(@NonNull Label label,
                  @NonNull Continuation<? super Integer> continuation);

    @Query("delete from browser_label where position =:position ")
    Object deleteByPosition(long position,
                            @NonNull Continuation<? super Unit> continuation);

    /**
     * Only the snapshot column changes, and the rest of the row stays as it is.
     */
    @Query("update browser_label set snapshot=:snapshot where position=:position")
    Object updateSnapshot(long position,
                          @NonNull String snapshot,
                          @NonNull Continuation<? super Integer> continuation);

    /**
     * Writes three columns in one statement, so they never disagree partway through the update.
     */
    @Query("update browser_label set url=:url,title=:title,iconUrl=:iconUrl where position=:position")
    Object updateUrlTitleIcon(long position,
                              @NonNull String url,
                              @NonNull String title,
                              @NonNull String iconUrl,
                              @NonNull Continuation<? super Integer> continuation);
}
