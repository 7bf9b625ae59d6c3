/*
 * Opens one Room database for the whole app, named after the value of
 * Application.getInstance().getUUID(), and hands out its DAOs. getInstance builds it on first use:
 * it first renames any files still under the old fixed name, then builds with the migration chain
 * from schema 1 to 6. close() clears the singleton, so the next getInstance call builds and
 * returns a new instance.
 */
package com.selvoza.androidapp.shared;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selvoza.androidapp.daos.BoxOfficeDao;
import com.selvoza.androidapp.daos.EntityDao;
import com.selvoza.androidapp.daos.EventDao;
import com.selvoza.androidapp.daos.MessageDao;
import com.selvoza.androidapp.daos.ReceiptDao;
import com.selvoza.androidapp.daos.TicketDao;
import com.selvoza.androidapp.daos.UserDao;
import com.selvoza.androidapp.daos.VenueDao;

import java.io.File;

public abstract class
Database extends RoomDatabase {
  
  // Singleton stuff.
  private static final Object _lock = new Object();
  /**
   * Set only inside the _lock block of getInstance, and reset to null by close().
   */
  private static Database     _instance;
  public static Database
  getInstance(Context context) {
    synchronized (_lock) {
      if (_instance == null) {
        String uniqueID = Application.getInstance().getUUID();
        // With no id the name becomes "htt-fan-data-", so every such install shares one file name.
        if (uniqueID == null) {
          uniqueID = "";
        }
        // For example an id of "abc" gives the file name "htt-fan-data-abc".
        uniqueID = String.format("htt-fan-data-%s", uniqueID);
        // Runs before the build so Room opens the moved file and keeps its data instead of
        // creating an empty database under the new name.
        _moveOldFile(uniqueID);
        // Each migration moves one version forward; where Room finds no path to the current
        // version, the destructive fallback drops and recreates the tables, losing stored data.
        _instance = Room.databaseBuilder(context, Database.class, uniqueID)
            .addMigrations(MIGRATION_1_2, MIGRATION_2_3, MIGRATION_3_4, MIGRATION_4_5, MIGRATION_5_6)
            .fallbackToDestructiveMigration()
            .build();
      }
    }
    return _instance;
  }

  private static void
  _moveOldFile(String to) {
    try {
      // The main file and its SQLite shared-memory and write-ahead-log side files are moved
      // together, so uncommitted journal data stays with its database.
      String[] exts = new String[] {"", "-shm", "-wal"};
      for (String ext : exts) {
        File from = Application.getContext().getDatabasePath("htt-fan-data" + ext);
        if (from.exists()) {
          File _to = Application.getContext().getDatabasePath(to + ext);
          boolean rename = from.renameTo(_to);
          // A failed rename ends the loop, so side files after it stay under the old name; the
          // error is only logged.
          if (!rename) {
            throw new Exception("Failed to move file: " + from.getName());
          }
        }
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  @Override // Clear the singleton so the next call builds a new instance.
  public void
  close() {
    super.close();
    _instance = null;
  }

  // Migration ////////////////////////////////////////////////////////////////////
  private static final Migration MIGRATION_1_2 = new Migration(1, 2) {
    @Override
    public void
    migrate(@NonNull SupportSQLiteDatabase database) {
      // NOT NULL columns need a DEFAULT so rows that already exist get 0.
      database.execSQL("ALTER TABLE Ticket ADD COLUMN isVoid INTEGER DEFAULT 0 NOT NULL");
    }
  };

  private static final Migration MIGRATION_2_3 = new Migration(2, 3) {
    @Override
    public void
    migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE Ticket ADD COLUMN isSharedToMe INTEGER DEFAULT 0 NOT NULL");
    }
  };

  private static final Migration MIGRATION_3_4 = new Migration(3, 4) {
    @Override
    public void
    migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomLogo TEXT");
      database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomColor TEXT");
      database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomDarkColor TEXT");
      database.execSQL("ALTER TABLE Ticket ADD COLUMN passCategory TEXT");
    }
  };

  private static final Migration MIGRATION_4_5 = new Migration(4, 5) {
    @Override
    public void
    migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE Entity ADD COLUMN type INTEGER DEFAULT 0 NOT NULL");
      database.execSQL("ALTER TABLE Entity ADD COLUMN city TEXT");
      database.execSQL("ALTER TABLE Entity ADD COLUMN state TEXT");
      database.execSQL("ALTER TABLE Entity ADD COLUMN zip TEXT");
      // Existing entities get 0 for the new numeric location columns; the text columns stay null.
      database.execSQL("ALTER TABLE Entity ADD COLUMN longitude REAL DEFAULT 0 NOT NULL");
      database.execSQL("ALTER TABLE Entity ADD COLUMN latitude REAL DEFAULT 0 NOT NULL");
      database.execSQL("ALTER TABLE Entity ADD COLUMN distance REAL DEFAULT 0 NOT NULL");
    }
  };

  private static final Migration MIGRATION_5_6 = new Migration(5, 6) {
    @Override
    public void
    migrate(@NonNull SupportSQLiteDatabase database) {
      database.execSQL("ALTER TABLE Entity ADD COLUMN boxOffice TEXT");
      database.execSQL("ALTER TABLE Event ADD COLUMN instanceId TEXT");
    }
  };


  // Methods for accessing the dao objects.
  abstract public VenueDao venueDao();
  abstract public EntityDao entityDao();
  abstract public EventDao eventDao();
  abstract public TicketDao ticketDao();
  abstract public UserDao userDao();
  abstract public ReceiptDao receiptDao();
  abstract public MessageDao messageDao();
  abstract public BoxOfficeDao boxOfficeDao();
}
