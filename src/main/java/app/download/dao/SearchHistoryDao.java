/*
 * Declares Room access to the search_history table of SearchHistoryBean rows; all methods run
 * synchronously on the calling thread.
 */
package app.download.dao;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import androidx.room.Query;
import androidx.room.Insert;
import androidx.room.Update;
import androidx.room.Dao;
import androidx.room.OnConflictStrategy;

import com.fs.room.entry.SearchHistoryBean;

import java.util.List;

@Dao
public
interface SearchHistoryDao {
    /**
     * Empties the whole table, with the same statement as deleteAll.
     */
    @Query("delete from search_history")
    void clear();

    /**
     * 搜索指定关键词的记录
     * @param keyword
     * @return
     */
    @NotNull
    @Query("select * from search_history where searchContent like '%'||:keyword||'%' order by " +
            "searchTime desc limit 5")
    List<SearchHistoryBean> search(@NotNull String keyword);


    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@NotNull SearchHistoryBean entity);

    @NotNull
    @Query("select * from search_history order by searchTime desc limit 5")
    List<SearchHistoryBean> getRecent();

    /**
     * Exact match on searchContent; null when absent.
     */
    @Nullable
    @Query("select * from search_history where searchContent = :searchContent")
    SearchHistoryBean getByContent(@NotNull String searchContent);
    @Query("delete from search_history")
    void deleteAll();

    @Update
    void delete(@NotNull SearchHistoryBean history);
}
