/*
 * Maps Message objects to rows of the inbox table and back, over the RoomDatabase passed to the
 * constructor. The constructor builds two statement adapters once, one for upserts and one for
 * deletes by id. insert and delete each run their adapter inside their own transaction. getAll
 * runs a pooled read query and copies each cursor row into a new Message. Each method opens and
 * closes its own statement or transaction, so calls need no particular order.
 */
package com.selvoza.androidapp.daos;

import android.database.Cursor;
import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.selvoza.androidapp.models.Message;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of MessageDao. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that every query and transaction runs against; both adapters below are bound to
  // it as well.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Message> __insertionAdapterOfMessage;

  private final EntityDeletionOrUpdateAdapter<Message> __deletionAdapterOfMessage;

  public MessageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessage = new EntityInsertionAdapter<Message>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes an insert whose row collides with a stored one on a unique constraint,
        // such as a repeated id, overwrite that row instead of failing, so saving a message again
        // updates it.
        return "INSERT OR REPLACE INTO `inbox` (`id`,`date`,`title`,`body`,`read`,`uid`,`category`,`image`,`selected`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Message entity) {
        // Placeholders are numbered from 1 in the column order of the INSERT above; reordering one
        // side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.id);
        statement.bindLong(2, entity.date);
        // A null text field is written as SQL NULL, which getAll reads back as null rather than as
        // a string.
        if (entity.title == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.title);
        }
        if (entity.body == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.body);
        }
        // Booleans are stored as integers: true binds 1 and false binds 0, and getAll turns any
        // nonzero value back into true.
        final int _tmp = entity.read ? 1 : 0;
        statement.bindLong(5, _tmp);
        statement.bindLong(6, entity.uid);
        statement.bindLong(7, entity.category);
        if (entity.image == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.image);
        }
        final int _tmp_1 = entity.selected ? 1 : 0;
        statement.bindLong(9, _tmp_1);
      }
    };
    this.__deletionAdapterOfMessage = new EntityDeletionOrUpdateAdapter<Message>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id identifies the row, so delete removes whatever row has the message's id even
        // if its other fields differ; with no such row it changes nothing.
        return "DELETE FROM `inbox` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Message entity) {
        statement.bindLong(1, entity.id);
      }
    };
  }

  @Override
  public void insert(final Message... messages) {
    __db.assertNotSuspendingTransaction();
    // The transaction makes a multi-message insert all-or-nothing: if one row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessage.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Message message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the message's id and runs the delete once; the affected row count is not
      // used.
      __deletionAdapterOfMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Message> getAll() {
    // Newest first by the date column; messages sharing a date come back in no guaranteed order.
    final String _sql = "SELECT * FROM inbox ORDER BY date DESC";
    // Borrows a query object from Room's pool with zero bound arguments; the finally block
    // releases it so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name once, so SELECT * may return columns in any order; a
      // missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfRead = CursorUtil.getColumnIndexOrThrow(_cursor, "read");
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "category");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "selected");
      // Sized from the row count up front; an empty table yields an empty list, not null.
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
        // Any nonzero stored value reads as true, e.g. the 1 written for a true read flag.
        _item.read = _tmp != 0;
        _item.uid = _cursor.getLong(_cursorIndexOfUid);
        _item.category = _cursor.getInt(_cursorIndexOfCategory);
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _item.image = null;
        } else {
          _item.image = _cursor.getString(_cursorIndexOfImage);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSelected);
        _item.selected = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even when reading a row throws, so neither the cursor nor the pooled query outlives
      // the call.
      _cursor.close();
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // Empty because every Message field maps directly to a column type.
    return Collections.emptyList();
  }
}
