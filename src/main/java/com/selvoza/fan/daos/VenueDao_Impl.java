/*
 * Reads and writes Venue rows through Room. The constructor builds one insertion adapter and one
 * shared delete statement, and both are reused on every call. Each query acquires a pooled
 * RoomSQLiteQuery, runs it, maps each cursor row into a new Venue by column name, and then closes
 * the cursor and releases the query in a finally block. Writes run inside a transaction on the
 * RoomDatabase passed in, so a failure part way through rolls back the whole call. All three reads
 * repeat the same ten-column mapping: a NULL string column becomes null, and the hidden flag is
 * read as an integer.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.models.Venue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of VenueDao over the Venue table, whose columns are those of the 14 to 15
 * migration. The transient location is not stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class VenueDao_Impl implements VenueDao {
  // Database every statement runs against; its transaction methods give insertAll and clear their
  // all-or-nothing behaviour.
  private final RoomDatabase __db;

  // Holds the INSERT text and the binder, and reuses one compiled statement across calls instead
  // of compiling it each time.
  private final EntityInsertionAdapter<Venue> __insertionAdapterOfVenue;

  // Shared DELETE statement; clear acquires and releases it around each use so one compiled
  // statement serves every call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Both statement holders are created here, once per DAO instance, and Database_Impl keeps one
  // instance per database, so all callers share them.
  public VenueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVenue = new EntityInsertionAdapter<Venue>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE, as for events and box offices: ReceiptDao.save stores the same venue
        // again with every receipt that names it.
        return "INSERT OR REPLACE INTO `Venue` (`id`,`source`,`SourceId`,`sourceUUID`,`instanceId`,`entityId`,`name`,`hidden`,`address`,`locationId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      // Placeholders are 1-based and follow the column list in createQuery, so id is 1 and
      // locationId is 10; adding or reordering a column means changing both together.
      @Override
      public void bind(SupportSQLiteStatement stmt, Venue value) {
        // Each nullable string binds SQL NULL when null. id is the NOT NULL primary key, so a null
        // id breaks that constraint, and OR REPLACE falls back to aborting for NOT NULL, so the
        // exception leaves insertAll before setTransactionSuccessful.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.source == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.source);
        }
        if (value.SourceId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.SourceId);
        }
        if (value.sourceUUID == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.sourceUUID);
        }
        if (value.instanceId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.instanceId);
        }
        if (value.entityId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.entityId);
        }
        if (value.name == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.name);
        }
        // The column is INTEGER NOT NULL, so the boolean is always bound as 1 or 0, never NULL.
        final int _tmp = value.hidden ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.address == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.address);
        }
        if (value.locationId == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.locationId);
        }
      }
    };
    // SQLite table names are not case-sensitive, so venue here names the table created as `Venue`.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM venue";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Venue... venues) {
    // Room's guard against making this blocking call from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // Every venue is bound and executed in this one transaction. If any insert throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the earlier rows too. An
    // empty array commits an empty transaction.
    try {
      // A row whose id already exists is replaced whole, so a null field here overwrites a stored
      // value. Inserting ids x, y, x in one call leaves the second x in the table.
      __insertionAdapterOfVenue.insert(venues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so no other caller
    // shares the statement while it runs.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the affected-row count it returns is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<Venue> getAll() {
    final String _sql = "SELECT * FROM venue";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is used in place rather than copied, with no cancellation signal. There is no
    // ORDER BY, so rows come in whatever order SQLite yields.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name because of SELECT *, so their order in the table does not
      // matter. A missing column throws IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "SourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      // Sized to the row count so the list never grows while filling. An empty table gives an
      // empty list, not null.
      final List<Venue> _result = new ArrayList<Venue>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Venue _item;
        _item = new Venue();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.SourceId = null;
        } else {
          _item.SourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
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
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item.entityId = null;
        } else {
          _item.entityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        // No isNull check is needed because the column is NOT NULL. Any non-zero value, such as 2,
        // reads as true.
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _item.hidden = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item.address = null;
        } else {
          _item.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _item.locationId = null;
        } else {
          _item.locationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first. release returns the query to Room's shared pool, where another
      // query may reuse it, so nothing may touch _statement afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * One placeholder per id; ids with no row are left out of the result.
   */
  @Override
  public List<Venue> getAllByIds(final String... ids) {
    // For ids ("a", "b", "c") the SQL becomes SELECT * FROM venue WHERE id IN (?,?,?) and three
    // arguments are bound at positions 1 to 3. An empty array gives IN (), which SQLite accepts
    // and which matches no row.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM venue WHERE id IN (");
    final int _inputSize = ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null id binds NULL, and id IN (NULL) matches nothing, so nulls add no rows. Duplicate
      // ids add none either, since IN matches each row once.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "SourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final List<Venue> _result = new ArrayList<Venue>(_cursor.getCount());
      // Rows arrive in no set order, not in the order of ids.
      while (_cursor.moveToNext()) {
        final Venue _item_1;
        _item_1 = new Venue();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item_1.source = null;
        } else {
          _item_1.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item_1.SourceId = null;
        } else {
          _item_1.SourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item_1.sourceUUID = null;
        } else {
          _item_1.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item_1.instanceId = null;
        } else {
          _item_1.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _item_1.entityId = null;
        } else {
          _item_1.entityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _item_1.hidden = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _item_1.address = null;
        } else {
          _item_1.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _item_1.locationId = null;
        } else {
          _item_1.locationId = _cursor.getString(_cursorIndexOfLocationId);
        }
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Venue getById(final String id) {
    // id is the primary key, so at most one row can match. A null id binds NULL, which id = ?
    // never matches, so the method returns null.
    final String _sql = "SELECT * FROM venue WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "SourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "hidden");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "locationId");
      final Venue _result;
      // Only the first row is read; when there is none, the result is null rather than an
      // exception.
      if (_cursor.moveToFirst()) {
        _result = new Venue();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.source = null;
        } else {
          _result.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _result.SourceId = null;
        } else {
          _result.SourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _result.sourceUUID = null;
        } else {
          _result.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _result.instanceId = null;
        } else {
          _result.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _result.entityId = null;
        } else {
          _result.entityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHidden);
        _result.hidden = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfLocationId)) {
          _result.locationId = null;
        } else {
          _result.locationId = _cursor.getString(_cursorIndexOfLocationId);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is a string or a flag, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    // Database_Impl.getRequiredTypeConverters reads this empty list as the VenueDao entry.
    return Collections.emptyList();
  }
}
