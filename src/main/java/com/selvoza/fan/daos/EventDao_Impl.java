/*
 * Stores `Event` records in an SQLite table named `event` through a Room database, with each
 * entity field mapped to one column by name. Writes use one insertion adapter and three reusable
 * delete statements. Each write runs inside a database transaction that commits only if the
 * statement finishes without throwing. Reads build a `RoomSQLiteQuery` and run it through
 * `DBUtil`. Those that return events look up the 26 column indexes by name once, then copy each
 * cursor row into a new `Event`, turning integer flags into booleans. Every read closes its cursor
 * and releases its query in a finally block, so neither is held after an exception.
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

import com.selvoza.fan.models.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds only the database and the statement helpers built once in the constructor. No rows are
 * cached between calls, so each read reflects the table as it stands when the query runs.
 */
public final class EventDao_Impl implements EventDao {
  /**
   * Database that every method runs against. Each method opens its own transaction on it for
   * writes, or its own cursor on it for reads.
   */
  private final RoomDatabase __db;

  /**
   * Builds and binds the `INSERT OR REPLACE` statement used by `insertAll`. The 26 values its
   * `bind` method sets must stay in the same order as the column list in its `createQuery`, or
   * values land in the wrong columns.
   */
  private final EntityInsertionAdapter<Event> __insertionAdapterOfEvent;

