/*
 * Stores and reads inbox messages in the Message table through Room. The constructor builds two
 * adapters that hold the SQL and the parameter binding for insert and delete. insert and delete
 * wrap those adapters in a write transaction on the shared RoomDatabase. getAll runs a plain query
 * and rebuilds each Message column by column. None of the three methods may be called inside a
 * suspending Room transaction.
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

import com.selvoza.fan.models.Message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MessageDao. The id is generated: a message with id 0 gets a new row, one
 * with a stored id replaces that row. selected is the messages page's selection and is not stored.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // Shared by both adapters and by getAll; each write opens and ends its own transaction on it.
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE statement and fills its nine parameters from one Message at a
  // time, reusing the statement for every message in a call.
  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) lets SQLite assign the id of a new message (id 0).
        return "INSERT OR REPLACE INTO `Message` (`id`,`date`,`title`,`body`,`read`,`uid`,`category`,`image`,`userInfo`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Example: a new message with id 0 binds 0 here, nullif turns it into NULL, and SQLite
        // picks the next row id. An id of 12 stays 12 and replaces row 12 if it exists.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.date);
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.body == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.body);
        }
        // SQLite has no boolean type, so read is stored as 1 or 0; getAll turns any nonzero value
        // back into true.
        final int _tmp = value.read ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.uid);
        stmt.bindLong(7, value.category);
        if (value.image == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image);
        }
        if (value.userInfo == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.userInfo);
        }
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Message value) {
        // Only the id is bound, so the other fields of the passed Message do not matter, and a
        // message whose id matches no row deletes nothing.
        stmt.bindLong(1, value.id);
      }
    };
  }

  /**
   * Returns the row id of each message in argument order; Notification uses the first as the
   * id of the message it shows.
   */
  @Override
  public long[] insert(final Message... messages) {
    // Room's guard that this blocking call is not made from inside a suspending transaction; it
    // runs before the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ids come back in argument order, one per message, so an empty argument list gives an empty
      // array.
      final long[] _result = __insertionAdapterOfMessage.insertAndReturnIdsArray(messages);
      // If binding or any insert throws, this line is skipped and endTransaction rolls back the
      // whole call, so a batch is stored whole or not at all.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the DELETE for this one message; the count of removed rows it yields is not
      // used.
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Newest first.
   */
  @Override
  public List<Message> getAll() {
    final String _sql = "SELECT * FROM message ORDER BY date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor, and null means no cancellation signal; the cursor is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name once before the loop, so the column order of SELECT * does
      // not matter, and a missing column throws here instead of reading the wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfUserInfo = CursorUtil.getColumnIndexOrThrow(_cursor, "userInfo");
      // Sized to the row count up front; an empty table gives an empty list, never null.
      final List<Message> _result = new ArrayList<Message>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Message _item;
        _item = new Message();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.date = _cursor.getLong(_cursorIndexOfDate);
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _item.title = null;
        } else {
          _item.title = _cursor.getString(_cursorIndexOfTitle);
        }
        if (_cursor.isNull(_cursorIndexOfBody)) {
          _item.body = null;
        } else {
          _item.body = _cursor.getString(_cursorIndexOfBody);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfRead);
        _item.read = _tmp != 0;
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        if (_cursor.isNull(_cursorIndexOfUserInfo)) {
          _item.userInfo = null;
        } else {
          _item.userInfo = _cursor.getString(_cursorIndexOfUserInfo);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to Room's pool, and both happen even
      // if reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Every column is a string, a number or a flag, so no type converters are needed.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
