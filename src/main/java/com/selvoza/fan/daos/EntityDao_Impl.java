/*
 * Keeps a list of entities in one SQLite table and returns it in a stable order. insertAll writes
 * a whole batch through one reusable insert, deleteAll clears the table through one reusable
 * DELETE, and getAll reads every row back onto Entity objects through their public fields, sorted
 * by the position column. Each write runs in its own transaction, so clearing and then saving a
 * list are two separate commits, and a failure between them leaves the table empty. Every call
 * blocks the calling thread until SQLite answers.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.models.Entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of EntityDao: the favorite entities that FavoritesController keeps, in the
 * order of their position column.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDao_Impl implements EntityDao {
  // The Room database passed in at construction; every statement and transaction below runs on it.
  private final RoomDatabase __db;

  // Binds the thirteen columns of an Entity in the order written in the INSERT text; that list and
  // the bind indexes must change together.
  private final EntityInsertionAdapter<Entity> __insertionAdapterOfEntity;

  // One DELETE compiled once and reused; each deleteAll acquires it and hands it back afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EntityDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEntity = new EntityInsertionAdapter<Entity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: an entity that clashes with a stored key overwrites the old row instead of
        // failing the batch.
        return "INSERT OR REPLACE INTO `Entity` (`id`,`version`,`sourceSystem`,`sourceId`,`sourceUUID`,`instanceId`,`accountId`,`accountName`,`name`,`image`,`location`,`isFavorite`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Entity value) {
        // Each nullable text field is stored as SQL NULL when null, and getAll turns NULL back
        // into null.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // version, sourceId and position are bound as longs and read back with getInt in getAll.
        stmt.bindLong(2, value.version);
        if (value.sourceSystem == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sourceSystem);
        }
        stmt.bindLong(4, value.sourceId);
        if (value.sourceUUID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.sourceUUID);
        }
        if (value.instanceId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.instanceId);
        }
        if (value.accountId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.accountId);
        }
        if (value.accountName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.accountName);
        }
        if (value.name == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.name);
        }
        if (value.image == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.image);
        }
        if (value.location == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.location);
        }
        // isFavorite is stored as 1 or 0 and read back as true for any non-zero value.
        final int _tmp = value.isFavorite ? 1 : 0;
        stmt.bindLong(12, _tmp);
        stmt.bindLong(13, value.position);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM entity";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Entity... entities) {
    // Room refuses this blocking call when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole array goes in one transaction: if any row fails, setTransactionSuccessful is
      // skipped and endTransaction rolls back all of them; an empty array writes no rows.
      __insertionAdapterOfEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Taken before the transaction and released in finally, so the shared statement is handed back
    // even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every entity row is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  /**
   * Ordered by position, which FavoritesController renumbers from 1 before each save, so
   * the saved order comes back.
   */
  @Override
  public List<Entity> getAll() {
    // Rows with the same position come back in no defined order among themselves.
    final String _sql = "SELECT * FROM entity ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first (false) and has no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column's index is looked up by name once, before the loop, so the order of SELECT *
      // does not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfSourceSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSystem");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfAccountName = CursorUtil.getColumnIndexOrThrow(_cursor, "accountName");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfLocation = CursorUtil.getColumnIndexOrThrow(_cursor, "location");
      final int _cursorIndexOfIsFavorite = CursorUtil.getColumnIndexOrThrow(_cursor, "isFavorite");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      // With no rows the loop is skipped and an empty list, never null, is returned.
      final List<Entity> _result = new ArrayList<Entity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Entity _item;
        // Built with the no-argument constructor and then filled through its public fields, one
        // column at a time.
        _item = new Entity();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        _item.version = _cursor.getInt(_cursorIndexOfVersion);
        if (_cursor.isNull(_cursorIndexOfSourceSystem)) {
          _item.sourceSystem = null;
        } else {
          _item.sourceSystem = _cursor.getString(_cursorIndexOfSourceSystem);
        }
        _item.sourceId = _cursor.getInt(_cursorIndexOfSourceId);
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item.sourceUUID = null;
        } else {
          _item.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item.instanceId = null;
        } else {
          _item.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item.accountId = null;
        } else {
          _item.accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountName)) {
          _item.accountName = null;
        } else {
          _item.accountName = _cursor.getString(_cursorIndexOfAccountName);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfLocation)) {
          _item.location = null;
        } else {
          _item.location = _cursor.getString(_cursorIndexOfLocation);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFavorite);
        _item.isFavorite = _tmp != 0;
        _item.position = _cursor.getInt(_cursorIndexOfPosition);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closed and released in finally, so the cursor and the pooled query are freed even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is a string, a number or a flag, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
