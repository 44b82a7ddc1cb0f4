/*
 * Declares Room access to the browser_label_incognito table of IncognitoLabel rows, each found by
 * position and marked current through curPosition. Every method except observeAll suspends through
 * a Continuation and resumes with its result. observeAll returns a Flow that emits the whole table
 * again after each change, so writes made through the other methods reach its collectors.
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

import com.fs.room.entry.IncognitoLabel;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

import kotlinx.coroutines.flow.Flow;

@Dao
public
interface IncognitoLabelDao2 {




    @Query("SELECT COUNT(*) FROM browser_label_incognito")
    Object getCount(@NotNull Continuation<? super Integer> continuation);

    /**
     * Looks up a label by its position column instead of its primary key.
     */
    @Query("SELECT * FROM browser_label_incognito where position =:position")
    Object getByPosition(long position, @NotNull Continuation<? super IncognitoLabel> continuation);

    /**
     * Resolves to the row id of the inserted or replacing row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NotNull IncognitoLabel label,
                  @NotNull Continuation<? super Long> continuation);

    @NotNull
    @Query("SELECT * FROM browser_label_incognito")
    Flow<List<IncognitoLabel>> observeAll();

    /**
     * Resolves to the number of rows changed, which is 0 when no label has this position.
     */
    @Query("update browser_label_incognito set url=:url,title=:title,iconUrl=:iconUrl  where position=:position")
    Object updateByPosition(long position, @NotNull String url,
                            @NotNull String title, @NotNull String iconUrl,
                            @NotNull Continuation<? super Integer> continuation);

    @Query("SELECT * FROM browser_label_incognito")
    Object getAll(@NotNull Continuation<? super List<IncognitoLabel>> continuation);

    /**
     * A row counts as current when curPosition is 1; the result is a list because nothing here
     * limits it to one row.
     */
    @Query("SELECT * FROM browser_label_incognito where curPosition = 1")
    Object getCurrent(@NotNull Continuation<? super List<IncognitoLabel>> continuation);

    @Query("delete from browser_label_incognito ")
    Object deleteAll(@NotNull Continuation<? super Unit> continuation);

    @Update
    Object update(@NotNull IncognitoLabel label,
                  @NotNull Continuation<? super Integer> continuation);

    @Delete
    Object delete(@NotNull IncognitoLabel label,
                  @NotNull Continuation<? super Integer> continuation);
}
