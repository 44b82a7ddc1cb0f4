/*
 * Room access for recently_played, where rows are found by url. Playback progress is written
 * through updateProgress, which sets progress, position, duration and timestamp in one statement.
 * getAll lists entries with the newest timestamp first. Blocking and suspend calls are mixed, and
 * the blocking ones must run off the main thread unless main-thread queries are allowed.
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

import com.fs.room.entry.RecentlyPlayedBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface RecentlyPlayedDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NonNull RecentlyPlayedBean bean);

    @Query("SELECT * FROM recently_played WHERE url =:url ")
    @Nullable
    RecentlyPlayedBean getByUrl(@NonNull String url);

    @Update
    void update(@NonNull RecentlyPlayedBean bean);

    /**
     * Matches the row by primary key and returns how many rows were removed.
     */
    @Delete
    int delete(@NonNull RecentlyPlayedBean bean);

    /**
     * Removes the url only while its progress is 0, so an entry with any recorded progress is
     * kept.
     */
    @Query("DELETE FROM recently_played WHERE url =:url AND progress=0")
    void deleteIfNotStarted(@NonNull String url);

    @Query("select * from recently_played order by timestamp desc")
    Object getAll(@NonNull Continuation<? super List<RecentlyPlayedBean>> continuation);

    @Query("delete from recently_played")
    Object deleteAll(@NonNull Continuation<? super Unit> continuation);

    /**
     * Changes nothing when no row has this url, because an update never inserts.
     */
    @Query("update recently_played set progress =:progress,currentPosition=:currentPosition,duration=:duration,timestamp=:newTimestamp where url=:url")
    void updateProgress(@NonNull String url,
                        long progress,
                        long currentPosition,
                        long duration,
                        long newTimestamp);

    @Delete
    Object deleteList(@NonNull List<RecentlyPlayedBean> items,
                      @NonNull Continuation<? super Unit> continuation);

}
