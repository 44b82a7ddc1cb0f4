/*
 * Stores and reads RecommendBean rows in the recommend_tab table through a Room database. Two
 * statement adapters are built once in init and handle the full-row writes: one inserts or
 * replaces, the other rewrites the row picked by ID. Writes run in a read-write transaction on a
 * connection from __db, and reads run on a read-only connection. The suspend methods hand their
 * work to performSuspending, and the plain ones block the calling thread through performBlocking.
 * Every column maps to a long or a text value, with booleans as 1 or 0, and the read methods build
 * each row back into a new RecommendBean in the same column order the adapters bind.
 */
package app.download.dao

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteStatement
import com.fs.room.entry.RecommendBean
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS")
public class RecommendDao(
  public val __db: RoomDatabase,
) : RecommendDao3 {
  /**
   * Built in init and reused for every insert; it binds all sixteen columns of a RecommendBean in
   * table order.
   */
  private val __insertAdapterOfRecommendBean: EntityInsertAdapter<RecommendBean>

  /**
   * Used by update; its WHERE clause matches on ID, so the bean's ID picks the row to overwrite.
   */
  private val __updateAdapterOfRecommendBean: EntityDeleteOrUpdateAdapter<RecommendBean>
  init {
    this.__insertAdapterOfRecommendBean = object : EntityInsertAdapter<RecommendBean>()
        {
      // nullif(?, 0) turns an ID of 0 into NULL, so a bean with ID 0 is stored without an explicit
      // ID value rather than as ID 0. OR REPLACE means a row that clashes on a unique or primary
      // key is deleted and the new one is written in its place, instead of the insert failing.
      override fun createQuery(): String =
          "INSERT OR REPLACE INTO `recommend_tab` (`ID`,`orderID`,`describe`,`describeEn`,`describeTw`,`href`,`icon`,`title`,`titleEn`,`titleTw`,`iconRes`,`tag`,`showHome`,`showRecommend`,`more`,`customAdd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      // Placeholders are 1-based and must follow the column list in createQuery. Adding a column
      // means adding it there, here, in the update adapter and in both read loops below. Booleans
      // go in as 1 or 0.
      public override fun bind(statement: SQLiteStatement, entity: RecommendBean) {
        statement.bindLong(1, entity.ID.toLong())
        statement.bindLong(2, entity.orderID.toLong())
        statement.bindText(3, entity.describe)
        statement.bindText(4, entity.describeEn)
        statement.bindText(5, entity.describeTw)
        statement.bindText(6, entity.href)
        statement.bindText(7, entity.icon)
        statement.bindText(8, entity.title)
        statement.bindText(9, entity.titleEn)
        statement.bindText(10, entity.titleTw)
        statement.bindLong(11, entity.iconRes.toLong())
        statement.bindText(12, entity.tag)
        statement.bindLong(13, if (entity.showHome) 1L else 0L)
        statement.bindLong(14, if (entity.showRecommend) 1L else 0L)
        statement.bindLong(15, entity.more.toLong())
        statement.bindLong(16, if (entity.customAdd) 1L else 0L)
      }
    }
    this.__updateAdapterOfRecommendBean = object : EntityDeleteOrUpdateAdapter<RecommendBean>() {
      // OR ABORT makes a constraint failure undo this statement and raise an error. ID is both set
      // and used as the key, so the row keeps its ID.
      override fun createQuery(): String =
          "UPDATE OR ABORT `recommend_tab` SET `ID` = ?,`orderID` = ?,`describe` = ?,`describeEn` = ?,`describeTw` = ?,`href` = ?,`icon` = ?,`title` = ?,`titleEn` = ?,`titleTw` = ?,`iconRes` = ?,`tag` = ?,`showHome` = ?,`showRecommend` = ?,`more` = ?,`customAdd` = ? WHERE `ID` = ?"

      public override fun bind(statement: SQLiteStatement, entity: RecommendBean) {
        statement.bindLong(1, entity.ID.toLong())
        statement.bindLong(2, entity.orderID.toLong())
        statement.bindText(3, entity.describe)
        statement.bindText(4, entity.describeEn)
        statement.bindText(5, entity.describeTw)
        statement.bindText(6, entity.href)
        statement.bindText(7, entity.icon)
        statement.bindText(8, entity.title)
        statement.bindText(9, entity.titleEn)
        statement.bindText(10, entity.titleTw)
        statement.bindLong(11, entity.iconRes.toLong())
        statement.bindText(12, entity.tag)
        statement.bindLong(13, if (entity.showHome) 1L else 0L)
        statement.bindLong(14, if (entity.showRecommend) 1L else 0L)
        statement.bindLong(15, entity.more.toLong())
        statement.bindLong(16, if (entity.customAdd) 1L else 0L)
        // The 17th placeholder is the WHERE ID, bound to the same value as the first.
        statement.bindLong(17, entity.ID.toLong())
      }
    }
  }

  /**
   * The whole list is written in one read-write transaction, so an exception on any element rolls
   * back the batch; an empty list writes nothing.
   */
  @JvmSuppressWildcards
  public override suspend fun insertAllAsync(list: List<RecommendBean>): Unit = performSuspending(__db,
      false, true) { _connection ->
    __insertAdapterOfRecommendBean.insert(_connection, list)
  }

  /**
   * Runs the update adapter: the row whose ID matches data.ID is overwritten with the fields of
   * data. The returned Int is the count of rows updated, 0 when no row has that ID.
   */
  public override suspend fun update(data: RecommendBean): Int = performSuspending(__db, false,
      true) { _connection ->
    __updateAdapterOfRecommendBean.handle(_connection, data)
  }

  /**
   * A missing id deletes nothing and raises no error, and nothing reports how many rows were
   * removed.
   */
  public override suspend fun deleteById(id: Int) {
    performSuspending(__db, false, true) { _connection ->
      val _sql: String = "delete from recommend_tab where ID =?"
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        _stmt.step()
      } finally {
        // Closing in finally releases the prepared statement even when step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Returns every row with that ID, or an empty list when none match; it uses a read-only
   * connection with no transaction.
   */
  public override suspend fun getById(id: Int): List<RecommendBean> = performSuspending(__db,
      true, false) { _connection ->
    val _sql: String = "select * from recommend_tab where ID =?"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      var _argIndex: Int = 1
      _stmt.bindLong(_argIndex, id.toLong())
      // Column positions are looked up by name once, before the loop; getColumnIndexOrThrow throws
      // if the result lacks a column, for example after a schema change.
      val _columnIndexOfID: Int = getColumnIndexOrThrow(_stmt, "ID")
      val _columnIndexOfOrderID: Int = getColumnIndexOrThrow(_stmt, "orderID")
      val _columnIndexOfDescribe: Int = getColumnIndexOrThrow(_stmt, "describe")
      val _columnIndexOfDescribeEn: Int = getColumnIndexOrThrow(_stmt, "describeEn")
      val _columnIndexOfDescribeTw: Int = getColumnIndexOrThrow(_stmt, "describeTw")
      val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
      val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfTitleEn: Int = getColumnIndexOrThrow(_stmt, "titleEn")
      val _columnIndexOfTitleTw: Int = getColumnIndexOrThrow(_stmt, "titleTw")
      val _columnIndexOfIconRes: Int = getColumnIndexOrThrow(_stmt, "iconRes")
      val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
      val _columnIndexOfShowHome: Int = getColumnIndexOrThrow(_stmt, "showHome")
      val _columnIndexOfShowRecommend: Int = getColumnIndexOrThrow(_stmt, "showRecommend")
      val _columnIndexOfMore: Int = getColumnIndexOrThrow(_stmt, "more")
      val _columnIndexOfCustomAdd: Int = getColumnIndexOrThrow(_stmt, "customAdd")
      val _result: MutableList<RecommendBean> = mutableListOf()
      while (_stmt.step()) {
        val _item: RecommendBean
        _item = RecommendBean()
        // Long values are narrowed with toInt, which keeps the low 32 bits: a stored 4294967297
        // reads back as 1.
        _item.ID = _stmt.getLong(_columnIndexOfID).toInt()
        _item.orderID = _stmt.getLong(_columnIndexOfOrderID).toInt()
        _item.describe = _stmt.getText(_columnIndexOfDescribe)
        _item.describeEn = _stmt.getText(_columnIndexOfDescribeEn)
        _item.describeTw = _stmt.getText(_columnIndexOfDescribeTw)
        _item.href = _stmt.getText(_columnIndexOfHref)
        _item.icon = _stmt.getText(_columnIndexOfIcon)
        _item.title = _stmt.getText(_columnIndexOfTitle)
        _item.titleEn = _stmt.getText(_columnIndexOfTitleEn)
        _item.titleTw = _stmt.getText(_columnIndexOfTitleTw)
        _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
        _item.tag = _stmt.getText(_columnIndexOfTag)
        // Any nonzero value reads as true, so 1 and 2 both give true.
        _item.showHome = _stmt.getLong(_columnIndexOfShowHome).toInt() != 0
        _item.showRecommend = _stmt.getLong(_columnIndexOfShowRecommend).toInt() != 0
        _item.more = _stmt.getLong(_columnIndexOfMore).toInt()
        _item.customAdd = _stmt.getLong(_columnIndexOfCustomAdd).toInt() != 0
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Same row mapping as getById, but over the whole table and blocking, so the caller's thread
   * waits for the query. Rows come back in whatever order SQLite returns them, since no ORDER BY
   * is given.
   */
  public override fun getAll(): List<RecommendBean> = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "select * from recommend_tab "
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _columnIndexOfID: Int = getColumnIndexOrThrow(_stmt, "ID")
      val _columnIndexOfOrderID: Int = getColumnIndexOrThrow(_stmt, "orderID")
      val _columnIndexOfDescribe: Int = getColumnIndexOrThrow(_stmt, "describe")
      val _columnIndexOfDescribeEn: Int = getColumnIndexOrThrow(_stmt, "describeEn")
      val _columnIndexOfDescribeTw: Int = getColumnIndexOrThrow(_stmt, "describeTw")
      val _columnIndexOfHref: Int = getColumnIndexOrThrow(_stmt, "href")
      val _columnIndexOfIcon: Int = getColumnIndexOrThrow(_stmt, "icon")
      val _columnIndexOfTitle: Int = getColumnIndexOrThrow(_stmt, "title")
      val _columnIndexOfTitleEn: Int = getColumnIndexOrThrow(_stmt, "titleEn")
      val _columnIndexOfTitleTw: Int = getColumnIndexOrThrow(_stmt, "titleTw")
      val _columnIndexOfIconRes: Int = getColumnIndexOrThrow(_stmt, "iconRes")
      val _columnIndexOfTag: Int = getColumnIndexOrThrow(_stmt, "tag")
      val _columnIndexOfShowHome: Int = getColumnIndexOrThrow(_stmt, "showHome")
      val _columnIndexOfShowRecommend: Int = getColumnIndexOrThrow(_stmt, "showRecommend")
      val _columnIndexOfMore: Int = getColumnIndexOrThrow(_stmt, "more")
      val _columnIndexOfCustomAdd: Int = getColumnIndexOrThrow(_stmt, "customAdd")
      val _result: MutableList<RecommendBean> = mutableListOf()
      while (_stmt.step()) {
        val _item: RecommendBean
        _item = RecommendBean()
        _item.ID = _stmt.getLong(_columnIndexOfID).toInt()
        _item.orderID = _stmt.getLong(_columnIndexOfOrderID).toInt()
        _item.describe = _stmt.getText(_columnIndexOfDescribe)
        _item.describeEn = _stmt.getText(_columnIndexOfDescribeEn)
        _item.describeTw = _stmt.getText(_columnIndexOfDescribeTw)
        _item.href = _stmt.getText(_columnIndexOfHref)
        _item.icon = _stmt.getText(_columnIndexOfIcon)
        _item.title = _stmt.getText(_columnIndexOfTitle)
        _item.titleEn = _stmt.getText(_columnIndexOfTitleEn)
        _item.titleTw = _stmt.getText(_columnIndexOfTitleTw)
        _item.iconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
        _item.tag = _stmt.getText(_columnIndexOfTag)
        _item.showHome = _stmt.getLong(_columnIndexOfShowHome).toInt() != 0
        _item.showRecommend = _stmt.getLong(_columnIndexOfShowRecommend).toInt() != 0
        _item.more = _stmt.getLong(_columnIndexOfMore).toInt()
        _item.customAdd = _stmt.getLong(_columnIndexOfCustomAdd).toInt() != 0
        _result.add(_item)
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * COUNT(*) yields one row whose first column holds the count; 0 is returned if step finds no
   * row.
   */
  public override fun getCount(): Int = performBlocking(__db, true, false) { _connection ->
    val _sql: String = "SELECT COUNT(*) FROM recommend_tab"
    val _stmt: SQLiteStatement = _connection.prepare(_sql)
    try {
      val _result: Int
      if (_stmt.step()) {
        val _tmp: Int
        _tmp = _stmt.getLong(0).toInt()
        _result = _tmp
      } else {
        _result = 0
      }
      _result
    } finally {
      _stmt.close()
    }
  }

  /**
   * Blocking counterpart of insertAllAsync, using the same adapter and the same single
   * transaction.
   */
  public override fun insertAll(list: List<RecommendBean>): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfRecommendBean.insert(_connection, list)
  }

  public companion object {
    /**
     * Empty because every field binds directly as a long or text value, with no type converter.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}
