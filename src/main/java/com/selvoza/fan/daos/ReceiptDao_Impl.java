/*
 * Maps each Receipt onto one wide row of the Receipt table and back. Top-level numbers and
 * boxOfficeId get their own columns, and the three id lists and the order's items pass through
 * Receipt.Converter as strings. The nested Info and Order objects are spread over prefixed
 * columns, all NULL when the object is null. insert and insertAll write through one shared adapter
 * inside a transaction, getAll reverses the mapping row by row, and hasOrder only asks whether an
 * info_orderId is present.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.models.Receipt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ReceiptDao. info and order are flattened into info_ and order_ columns,
 * as Detail does with its event; the id lists and the order's items are stored as JSON through
 * Receipt.Converter. boxOffice, events, venues and tickets live in their own tables (see save).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDao_Impl extends ReceiptDao {
  // Shared by the adapter, both queries and the write transactions; it is also what the adapter is
  // built on in the constructor.
  private final RoomDatabase __db;

  // One adapter serves both insert and insertAll, so the column list and the bind order live in
  // one place. A new column must be added to the SQL, to bind and to getAll together.
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  public ReceiptDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter reuses its compiled statement for every receipt written through it.
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new receipt (id 0).
        return "INSERT OR REPLACE INTO `Receipt` (`id`,`date`,`total`,`boxOfficeId`,`eventIds`,`venueIds`,`ticketIds`,`info_orderId`,`info_total`,`info_date`,`info_status`,`order_firstName`,`order_lastName`,`order_address1`,`order_address2`,`order_city`,`order_state`,`order_zip`,`order_countryCode`,`order_email`,`order_phone`,`order_msg`,`order_paymentInfo`,`order_instrumentId`,`order_transactionId`,`order_salesAccountId`,`order_source`,`order_username`,`order_deviceID`,`order_ticketPasscode`,`order_status`,`order_requestIpaddress`,`order_requestSignature`,`order_items`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Parameter numbers follow the column list in createQuery: 1 to 7 are receipt fields, 8 to
      // 11 are Info and 12 to 34 are Order. Shifting one index moves every later value into the
      // wrong column.
      @Override
      public void bind(SupportSQLiteStatement stmt, Receipt value) {
        // Example: a receipt with id 0 is bound as NULL through nullif, so SQLite assigns a new
        // id. A receipt with id 42 replaces the stored receipt 42.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.date);
        stmt.bindDouble(3, value.total);
        if (value.boxOfficeId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.boxOfficeId);
        }
        // Each id list becomes a string through Receipt.Converter before binding; a null result
        // from the converter is stored as SQL NULL.
        final String _tmp = Receipt.Converter.idsToString(value.eventIds);
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        final String _tmp_1 = Receipt.Converter.idsToString(value.venueIds);
        if (_tmp_1 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Receipt.Converter.idsToString(value.ticketIds);
        if (_tmp_2 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, _tmp_2);
        }
        // The Info is read once into a local so both branches see the same object. orderId, total
        // and date are bound without a null check, so a present Info always writes those three
        // columns as non-null, which is what getAll uses to tell it apart from a missing one.
        final Receipt.Info _tmpInfo = value.info;
        if (_tmpInfo != null) {
          stmt.bindLong(8, _tmpInfo.orderId);
          stmt.bindDouble(9, _tmpInfo.total);
          stmt.bindLong(10, _tmpInfo.date);
          if (_tmpInfo.status == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpInfo.status);
          }
        } else {
          // A null Info writes NULL into all four info_ columns, and getAll reads that pattern
          // back as a null info.
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
        // Order has 22 string fields plus items, each null-checked on its own, so a present Order
        // can still leave single columns NULL.
        final Receipt.Order _tmpOrder = value.order;
        if (_tmpOrder != null) {
          if (_tmpOrder.firstName == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpOrder.firstName);
          }
          if (_tmpOrder.lastName == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpOrder.lastName);
          }
          if (_tmpOrder.address1 == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpOrder.address1);
          }
          if (_tmpOrder.address2 == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpOrder.address2);
          }
          if (_tmpOrder.city == null) {
            stmt.bindNull(16);
          } else {
            stmt.bindString(16, _tmpOrder.city);
          }
          if (_tmpOrder.state == null) {
            stmt.bindNull(17);
          } else {
            stmt.bindString(17, _tmpOrder.state);
          }
          if (_tmpOrder.zip == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpOrder.zip);
          }
          if (_tmpOrder.countryCode == null) {
            stmt.bindNull(19);
          } else {
            stmt.bindString(19, _tmpOrder.countryCode);
          }
          if (_tmpOrder.email == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpOrder.email);
          }
          if (_tmpOrder.phone == null) {
            stmt.bindNull(21);
          } else {
            stmt.bindString(21, _tmpOrder.phone);
          }
          if (_tmpOrder.msg == null) {
            stmt.bindNull(22);
          } else {
            stmt.bindString(22, _tmpOrder.msg);
          }
          if (_tmpOrder.paymentInfo == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpOrder.paymentInfo);
          }
          if (_tmpOrder.instrumentId == null) {
            stmt.bindNull(24);
          } else {
            stmt.bindString(24, _tmpOrder.instrumentId);
          }
          if (_tmpOrder.transactionId == null) {
            stmt.bindNull(25);
          } else {
            stmt.bindString(25, _tmpOrder.transactionId);
          }
          if (_tmpOrder.salesAccountId == null) {
            stmt.bindNull(26);
          } else {
            stmt.bindString(26, _tmpOrder.salesAccountId);
          }
          if (_tmpOrder.source == null) {
            stmt.bindNull(27);
          } else {
            stmt.bindString(27, _tmpOrder.source);
          }
          if (_tmpOrder.username == null) {
            stmt.bindNull(28);
          } else {
            stmt.bindString(28, _tmpOrder.username);
          }
          if (_tmpOrder.deviceID == null) {
            stmt.bindNull(29);
          } else {
            stmt.bindString(29, _tmpOrder.deviceID);
          }
          if (_tmpOrder.ticketPasscode == null) {
            stmt.bindNull(30);
          } else {
            stmt.bindString(30, _tmpOrder.ticketPasscode);
          }
          if (_tmpOrder.status == null) {
            stmt.bindNull(31);
          } else {
            stmt.bindString(31, _tmpOrder.status);
          }
          if (_tmpOrder.requestIpaddress == null) {
            stmt.bindNull(32);
          } else {
            stmt.bindString(32, _tmpOrder.requestIpaddress);
          }
          if (_tmpOrder.requestSignature == null) {
            stmt.bindNull(33);
          } else {
            stmt.bindString(33, _tmpOrder.requestSignature);
          }
          // items is stored as the string from itemsToString and rebuilt by itemsFromString in
          // getAll.
          final String _tmp_3 = Receipt.Converter.itemsToString(_tmpOrder.items);
          if (_tmp_3 == null) {
            stmt.bindNull(34);
          } else {
            stmt.bindString(34, _tmp_3);
          }
        } else {
          // A null Order writes NULL into all 23 order_ columns, 12 through 34.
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
          stmt.bindNull(32);
          stmt.bindNull(33);
          stmt.bindNull(34);
        }
      }
    };
  }

  // All receipts are written in one transaction; if any insert throws, endTransaction rolls back
  // the whole batch.
  @Override
  public void insertAll(final Receipt... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The ids SQLite assigns are not returned by this method.
      __insertionAdapterOfReceipt.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Same statement and transaction handling as insertAll, for a single receipt.
  @Override
  public void insert(final Receipt item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Receipt> getAll() {
    // There is no ORDER BY, so rows come back in whatever order SQLite scans them.
    final String _sql = "SELECT * FROM receipt";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Plain cursor with no copy and no cancellation signal; it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every index is resolved by name before the loop, so the column order of SELECT * does not
      // matter, and a missing column fails here rather than midway through a row.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfBoxOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOfficeId");
      final int _cursorIndexOfEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIds");
      final int _cursorIndexOfVenueIds = CursorUtil.getColumnIndexOrThrow(_cursor, "venueIds");
      final int _cursorIndexOfTicketIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIds");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_orderId");
      // The _1 suffix keeps info_total and info_date apart from the receipt's own total and date
      // indexes.
      final int _cursorIndexOfTotal_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info_total");
      final int _cursorIndexOfDate_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "info_date");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "info_status");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "order_firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "order_lastName");
      final int _cursorIndexOfAddress1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order_address1");
      final int _cursorIndexOfAddress2 = CursorUtil.getColumnIndexOrThrow(_cursor, "order_address2");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "order_city");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "order_state");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "order_zip");
      final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_countryCode");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "order_email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "order_phone");
      final int _cursorIndexOfMsg = CursorUtil.getColumnIndexOrThrow(_cursor, "order_msg");
      final int _cursorIndexOfPaymentInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "order_paymentInfo");
      final int _cursorIndexOfInstrumentId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_instrumentId");
      final int _cursorIndexOfTransactionId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_transactionId");
      final int _cursorIndexOfSalesAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_salesAccountId");
      final int _cursorIndexOfSource = CursorUtil.getColumnIndexOrThrow(_cursor, "order_source");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "order_username");
      final int _cursorIndexOfDeviceID = CursorUtil.getColumnIndexOrThrow(_cursor, "order_deviceID");
      final int _cursorIndexOfTicketPasscode = CursorUtil.getColumnIndexOrThrow(_cursor, "order_ticketPasscode");
      // order_status gets _1 because the info_status index already took the plain name.
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfRequestIpaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "order_requestIpaddress");
      final int _cursorIndexOfRequestSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "order_requestSignature");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "order_items");
      // Sized to the row count; an empty table yields an empty list.
      final List<Receipt> _result = new ArrayList<Receipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Receipt _item;
        final Receipt.Info _tmpInfo;
        // Info is rebuilt only when at least one of its four columns is non-null. When all four
        // are NULL, as bind writes for a null Info, info stays null.
        if (! (_cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfTotal_1) && _cursor.isNull(_cursorIndexOfDate_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpInfo = new Receipt.Info();
          // If only some info_ columns are set, a NULL number column is read through getLong or
          // getDouble, which the Android SQLite cursor returns as 0.
          _tmpInfo.orderId = _cursor.getLong(_cursorIndexOfOrderId);
          _tmpInfo.total = _cursor.getDouble(_cursorIndexOfTotal_1);
          _tmpInfo.date = _cursor.getLong(_cursorIndexOfDate_1);
          if (_cursor.isNull(_cursorIndexOfStatus)) {
            _tmpInfo.status = null;
          } else {
            _tmpInfo.status = _cursor.getString(_cursorIndexOfStatus);
          }
        } else {
          _tmpInfo = null;
        }
        final Receipt.Order _tmpOrder;
        // Order follows the same rule over all 23 order_ columns. Any Order whose columns were all
        // written as NULL comes back as a null order rather than as an empty Order.
        if (! (_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAddress1) && _cursor.isNull(_cursorIndexOfAddress2) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMsg) && _cursor.isNull(_cursorIndexOfPaymentInfo) && _cursor.isNull(_cursorIndexOfInstrumentId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfSalesAccountId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceID) && _cursor.isNull(_cursorIndexOfTicketPasscode) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRequestIpaddress) && _cursor.isNull(_cursorIndexOfRequestSignature) && _cursor.isNull(_cursorIndexOfItems))) {
          _tmpOrder = new Receipt.Order();
          if (_cursor.isNull(_cursorIndexOfFirstName)) {
            _tmpOrder.firstName = null;
          } else {
            _tmpOrder.firstName = _cursor.getString(_cursorIndexOfFirstName);
          }
          if (_cursor.isNull(_cursorIndexOfLastName)) {
            _tmpOrder.lastName = null;
          } else {
            _tmpOrder.lastName = _cursor.getString(_cursorIndexOfLastName);
          }
          if (_cursor.isNull(_cursorIndexOfAddress1)) {
            _tmpOrder.address1 = null;
          } else {
            _tmpOrder.address1 = _cursor.getString(_cursorIndexOfAddress1);
          }
          if (_cursor.isNull(_cursorIndexOfAddress2)) {
            _tmpOrder.address2 = null;
          } else {
            _tmpOrder.address2 = _cursor.getString(_cursorIndexOfAddress2);
          }
          if (_cursor.isNull(_cursorIndexOfCity)) {
            _tmpOrder.city = null;
          } else {
            _tmpOrder.city = _cursor.getString(_cursorIndexOfCity);
          }
          if (_cursor.isNull(_cursorIndexOfState)) {
            _tmpOrder.state = null;
          } else {
            _tmpOrder.state = _cursor.getString(_cursorIndexOfState);
          }
          if (_cursor.isNull(_cursorIndexOfZip)) {
            _tmpOrder.zip = null;
          } else {
            _tmpOrder.zip = _cursor.getString(_cursorIndexOfZip);
          }
          if (_cursor.isNull(_cursorIndexOfCountryCode)) {
            _tmpOrder.countryCode = null;
          } else {
            _tmpOrder.countryCode = _cursor.getString(_cursorIndexOfCountryCode);
          }
          if (_cursor.isNull(_cursorIndexOfEmail)) {
            _tmpOrder.email = null;
          } else {
            _tmpOrder.email = _cursor.getString(_cursorIndexOfEmail);
          }
          if (_cursor.isNull(_cursorIndexOfPhone)) {
            _tmpOrder.phone = null;
          } else {
            _tmpOrder.phone = _cursor.getString(_cursorIndexOfPhone);
          }
          if (_cursor.isNull(_cursorIndexOfMsg)) {
            _tmpOrder.msg = null;
          } else {
            _tmpOrder.msg = _cursor.getString(_cursorIndexOfMsg);
          }
          if (_cursor.isNull(_cursorIndexOfPaymentInfo)) {
            _tmpOrder.paymentInfo = null;
          } else {
            _tmpOrder.paymentInfo = _cursor.getString(_cursorIndexOfPaymentInfo);
          }
          if (_cursor.isNull(_cursorIndexOfInstrumentId)) {
            _tmpOrder.instrumentId = null;
          } else {
            _tmpOrder.instrumentId = _cursor.getString(_cursorIndexOfInstrumentId);
          }
          if (_cursor.isNull(_cursorIndexOfTransactionId)) {
            _tmpOrder.transactionId = null;
          } else {
            _tmpOrder.transactionId = _cursor.getString(_cursorIndexOfTransactionId);
          }
          if (_cursor.isNull(_cursorIndexOfSalesAccountId)) {
            _tmpOrder.salesAccountId = null;
          } else {
            _tmpOrder.salesAccountId = _cursor.getString(_cursorIndexOfSalesAccountId);
          }
          if (_cursor.isNull(_cursorIndexOfSource)) {
            _tmpOrder.source = null;
          } else {
            _tmpOrder.source = _cursor.getString(_cursorIndexOfSource);
          }
          if (_cursor.isNull(_cursorIndexOfUsername)) {
            _tmpOrder.username = null;
          } else {
            _tmpOrder.username = _cursor.getString(_cursorIndexOfUsername);
          }
          if (_cursor.isNull(_cursorIndexOfDeviceID)) {
            _tmpOrder.deviceID = null;
          } else {
            _tmpOrder.deviceID = _cursor.getString(_cursorIndexOfDeviceID);
          }
          if (_cursor.isNull(_cursorIndexOfTicketPasscode)) {
            _tmpOrder.ticketPasscode = null;
          } else {
            _tmpOrder.ticketPasscode = _cursor.getString(_cursorIndexOfTicketPasscode);
          }
          if (_cursor.isNull(_cursorIndexOfStatus_1)) {
            _tmpOrder.status = null;
          } else {
            _tmpOrder.status = _cursor.getString(_cursorIndexOfStatus_1);
          }
          if (_cursor.isNull(_cursorIndexOfRequestIpaddress)) {
            _tmpOrder.requestIpaddress = null;
          } else {
            _tmpOrder.requestIpaddress = _cursor.getString(_cursorIndexOfRequestIpaddress);
          }
          if (_cursor.isNull(_cursorIndexOfRequestSignature)) {
            _tmpOrder.requestSignature = null;
          } else {
            _tmpOrder.requestSignature = _cursor.getString(_cursorIndexOfRequestSignature);
          }
          // A NULL items column reaches itemsFromString as a null string; what that gives back is
          // up to Receipt.Converter.
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfItems)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfItems);
          }
          _tmpOrder.items = Receipt.Converter.itemsFromString(_tmp);
        } else {
          _tmpOrder = null;
        }
        // The Receipt is built after Info and Order so both can be attached at the end. Its own
        // id, date and total are read without a null check.
        _item = new Receipt();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        _item.total = _cursor.getDouble(_cursorIndexOfTotal);
        if (_cursor.isNull(_cursorIndexOfBoxOfficeId)) {
          _item.boxOfficeId = null;
        } else {
          _item.boxOfficeId = _cursor.getString(_cursorIndexOfBoxOfficeId);
        }
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfEventIds)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfEventIds);
        }
        // Each id list is rebuilt from its column by Receipt.Converter, the reverse of idsToString
        // in bind.
        _item.eventIds = Receipt.Converter.idsFromString(_tmp_1);
        final String _tmp_2;
        if (_cursor.isNull(_cursorIndexOfVenueIds)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getString(_cursorIndexOfVenueIds);
        }
        _item.venueIds = Receipt.Converter.idsFromString(_tmp_2);
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfTicketIds)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfTicketIds);
        }
        _item.ticketIds = Receipt.Converter.idsFromString(_tmp_3);
        // info and order are attached as built above, possibly null.
        _item.info = _tmpInfo;
        _item.order = _tmpOrder;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * True when a stored receipt carries this order id (Receipt.Info.orderId).
   */
  @Override
  public boolean hasOrder(final long orderId) {
    // EXISTS returns one row holding 1 or 0 and stops at the first match instead of counting. A
    // receipt with a null info has NULL in info_orderId, and NULL = ? is never true in SQL, so it
    // never matches.
    final String _sql = "SELECT EXISTS(SELECT id FROM receipt WHERE info_orderId = ?)";
    // Takes a pooled statement with one parameter slot, bound at index 1 and released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final boolean _result;
      if (_cursor.moveToFirst()) {
        final int _tmp;
        // Column 0 is the EXISTS value; any nonzero value counts as true.
        _tmp = _cursor.getInt(0);
        _result = _tmp != 0;
      } else {
        // Fallback for a cursor with no row at all; EXISTS itself always returns one.
        _result = false;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to the pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The converters are the static methods of Receipt.Converter, called directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