  /**
   * Reusable statement that empties the table. It is acquired and released around each `clear`
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement that deletes every row with one `organizationId`. The value is bound afresh
   * on each `deleteByEntity` call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEntity;

  /**
   * Reusable statement that deletes rows by `id`. It is bound afresh on each `deleteById` call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteById;

  public EventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // All four helpers get their SQL from a `createQuery` override. The statement text itself is
    // compiled by Room when a helper is used, not here.
    this.__insertionAdapterOfEvent = new EntityInsertionAdapter<Event>(__db) {
      @Override
      public String createQuery() {
        // `OR REPLACE` makes SQLite delete any existing row that would break a primary-key or
        // unique constraint before inserting the new one. Saving an `Event` whose key is already
        // stored therefore overwrites that row instead of failing the batch. The 26 question marks
        // map one-to-one onto the 26 listed columns.
        return "INSERT OR REPLACE INTO `Event` (`id`,`accountId`,`sponsorLogo`,`parentEventId`,`eventTypeId`,`source`,`sourceId`,`sourceUUID`,`accountSourceUUID`,`digitalOnly`,`start`,`end`,`instanceId`,`organizationId`,`venueId`,`status`,`published`,`allowSelfCheckin`,`publishDate`,`unpublishDate`,`gatesMinutes`,`image`,`name`,`subTitle`,`dateHidden`,`venueHidden`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Event value) {
        // Bind indexes are 1-based and follow the column list: `id` is 1, `organizationId` is 14
        // and `venueHidden` is 26. Each nullable field is checked first, so a null value stores
        // SQL NULL instead of reaching `bindString`.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        if (value.accountId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.accountId);
        }
        if (value.sponsorLogo == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.sponsorLogo);
        }
        if (value.parentEventId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.parentEventId);
        }
        // `eventTypeId` can be null, so it is checked like the strings. When set, it is widened to
        // a long for binding; the readers below take it back with `getInt`.
        if (value.eventTypeId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.eventTypeId);
        }
        if (value.source == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.source);
        }
        if (value.sourceId == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.sourceId);
        }
        if (value.sourceUUID == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.sourceUUID);
        }
        if (value.accountSourceUUID == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.accountSourceUUID);
        }
        // SQLite has no boolean column type, so each boolean flag is stored as the integer 1 for
        // true or 0 for false. The readers below decode any non-zero value back to true.
        final int _tmp;
        _tmp = value.digitalOnly ? 1 : 0;
        stmt.bindLong(10, _tmp);
        if (value.start == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.start);
        }
        if (value.end == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.end);
        }
        if (value.instanceId == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.instanceId);
        }
        if (value.organizationId == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.organizationId);
        }
        if (value.venueId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.venueId);
        }
        if (value.status == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.status);
        }
        // `published` is stored as 1 or 0 in column 17, the same way as `digitalOnly`.
        final int _tmp_1;
        _tmp_1 = value.published ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.allowSelfCheckin ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        if (value.publishDate == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.publishDate);
        }
        if (value.unpublishDate == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.unpublishDate);
        }
        // `gatesMinutes` is bound with no null check, so this column always receives an integer,
        // never NULL.
        stmt.bindLong(21, value.gatesMinutes);
        if (value.image == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.image);
        }
        if (value.name == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.name);
        }
        if (value.subTitle == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.subTitle);
        }
        // The two hidden flags fill columns 25 and 26, the last two placeholders. They follow the
        // same 1/0 encoding.
        final int _tmp_3;
        _tmp_3 = value.dateHidden ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.venueHidden ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: `clear` removes every stored event in one statement.
        final String _query = "DELETE FROM event";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEntity = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Despite the method name, this matches on the `organizationId` column only.
        final String _query = "DELETE FROM event WHERE organizationId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes the row or rows whose `id` equals the bound value. Nothing is deleted when no
        // row matches.
        final String _query = "DELETE FROM event WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(final Event... events) {
    // Rejects the call before any work starts if the current thread is inside a suspending
    // transaction on this database. Blocking work is not run from that context.
    __db.assertNotSuspendingTransaction();
    // The whole batch shares one transaction. If any insert throws, `setTransactionSuccessful` is
    // skipped and `endTransaction` rolls back, so none of the batch stays stored. An empty array
    // inserts nothing and commits an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfEvent.insert(events);
      // Marking success must come after the last insert and before `endTransaction`. Without it,
      // the finally block would roll back even a batch that went through.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared helper before the transaction opens. It is handed
    // back only in the finally block, after the transaction has ended.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // `executeUpdateDelete` returns how many rows were removed. This method discards that count,
      // so callers cannot tell an empty table from a cleared one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing inside finally returns the statement to the helper even when the delete throws.
      // Later `clear` calls can then reuse it.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void deleteByEntity(final String organizationId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEntity.acquire();
    // A null `organizationId` binds NULL. In SQL, `organizationId = NULL` is never true, so the
    // call deletes nothing, not the rows whose `organizationId` is NULL.
    if (organizationId == null) {
      _stmt.bindNull(1);
    } else {
      // The value is bound before the transaction opens. Only `executeUpdateDelete` runs inside
      // it.
      _stmt.bindString(1, organizationId);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEntity.release(_stmt);
    }
  }

  @Override
  public void deleteById(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteById.acquire();
    // As in `deleteByEntity`, a null id binds NULL and matches no row, so nothing is deleted.
    if (id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, id);
    }
    __db.beginTransaction();
    try {
      // Runs the delete inside the transaction. If it throws, the missing
      // `setTransactionSuccessful` makes `endTransaction` roll it back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteById.release(_stmt);
    }
  }

  @Override
  public List<Event> getAll() {
    // No ORDER BY clause, so SQLite chooses the row order. Callers that need a fixed order must
    // sort the list themselves.
    final String _sql = "SELECT * FROM event";
    // The query takes zero bind arguments. The pooled query object is handed back by `release` in
    // the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query directly against the database. Passing null means no cancellation signal is
    // attached.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once per call, before the row loop.
      // `getColumnIndexOrThrow` throws if a named column is missing from the result, so a schema
      // mismatch fails before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "venueHidden");
      // The list is sized from the cursor's row count so it does not grow while rows are added. A
      // count of 0 simply gives an empty list.
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      // Each row becomes a new `Event`. The nullable columns are checked with `isNull` first, so a
      // NULL in the database becomes a null field rather than a value read from a NULL cell.
      while (_cursor.moveToNext()) {
        final Event _item;
        _item = new Event();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item.accountId = null;
        } else {
          _item.accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
          _item.sponsorLogo = null;
        } else {
          _item.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
        }
        if (_cursor.isNull(_cursorIndexOfParentEventId)) {
          _item.parentEventId = null;
        } else {
          _item.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
        }
        // A NULL `eventTypeId` stays null on the entity. Otherwise the stored integer is read with
        // `getInt`.
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _item.eventTypeId = null;
        } else {
          _item.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item.sourceUUID = null;
        } else {
          _item.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
          _item.accountSourceUUID = null;
        } else {
          _item.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
        }
        // Decodes the stored flag: 0 gives false, and any other integer, such as 1 or 5, gives
        // true.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
        _item.digitalOnly = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _item.start = null;
        } else {
          _item.start = _cursor.getString(_cursorIndexOfStart);
        }
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _item.end = null;
        } else {
          _item.end = _cursor.getString(_cursorIndexOfEnd);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item.instanceId = null;
        } else {
          _item.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _item.organizationId = null;
        } else {
          _item.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        if (_cursor.isNull(_cursorIndexOfVenueId)) {
          _item.venueId = null;
        } else {
          _item.venueId = _cursor.getString(_cursorIndexOfVenueId);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item.status = null;
        } else {
          _item.status = _cursor.getString(_cursorIndexOfStatus);
        }
        // `published` and `allowSelfCheckin` are decoded the same way, by comparing the stored
        // integer with 0.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        _item.published = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
        _item.allowSelfCheckin = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _item.publishDate = null;
        } else {
          _item.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
          _item.unpublishDate = null;
        } else {
          _item.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
        }
        // Read with no `isNull` check, matching the insert side, which never stores NULL here.
        _item.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.name = null;
        } else {
          _item.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item.subTitle = null;
        } else {
          _item.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        // The last two flags are decoded like the others. After them, the filled `Event` is
        // appended in cursor order.
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
        _item.dateHidden = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
        _item.venueHidden = _tmp_4 != 0;
        _result.add(_item);
      }
      // An empty table gives an empty list, never null.
      return _result;
    } finally {
      // Closing the cursor and releasing the query happen in finally, so a failed column lookup or
      // row read frees both before the exception propagates.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getAllByEntity(final String... organizationId) {
    // The IN list is built to match the number of arguments. For three organization ids, the SQL
    // becomes `SELECT * FROM event WHERE organizationId IN (?,?,?) ORDER BY start`. A null array
    // throws `NullPointerException` at `.length` before any SQL runs.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM event WHERE organizationId IN (");
    final int _inputSize = organizationId.length;
    // One placeholder is appended per element, comma-separated. An empty array appends none and
    // binds nothing.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // `start` is bound as a string, so rows sort by string comparison. This follows time order
    // only when all stored starts share one fixed-width format. In SQLite's ascending order, rows
    // with a NULL `start` come first.
    _stringBuilder.append(") ORDER BY start");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, so every placeholder written above gets exactly
    // one binding.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    // Bind positions start at 1 and advance once per element. For ids a, b and c, a goes to
    // position 1, b to position 2 and c to position 3.
    int _argIndex = 1;
    for (String _item : organizationId) {
      // A null element binds NULL. SQL's IN never matches NULL, so that element selects no row,
      // while the other elements still do.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The check runs after binding but before the query executes, so no cursor is opened if the
    // call is rejected.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, as in `getAll`, so the mapping does not depend on the
      // column order `SELECT *` returns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "venueHidden");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      // Rows are mapped exactly as in `getAll`. Because of the ORDER BY above, they arrive sorted
      // by `start`.
      while (_cursor.moveToNext()) {
        final Event _item_1;
        _item_1 = new Event();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item_1.accountId = null;
        } else {
          _item_1.accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
          _item_1.sponsorLogo = null;
        } else {
          _item_1.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
        }
        if (_cursor.isNull(_cursorIndexOfParentEventId)) {
          _item_1.parentEventId = null;
        } else {
          _item_1.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
        }
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _item_1.eventTypeId = null;
        } else {
          _item_1.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item_1.source = null;
        } else {
          _item_1.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item_1.sourceId = null;
        } else {
          _item_1.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item_1.sourceUUID = null;
        } else {
          _item_1.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
          _item_1.accountSourceUUID = null;
        } else {
          _item_1.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
        }
        // The numbered temporaries only keep local names distinct. The decoding rule is the same:
        // non-zero means true.
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDigitalOnly);
        _item_1.digitalOnly = _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _item_1.start = null;
        } else {
          _item_1.start = _cursor.getString(_cursorIndexOfStart);
        }
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _item_1.end = null;
        } else {
          _item_1.end = _cursor.getString(_cursorIndexOfEnd);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item_1.instanceId = null;
        } else {
          _item_1.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _item_1.organizationId = null;
        } else {
          _item_1.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        if (_cursor.isNull(_cursorIndexOfVenueId)) {
          _item_1.venueId = null;
        } else {
          _item_1.venueId = _cursor.getString(_cursorIndexOfVenueId);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item_1.status = null;
        } else {
          _item_1.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfPublished);
        _item_1.published = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
        _item_1.allowSelfCheckin = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _item_1.publishDate = null;
        } else {
          _item_1.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
          _item_1.unpublishDate = null;
        } else {
          _item_1.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
        }
        // `gatesMinutes` is read with no null check here as well.
        _item_1.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item_1.image = null;
        } else {
          _item_1.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item_1.subTitle = null;
        } else {
          _item_1.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfDateHidden);
        _item_1.dateHidden = _tmp_8 != 0;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfVenueHidden);
        _item_1.venueHidden = _tmp_9 != 0;
        _result.add(_item_1);
      }
      // Organization ids with no stored events simply add no rows. The list is empty, never null,
      // when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Event> getAllByIds(final String... eventIds) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The SQL is built at call time, with one placeholder per requested id. For two ids it reads
    // `SELECT * FROM event WHERE id IN (?,?)`. Unlike `getAllByEntity`, there is no ORDER BY, so
    // the result order is not tied to the order of `eventIds`.
    _stringBuilder.append("SELECT * FROM event WHERE id IN (");
    // A null array throws `NullPointerException` here. An empty array yields a query with no
    // placeholders and no bindings.
    final int _inputSize = eventIds.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Each id is bound at the next position. A null id binds NULL and matches nothing.
    for (String _item : eventIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.assertNotSuspendingTransaction();
    // Passing the same id twice binds it twice, but a stored row is returned once, since IN only
    // tests membership.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "venueHidden");
      final List<Event> _result = new ArrayList<Event>(_cursor.getCount());
      // Rows are mapped field by field, as in `getAll`.
      while (_cursor.moveToNext()) {
        final Event _item_1;
        _item_1 = new Event();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item_1.id = null;
        } else {
          _item_1.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _item_1.accountId = null;
        } else {
          _item_1.accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
          _item_1.sponsorLogo = null;
        } else {
          _item_1.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
        }
        if (_cursor.isNull(_cursorIndexOfParentEventId)) {
          _item_1.parentEventId = null;
        } else {
          _item_1.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
        }
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _item_1.eventTypeId = null;
        } else {
          _item_1.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item_1.source = null;
        } else {
          _item_1.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item_1.sourceId = null;
        } else {
          _item_1.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item_1.sourceUUID = null;
        } else {
          _item_1.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
          _item_1.accountSourceUUID = null;
        } else {
          _item_1.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
        }
        // Same 1/0 decoding of `digitalOnly` as in the other readers.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
        _item_1.digitalOnly = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _item_1.start = null;
        } else {
          _item_1.start = _cursor.getString(_cursorIndexOfStart);
        }
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _item_1.end = null;
        } else {
          _item_1.end = _cursor.getString(_cursorIndexOfEnd);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item_1.instanceId = null;
        } else {
          _item_1.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _item_1.organizationId = null;
        } else {
          _item_1.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        if (_cursor.isNull(_cursorIndexOfVenueId)) {
          _item_1.venueId = null;
        } else {
          _item_1.venueId = _cursor.getString(_cursorIndexOfVenueId);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _item_1.status = null;
        } else {
          _item_1.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        _item_1.published = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
        _item_1.allowSelfCheckin = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _item_1.publishDate = null;
        } else {
          _item_1.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
          _item_1.unpublishDate = null;
        } else {
          _item_1.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
        }
        // `gatesMinutes` is read without an `isNull` check.
        _item_1.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item_1.image = null;
        } else {
          _item_1.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item_1.name = null;
        } else {
          _item_1.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _item_1.subTitle = null;
        } else {
          _item_1.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
        _item_1.dateHidden = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
        _item_1.venueHidden = _tmp_4 != 0;
        _result.add(_item_1);
      }
      // Ids with no stored row are simply absent, so the list can be shorter than `eventIds`.
      // Callers should match events by their `id` field, not by position.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Event getById(final String id) {
    // Exact match on `id`. A null argument binds NULL, matches nothing, and yields a null result.
    final String _sql = "SELECT * FROM event WHERE id = ?";
    // One bind argument, filled at position 1 below.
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
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventTypeId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "venueHidden");
      final Event _result;
      // Only the first row is mapped. If several rows share the id, the rest are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Event();
        if (_cursor.isNull(_cursorIndexOfId)) {
          _result.id = null;
        } else {
          _result.id = _cursor.getString(_cursorIndexOfId);
        }
        if (_cursor.isNull(_cursorIndexOfAccountId)) {
          _result.accountId = null;
        } else {
          _result.accountId = _cursor.getString(_cursorIndexOfAccountId);
        }
        if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
          _result.sponsorLogo = null;
        } else {
          _result.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
        }
        if (_cursor.isNull(_cursorIndexOfParentEventId)) {
          _result.parentEventId = null;
        } else {
          _result.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
        }
        // Null `eventTypeId` handling is the same here as in the list readers.
        if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
          _result.eventTypeId = null;
        } else {
          _result.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
        }
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.source = null;
        } else {
          _result.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _result.sourceId = null;
        } else {
          _result.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _result.sourceUUID = null;
        } else {
          _result.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
          _result.accountSourceUUID = null;
        } else {
          _result.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
        _result.digitalOnly = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfStart)) {
          _result.start = null;
        } else {
          _result.start = _cursor.getString(_cursorIndexOfStart);
        }
        if (_cursor.isNull(_cursorIndexOfEnd)) {
          _result.end = null;
        } else {
          _result.end = _cursor.getString(_cursorIndexOfEnd);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _result.instanceId = null;
        } else {
          _result.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
          _result.organizationId = null;
        } else {
          _result.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
        }
        if (_cursor.isNull(_cursorIndexOfVenueId)) {
          _result.venueId = null;
        } else {
          _result.venueId = _cursor.getString(_cursorIndexOfVenueId);
        }
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _result.status = null;
        } else {
          _result.status = _cursor.getString(_cursorIndexOfStatus);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
        _result.published = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
        _result.allowSelfCheckin = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _result.publishDate = null;
        } else {
          _result.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
          _result.unpublishDate = null;
        } else {
          _result.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
        }
        // `gatesMinutes` is read without a null check here too.
        _result.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _result.image = null;
        } else {
          _result.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfSubTitle)) {
          _result.subTitle = null;
        } else {
          _result.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
        _result.dateHidden = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
        _result.venueHidden = _tmp_4 != 0;
      } else {
        // No matching row gives null rather than an exception, so callers must check the result
        // before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows whose id is not NULL among the rows the WHERE clause keeps. A null
   * organizationId binds NULL, matches nothing, and gives 0. The stored end is ISO-8601 text,
   * compared in milliseconds; a missing or unreadable end counts as 0, as Event.getEnd() reads it.
   */
  @Override
  public int getCount(final String organizationId, final long end) {
    // `strftime('%s', ...)` yields whole seconds as text. Multiplying by 1000 makes SQLite treat
    // it as a number. For example, a stored end that gives 1700 seconds becomes 1700000, and the
    // row counts when the `end` argument is at most 1700000. A NULL or unparsable end becomes 0,
    // so that row counts only when the argument is 0 or negative.
    final String _sql = "SELECT COUNT(id) FROM event WHERE organizationId = ? AND IFNULL(strftime('%s', `end`), 0) * 1000 >= ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (organizationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, organizationId);
    }
    // Position 2 receives the millisecond threshold, after the organization id at position 1.
    _argIndex = 2;
    // `end` is bound as a long, so it is compared numerically with the left side, not as text.
    _statement.bindLong(_argIndex, end);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A `COUNT` query always returns one row. The 0 fallback only applies if the cursor has no
      // rows at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the single `COUNT(id)` value in the result.
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list: every column in this table is stored through SQLite's built-in integer
   * and text bindings, with no type converter involved.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
