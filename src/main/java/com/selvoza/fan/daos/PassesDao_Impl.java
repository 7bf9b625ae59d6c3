/*
 * Stores and reads `Passes` rows in the Room table of the same name, with `groupId` as the key
 * used for deletion and lookup. The constructor builds two reusable statement adapters over the
 * shared database: one writes all nine columns with INSERT OR REPLACE, the other deletes by
 * `groupId`. `insert` and `delete` run those adapters inside a transaction. `getAll` and `getById`
 * run SELECT queries and copy each column back into a new `Passes` by column name. The `passes`
 * list is kept in one text column and passes through `Passes.Converter` in both directions.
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

import com.selvoza.fan.models.Passes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PassesDao_Impl implements PassesDao {
  /**
   * Database shared by both adapters and both queries; every method first checks that the calling
   * thread is not inside a suspending transaction before touching it.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Passes> __insertionAdapterOfPasses;

  private final EntityDeletionOrUpdateAdapter<Passes> __deletionAdapterOfPasses;

  public PassesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of INSERT OR REPLACE, a row that breaks a uniqueness constraint replaces the
    // existing row instead of making the insert fail, so saving a pass again overwrites it.
    this.__insertionAdapterOfPasses = new EntityInsertionAdapter<Passes>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `Passes` (`groupId`,`organization`,`passLevelName`,`organizationImage`,`ticketLevelSourceUUID`,`sourceSystem`,`expirationStart`,`expirationEnd`,`passes`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Passes value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.groupId);
        }
        if (value.organization == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.organization);
        }
        if (value.passLevelName == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.passLevelName);
        }
        if (value.organizationImage == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.organizationImage);
        }
        if (value.ticketLevelSourceUUID == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.ticketLevelSourceUUID);
        }
        if (value.sourceSystem == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.sourceSystem);
        }
        if (value.expirationStart == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.expirationStart);
        }
        if (value.expirationEnd == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.expirationEnd);
        }
        // The list field cannot be bound directly, so it is first turned into one string; a null
        // result from the converter is stored as NULL in placeholder 9.
        final String _tmp = Passes.Converter.passesToString(value.passes);
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
      }
    };
    // Deletion matches on `groupId` alone, so the other fields of the object passed in do not
    // affect which row is removed.
    this.__deletionAdapterOfPasses = new EntityDeletionOrUpdateAdapter<Passes>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Passes` WHERE `groupId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Passes value) {
        if (value.groupId == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.groupId);
        }
      }
    };
  }

  @Override
  public void insert(final List<Passes> details) {
    // Runs on the calling thread and blocks until the write finishes.
    __db.assertNotSuspendingTransaction();
    // Every row in the list is written in one transaction, so either all rows are committed or
    // none are; an empty list commits nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPasses.insert(details);
      __db.setTransactionSuccessful();
    } finally {
      // If an insert throws before `setTransactionSuccessful`, ending the transaction here rolls
      // back every row already written in this call.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final Passes passes) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose `groupId` matches; if no row matches, nothing is deleted and no
      // error is raised.
      __deletionAdapterOfPasses.handle(passes);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Passes> getAll() {
    final String _sql = "SELECT * FROM Passes";
    // Takes a pooled query object with no arguments; the `finally` block must release it so it can
    // be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor is not copied into memory, so it must stay open while rows are read and is closed
    // in `finally`.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name and not by order, so a change in column order
      // does not break the mapping; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfPassLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "passLevelName");
      final int _cursorIndexOfOrganizationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationImage");
      final int _cursorIndexOfTicketLevelSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLevelSourceUUID");
      final int _cursorIndexOfSourceSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSystem");
      final int _cursorIndexOfExpirationStart = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationStart");
      final int _cursorIndexOfExpirationEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationEnd");
      final int _cursorIndexOfPasses = CursorUtil.getColumnIndexOrThrow(_cursor, "passes");
      // The list is pre-sized to the row count, so an empty table returns an empty list, not null.
      final List<Passes> _result = new ArrayList<Passes>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final Passes _item;
        _item = new Passes();
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.groupId = null;
        } else {
          _item.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganization)) {
          _item.organization = null;
        } else {
          _item.organization = _cursor.getString(_cursorIndexOfOrganization);
        }
        if (_cursor.isNull(_cursorIndexOfPassLevelName)) {
          _item.passLevelName = null;
        } else {
          _item.passLevelName = _cursor.getString(_cursorIndexOfPassLevelName);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationImage)) {
          _item.organizationImage = null;
        } else {
          _item.organizationImage = _cursor.getString(_cursorIndexOfOrganizationImage);
        }
        if (_cursor.isNull(_cursorIndexOfTicketLevelSourceUUID)) {
          _item.ticketLevelSourceUUID = null;
        } else {
          _item.ticketLevelSourceUUID = _cursor.getString(_cursorIndexOfTicketLevelSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfSourceSystem)) {
          _item.sourceSystem = null;
        } else {
          _item.sourceSystem = _cursor.getString(_cursorIndexOfSourceSystem);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationStart)) {
          _item.expirationStart = null;
        } else {
          _item.expirationStart = _cursor.getString(_cursorIndexOfExpirationStart);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationEnd)) {
          _item.expirationEnd = null;
        } else {
          _item.expirationEnd = _cursor.getString(_cursorIndexOfExpirationEnd);
        }
        // A NULL `passes` column is passed to the converter as null, so what the field holds then
        // depends entirely on `passesFromString`.
        _item.passes = Passes.Converter.passesFromString(_cursor.isNull(_cursorIndexOfPasses) ? null : _cursor.getString(_cursorIndexOfPasses));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Passes getById(final String groupId) {
    final String _sql = "SELECT * FROM Passes WHERE groupId=?";
    // One argument slot for the `groupId` placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, and `groupId=NULL` is never true in SQL, so this case always
    // ends in the null return below.
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "groupId");
      final int _cursorIndexOfOrganization = CursorUtil.getColumnIndexOrThrow(_cursor, "organization");
      final int _cursorIndexOfPassLevelName = CursorUtil.getColumnIndexOrThrow(_cursor, "passLevelName");
      final int _cursorIndexOfOrganizationImage = CursorUtil.getColumnIndexOrThrow(_cursor, "organizationImage");
      final int _cursorIndexOfTicketLevelSourceUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLevelSourceUUID");
      final int _cursorIndexOfSourceSystem = CursorUtil.getColumnIndexOrThrow(_cursor, "sourceSystem");
      final int _cursorIndexOfExpirationStart = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationStart");
      final int _cursorIndexOfExpirationEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "expirationEnd");
      final int _cursorIndexOfPasses = CursorUtil.getColumnIndexOrThrow(_cursor, "passes");
      final Passes _result;
      // Only the first matching row is read; if there are no matches the method returns null, and
      // any further matches are ignored.
      if (_cursor.moveToFirst()) {
        _result = new Passes();
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _result.groupId = null;
        } else {
          _result.groupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfOrganization)) {
          _result.organization = null;
        } else {
          _result.organization = _cursor.getString(_cursorIndexOfOrganization);
        }
        if (_cursor.isNull(_cursorIndexOfPassLevelName)) {
          _result.passLevelName = null;
        } else {
          _result.passLevelName = _cursor.getString(_cursorIndexOfPassLevelName);
        }
        if (_cursor.isNull(_cursorIndexOfOrganizationImage)) {
          _result.organizationImage = null;
        } else {
          _result.organizationImage = _cursor.getString(_cursorIndexOfOrganizationImage);
        }
        if (_cursor.isNull(_cursorIndexOfTicketLevelSourceUUID)) {
          _result.ticketLevelSourceUUID = null;
        } else {
          _result.ticketLevelSourceUUID = _cursor.getString(_cursorIndexOfTicketLevelSourceUUID);
        }
        if (_cursor.isNull(_cursorIndexOfSourceSystem)) {
          _result.sourceSystem = null;
        } else {
          _result.sourceSystem = _cursor.getString(_cursorIndexOfSourceSystem);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationStart)) {
          _result.expirationStart = null;
        } else {
          _result.expirationStart = _cursor.getString(_cursorIndexOfExpirationStart);
        }
        if (_cursor.isNull(_cursorIndexOfExpirationEnd)) {
          _result.expirationEnd = null;
        } else {
          _result.expirationEnd = _cursor.getString(_cursorIndexOfExpirationEnd);
        }
        _result.passes = Passes.Converter.passesFromString(_cursor.isNull(_cursorIndexOfPasses) ? null : _cursor.getString(_cursorIndexOfPasses));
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
   * No type converter classes are registered for this DAO; the `passes` column is converted by
   * calling `Passes.Converter` directly.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
