package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.b.b.a_2;
import android.arch.b.b.h;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  private volatile UserNumberDao _userNumberDao;

  private volatile UserFlashDao _userFlashDao;

  @Override
  protected android.arch.b.a.c b(a_2 config) {
    // The first hash string is the same literal that b() writes into room_master_table, so keep
    // the two identical.
    h _openHelper = new h(config, new h.a(6) {
      @Override
      public void a(android.arch.b.a.b _db) {
        // Both tables are dropped, so every row in them is lost.
        _db.c("DROP TABLE IF EXISTS `user_number`");
        _db.c("DROP TABLE IF EXISTS `user_flash`");
      }

      @Override
      public void b(android.arch.b.a.b _db) {
        // id is the NOT NULL primary key, while number and timestamp accept NULL.
        _db.c("CREATE TABLE IF NOT EXISTS `user_number` (`id` INTEGER NOT NULL, `number` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))");
        // id alone is already unique, so this index never rejects a repeated number, and one
        // number can sit under many ids.
        _db.c("CREATE UNIQUE INDEX `index_user_number_number_id` ON `user_number` (`number`, `id`)");
        _db.c("CREATE TABLE IF NOT EXISTS `user_flash` (`id` INTEGER NOT NULL, `number` TEXT, PRIMARY KEY(`id`))");
        _db.c("CREATE UNIQUE INDEX `index_user_flash_number_id` ON `user_flash` (`number`, `id`)");
        _db.c("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.c("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5375eebbf613e67602dad4af9248cd29\")");
      }

      @Override
      public void c(android.arch.b.a.b _db) {
        AppDatabase_Impl.this.a_4 = _db;
        AppDatabase_Impl.this.a(_db);
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c_3.get(_i).b(_db);
          }
        }
      }

      @Override
      protected void d(android.arch.b.a.b _db) {
        if (AppDatabase_Impl.this.c_3 != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.c_3.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.c_3.get(_i).a(_db);
          }
        }
      }

      @Override
      protected void e(android.arch.b.a.b _db) {
        // Builds the expected shape of each table and compares it with the open database. Any
        // change to the CREATE statements in b() must be copied here, or opening throws.
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsUserNumber = new HashMap<String, android.arch.b.b.b.a.a_2>(3);
        // These entries mirror the CREATE TABLE columns: id is the only NOT NULL and key column.
        _columnsUserNumber.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsUserNumber.put("number", new android.arch.b.b.b.a.a_2("number", "TEXT", false, 0));
        _columnsUserNumber.put("timestamp", new android.arch.b.b.b.a.a_2("timestamp", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysUserNumber = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesUserNumber = new HashSet<android.arch.b.b.b.a.d>(1);
        _indicesUserNumber.add(new android.arch.b.b.b.a.d("index_user_number_number_id", true, Arrays.asList("number", "id")));
        final android.arch.b.b.b.a _infoUserNumber = new android.arch.b.b.b.a("user_number", _columnsUserNumber, _foreignKeysUserNumber, _indicesUserNumber);
        final android.arch.b.b.b.a _existingUserNumber = android.arch.b.b.b.a.a(_db, "user_number");
        // A mismatch throws IllegalStateException with both the expected and the found table
        // shapes in the message.
        if (! _infoUserNumber.equals(_existingUserNumber)) {
          throw new IllegalStateException("Migration didn't properly handle user_number(com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserNumber).\n"
                  + " Expected:\n" + _infoUserNumber + "\n"
                  + " Found:\n" + _existingUserNumber);
        }
        final HashMap<String, android.arch.b.b.b.a.a_2> _columnsUserFlash = new HashMap<String, android.arch.b.b.b.a.a_2>(2);
        _columnsUserFlash.put("id", new android.arch.b.b.b.a.a_2("id", "INTEGER", true, 1));
        _columnsUserFlash.put("number", new android.arch.b.b.b.a.a_2("number", "TEXT", false, 0));
        final HashSet<android.arch.b.b.b.a.b> _foreignKeysUserFlash = new HashSet<android.arch.b.b.b.a.b>(0);
        final HashSet<android.arch.b.b.b.a.d> _indicesUserFlash = new HashSet<android.arch.b.b.b.a.d>(1);
        _indicesUserFlash.add(new android.arch.b.b.b.a.d("index_user_flash_number_id", true, Arrays.asList("number", "id")));
        final android.arch.b.b.b.a _infoUserFlash = new android.arch.b.b.b.a("user_flash", _columnsUserFlash, _foreignKeysUserFlash, _indicesUserFlash);
        final android.arch.b.b.b.a _existingUserFlash = android.arch.b.b.b.a.a(_db, "user_flash");
        if (! _infoUserFlash.equals(_existingUserFlash)) {
          throw new IllegalStateException("Migration didn't properly handle user_flash(com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserFlash).\n"
                  + " Expected:\n" + _infoUserFlash + "\n"
                  + " Found:\n" + _existingUserFlash);
        }
      }
    }, "5375eebbf613e67602dad4af9248cd29", "1f4eb1d7ce6e13f8d1f51a8ba88584b8");
    final android.arch.b.a.c.b _sqliteConfig = android.arch.b.a.c.b.a(config.b)
        .a(config.c)
        .a(_openHelper)
        .a();
    final android.arch.b.a.c _helper = config.a.a(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.b.b.d c() {
    // Names both tables created in b(), so a new table belongs in both places.
    return new android.arch.b.b.d(this, "user_number","user_flash");
  }

  @Override
  public UserNumberDao getNumberDao() {
    // Double-checked: the volatile field lets the unlocked read see a fully built DAO, and the
    // lock ensures only one is created per database object.
    if (_userNumberDao != null) {
      return _userNumberDao;
    } else {
      synchronized(this) {
        if(_userNumberDao == null) {
          _userNumberDao = new UserNumberDao_Impl(this);
        }
        return _userNumberDao;
      }
    }
  }

  @Override
  public UserFlashDao getFlashDao() {
    if (_userFlashDao != null) {
      return _userFlashDao;
    } else {
      synchronized(this) {
        if(_userFlashDao == null) {
          _userFlashDao = new UserFlashDao_Impl(this);
        }
        return _userFlashDao;
      }
    }
  }
}
