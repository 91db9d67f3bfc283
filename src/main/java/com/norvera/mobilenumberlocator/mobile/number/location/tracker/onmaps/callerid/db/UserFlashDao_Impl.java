/*
 * Implements UserFlashDao over a RoomDatabase, with its SQL statements set up once in the
 * constructor and reused. Each write runs inside its own beginTransaction and endTransaction pair,
 * so a failure rolls the write back. getAll maps every user_flash row into a new UserFlash.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserFlashDao_Impl implements UserFlashDao {
  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfUserFlash;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserFlash;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNumber;

  public UserFlashDao_Impl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserFlash = new android.arch.persistence.room.EntityInsertionAdapter<UserFlash>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite that row; id is a plain long,
        // so a UserFlash left at its default 0 replaces any row with id 0, and repeated inserts of
        // such objects keep only the last.
        return "INSERT OR REPLACE INTO `user_flash`(`id`,`number`) VALUES (?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserFlash value) {
        stmt.bindLong(1, value.id);
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
      }
    };
    this.__deletionAdapterOfUserFlash = new EntityDeletionOrUpdateAdapter<UserFlash>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `user_flash` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserFlash value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards and ignores ASCII case, so "12%"
        // deletes every number starting with 12.
        final String _query = "delete from user_flash where number like ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserFlash data) {
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserFlash.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int deleteByNumber(final String number) {
    final android.arch.persistence.db.SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByNumber.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null number binds NULL, and number LIKE NULL is never true, so the call deletes nothing
      // and returns 0.
      if (number == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, number);
      }
      // The result is the count of rows deleted, returned only after the transaction is marked
      // successful.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is released only after the transaction ends, so a later call can
      // reuse it.
      __preparedStmtOfDeleteByNumber.release(_stmt);
    }
  }

  @Override
  public List<UserFlash> getAll() {
    final String _sql = "select * from user_flash";
    // Pooled query with zero bind arguments; the finally block releases it after closing the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      // An empty table yields an empty list, never null; getCount only presizes the list.
      final List<UserFlash> _result = new ArrayList<UserFlash>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserFlash _item;
        _item = new UserFlash();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        // May be null, since the number column is nullable.
        _item.number = _cursor.getString(_cursorIndexOfNumber);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
