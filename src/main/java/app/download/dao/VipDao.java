/*
 * Room access for the vip table, whose queries look items up by orderId. Suspend calls insert an
 * item, test whether an order exists, list all items and delete by order.
 */
package app.download.dao;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.fs.room.entry.VipItem;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

@Dao
public interface VipDao {

    /**
     * With REPLACE, an item that clashes on a key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Object insert(@NonNull VipItem vipItem,
                  @NonNull Continuation<? super Unit> continuation);

    /**
     * EXISTS yields 1 or 0, which Room maps to true or false, and no row is loaded.
     */
    @Query("SELECT EXISTS(SELECT 1 FROM vip WHERE orderId = :orderId)")
    Object existsByOrderId(@NonNull String orderId,
                           @NonNull Continuation<? super Boolean> continuation);

    @Query("SELECT * FROM vip")
    Object getAll(@NonNull Continuation<? super List<VipItem>> continuation);

    @Query("DELETE FROM vip WHERE orderId = :orderId")
    Object deleteByOrderId(@NonNull String orderId,
                           @NonNull Continuation<? super Unit> continuation);

}
