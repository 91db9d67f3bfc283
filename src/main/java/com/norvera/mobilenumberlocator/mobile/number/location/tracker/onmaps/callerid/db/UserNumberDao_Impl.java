/*
 * Implements UserNumberDao over a RoomDatabase, with its SQL statements set up once in the
 * constructor and reused. Each write runs inside its own transaction: setTransactionSuccessful is
 * reached only when the write does not throw, and endTransaction in finally commits or rolls back.
 * getAll copies every user_number row into a new UserNumber.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserNumberDao_Impl implements UserNumberDao {
  private final android.arch.persistence.room.RoomDatabase __db;

  private final android.arch.persistence.room.EntityInsertionAdapter __insertionAdapterOfUserNumber;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserNumber;

  private final SharedSQLiteStatement __preparedStmtOfDeleteByNumber;

  public UserNumberDao_Impl(android.arch.persistence.room.RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserNumber = new android.arch.persistence.room.EntityInsertionAdapter<UserNumber>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes an insert with an existing id overwrite the whole row; a UserNumber
        // left at id 0 replaces any row with id 0, so two such inserts leave one row.
        return "INSERT OR REPLACE INTO `user_number`(`id`,`number`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserNumber value) {
        stmt.bindLong(1, value.id);
        // Null number or timestamp fields are bound as SQL NULL, which both nullable columns
        // accept.
        if (value.number == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.number);
        }
        if (value.timestamp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.timestamp);
        }
      }
    };
    this.__deletionAdapterOfUserNumber = new EntityDeletionOrUpdateAdapter<UserNumber>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by id alone.
        return "DELETE FROM `user_number` WHERE `id` = ?";
      }

      @Override
      public void bind(android.arch.persistence.db.SupportSQLiteStatement stmt, UserNumber value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByNumber = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // LIKE treats % and _ in the argument as wildcards and ignores ASCII case, so "%99"
        // deletes every number ending in 99.
        final String _query = "delete from user_number where number like ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserNumber data) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserNumber.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UserNumber data) {
    __db.beginTransaction();
    try {
      // Only data.id is bound: number and timestamp are ignored, and an id with no row removes
      // nothing without error.
      __deletionAdapterOfUserNumber.handle(data);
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
      // A null number binds NULL, and number LIKE NULL is never true, so nothing is deleted and 0
      // is returned.
      if (number == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, number);
      }
      // The result is the count of rows deleted.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The shared statement is released after the transaction ends so a later call can reuse it.
      __preparedStmtOfDeleteByNumber.release(_stmt);
    }
  }

  @Override
  public List<UserNumber> getAll() {
    final String _sql = "select * from user_number";
    // Pooled query with no bind arguments; it is released in finally, after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Each lookup throws if the column is absent, before any row is read.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      // An empty table gives an empty list, never null; getCount only sizes the list.
      final List<UserNumber> _result = new ArrayList<UserNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNumber _item;
        _item = new UserNumber();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.number = _cursor.getString(_cursorIndexOfNumber);
        // number and timestamp come back null where the stored value is NULL.
        _item.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
