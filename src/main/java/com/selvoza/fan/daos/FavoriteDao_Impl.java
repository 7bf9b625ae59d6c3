/*
 * Keeps favorites in one SQLite table. insert and insertAll share one insert that overwrites a row
 * clashing on a key, while deleteById and deleteAll remove one row or all of them through reusable
 * DELETE statements. getAll reads the rows back sorted by position and passes the text columns to
 * Favorite's constructor in that constructor's own argument order. Each write runs in its own
 * transaction and blocks the calling thread until SQLite answers.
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

import com.selvoza.fan.models.Favorite;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of FavoriteDao. Favorite has no empty constructor, so rows are read through
 * its seven-argument constructor and position is set afterwards.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // The Room database passed in at construction; all statements and transactions below run on it.
  private final RoomDatabase __db;

  // Shared by insert and insertAll; binds the eight columns in the order of the INSERT text, so
  // that list and the bind indexes must change together.
  private final EntityInsertionAdapter<Favorite> __insertionAdapterOfFavorite;

  // Compiled once and reused; deleteById binds a new id into it on each call.
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavorite = new EntityInsertionAdapter<Favorite>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: a favorite whose key is already stored replaces the old row, position
        // included.
        return "INSERT OR REPLACE INTO `Favorite` (`id`,`name`,`address`,`logoUrl`,`embedUrl`,`position`,`source`,`instanceId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Favorite value) {
        // Null text fields become SQL NULL and come back as null from getAll.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.name == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.name);
        }
        if (value.address == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.address);
        }
        if (value.logoUrl == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.logoUrl);
        }
        if (value.embedUrl == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.embedUrl);
        }
        // position is always bound as a number and read back with getInt.
        stmt.bindLong(6, value.position);
        if (value.source == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.source);
        }
        if (value.instanceId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.instanceId);
        }
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Favorite favorite) {
    // Room refuses this blocking call when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A failing bind or insert skips setTransactionSuccessful, so endTransaction rolls the write
      // back.
      __insertionAdapterOfFavorite.insert(favorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Favorite... favorites) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All favorites go in one transaction, so a failure part way through saves none of them; an
      // empty array writes no rows.
      __insertionAdapterOfFavorite.insert(favorites);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL matches no row, so nothing is deleted; an id that is not
    // stored likewise deletes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The id is bound before the transaction opens; release in finally hands the statement back
    // even if the delete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: every favorite is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<Favorite> getAll() {
    // Favorites with the same position come back in no defined order among themselves.
    final String _sql = "SELECT * FROM favorite ORDER BY position";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory first (false) and has no cancellation signal (null).
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by name once, before the loop, so the column order of SELECT * does
      // not matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLogoUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "logoUrl");
      final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "embedUrl");
      final int _cursorIndexOfPosition = CursorUtil.getColumnIndexOrThrow(_cursor, "position");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      // With no rows the loop is skipped and an empty list, never null, is returned.
      final List<Favorite> _result = new ArrayList<Favorite>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Favorite _item;
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        final String _tmpName;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        final String _tmpAddress;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _tmpAddress = null;
        } else {
          _tmpAddress = _cursor.getString(_cursorIndexOfAddress);
        }
        final String _tmpLogoUrl;
        if (_cursor.isNull(_cursorIndexOfLogoUrl)) {
          _tmpLogoUrl = null;
        } else {
          _tmpLogoUrl = _cursor.getString(_cursorIndexOfLogoUrl);
        }
        final String _tmpEmbedUrl;
        if (_cursor.isNull(_cursorIndexOfEmbedUrl)) {
          _tmpEmbedUrl = null;
        } else {
          _tmpEmbedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
        }
        final String _tmpSource;
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _tmpSource = null;
        } else {
          _tmpSource = _cursor.getString(_cursorIndexOfSource);
        }
        final String _tmpInstanceId;
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _tmpInstanceId = null;
        } else {
          _tmpInstanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        // The constructor takes id, instanceId, source, then name, address, logoUrl and embedUrl,
        // which is not the column order; all are Strings, so swapped arguments would still compile
        // and silently put values in the wrong fields.
        _item = new Favorite(_tmpId,_tmpInstanceId,_tmpSource,_tmpName,_tmpAddress,_tmpLogoUrl,_tmpEmbedUrl);
        // position is not a constructor argument, so it is set on the object after it is built.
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
   * Every column is a string or a number, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
