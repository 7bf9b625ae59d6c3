/*
 * Reads one row of the entities table by id through Room and copies its columns into a new Entity.
 * getById takes a pooled query, binds the id, runs it on the calling thread and maps the first row
 * if there is one. The cursor is closed and the query handed back to the pool in every case,
 * including when a step throws.
 */
package com.selvoza.androidapp.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import com.selvoza.androidapp.models.Entity;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of EntityDao. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EntityDao_Impl implements EntityDao {
  // Supplies the connection the query runs on; held for the object's whole life.
  private final RoomDatabase __db;

  public EntityDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
  }

  @Override
  public Entity getById(final long id) {
    final String _sql = "SELECT * FROM entities WHERE id = ?";
    // acquire takes a pooled statement with room for one argument; the release in the finally
    // block below hands it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for no forced sync and null means no cancellation signal, so the call
    // blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before reading, so the mapping does not depend
      // on the table's column order; a missing column throws here, before any field is set.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "logo");
      final int _cursorIndexOfDistrict = CursorUtil.getColumnIndexOrThrow(_cursor, "district");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfBoxOffice = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOffice");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final Entity _result;
      // Only the first row is read; when no row has this id the method returns null, which callers
      // must handle.
      if (_cursor.moveToFirst()) {
        _result = new Entity();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        // Text columns keep SQL NULL as Java null, while id and the numeric fields further down
        // are read without a null test.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _result.color = null;
        } else {
          _result.color = _cursor.getString(_cursorIndexOfColor);
        }
        if (_cursor.isNull(_cursorIndexOfLogo)) {
          _result.logo = null;
        } else {
          _result.logo = _cursor.getString(_cursorIndexOfLogo);
        }
        if (_cursor.isNull(_cursorIndexOfDistrict)) {
          _result.district = null;
        } else {
          _result.district = _cursor.getString(_cursorIndexOfDistrict);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfState)) {
          _result.state = null;
        } else {
          _result.state = _cursor.getString(_cursorIndexOfState);
        }
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _result.zip = null;
        } else {
          _result.zip = _cursor.getString(_cursorIndexOfZip);
        }
        if (_cursor.isNull(_cursorIndexOfBoxOffice)) {
          _result.boxOffice = null;
        } else {
          _result.boxOffice = _cursor.getString(_cursorIndexOfBoxOffice);
        }
        // latitude, longitude and distance are read as doubles and type as an int straight from
        // the row.
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.distance = _cursor.getDouble(_cursorIndexOfDistance);
        _result.type = _cursor.getInt(_cursorIndexOfType);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs even when a column lookup or read throws, closing the cursor before the statement is
      // released.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every column here maps to a Java string, long, double or int, so no type
  // converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
