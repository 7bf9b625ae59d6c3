/*
 * Stores, queries and deletes Ticket rows in a single SQLite table through Room's RoomDatabase
 * held in __db. Writes go through two insertion adapters that bind the same 38 columns in the same
 * order but differ in their conflict clause, or through shared delete statements that are acquired
 * before a transaction and released after it ends. Reads take a pooled RoomSQLiteQuery, run it
 * through DBUtil.query, map the cursor, and then close the cursor and release the query in a
 * finally block. Every public method first calls assertNotSuspendingTransaction, so none of them
 * may be called from inside a suspending transaction.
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

import com.selvoza.fan.models.Ticket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements TicketDao. Every SQL string and bind position here must match the Ticket table's
 * columns exactly, so a change to the entity needs matching changes to both adapters and to
 * getAll.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class TicketDao_Impl implements TicketDao {
  // The one database that every adapter, shared statement and transaction in this class is bound
  // to.
  private final RoomDatabase __db;

  // Writes rows with INSERT OR REPLACE, so a row that conflicts with an existing one replaces it.
  // Used only by insertAll.
  private final EntityInsertionAdapter<Ticket> __insertionAdapterOfTicket;

  // Writes rows with INSERT OR IGNORE, so a row that would break a uniqueness constraint is
  // skipped and the stored row is kept. Used only by insertNew.
  private final EntityInsertionAdapter<Ticket> __insertionAdapterOfTicketOrIgnore;

  // Reusable statement behind clear. It must be acquired before each use and released afterwards
  // so that later calls can share it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement behind deleteByEvent. It has one placeholder that is rebound on every
  // acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByEvent;

  // Builds the two adapters and the two shared statements once. Each of them keeps __db, so they
  // must not outlive the database they were made for.
  public TicketDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTicket = new EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        // The column list and the 38 placeholders fix each bind position. For example, `eventId`
        // is the 36th column, so bind must call bindString(36, ...) for it. Reordering a column
        // here without changing bind would write values into the wrong columns.
        return "INSERT OR REPLACE INTO `Ticket` (`id`,`localIndex`,`orderId`,`redemptionTimeStamp`,`selfCheckIn`,`ticketLevelName`,`firstName`,`lastName`,`passcode`,`passCategory`,`passCustomLogo`,`seatSection`,`seatRow`,`seatNumber`,`allowShare`,`transferId`,`firstNameShared`,`lastNameShared`,`price`,`isVoid`,`email`,`phone`,`createdAt`,`updatedAt`,`deletedAt`,`fromEmail`,`fromPhone`,`fromTicket`,`userId`,`instanceId`,`sourceId`,`sourceSystem`,`sourceUUID`,`qrCodeId`,`ticketLevelId`,`eventId`,`isPendingTransfer`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        // Nullable String fields are bound with bindNull when they are null, because Android's
        // SQLite bindString rejects a null value. The same pattern repeats for every String column
        // below.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        // localIndex is a primitive int, so it is always bound as a number and never as NULL.
        stmt.bindLong(2, value.localIndex);
        if (value.orderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.orderId);
        }
        if (value.redemptionTimeStamp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.redemptionTimeStamp);
        }
        final int _tmp;
        // SQLite has no boolean type, so flags are stored as 1 or 0. getAll turns them back with
        // != 0. The same encoding applies at positions 15, 20 and 37.
        _tmp = value.selfCheckIn ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.ticketLevelName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ticketLevelName);
        }
        if (value.firstName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lastName);
        }
        if (value.passcode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.passcode);
        }
        if (value.passCategory == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.passCategory);
        }
        if (value.passCustomLogo == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.passCustomLogo);
        }
        if (value.seatSection == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.seatSection);
        }
        if (value.seatRow == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.seatRow);
        }
        if (value.seatNumber == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.seatNumber);
        }
        final int _tmp_1;
        _tmp_1 = value.allowShare ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.transferId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.transferId);
        }
        if (value.firstNameShared == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.firstNameShared);
        }
        if (value.lastNameShared == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.lastNameShared);
        }
        // price is bound as a REAL from a primitive double, so an unset price is stored as 0.0,
        // not NULL.
        stmt.bindDouble(19, value.price);
        final int _tmp_2;
        _tmp_2 = value.isVoid ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        if (value.email == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.email);
        }
        if (value.phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.phone);
        }
        // The three timestamps are primitive longs bound at positions 23 to 25. An unset value is
        // stored as 0, not NULL.
        stmt.bindLong(23, value.createdAt);
        stmt.bindLong(24, value.updatedAt);
        stmt.bindLong(25, value.deletedAt);
        if (value.fromEmail == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.fromEmail);
        }
        if (value.fromPhone == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fromPhone);
        }
        if (value.fromTicket == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.fromTicket);
        }
        if (value.userId == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.userId);
        }
        if (value.instanceId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.instanceId);
        }
        if (value.sourceId == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.sourceId);
        }
        if (value.sourceSystem == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.sourceSystem);
        }
        if (value.sourceUUID == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.sourceUUID);
        }
        if (value.qrCodeId == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.qrCodeId);
        }
        if (value.ticketLevelId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.ticketLevelId);
        }
        if (value.eventId == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.eventId);
        }
        final int _tmp_3;
        _tmp_3 = value.isPendingTransfer ? 1 : 0;
        stmt.bindLong(37, _tmp_3);
        if (value.color == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.color);
        }
      }
    };
    // Same statement shape as the replace adapter, with only the conflict clause changed. The two
    // bind bodies must stay identical, position for position.
    this.__insertionAdapterOfTicketOrIgnore = new EntityInsertionAdapter<Ticket>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Ticket` (`id`,`localIndex`,`orderId`,`redemptionTimeStamp`,`selfCheckIn`,`ticketLevelName`,`firstName`,`lastName`,`passcode`,`passCategory`,`passCustomLogo`,`seatSection`,`seatRow`,`seatNumber`,`allowShare`,`transferId`,`firstNameShared`,`lastNameShared`,`price`,`isVoid`,`email`,`phone`,`createdAt`,`updatedAt`,`deletedAt`,`fromEmail`,`fromPhone`,`fromTicket`,`userId`,`instanceId`,`sourceId`,`sourceSystem`,`sourceUUID`,`qrCodeId`,`ticketLevelId`,`eventId`,`isPendingTransfer`,`color`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Ticket value) {
        // Bind positions 1 to 38 mirror the replace adapter. Edit both adapters together when a
        // column changes.
        if (value.id == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.id);
        }
        stmt.bindLong(2, value.localIndex);
        if (value.orderId == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.orderId);
        }
        if (value.redemptionTimeStamp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.redemptionTimeStamp);
        }
        final int _tmp;
        _tmp = value.selfCheckIn ? 1 : 0;
        stmt.bindLong(5, _tmp);
        if (value.ticketLevelName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.ticketLevelName);
        }
        if (value.firstName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.lastName);
        }
        if (value.passcode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.passcode);
        }
        if (value.passCategory == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.passCategory);
        }
        if (value.passCustomLogo == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.passCustomLogo);
        }
        if (value.seatSection == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.seatSection);
        }
        if (value.seatRow == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.seatRow);
        }
        if (value.seatNumber == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.seatNumber);
        }
        final int _tmp_1;
        _tmp_1 = value.allowShare ? 1 : 0;
        stmt.bindLong(15, _tmp_1);
        if (value.transferId == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.transferId);
        }
        if (value.firstNameShared == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.firstNameShared);
        }
        if (value.lastNameShared == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.lastNameShared);
        }
        stmt.bindDouble(19, value.price);
        final int _tmp_2;
        _tmp_2 = value.isVoid ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        if (value.email == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.email);
        }
        if (value.phone == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.phone);
        }
        stmt.bindLong(23, value.createdAt);
        stmt.bindLong(24, value.updatedAt);
        stmt.bindLong(25, value.deletedAt);
        if (value.fromEmail == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.fromEmail);
        }
        if (value.fromPhone == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.fromPhone);
        }
        if (value.fromTicket == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.fromTicket);
        }
        if (value.userId == null) {
          stmt.bindNull(29);
        } else {
          stmt.bindString(29, value.userId);
        }
        if (value.instanceId == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.instanceId);
        }
        if (value.sourceId == null) {
          stmt.bindNull(31);
        } else {
          stmt.bindString(31, value.sourceId);
        }
        if (value.sourceSystem == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.sourceSystem);
        }
        if (value.sourceUUID == null) {
          stmt.bindNull(33);
        } else {
          stmt.bindString(33, value.sourceUUID);
        }
        if (value.qrCodeId == null) {
          stmt.bindNull(34);
        } else {
          stmt.bindString(34, value.qrCodeId);
        }
        if (value.ticketLevelId == null) {
          stmt.bindNull(35);
        } else {
          stmt.bindString(35, value.ticketLevelId);
        }
        if (value.eventId == null) {
          stmt.bindNull(36);
        } else {
          stmt.bindString(36, value.eventId);
        }
        final int _tmp_3;
        _tmp_3 = value.isPendingTransfer ? 1 : 0;
        stmt.bindLong(37, _tmp_3);
        if (value.color == null) {
          stmt.bindNull(38);
        } else {
          stmt.bindString(38, value.color);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are not case sensitive, so `ticket` here names the same table as
        // `Ticket` in the insert statements.
        final String _query = "DELETE FROM ticket";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteByEvent = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled by deleteByEvent right after acquire. It is never left
        // bound from a previous call.
        final String _query = "DELETE FROM ticket WHERE eventId = ?";
        return _query;
      }
    };
  }

  // Writes every ticket in one transaction, so either all rows are committed or, if any insert
  // throws, none are. An empty varargs array opens and commits a transaction that writes nothing.
  @Override
  public void insertAll(final Ticket... tickets) {
    // Blocking database work is not allowed inside a suspending transaction, so this check runs
    // before anything touches the database.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicket.insert(tickets);
      // Marking the transaction successful only after every insert has returned means an exception
      // skips this line, and endTransaction then rolls back.
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs on every path, which keeps begin and end paired even when an insert
      // fails.
      __db.endTransaction();
    }
  }

  // Like insertAll, but existing conflicting rows are kept unchanged and the incoming duplicates
  // are dropped without an error.
  @Override
  public void insertNew(final Ticket... tickets) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTicketOrIgnore.insert(tickets);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Removes every row in the table inside a transaction, using the shared statement.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after endTransaction. This returns it to the share even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Deletes all tickets whose eventId equals the argument. A null argument binds NULL, and because
  // eventId = NULL is never true in SQL, nothing is deleted in that case.
  @Override
  public void deleteByEvent(final String eventId) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByEvent.acquire();
    // There is one placeholder, so the only bind position is 1.
    int _argIndex = 1;
    if (eventId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, eventId);
    }
    // The argument is bound before the transaction begins, so the transaction covers only the
    // delete itself.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByEvent.release(_stmt);
    }
  }

  // Reports whether a row with the given id exists. EXISTS always yields one row holding 0 or 1,
  // which is read as a boolean. A null id binds NULL and gives false, because id = NULL never
  // matches.
  @Override
  public boolean contains(final String id) {
    final String _sql = "SELECT EXISTS(SELECT id FROM ticket WHERE id = ?)";
    // Acquires a pooled query sized for one argument. It is released in the finally block so the
    // pool can reuse it.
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
      final boolean _result;
      // EXISTS always returns a row, but the false branch still covers a cursor that has no rows.
      if(_cursor.moveToFirst()) {
        final int _tmp;
        _tmp = _cursor.getInt(0);
        // The single column is 1 when a match exists and 0 otherwise, for example 1 → true.
        _result = _tmp != 0;
      } else {
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released, on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  // Reports whether any ticket belongs to the event. LIMIT 1 lets the inner select stop at the
  // first matching row. A null eventId returns false.
  @Override
  public boolean containsByEvent(final String eventId) {
    final String _sql = "SELECT EXISTS(SELECT id FROM ticket WHERE eventId = ? LIMIT 1)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (eventId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, eventId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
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

  // Loads every ticket as a new Ticket object. An empty table gives an empty list, never null.
  // Rows come back in whatever order SQLite returns them, because the query has no ORDER BY.
  @Override
  public List<Ticket> getAll() {
    final String _sql = "SELECT * FROM ticket";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. If a column is missing from
      // the result, for example after a schema change, getColumnIndexOrThrow throws before any row
      // is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfLocalIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "localIndex");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "orderId");
      final int _cursorIndexOfRedemptionTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "redemptionTimeStamp");
      final int _cursorIndexOfSelfCheckIn = CursorUtil.getColumnIndexOrThrow(_cursor, "selfCheckIn");
      final int _cursorIndexOfTicketLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLevelName");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode");
      final int _cursorIndexOfPassCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "passCategory");
      final int _cursorIndexOfPassCustomLogo = CursorUtil.getColumnIndexOrThrow(_cursor, "passCustomLogo");
      final int _cursorIndexOfSeatSection = CursorUtil.getColumnIndexOrThrow(_cursor, "seatSection");
      final int _cursorIndexOfSeatRow = CursorUtil.getColumnIndexOrThrow(_cursor, "seatRow");
      final int _cursorIndexOfSeatNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seatNumber");
      final int _cursorIndexOfAllowShare = CursorUtil.getColumnIndexOrThrow(_cursor, "allowShare");
      final int _cursorIndexOfTransferId = CursorUtil.getColumnIndexOrThrow(_cursor, "transferId");
      final int _cursorIndexOfFirstNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "firstNameShared");
      final int _cursorIndexOfLastNameShared = CursorUtil.getColumnIndexOrThrow(_cursor, "lastNameShared");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfIsVoid = CursorUtil.getColumnIndexOrThrow(_cursor, "isVoid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "createdAt");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedAt");
      final int _cursorIndexOfDeletedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "deletedAt");
      final int _cursorIndexOfFromEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "fromEmail");
      final int _cursorIndexOfFromPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "fromPhone");
      final int _cursorIndexOfFromTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "fromTicket");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "instanceId");
      final int _cursorIndexOfSourceId = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceId");
      final int _cursorIndexOfSourceSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSystem");
      final int _cursorIndexOfSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceUUID");
      final int _cursorIndexOfQrCodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "qrCodeId");
      final int _cursorIndexOfTicketLevelId = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLevelId");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "eventId");
      final int _cursorIndexOfIsPendingTransfer = CursorUtil.getColumnIndexOrThrow(_cursor, "isPendingTransfer");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      // The list is presized to the cursor's row count, so adding the rows never grows it.
      final List<Ticket> _result = new ArrayList<Ticket>(_cursor.getCount());
      // A new cursor starts before the first row, so moveToNext both advances to the first row and
      // ends the loop after the last one.
      while(_cursor.moveToNext()) {
        final Ticket _item;
        _item = new Ticket();
        // Each String column is checked for SQL NULL first and then set to null explicitly. The
        // same pattern repeats for every nullable field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _item.id = null;
        } else {
          _item.id = _cursor.getString(_cursorIndexOfId);
        }
        // localIndex is read as an int with no null check, which matches how it is always written
        // as a number.
        _item.localIndex = _cursor.getInt(_cursorIndexOfLocalIndex);
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _item.orderId = null;
        } else {
          _item.orderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        if (_cursor.isNull(_cursorIndexOfRedemptionTimeStamp)) {
          _item.redemptionTimeStamp = null;
        } else {
          _item.redemptionTimeStamp = _cursor.getString(_cursorIndexOfRedemptionTimeStamp);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSelfCheckIn);
        // Any nonzero value becomes true, for example 1 → true and 0 → false. This is the reverse
        // of the 1/0 encoding used in bind.
        _item.selfCheckIn = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfTicketLevelName)) {
          _item.ticketLevelName = null;
        } else {
          _item.ticketLevelName = _cursor.getString(_cursorIndexOfTicketLevelName);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _item.firstName = null;
        } else {
          _item.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _item.lastName = null;
        } else {
          _item.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfPasscode)) {
          _item.passcode = null;
        } else {
          _item.passcode = _cursor.getString(_cursorIndexOfPasscode);
        }
        if (_cursor.isNull(_cursorIndexOfPassCategory)) {
          _item.passCategory = null;
        } else {
          _item.passCategory = _cursor.getString(_cursorIndexOfPassCategory);
        }
        if (_cursor.isNull(_cursorIndexOfPassCustomLogo)) {
          _item.passCustomLogo = null;
        } else {
          _item.passCustomLogo = _cursor.getString(_cursorIndexOfPassCustomLogo);
        }
        if (_cursor.isNull(_cursorIndexOfSeatSection)) {
          _item.seatSection = null;
        } else {
          _item.seatSection = _cursor.getString(_cursorIndexOfSeatSection);
        }
        if (_cursor.isNull(_cursorIndexOfSeatRow)) {
          _item.seatRow = null;
        } else {
          _item.seatRow = _cursor.getString(_cursorIndexOfSeatRow);
        }
        if (_cursor.isNull(_cursorIndexOfSeatNumber)) {
          _item.seatNumber = null;
        } else {
          _item.seatNumber = _cursor.getString(_cursorIndexOfSeatNumber);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfAllowShare);
        _item.allowShare = _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfTransferId)) {
          _item.transferId = null;
        } else {
          _item.transferId = _cursor.getString(_cursorIndexOfTransferId);
        }
        if (_cursor.isNull(_cursorIndexOfFirstNameShared)) {
          _item.firstNameShared = null;
        } else {
          _item.firstNameShared = _cursor.getString(_cursorIndexOfFirstNameShared);
        }
        if (_cursor.isNull(_cursorIndexOfLastNameShared)) {
          _item.lastNameShared = null;
        } else {
          _item.lastNameShared = _cursor.getString(_cursorIndexOfLastNameShared);
        }
        // price is read back as a double, the same type it was bound with.
        _item.price = _cursor.getDouble(_cursorIndexOfPrice);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsVoid);
        _item.isVoid = _tmp_2 != 0;
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _item.email = null;
        } else {
          _item.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _item.phone = null;
        } else {
          _item.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        // The three timestamps are read as longs, matching their bindLong writes at positions 23
        // to 25.
        _item.createdAt = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.updatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.deletedAt = _cursor.getLong(_cursorIndexOfDeletedAt);
        if (_cursor.isNull(_cursorIndexOfFromEmail)) {
          _item.fromEmail = null;
        } else {
          _item.fromEmail = _cursor.getString(_cursorIndexOfFromEmail);
        }
        if (_cursor.isNull(_cursorIndexOfFromPhone)) {
          _item.fromPhone = null;
        } else {
          _item.fromPhone = _cursor.getString(_cursorIndexOfFromPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFromTicket)) {
          _item.fromTicket = null;
        } else {
          _item.fromTicket = _cursor.getString(_cursorIndexOfFromTicket);
        }
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.userId = null;
        } else {
          _item.userId = _cursor.getString(_cursorIndexOfUserId);
        }
        if (_cursor.isNull(_cursorIndexOfInstanceId)) {
          _item.instanceId = null;
        } else {
          _item.instanceId = _cursor.getString(_cursorIndexOfInstanceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceId)) {
          _item.sourceId = null;
        } else {
          _item.sourceId = _cursor.getString(_cursorIndexOfSourceId);
        }
        if (_cursor.isNull(_cursorIndexOfSourceSystem)) {
          _item.sourceSystem = null;
        } else {
          _item.sourceSystem = _cursor.getString(_cursorIndexOfSourceSystem);
        }
        if (_cursor.isNull(_cursorIndexOfSourceUUID)) {
          _item.sourceUUID = null;
        } else {
          _item.sourceUUID = _cursor.getString(_cursorIndexOfSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfQrCodeId)) {
          _item.qrCodeId = null;
        } else {
          _item.qrCodeId = _cursor.getString(_cursorIndexOfQrCodeId);
        }
        if (_cursor.isNull(_cursorIndexOfTicketLevelId)) {
          _item.ticketLevelId = null;
        } else {
          _item.ticketLevelId = _cursor.getString(_cursorIndexOfTicketLevelId);
        }
        if (_cursor.isNull(_cursorIndexOfEventId)) {
          _item.eventId = null;
        } else {
          _item.eventId = _cursor.getString(_cursorIndexOfEventId);
        }
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPendingTransfer);
        _item.isPendingTransfer = _tmp_3 != 0;
        if (_cursor.isNull(_cursorIndexOfColor)) {
          _item.color = null;
        } else {
          _item.color = _cursor.getString(_cursorIndexOfColor);
        }
        // The item is added only after all 38 fields have been set, so the list never holds a
        // partly filled Ticket.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Deletes every ticket whose id is in the array. The SQL is built on each call with one
  // placeholder per id, so it cannot use a shared statement. A null array throws at ids.length
  // before any SQL runs.
  @Override
  public void deleteByIds(final String[] ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ticket WHERE id in (");
    final int _inputSize = ids.length;
    // For three ids the text becomes "DELETE FROM ticket WHERE id in (?,?,?)". With zero ids the
    // list is empty, SQLite matches no row, and nothing is deleted. An array longer than SQLite's
    // bound-parameter limit makes compileStatement fail.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // This statement is compiled only for this call and is not taken from the shared pool.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      // A null element binds NULL, which never equals any id, so that element removes nothing. The
      // other ids are still deleted.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      // Positions advance in step with the array, so element k binds to placeholder k + 1. For
      // example, ids[2] goes to position 3.
      _argIndex++;
    }
    // Binding is finished before the transaction begins, so a failed bind never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every Ticket field maps directly to a String, int, long, double
  // or 0/1 integer column, so no type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
