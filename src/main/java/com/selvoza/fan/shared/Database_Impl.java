/*
 * Builds and opens the app's Room database. createOpenHelper wires a RoomOpenHelper delegate that
 * creates, drops and validates the twelve tables and records the identity hash.
 * createInvalidationTracker names the same tables for change observers, and clearAllTables empties
 * them. Each DAO getter lazily builds its implementation once and passes this database, so all
 * DAOs share its connection and transactions. The table list appears in createAllTables,
 * dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables and must stay in
 * step across all five.
 */
package com.selvoza.fan.shared;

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

import com.selvoza.fan.daos.BoxOfficeDao;
import com.selvoza.fan.daos.BoxOfficeDao_Impl;
import com.selvoza.fan.daos.ContactInfoDao;
import com.selvoza.fan.daos.ContactInfoDao_Impl;
import com.selvoza.fan.daos.DetailDao;
import com.selvoza.fan.daos.DetailDao_Impl;
import com.selvoza.fan.daos.EntityDao;
import com.selvoza.fan.daos.EntityDao_Impl;
import com.selvoza.fan.daos.EventDao;
import com.selvoza.fan.daos.EventDao_Impl;
import com.selvoza.fan.daos.FavoriteDao;
import com.selvoza.fan.daos.FavoriteDao_Impl;
import com.selvoza.fan.daos.MessageDao;
import com.selvoza.fan.daos.MessageDao_Impl;
import com.selvoza.fan.daos.PassesDao;
import com.selvoza.fan.daos.PassesDao_Impl;
import com.selvoza.fan.daos.ReceiptDao;
import com.selvoza.fan.daos.ReceiptDao_Impl;
import com.selvoza.fan.daos.TicketDao;
import com.selvoza.fan.daos.TicketDao_Impl;
import com.selvoza.fan.daos.UserDao;
import com.selvoza.fan.daos.UserDao_Impl;
import com.selvoza.fan.daos.VenueDao;
import com.selvoza.fan.daos.VenueDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation that Room.databaseBuilder(context, Database.class, name).build() looks up by
 * name, written in the shape of room-compiler 2.6.1's output (Database carries no Room annotations,
 * so the processor does not generate it).
 *
 * <p>The tables are those the DAO implementations read and write. Their schema is newer than the
 * one the migrations build (version 17: Ticket with section/row/seat, Event without parentEventId
 * and the publish fields, and so on), so it is version 18, which no migration reaches: a database
 * stored by an older version is dropped and recreated by the fallbackToDestructiveMigration() that
 * Database.get() sets, and what it held is lost, as that builder's comment says.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class Database_Impl extends Database {
  // Lazily created DAOs, one per field. volatile lets a getter's unlocked first read see a fully
  // built instance that another thread published inside the synchronized block.
  private volatile UserDao _userDao;

  private volatile ReceiptDao _receiptDao;

  private volatile EventDao _eventDao;

  private volatile TicketDao _ticketDao;

  private volatile DetailDao _detailDao;

  private volatile VenueDao _venueDao;

  private volatile EntityDao _entityDao;

  private volatile PassesDao _passesDao;

  private volatile ContactInfoDao _contactInfoDao;

  private volatile BoxOfficeDao _boxOfficeDao;

  private volatile FavoriteDao _favoriteDao;

  private volatile MessageDao _messageDao;

  // Room calls this when the database object is set up. It wraps the delegate below and the
  // identity hash in a RoomOpenHelper callback, then hands that callback to the
  // SupportSQLiteOpenHelper produced by the builder's factory.
  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
    // Delegate(18) gives the schema version. RoomOpenHelper compares it with the version stored in
    // the file to choose between creating, migrating or destructively recreating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(18) {
      // Runs on a new file and again right after dropAllTables during destructive recreation. IF
      // NOT EXISTS skips any table already present, so a table still in its old shape would not be
      // rebuilt here.
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // User is keyed by uuid, not id. id is a NOT NULL integer that the schema does not require
        // to be unique; only uuid is.
        db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `uuid` TEXT NOT NULL, `email` TEXT, `phone` TEXT, `firstName` TEXT, `lastName` TEXT, `zip` TEXT, `notifyEmail` INTEGER NOT NULL, `notifyText` INTEGER NOT NULL, `notifyPush` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // Receipt, Detail and Message use AUTOINCREMENT: SQLite records the highest id in
        // sqlite_sequence and never reuses one, even after deletes. All of Receipt's info_ and
        // order_ columns are nullable, so a receipt can be stored without either group.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Receipt` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `total` REAL NOT NULL, `boxOfficeId` TEXT, `eventIds` TEXT, `venueIds` TEXT, `ticketIds` TEXT, `info_orderId` INTEGER, `info_total` REAL, `info_date` INTEGER, `info_status` TEXT, `order_firstName` TEXT, `order_lastName` TEXT, `order_address1` TEXT, `order_address2` TEXT, `order_city` TEXT, `order_state` TEXT, `order_zip` TEXT, `order_countryCode` TEXT, `order_email` TEXT, `order_phone` TEXT, `order_msg` TEXT, `order_paymentInfo` TEXT, `order_instrumentId` TEXT, `order_transactionId` TEXT, `order_salesAccountId` TEXT, `order_source` TEXT, `order_username` TEXT, `order_deviceID` TEXT, `order_ticketPasscode` TEXT, `order_status` TEXT, `order_requestIpaddress` TEXT, `order_requestSignature` TEXT, `order_items` TEXT)");
        // Event's digitalOnly, published, allowSelfCheckin, gatesMinutes, dateHidden and
        // venueHidden are NOT NULL, so inserts must always bind a value for them. Every text
        // column may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Event` (`id` TEXT NOT NULL, `accountId` TEXT, `sponsorLogo` TEXT, `parentEventId` TEXT, `eventTypeId` INTEGER, `source` TEXT, `sourceId` TEXT, `sourceUUID` TEXT, `accountSourceUUID` TEXT, `digitalOnly` INTEGER NOT NULL, `start` TEXT, `end` TEXT, `instanceId` TEXT, `organizationId` TEXT, `venueId` TEXT, `status` TEXT, `published` INTEGER NOT NULL, `allowSelfCheckin` INTEGER NOT NULL, `publishDate` TEXT, `unpublishDate` TEXT, `gatesMinutes` INTEGER NOT NULL, `image` TEXT, `name` TEXT, `subTitle` TEXT, `dateHidden` INTEGER NOT NULL, `venueHidden` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Ticket stores its seat columns as text, price as REAL NOT NULL, and createdAt, updatedAt
        // and deletedAt as NOT NULL integers, so deletedAt holds a number even for a ticket never
        // deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Ticket` (`id` TEXT NOT NULL, `localIndex` INTEGER NOT NULL, `orderId` TEXT, `redemptionTimeStamp` TEXT, `selfCheckIn` INTEGER NOT NULL, `ticketLevelName` TEXT, `firstName` TEXT, `lastName` TEXT, `passcode` TEXT, `passCategory` TEXT, `passCustomLogo` TEXT, `seatSection` TEXT, `seatRow` TEXT, `seatNumber` TEXT, `allowShare` INTEGER NOT NULL, `transferId` TEXT, `firstNameShared` TEXT, `lastNameShared` TEXT, `price` REAL NOT NULL, `isVoid` INTEGER NOT NULL, `email` TEXT, `phone` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `deletedAt` INTEGER NOT NULL, `fromEmail` TEXT, `fromPhone` TEXT, `fromTicket` TEXT, `userId` TEXT, `instanceId` TEXT, `sourceId` TEXT, `sourceSystem` TEXT, `sourceUUID` TEXT, `qrCodeId` TEXT, `ticketLevelId` TEXT, `eventId` TEXT, `isPendingTransfer` INTEGER NOT NULL, `color` TEXT, PRIMARY KEY(`id`))");
        // Detail repeats every Event column with an event_ prefix, but each is nullable here,
        // including those that are NOT NULL in Event, so a Detail row can hold no event at all.
        // venue and tickets are single TEXT columns.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Detail` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `venue` TEXT, `tickets` TEXT, `source` TEXT, `qrCode` TEXT, `event_id` TEXT, `event_accountId` TEXT, `event_sponsorLogo` TEXT, `event_parentEventId` TEXT, `event_eventTypeId` INTEGER, `event_source` TEXT, `event_sourceId` TEXT, `event_sourceUUID` TEXT, `event_accountSourceUUID` TEXT, `event_digitalOnly` INTEGER, `event_start` TEXT, `event_end` TEXT, `event_instanceId` TEXT, `event_organizationId` TEXT, `event_venueId` TEXT, `event_status` TEXT, `event_published` INTEGER, `event_allowSelfCheckin` INTEGER, `event_publishDate` TEXT, `event_unpublishDate` TEXT, `event_gatesMinutes` INTEGER, `event_image` TEXT, `event_name` TEXT, `event_subTitle` TEXT, `event_dateHidden` INTEGER, `event_venueHidden` INTEGER)");
        // These ten columns are the ones VenueDao_Impl binds in its INSERT and looks up by name in
        // its reads. The text id is the key, and hidden is the only NOT NULL column besides it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Venue` (`id` TEXT NOT NULL, `source` TEXT, `SourceId` TEXT, `sourceUUID` TEXT, `instanceId` TEXT, `entityId` TEXT, `name` TEXT, `hidden` INTEGER NOT NULL, `address` TEXT, `locationId` TEXT, PRIMARY KEY(`id`))");
        // Entity's sourceId is INTEGER NOT NULL, unlike the nullable TEXT sourceId of Event and
        // Ticket. version, isFavorite and position are NOT NULL integers too.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Entity` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `sourceSystem` TEXT, `sourceId` INTEGER NOT NULL, `sourceUUID` TEXT, `instanceId` TEXT, `accountId` TEXT, `accountName` TEXT, `name` TEXT, `image` TEXT, `location` TEXT, `isFavorite` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Passes is keyed by groupId, and the passes column is one TEXT value per group.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Passes` (`groupId` TEXT NOT NULL, `organization` TEXT, `passLevelName` TEXT, `organizationImage` TEXT, `ticketLevelSourceUUID` TEXT, `sourceSystem` TEXT, `expirationStart` TEXT, `expirationEnd` TEXT, `passes` TEXT, PRIMARY KEY(`groupId`))");
        // ContactInfo declares its key id after the other columns. type is the only other NOT NULL
        // column, and userId may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ContactInfo` (`userId` TEXT, `isPrimary` INTEGER NOT NULL, `isVerified` INTEGER NOT NULL, `value` TEXT, `id` TEXT NOT NULL, `type` TEXT NOT NULL, PRIMARY KEY(`id`))");
        // BoxOffice and Favorite are both keyed by a text id. Of their other columns, only
        // Favorite's position is NOT NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `BoxOffice` (`id` TEXT NOT NULL, `name` TEXT, `logo` TEXT, `color` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `Favorite` (`id` TEXT NOT NULL, `name` TEXT, `address` TEXT, `logoUrl` TEXT, `embedUrl` TEXT, `position` INTEGER NOT NULL, `source` TEXT, `instanceId` TEXT, PRIMARY KEY(`id`))");
        // Message's key is the AUTOINCREMENT id; uid and category are separate NOT NULL integers,
        // and userInfo is one TEXT column.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `date` INTEGER NOT NULL, `title` TEXT, `body` TEXT, `read` INTEGER NOT NULL, `uid` INTEGER NOT NULL, `category` INTEGER NOT NULL, `image` TEXT, `userInfo` TEXT)");
        // Room's bookkeeping table. It is not in dropAllTables, so it survives destructive
        // recreation.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // OR REPLACE overwrites the identity row when the table survived a drop. The hash must
        // equal the two passed to RoomOpenHelper below, or opening the file fails with Room's data
        // integrity error.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '579480bc4014c7ff454a3aed806259bf')");
      }

      // Used when no migration path reaches version 18. RoomOpenHelper calls createAllTables right
      // after, so every table dropped here must be created there; a table left out of this list
      // would keep its old columns.
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `User`");
        db.execSQL("DROP TABLE IF EXISTS `Receipt`");
        db.execSQL("DROP TABLE IF EXISTS `Event`");
        db.execSQL("DROP TABLE IF EXISTS `Ticket`");
        db.execSQL("DROP TABLE IF EXISTS `Detail`");
        db.execSQL("DROP TABLE IF EXISTS `Venue`");
        db.execSQL("DROP TABLE IF EXISTS `Entity`");
        db.execSQL("DROP TABLE IF EXISTS `Passes`");
        db.execSQL("DROP TABLE IF EXISTS `ContactInfo`");
        db.execSQL("DROP TABLE IF EXISTS `BoxOffice`");
        db.execSQL("DROP TABLE IF EXISTS `Favorite`");
        db.execSQL("DROP TABLE IF EXISTS `Message`");
        // mCallbacks is copied to a local so the null check and the loop see the same list.
        // Callbacks run after the drop, so they see no app tables yet.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        // Runs after createAllTables on a new file, so builder callbacks here can already write to
        // the tables.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase must be set and invalidation tracking started before the callbacks run, so a
        // callback that queries or observes a table finds both ready.
        mDatabase = db;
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
        // None of the twelve tables is FTS, so normally there are no sync triggers to remove
        // before a migration.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Left empty: with no FTS tables, there are no triggers to restore after migrating.
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }

      /**
       * Run after a migration path: every table must match what the DAOs expect.
       */
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // Column takes the name, declared type, NOT NULL flag, position in the primary key (0 for
        // none, 1 for the first key column), default value and origin. For User, uuid has position
        // 1 and id has 0, matching PRIMARY KEY(`uuid`).
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(10);
        _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("zip", new TableInfo.Column("zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("notifyEmail", new TableInfo.Column("notifyEmail", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("notifyText", new TableInfo.Column("notifyText", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUser.put("notifyPush", new TableInfo.Column("notifyPush", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because no table declares foreign keys or indices. One added to a
        // CREATE statement must also be listed here, or equals fails against what TableInfo.read
        // finds.
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        final TableInfo _existingUser = TableInfo.read(db, "User");
        // The first table that differs ends validation, so later tables are not checked.
        // RoomOpenHelper then throws with this text.
        if (!_infoUser.equals(_existingUser)) {
          // The message names the table and its model class, then the expected and found
          // descriptions, which is what a maintainer sees in the exception.
          return new RoomOpenHelper.ValidationResult(false, "User(com.selvoza.fan.models.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        // 34 is only the initial capacity of the map; it equals Receipt's column count but is
        // never compared with anything.
        final HashMap<String, TableInfo.Column> _columnsReceipt = new HashMap<String, TableInfo.Column>(34);
        // Key position 1 marks id as the key. AUTOINCREMENT does not appear in the column data
        // read back, so it plays no part in the comparison.
        _columnsReceipt.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("total", new TableInfo.Column("total", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("boxOfficeId", new TableInfo.Column("boxOfficeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("eventIds", new TableInfo.Column("eventIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("venueIds", new TableInfo.Column("venueIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("ticketIds", new TableInfo.Column("ticketIds", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("info_orderId", new TableInfo.Column("info_orderId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("info_total", new TableInfo.Column("info_total", "REAL", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("info_date", new TableInfo.Column("info_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("info_status", new TableInfo.Column("info_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_firstName", new TableInfo.Column("order_firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_lastName", new TableInfo.Column("order_lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_address1", new TableInfo.Column("order_address1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_address2", new TableInfo.Column("order_address2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_city", new TableInfo.Column("order_city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_state", new TableInfo.Column("order_state", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_zip", new TableInfo.Column("order_zip", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_countryCode", new TableInfo.Column("order_countryCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_email", new TableInfo.Column("order_email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_phone", new TableInfo.Column("order_phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_msg", new TableInfo.Column("order_msg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_paymentInfo", new TableInfo.Column("order_paymentInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_instrumentId", new TableInfo.Column("order_instrumentId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_transactionId", new TableInfo.Column("order_transactionId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_salesAccountId", new TableInfo.Column("order_salesAccountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_source", new TableInfo.Column("order_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_username", new TableInfo.Column("order_username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_deviceID", new TableInfo.Column("order_deviceID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_ticketPasscode", new TableInfo.Column("order_ticketPasscode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_status", new TableInfo.Column("order_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_requestIpaddress", new TableInfo.Column("order_requestIpaddress", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_requestSignature", new TableInfo.Column("order_requestSignature", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReceipt.put("order_items", new TableInfo.Column("order_items", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysReceipt = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesReceipt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReceipt = new TableInfo("Receipt", _columnsReceipt, _foreignKeysReceipt, _indicesReceipt);
        // An existing Receipt with a column more or fewer than these 34, or with a nullability
        // that differs, fails here.
        final TableInfo _existingReceipt = TableInfo.read(db, "Receipt");
        if (!_infoReceipt.equals(_existingReceipt)) {
          return new RoomOpenHelper.ValidationResult(false, "Receipt(com.selvoza.fan.models.Receipt).\n"
                  + " Expected:\n" + _infoReceipt + "\n"
                  + " Found:\n" + _existingReceipt);
        }
        // All 26 Event columns must exist. The six flag and count columns are expected NOT NULL,
        // and id has key position 1.
        final HashMap<String, TableInfo.Column> _columnsEvent = new HashMap<String, TableInfo.Column>(26);
        _columnsEvent.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("sponsorLogo", new TableInfo.Column("sponsorLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("parentEventId", new TableInfo.Column("parentEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("eventTypeId", new TableInfo.Column("eventTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("accountSourceUUID", new TableInfo.Column("accountSourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("digitalOnly", new TableInfo.Column("digitalOnly", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("start", new TableInfo.Column("start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("end", new TableInfo.Column("end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("organizationId", new TableInfo.Column("organizationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("venueId", new TableInfo.Column("venueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("published", new TableInfo.Column("published", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("allowSelfCheckin", new TableInfo.Column("allowSelfCheckin", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("publishDate", new TableInfo.Column("publishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("unpublishDate", new TableInfo.Column("unpublishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("gatesMinutes", new TableInfo.Column("gatesMinutes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("subTitle", new TableInfo.Column("subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("dateHidden", new TableInfo.Column("dateHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEvent.put("venueHidden", new TableInfo.Column("venueHidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEvent = new TableInfo("Event", _columnsEvent, _foreignKeysEvent, _indicesEvent);
        final TableInfo _existingEvent = TableInfo.read(db, "Event");
        if (!_infoEvent.equals(_existingEvent)) {
          return new RoomOpenHelper.ValidationResult(false, "Event(com.selvoza.fan.models.Event).\n"
                  + " Expected:\n" + _infoEvent + "\n"
                  + " Found:\n" + _existingEvent);
        }
        // Ticket has 38 columns with id as its only key column. The text columns are nullable,
        // while localIndex, the flags, price and the three timestamps are NOT NULL.
        final HashMap<String, TableInfo.Column> _columnsTicket = new HashMap<String, TableInfo.Column>(38);
        _columnsTicket.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("localIndex", new TableInfo.Column("localIndex", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("orderId", new TableInfo.Column("orderId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("redemptionTimeStamp", new TableInfo.Column("redemptionTimeStamp", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("selfCheckIn", new TableInfo.Column("selfCheckIn", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("ticketLevelName", new TableInfo.Column("ticketLevelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("firstName", new TableInfo.Column("firstName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("lastName", new TableInfo.Column("lastName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passcode", new TableInfo.Column("passcode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCategory", new TableInfo.Column("passCategory", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("passCustomLogo", new TableInfo.Column("passCustomLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("seatSection", new TableInfo.Column("seatSection", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("seatRow", new TableInfo.Column("seatRow", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("seatNumber", new TableInfo.Column("seatNumber", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("allowShare", new TableInfo.Column("allowShare", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("transferId", new TableInfo.Column("transferId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("firstNameShared", new TableInfo.Column("firstNameShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("lastNameShared", new TableInfo.Column("lastNameShared", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("price", new TableInfo.Column("price", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isVoid", new TableInfo.Column("isVoid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("phone", new TableInfo.Column("phone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("deletedAt", new TableInfo.Column("deletedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("fromEmail", new TableInfo.Column("fromEmail", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("fromPhone", new TableInfo.Column("fromPhone", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("fromTicket", new TableInfo.Column("fromTicket", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("sourceId", new TableInfo.Column("sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("sourceSystem", new TableInfo.Column("sourceSystem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("qrCodeId", new TableInfo.Column("qrCodeId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("ticketLevelId", new TableInfo.Column("ticketLevelId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("eventId", new TableInfo.Column("eventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("isPendingTransfer", new TableInfo.Column("isPendingTransfer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTicket.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTicket = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTicket = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTicket = new TableInfo("Ticket", _columnsTicket, _foreignKeysTicket, _indicesTicket);
        final TableInfo _existingTicket = TableInfo.read(db, "Ticket");
        if (!_infoTicket.equals(_existingTicket)) {
          return new RoomOpenHelper.ValidationResult(false, "Ticket(com.selvoza.fan.models.Ticket).\n"
                  + " Expected:\n" + _infoTicket + "\n"
                  + " Found:\n" + _existingTicket);
        }
        // Detail's event_ columns are all expected nullable, unlike the same fields in Event. A
        // file where any of them is NOT NULL fails even though the names match.
        final HashMap<String, TableInfo.Column> _columnsDetail = new HashMap<String, TableInfo.Column>(31);
        _columnsDetail.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("venue", new TableInfo.Column("venue", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("tickets", new TableInfo.Column("tickets", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("qrCode", new TableInfo.Column("qrCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_id", new TableInfo.Column("event_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_accountId", new TableInfo.Column("event_accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_sponsorLogo", new TableInfo.Column("event_sponsorLogo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_parentEventId", new TableInfo.Column("event_parentEventId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_eventTypeId", new TableInfo.Column("event_eventTypeId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_source", new TableInfo.Column("event_source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_sourceId", new TableInfo.Column("event_sourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_sourceUUID", new TableInfo.Column("event_sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_accountSourceUUID", new TableInfo.Column("event_accountSourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_digitalOnly", new TableInfo.Column("event_digitalOnly", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_start", new TableInfo.Column("event_start", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_end", new TableInfo.Column("event_end", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_instanceId", new TableInfo.Column("event_instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_organizationId", new TableInfo.Column("event_organizationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_venueId", new TableInfo.Column("event_venueId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_status", new TableInfo.Column("event_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_published", new TableInfo.Column("event_published", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_allowSelfCheckin", new TableInfo.Column("event_allowSelfCheckin", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_publishDate", new TableInfo.Column("event_publishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_unpublishDate", new TableInfo.Column("event_unpublishDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_gatesMinutes", new TableInfo.Column("event_gatesMinutes", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_image", new TableInfo.Column("event_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_name", new TableInfo.Column("event_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_subTitle", new TableInfo.Column("event_subTitle", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_dateHidden", new TableInfo.Column("event_dateHidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDetail.put("event_venueHidden", new TableInfo.Column("event_venueHidden", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDetail = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDetail = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDetail = new TableInfo("Detail", _columnsDetail, _foreignKeysDetail, _indicesDetail);
        final TableInfo _existingDetail = TableInfo.read(db, "Detail");
        if (!_infoDetail.equals(_existingDetail)) {
          return new RoomOpenHelper.ValidationResult(false, "Detail(com.selvoza.fan.models.Detail).\n"
                  + " Expected:\n" + _infoDetail + "\n"
                  + " Found:\n" + _existingDetail);
        }
        // Must agree with the columns VenueDao_Impl names. A column renamed only there fails at
        // runtime in getColumnIndexOrThrow; one renamed only here fails this check.
        final HashMap<String, TableInfo.Column> _columnsVenue = new HashMap<String, TableInfo.Column>(10);
        _columnsVenue.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("SourceId", new TableInfo.Column("SourceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("hidden", new TableInfo.Column("hidden", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVenue.put("locationId", new TableInfo.Column("locationId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVenue = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVenue = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVenue = new TableInfo("Venue", _columnsVenue, _foreignKeysVenue, _indicesVenue);
        final TableInfo _existingVenue = TableInfo.read(db, "Venue");
        if (!_infoVenue.equals(_existingVenue)) {
          return new RoomOpenHelper.ValidationResult(false, "Venue(com.selvoza.fan.models.Venue).\n"
                  + " Expected:\n" + _infoVenue + "\n"
                  + " Found:\n" + _existingVenue);
        }
        // Entity's sourceId is expected as INTEGER NOT NULL, so a stored TEXT sourceId differs in
        // type and fails.
        final HashMap<String, TableInfo.Column> _columnsEntity = new HashMap<String, TableInfo.Column>(13);
        _columnsEntity.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("sourceSystem", new TableInfo.Column("sourceSystem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("sourceId", new TableInfo.Column("sourceId", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("sourceUUID", new TableInfo.Column("sourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("accountId", new TableInfo.Column("accountId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("accountName", new TableInfo.Column("accountName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("isFavorite", new TableInfo.Column("isFavorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEntity = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEntity = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEntity = new TableInfo("Entity", _columnsEntity, _foreignKeysEntity, _indicesEntity);
        final TableInfo _existingEntity = TableInfo.read(db, "Entity");
        if (!_infoEntity.equals(_existingEntity)) {
          return new RoomOpenHelper.ValidationResult(false, "Entity(com.selvoza.fan.models.Entity).\n"
                  + " Expected:\n" + _infoEntity + "\n"
                  + " Found:\n" + _existingEntity);
        }
        // groupId has key position 1; the other eight columns may hold NULL.
        final HashMap<String, TableInfo.Column> _columnsPasses = new HashMap<String, TableInfo.Column>(9);
        _columnsPasses.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("organization", new TableInfo.Column("organization", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("passLevelName", new TableInfo.Column("passLevelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("organizationImage", new TableInfo.Column("organizationImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("ticketLevelSourceUUID", new TableInfo.Column("ticketLevelSourceUUID", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("sourceSystem", new TableInfo.Column("sourceSystem", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("expirationStart", new TableInfo.Column("expirationStart", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("expirationEnd", new TableInfo.Column("expirationEnd", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsPasses.put("passes", new TableInfo.Column("passes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPasses = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPasses = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPasses = new TableInfo("Passes", _columnsPasses, _foreignKeysPasses, _indicesPasses);
        final TableInfo _existingPasses = TableInfo.read(db, "Passes");
        if (!_infoPasses.equals(_existingPasses)) {
          return new RoomOpenHelper.ValidationResult(false, "Passes(com.selvoza.fan.models.Passes).\n"
                  + " Expected:\n" + _infoPasses + "\n"
                  + " Found:\n" + _existingPasses);
        }
        // The map is keyed by name, so listing id after the others does not matter; key position 1
        // is what marks it as the primary key.
        final HashMap<String, TableInfo.Column> _columnsContactInfo = new HashMap<String, TableInfo.Column>(6);
        _columnsContactInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("isPrimary", new TableInfo.Column("isPrimary", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("isVerified", new TableInfo.Column("isVerified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("value", new TableInfo.Column("value", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsContactInfo.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysContactInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesContactInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoContactInfo = new TableInfo("ContactInfo", _columnsContactInfo, _foreignKeysContactInfo, _indicesContactInfo);
        final TableInfo _existingContactInfo = TableInfo.read(db, "ContactInfo");
        if (!_infoContactInfo.equals(_existingContactInfo)) {
          return new RoomOpenHelper.ValidationResult(false, "ContactInfo(com.selvoza.fan.models.ContactInfo).\n"
                  + " Expected:\n" + _infoContactInfo + "\n"
                  + " Found:\n" + _existingContactInfo);
        }
        // BoxOffice: only id is NOT NULL, and it is the key.
        final HashMap<String, TableInfo.Column> _columnsBoxOffice = new HashMap<String, TableInfo.Column>(4);
        _columnsBoxOffice.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("logo", new TableInfo.Column("logo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsBoxOffice.put("color", new TableInfo.Column("color", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysBoxOffice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesBoxOffice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoBoxOffice = new TableInfo("BoxOffice", _columnsBoxOffice, _foreignKeysBoxOffice, _indicesBoxOffice);
        final TableInfo _existingBoxOffice = TableInfo.read(db, "BoxOffice");
        if (!_infoBoxOffice.equals(_existingBoxOffice)) {
          return new RoomOpenHelper.ValidationResult(false, "BoxOffice(com.selvoza.fan.models.BoxOffice).\n"
                  + " Expected:\n" + _infoBoxOffice + "\n"
                  + " Found:\n" + _existingBoxOffice);
        }
        // Besides the key, position is Favorite's only NOT NULL column.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(8);
        _columnsFavorite.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("logoUrl", new TableInfo.Column("logoUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("embedUrl", new TableInfo.Column("embedUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("source", new TableInfo.Column("source", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("Favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(db, "Favorite");
        if (!_infoFavorite.equals(_existingFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "Favorite(com.selvoza.fan.models.Favorite).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // Message is checked last. Besides the key, date, read, uid and category are expected NOT
        // NULL.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(9);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("body", new TableInfo.Column("body", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("read", new TableInfo.Column("read", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("uid", new TableInfo.Column("uid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("category", new TableInfo.Column("category", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("userInfo", new TableInfo.Column("userInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMessage = new TableInfo("Message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(db, "Message");
        if (!_infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "Message(com.selvoza.fan.models.Message).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        // Reached only when all twelve tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "579480bc4014c7ff454a3aed806259bf", "579480bc4014c7ff454a3aed806259bf");
    // config.name is passed through unchanged, so a null name gives an in-memory database. The
    // factory chosen on the builder supplies the SQLite helper itself.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // This only creates the helper. The file is opened, and the create, upgrade or open path above
    // runs, when a database is first requested from it.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // The tracker returned here watches the tables named below, so DAO observers learn when writes
  // touch them.
  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these twelve names are tracked, and registering an observer for an unlisted table
    // throws IllegalArgumentException. A new table must be added here as well.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Receipt","Event","Ticket","Detail","Venue","Entity","Passes","ContactInfo","BoxOffice","Favorite","Message");
  }

  /**
   * Empties every table, favorites, users and contacts included (Application.clearData; the
   * settings page puts the favorites back itself). Like every other call it must not run on the
   * main thread.
   */
  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // The writable database is fetched before the transaction, so one handle runs the deletes, the
    // checkpoint and VACUUM.
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deleting does not reset sqlite_sequence, so Receipt, Detail and Message keep counting from
      // their last id after a clear. No table has foreign keys, so the order of the deletes does
      // not matter.
      _db.execSQL("DELETE FROM `User`");
      _db.execSQL("DELETE FROM `Receipt`");
      _db.execSQL("DELETE FROM `Event`");
      _db.execSQL("DELETE FROM `Ticket`");
      _db.execSQL("DELETE FROM `Detail`");
      _db.execSQL("DELETE FROM `Venue`");
      _db.execSQL("DELETE FROM `Entity`");
      _db.execSQL("DELETE FROM `Passes`");
      _db.execSQL("DELETE FROM `ContactInfo`");
      _db.execSQL("DELETE FROM `BoxOffice`");
      _db.execSQL("DELETE FROM `Favorite`");
      _db.execSQL("DELETE FROM `Message`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction rolls back if a delete threw; the checkpoint and VACUUM below run in either
      // case.
      super.endTransaction();
      // A FULL checkpoint writes the write-ahead log back into the main file so VACUUM can then
      // rebuild and shrink it. The cursor is closed at once because only the side effect is
      // wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this method is called within an outer
      // transaction, endTransaction only closes the inner level, so VACUUM is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation reports, and Room checks
    // that the builder supplies every class listed. VenueDao's entry is an empty list.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(UserDao.class, UserDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReceiptDao.class, ReceiptDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EventDao.class, EventDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TicketDao.class, TicketDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DetailDao.class, DetailDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(VenueDao.class, VenueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(EntityDao.class, EntityDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PassesDao.class, PassesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ContactInfoDao.class, ContactInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(BoxOfficeDao.class, BoxOfficeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(FavoriteDao.class, FavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(MessageDao.class, MessageDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are declared, so Room requires none from the builder.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    // There are no automatic migrations; each version step comes from migrations added on the
    // builder, or else from destructive recreation.
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  // Double-checked locking: once the DAO exists, the first read skips the lock, and the second
  // check inside synchronized(this) makes two racing threads build only one UserDao_Impl. Every
  // getter below uses the same lock on this database.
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

  // Same pattern, for ReceiptDao; the instance lives as long as this database object.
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

  @Override
  public DetailDao detailDao() {
    if (_detailDao != null) {
      return _detailDao;
    } else {
      synchronized(this) {
        if(_detailDao == null) {
          _detailDao = new DetailDao_Impl(this);
        }
        return _detailDao;
      }
    }
  }

  // The returned VenueDao_Impl keeps its insertion adapter and DELETE statement for the life of
  // this database, so every caller reuses the same compiled statements.
  @Override
  public VenueDao venueDao() {
    if (_venueDao != null) {
      return _venueDao;
    } else {
      synchronized(this) {
        if(_venueDao == null) {
          _venueDao = new VenueDao_Impl(this);
        }
        return _venueDao;
      }
    }
  }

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

  @Override
  public PassesDao passesDao() {
    if (_passesDao != null) {
      return _passesDao;
    } else {
      synchronized(this) {
        if(_passesDao == null) {
          _passesDao = new PassesDao_Impl(this);
        }
        return _passesDao;
      }
    }
  }

  @Override
  public ContactInfoDao contactInfoDao() {
    if (_contactInfoDao != null) {
      return _contactInfoDao;
    } else {
      synchronized(this) {
        if(_contactInfoDao == null) {
          _contactInfoDao = new ContactInfoDao_Impl(this);
        }
        return _contactInfoDao;
      }
    }
  }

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

  @Override
  public FavoriteDao favoriteDao() {
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      synchronized(this) {
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  // Message is the last of the twelve tables, and each one listed in createAllTables has a getter
  // of this form.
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
}
