/*
 * Keeps purchase records in the `vip` table, where each row holds an order ID, a purchase token
 * and a product ID as text. An insert-or-replace adapter built in `init` handles inserts, while
 * the delete, list and existence queries each prepare their own SQL. Every method suspends through
 * `performSuspending`: writes run in a transaction, and reads are read-only and run outside one.
 * Each method that prepares a statement closes it in a finally block.
 */
package app.download.dao

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.VipItem
import kotlin.reflect.KClass

@Suppress("NAME_SHADOWING", "LocalVariableName", "MoveVariableDeclarationIntoWhen", "UNCHECKED_CAST")
internal class VipDaoImpl(
  __db: RoomDatabase,
) : VipDao {
  private val __db: RoomDatabase

  /**
   * With OR REPLACE, inserting an item that conflicts with an existing row on a key or unique
   * column overwrites that row instead of failing.
   */
  private val __insertAdapterOfVipItem: EntityInsertAdapter<VipItem>
  init {
    this.__db = __db
    this.__insertAdapterOfVipItem = object : EntityInsertAdapter<VipItem>() {
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `vip` (`orderId`,`purchaseToken`,`productId`) VALUES (?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: VipItem) {
        statement.bindText(1, entity.orderId)
        statement.bindText(2, entity.purchaseToken)
        statement.bindText(3, entity.productId)
      }
    }
  }

  public override suspend fun insert(item: VipItem) {
    return performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfVipItem.insert(_connection, item)
    }
  }

  /**
   * Removes every row with this `orderId`; an unknown ID changes nothing and reports nothing.
   */
  public override suspend fun deleteByOrderId(orderId: String) {
    val _sql: String = "DELETE FROM vip WHERE orderId = ?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Returns all rows in no guaranteed order, one new `VipItem` per row, or an empty list when the
   * table is empty.
   */
  public override suspend fun getAll(): List<VipItem> {
    val _sql: String = "SELECT * FROM vip"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _columnIndexOfOrderId: Int = getColumnIndexOrThrow(_stmt, "orderId")
        val _columnIndexOfPurchaseToken: Int = getColumnIndexOrThrow(_stmt, "purchaseToken")
        val _columnIndexOfProductId: Int = getColumnIndexOrThrow(_stmt, "productId")
        val _result: MutableList<VipItem> = mutableListOf()
        while (_stmt.step()) {
          val _item: VipItem
          _item = VipItem()
          val _tmpOrderId: String
          _tmpOrderId = _stmt.getText(_columnIndexOfOrderId)
          _item.orderId = _tmpOrderId
          val _tmpPurchaseToken: String
          _tmpPurchaseToken = _stmt.getText(_columnIndexOfPurchaseToken)
          _item.purchaseToken = _tmpPurchaseToken
          val _tmpProductId: String
          _tmpProductId = _stmt.getText(_columnIndexOfProductId)
          _item.productId = _tmpProductId
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public override suspend fun existsByOrderId(orderId: String): Boolean {
    // EXISTS yields a single row holding 1 when at least one row has this `orderId` and 0
    // otherwise, and it can stop at the first match.
    val _sql: String = "SELECT EXISTS(SELECT 1 FROM vip WHERE orderId = ?)"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, orderId)
        val _result: Boolean
        if (_stmt.step()) {
          val _tmp: Int
          _tmp = _stmt.getLong(0).toInt()
          _result = _tmp != 0
        } else {
          // Only a fallback, since EXISTS always returns a row.
          _result = false
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because all three columns are plain text.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
