/*
 * Writes BoxOffice objects to the BoxOffice table through a Room database. One reusable insertion
 * adapter binds each object's four string fields into an INSERT OR REPLACE, and insertAll runs a
 * whole batch inside one transaction.
 */
package com.selvoza.androidapp.daos;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.selvoza.androidapp.models.BoxOffice;
import java.util.Collections;
import java.util.List;

/**
 * Room implementation of BoxOfficeDao. Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BoxOfficeDao_Impl implements BoxOfficeDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BoxOffice> __insertionAdapterOfBoxOffice;

  public BoxOfficeDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoxOffice = new EntityInsertionAdapter<BoxOffice>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE makes a row that would break a uniqueness constraint replace the stored row
        // instead of failing the batch.
        return "INSERT OR REPLACE INTO `BoxOffice` (`id`,`name`,`logo`,`color`) VALUES (?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final BoxOffice entity) {
        // Each nullable field is bound as NULL when it is null and as text otherwise; positions 1
        // to 4 follow the column list above.
        if (entity.id == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.id);
        }
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.logo == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.logo);
        }
        if (entity.color == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.color);
        }
      }
    };
  }

  @Override
  public void insertAll(final BoxOffice... boxOffices) {
    // Room's check that this blocking call is not made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoxOffice.insert(boxOffices);
      // Marking success before endTransaction commits the batch; if any insert throws, this line
      // is skipped and endTransaction rolls back every row of the call.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
