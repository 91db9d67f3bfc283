package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.b.b.b_2;
import android.arch.b.b.i;
import android.arch.b.b.j;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class UserFlashDao_Impl implements UserFlashDao {
  private final android.arch.b.b.f __db;

  private final android.arch.b.b.c __insertionAdapterOfUserFlash;

  private final b_2 __deletionAdapterOfUserFlash;

  private final j __preparedStmtOfDeleteByNumber;

  public UserFlashDao_Impl(android.arch.b.b.f __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserFlash = new android.arch.b.b.c<UserFlash>(__db) {
      @Override
      public String a() {
        // OR REPLACE overwrites a row with the same id instead of rejecting it. Two new UserFlash
        // objects both have id 0, so inserting them in turn leaves one row holding the second
        // number.
        return "INSERT OR REPLACE INTO `user_flash`(`id`,`number`) VALUES (?,?)";
      }

      @Override
      public void a(android.arch.b.a.f stmt, UserFlash value) {
        stmt.a(1, value.id);
        // number is nullable in the schema, so null is bound apart from a string value.
        if (value.number == null) {
          stmt.a(2);
        } else {
          stmt.a(2, value.number);
        }
      }
    };
    this.__deletionAdapterOfUserFlash = new b_2<UserFlash>(__db) {
      @Override
      public String a() {
        return "DELETE FROM `user_flash` WHERE `id` = ?";
      }

      @Override
      public void a(android.arch.b.a.f stmt, UserFlash value) {
        stmt.a(1, value.id);
      }
    };
    this.__preparedStmtOfDeleteByNumber = new j(__db) {
      @Override
      public String a() {
        // This uses LIKE, not =, so '%' and '_' in the argument are wildcards and ASCII case is
        // ignored. For example, "555%" removes every number starting with 555.
        final String _query = "delete from user_flash where number like ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UserFlash data) {
    __db.f();
    try {
      __insertionAdapterOfUserFlash.a(data);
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
      // Both cleanup steps are in finally, so they run even if binding or executing throws.
      __db.g();
      __preparedStmtOfDeleteByNumber.a(_stmt);
    }
  }

  @Override
  public List<UserFlash> getAll() {
    final String _sql = "select * from user_flash";
    final i _statement = i.a(_sql, 0);
    final Cursor _cursor = __db.a(_statement);
    try {
      // Columns are found by name, so the column order of select * does not matter, and a missing
      // column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
      final List<UserFlash> _result = new ArrayList<UserFlash>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserFlash _item;
        _item = new UserFlash();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.number = _cursor.getString(_cursorIndexOfNumber);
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
