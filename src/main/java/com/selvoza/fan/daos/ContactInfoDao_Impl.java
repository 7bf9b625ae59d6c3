/*
 * Saves, deletes and looks up a user's contact entries in the ContactInfo table. The constructor
 * prepares one reusable insert, one delete by id and one clear-all statement, and each write
 * method runs one of them in its own transaction. The two reads build a pooled query per call,
 * bind their arguments and copy each cursor row onto a ContactInfo through its setters. The two
 * private converters turn the enum into the stored text and back. Every call blocks the calling
 * thread until SQLite answers.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.enums.ContactInfoType;
import com.selvoza.fan.models.ContactInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of ContactInfoDao. ContactInfo is a Kotlin class, so its columns are read and
 * written through the property accessors; type is stored as the enum's name, e.g. "EMAIL".
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ContactInfoDao_Impl implements ContactInfoDao {
  // The Room database passed in at construction; every statement and transaction below runs on it.
  private final RoomDatabase __db;

  // Binds one ContactInfo onto the six placeholders in the column order of the INSERT text, so
  // that list and the bind indexes must change together or values land in the wrong columns.
  private final EntityInsertionAdapter<ContactInfo> __insertionAdapterOfContactInfo;

  // Matches on id alone, so only getId of the passed object matters; its other fields may differ
  // from the stored row.
  private final EntityDeletionOrUpdateAdapter<ContactInfo> __deletionAdapterOfContactInfo;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContactInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContactInfo = new EntityInsertionAdapter<ContactInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE: signing in again stores each email and phone under the same id.
        return "INSERT OR REPLACE INTO `ContactInfo` (`userId`,`isPrimary`,`isVerified`,`value`,`id`,`type`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInfo value) {
        // A null userId is stored as SQL NULL, and such a row is never found again by getForUser
        // or getPrimary, because userId = ? never matches NULL.
        if (value.getUserId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getUserId());
        }
        // Flags are stored as 1 or 0, and the reads turn any non-zero value back into true.
        final int _tmp = value.isPrimary() ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1 = value.isVerified() ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        // id and type are non-null Kotlin properties.
        stmt.bindString(5, value.getId());
        // An enum constant the converter does not list throws here, inside the insert transaction,
        // so nothing is saved.
        stmt.bindString(6, __ContactInfoType_enumToString(value.getType()));
      }
    };
    this.__deletionAdapterOfContactInfo = new EntityDeletionOrUpdateAdapter<ContactInfo>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `ContactInfo` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContactInfo value) {
        stmt.bindString(1, value.getId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contactinfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContactInfo contactInfo) {
    // Room refuses this blocking call when the thread is inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The write commits only if setTransactionSuccessful is reached; an exception from the bind or
    // insert skips it and endTransaction rolls back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContactInfo.insert(contactInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContactInfo contactInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the id and runs the DELETE; an id that is not stored removes nothing and
      // raises no error.
      __deletionAdapterOfContactInfo.handle(contactInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally, so it is
    // returned even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // No WHERE clause: this empties the table for every user, not only one.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ContactInfo> getForUser(final String userId) {
    final String _sql = "SELECT * FROM contactinfo WHERE userId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null userId binds NULL, which matches no row, so the result is an empty list rather than
    // the rows without a user.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column is found by name once, before the loop, so the order of SELECT * does not
      // matter; a missing column throws IllegalArgumentException.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      // With no match the loop never runs and an empty list, not null, is returned; rows come back
      // in no set order.
      final List<ContactInfo> _result = new ArrayList<ContactInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ContactInfo _item;
        _item = new ContactInfo();
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _item.setUserId(null);
        } else {
          _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
        _item.setPrimary(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVerified);
        _item.setVerified(_tmp_1 != 0);
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _item.setValue(null);
        } else {
          _item.setValue(_cursor.getString(_cursorIndexOfValue));
        }
        // id and type are read without a null check; a NULL type reaches the converter's switch,
        // which throws NullPointerException on a null string.
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(__ContactInfoType_stringToEnum(_cursor.getString(_cursorIndexOfType)));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Freed in finally, so a converter that throws still closes the cursor and returns the
      // pooled query.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The primary entry of one type ("EMAIL" or "PHONE", the stored enum name) for a user, or null.
   */
  @Override
  public ContactInfo getPrimary(final String userId, final String type) {
    // isPrimary works alone as the condition because SQLite treats any non-zero integer as true;
    // with no ORDER BY, if two primary rows of one type exist, which one LIMIT 1 keeps is not
    // defined.
    final String _sql = "SELECT * FROM contactinfo WHERE userId = ? AND type = ? AND isPrimary LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    // type is bound as plain text, not through the enum converter, so it must be the exact stored
    // name, e.g. "PHONE".
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfIsPrimary = CursorUtil.getColumnIndexOrThrow(_cursor, "isPrimary");
      final int _cursorIndexOfIsVerified = CursorUtil.getColumnIndexOrThrow(_cursor, "isVerified");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final ContactInfo _result;
      // moveToFirst is false on an empty result, which is how a missing primary entry turns into
      // null.
      if (_cursor.moveToFirst()) {
        _result = new ContactInfo();
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _result.setUserId(null);
        } else {
          _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsPrimary);
        _result.setPrimary(_tmp != 0);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVerified);
        _result.setVerified(_tmp_1 != 0);
        if (_cursor.isNull(_cursorIndexOfValue)) {
          _result.setValue(null);
        } else {
          _result.setValue(_cursor.getString(_cursorIndexOfValue));
        }
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setType(__ContactInfoType_stringToEnum(_cursor.getString(_cursorIndexOfType)));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Each constant is written as its own name, e.g. PHONE gives "PHONE"; the default branch is
  // reached only by a constant not listed here.
  private String __ContactInfoType_enumToString(@NonNull final ContactInfoType _value) {
    switch (_value) {
      case EMAIL: return "EMAIL";
      case PHONE: return "PHONE";
      case UNKNOWN: return "UNKNOWN";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  // A stored string outside these three, such as "email" in lower case, throws
  // IllegalArgumentException and aborts the whole read.
  private ContactInfoType __ContactInfoType_stringToEnum(@NonNull final String _value) {
    switch (_value) {
      case "EMAIL": return ContactInfoType.EMAIL;
      case "PHONE": return ContactInfoType.PHONE;
      case "UNKNOWN": return ContactInfoType.UNKNOWN;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }

  /**
   * The enum conversion is built in, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
