/*
 * Stores, replaces, deletes and reads Ticket rows in one SQLite table through a shared
 * RoomDatabase. The constructor builds two insertion adapters that bind the same 27 columns in the
 * same order, one using INSERT OR REPLACE and one using INSERT OR IGNORE, plus two reusable DELETE
 * statements. Each write method runs its statement inside a transaction on __db that commits only
 * if nothing threw. Each read method acquires a pooled RoomSQLiteQuery, binds its arguments, runs
 * it through DBUtil.query and copies every cursor row into a new Ticket, always closing the cursor
 * and releasing the query in a finally block. Booleans travel as 0/1 integers and nullable strings
 * as SQL NULL.
 */
package com.selvoza.androidapp.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.androidapp.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TicketDao against the Ticket table; every method is synchronous and runs on the
 * caller's thread, so callers must keep it off threads where blocking database work is not
 * allowed.
 */
public final class TicketDao_Impl implements TicketDao {
  /**
   * Database every statement, transaction and query in this class goes through; the adapters and
   * shared statements below are bound to it, so they are only valid with this instance.
   */
  private final RoomDatabase __db;

  /**
   * Used by insertAll: on a conflict the existing row is deleted and the new values are written,
   * so later data overwrites earlier data.
   */
  private final EntityInsertionAdapter<Ticket> __insertionAdapterOfTicket;

  /**
   * Used by insertNew: on a conflict the incoming ticket is dropped and the stored row stays
   * exactly as it was.
   */
  private final EntityInsertionAdapter<Ticket> __insertionAdapterOfTicket_1;

