/*
 * Stores and reads users in the User table through Room, matching rows by their uuid string.
 * insert writes every column with INSERT OR REPLACE, and delete removes the row whose uuid equals
 * that of the given user. getById reads one whole row and getZip one column for a uuid. Each write
 * runs in its own transaction, and each read releases its cursor and pooled statement.
 */
package com.selvoza.fan.daos;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selvoza.fan.models.User;

import java.util.Collections;
import java.util.List;

/**
 * Room implementation of UserDao. Users are keyed by uuid, the id the callers pass; the numeric id
 * is stored as a plain column. contactInfo lives in the ContactInfo table (ContactInfoDao).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDao_Impl implements UserDao {
  private final RoomDatabase __db;

  // With INSERT OR REPLACE, a user whose uuid matches a stored row replaces that row as a whole.
  // Fields left null in the passed User therefore overwrite stored values with NULL.
  private final EntityInsertionAdapter<User> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<User> __deletionAdapterOfUser;

  public UserDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `User` (`id`,`uuid`,`email`,`phone`,`firstName`,`lastName`,`zip`,`notifyEmail`,`notifyText`,`notifyPush`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // Unlike Message and Receipt there is no nullif here: id is written exactly as given, 0
        // included.
        stmt.bindLong(1, value.id);
        if (value.uuid == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.uuid);
        }
        if (value.email == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.email);
        }
        if (value.phone == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.phone);
        }
        if (value.firstName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastName);
        }
        if (value.zip == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.zip);
        }
        // The three notify settings are bound as plain numbers with no mapping, and getById reads
        // them back with getInt.
        stmt.bindLong(8, value.notifyEmail);
        stmt.bindLong(9, value.notifyText);
        stmt.bindLong(10, value.notifyPush);
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `User` WHERE `uuid` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, User value) {
        // A user with a null uuid binds NULL, and uuid = NULL matches no row in SQL, so nothing is
        // deleted.
        if (value.uuid == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.uuid);
        }
      }
    };
  }

  @Override
  public void insert(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The single user is written in its own transaction; if the insert throws, it is rolled
      // back.
      __insertionAdapterOfUser.insert(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final User user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes by uuid only; the other fields of the passed User are ignored.
      __deletionAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Null when no user with this uuid is stored.
   */
  @Override
  public User getById(final String id) {
    final String _sql = "SELECT * FROM user WHERE uuid = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and since uuid = NULL is never true in SQL, the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once, so the column order of SELECT * does not matter, and a
      // missing column throws here.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUuid = CursorUtil.getColumnIndexOrThrow(_cursor, "uuid");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfPhone = CursorUtil.getColumnIndexOrThrow(_cursor, "phone");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "firstName");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "lastName");
      final int _cursorIndexOfZip = CursorUtil.getColumnIndexOrThrow(_cursor, "zip");
      final int _cursorIndexOfNotifyEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyEmail");
      final int _cursorIndexOfNotifyText = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyText");
      final int _cursorIndexOfNotifyPush = CursorUtil.getColumnIndexOrThrow(_cursor, "notifyPush");
      final User _result;
      // Only the first row is read; any further row with the same uuid would be ignored.
      if (_cursor.moveToFirst()) {
        _result = new User();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfUuid)) {
          _result.uuid = null;
        } else {
          _result.uuid = _cursor.getString(_cursorIndexOfUuid);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfPhone)) {
          _result.phone = null;
        } else {
          _result.phone = _cursor.getString(_cursorIndexOfPhone);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.lastName = null;
        } else {
          _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfZip)) {
          _result.zip = null;
        } else {
          _result.zip = _cursor.getString(_cursorIndexOfZip);
        }
        // The notify columns are read with getInt, the counterpart of the bindLong calls in
        // insert.
        _result.notifyEmail = _cursor.getInt(_cursorIndexOfNotifyEmail);
        _result.notifyText = _cursor.getInt(_cursorIndexOfNotifyText);
        _result.notifyPush = _cursor.getInt(_cursorIndexOfNotifyPush);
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
   * Null when the user is not stored or has no zip.
   */
  @Override
  public String getZip(final String id) {
    // Only the zip column is selected, so index 0 below is zip.
    final String _sql = "SELECT zip FROM user WHERE uuid = ?";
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
      final String _result;
      // A stored user with a NULL zip and a missing user both give null, so callers cannot tell
      // the two apart from this result.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement returned to Room's pool even if reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is a string or a number, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
