/*
 * Implements DrinkDao against a RoomDatabase. The constructor builds three statement adapters
 * once, and each binds a Drink's fields into a prepared INSERT, DELETE or UPDATE. Each write
 * method wraps its adapter call in a transaction. The three read methods run SQL through
 * DBUtil.query, find column positions by name and copy each row into a new Drink through its
 * setters. Delete and update match rows by name, the table's primary key, while getById matches
 * the id column. Every read closes its cursor and releases its pooled statement in a finally
 * block.
 */
package lanratia.breathalyzer.model;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unchecked")
public final class DrinkDao_Impl implements DrinkDao {
  /**
   * Shared database handle; it drives the transactions for writes and the queries for reads.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDrink;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDrink;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDrink;

  public DrinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDrink = new EntityInsertionAdapter<Drink>(__db) {
      @Override
      public String createQuery() {
        // Because of OR ABORT, inserting a name that already exists fails with a constraint error,
        // and insert's transaction then rolls back.
        return "INSERT OR ABORT INTO `Drink`(`id`,`name`,`volume`,`strength`,`day`,`hours`,`minutes`,`resourceImage`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Drink value) {
        // Parameter positions 1 to 8 follow the column order listed in the INSERT.
        stmt.bindLong(1, value.getId());
        // A null name is bound as SQL NULL, which the NOT NULL name column rejects when the
        // statement runs.
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getVolume());
        stmt.bindDouble(4, value.getStrength());
        stmt.bindLong(5, value.getDay());
        stmt.bindLong(6, value.getHours());
        stmt.bindLong(7, value.getMinutes());
        stmt.bindLong(8, value.getResourceImage());
      }
    };
    this.__deletionAdapterOfDrink = new EntityDeletionOrUpdateAdapter<Drink>(__db) {
      @Override
      public String createQuery() {
        // Only the name locates the row, so the other fields of the given Drink play no part.
        return "DELETE FROM `Drink` WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Drink value) {
        if (value.getName() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getName());
        }
      }
    };
    this.__updateAdapterOfDrink = new EntityDeletionOrUpdateAdapter<Drink>(__db) {
      @Override
      public String createQuery() {
        // Position 9 binds the same getName() value as position 2, so the row changed is the one
        // already stored under that name. A Drink whose name matches no row changes nothing.
        return "UPDATE OR ABORT `Drink` SET `id` = ?,`name` = ?,`volume` = ?,`strength` = ?,`day` = ?,`hours` = ?,`minutes` = ?,`resourceImage` = ? WHERE `name` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Drink value) {
        stmt.bindLong(1, value.getId());
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        stmt.bindLong(3, value.getVolume());
        stmt.bindDouble(4, value.getStrength());
        stmt.bindLong(5, value.getDay());
        stmt.bindLong(6, value.getHours());
        stmt.bindLong(7, value.getMinutes());
        stmt.bindLong(8, value.getResourceImage());
        if (value.getName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getName());
        }
      }
    };
  }

  @Override
  public void insert(final Drink drink) {
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only if the adapter returns normally. Otherwise
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDrink.insert(drink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Drink drink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting a name that is not stored changes no rows.
      __deletionAdapterOfDrink.handle(drink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final Drink drink) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfDrink.handle(drink);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Drink> getAll() {
    // The lower-case drink still finds the Drink table, because SQLite table names are
    // case-insensitive.
    final String _sql = "SELECT * FROM drink";
    // Takes a pooled statement with no arguments. It must be released in finally to return it to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // rather than letting the loop read the wrong data.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final int _cursorIndexOfResourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceImage");
      // The capacity is preset to the row count. An empty table gives an empty list, not null.
      final List<Drink> _result = new ArrayList<Drink>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Drink _item;
        _item = new Drink();
        _item.setId(_cursor.getInt(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setVolume(_cursor.getInt(_cursorIndexOfVolume));
        _item.setStrength(_cursor.getDouble(_cursorIndexOfStrength));
        _item.setDay(_cursor.getInt(_cursorIndexOfDay));
        _item.setHours(_cursor.getInt(_cursorIndexOfHours));
        _item.setMinutes(_cursor.getInt(_cursorIndexOfMinutes));
        _item.setResourceImage(_cursor.getInt(_cursorIndexOfResourceImage));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if a getter threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Drink getByName(final String name) {
    final String _sql = "SELECT * FROM drink WHERE name = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQL parameter positions start at 1.
    int _argIndex = 1;
    if (name == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, name);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final int _cursorIndexOfResourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceImage");
      final Drink _result;
      // Only the first row is read. Because name is the primary key, at most one row can match.
      if(_cursor.moveToFirst()) {
        _result = new Drink();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setVolume(_cursor.getInt(_cursorIndexOfVolume));
        _result.setStrength(_cursor.getDouble(_cursorIndexOfStrength));
        _result.setDay(_cursor.getInt(_cursorIndexOfDay));
        _result.setHours(_cursor.getInt(_cursorIndexOfHours));
        _result.setMinutes(_cursor.getInt(_cursorIndexOfMinutes));
        _result.setResourceImage(_cursor.getInt(_cursorIndexOfResourceImage));
      } else {
        // With no matching row the result is null, so callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Drink getById(final int id) {
    final String _sql = "SELECT * FROM drink WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "volume");
      final int _cursorIndexOfStrength = CursorUtil.getColumnIndexOrThrow(_cursor, "strength");
      final int _cursorIndexOfDay = CursorUtil.getColumnIndexOrThrow(_cursor, "day");
      final int _cursorIndexOfHours = CursorUtil.getColumnIndexOrThrow(_cursor, "hours");
      final int _cursorIndexOfMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "minutes");
      final int _cursorIndexOfResourceImage = CursorUtil.getColumnIndexOrThrow(_cursor, "resourceImage");
      final Drink _result;
      // id is not a key in the schema, so several rows may match. Only the first row the cursor
      // returns is used, and no match gives null.
      if(_cursor.moveToFirst()) {
        _result = new Drink();
        _result.setId(_cursor.getInt(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setVolume(_cursor.getInt(_cursorIndexOfVolume));
        _result.setStrength(_cursor.getDouble(_cursorIndexOfStrength));
        _result.setDay(_cursor.getInt(_cursorIndexOfDay));
        _result.setHours(_cursor.getInt(_cursorIndexOfHours));
        _result.setMinutes(_cursor.getInt(_cursorIndexOfMinutes));
        _result.setResourceImage(_cursor.getInt(_cursorIndexOfResourceImage));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
