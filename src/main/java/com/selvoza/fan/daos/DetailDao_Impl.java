/*
 * Stores and loads Detail rows in one SQLite table through Room, flattening each Detail's nested
 * Event into columns prefixed with event_. Every write path opens a Room transaction, runs an
 * adapter or compiled statement, marks success, and ends the transaction in a finally block, so an
 * exception rolls the work back. These paths are batch insert, single delete, full-table delete,
 * batch update and delete-all-except-listed. Every read path runs a SELECT *, resolves each column
 * index by name, then rebuilds Detail and Event objects from the cursor, turning an all-NULL set
 * of event columns back into a null Event. The insert and update adapters bind the same 31 columns
 * in the same order, and the readers expect the same column names, so a column change has to be
 * made in all of them together.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.models.Detail;
import com.selvoza.fan.models.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DetailDao over one RoomDatabase. The fixed statements and adapters are built once in
 * the constructor and reused by every call. Only deleteMissing compiles SQL per call, because its
 * placeholder count depends on the list size.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DetailDao_Impl implements DetailDao {
  // Database every method runs against; it supplies transactions, query execution and statement
  // compilation, and is also handed to each adapter so their SQL is compiled against the same
  // database.
  private final RoomDatabase __db;

  // Batch inserter whose SQL skips conflicting rows instead of failing; used only by insert(List).
  private final EntityInsertionAdapter<Detail> __insertionAdapterOfDetail;

  // Deletes one Detail by matching its id alone; every other field of the passed object is
  // ignored.
  private final EntityDeletionOrUpdateAdapter<Detail> __deletionAdapterOfDetail;

  // Rewrites every column of an existing row located by id; used only by update(List).
  private final EntityDeletionOrUpdateAdapter<Detail> __updateAdapterOfDetail;

  // Reusable statement that empties the whole table; it is acquired and released around each call
  // to delete().
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Builds the three entity adapters and the shared delete statement. None of them runs SQL here;
  // each compiles its createQuery text only when a DAO method first acquires it.
  public DetailDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Insertion adapter: createQuery supplies the SQL, and bind fills its 31 placeholders from one
    // Detail, once per list element.
    this.__insertionAdapterOfDetail = new EntityInsertionAdapter<Detail>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 31 used below. nullif(?, 0) turns an
        // id of 0 into NULL, so an object whose id was never set is not stored with key 0; if id
        // is the table's integer primary key, SQLite then assigns the next rowid. OR IGNORE makes
        // a row that breaks a constraint, such as a duplicate key, get skipped silently instead of
        // aborting the batch.
        return "INSERT OR IGNORE INTO `Detail` (`id`,`venue`,`tickets`,`source`,`qrCode`,`event_id`,`event_accountId`,`event_sponsorLogo`,`event_parentEventId`,`event_eventTypeId`,`event_source`,`event_sourceId`,`event_sourceUUID`,`event_accountSourceUUID`,`event_digitalOnly`,`event_start`,`event_end`,`event_instanceId`,`event_organizationId`,`event_venueId`,`event_status`,`event_published`,`event_allowSelfCheckin`,`event_publishDate`,`event_unpublishDate`,`event_gatesMinutes`,`event_image`,`event_name`,`event_subTitle`,`event_dateHidden`,`event_venueHidden`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Detail value) {
        // The int id is widened to a long for binding; it feeds the nullif placeholder, so 0 here
        // becomes NULL in the stored row.
        stmt.bindLong(1, value.id);
        // The venue object is stored as text through Detail.Converter. A null result from the
        // converter is stored as SQL NULL, and venueFromString reverses the conversion on read.
        final String _tmp = Detail.Converter.venueToString(value.venue);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        // Tickets take the same text round trip, via ticketsToString here and ticketsFromString in
        // the readers.
        final String _tmp_1 = Detail.Converter.ticketsToString(value.tickets);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        // Nullable strings are checked one by one because the framework's bindString rejects null;
        // a null field becomes SQL NULL instead.
        if (value.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.source);
        }
        if (value.qrCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qrCode);
        }
        // The nested Event has no table of its own. Its 26 fields go into columns 6 to 31 of this
        // same row, each named with an event_ prefix.
        final Event _tmpEvent = value.event;
        if (_tmpEvent != null) {
          if (_tmpEvent.id == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpEvent.id);
          }
          if (_tmpEvent.accountId == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpEvent.accountId);
          }
          if (_tmpEvent.sponsorLogo == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpEvent.sponsorLogo);
          }
          if (_tmpEvent.parentEventId == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpEvent.parentEventId);
          }
          if (_tmpEvent.eventTypeId == null) {
            stmt.bindNull(10);
          } else {
            // eventTypeId is a boxed Integer, so null maps to NULL, and any other value is unboxed
            // and widened to a long.
            stmt.bindLong(10, _tmpEvent.eventTypeId);
          }
          if (_tmpEvent.source == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpEvent.source);
          }
          if (_tmpEvent.sourceId == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpEvent.sourceId);
          }
          if (_tmpEvent.sourceUUID == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpEvent.sourceUUID);
          }
          if (_tmpEvent.accountSourceUUID == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpEvent.accountSourceUUID);
          }
          // Booleans are stored as 1 or 0; for example, digitalOnly true binds 1. Because these
          // primitives never produce NULL, a non-null Event always leaves several event columns
          // non-NULL, which the readers use to tell a present Event from a missing one.
          final int _tmp_2 = _tmpEvent.digitalOnly ? 1 : 0;
          stmt.bindLong(15, _tmp_2);
          if (_tmpEvent.start == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpEvent.start);
          }
          if (_tmpEvent.end == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEvent.end);
          }
          if (_tmpEvent.instanceId == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpEvent.instanceId);
          }
          if (_tmpEvent.organizationId == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpEvent.organizationId);
          }
          if (_tmpEvent.venueId == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpEvent.venueId);
          }
          if (_tmpEvent.status == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpEvent.status);
          }
          final int _tmp_3 = _tmpEvent.published ? 1 : 0;
          stmt.bindLong(22, _tmp_3);
          final int _tmp_4 = _tmpEvent.allowSelfCheckin ? 1 : 0;
          stmt.bindLong(23, _tmp_4);
          if (_tmpEvent.publishDate == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpEvent.publishDate);
          }
          if (_tmpEvent.unpublishDate == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpEvent.unpublishDate);
          }
          // gatesMinutes is a primitive and is bound directly, so a value of 0 is stored as 0, not
          // NULL.
          stmt.bindLong(26, _tmpEvent.gatesMinutes);
          if (_tmpEvent.image == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpEvent.image);
          }
          if (_tmpEvent.name == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEvent.name);
          }
          if (_tmpEvent.subTitle == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEvent.subTitle);
          }
          final int _tmp_5 = _tmpEvent.dateHidden ? 1 : 0;
          stmt.bindLong(30, _tmp_5);
          final int _tmp_6 = _tmpEvent.venueHidden ? 1 : 0;
          stmt.bindLong(31, _tmp_6);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
      }
    };
    // Deletion adapter: handle(detail) binds the key and runs the DELETE once for that object.
    this.__deletionAdapterOfDetail = new EntityDeletionOrUpdateAdapter<Detail>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Detail` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Detail value) {
        // Only the key is bound, so a Detail whose id is not in the table deletes nothing and
        // raises no error.
        stmt.bindLong(1, value.id);
      }
    };
    // Update adapter: the SET list mirrors the insert column order, and a 32nd placeholder selects
    // the row by id.
    this.__updateAdapterOfDetail = new EntityDeletionOrUpdateAdapter<Detail>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation stop this statement with an exception. Because
        // update(List) has not yet marked its transaction successful at that point, every row
        // updated earlier in the same batch is rolled back too.
        return "UPDATE OR ABORT `Detail` SET `id` = ?,`venue` = ?,`tickets` = ?,`source` = ?,`qrCode` = ?,`event_id` = ?,`event_accountId` = ?,`event_sponsorLogo` = ?,`event_parentEventId` = ?,`event_eventTypeId` = ?,`event_source` = ?,`event_sourceId` = ?,`event_sourceUUID` = ?,`event_accountSourceUUID` = ?,`event_digitalOnly` = ?,`event_start` = ?,`event_end` = ?,`event_instanceId` = ?,`event_organizationId` = ?,`event_venueId` = ?,`event_status` = ?,`event_published` = ?,`event_allowSelfCheckin` = ?,`event_publishDate` = ?,`event_unpublishDate` = ?,`event_gatesMinutes` = ?,`event_image` = ?,`event_name` = ?,`event_subTitle` = ?,`event_dateHidden` = ?,`event_venueHidden` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Detail value) {
        // Bindings 1 to 31 repeat the insert adapter's logic, so both write paths store a Detail
        // in the same form; a change to one side needs the same change on the other.
        stmt.bindLong(1, value.id);
        final String _tmp = Detail.Converter.venueToString(value.venue);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
        final String _tmp_1 = Detail.Converter.ticketsToString(value.tickets);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp_1);
        }
        if (value.source == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.source);
        }
        if (value.qrCode == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.qrCode);
        }
        final Event _tmpEvent = value.event;
        if (_tmpEvent != null) {
          if (_tmpEvent.id == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpEvent.id);
          }
          if (_tmpEvent.accountId == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpEvent.accountId);
          }
          if (_tmpEvent.sponsorLogo == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpEvent.sponsorLogo);
          }
          if (_tmpEvent.parentEventId == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpEvent.parentEventId);
          }
          if (_tmpEvent.eventTypeId == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindLong(10, _tmpEvent.eventTypeId);
          }
          if (_tmpEvent.source == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpEvent.source);
          }
          if (_tmpEvent.sourceId == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpEvent.sourceId);
          }
          if (_tmpEvent.sourceUUID == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpEvent.sourceUUID);
          }
          if (_tmpEvent.accountSourceUUID == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpEvent.accountSourceUUID);
          }
          final int _tmp_2 = _tmpEvent.digitalOnly ? 1 : 0;
          stmt.bindLong(15, _tmp_2);
          if (_tmpEvent.start == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpEvent.start);
          }
          if (_tmpEvent.end == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpEvent.end);
          }
          if (_tmpEvent.instanceId == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpEvent.instanceId);
          }
          if (_tmpEvent.organizationId == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpEvent.organizationId);
          }
          if (_tmpEvent.venueId == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpEvent.venueId);
          }
          if (_tmpEvent.status == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpEvent.status);
          }
          final int _tmp_3 = _tmpEvent.published ? 1 : 0;
          stmt.bindLong(22, _tmp_3);
          final int _tmp_4 = _tmpEvent.allowSelfCheckin ? 1 : 0;
          stmt.bindLong(23, _tmp_4);
          if (_tmpEvent.publishDate == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpEvent.publishDate);
          }
          if (_tmpEvent.unpublishDate == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpEvent.unpublishDate);
          }
          stmt.bindLong(26, _tmpEvent.gatesMinutes);
          if (_tmpEvent.image == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpEvent.image);
          }
          if (_tmpEvent.name == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpEvent.name);
          }
          if (_tmpEvent.subTitle == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpEvent.subTitle);
          }
          final int _tmp_5 = _tmpEvent.dateHidden ? 1 : 0;
          stmt.bindLong(30, _tmp_5);
          final int _tmp_6 = _tmpEvent.venueHidden ? 1 : 0;
          stmt.bindLong(31, _tmp_6);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
          stmt.bindNull(25);
          stmt.bindNull(26);
          stmt.bindNull(27);
          stmt.bindNull(28);
          stmt.bindNull(29);
          stmt.bindNull(30);
          stmt.bindNull(31);
        }
        // The WHERE placeholder reuses value.id, the same value written to column 1, so the key
        // never changes through this path. An object whose id matches no row updates nothing and
        // raises no error.
        stmt.bindLong(32, value.id);
      }
    };
    // Shared statement for delete(): Room hands out one compiled copy at a time through acquire
    // and expects it back through release.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so every Detail row is removed.
        final String _query = "DELETE FROM Detail";
        return _query;
      }
    };
  }

  // Inserts the whole list in one transaction and returns one rowid per input element, in list
  // order. Under OR IGNORE, an element skipped by a conflict gets -1 in its slot instead of
  // failing the batch. An empty list yields an empty array.
  @Override
  public long[] insert(final List<Detail> details) {
    // Room throws here if this blocking call is made inside a suspending, coroutine-based
    // transaction; each method below begins with the same check.
    __db.assertNotSuspendingTransaction();
    // Opening the transaction before any row is written makes the batch atomic: on an exception,
    // none of the rows inserted so far is kept.
    __db.beginTransaction();
    try {
      final long[] _result = __insertionAdapterOfDetail.insertAndReturnIdsArray(details);
      // Marking success before returning is what lets endTransaction commit. If
      // insertAndReturnIdsArray throws, this line is skipped and the finally block rolls back.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Removes the single row whose id equals detail.id, inside its own transaction.
  @Override
  public void delete(final Detail detail) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDetail.handle(detail);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Updates each Detail in the list by id as one all-or-nothing unit. Rows with no matching id are
  // left alone, and an empty list only opens and commits an empty transaction.
  @Override
  public void update(final List<Detail> details) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple reuses one compiled UPDATE for every element, rebinding all 32 arguments
      // per Detail.
      __updateAdapterOfDetail.handleMultiple(details);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Clears the table in a single statement; unlike deleteMissing, it keeps no ids.
  @Override
  public void delete() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released only after it ends. It
    // stays with this call for the whole transaction and goes back to Room for the next call even
    // when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete reports how many rows were removed, but the count is dropped because
      // the method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Reads every Detail row into a new list in cursor order; without an ORDER BY, no particular
  // order is promised. An empty table gives an empty list, never null.
  @Override
  public List<Detail> getAll() {
    final String _sql = "SELECT * FROM Detail";
    // RoomSQLiteQuery objects are pooled. The 0 means this query binds no arguments, and the
    // object is released in finally so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false and null arguments ask for the cursor without an in-memory copy and without a
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once by name rather than by position, so the SELECT * column
      // order does not matter. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfTickets = CursorUtil.getColumnIndexOrThrow(_cursor, "tickets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      // The _1 suffix separates the nested Event's id and source columns from the Detail's own id
      // and source columns.
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_eventTypeId");
      final int _cursorIndexOfSource_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "event_digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "event_allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "event_gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "event_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueHidden");
      // Presizing the list from getCount avoids regrowth while rows are appended.
      final List<Detail> _result = new ArrayList<Detail>(_cursor.getCount());
      // Each pass builds the Event, or null, first and then the Detail that holds it.
      while (_cursor.moveToNext()) {
        final Detail _item;
        final Event _tmpEvent;
        // An Event is created only if at least one of its 26 columns is non-NULL. For example, a
        // row written with event = null has every event column NULL, so the Detail gets a null
        // Event. A row written with any Event has digitalOnly stored as 0 or 1, so an Event comes
        // back even if all its strings are null.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfSponsorLogo) && _cursor.isNull(_cursorIndexOfParentEventId) && _cursor.isNull(_cursorIndexOfEventTypeId) && _cursor.isNull(_cursorIndexOfSource_1) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceUUID) && _cursor.isNull(_cursorIndexOfAccountSourceUUID) && _cursor.isNull(_cursorIndexOfDigitalOnly) && _cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd) && _cursor.isNull(_cursorIndexOfInstanceId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfAllowSelfCheckin) && _cursor.isNull(_cursorIndexOfPublishDate) && _cursor.isNull(_cursorIndexOfUnpublishDate) && _cursor.isNull(_cursorIndexOfGatesMinutes) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubTitle) && _cursor.isNull(_cursorIndexOfDateHidden) && _cursor.isNull(_cursorIndexOfVenueHidden))) {
          _tmpEvent = new Event();
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpEvent.id = null;
          } else {
            _tmpEvent.id = _cursor.getString(_cursorIndexOfId_1);
          }
          if (_cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpEvent.accountId = null;
          } else {
            _tmpEvent.accountId = _cursor.getString(_cursorIndexOfAccountId);
          }
          if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
            _tmpEvent.sponsorLogo = null;
          } else {
            _tmpEvent.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
          }
          if (_cursor.isNull(_cursorIndexOfParentEventId)) {
            _tmpEvent.parentEventId = null;
          } else {
            _tmpEvent.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
          }
          if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
            _tmpEvent.eventTypeId = null;
          } else {
            // eventTypeId keeps its null: getInt is called only when the column holds a value, and
            // the result is boxed into the Integer field.
            _tmpEvent.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
          }
          if (_cursor.isNull(_cursorIndexOfSource_1)) {
            _tmpEvent.source = null;
          } else {
            _tmpEvent.source = _cursor.getString(_cursorIndexOfSource_1);
          }
          if (_cursor.isNull(_cursorIndexOfSourceId)) {
            _tmpEvent.sourceId = null;
          } else {
            _tmpEvent.sourceId = _cursor.getString(_cursorIndexOfSourceId);
          }
          if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
            _tmpEvent.sourceUUID = null;
          } else {
            _tmpEvent.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
          }
          if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
            _tmpEvent.accountSourceUUID = null;
          } else {
            _tmpEvent.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
          }
          // Booleans are read back as nonzero-is-true, so the 1 or 0 written by the adapters
          // becomes true or false again. These columns, like gatesMinutes, are read without a NULL
          // check.
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
          _tmpEvent.digitalOnly = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmpEvent.start = null;
          } else {
            _tmpEvent.start = _cursor.getString(_cursorIndexOfStart);
          }
          if (_cursor.isNull(_cursorIndexOfEnd)) {
            _tmpEvent.end = null;
          } else {
            _tmpEvent.end = _cursor.getString(_cursorIndexOfEnd);
          }
          if (_cursor.isNull(_cursorIndexOfInstanceId)) {
            _tmpEvent.instanceId = null;
          } else {
            _tmpEvent.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
          }
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpEvent.organizationId = null;
          } else {
            _tmpEvent.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          if (_cursor.isNull(_cursorIndexOfVenueId)) {
            _tmpEvent.venueId = null;
          } else {
            _tmpEvent.venueId = _cursor.getString(_cursorIndexOfVenueId);
          }
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpEvent.status = null;
          } else {
            _tmpEvent.status = _cursor.getString(_cursorIndexOfStatus);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
          _tmpEvent.published = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
          _tmpEvent.allowSelfCheckin = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfPublishDate)) {
            _tmpEvent.publishDate = null;
          } else {
            _tmpEvent.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
          }
          if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
            _tmpEvent.unpublishDate = null;
          } else {
            _tmpEvent.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
          }
          _tmpEvent.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpEvent.image = null;
          } else {
            _tmpEvent.image = _cursor.getString(_cursorIndexOfImage);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpEvent.name = null;
          } else {
            _tmpEvent.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfSubTitle)) {
            _tmpEvent.subTitle = null;
          } else {
            _tmpEvent.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
          }
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
          _tmpEvent.dateHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
          _tmpEvent.venueHidden = _tmp_4 != 0;
        } else {
          _tmpEvent = null;
        }
        _item = new Detail();
        // getInt reads the stored key back into the int id field.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfVenue);
        }
        // The stored text, or null for a NULL column, is handed to Detail.Converter to rebuild the
        // venue object; the converter decides what a null input becomes.
        _item.venue = Detail.Converter.venueFromString(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTickets)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTickets);
        }
        // Tickets are rebuilt the same way through ticketsFromString.
        _item.tickets = Detail.Converter.ticketsFromString(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _item.source = null;
        } else {
          _item.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _item.qrCode = null;
        } else {
          _item.qrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        // The Event built above, or null, is attached here; a Detail is produced for every row
        // even when its Event is null.
        _item.event = _tmpEvent;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if a column lookup or a converter
      // throws, so neither is left open.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the Detail whose id equals the argument, or null when no row matches. It maps the row
  // the same way getAll does, but only for the first row.
  @Override
  public Detail getById(final int id) {
    final String _sql = "SELECT * FROM Detail WHERE id=?";
    // One bind slot is reserved for the id placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfTickets = CursorUtil.getColumnIndexOrThrow(_cursor, "tickets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_eventTypeId");
      final int _cursorIndexOfSource_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "event_digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "event_allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "event_gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "event_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueHidden");
      final Detail _result;
      // moveToFirst is false on an empty result, which leads to the null return below. Any rows
      // after the first are ignored.
      if (_cursor.moveToFirst()) {
        final Event _tmpEvent;
        // The same all-NULL test as in getAll decides whether the nested Event is rebuilt or left
        // null.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfSponsorLogo) && _cursor.isNull(_cursorIndexOfParentEventId) && _cursor.isNull(_cursorIndexOfEventTypeId) && _cursor.isNull(_cursorIndexOfSource_1) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceUUID) && _cursor.isNull(_cursorIndexOfAccountSourceUUID) && _cursor.isNull(_cursorIndexOfDigitalOnly) && _cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd) && _cursor.isNull(_cursorIndexOfInstanceId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfAllowSelfCheckin) && _cursor.isNull(_cursorIndexOfPublishDate) && _cursor.isNull(_cursorIndexOfUnpublishDate) && _cursor.isNull(_cursorIndexOfGatesMinutes) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubTitle) && _cursor.isNull(_cursorIndexOfDateHidden) && _cursor.isNull(_cursorIndexOfVenueHidden))) {
          _tmpEvent = new Event();
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpEvent.id = null;
          } else {
            _tmpEvent.id = _cursor.getString(_cursorIndexOfId_1);
          }
          if (_cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpEvent.accountId = null;
          } else {
            _tmpEvent.accountId = _cursor.getString(_cursorIndexOfAccountId);
          }
          if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
            _tmpEvent.sponsorLogo = null;
          } else {
            _tmpEvent.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
          }
          if (_cursor.isNull(_cursorIndexOfParentEventId)) {
            _tmpEvent.parentEventId = null;
          } else {
            _tmpEvent.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
          }
          if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
            _tmpEvent.eventTypeId = null;
          } else {
            _tmpEvent.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
          }
          if (_cursor.isNull(_cursorIndexOfSource_1)) {
            _tmpEvent.source = null;
          } else {
            _tmpEvent.source = _cursor.getString(_cursorIndexOfSource_1);
          }
          if (_cursor.isNull(_cursorIndexOfSourceId)) {
            _tmpEvent.sourceId = null;
          } else {
            _tmpEvent.sourceId = _cursor.getString(_cursorIndexOfSourceId);
          }
          if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
            _tmpEvent.sourceUUID = null;
          } else {
            _tmpEvent.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
          }
          if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
            _tmpEvent.accountSourceUUID = null;
          } else {
            _tmpEvent.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
          _tmpEvent.digitalOnly = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmpEvent.start = null;
          } else {
            _tmpEvent.start = _cursor.getString(_cursorIndexOfStart);
          }
          if (_cursor.isNull(_cursorIndexOfEnd)) {
            _tmpEvent.end = null;
          } else {
            _tmpEvent.end = _cursor.getString(_cursorIndexOfEnd);
          }
          if (_cursor.isNull(_cursorIndexOfInstanceId)) {
            _tmpEvent.instanceId = null;
          } else {
            _tmpEvent.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
          }
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpEvent.organizationId = null;
          } else {
            _tmpEvent.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          if (_cursor.isNull(_cursorIndexOfVenueId)) {
            _tmpEvent.venueId = null;
          } else {
            _tmpEvent.venueId = _cursor.getString(_cursorIndexOfVenueId);
          }
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpEvent.status = null;
          } else {
            _tmpEvent.status = _cursor.getString(_cursorIndexOfStatus);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
          _tmpEvent.published = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
          _tmpEvent.allowSelfCheckin = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfPublishDate)) {
            _tmpEvent.publishDate = null;
          } else {
            _tmpEvent.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
          }
          if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
            _tmpEvent.unpublishDate = null;
          } else {
            _tmpEvent.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
          }
          _tmpEvent.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpEvent.image = null;
          } else {
            _tmpEvent.image = _cursor.getString(_cursorIndexOfImage);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpEvent.name = null;
          } else {
            _tmpEvent.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfSubTitle)) {
            _tmpEvent.subTitle = null;
          } else {
            _tmpEvent.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
          }
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
          _tmpEvent.dateHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
          _tmpEvent.venueHidden = _tmp_4 != 0;
        } else {
          _tmpEvent = null;
        }
        _result = new Detail();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfVenue);
        }
        _result.venue = Detail.Converter.venueFromString(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTickets)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTickets);
        }
        _result.tickets = Detail.Converter.ticketsFromString(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.source = null;
        } else {
          _result.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _result.qrCode = null;
        } else {
          _result.qrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        _result.event = _tmpEvent;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a Detail by the value in its event_id column and returns the first matching row, or
  // null if none matches. Several Details can carry the same event id, and which one comes first
  // is not fixed, because the query has no ORDER BY.
  @Override
  public Detail getByEventId(final String eventId) {
    final String _sql = "SELECT * FROM Detail WHERE event_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null eventId is bound as NULL, but event_id=NULL is never true in SQL. A null argument
    // therefore always returns null rather than finding Details that have no Event.
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfVenue = CursorUtil.getColumnIndexOrThrow(_cursor, "venue");
      final int _cursorIndexOfTickets = CursorUtil.getColumnIndexOrThrow(_cursor, "tickets");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
      final int _cursorIndexOfQrCode = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCode");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountId");
      final int _cursorIndexOfSponsorLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sponsorLogo");
      final int _cursorIndexOfParentEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_parentEventId");
      final int _cursorIndexOfEventTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_eventTypeId");
      final int _cursorIndexOfSource_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "event_source");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceId");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_sourceUUID");
      final int _cursorIndexOfAccountSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "event_accountSourceUUID");
      final int _cursorIndexOfDigitalOnly = CursorUtil.getColumnIndexOrThrow(_cursor, "event_digitalOnly");
      final int _cursorIndexOfStart = CursorUtil.getColumnIndexOrThrow(_cursor, "event_start");
      final int _cursorIndexOfEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "event_end");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_instanceId");
      final int _cursorIndexOfOrganizationId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_organizationId");
      final int _cursorIndexOfVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueId");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "event_status");
      final int _cursorIndexOfPublished = CursorUtil.getColumnIndexOrThrow(_cursor, "event_published");
      final int _cursorIndexOfAllowSelfCheckin = CursorUtil.getColumnIndexOrThrow(_cursor, "event_allowSelfCheckin");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_publishDate");
      final int _cursorIndexOfUnpublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "event_unpublishDate");
      final int _cursorIndexOfGatesMinutes = CursorUtil.getColumnIndexOrThrow(_cursor, "event_gatesMinutes");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "event_image");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "event_name");
      final int _cursorIndexOfSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "event_subTitle");
      final int _cursorIndexOfDateHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_dateHidden");
      final int _cursorIndexOfVenueHidden = CursorUtil.getColumnIndexOrThrow(_cursor, "event_venueHidden");
      final Detail _result;
      // Only the first matching row is mapped; the rest of the cursor is left unread and closed in
      // finally.
      if (_cursor.moveToFirst()) {
        final Event _tmpEvent;
        // Any row found here matched on a non-NULL event_id, so this test passes and an Event is
        // always built for the returned Detail.
        if (! (_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfAccountId) && _cursor.isNull(_cursorIndexOfSponsorLogo) && _cursor.isNull(_cursorIndexOfParentEventId) && _cursor.isNull(_cursorIndexOfEventTypeId) && _cursor.isNull(_cursorIndexOfSource_1) && _cursor.isNull(_cursorIndexOfSourceId) && _cursor.isNull(_cursorIndexOfSourceUUID) && _cursor.isNull(_cursorIndexOfAccountSourceUUID) && _cursor.isNull(_cursorIndexOfDigitalOnly) && _cursor.isNull(_cursorIndexOfStart) && _cursor.isNull(_cursorIndexOfEnd) && _cursor.isNull(_cursorIndexOfInstanceId) && _cursor.isNull(_cursorIndexOfOrganizationId) && _cursor.isNull(_cursorIndexOfVenueId) && _cursor.isNull(_cursorIndexOfStatus) && _cursor.isNull(_cursorIndexOfPublished) && _cursor.isNull(_cursorIndexOfAllowSelfCheckin) && _cursor.isNull(_cursorIndexOfPublishDate) && _cursor.isNull(_cursorIndexOfUnpublishDate) && _cursor.isNull(_cursorIndexOfGatesMinutes) && _cursor.isNull(_cursorIndexOfImage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfSubTitle) && _cursor.isNull(_cursorIndexOfDateHidden) && _cursor.isNull(_cursorIndexOfVenueHidden))) {
          _tmpEvent = new Event();
          if (_cursor.isNull(_cursorIndexOfId_1)) {
            _tmpEvent.id = null;
          } else {
            _tmpEvent.id = _cursor.getString(_cursorIndexOfId_1);
          }
          if (_cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpEvent.accountId = null;
          } else {
            _tmpEvent.accountId = _cursor.getString(_cursorIndexOfAccountId);
          }
          if (_cursor.isNull(_cursorIndexOfSponsorLogo)) {
            _tmpEvent.sponsorLogo = null;
          } else {
            _tmpEvent.sponsorLogo = _cursor.getString(_cursorIndexOfSponsorLogo);
          }
          if (_cursor.isNull(_cursorIndexOfParentEventId)) {
            _tmpEvent.parentEventId = null;
          } else {
            _tmpEvent.parentEventId = _cursor.getString(_cursorIndexOfParentEventId);
          }
          if (_cursor.isNull(_cursorIndexOfEventTypeId)) {
            _tmpEvent.eventTypeId = null;
          } else {
            _tmpEvent.eventTypeId = _cursor.getInt(_cursorIndexOfEventTypeId);
          }
          if (_cursor.isNull(_cursorIndexOfSource_1)) {
            _tmpEvent.source = null;
          } else {
            _tmpEvent.source = _cursor.getString(_cursorIndexOfSource_1);
          }
          if (_cursor.isNull(_cursorIndexOfSourceId)) {
            _tmpEvent.sourceId = null;
          } else {
            _tmpEvent.sourceId = _cursor.getString(_cursorIndexOfSourceId);
          }
          if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
            _tmpEvent.sourceUUID = null;
          } else {
            _tmpEvent.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
          }
          if (_cursor.isNull(_cursorIndexOfAccountSourceUUID)) {
            _tmpEvent.accountSourceUUID = null;
          } else {
            _tmpEvent.accountSourceUUID = _cursor.getString(_cursorIndexOfAccountSourceUUID);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfDigitalOnly);
          _tmpEvent.digitalOnly = _tmp != 0;
          if (_cursor.isNull(_cursorIndexOfStart)) {
            _tmpEvent.start = null;
          } else {
            _tmpEvent.start = _cursor.getString(_cursorIndexOfStart);
          }
          if (_cursor.isNull(_cursorIndexOfEnd)) {
            _tmpEvent.end = null;
          } else {
            _tmpEvent.end = _cursor.getString(_cursorIndexOfEnd);
          }
          if (_cursor.isNull(_cursorIndexOfInstanceId)) {
            _tmpEvent.instanceId = null;
          } else {
            _tmpEvent.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
          }
          if (_cursor.isNull(_cursorIndexOfOrganizationId)) {
            _tmpEvent.organizationId = null;
          } else {
            _tmpEvent.organizationId = _cursor.getString(_cursorIndexOfOrganizationId);
          }
          if (_cursor.isNull(_cursorIndexOfVenueId)) {
            _tmpEvent.venueId = null;
          } else {
            _tmpEvent.venueId = _cursor.getString(_cursorIndexOfVenueId);
          }
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpEvent.status = null;
          } else {
            _tmpEvent.status = _cursor.getString(_cursorIndexOfStatus);
          }
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfPublished);
          _tmpEvent.published = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllowSelfCheckin);
          _tmpEvent.allowSelfCheckin = _tmp_2 != 0;
          if (_cursor.isNull(_cursorIndexOfPublishDate)) {
            _tmpEvent.publishDate = null;
          } else {
            _tmpEvent.publishDate = _cursor.getString(_cursorIndexOfPublishDate);
          }
          if (_cursor.isNull(_cursorIndexOfUnpublishDate)) {
            _tmpEvent.unpublishDate = null;
          } else {
            _tmpEvent.unpublishDate = _cursor.getString(_cursorIndexOfUnpublishDate);
          }
          _tmpEvent.gatesMinutes = _cursor.getInt(_cursorIndexOfGatesMinutes);
          if (_cursor.isNull(_cursorIndexOfImage)) {
            _tmpEvent.image = null;
          } else {
            _tmpEvent.image = _cursor.getString(_cursorIndexOfImage);
          }
          if (_cursor.isNull(_cursorIndexOfName)) {
            _tmpEvent.name = null;
          } else {
            _tmpEvent.name = _cursor.getString(_cursorIndexOfName);
          }
          if (_cursor.isNull(_cursorIndexOfSubTitle)) {
            _tmpEvent.subTitle = null;
          } else {
            _tmpEvent.subTitle = _cursor.getString(_cursorIndexOfSubTitle);
          }
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfDateHidden);
          _tmpEvent.dateHidden = _tmp_3 != 0;
          final int _tmp_4;
          _tmp_4 = _cursor.getInt(_cursorIndexOfVenueHidden);
          _tmpEvent.venueHidden = _tmp_4 != 0;
        } else {
          _tmpEvent = null;
        }
        _result = new Detail();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        final String _tmp_5;
        if (_cursor.isNull(_cursorIndexOfVenue)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getString(_cursorIndexOfVenue);
        }
        _result.venue = Detail.Converter.venueFromString(_tmp_5);
        final String _tmp_6;
        if (_cursor.isNull(_cursorIndexOfTickets)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getString(_cursorIndexOfTickets);
        }
        _result.tickets = Detail.Converter.ticketsFromString(_tmp_6);
        if (_cursor.isNull(_cursorIndexOfSource)) {
          _result.source = null;
        } else {
          _result.source = _cursor.getString(_cursorIndexOfSource);
        }
        if (_cursor.isNull(_cursorIndexOfQrCode)) {
          _result.qrCode = null;
        } else {
          _result.qrCode = _cursor.getString(_cursorIndexOfQrCode);
        }
        _result.event = _tmpEvent;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every row whose id is not in the given list, in one transaction, so only the listed
  // ids survive. The SQL is built per call because the placeholder count equals ids.size(); three
  // ids give DELETE FROM Detail WHERE id NOT IN (?,?,?). An empty list gives NOT IN (), which
  // SQLite accepts and which matches every row, so the table is emptied.
  @Override
  public void deleteMissing(final List<Integer> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("DELETE FROM Detail WHERE id NOT IN (");
    final int _inputSize = ids.size();
    // appendPlaceholders writes one comma-separated question mark per element, so the placeholder
    // count and the bind count below match. A null list throws at ids.size() before any SQL is
    // compiled.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The statement is compiled directly on the database rather than through a shared statement,
    // because the SQL text changes with each list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1, one per placeholder; a duplicate just
    // repeats a value and does not change which rows are deleted.
    for (Integer _item : ids) {
      // A null element is bound as NULL. Under SQL rules, NOT IN then yields NULL instead of true
      // for every row not otherwise listed, so no row is deleted at all.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The transaction starts only after all values are bound, so a failure while binding leaves no
    // transaction open. The DELETE commits only if it completes.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Reports that this DAO needs no type converters supplied by the database; the Detail.Converter
  // methods are called statically instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
