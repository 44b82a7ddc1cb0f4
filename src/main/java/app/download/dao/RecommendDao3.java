/*
 * Declares Room access to the recommend_tab table of RecommendBean rows. Some methods run
 * synchronously, such as insertAll, getAll and getCount. Others suspend through a Continuation,
 * such as insertAllAsync, getById and deleteById.
 */
package app.download.dao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;
import androidx.room.Update;
import androidx.room.Insert;
import androidx.room.Dao;
import androidx.room.OnConflictStrategy;

import com.fs.room.entry.RecommendBean;

import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

@Dao
public
interface RecommendDao3 {



    @Query("delete from recommend_tab where ID =:ID")
    Object deleteById(int ID, @NotNull Continuation<? super Unit> continuation);



    /**
     * Synchronous twin of insertAllAsync; the wildcard type also accepts lists of RecommendBean
     * subtypes.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(@NotNull List<? extends RecommendBean> recommendBeans);


    @NotNull
    @Query("select * from recommend_tab ")
    List<RecommendBean> getAll();

    @Query("SELECT COUNT(*) FROM recommend_tab")
    int getCount();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insertAllAsync(@NotNull List<RecommendBean> recommendBeans, @NotNull Continuation<? super Unit> continuation);


    /**
     * Resolves to a list, which is empty when no row has this ID.
     */
    @Query("select * from recommend_tab where ID =:ID")
    Object getById(int ID, @NotNull Continuation<? super List<RecommendBean>> continuation);

    /**
     * Updates by primary key and resolves to the number of rows updated.
     */
    @Update
    Object update(@NotNull RecommendBean recommendBean,
                  @NotNull Continuation<? super Integer> continuation);


}
