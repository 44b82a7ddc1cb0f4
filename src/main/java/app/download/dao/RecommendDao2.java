/*
 * Room access to recommend_tab. getAll, getCount and insertRecommends block their caller, while
 * the other calls take a Continuation. Both insert paths use onConflict 1,
 * OnConflictStrategy.REPLACE, so saving the same IDs again overwrites those rows.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.fs.room.entry.RecommendBean;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface RecommendDao2 {
    @Insert(onConflict = 1)
    Object saveRecommends(@NonNull List<? extends RecommendBean> list, @NonNull Continuation<? super Unit> $completion);

    @NonNull
    @Query("select * from recommend_tab ")
    List<RecommendBean> getAll();

    /**
     * Even though it matches on ID, this resolves with a List, which is empty when no row has that
     * ID.
     */
    @Query("select * from recommend_tab where ID =:ID")
    Object getById(int ID, @NonNull Continuation<? super List<RecommendBean> > $completion);

    @Query("SELECT COUNT(*) FROM recommend_tab")
    int getCount();

    @Query("delete from recommend_tab where ID =:ID")
    Object deleteById(int ID, @NonNull Continuation<? super Unit> $completion);

    @Insert(onConflict = 1)
    void insertRecommends(@NonNull List<? extends RecommendBean> list);


    @Delete
    Object deleteRecommend(@NonNull RecommendBean recommend,@NonNull Continuation<? super Integer > $completion);



}
