package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.b.b.b_2;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserNumberDao_Impl implements UserNumberDao {
  private final android.arch.b.b.f __db;

  private final android.arch.b.b.c __insertionAdapterOfUserNumber;

  private final b_2 __deletionAdapterOfUserNumber;

  private final j __preparedStmtOfDeleteByNumber;

  public UserNumberDao_Impl(android.arch.b.b.f __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserNumber = new android.arch.b.b.c<UserNumber>(__db) {
      @Override
      public String a() {
        // OR REPLACE overwrites the row with the same id. Two new UserNumber objects both have id
        // 0, so inserting them in turn leaves one row holding the second object's values.
        return "INSERT OR REPLACE INTO `user_number`(`id`,`number`,`timestamp`) VALUES (?,?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, UserNumber value) {
        stmt.a(1, value.id);
        if (value.number == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.number);
        }
        // timestamp is stored as the given text, and no format is checked here.
        if (value.timestamp == null) {
          stmt.a(3);
        } else {
          stmt.a(3, value.timestamp);
        }
      }
    };
    this.__deletionAdapterOfUserNumber = new b_2<UserNumber>(__db) {
      @Override
      public String a() {
        // Matches on id alone; the number and timestamp of the passed object are ignored.
        return "DELETE FROM `user_number` WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, UserNumber value) {
        stmt.a(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByNumber = new j(__db) {
      @Override
      public String a() {
        // This uses LIKE, not =, so '%' and '_' act as wildcards and ASCII case is ignored. For
        // example, "555%" removes every number starting with 555.
        final String _query = "delete from user_number where number like ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserNumber data) {
    __db.f();
    try {
      __insertionAdapterOfUserNumber.a(data);
      __db.h();
    } finally {
      __db.g();
    }
  }

  /**
   * Removes whatever row has data.id, even if its number differs from data.number. An id with no
   * row deletes nothing.
   */
  @Override
  public void delete(final UserNumber data) {
    __db.f();
    try {
      __deletionAdapterOfUserNumber.a(data);
      __db.h();
    } finally {
      __db.g();
    }
  }

  @Override
  public int deleteByNumber(final String number) {
    final android.arch.b.a.f _stmt = __preparedStmtOfDeleteByNumber.c();
    __db.f();
    try {
      int _argIndex = 1;
      // With a null argument the LIKE test yields NULL, so no row is deleted.
      if (number == null) {
        _stmt.a(_argIndex);
      } else {
        _stmt.a(_argIndex, number);
      }
      final int _result = _stmt.a();
      __db.h();
      return _result;
    } finally {
      // Both cleanup steps are in finally, so they run even when binding or executing throws.
      __db.g();
      __preparedStmtOfDeleteByNumber.a(_stmt);
    }
  }

  @Override
  public List<UserNumber> getAll() {
    final String _sql = "select * from user_number";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      // Columns are looked up by name, so column order does not matter, and a missing column
      // throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
      final List<UserNumber> _result = new ArrayList<UserNumber>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserNumber _item;
        _item = new UserNumber();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.number = _cursor.getString(_cursorIndexOfNumber);
        _item.timestamp = _cursor.getString(_cursorIndexOfTimestamp);
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      _cursor.close();
      _statement.b();
    }
  }
}
