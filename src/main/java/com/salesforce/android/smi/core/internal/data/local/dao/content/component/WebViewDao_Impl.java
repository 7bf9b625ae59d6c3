/*
 * Stores and loads web-view message components in the DatabaseWebView table of a Room database,
 * with each method suspending through CoroutinesRoom.execute so the caller's Continuation receives
 * the result. Writes go through adapters and a shared statement built once in the constructor, and
 * each runs inside an explicit transaction. Reads bind a pooled RoomSQLiteQuery, map cursor rows
 * back into DatabaseWebView objects and release the query. The two URLs and the two parameter maps
 * are stored as text via UrlConverter and MapConverter, and converted back the same way on read.
 * The single db field is shared by every adapter, statement and query.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.salesforce.android.smi.core.internal.data.local.converters.MapConverter;
import com.salesforce.android.smi.core.internal.data.local.converters.UrlConverter;
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseWebView;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

/**
 * Implements the abstract WebViewDao against one RoomDatabase; each public method returns the
 * coroutine result object and hands the real value to the Continuation.
 */
public final class WebViewDao_Impl extends WebViewDao {
  private final RoomDatabase db;

  /**
   * Row ids come back from insertAndReturnId; under INSERT OR IGNORE a row whose key already
   * exists is left unchanged and the id reported for it is -1.
   */
  private final EntityInsertionAdapter<DatabaseWebView> insertionAdapter;

  private final EntityDeletionOrUpdateAdapter<DatabaseWebView> deletionAdapter;

  /**
   * Binds eight values: the seven columns, then the entity id again for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<DatabaseWebView> updateAdapter;

  /**
   * Compiled once and reused by every updateUrl call; callers must acquire it before binding and
   * release it afterwards.
   */
  private final SharedSQLiteStatement updateUrlStatement;

  public WebViewDao_Impl(final RoomDatabase __db) {
    this.db = __db;
    this.insertionAdapter = new EntityInsertionAdapter<DatabaseWebView>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DatabaseWebView entity) {
        // Bind positions 1 to 7 must follow the column order in createQuery; reordering either
        // side would write values into the wrong columns.
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        final String _tmp;
        // A null result from the converter is written as SQL NULL, so url is an optional column,
        // unlike the columns bound with bindString alone.
        _tmp = UrlConverter.INSTANCE.urlToString(entity.getUrl());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1;
        // The map columns have no null branch, so whatever text the converter returns is bound
        // directly.
        _tmp_1 = MapConverter.INSTANCE.mapToString(entity.getQueryParams());
        statement.bindString(4, _tmp_1);
        final String _tmp_2;
        _tmp_2 = MapConverter.INSTANCE.mapToString(entity.getPathParams());
        statement.bindString(5, _tmp_2);
        statement.bindString(6, entity.getParentEntryId());
        final String _tmp_3;
        _tmp_3 = UrlConverter.INSTANCE.urlToString(entity.getFormattedUrl());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
      }

