/*
 * Writes and reads rows of the events table through Room. One insertion adapter, built with the
 * DAO, binds an Event's nineteen fields into an INSERT OR REPLACE, and insertAll runs a batch of
 * them in a single transaction. The two readers build their SQL per call, bind the ids, and copy
 * every returned row into a new Event column by column; getAllByEntity also sorts by start. Each
 * reader closes its cursor and returns its pooled query in a finally block.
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
import com.selvoza.androidapp.models.Event;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of EventDao. The IN lists are built per call, one placeholder per id. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class EventDao_Impl implements EventDao {
  // Shared by the insertion adapter and both queries; every method here blocks on the calling
  // thread.
  private final RoomDatabase __db;

  // Holds the insert statement for reuse across calls to insertAll.
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  public EventDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Nineteen columns and nineteen placeholders; bind fills them by position, so adding a
        // column means changing this list, the placeholders and the bind indexes together.
        return "INSERT OR REPLACE INTO `events` (`id`,`start`,`end`,`instanceId`,`entityId`,`entityName`,`entityColor`,`entityLogo`,`venueId`,`venueName`,`venueAddress`,`type`,`banner`,`name`,`department`,`description`,`teamName`,`embedUrl`,`ongoing`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Event entity) {
        // id, start, end, entityId and venueId are primitives and are always bound as integers;
        // only the object fields need a null branch.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.start);
        statement.bindLong(3, entity.end);
        // A null string field is stored as SQL NULL, so it reads back as null in the readers.
        if (entity.instanceId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.instanceId);
        }
        statement.bindLong(5, entity.entityId);
        if (entity.entityName == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.entityName);
        }
        if (entity.entityColor == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.entityColor);
        }
        if (entity.entityLogo == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.entityLogo);
        }
        statement.bindLong(9, entity.venueId);
        if (entity.venueName == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.venueName);
        }
        if (entity.venueAddress == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.venueAddress);
        }
        // type goes in as a long integer and is read back through getInt.
        statement.bindLong(12, entity.type);
        if (entity.banner == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.banner);
        }
        if (entity.name == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.name);
        }
        if (entity.department == null) {
          statement.bindNull(15);
        } else {
          statement.bindString(15, entity.department);
        }
        if (entity.description == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.description);
        }
        if (entity.teamName == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.teamName);
        }
        if (entity.embedUrl == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.embedUrl);
        }
        // SQLite has no boolean type, so ongoing is stored as 1 for true and 0 for false.
        final int _tmp = entity.ongoing ? 1 : 0;
        statement.bindLong(19, _tmp);
      }
    };
  }

  @Override
  public void insertAll(final Event... events) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes each event in turn; with OR REPLACE a conflicting row is
      // overwritten rather than aborting the batch.
      __insertionAdapterOfEvent.insert(events);
      // Without this mark endTransaction would roll back; if an insert throws, the mark is skipped
      // and no event of the call is kept.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Event> getAllByEntity(final long... entityIds) {
    // The SQL text is built per call because the length of the IN list depends on how many ids are
    // passed.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE entityId IN (");
    // A null array still gets one placeholder, bound to NULL below; entityId IN (NULL) matches no
    // row, so the result is an empty list rather than an error.
    final int _inputSize = entityIds == null ? 1 : entityIds.length;
    // For ids {3, 7} this yields "SELECT * FROM events WHERE entityId IN (?,?) ORDER BY start"
    // with an argument count of 2.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY start");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The statement comes from Room's pool, sized to the argument count, and is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1, so in the example 3 goes to position 1 and 7 to position 2; rows
    // still come back ordered by start, not in the order the ids were given.
    int _argIndex = 1;
    if (entityIds == null) {
      _statement.bindNull(_argIndex);
    } else {
      for (long _item : entityIds) {
        _statement.bindLong(_argIndex, _item);
        _argIndex++;
      }
    }
    __db.assertNotSuspendingTransaction();
    // Runs with no forced sync and no cancellation signal, blocking until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name once per query, so the copy does not rely on the table's column
      // order; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityName");
      final int _cursorIndexOfEntityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "entityColor");
      final int _cursorIndexOfEntityLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "entityLogo");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
      final int _cursorIndexOfVenueAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "venueAddress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "embedUrl");
      final int _cursorIndexOfOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "ongoing");
      // getCount sizes the list up front so adding the rows does not make it grow.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      // Each row becomes a new Event; a cursor with no rows gives an empty list, never null.
      while (_cursor.moveToNext()) {
        final Event _item_1;
        _item_1 = new Event();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.start = _cursor.getLong(_cursorIndexOfStart);
        _item_1.end = _cursor.getLong(_cursorIndexOfEnd);
        // Text columns keep NULL as null; the long and int fields are read without a null test.
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item_1.instanceId = null;
        } else {
          _item_1.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _item_1.entityId = _cursor.getLong(_cursorIndexOfEntityId);
        if (_cursor.isNull(_cursorIndexOfEntityName)) {
          _item_1.entityName = null;
        } else {
          _item_1.entityName = _cursor.getString(_cursorIndexOfEntityName);
        }
        if (_cursor.isNull(_cursorIndexOfEntityColor)) {
          _item_1.entityColor = null;
        } else {
          _item_1.entityColor = _cursor.getString(_cursorIndexOfEntityColor);
        }
        if (_cursor.isNull(_cursorIndexOfEntityLogo)) {
          _item_1.entityLogo = null;
        } else {
          _item_1.entityLogo = _cursor.getString(_cursorIndexOfEntityLogo);
        }
        _item_1.venueId = _cursor.getLong(_cursorIndexOfVenueId);
        if (_cursor.isNull(_cursorIndexOfVenueName)) {
          _item_1.venueName = null;
        } else {
          _item_1.venueName = _cursor.getString(_cursorIndexOfVenueName);
        }
        if (_cursor.isNull(_cursorIndexOfVenueAddress)) {
          _item_1.venueAddress = null;
        } else {
          _item_1.venueAddress = _cursor.getString(_cursorIndexOfVenueAddress);
        }
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfBanner)) {
          _item_1.banner = null;
        } else {
          _item_1.banner = _cursor.getString(_cursorIndexOfBanner);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _item_1.department = null;
        } else {
          _item_1.department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item_1.description = null;
        } else {
          _item_1.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _item_1.teamName = null;
        } else {
          _item_1.teamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        if (_cursor.isNull(_cursorIndexOfEmbedUrl)) {
          _item_1.embedUrl = null;
        } else {
          _item_1.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOngoing);
        // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
        _item_1.ongoing = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Runs even when a lookup or read throws, so the cursor is closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  // Follows the same steps as getAllByEntity but filters on id and adds no ORDER BY, so rows come
  // back in whatever order SQLite returns them.
  @Override
  public List<Event> getAllByIds(final Long... ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM events WHERE id IN (");
    // A null array gives one placeholder bound to NULL, and id IN (NULL) returns an empty list.
    final int _inputSize = ids == null ? 1 : ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // For ids {5L, 9L} the SQL reads "SELECT * FROM events WHERE id IN (?,?)" with two arguments.
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    if (ids == null) {
      _statement.bindNull(_argIndex);
    } else {
      // The boxed ids may hold null; a null element binds NULL, which matches no row, while the
      // other ids still match, so {5L, null} returns at most the event with id 5.
      for (Long _item : ids) {
        if (_item == null) {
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
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityName = CursorUtil.getColumnIndexOrThrow(_cursor, "entityName");
      final int _cursorIndexOfEntityColor = CursorUtil.getColumnIndexOrThrow(_cursor, "entityColor");
      final int _cursorIndexOfEntityLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "entityLogo");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfVenueName = CursorUtil.getColumnIndexOrThrow(_cursor, "venueName");
      final int _cursorIndexOfVenueAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "venueAddress");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfBanner = CursorUtil.getColumnIndexOrThrow(_cursor, "banner");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfDepartment = CursorUtil.getColumnIndexOrThrow(_cursor, "department");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfTeamName = CursorUtil.getColumnIndexOrThrow(_cursor, "teamName");
      final int _cursorIndexOfEmbedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "embedUrl");
      final int _cursorIndexOfOngoing = CursorUtil.getColumnIndexOrThrow(_cursor, "ongoing");
      // Sized from the cursor's row count, and empty rather than null when no id matches.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Event _item_1;
        _item_1 = new Event();
        _item_1.id = _cursor.getLong(_cursorIndexOfId);
        _item_1.start = _cursor.getLong(_cursorIndexOfStart);
        _item_1.end = _cursor.getLong(_cursorIndexOfEnd);
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item_1.instanceId = null;
        } else {
          _item_1.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        _item_1.entityId = _cursor.getLong(_cursorIndexOfEntityId);
        if (_cursor.isNull(_cursorIndexOfEntityName)) {
          _item_1.entityName = null;
        } else {
          _item_1.entityName = _cursor.getString(_cursorIndexOfEntityName);
        }
        if (_cursor.isNull(_cursorIndexOfEntityColor)) {
          _item_1.entityColor = null;
        } else {
          _item_1.entityColor = _cursor.getString(_cursorIndexOfEntityColor);
        }
        if (_cursor.isNull(_cursorIndexOfEntityLogo)) {
          _item_1.entityLogo = null;
        } else {
          _item_1.entityLogo = _cursor.getString(_cursorIndexOfEntityLogo);
        }
        _item_1.venueId = _cursor.getLong(_cursorIndexOfVenueId);
        if (_cursor.isNull(_cursorIndexOfVenueName)) {
          _item_1.venueName = null;
        } else {
          _item_1.venueName = _cursor.getString(_cursorIndexOfVenueName);
        }
        if (_cursor.isNull(_cursorIndexOfVenueAddress)) {
          _item_1.venueAddress = null;
        } else {
          _item_1.venueAddress = _cursor.getString(_cursorIndexOfVenueAddress);
        }
        _item_1.type = _cursor.getInt(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfBanner)) {
          _item_1.banner = null;
        } else {
          _item_1.banner = _cursor.getString(_cursorIndexOfBanner);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfDepartment)) {
          _item_1.department = null;
        } else {
          _item_1.department = _cursor.getString(_cursorIndexOfDepartment);
        }
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _item_1.description = null;
        } else {
          _item_1.description = _cursor.getString(_cursorIndexOfDescription);
        }
        if (_cursor.isNull(_cursorIndexOfTeamName)) {
          _item_1.teamName = null;
        } else {
          _item_1.teamName = _cursor.getString(_cursorIndexOfTeamName);
        }
        if (_cursor.isNull(_cursorIndexOfEmbedUrl)) {
          _item_1.embedUrl = null;
        } else {
          _item_1.embedUrl = _cursor.getString(_cursorIndexOfEmbedUrl);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfOngoing);
        // As in getAllByEntity, a stored 1 becomes true and 0 becomes false.
        _item_1.ongoing = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the pooled statement even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because every field maps to a long, int or string, and the ongoing flag is converted
  // inline, so no type converter is needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
