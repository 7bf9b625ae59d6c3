/*
 * Gives the Database class its SQLite layer through Room. createOpenHelper wraps a RoomOpenHelper
 * delegate that creates, drops and validates seven tables at schema version 6, and records an
 * identity hash in room_master_table. The same seven table names appear in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables, and all five
 * lists must stay in step. Each of the eight DAO getters builds its DAO_Impl lazily, at most once
 * per database instance, and passes it this database, so every DAO shares one open helper and one
 * invalidation tracker. The converter and auto-migration hooks report what the DAOs need and that
 * no automatic migrations are declared.
 */
package com.selvoza.androidapp.shared;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import com.selvoza.androidapp.daos.BoxOfficeDao;
import com.selvoza.androidapp.daos.BoxOfficeDao_Impl;
import com.selvoza.androidapp.daos.EntityDao;
import com.selvoza.androidapp.daos.EntityDao_Impl;
import com.selvoza.androidapp.daos.EventDao;
import com.selvoza.androidapp.daos.EventDao_Impl;
import com.selvoza.androidapp.daos.MessageDao;
import com.selvoza.androidapp.daos.MessageDao_Impl;
import com.selvoza.androidapp.daos.ReceiptDao;
import com.selvoza.androidapp.daos.ReceiptDao_Impl;
import com.selvoza.androidapp.daos.TicketDao;
import com.selvoza.androidapp.daos.TicketDao_Impl;
import com.selvoza.androidapp.daos.UserDao;
import com.selvoza.androidapp.daos.UserDao_Impl;
import com.selvoza.androidapp.daos.VenueDao;
import com.selvoza.androidapp.daos.VenueDao_Impl;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation that Room.databaseBuilder(context, Database.class, name).build() looks up by
 * name: version 6, the tables that the DAO implementations read and write (Ticket as
 * daos/TicketDao_Impl names its columns). Produced once by room-compiler 2.6.1
 * and checked in, like the other _Impl files: the Java DAOs and shared/Database carry no Room
 * annotations, so the build does not generate it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Each DAO field below is null until its getter first runs and then holds that DAO for the life
  // of this instance. Volatile lets the unlocked fast path in each getter see a fully constructed
  // object that another thread published inside the lock.
  private volatile VenueDao _venueDao;

  private volatile EntityDao _entityDao;

  private volatile EventDao _eventDao;

  private volatile TicketDao _ticketDao;

  private volatile UserDao _userDao;

  private volatile ReceiptDao _receiptDao;

  private volatile MessageDao _messageDao;

  private volatile BoxOfficeDao _boxOfficeDao;

  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // RoomOpenHelper drives the SQLite open lifecycle and calls back into this delegate. The 6
    // passed to the Delegate is the schema version that RoomOpenHelper compares with the file's
    // version to decide between create, migrate or plain open. The two hash strings passed after
    // the delegate are compared with the value stored in room_master_table. A file whose stored
    // hash matches neither is treated as a different schema.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(6) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // This table has 27 columns. Strings are nullable TEXT, while numbers and flags are
        // INTEGER or REAL NOT NULL, so the DAO must always bind a value for those columns. The id
        // column is the only primary key column. Every statement uses IF NOT EXISTS, so running
        // createAllTables over an existing table leaves it and its rows untouched.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ticket` (`id` INTEGER NOT NULL, `firstName` TEXT, `lastName` TEXT, `section` TEXT, `row` TEXT, `seat` TEXT, `type` TEXT, `priceName` TEXT, `description` TEXT, `status` TEXT, `boxOfficeId` TEXT, `passcode` TEXT, `orderId` INTEGER NOT NULL, `eventId` INTEGER NOT NULL, `isVoid` INTEGER NOT NULL, `price` REAL NOT NULL, `active` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `maxShared` INTEGER NOT NULL, `isSharedToMe` INTEGER NOT NULL, `isShareAllowed` INTEGER NOT NULL, `firstNameShared` TEXT, `lastNameShared` TEXT, `passCustomLogo` TEXT, `passCustomColor` TEXT, `passCustomDarkColor` TEXT, `passCategory` TEXT, PRIMARY KEY(`id`))");
        // Latitude, longitude and distance are REAL NOT NULL here, so a row cannot store a missing
        // coordinate. The DAO has to write a number for each of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `entities` (`id` INTEGER NOT NULL, `name` TEXT, `color` TEXT, `logo` TEXT, `district` TEXT, `city` TEXT, `state` TEXT, `zip` TEXT, `boxOffice` TEXT, `latitude` REAL NOT NULL, `longitude` REAL NOT NULL, `distance` REAL NOT NULL, `type` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The start and end columns are INTEGER NOT NULL, and so are the denormalised entityId and
        // venueId. The entity and venue names, colours and logos are copied in as nullable TEXT
        // rather than referenced through foreign keys.
        db.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `instanceId` TEXT, `entityId` INTEGER NOT NULL, `entityName` TEXT, `entityColor` TEXT, `entityLogo` TEXT, `venueId` INTEGER NOT NULL, `venueName` TEXT, `venueAddress` TEXT, `type` INTEGER NOT NULL, `banner` TEXT, `name` TEXT, `department` TEXT, `description` TEXT, `teamName` TEXT, `embedUrl` TEXT, `ongoing` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `venues` (`id` INTEGER NOT NULL, `name` TEXT, `address` TEXT, PRIMARY KEY(`id`))");
        // The info_ and order_ prefixed columns are nullable even where their type is INTEGER or
        // REAL, such as info_orderId and info_total. A receipt row can therefore leave that whole
        // group empty, whereas total and date must always be present. The id lists (eventIds,
        // venueIds, ticketIds) are single TEXT columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `receipts` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `total` REAL NOT NULL, `boxOfficeId` TEXT, `eventIds` TEXT, `venueIds` TEXT, `ticketIds` TEXT, `info_orderId` INTEGER, `info_total` REAL, `info_date` INTEGER, `info_status` TEXT, `order_firstName` TEXT, `order_lastName` TEXT, `order_address1` TEXT, `order_address2` TEXT, `order_city` TEXT, `order_state` TEXT, `order_zip` TEXT, `order_countryCode` TEXT, `order_email` TEXT, `order_phone` TEXT, `order_msg` TEXT, `order_paymentInfo` TEXT, `order_instrumentId` TEXT, `order_transactionId` TEXT, `order_salesAccountId` TEXT, `order_source` TEXT, `order_username` TEXT, `order_deviceID` TEXT, `order_ticketPasscode` TEXT, `order_status` TEXT, `order_requestIpaddress` TEXT, `order_requestSignature` TEXT, `order_items` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `inbox` (`id` INTEGER NOT NULL, `date` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `read` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `category` INTEGER NOT NULL, `image` TEXT, `selected` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // BoxOffice is the only table keyed by TEXT. Its id column is TEXT NOT NULL, so box office
        // rows are looked up by a string key rather than a number.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoxOffice` (`id` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
        // The master table is created after every entity table, and it is the only statement here
        // without backtick-quoted names.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on a fixed id keeps exactly one row, so recreating the schema
        // overwrites the stored hash instead of adding a second row.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7aefd3cf630027b8fbe3a153cc418237')");
      }

      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Only the seven entity tables are dropped. room_master_table survives, and RoomOpenHelper
        // rewrites its row when the tables are created again.
        db.execSQL("DROP TABLE IF EXISTS `Ticket`");
        db.execSQL("DROP TABLE IF EXISTS `entities`");
        db.execSQL("DROP TABLE IF EXISTS `events`");
        db.execSQL("DROP TABLE IF EXISTS `venues`");
        db.execSQL("DROP TABLE IF EXISTS `receipts`");
        db.execSQL("DROP TABLE IF EXISTS `inbox`");
        db.execSQL("DROP TABLE IF EXISTS `BoxOffice`");
        // mCallbacks is copied to a local first, so the null check and the loop both use the same
        // list reference.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            // Callbacks are told about the destructive migration only after every table is gone,
            // so a callback sees an empty schema.
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // These hooks fire only when the file is first created. They run after createAllTables has
        // built the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set before the tracker is initialised. Without it, the base class has
        // no handle for transactions or for the tracker's own setup.
        mDatabase = db;
        // The tracker is initialised before the user callbacks run. Writes a callback makes in
        // onOpen are then already seen by observers.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // DBUtil drops the triggers Room keeps for FTS tables before any Migration runs. Schema
        // changes made by the migration then do not fire stale triggers.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // No post-migration work is needed because this schema has no FTS tables whose triggers
      // would need restoring.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The expected shape of each table is rebuilt here and compared with the live file, one
        // table at a time in a fixed order. The first mismatch returns at once, so later tables
        // are not checked in that call.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(27);
        // The Column arguments are the name, the declared type, notNull, the primary key position,
        // the default and the source. Here "true, 1" means NOT NULL and first column of the
        // primary key. In every other column of this table the position is 0, meaning the column
        // is not part of the key.
        _columnsTicket.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("section", new TableInfo.Column("section", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("row", new TableInfo.Column("row", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("seat", new TableInfo.Column("seat", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("priceName", new TableInfo.Column("priceName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("boxOfficeId", new TableInfo.Column("boxOfficeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passcode", new TableInfo.Column("passcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Example: orderId is INTEGER, true, 0, which matches `orderId` INTEGER NOT NULL in
        // createAllTables. If a migration left this column nullable, the Column would differ,
        // equals would fail, and this table would be reported.
        _columnsTicket.put("orderId", new TableInfo.Column("orderId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("eventId", new TableInfo.Column("eventId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isVoid", new TableInfo.Column("isVoid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("active", new TableInfo.Column("active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isShared", new TableInfo.Column("isShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("maxShared", new TableInfo.Column("maxShared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isSharedToMe", new TableInfo.Column("isSharedToMe", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isShareAllowed", new TableInfo.Column("isShareAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("firstNameShared", new TableInfo.Column("firstNameShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("lastNameShared", new TableInfo.Column("lastNameShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCustomLogo", new TableInfo.Column("passCustomLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCustomColor", new TableInfo.Column("passCustomColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCustomDarkColor", new TableInfo.Column("passCustomDarkColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCategory", new TableInfo.Column("passCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, so the expected table has no foreign keys and no indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicket = new TableInfo("Ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        // TableInfo.read inspects the table as it exists in the opened file, using SQLite's own
        // table metadata.
        final TableInfo _existingTicket = TableInfo.read(db, "Ticket");
        if (!_infoTicket.equals(_existingTicket)) {
          // RoomOpenHelper turns a false result into an error carrying this text. The text names
          // the table and its model class, then prints the expected and found descriptions so the
          // differing column can be spotted.
          return new RoomOpenHelper.ValidationResult(false, "Ticket(com.selvoza.androidapp.models.Ticket).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // Thirteen columns are expected, matching the entities statement. The three REAL columns
        // are notNull true, which must agree with their NOT NULL in createAllTables.
        final HashMap<String, TableInfo.Column> _columnsEntities = new HashMap<String, TableInfo.Column>(13);
        _columnsEntities.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("district", new TableInfo.Column("district", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("state", new TableInfo.Column("state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("boxOffice", new TableInfo.Column("boxOffice", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("latitude", new TableInfo.Column("latitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("longitude", new TableInfo.Column("longitude", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntities.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntities = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntities = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntities = new TableInfo("entities", _columnsEntities, _foreignKeysEntities, _indicesEntities);
        final TableInfo _existingEntities = TableInfo.read(db, "entities");
        if (!_infoEntities.equals(_existingEntities)) {
          return new RoomOpenHelper.ValidationResult(false, "entities(com.selvoza.androidapp.models.Entity).\n"
                  + " Expected:\n" + _infoEntities + "\n"
                  + " Found:\n" + _existingEntities);
        }
        // Nineteen columns are expected for events, including the notNull start, end, entityId,
        // venueId, type and ongoing columns.
        final HashMap<String, TableInfo.Column> _columnsEvents = new HashMap<String, TableInfo.Column>(19);
        _columnsEvents.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("start", new TableInfo.Column("start", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("end", new TableInfo.Column("end", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("entityId", new TableInfo.Column("entityId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("entityName", new TableInfo.Column("entityName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("entityColor", new TableInfo.Column("entityColor", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("entityLogo", new TableInfo.Column("entityLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("venueId", new TableInfo.Column("venueId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("venueName", new TableInfo.Column("venueName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("venueAddress", new TableInfo.Column("venueAddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("banner", new TableInfo.Column("banner", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("department", new TableInfo.Column("department", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("teamName", new TableInfo.Column("teamName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("embedUrl", new TableInfo.Column("embedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvents.put("ongoing", new TableInfo.Column("ongoing", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvents = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvents = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvents = new TableInfo("events", _columnsEvents, _foreignKeysEvents, _indicesEvents);
        final TableInfo _existingEvents = TableInfo.read(db, "events");
        if (!_infoEvents.equals(_existingEvents)) {
          return new RoomOpenHelper.ValidationResult(false, "events(com.selvoza.androidapp.models.Event).\n"
                  + " Expected:\n" + _infoEvents + "\n"
                  + " Found:\n" + _existingEvents);
        }
        // The venues table is the smallest table, with an integer key and two nullable text
        // columns.
        final HashMap<String, TableInfo.Column> _columnsVenues = new HashMap<String, TableInfo.Column>(3);
        _columnsVenues.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenues.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenues.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVenues = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVenues = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVenues = new TableInfo("venues", _columnsVenues, _foreignKeysVenues, _indicesVenues);
        final TableInfo _existingVenues = TableInfo.read(db, "venues");
        if (!_infoVenues.equals(_existingVenues)) {
          return new RoomOpenHelper.ValidationResult(false, "venues(com.selvoza.androidapp.models.Venue).\n"
                  + " Expected:\n" + _infoVenues + "\n"
                  + " Found:\n" + _existingVenues);
        }
        // Thirty-four columns are expected for receipts. Apart from id, date and total, every
        // column here is nullable, so the validation passes only if the file also leaves them
        // without NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsReceipts = new HashMap<String, TableInfo.Column>(34);
        _columnsReceipts.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("total", new TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("boxOfficeId", new TableInfo.Column("boxOfficeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("eventIds", new TableInfo.Column("eventIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("venueIds", new TableInfo.Column("venueIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("ticketIds", new TableInfo.Column("ticketIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Example: info_orderId is INTEGER with notNull false, mirroring `info_orderId` INTEGER in
        // the CREATE statement. Marking it true here without changing the table would make every
        // open fail validation.
        _columnsReceipts.put("info_orderId", new TableInfo.Column("info_orderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("info_total", new TableInfo.Column("info_total", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("info_date", new TableInfo.Column("info_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("info_status", new TableInfo.Column("info_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_firstName", new TableInfo.Column("order_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_lastName", new TableInfo.Column("order_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_address1", new TableInfo.Column("order_address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_address2", new TableInfo.Column("order_address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_city", new TableInfo.Column("order_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_state", new TableInfo.Column("order_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_zip", new TableInfo.Column("order_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_countryCode", new TableInfo.Column("order_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_email", new TableInfo.Column("order_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_phone", new TableInfo.Column("order_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_msg", new TableInfo.Column("order_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_paymentInfo", new TableInfo.Column("order_paymentInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_instrumentId", new TableInfo.Column("order_instrumentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_transactionId", new TableInfo.Column("order_transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_salesAccountId", new TableInfo.Column("order_salesAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_source", new TableInfo.Column("order_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_username", new TableInfo.Column("order_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_deviceID", new TableInfo.Column("order_deviceID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_ticketPasscode", new TableInfo.Column("order_ticketPasscode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_status", new TableInfo.Column("order_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_requestIpaddress", new TableInfo.Column("order_requestIpaddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_requestSignature", new TableInfo.Column("order_requestSignature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipts.put("order_items", new TableInfo.Column("order_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceipts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceipts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceipts = new TableInfo("receipts", _columnsReceipts, _foreignKeysReceipts, _indicesReceipts);
        final TableInfo _existingReceipts = TableInfo.read(db, "receipts");
        if (!_infoReceipts.equals(_existingReceipts)) {
          return new RoomOpenHelper.ValidationResult(false, "receipts(com.selvoza.androidapp.models.Receipt).\n"
                  + " Expected:\n" + _infoReceipts + "\n"
                  + " Found:\n" + _existingReceipts);
        }
        // Nine columns are expected for the table named inbox, whose model class the message below
        // names. The read, uid, category and selected columns are all INTEGER NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsInbox = new HashMap<String, TableInfo.Column>(9);
        _columnsInbox.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsInbox.put("selected", new TableInfo.Column("selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysInbox = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesInbox = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoInbox = new TableInfo("inbox", _columnsInbox, _foreignKeysInbox, _indicesInbox);
        final TableInfo _existingInbox = TableInfo.read(db, "inbox");
        if (!_infoInbox.equals(_existingInbox)) {
          return new RoomOpenHelper.ValidationResult(false, "inbox(com.selvoza.androidapp.models.Message).\n"
                  + " Expected:\n" + _infoInbox + "\n"
                  + " Found:\n" + _existingInbox);
        }
        final HashMap<String, TableInfo.Column> _columnsBoxOffice = new HashMap<String, TableInfo.Column>(4);
        // Here id is TEXT rather than INTEGER, with primary key position 1. A file whose BoxOffice
        // id had INTEGER affinity would not match.
        _columnsBoxOffice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoxOffice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoxOffice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoxOffice = new TableInfo("BoxOffice", _columnsBoxOffice, _foreignKeysBoxOffice, _indicesBoxOffice);
        final TableInfo _existingBoxOffice = TableInfo.read(db, "BoxOffice");
        if (!_infoBoxOffice.equals(_existingBoxOffice)) {
          return new RoomOpenHelper.ValidationResult(false, "BoxOffice(com.selvoza.androidapp.models.BoxOffice).\n"
                  + " Expected:\n" + _infoBoxOffice + "\n"
                  + " Found:\n" + _existingBoxOffice);
        }
        // This line is reached only when all seven tables have matched their expected shapes.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "7aefd3cf630027b8fbe3a153cc418237", "742c2c2a5a8dbca464fa84b9db583cce");
    // The helper configuration takes the file name from the builder's config. The RoomOpenHelper
    // above is set as the callback, so SQLite's create, upgrade and open events flow into the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory in config decides which SupportSQLiteOpenHelper implementation actually opens
    // the file. This method only supplies the configuration.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views that need
    // mapping to their base tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these seven names can be observed for changes. Any table added to createAllTables also
    // needs its name here, or queries on it will not be notified of writes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Ticket","entities","events","venues","receipts","inbox","BoxOffice");
  }

  @Override
  public void clearAllTables() {
    // The deletes and the VACUUM that follows are blocking work, so calling this method from the
    // main thread fails here before anything is touched.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All seven deletes share one transaction, so either every table is emptied or, if one
      // statement throws, the deletes roll back together. There are no foreign keys, so the order
      // of the deletes is free.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `Ticket`");
      _db.execSQL("DELETE FROM `entities`");
      _db.execSQL("DELETE FROM `events`");
      _db.execSQL("DELETE FROM `venues`");
      _db.execSQL("DELETE FROM `receipts`");
      _db.execSQL("DELETE FROM `inbox`");
      _db.execSQL("DELETE FROM `BoxOffice`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws. It commits only if setTransactionSuccessful
      // was reached.
      super.endTransaction();
      // A full checkpoint moves write-ahead-log pages into the main file before the vacuum. The
      // returned cursor is closed at once because its rows are not needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction. When this method runs within a caller's outer
      // transaction, the rows are still deleted but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface is mapped to the converter classes its implementation reports. Room uses
    // this map to check that the converters supplied on the builder cover what each DAO needs.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(VenueDao.class, VenueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntityDao.class, EntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketDao.class, TicketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoxOfficeDao.class, BoxOfficeDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // The set is empty because no AutoMigrationSpec is declared.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // The list is empty because no automatic migrations are declared. Version changes up to 6
    // depend on Migration objects added on the builder or on destructive fallback, which reaches
    // dropAllTables.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked lazy creation: the first caller builds VenueDao_Impl bound to this database,
  // and later callers get that same instance.
  @Override
  public VenueDao venueDao() {
    // The unlocked read returns immediately once the field is set, so the common case takes no
    // lock.
    if (_venueDao != null) {
      return _venueDao;
    } else {
      // The lock is the database object itself, and all eight getters share it. While one DAO is
      // being created, another getter's first call waits here.
      synchronized(this) {
        // This second check stops two threads that both saw null from each constructing a DAO.
        // Only the first thread through the lock assigns the field.
        if(_venueDao == null) {
          _venueDao = new VenueDao_Impl(this);
        }
        return _venueDao;
      }
    }
  }

  // This getter follows the same one-time, locked creation as venueDao, but for EntityDao_Impl.
  @Override
  public EntityDao entityDao() {
    if (_entityDao != null) {
      return _entityDao;
    } else {
      synchronized(this) {
        if(_entityDao == null) {
          _entityDao = new EntityDao_Impl(this);
        }
        return _entityDao;
      }
    }
  }

  // The EventDao instance is created once under the shared lock and then returned unlocked.
  @Override
  public EventDao eventDao() {
    if (_eventDao != null) {
      return _eventDao;
    } else {
      synchronized(this) {
        if(_eventDao == null) {
          _eventDao = new EventDao_Impl(this);
        }
        return _eventDao;
      }
    }
  }

  // TicketDao_Impl is bound to this database the first time it is requested, and the same object
  // is reused afterwards.
  @Override
  public TicketDao ticketDao() {
    if (_ticketDao != null) {
      return _ticketDao;
    } else {
      synchronized(this) {
        if(_ticketDao == null) {
          _ticketDao = new TicketDao_Impl(this);
        }
        return _ticketDao;
      }
    }
  }

  // The lazy pattern is the same here. Two threads racing on the first call still receive the same
  // UserDao.
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  // ReceiptDao is created at most once per database instance, guarded by the volatile field and
  // the shared lock.
  @Override
  public ReceiptDao receiptDao() {
    if (_receiptDao != null) {
      return _receiptDao;
    } else {
      synchronized(this) {
        if(_receiptDao == null) {
          _receiptDao = new ReceiptDao_Impl(this);
        }
        return _receiptDao;
      }
    }
  }

  // MessageDao_Impl is constructed under the lock only while _messageDao is still null.
  @Override
  public MessageDao messageDao() {
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }

  // The last getter follows the same pattern for BoxOfficeDao, which reads and writes the
  // TEXT-keyed BoxOffice table.
  @Override
  public BoxOfficeDao boxOfficeDao() {
    if (_boxOfficeDao != null) {
      return _boxOfficeDao;
    } else {
      synchronized(this) {
        if(_boxOfficeDao == null) {
          _boxOfficeDao = new BoxOfficeDao_Impl(this);
        }
        return _boxOfficeDao;
      }
    }
  }
}
