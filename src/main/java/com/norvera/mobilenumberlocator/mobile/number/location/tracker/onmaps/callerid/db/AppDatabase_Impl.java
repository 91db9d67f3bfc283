/*
 * Concrete Room database behind AppDatabase, holding the user_number and user_flash tables.
 * createOpenHelper wraps a delegate that creates, drops, validates and opens the schema, then
 * hands that delegate to the SQLite helper factory from the configuration.
 * createInvalidationTracker watches the same two tables. Each DAO getter builds its DAO once per
 * database object and shares it afterwards. clearAllTables empties both tables in one transaction.
 */
package com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db;

import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.RoomOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

public class AppDatabase_Impl extends AppDatabase {
  /**
   * Set at most once per database object by getNumberDao; volatile so the unlocked first check in
   * that getter sees a DAO fully built by another thread.
   */
  private volatile UserNumberDao _userNumberDao;

  /**
   * Filled the same way by getFlashDao, under the same lock on this object.
   */
  private volatile UserFlashDao _userFlashDao;

  /**
   * Called by Room when the database is first opened; the returned helper runs the delegate below
   * on create, upgrade and open, and 6 is the schema version compared with the version stored in
   * the file.
   */
  @Override
  protected android.arch.persistence.db.SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The first hash string is the same literal that createAllTables() writes into room_master_table, so keep
    // the two identical.
    RoomOpenHelper _openHelper = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      // Runs when the stored version differs and no migration applies; with the destructive
      // fallback set in AppDatabase, every row in both tables is lost and createAllTables rebuilds
      // them.
      @Override
      public void dropAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `user_number`");
        _db.execSQL("DROP TABLE IF EXISTS `user_flash`");
      }

      @Override
      public void createAllTables(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_number` (`id` INTEGER NOT NULL, `number` TEXT, `timestamp` TEXT, PRIMARY KEY(`id`))");
        // id is the primary key, so this unique index on (number, id) never rejects a row on its
        // own: two rows with number "123" and ids 1 and 2 both fit.
        _db.execSQL("CREATE UNIQUE INDEX `index_user_number_number_id` ON `user_number` (`number`, `id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_flash` (`id` INTEGER NOT NULL, `number` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE UNIQUE INDEX `index_user_flash_number_id` ON `user_flash` (`number`, `id`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room reads this hash back from row 42 on later opens to tell whether the file's schema
        // matches this class.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5375eebbf613e67602dad4af9248cd29\")");
      }

      @Override
      public void onOpen(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // The handle is stored before the invalidation tracker is set up on it and before any
        // callback runs.
        AppDatabase_Impl.this.mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        // The null check covers a database built without callbacks, as AppDatabase builds it; the
        // list size is read once before looping.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Runs only when the file is newly created, after createAllTables has made both tables.
        if (AppDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = AppDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            AppDatabase_Impl.this.mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected void validateMigration(android.arch.persistence.db.SupportSQLiteDatabase _db) {
        // Builds the expected shape of each table and compares it with the open database. Any
        // change to the CREATE statements in createAllTables() must be copied here, or opening throws.
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUserNumber = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(3);
        // Column(name, type, notNull, primaryKeyPosition): true means NOT NULL and 1 marks the
        // first primary-key column, while number and timestamp below are nullable with position 0,
        // as in the CREATE statement.
        _columnsUserNumber.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserNumber.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "TEXT", false, 0));
        _columnsUserNumber.put("timestamp", new android.arch.persistence.room.util.TableInfo.Column("timestamp", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUserNumber = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUserNumber = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        // Name, uniqueness and column order must match the CREATE UNIQUE INDEX statement, or the
        // comparison below fails.
        _indicesUserNumber.add(new android.arch.persistence.room.util.TableInfo.Index("index_user_number_number_id", true, Arrays.asList("number", "id")));
        final android.arch.persistence.room.util.TableInfo _infoUserNumber = new android.arch.persistence.room.util.TableInfo("user_number", _columnsUserNumber, _foreignKeysUserNumber, _indicesUserNumber);
        // Reads the table's real columns, foreign keys and indices from the open file; any
        // difference throws with both shapes in the message.
        final android.arch.persistence.room.util.TableInfo _existingUserNumber = android.arch.persistence.room.util.TableInfo.read(_db, "user_number");
        if (! _infoUserNumber.equals(_existingUserNumber)) {
          throw new IllegalStateException("Migration didn't properly handle user_number(com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserNumber).\n"
                  + " Expected:\n" + _infoUserNumber + "\n"
                  + " Found:\n" + _existingUserNumber);
        }
        final HashMap<String, android.arch.persistence.room.util.TableInfo.Column> _columnsUserFlash = new HashMap<String, android.arch.persistence.room.util.TableInfo.Column>(2);
        _columnsUserFlash.put("id", new android.arch.persistence.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsUserFlash.put("number", new android.arch.persistence.room.util.TableInfo.Column("number", "TEXT", false, 0));
        final HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey> _foreignKeysUserFlash = new HashSet<android.arch.persistence.room.util.TableInfo.ForeignKey>(0);
        final HashSet<android.arch.persistence.room.util.TableInfo.Index> _indicesUserFlash = new HashSet<android.arch.persistence.room.util.TableInfo.Index>(1);
        _indicesUserFlash.add(new android.arch.persistence.room.util.TableInfo.Index("index_user_flash_number_id", true, Arrays.asList("number", "id")));
        final android.arch.persistence.room.util.TableInfo _infoUserFlash = new android.arch.persistence.room.util.TableInfo("user_flash", _columnsUserFlash, _foreignKeysUserFlash, _indicesUserFlash);
        final android.arch.persistence.room.util.TableInfo _existingUserFlash = android.arch.persistence.room.util.TableInfo.read(_db, "user_flash");
        if (! _infoUserFlash.equals(_existingUserFlash)) {
          throw new IllegalStateException("Migration didn't properly handle user_flash(com.norvera.mobilenumberlocator.mobile.number.location.tracker.onmaps.callerid.db.UserFlash).\n"
                  + " Expected:\n" + _infoUserFlash + "\n"
                  + " Found:\n" + _existingUserFlash);
        }
      }
    }, "5375eebbf613e67602dad4af9248cd29", "1f4eb1d7ce6e13f8d1f51a8ba88584b8");
    // The helper gets the file name from config, "user_flash" or "user_block" depending on which
    // AppDatabase accessor built it, and _openHelper as its callback, so open events reach the
    // delegate above.
    final android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = android.arch.persistence.db.SupportSQLiteOpenHelper.Configuration.builder(config.context)
        .name(config.name)
        .callback(_openHelper)
        .build();
    // The factory from the configuration builds the helper that actually opens the file.
    final android.arch.persistence.db.SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected android.arch.persistence.room.InvalidationTracker createInvalidationTracker() {
    // Names both tables created in createAllTables(), so a new table belongs in both places.
    return new android.arch.persistence.room.InvalidationTracker(this, "user_number","user_flash");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, even though AppDatabase allows queries there.
    super.assertNotMainThread();
    final android.arch.persistence.db.SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so if either throws, the transaction ends without
      // being marked successful and both tables keep their rows.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `user_number`");
      _db.execSQL("DELETE FROM `user_flash`");
      super.setTransactionSuccessful();
    } finally {
      // Runs in the finally block so the transaction is always closed, committing or rolling back.
      super.endTransaction();
      // The full WAL checkpoint copies logged pages into the main file so VACUUM can shrink it.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public UserNumberDao getNumberDao() {
    // Unlocked fast path once the DAO exists; otherwise the field is checked again under the lock,
    // so two threads racing here still build a single UserNumberDao_Impl.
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
    // Same double-checked creation as getNumberDao, guarding a different field under the same
    // lock.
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
