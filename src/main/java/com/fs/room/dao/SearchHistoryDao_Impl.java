/*
 * Stores and reads SearchHistoryBean records in search_history through a RoomDatabase, with every
 * call blocking the caller's thread. The constructor prepares an upsert adapter and one delete-all
 * statement. clearAllSearchHistory and deleteSearchAll both use that statement. The two read
 * queries map rows back to beans the same way and return at most the five entries with the newest
 * searchTime. Each method first checks that it is not running inside a suspending transaction, and
 * each write runs in its own transaction so a failure rolls back.
 */
package com.fs.room.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.fs.room.entry.SearchHistoryBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  public final RoomDatabase __db;

  /**
   * Upsert binder for the four columns; as in the SQL, an id of 0 is sent as NULL through nullif,
   * so the row is not stored under id 0.
   */
  public final EntityInsertionAdapter<SearchHistoryBean> __insertionAdapterOfSearchHistoryBean;

  /**
   * Shared by clearAllSearchHistory and deleteSearchAll, so both have the same effect on the
   * table.
   */
  public final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryBean = new EntityInsertionAdapter<SearchHistoryBean>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `search_history` (`id`,`searchTime`,`searchContent`,`searchBrowser`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryBean value) {
        stmt.bindLong(1, value.getId());
        // searchTime is bound as a long and read back with getLong, so values beyond the int range
        // survive the round trip.
        stmt.bindLong(2, value.getSearchTime());
        if (value.getSearchContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSearchContent());
        }
        if (value.getSearchBrowser() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchBrowser());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from search_history";
        return _query;
      }
    };
  }

  @Override
  public List<SearchHistoryBean> getSearchHistory() {
    // Sorted newest first by searchTime and capped at five rows; if fewer are stored, all of them
    // come back.
    final String _sql = "select * from search_history order by searchTime desc limit 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
      final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
      final int _cursorIndexOfSearchBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "searchBrowser");
      // The column lookup throws if a column is missing, and an empty table gives an empty list,
      // never null.
      final List<SearchHistoryBean> _result = new ArrayList<SearchHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryBean _item;
        _item = new SearchHistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSearchTime;
        _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
        _item.setSearchTime(_tmpSearchTime);
        final String _tmpSearchContent;
        // A stored NULL maps back to a null field, mirroring the null check in bind.
        if (_cursor.isNull(_cursorIndexOfSearchContent)) {
          _tmpSearchContent = null;
        } else {
          _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
        }
        _item.setSearchContent(_tmpSearchContent);
        final String _tmpSearchBrowser;
        if (_cursor.isNull(_cursorIndexOfSearchBrowser)) {
          _tmpSearchBrowser = null;
        } else {
          _tmpSearchBrowser = _cursor.getString(_cursorIndexOfSearchBrowser);
        }
        _item.setSearchBrowser(_tmpSearchBrowser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SearchHistoryBean> getSearchHistoryByContent(final String searchStr) {
    // Substring match: the argument is wrapped in % on both sides, so 'cat' matches 'concatenate',
    // and any % or _ inside searchStr also acts as a wildcard. A null argument makes LIKE yield
    // NULL, so no row matches.
    final String _sql = "select * from search_history where searchContent like '%'||?||'%' order by searchTime desc limit 5";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (searchStr == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, searchStr);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor and the query are released in finally on every path.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSearchTime = CursorUtil.getColumnIndexOrThrow(_cursor, "searchTime");
      final int _cursorIndexOfSearchContent = CursorUtil.getColumnIndexOrThrow(_cursor, "searchContent");
      final int _cursorIndexOfSearchBrowser = CursorUtil.getColumnIndexOrThrow(_cursor, "searchBrowser");
      final List<SearchHistoryBean> _result = new ArrayList<SearchHistoryBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryBean _item;
        _item = new SearchHistoryBean();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpSearchTime;
        _tmpSearchTime = _cursor.getLong(_cursorIndexOfSearchTime);
        _item.setSearchTime(_tmpSearchTime);
        final String _tmpSearchContent;
        if (_cursor.isNull(_cursorIndexOfSearchContent)) {
          _tmpSearchContent = null;
        } else {
          _tmpSearchContent = _cursor.getString(_cursorIndexOfSearchContent);
        }
        _item.setSearchContent(_tmpSearchContent);
        final String _tmpSearchBrowser;
        if (_cursor.isNull(_cursorIndexOfSearchBrowser)) {
          _tmpSearchBrowser = null;
        } else {
          _tmpSearchBrowser = _cursor.getString(_cursorIndexOfSearchBrowser);
        }
        _item.setSearchBrowser(_tmpSearchBrowser);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insertSearchHistory(final SearchHistoryBean bookMark) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With INSERT OR REPLACE, a bean whose non-zero id already exists overwrites that row
      // instead of adding a second one.
      __insertionAdapterOfSearchHistoryBean.insert(bookMark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clearAllSearchHistory() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired, run inside a transaction, then released after endTransaction,
    // which hands it back to the next caller even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void deleteSearchAll() {
    __db.assertNotSuspendingTransaction();
    // Runs exactly the same steps against the same statement as clearAllSearchHistory.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * No type converters are needed, because every column is an int, a long or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