      @Override
      protected String createQuery() {
        // OR IGNORE makes a duplicate insert a silent no-op rather than an error, so existing rows
        // are never overwritten here.
        return "INSERT OR IGNORE INTO `DatabaseWebView` (`id`,`title`,`url`,`queryParams`,`pathParams`,`parentEntryId`,`formattedUrl`) VALUES (?,?,?,?,?,?,?)";
      }
    };
    this.deletionAdapter = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DatabaseWebView entity) {
        // Only the id is bound, so deletion matches on id alone and the entity's other fields are
        // irrelevant.
        statement.bindString(1, entity.getId());
      }

      @Override
      protected String createQuery() {
        return "DELETE FROM `DatabaseWebView` WHERE `id` = ?";
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<DatabaseWebView>(__db) {
      @Override
      protected void bind(final SupportSQLiteStatement statement, final DatabaseWebView entity) {
        statement.bindString(1, entity.getId());
        statement.bindString(2, entity.getTitle());
        final String _tmp;
        _tmp = UrlConverter.INSTANCE.urlToString(entity.getUrl());
        if (_tmp == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, _tmp);
        }
        final String _tmp_1;
        _tmp_1 = MapConverter.INSTANCE.mapToString(entity.getQueryParams());
        statement.bindString(4, _tmp_1);
        final String _tmp_2;
        _tmp_2 = MapConverter.INSTANCE.mapToString(entity.getPathParams());
        statement.bindString(5, _tmp_2);
        statement.bindString(6, entity.getParentEntryId());
        final String _tmp_3;
        _tmp_3 = UrlConverter.INSTANCE.urlToString(entity.getFormattedUrl());
        if (_tmp_3 == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, _tmp_3);
        }
        // The WHERE value is the entity's own id, so the SET id = ? clause writes the same value
        // back; for id "a" the row with id "a" is rewritten in place.
        statement.bindString(8, entity.getId());
      }

      @Override
      protected String createQuery() {
        // OR ABORT makes a constraint violation throw; since setTransactionSuccessful is then
        // skipped, endTransaction rolls the change back.
        return "UPDATE OR ABORT `DatabaseWebView` SET `id` = ?,`title` = ?,`url` = ?,`queryParams` = ?,`pathParams` = ?,`parentEntryId` = ?,`formattedUrl` = ? WHERE `id` = ?";
      }
    };
    this.updateUrlStatement = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Changes only formattedUrl and leaves url, title and the parameter maps as stored; the
        // surrounding whitespace has no effect on SQLite.
        final String _query = "\n        UPDATE DatabaseWebView SET formattedUrl = ?  WHERE (id = ?) \n        ";
        return _query;
      }
    };
  }

  @Override
  public Object insert(final DatabaseWebView entity,
      final Continuation<? super Long> $completion) {
    // Passing true runs the callable as a transaction through Room's transaction handling, which
    // keeps this write apart from other writes on the same database.
    return CoroutinesRoom.execute(db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // setTransactionSuccessful must come before endTransaction; if insertion throws, the
        // finally block ends the transaction without it and the insert is rolled back.
        db.beginTransaction();
        try {
          Long _result = insertionAdapter.insertAndReturnId(entity);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object insert(final List<? extends DatabaseWebView> entities,
      final Continuation<? super List<Long>> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        db.beginTransaction();
        try {
          // The returned ids are in the same order as the input list, with -1 for each entity
          // ignored as a duplicate.
          List<Long> _result = insertionAdapter.insertAndReturnIdsList(entities);
          db.setTransactionSuccessful();
          return _result;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object delete(final DatabaseWebView entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // Counts rows removed: 0 when no row has the entity's id.
        int _total = 0;
        db.beginTransaction();
        try {
          _total += deletionAdapter.handle(entity);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object update(final DatabaseWebView entity,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        int _total = 0;
        db.beginTransaction();
        try {
          // handle returns the number of rows changed, so 0 means no stored row had this id and
          // nothing was written.
          _total += updateAdapter.handle(entity);
          db.setTransactionSuccessful();
          return _total;
        } finally {
          db.endTransaction();
        }
      }
    }, $completion);
  }

  @Override
  public Object updateUrl(final String entryId, final URL formattedUrl,
      final Continuation<? super Integer> $completion) {
    return CoroutinesRoom.execute(db, true, new Callable<Integer>() {
      @Override
      public Integer call() throws Exception {
        // The statement is bound before the try block, while release sits in the outer finally so
        // it runs even when the transaction throws.
        final SupportSQLiteStatement _stmt = updateUrlStatement.acquire();
        final String _tmp;
        // Passing a null URL clears formattedUrl to SQL NULL instead of skipping the update.
        _tmp = UrlConverter.INSTANCE.urlToString(formattedUrl);
        if (_tmp == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, _tmp);
        }
        _stmt.bindString(2, entryId);
        try {
          db.beginTransaction();
          try {
            // Returns the number of rows whose id equalled entryId; 0 tells the caller that no
            // such web view is stored.
            final Integer _result = _stmt.executeUpdateDelete();
            db.setTransactionSuccessful();
            return _result;
          } finally {
            db.endTransaction();
          }
        } finally {
          updateUrlStatement.release(_stmt);
        }
      }
    }, $completion);
  }

  @Override
  public Object read(final String id, final Continuation<? super DatabaseWebView> $completion) {
    // The query is bound outside the callable, so the id is fixed before the work is scheduled.
    final String _sql = "SELECT * FROM DatabaseWebView WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, id);
    // The cancellation signal lets cancelling the calling coroutine abort a query that is still
    // running.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the read runs without a transaction of its own.
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<DatabaseWebView>() {
      @Override
      public DatabaseWebView call() throws Exception {
        // The false argument asks for the plain cursor rather than a copied one, so it must be
        // closed in the finally below.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          // Column positions are looked up by name once, so the order of columns in SELECT *
          // doesn't matter; a missing column throws instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
          final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final int _cursorIndexOfFormattedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
          final DatabaseWebView _result;
          // Only the first matching row is used; when no row has this id the result is null.
          if(_cursor.moveToFirst()) {
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            // A NULL url reaches the converter as null, mirroring the null branch used when
            // binding.
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmp;
            _tmp = UrlConverter.INSTANCE.stringToUrl(_tmpUrl);
            final String _tmpQueryParams;
            _tmpQueryParams = _cursor.getString(_cursorIndexOfQueryParams);
            final Map<String, String> _tmp_1;
            _tmp_1 = MapConverter.INSTANCE.stringToMap(_tmpQueryParams);
            final String _tmpPathParams;
            _tmpPathParams = _cursor.getString(_cursorIndexOfPathParams);
            final Map<String, String> _tmp_2;
            _tmp_2 = MapConverter.INSTANCE.stringToMap(_tmpPathParams);
            final String _tmpParentEntryId;
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
            final String _tmpFormattedUrl;
            if (_cursor.isNull(_cursorIndexOfFormattedUrl)) {
              _tmpFormattedUrl = null;
            } else {
              _tmpFormattedUrl = _cursor.getString(_cursorIndexOfFormattedUrl);
            }
            final URL _tmp_3;
            _tmp_3 = UrlConverter.INSTANCE.stringToUrl(_tmpFormattedUrl);
            // Argument order must match the DatabaseWebView constructor: id, title, url, query
            // params, path params, parent entry id, formatted url.
            _result = new DatabaseWebView(_tmpId,_tmpTitle,_tmp,_tmp_1,_tmp_2,_tmpParentEntryId,_tmp_3);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closing the cursor and releasing the query in finally returns the query to Room's pool
          // even if mapping throws; it must not be used after release.
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  @Override
  public Object readAll(final String parentEntryId,
      final Continuation<? super List<DatabaseWebView>> $completion) {
    // Selects every web view attached to one parent entry, in whatever order SQLite returns the
    // rows.
    final String _sql = "SELECT * FROM DatabaseWebView WHERE parentEntryId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindString(_argIndex, parentEntryId);
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(db, false, _cancellationSignal, new Callable<List<DatabaseWebView>>() {
      @Override
      public List<DatabaseWebView> call() throws Exception {
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
          final int _cursorIndexOfQueryParams = CursorUtil.getColumnIndexOrThrow(_cursor, "queryParams");
          final int _cursorIndexOfPathParams = CursorUtil.getColumnIndexOrThrow(_cursor, "pathParams");
          final int _cursorIndexOfParentEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEntryId");
          final int _cursorIndexOfFormattedUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "formattedUrl");
          // Presized to the row count; when no row matches, the result is an empty list, never
          // null.
          final List<DatabaseWebView> _result = new ArrayList<DatabaseWebView>(_cursor.getCount());
          // The cursor starts before the first row, so moveToNext visits each row exactly once,
          // starting with the first.
          while(_cursor.moveToNext()) {
            final DatabaseWebView _item;
            final String _tmpId;
            _tmpId = _cursor.getString(_cursorIndexOfId);
            final String _tmpTitle;
            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
            final String _tmpUrl;
            if (_cursor.isNull(_cursorIndexOfUrl)) {
              _tmpUrl = null;
            } else {
              _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
            }
            final URL _tmp;
            _tmp = UrlConverter.INSTANCE.stringToUrl(_tmpUrl);
            final String _tmpQueryParams;
            _tmpQueryParams = _cursor.getString(_cursorIndexOfQueryParams);
            final Map<String, String> _tmp_1;
            _tmp_1 = MapConverter.INSTANCE.stringToMap(_tmpQueryParams);
            final String _tmpPathParams;
            _tmpPathParams = _cursor.getString(_cursorIndexOfPathParams);
            final Map<String, String> _tmp_2;
            _tmp_2 = MapConverter.INSTANCE.stringToMap(_tmpPathParams);
            final String _tmpParentEntryId;
            _tmpParentEntryId = _cursor.getString(_cursorIndexOfParentEntryId);
            final String _tmpFormattedUrl;
            if (_cursor.isNull(_cursorIndexOfFormattedUrl)) {
              _tmpFormattedUrl = null;
            } else {
              _tmpFormattedUrl = _cursor.getString(_cursorIndexOfFormattedUrl);
            }
            final URL _tmp_3;
            _tmp_3 = UrlConverter.INSTANCE.stringToUrl(_tmpFormattedUrl);
            // Each row is built independently, so two rows with equal fields still produce two
            // separate objects in the list.
            _item = new DatabaseWebView(_tmpId,_tmpTitle,_tmp,_tmp_1,_tmp_2,_tmpParentEntryId,_tmp_3);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          _statement.release();
        }
      }
    }, $completion);
  }

  /**
   * Returns an empty list, so the database needs no converter instances supplied for this DAO; the
   * converters used above are reached through their INSTANCE fields.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.<Class<?>>emptyList();
  }
}
