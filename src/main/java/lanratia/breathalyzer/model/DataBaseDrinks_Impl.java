/*
 * Concrete Room database for the Drink table. createOpenHelper builds the SQLite open helper,
 * whose delegate creates, drops and validates the schema at version 1. createInvalidationTracker
 * registers Drink for change tracking. drinkDao lazily creates one DrinkDao_Impl bound to this
 * database and reuses it. The delegate also receives the identity hashes that Room compares with
 * the row stored in room_master_table to detect a schema mismatch.
 */
package lanratia.breathalyzer.model;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class DataBaseDrinks_Impl extends DataBaseDrinks {
  /**
   * Cached DAO. It is volatile so that the unlocked first read in drinkDao sees a fully built
   * instance published by another thread.
   */
  private volatile DrinkDao _drinkDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The primary key is name, not id, so two rows cannot share a name but may share an id.
        // Every column is NOT NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Drink` (`id` INTEGER NOT NULL, `name` TEXT NOT NULL, `volume` INTEGER NOT NULL, `strength` REAL NOT NULL, `day` INTEGER NOT NULL, `hours` INTEGER NOT NULL, `minutes` INTEGER NOT NULL, `resourceImage` INTEGER NOT NULL, PRIMARY KEY(`name`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity hash in the master table so that later opens can compare it
        // with the hash given to the delegate.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '649346dd90ae71cd222ba6a9c59da6af')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `Drink`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored before the tracker is initialised and before the callbacks run, so both of them
        // work against the database this instance now holds.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected Drink schema. The last Column argument is the primary-key position:
        // 1 for name and 0 for every other column.
        final HashMap<String, TableInfo.Column> _columnsDrink = new HashMap<String, TableInfo.Column>(8);
        _columnsDrink.put("id", new TableInfo.Column("id", "INTEGER", true, 0));
        _columnsDrink.put("name", new TableInfo.Column("name", "TEXT", true, 1));
        _columnsDrink.put("volume", new TableInfo.Column("volume", "INTEGER", true, 0));
        _columnsDrink.put("strength", new TableInfo.Column("strength", "REAL", true, 0));
        _columnsDrink.put("day", new TableInfo.Column("day", "INTEGER", true, 0));
        _columnsDrink.put("hours", new TableInfo.Column("hours", "INTEGER", true, 0));
        _columnsDrink.put("minutes", new TableInfo.Column("minutes", "INTEGER", true, 0));
        _columnsDrink.put("resourceImage", new TableInfo.Column("resourceImage", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDrink = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDrink = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDrink = new TableInfo("Drink", _columnsDrink, _foreignKeysDrink, _indicesDrink);
        final TableInfo _existingDrink = TableInfo.read(_db, "Drink");
        // Any difference in columns, types, nullability or key between the expected and the actual
        // table stops opening, and the message includes both descriptions.
        if (! _infoDrink.equals(_existingDrink)) {
          throw new IllegalStateException("Migration didn't properly handle Drink(lanratia.breathalyzer.model.Drink).\n"
                  + " Expected:\n" + _infoDrink + "\n"
                  + " Found:\n" + _existingDrink);
        }
      }
    }, "649346dd90ae71cd222ba6a9c59da6af", "94a25f736452586ba19599559a5d553e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration chooses the concrete SQLite helper; this method supplies
    // only the name and the callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Drink is the only observed table, and there are no shadow tables or views to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Drink");
  }

  @Override
  public void clearAllTables() {
    // Fails fast when called on the main thread, before any database work starts.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Drink`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run in finally even when the delete failed. VACUUM is skipped
      // while an outer transaction is still open, because SQLite refuses VACUUM inside a
      // transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public DrinkDao drinkDao() {
    // Double-checked locking. The first check avoids the lock once the DAO exists; the second
    // check, under the lock, stops two threads from each constructing one.
    if (_drinkDao != null) {
      return _drinkDao;
    } else {
      synchronized(this) {
        if(_drinkDao == null) {
          _drinkDao = new DrinkDao_Impl(this);
        }
        return _drinkDao;
      }
    }
  }
}
