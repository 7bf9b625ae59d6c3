/*
 * Stores Venue objects in the venues table and looks them up by a list of ids, over the
 * RoomDatabase given to the constructor. insertAll upserts the whole array inside one transaction,
 * through an adapter built once in the constructor. getAllByIds builds its IN query at call time,
 * because the number of placeholders depends on how many ids are passed.
 */
package com.selvoza.androidapp.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.selvoza.androidapp.models.Venue;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VenueDao. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenueDao_Impl implements VenueDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Venue> __insertionAdapterOfVenue;

  public VenueDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVenue = new EntityInsertionAdapter<Venue>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE lets a venue that collides with a stored one on a unique constraint, such as
        // the same id, overwrite it, so writing the same venues again refreshes them.
        return "INSERT OR REPLACE INTO `venues` (`id`,`name`,`address`) VALUES (?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Venue entity) {
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.address == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.address);
        }
      }
    };
  }

  @Override
  public void insertAll(final Venue... venues) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array, so either every venue is stored or, if one throws,
    // none are.
    __db.beginTransaction();
    try {
      __insertionAdapterOfVenue.insert(venues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Venue> getAllByIds(final Long... ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM venues WHERE id IN (");
    // A null array still gets one placeholder, bound to NULL below; since id IN (NULL) is never
    // true in SQL, the query then returns an empty list.
    final int _inputSize = ids == null ? 1 : ids.length;
    // Appends one comma-separated ? per id: for ids {3, 7} the SQL becomes SELECT * FROM venues
    // WHERE id IN (?,?), and the loop binds 3 to placeholder 1 and 7 to placeholder 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // No fixed arguments come before the list, so the argument count is just the placeholder
    // count.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (Long _item : ids) {
        if (_item == null) {
          // A null element binds NULL, which matches no row.
          _statement.bindNull(_argIndex);
        } else {
          _statement.bindLong(_argIndex, _item);
        }
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      // Rows come back in SQLite's order, not the order of ids; a repeated id still yields its
      // venue only once, and ids with no stored venue are simply absent.
      final List<Venue> _result = new ArrayList<Venue>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Venue _item_1;
        _item_1 = new Venue();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item_1.address = null;
        } else {
          _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even if reading a row throws, so the cursor is closed and the pooled query released.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because all three Venue fields map directly to column types.
    return Collections.emptyList();
  }
}