  /**
   * Reusable statement that empties the table; acquired and released around each clear() call so
   * the compiled statement can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  /**
   * Reusable statement with one placeholder for the event id, shared by every deleteByEvent()
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEvent;

  /**
   * Only builds statement holders here; no SQL runs until a DAO method is called, because each
   * createQuery is consulted when a statement is first acquired.
   */
  public TicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicket = new EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 27 placeholders must stay in the same order as the bind indexes
        // below; adding a column means extending both, or values shift into the wrong columns.
        return "INSERT OR REPLACE INTO `Ticket` (`id`,`firstName`,`lastName`,`section`,`row`,`seat`,`type`,`priceName`,`description`,`status`,`boxOfficeId`,`passcode`,`orderId`,`eventId`,`price`,`active`,`isShared`,`maxShared`,`isSharedToMe`,`isShareAllowed`,`firstNameShared`,`lastNameShared`,`passCustomLogo`,`passCustomColor`,`passCustomDarkColor`,`passCategory`,`isVoid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        // Index 1 always gets the id; any conflict that triggers the REPLACE is decided by the
        // table's own constraints, not by this code.
        stmt.bindLong(1, value.id);
        // Each nullable string follows the same pattern: a Java null is bound as SQL NULL,
        // anything else as text, so an empty string and null stay distinct.
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.section == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.section);
        }
        if (value.row == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.row);
        }
        if (value.seat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.seat);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.priceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.priceName);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        if (value.status == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.status);
        }
        if (value.boxOfficeId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.boxOfficeId);
        }
        if (value.passcode == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.passcode);
        }
        // orderId and eventId are primitives with no null branch; whatever value the object holds,
        // including 0, is written as is.
        stmt.bindLong(13, value.orderId);
        stmt.bindLong(14, value.eventId);
        // Price is stored as a floating-point REAL, so amounts round-trip with double precision
        // rather than as exact decimals.
        stmt.bindDouble(15, value.price);
        final int _tmp;
        // Booleans become 1 or 0 before binding; the readers below turn any nonzero value back
        // into true, so the two sides agree.
        _tmp = value.active ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShared ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        // maxShared is treated as a boolean flag here, exactly like the other four flags, and is
        // written as 0 or 1.
        _tmp_2 = value.maxShared ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSharedToMe ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShareAllowed ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        // Indexes 21 to 26 continue the nullable-string pattern for the shared names and pass
        // styling fields.
        if (value.firstNameShared == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.firstNameShared);
        }
        if (value.lastNameShared == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.lastNameShared);
        }
        if (value.passCustomLogo == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.passCustomLogo);
        }
        if (value.passCustomColor == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.passCustomColor);
        }
        if (value.passCustomDarkColor == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.passCustomDarkColor);
        }
        if (value.passCategory == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.passCategory);
        }
        // isVoid is the last of the 27 columns and uses the same 0/1 encoding as the other flags.
        final int _tmp_5;
        _tmp_5 = value.isVoid ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
      }
    };
    this.__insertionAdapterOfTicket_1 = new EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // Same columns and placeholders as the REPLACE adapter; only the conflict clause differs,
        // so a ticket that already exists is skipped silently instead of overwritten.
        return "INSERT OR IGNORE INTO `Ticket` (`id`,`firstName`,`lastName`,`section`,`row`,`seat`,`type`,`priceName`,`description`,`status`,`boxOfficeId`,`passcode`,`orderId`,`eventId`,`price`,`active`,`isShared`,`maxShared`,`isSharedToMe`,`isShareAllowed`,`firstNameShared`,`lastNameShared`,`passCustomLogo`,`passCustomColor`,`passCustomDarkColor`,`passCategory`,`isVoid`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        // This bind body matches the REPLACE adapter index for index; a column change must be made
        // in both places or the two insert paths will write different data.
        stmt.bindLong(1, value.id);
        if (value.firstName == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.lastName);
        }
        if (value.section == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.section);
        }
        if (value.row == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.row);
        }
        if (value.seat == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.seat);
        }
        if (value.type == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.type);
        }
        if (value.priceName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.priceName);
        }
        if (value.description == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.description);
        }
        if (value.status == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.status);
        }
        if (value.boxOfficeId == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.boxOfficeId);
        }
        if (value.passcode == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.passcode);
        }
        stmt.bindLong(13, value.orderId);
        stmt.bindLong(14, value.eventId);
        stmt.bindDouble(15, value.price);
        final int _tmp;
        _tmp = value.active ? 1 : 0;
        stmt.bindLong(16, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isShared ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.maxShared ? 1 : 0;
        stmt.bindLong(18, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.isSharedToMe ? 1 : 0;
        stmt.bindLong(19, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isShareAllowed ? 1 : 0;
        stmt.bindLong(20, _tmp_4);
        if (value.firstNameShared == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.firstNameShared);
        }
        if (value.lastNameShared == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.lastNameShared);
        }
        if (value.passCustomLogo == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.passCustomLogo);
        }
        if (value.passCustomColor == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.passCustomColor);
        }
        if (value.passCustomDarkColor == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.passCustomDarkColor);
        }
        if (value.passCategory == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.passCategory);
        }
        final int _tmp_5;
        _tmp_5 = value.isVoid ? 1 : 0;
        stmt.bindLong(27, _tmp_5);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, active or not; the lowercase table name still matches `Ticket`
        // because SQLite table names are case-insensitive.
        final String _query = "DELETE FROM ticket";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Deletes every ticket of one event regardless of its active flag; an event with no
        // tickets simply deletes nothing.
        final String _query = "DELETE FROM ticket WHERE eventId = ?";
        return _query;
      }
    };
  }

  /**
   * Writes all given tickets with overwrite-on-conflict semantics inside one transaction, so
   * either every ticket is stored or, if any insert throws, none are.
   */
  @Override
  public void insertAll(final Ticket... tickets) {
    // Lets Room reject this blocking call when a suspending transaction is active on the database,
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the array, binding and executing once per ticket; an empty array
      // executes nothing and the transaction commits with no change.
      __insertionAdapterOfTicket.insert(tickets);
      // Reached only when every insert succeeded; if one throws, this is skipped and
      // endTransaction rolls the whole batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, so the transaction is never left open on the shared
      // database.
      __db.endTransaction();
    }
  }

  /**
   * Same transactional shape as insertAll, but tickets whose rows already exist are skipped rather
   * than replaced, so fields changed locally on stored tickets survive.
   */
  @Override
  public void insertNew(final Ticket... tickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // With the IGNORE clause a conflicting ticket produces no error, so the rest of the batch
      // still goes in and the transaction still commits.
      __insertionAdapterOfTicket_1.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the whole table in one transaction; nothing is kept, including inactive tickets.
   */
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and must be released afterwards,
    // which the finally block guarantees.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released only after the transaction ends, so the shared statement is handed back even when
      // the delete throws.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Deletes only the tickets of one event, leaving other events untouched; a failure rolls the
   * delete back.
   */
  @Override
  public void deleteByEvent(final long eventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEvent.acquire();
    int _argIndex = 1;
    // Binding happens before the transaction starts; the single placeholder is index 1.
    _stmt.bindLong(_argIndex, eventId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement lets the next deleteByEvent call rebind it with a different event
      // id instead of compiling new SQL.
      __preparedStmtOfDeleteByEvent.release(_stmt);
    }
  }

  /**
   * Reports whether a ticket with this id is stored at all; unlike getAll it ignores the active
   * flag, so an inactive ticket still counts as present.
   */
  @Override
  public boolean contains(final long itemId) {
    // EXISTS yields exactly one row holding 0 or 1, so the query reads a single integer rather
    // than loading a ticket.
    final String _sql = "SELECT EXISTS(SELECT id FROM ticket WHERE id = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, itemId);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction of its own; the final false argument means no cancellation
    // signal is wired to this query.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // The empty-cursor branch returns false; with EXISTS a row always comes back, so the answer
      // normally comes from the integer, e.g. 1 becomes true and 0 false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // Cursor and pooled query are both released in finally, including when reading the column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Answers whether any stored ticket belongs to the event, active or not; it pairs with
   * deleteByEvent, which removes the same set of rows this checks for.
   */
  @Override
  public boolean containsByEvent(final long eventId) {
    // LIMIT 1 inside EXISTS stops the inner scan at the first match, so the cost does not grow
    // with the number of tickets per event.
    final String _sql = "SELECT EXISTS(SELECT id FROM ticket WHERE eventId = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      // Same 0/1 reading as contains: a match gives 1 and so true, no match gives 0 and so false.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every active ticket of every event; rows with active stored as 0 are left out, and an
   * empty table gives an empty list, never null.
   */
  @Override
  public List<Ticket> getAll() {
    // The bare WHERE active keeps rows whose active value is nonzero; since writes store only 0 or
    // 1, this means tickets written with active true.
    final String _sql = "SELECT * FROM ticket WHERE active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so the SELECT * column order
      // does not matter; a missing column throws instead of reading the wrong field.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeat = CursorUtil.getColumnIndexOrThrow(_cursor, "seat");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoxOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOfficeId");
      final int _cursorIndexOfPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfMaxShared = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShared");
      final int _cursorIndexOfSharedToMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSharedToMe");
      final int _cursorIndexOfShareAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShareAllowed");
      final int _cursorIndexOfFirstNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "firstNameShared");
      final int _cursorIndexOfLastNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNameShared");
      final int _cursorIndexOfPassCustomLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomLogo");
      final int _cursorIndexOfPassCustomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomColor");
      final int _cursorIndexOfPassCustomDarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomDarkColor");
      final int _cursorIndexOfPassCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "passCategory");
      final int _cursorIndexOfIsVoid = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoid");
      // Sizing the list from the row count avoids regrowth while rows are appended.
      final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
      // One new Ticket per row; no instance is reused, so the caller owns every object in the
      // returned list.
      while(_cursor.moveToNext()) {
        final Ticket _item;
        _item = new Ticket();
        final long _tmpId;
        // The numeric columns id, orderId, eventId and price are read directly with no null
        // branch, matching how they are written.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpFirstName;
        // Checking isNull first keeps SQL NULL as Java null, so a ticket read back equals what
        // insertAll or insertNew stored.
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.firstName = _tmpFirstName;
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.lastName = _tmpLastName;
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.section = _tmpSection;
        final String _tmpRow;
        if (_cursor.isNull(_cursorIndexOfRow)) {
          _tmpRow = null;
        } else {
          _tmpRow = _cursor.getString(_cursorIndexOfRow);
        }
        _item.row = _tmpRow;
        final String _tmpSeat;
        if (_cursor.isNull(_cursorIndexOfSeat)) {
          _tmpSeat = null;
        } else {
          _tmpSeat = _cursor.getString(_cursorIndexOfSeat);
        }
        _item.seat = _tmpSeat;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.type = _tmpType;
        final String _tmpPriceName;
        if (_cursor.isNull(_cursorIndexOfPriceName)) {
          _tmpPriceName = null;
        } else {
          _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
        }
        _item.priceName = _tmpPriceName;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.status = _tmpStatus;
        final String _tmpBoxOfficeId;
        if (_cursor.isNull(_cursorIndexOfBoxOfficeId)) {
          _tmpBoxOfficeId = null;
        } else {
          _tmpBoxOfficeId = _cursor.getString(_cursorIndexOfBoxOfficeId);
        }
        _item.boxOfficeId = _tmpBoxOfficeId;
        final String _tmpPasscode;
        if (_cursor.isNull(_cursorIndexOfPasscode)) {
          _tmpPasscode = null;
        } else {
          _tmpPasscode = _cursor.getString(_cursorIndexOfPasscode);
        }
        _item.passcode = _tmpPasscode;
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.orderId = _tmpOrderId;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.price = _tmpPrice;
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        // Any nonzero integer counts as true, e.g. a stored 1 gives true and a stored 0 gives
        // false, mirroring the 1/0 encoding in the adapters.
        _tmpActive = _tmp != 0;
        _item.active = _tmpActive;
        final boolean _tmpIsShared;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpIsShared = _tmp_1 != 0;
        _item.isShared = _tmpIsShared;
        final boolean _tmpMaxShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMaxShared);
        // maxShared is read back as a boolean like the other flags, so only whether it was nonzero
        // survives the round trip.
        _tmpMaxShared = _tmp_2 != 0;
        _item.maxShared = _tmpMaxShared;
        final boolean _tmpIsSharedToMe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSharedToMe);
        _tmpIsSharedToMe = _tmp_3 != 0;
        _item.isSharedToMe = _tmpIsSharedToMe;
        final boolean _tmpIsShareAllowed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShareAllowed);
        _tmpIsShareAllowed = _tmp_4 != 0;
        _item.isShareAllowed = _tmpIsShareAllowed;
        final String _tmpFirstNameShared;
        if (_cursor.isNull(_cursorIndexOfFirstNameShared)) {
          _tmpFirstNameShared = null;
        } else {
          _tmpFirstNameShared = _cursor.getString(_cursorIndexOfFirstNameShared);
        }
        _item.firstNameShared = _tmpFirstNameShared;
        final String _tmpLastNameShared;
        if (_cursor.isNull(_cursorIndexOfLastNameShared)) {
          _tmpLastNameShared = null;
        } else {
          _tmpLastNameShared = _cursor.getString(_cursorIndexOfLastNameShared);
        }
        _item.lastNameShared = _tmpLastNameShared;
        final String _tmpPassCustomLogo;
        if (_cursor.isNull(_cursorIndexOfPassCustomLogo)) {
          _tmpPassCustomLogo = null;
        } else {
          _tmpPassCustomLogo = _cursor.getString(_cursorIndexOfPassCustomLogo);
        }
        _item.passCustomLogo = _tmpPassCustomLogo;
        final String _tmpPassCustomColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomColor)) {
          _tmpPassCustomColor = null;
        } else {
          _tmpPassCustomColor = _cursor.getString(_cursorIndexOfPassCustomColor);
        }
        _item.passCustomColor = _tmpPassCustomColor;
        final String _tmpPassCustomDarkColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomDarkColor)) {
          _tmpPassCustomDarkColor = null;
        } else {
          _tmpPassCustomDarkColor = _cursor.getString(_cursorIndexOfPassCustomDarkColor);
        }
        _item.passCustomDarkColor = _tmpPassCustomDarkColor;
        final String _tmpPassCategory;
        if (_cursor.isNull(_cursorIndexOfPassCategory)) {
          _tmpPassCategory = null;
        } else {
          _tmpPassCategory = _cursor.getString(_cursorIndexOfPassCategory);
        }
        _item.passCategory = _tmpPassCategory;
        final boolean _tmpIsVoid;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoid);
        // isVoid is decoded last; the list is returned in whatever order SQLite produced the rows,
        // since the query has no ORDER BY.
        _tmpIsVoid = _tmp_5 != 0;
        _item.isVoid = _tmpIsVoid;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query here happens even if a column read
      // throws mid-loop, so no cursor is leaked.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows getAll to one event: only rows with this eventId and a nonzero active flag come back,
   * as an empty list when none match.
   */
  @Override
  public List<Ticket> getAllByEvent(final long eventId) {
    // Both conditions must hold, so an inactive ticket of the event is excluded here although
    // containsByEvent would still report it.
    final String _sql = "SELECT * FROM ticket WHERE eventId = ? AND active";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, eventId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column mapping below is identical to getAll; a schema change has to be repeated in each of
      // the three readers.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeat = CursorUtil.getColumnIndexOrThrow(_cursor, "seat");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoxOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOfficeId");
      final int _cursorIndexOfPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfMaxShared = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShared");
      final int _cursorIndexOfSharedToMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSharedToMe");
      final int _cursorIndexOfShareAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShareAllowed");
      final int _cursorIndexOfFirstNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "firstNameShared");
      final int _cursorIndexOfLastNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNameShared");
      final int _cursorIndexOfPassCustomLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomLogo");
      final int _cursorIndexOfPassCustomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomColor");
      final int _cursorIndexOfPassCustomDarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomDarkColor");
      final int _cursorIndexOfPassCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "passCategory");
      final int _cursorIndexOfIsVoid = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoid");
      final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
      // Each matching row becomes a fresh Ticket, filled field by field with the same null and
      // boolean rules as getAll.
      while(_cursor.moveToNext()) {
        final Ticket _item;
        _item = new Ticket();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.id = _tmpId;
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item.firstName = _tmpFirstName;
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item.lastName = _tmpLastName;
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item.section = _tmpSection;
        final String _tmpRow;
        if (_cursor.isNull(_cursorIndexOfRow)) {
          _tmpRow = null;
        } else {
          _tmpRow = _cursor.getString(_cursorIndexOfRow);
        }
        _item.row = _tmpRow;
        final String _tmpSeat;
        if (_cursor.isNull(_cursorIndexOfSeat)) {
          _tmpSeat = null;
        } else {
          _tmpSeat = _cursor.getString(_cursorIndexOfSeat);
        }
        _item.seat = _tmpSeat;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item.type = _tmpType;
        final String _tmpPriceName;
        if (_cursor.isNull(_cursorIndexOfPriceName)) {
          _tmpPriceName = null;
        } else {
          _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
        }
        _item.priceName = _tmpPriceName;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item.description = _tmpDescription;
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.status = _tmpStatus;
        final String _tmpBoxOfficeId;
        if (_cursor.isNull(_cursorIndexOfBoxOfficeId)) {
          _tmpBoxOfficeId = null;
        } else {
          _tmpBoxOfficeId = _cursor.getString(_cursorIndexOfBoxOfficeId);
        }
        _item.boxOfficeId = _tmpBoxOfficeId;
        final String _tmpPasscode;
        if (_cursor.isNull(_cursorIndexOfPasscode)) {
          _tmpPasscode = null;
        } else {
          _tmpPasscode = _cursor.getString(_cursorIndexOfPasscode);
        }
        _item.passcode = _tmpPasscode;
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item.orderId = _tmpOrderId;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item.eventId = _tmpEventId;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item.price = _tmpPrice;
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item.active = _tmpActive;
        final boolean _tmpIsShared;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpIsShared = _tmp_1 != 0;
        _item.isShared = _tmpIsShared;
        final boolean _tmpMaxShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMaxShared);
        _tmpMaxShared = _tmp_2 != 0;
        _item.maxShared = _tmpMaxShared;
        final boolean _tmpIsSharedToMe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSharedToMe);
        _tmpIsSharedToMe = _tmp_3 != 0;
        _item.isSharedToMe = _tmpIsSharedToMe;
        final boolean _tmpIsShareAllowed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShareAllowed);
        _tmpIsShareAllowed = _tmp_4 != 0;
        _item.isShareAllowed = _tmpIsShareAllowed;
        final String _tmpFirstNameShared;
        if (_cursor.isNull(_cursorIndexOfFirstNameShared)) {
          _tmpFirstNameShared = null;
        } else {
          _tmpFirstNameShared = _cursor.getString(_cursorIndexOfFirstNameShared);
        }
        _item.firstNameShared = _tmpFirstNameShared;
        final String _tmpLastNameShared;
        if (_cursor.isNull(_cursorIndexOfLastNameShared)) {
          _tmpLastNameShared = null;
        } else {
          _tmpLastNameShared = _cursor.getString(_cursorIndexOfLastNameShared);
        }
        _item.lastNameShared = _tmpLastNameShared;
        final String _tmpPassCustomLogo;
        if (_cursor.isNull(_cursorIndexOfPassCustomLogo)) {
          _tmpPassCustomLogo = null;
        } else {
          _tmpPassCustomLogo = _cursor.getString(_cursorIndexOfPassCustomLogo);
        }
        _item.passCustomLogo = _tmpPassCustomLogo;
        final String _tmpPassCustomColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomColor)) {
          _tmpPassCustomColor = null;
        } else {
          _tmpPassCustomColor = _cursor.getString(_cursorIndexOfPassCustomColor);
        }
        _item.passCustomColor = _tmpPassCustomColor;
        final String _tmpPassCustomDarkColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomDarkColor)) {
          _tmpPassCustomDarkColor = null;
        } else {
          _tmpPassCustomDarkColor = _cursor.getString(_cursorIndexOfPassCustomDarkColor);
        }
        _item.passCustomDarkColor = _tmpPassCustomDarkColor;
        final String _tmpPassCategory;
        if (_cursor.isNull(_cursorIndexOfPassCategory)) {
          _tmpPassCategory = null;
        } else {
          _tmpPassCategory = _cursor.getString(_cursorIndexOfPassCategory);
        }
        _item.passCategory = _tmpPassCategory;
        final boolean _tmpIsVoid;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoid);
        _tmpIsVoid = _tmp_5 != 0;
        _item.isVoid = _tmpIsVoid;
        _result.add(_item);
      }
      // Returned only after every row is mapped; the finally block then closes the cursor and
      // releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Loads tickets whose id is in the given list, with no active filter, so inactive tickets are
   * included unlike getAll and getAllByEvent.
   */
  @Override
  public List<Ticket> getAllByIds(final Long... ids) {
    // The SQL is built per call because the number of placeholders depends on the argument count;
    // e.g. ids {3, 7, 9} give "SELECT * FROM ticket WHERE id IN (?,?,?)".
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ticket WHERE id IN (");
    final int _inputSize = ids.length;
    // Appends one comma-separated placeholder per id; with zero ids the list is empty and no
    // arguments are bound.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Argument count equals the id count because the IN list is the only parameterised part; in
    // the three-id example it is 3.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Placeholders are filled left to right from index 1, so in the example 3, 7 and 9 land on
    // indexes 1, 2 and 3.
    for (Long _item : ids) {
      // A null entry is bound as SQL NULL, which never equals any id, so it adds no rows but still
      // keeps the placeholder count aligned.
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // IN tests membership, so duplicate ids return the ticket once, e.g. ids {5, 5} yield a single
    // ticket 5, and rows come back in SQLite's order rather than the order of ids.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfSection = CursorUtil.getColumnIndexOrThrow(_cursor, "section");
      final int _cursorIndexOfRow = CursorUtil.getColumnIndexOrThrow(_cursor, "row");
      final int _cursorIndexOfSeat = CursorUtil.getColumnIndexOrThrow(_cursor, "seat");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfPriceName = CursorUtil.getColumnIndexOrThrow(_cursor, "priceName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfBoxOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOfficeId");
      final int _cursorIndexOfPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfActive = CursorUtil.getColumnIndexOrThrow(_cursor, "active");
      final int _cursorIndexOfShared = CursorUtil.getColumnIndexOrThrow(_cursor, "isShared");
      final int _cursorIndexOfMaxShared = CursorUtil.getColumnIndexOrThrow(_cursor, "maxShared");
      final int _cursorIndexOfSharedToMe = CursorUtil.getColumnIndexOrThrow(_cursor, "isSharedToMe");
      final int _cursorIndexOfShareAllowed = CursorUtil.getColumnIndexOrThrow(_cursor, "isShareAllowed");
      final int _cursorIndexOfFirstNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "firstNameShared");
      final int _cursorIndexOfLastNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNameShared");
      final int _cursorIndexOfPassCustomLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomLogo");
      final int _cursorIndexOfPassCustomColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomColor");
      final int _cursorIndexOfPassCustomDarkColor = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomDarkColor");
      final int _cursorIndexOfPassCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "passCategory");
      final int _cursorIndexOfIsVoid = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoid");
      final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Named apart from the loop variable _item used when binding ids above.
        final Ticket _item_1;
        _item_1 = new Ticket();
        final long _tmpId;
        // From here the mapping matches the two other readers: numeric columns read directly,
        // strings with a null check, flags as nonzero tests.
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item_1.id = _tmpId;
        final String _tmpFirstName;
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _tmpFirstName = null;
        } else {
          _tmpFirstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        _item_1.firstName = _tmpFirstName;
        final String _tmpLastName;
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _tmpLastName = null;
        } else {
          _tmpLastName = _cursor.getString(_cursorIndexOfLastName);
        }
        _item_1.lastName = _tmpLastName;
        final String _tmpSection;
        if (_cursor.isNull(_cursorIndexOfSection)) {
          _tmpSection = null;
        } else {
          _tmpSection = _cursor.getString(_cursorIndexOfSection);
        }
        _item_1.section = _tmpSection;
        final String _tmpRow;
        if (_cursor.isNull(_cursorIndexOfRow)) {
          _tmpRow = null;
        } else {
          _tmpRow = _cursor.getString(_cursorIndexOfRow);
        }
        _item_1.row = _tmpRow;
        final String _tmpSeat;
        if (_cursor.isNull(_cursorIndexOfSeat)) {
          _tmpSeat = null;
        } else {
          _tmpSeat = _cursor.getString(_cursorIndexOfSeat);
        }
        _item_1.seat = _tmpSeat;
        final String _tmpType;
        if (_cursor.isNull(_cursorIndexOfType)) {
          _tmpType = null;
        } else {
          _tmpType = _cursor.getString(_cursorIndexOfType);
        }
        _item_1.type = _tmpType;
        final String _tmpPriceName;
        if (_cursor.isNull(_cursorIndexOfPriceName)) {
          _tmpPriceName = null;
        } else {
          _tmpPriceName = _cursor.getString(_cursorIndexOfPriceName);
        }
        _item_1.priceName = _tmpPriceName;
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _item_1.description = _tmpDescription;
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item_1.status = _tmpStatus;
        final String _tmpBoxOfficeId;
        if (_cursor.isNull(_cursorIndexOfBoxOfficeId)) {
          _tmpBoxOfficeId = null;
        } else {
          _tmpBoxOfficeId = _cursor.getString(_cursorIndexOfBoxOfficeId);
        }
        _item_1.boxOfficeId = _tmpBoxOfficeId;
        final String _tmpPasscode;
        if (_cursor.isNull(_cursorIndexOfPasscode)) {
          _tmpPasscode = null;
        } else {
          _tmpPasscode = _cursor.getString(_cursorIndexOfPasscode);
        }
        _item_1.passcode = _tmpPasscode;
        final long _tmpOrderId;
        _tmpOrderId = _cursor.getLong(_cursorIndexOfOrderId);
        _item_1.orderId = _tmpOrderId;
        final long _tmpEventId;
        _tmpEventId = _cursor.getLong(_cursorIndexOfEventId);
        _item_1.eventId = _tmpEventId;
        final double _tmpPrice;
        _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        _item_1.price = _tmpPrice;
        final boolean _tmpActive;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfActive);
        _tmpActive = _tmp != 0;
        _item_1.active = _tmpActive;
        final boolean _tmpIsShared;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfShared);
        _tmpIsShared = _tmp_1 != 0;
        _item_1.isShared = _tmpIsShared;
        final boolean _tmpMaxShared;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfMaxShared);
        _tmpMaxShared = _tmp_2 != 0;
        _item_1.maxShared = _tmpMaxShared;
        final boolean _tmpIsSharedToMe;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSharedToMe);
        _tmpIsSharedToMe = _tmp_3 != 0;
        _item_1.isSharedToMe = _tmpIsSharedToMe;
        final boolean _tmpIsShareAllowed;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfShareAllowed);
        _tmpIsShareAllowed = _tmp_4 != 0;
        _item_1.isShareAllowed = _tmpIsShareAllowed;
        final String _tmpFirstNameShared;
        if (_cursor.isNull(_cursorIndexOfFirstNameShared)) {
          _tmpFirstNameShared = null;
        } else {
          _tmpFirstNameShared = _cursor.getString(_cursorIndexOfFirstNameShared);
        }
        _item_1.firstNameShared = _tmpFirstNameShared;
        final String _tmpLastNameShared;
        if (_cursor.isNull(_cursorIndexOfLastNameShared)) {
          _tmpLastNameShared = null;
        } else {
          _tmpLastNameShared = _cursor.getString(_cursorIndexOfLastNameShared);
        }
        _item_1.lastNameShared = _tmpLastNameShared;
        final String _tmpPassCustomLogo;
        if (_cursor.isNull(_cursorIndexOfPassCustomLogo)) {
          _tmpPassCustomLogo = null;
        } else {
          _tmpPassCustomLogo = _cursor.getString(_cursorIndexOfPassCustomLogo);
        }
        _item_1.passCustomLogo = _tmpPassCustomLogo;
        final String _tmpPassCustomColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomColor)) {
          _tmpPassCustomColor = null;
        } else {
          _tmpPassCustomColor = _cursor.getString(_cursorIndexOfPassCustomColor);
        }
        _item_1.passCustomColor = _tmpPassCustomColor;
        final String _tmpPassCustomDarkColor;
        if (_cursor.isNull(_cursorIndexOfPassCustomDarkColor)) {
          _tmpPassCustomDarkColor = null;
        } else {
          _tmpPassCustomDarkColor = _cursor.getString(_cursorIndexOfPassCustomDarkColor);
        }
        _item_1.passCustomDarkColor = _tmpPassCustomDarkColor;
        final String _tmpPassCategory;
        if (_cursor.isNull(_cursorIndexOfPassCategory)) {
          _tmpPassCategory = null;
        } else {
          _tmpPassCategory = _cursor.getString(_cursorIndexOfPassCategory);
        }
        _item_1.passCategory = _tmpPassCategory;
        final boolean _tmpIsVoid;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsVoid);
        _tmpIsVoid = _tmp_5 != 0;
        _item_1.isVoid = _tmpIsVoid;
        // Ids that match no stored ticket simply produce no entry, so the list can be shorter than
        // the input.
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list because every Ticket field maps straight to a SQLite integer, real or
   * text column, so no type converter classes are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
