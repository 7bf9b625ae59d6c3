/*
 * Writes each Receipt as a single row of the receipts table and rebuilds Receipt objects from
 * those rows, over the RoomDatabase given to the constructor. The constructor creates one upsert
 * adapter whose bind step walks the receipt, its optional Info and its optional Order and fills 34
 * placeholders in a fixed column order. insert runs that adapter in a transaction. getAll reads
 * every row and rebuilds each nested object only if at least one of its columns is non-NULL,
 * calling the static Receipt.Converter methods directly for the list-valued columns.
 */
package com.selvoza.androidapp.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.selvoza.androidapp.models.Receipt;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ReceiptDao. info and order are flattened into info_ and order_ columns;
 * the id lists and the order's items are stored as JSON through Receipt.Converter. boxOffice,
 * events, venues and tickets live in their own tables (ReceiptProvider writes them first). Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiptDao_Impl implements ReceiptDao {
  // The database that insert's transaction and getAll's query both run against.
  private final RoomDatabase __db;

  // The only write path in this class: there is no update or delete, so a stored receipt changes
  // only by inserting it again and letting OR REPLACE overwrite the row.
  private final EntityInsertionAdapter<Receipt> __insertionAdapterOfReceipt;

  public ReceiptDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceipt = new EntityInsertionAdapter<Receipt>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE overwrites a stored row that collides on a unique constraint, such as the
        // same id, so caching a receipt again replaces the old copy; the 34 column names here fix
        // the meaning of placeholders 1 to 34 in bind.
        return "INSERT OR REPLACE INTO `receipts` (`id`,`date`,`total`,`boxOfficeId`,`eventIds`,`venueIds`,`ticketIds`,`info_orderId`,`info_total`,`info_date`,`info_status`,`order_firstName`,`order_lastName`,`order_address1`,`order_address2`,`order_city`,`order_state`,`order_zip`,`order_countryCode`,`order_email`,`order_phone`,`order_msg`,`order_paymentInfo`,`order_instrumentId`,`order_transactionId`,`order_salesAccountId`,`order_source`,`order_username`,`order_deviceID`,`order_ticketPasscode`,`order_status`,`order_requestIpaddress`,`order_requestSignature`,`order_items`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Receipt entity) {
        // Receipt-level columns come first: id and date as integers and total as a REAL, so a
        // total of 12.5 is stored and read back as the double 12.5.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.date);
        statement.bindDouble(3, entity.total);
        // A null string field is written as SQL NULL, which getAll reads back as null.
        if (entity.boxOfficeId == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.boxOfficeId);
        }
        // Each id list is turned into one string by the converter before binding; if the converter
        // returns null, the column becomes NULL and getAll later hands that null back to
        // idsFromString.
        final String _tmp = Receipt.Converter.idsToString(entity.eventIds);
        if (_tmp == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, _tmp);
        }
        final String _tmp_1 = Receipt.Converter.idsToString(entity.venueIds);
        if (_tmp_1 == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, _tmp_1);
        }
        final String _tmp_2 = Receipt.Converter.idsToString(entity.ticketIds);
        if (_tmp_2 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_2);
        }
        // Read once into a local so the null check and the four binds below all see the same Info.
        final Receipt.Info _tmpInfo = entity.info;
        if (_tmpInfo != null) {
          // orderId is bound without a null branch, so a non-null Info always leaves info_orderId
          // non-NULL and therefore always reads back as a non-null Info in getAll.
          statement.bindLong(8, _tmpInfo.orderId);
          statement.bindDouble(9, _tmpInfo.total);
          statement.bindLong(10, _tmpInfo.date);
          if (_tmpInfo.status == null) {
            statement.bindNull(11);
          } else {
            statement.bindString(11, _tmpInfo.status);
          }
        } else {
          // A null Info writes NULL into all four of its columns, which is exactly the state
          // getAll treats as no Info.
          statement.bindNull(8);
          statement.bindNull(9);
          statement.bindNull(10);
          statement.bindNull(11);
        }
        final Receipt.Order _tmpOrder = entity.order;
        // Each Order string gets its own null branch, following the INSERT's column order through
        // placeholders 12 to 33.
        if (_tmpOrder != null) {
          if (_tmpOrder.firstName == null) {
            statement.bindNull(12);
          } else {
            statement.bindString(12, _tmpOrder.firstName);
          }
          if (_tmpOrder.lastName == null) {
            statement.bindNull(13);
          } else {
            statement.bindString(13, _tmpOrder.lastName);
          }
          if (_tmpOrder.address1 == null) {
            statement.bindNull(14);
          } else {
            statement.bindString(14, _tmpOrder.address1);
          }
          if (_tmpOrder.address2 == null) {
            statement.bindNull(15);
          } else {
            statement.bindString(15, _tmpOrder.address2);
          }
          if (_tmpOrder.city == null) {
            statement.bindNull(16);
          } else {
            statement.bindString(16, _tmpOrder.city);
          }
          if (_tmpOrder.state == null) {
            statement.bindNull(17);
          } else {
            statement.bindString(17, _tmpOrder.state);
          }
          if (_tmpOrder.zip == null) {
            statement.bindNull(18);
          } else {
            statement.bindString(18, _tmpOrder.zip);
          }
          if (_tmpOrder.countryCode == null) {
            statement.bindNull(19);
          } else {
            statement.bindString(19, _tmpOrder.countryCode);
          }
          if (_tmpOrder.email == null) {
            statement.bindNull(20);
          } else {
            statement.bindString(20, _tmpOrder.email);
          }
          if (_tmpOrder.phone == null) {
            statement.bindNull(21);
          } else {
            statement.bindString(21, _tmpOrder.phone);
          }
          if (_tmpOrder.msg == null) {
            statement.bindNull(22);
          } else {
            statement.bindString(22, _tmpOrder.msg);
          }
          if (_tmpOrder.paymentInfo == null) {
            statement.bindNull(23);
          } else {
            statement.bindString(23, _tmpOrder.paymentInfo);
          }
          if (_tmpOrder.instrumentId == null) {
            statement.bindNull(24);
          } else {
            statement.bindString(24, _tmpOrder.instrumentId);
          }
          if (_tmpOrder.transactionId == null) {
            statement.bindNull(25);
          } else {
            statement.bindString(25, _tmpOrder.transactionId);
          }
          if (_tmpOrder.salesAccountId == null) {
            statement.bindNull(26);
          } else {
            statement.bindString(26, _tmpOrder.salesAccountId);
          }
          if (_tmpOrder.source == null) {
            statement.bindNull(27);
          } else {
            statement.bindString(27, _tmpOrder.source);
          }
          if (_tmpOrder.username == null) {
            statement.bindNull(28);
          } else {
            statement.bindString(28, _tmpOrder.username);
          }
          if (_tmpOrder.deviceID == null) {
            statement.bindNull(29);
          } else {
            statement.bindString(29, _tmpOrder.deviceID);
          }
          if (_tmpOrder.ticketPasscode == null) {
            statement.bindNull(30);
          } else {
            statement.bindString(30, _tmpOrder.ticketPasscode);
          }
          if (_tmpOrder.status == null) {
            statement.bindNull(31);
          } else {
            statement.bindString(31, _tmpOrder.status);
          }
          if (_tmpOrder.requestIpaddress == null) {
            statement.bindNull(32);
          } else {
            statement.bindString(32, _tmpOrder.requestIpaddress);
          }
          if (_tmpOrder.requestSignature == null) {
            statement.bindNull(33);
          } else {
            statement.bindString(33, _tmpOrder.requestSignature);
          }
          // The items list is converted last and lands in placeholder 34; a null result from the
          // converter binds NULL.
          final String _tmp_3 = Receipt.Converter.itemsToString(_tmpOrder.items);
          if (_tmp_3 == null) {
            statement.bindNull(34);
          } else {
            statement.bindString(34, _tmp_3);
          }
        } else {
          // A null Order writes NULL into all 23 of its columns, placeholders 12 to 34, which
          // getAll maps back to a null Order.
          statement.bindNull(12);
          statement.bindNull(13);
          statement.bindNull(14);
          statement.bindNull(15);
          statement.bindNull(16);
          statement.bindNull(17);
          statement.bindNull(18);
          statement.bindNull(19);
          statement.bindNull(20);
          statement.bindNull(21);
          statement.bindNull(22);
          statement.bindNull(23);
          statement.bindNull(24);
          statement.bindNull(25);
          statement.bindNull(26);
          statement.bindNull(27);
          statement.bindNull(28);
          statement.bindNull(29);
          statement.bindNull(30);
          statement.bindNull(31);
          statement.bindNull(32);
          statement.bindNull(33);
          statement.bindNull(34);
        }
      }
    };
  }

  @Override
  public void insert(final Receipt receipt) {
    __db.assertNotSuspendingTransaction();
    // One transaction per receipt: if binding or the insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReceipt.insert(receipt);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Receipt> getAll() {
    // There is no ORDER BY, so receipts come back in whatever order SQLite returns them, not
    // sorted by date.
    final String _sql = "SELECT * FROM receipts";
    // Borrowed from Room's pool with no bound arguments; it is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Every column index is resolved by name up front, so SELECT * column order does not matter;
      // a column missing from the table throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "total");
      final int _cursorIndexOfBoxOfficeId = CursorUtil.getColumnIndexOrThrow(_cursor, "boxOfficeId");
      final int _cursorIndexOfEventIds = CursorUtil.getColumnIndexOrThrow(_cursor, "eventIds");
      final int _cursorIndexOfVenueIds = CursorUtil.getColumnIndexOrThrow(_cursor, "venueIds");
      final int _cursorIndexOfTicketIds = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketIds");
      // The _1 suffixes keep same-named fields apart: info_total and info_date versus the
      // receipt's own total and date, and order_status versus info_status.
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "info_orderId");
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
      final int _cursorIndexOfStatus_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "order_status");
      final int _cursorIndexOfRequestIpaddress = CursorUtil.getColumnIndexOrThrow(_cursor, "order_requestIpaddress");
      final int _cursorIndexOfRequestSignature = CursorUtil.getColumnIndexOrThrow(_cursor, "order_requestSignature");
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "order_items");
      // Presized from the row count; an empty table gives an empty list.
      final List<Receipt> _result = new ArrayList<Receipt>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Receipt _item;
        final Receipt.Info _tmpInfo;
        // Info is rebuilt when any of its four columns is non-NULL; only a row with all four NULL,
        // as written for a null Info, gets a null Info.
        if (!(_cursor.isNull(_cursorIndexOfOrderId) && _cursor.isNull(_cursorIndexOfTotal_1) && _cursor.isNull(_cursorIndexOfDate_1) && _cursor.isNull(_cursorIndexOfStatus))) {
          _tmpInfo = new Receipt.Info();
          // orderId, total and date are read without a null check, unlike status, which keeps a
          // NULL as null.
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
        // The same rule applies to Order across all 23 columns, items included. An Order whose
        // strings are all null and whose items the converter turns into null is stored as all
        // NULL, so it reads back as a null Order rather than an empty one.
        if (!(_cursor.isNull(_cursorIndexOfFirstName) && _cursor.isNull(_cursorIndexOfLastName) && _cursor.isNull(_cursorIndexOfAddress1) && _cursor.isNull(_cursorIndexOfAddress2) && _cursor.isNull(_cursorIndexOfCity) && _cursor.isNull(_cursorIndexOfState) && _cursor.isNull(_cursorIndexOfZip) && _cursor.isNull(_cursorIndexOfCountryCode) && _cursor.isNull(_cursorIndexOfEmail) && _cursor.isNull(_cursorIndexOfPhone) && _cursor.isNull(_cursorIndexOfMsg) && _cursor.isNull(_cursorIndexOfPaymentInfo) && _cursor.isNull(_cursorIndexOfInstrumentId) && _cursor.isNull(_cursorIndexOfTransactionId) && _cursor.isNull(_cursorIndexOfSalesAccountId) && _cursor.isNull(_cursorIndexOfSource) && _cursor.isNull(_cursorIndexOfUsername) && _cursor.isNull(_cursorIndexOfDeviceID) && _cursor.isNull(_cursorIndexOfTicketPasscode) && _cursor.isNull(_cursorIndexOfStatus_1) && _cursor.isNull(_cursorIndexOfRequestIpaddress) && _cursor.isNull(_cursorIndexOfRequestSignature) && _cursor.isNull(_cursorIndexOfItems))) {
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
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfItems)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfItems);
          }
          // The raw column, or null when it is NULL, goes through the converter, which decides
          // what a missing items value becomes.
          _tmpOrder.items = Receipt.Converter.itemsFromString(_tmp);
        } else {
          _tmpOrder = null;
        }
        // The receipt itself is built after its nested objects; the order of these reads is free
        // because the cursor stays on the same row throughout.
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
        // Each id list goes back through idsFromString, with null passed for a NULL column,
        // mirroring idsToString in bind.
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
        // Info and Order are attached exactly as built above, each either an object or null.
        _item.info = _tmpInfo;
        _item.order = _tmpOrder;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a row fails to convert, so the cursor is closed and the pooled query
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because the converter methods are called directly as static methods in bind and getAll
    // rather than being registered with the database.
    return Collections.emptyList();
  }
}
