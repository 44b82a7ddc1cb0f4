/*
 * Stores and reads recommendation entries in the `recommend_tab` table through Room, mapping each
 * `RecommendBean` property to one of sixteen columns. Writes go through two adapters built once in
 * `init`: an insert-or-replace adapter shared by the blocking `insertRecommends` and the
 * suspending `saveRecommends`, and a delete adapter keyed on ID. Each read prepares its own
 * statement, looks up column indexes by name, steps through the rows building a fresh bean for
 * each one, and closes the statement in a finally block. The suspending methods run on Room's
 * coroutine path, while `getAll`, `getCount` and `insertRecommends` block the calling thread.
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

@Suppress("NAME_SHADOWING", "LocalVariableName", "MoveVariableDeclarationIntoWhen", "UNCHECKED_CAST")
internal class RecommendDaoImpl(
  __db: RoomDatabase,
) : RecommendDao2 {
  /**
   * The database that every method passes to `performBlocking` or `performSuspending`; it is the
   * only state the methods share besides the two adapters.
   */
  private val __db: RoomDatabase

  /**
   * Insert adapter whose column list, bind indexes and both read loops must stay in the same
   * order, so a new `RecommendBean` column has to be added in all four places.
   */
  private val __insertAdapterOfRecommendBean: EntityInsertAdapter<RecommendBean>

  /**
   * Delete adapter that matches on ID alone, so every other property of the bean passed in is
   * ignored.
   */
  private val __deleteAdapterOfRecommendBean: EntityDeleteOrUpdateAdapter<RecommendBean>
  init {
    this.__db = __db
    this.__insertAdapterOfRecommendBean = object : EntityInsertAdapter<RecommendBean>() {
      // `nullif(?, 0)` turns an ID of 0 into NULL, so SQLite picks the key for a new row instead
      // of storing 0. Any other ID, for example 7, is stored as given, and OR REPLACE overwrites
      // an existing row whose key conflicts with it.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `recommend_tab` (`ID`,`orderID`,`describe`,`describeEn`,`describeTw`,`href`,`icon`,`title`,`titleEn`,`titleTw`,`iconRes`,`tag`,`showHome`,`showRecommend`,`more`,`customAdd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: RecommendBean) {
        // Bind indexes are 1-based and follow the column list in `createQuery`, so index 1 is `ID`
        // and index 16 is `customAdd`.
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
        // Booleans are stored as 1 or 0, and the read paths turn any nonzero value back into true.
        val _tmp: Int = if (entity.showHome) 1 else 0
        statement.bindLong(13, _tmp.toLong())
        val _tmp_1: Int = if (entity.showRecommend) 1 else 0
        statement.bindLong(14, _tmp_1.toLong())
        statement.bindLong(15, entity.more.toLong())
        val _tmp_2: Int = if (entity.customAdd) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
      }
    }
    this.__deleteAdapterOfRecommendBean = object : EntityDeleteOrUpdateAdapter<RecommendBean>() {
      protected override fun createQuery(): String = "DELETE FROM `recommend_tab` WHERE `ID` = ?"

      protected override fun bind(statement: SQLiteStatement, entity: RecommendBean) {
        statement.bindLong(1, entity.ID.toLong())
      }
    }
  }

  public override fun insertRecommends(list: List<RecommendBean>) {
    // The flags mean not read-only and inside a transaction, so the whole list is written as one
    // unit. An exception on one element rolls back the rows already written by the same call, and
    // an empty list writes nothing.
    performBlocking(__db, false, true) { _connection ->
      __insertAdapterOfRecommendBean.insert(_connection, list)
    }
  }

  public override suspend fun saveRecommends(recommendList: List<RecommendBean>) {
    // Does the same write as `insertRecommends`, but suspends the coroutine instead of blocking
    // the thread.
    performSuspending(__db, false, true) { _connection ->
      __insertAdapterOfRecommendBean.insert(_connection, recommendList)
    }
  }

  // Removes the row matching the bean's ID and returns the number of affected rows.
  public override suspend fun deleteRecommend(recommend: RecommendBean): Int = performSuspending(__db, false, true) { _connection ->
    val _result: Int = __deleteAdapterOfRecommendBean.handle(_connection, recommend)
    _result
  }

  /**
   * Read-only and outside a transaction. It returns every row with this ID, or an empty list when
   * none exists. Although the element type is nullable, the loop only ever adds non-null beans.
   */
  public override suspend fun getById(id: Int): List<RecommendBean?> {
    val _sql: String = "select * from recommend_tab where ID =?"
    return performSuspending(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // Indexes are looked up by name once, before any row is read. The lookup throws if the
        // table has no column with that name, so a column rename must match the strings here.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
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
        val _result: MutableList<RecommendBean?> = mutableListOf()
        // `step` returns false after the last row, which ends the loop; a query with no matches
        // goes straight to returning the empty list.
        while (_stmt.step()) {
          val _item: RecommendBean
          _item = RecommendBean()
          val _tmpId: Int
          // `toInt` keeps only the low 32 bits of the stored long.
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.ID = _tmpId
          val _tmpOrderID: Int
          _tmpOrderID = _stmt.getLong(_columnIndexOfOrderID).toInt()
          _item.orderID = _tmpOrderID
          val _tmpDescribe: String
          _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
          _item.describe = _tmpDescribe
          val _tmpDescribeEn: String
          _tmpDescribeEn = _stmt.getText(_columnIndexOfDescribeEn)
          _item.describeEn = _tmpDescribeEn
          val _tmpDescribeTw: String
          _tmpDescribeTw = _stmt.getText(_columnIndexOfDescribeTw)
          _item.describeTw = _tmpDescribeTw
          val _tmpHref: String
          _tmpHref = _stmt.getText(_columnIndexOfHref)
          _item.href = _tmpHref
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          _item.icon = _tmpIcon
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTitleEn: String
          _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn)
          _item.titleEn = _tmpTitleEn
          val _tmpTitleTw: String
          _tmpTitleTw = _stmt.getText(_columnIndexOfTitleTw)
          _item.titleTw = _tmpTitleTw
          val _tmpIconRes: Int
          _tmpIconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
          _item.iconRes = _tmpIconRes
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          _item.tag = _tmpTag
          val _tmpShowHome: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfShowHome).toInt()
          // Any nonzero value counts as true, so a stored 1 gives true and a stored 0 gives false.
          _tmpShowHome = _tmp != 0
          _item.showHome = _tmpShowHome
          val _tmpShowRecommend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowRecommend).toInt()
          _tmpShowRecommend = _tmp_1 != 0
          _item.showRecommend = _tmpShowRecommend
          val _tmpMore: Int
          _tmpMore = _stmt.getLong(_columnIndexOfMore).toInt()
          _item.more = _tmpMore
          val _tmpCustomAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCustomAdd).toInt()
          _tmpCustomAdd = _tmp_2 != 0
          _item.customAdd = _tmpCustomAdd
          _result.add(_item)
        }
        _result
      } finally {
        // Closes the statement even when a column lookup or a step throws.
        _stmt.close()
      }
    }
  }

  /**
   * Reads the whole table without an ORDER BY, so rows come back in whatever order SQLite returns
   * them; it blocks the calling thread.
   */
  public override fun getAll(): List<RecommendBean?> {
    val _sql: String = "select * from recommend_tab "
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        // Uses the same column-to-property mapping as `getById`, so a change to one read loop must
        // also be made in the other.
        val _columnIndexOfId: Int = getColumnIndexOrThrow(_stmt, "ID")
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
        val _result: MutableList<RecommendBean?> = mutableListOf()
        while (_stmt.step()) {
          val _item: RecommendBean
          _item = RecommendBean()
          val _tmpId: Int
          _tmpId = _stmt.getLong(_columnIndexOfId).toInt()
          _item.ID = _tmpId
          val _tmpOrderID: Int
          _tmpOrderID = _stmt.getLong(_columnIndexOfOrderID).toInt()
          _item.orderID = _tmpOrderID
          val _tmpDescribe: String
          _tmpDescribe = _stmt.getText(_columnIndexOfDescribe)
          _item.describe = _tmpDescribe
          val _tmpDescribeEn: String
          _tmpDescribeEn = _stmt.getText(_columnIndexOfDescribeEn)
          _item.describeEn = _tmpDescribeEn
          val _tmpDescribeTw: String
          _tmpDescribeTw = _stmt.getText(_columnIndexOfDescribeTw)
          _item.describeTw = _tmpDescribeTw
          val _tmpHref: String
          _tmpHref = _stmt.getText(_columnIndexOfHref)
          _item.href = _tmpHref
          val _tmpIcon: String
          _tmpIcon = _stmt.getText(_columnIndexOfIcon)
          _item.icon = _tmpIcon
          val _tmpTitle: String
          _tmpTitle = _stmt.getText(_columnIndexOfTitle)
          _item.title = _tmpTitle
          val _tmpTitleEn: String
          _tmpTitleEn = _stmt.getText(_columnIndexOfTitleEn)
          _item.titleEn = _tmpTitleEn
          val _tmpTitleTw: String
          _tmpTitleTw = _stmt.getText(_columnIndexOfTitleTw)
          _item.titleTw = _tmpTitleTw
          val _tmpIconRes: Int
          _tmpIconRes = _stmt.getLong(_columnIndexOfIconRes).toInt()
          _item.iconRes = _tmpIconRes
          val _tmpTag: String
          _tmpTag = _stmt.getText(_columnIndexOfTag)
          _item.tag = _tmpTag
          val _tmpShowHome: Boolean
          val _tmp: Int
          _tmp = _stmt.getLong(_columnIndexOfShowHome).toInt()
          _tmpShowHome = _tmp != 0
          _item.showHome = _tmpShowHome
          val _tmpShowRecommend: Boolean
          val _tmp_1: Int
          _tmp_1 = _stmt.getLong(_columnIndexOfShowRecommend).toInt()
          _tmpShowRecommend = _tmp_1 != 0
          _item.showRecommend = _tmpShowRecommend
          val _tmpMore: Int
          _tmpMore = _stmt.getLong(_columnIndexOfMore).toInt()
          _item.more = _tmpMore
          val _tmpCustomAdd: Boolean
          val _tmp_2: Int
          _tmp_2 = _stmt.getLong(_columnIndexOfCustomAdd).toInt()
          _tmpCustomAdd = _tmp_2 != 0
          _item.customAdd = _tmpCustomAdd
          _result.add(_item)
        }
        _result
      } finally {
        _stmt.close()
      }
    }
  }

  /**
   * Runs read-only and outside a transaction, blocking the caller, and returns the number of rows
   * in `recommend_tab`.
   */
  public override fun getCount(): Int {
    val _sql: String = "SELECT COUNT(*) FROM recommend_tab"
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        val _result: Int
        // COUNT(*) always yields one row, so an empty table returns 0 through that row. The else
        // branch is only a fallback.
        if (_stmt.step()) {
          val _tmp: Int
          // Column 0 is the only column in the result.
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
  }

  /**
   * Unlike `deleteRecommend`, it reports no row count; deleting an ID that is not present changes
   * nothing.
   */
  public override suspend fun deleteById(id: Int) {
    val _sql: String = "delete from recommend_tab where ID =?"
    return performSuspending(__db, false, true) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindLong(_argIndex, id.toLong())
        // A single step runs the DELETE, and there are no result rows to read.
        _stmt.step()
      } finally {
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Returns an empty list because every column is stored as an integer or as text, so no type
     * converter is needed.
     */
    public fun getRequiredConverters(): List<KClass<out Any>> = emptyList()
  }
}
