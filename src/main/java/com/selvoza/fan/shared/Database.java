/*
 * Holds the app's local Room database, with one file per signed-in user. get lazily builds a
 * single cached instance under a lock, names the file after the current user's uuid, and registers
 * the step migrations up to schema 17. close clears the cache, so the next get opens a fresh
 * instance, and that is how another user's file gets picked up. Room's generated subclass
 * implements the abstract DAO getters.
 */
package com.selvoza.fan.shared;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.selvoza.core.Application;
import com.selvoza.fan.daos.BoxOfficeDao;
import com.selvoza.fan.daos.ContactInfoDao;
import com.selvoza.fan.daos.DetailDao;
import com.selvoza.fan.daos.EntityDao;
import com.selvoza.fan.daos.EventDao;
import com.selvoza.fan.daos.FavoriteDao;
import com.selvoza.fan.daos.MessageDao;
import com.selvoza.fan.daos.PassesDao;
import com.selvoza.fan.daos.ReceiptDao;
import com.selvoza.fan.daos.TicketDao;
import com.selvoza.fan.daos.UserDao;
import com.selvoza.fan.daos.VenueDao;
import com.selvoza.fan.models.User;

public abstract class Database extends RoomDatabase {

    /**
     * Held while _instance is checked and built and while close clears it, so concurrent first
     * calls to get create only one database.
     */
    private static final Object _lock = new Object();
    /**
     * The cached database; null before the first get and again after close.
     */
    private static Database _instance = null;

    public static Database get() {
        synchronized (_lock) {
            // The database is built only once, and the current user is read only at this moment. A
            // later sign-in keeps using this file until close resets the cache.
            if (_instance == null) {
                // User specific database instance
                User user = (User) Application.get().getCurrentUser();
                String uuid = user != null ?  user.uuid : null;
                String databaseNameTemplate = "htt-fan-data-%s";
                // For example, uuid "a1b2" gives "htt-fan-data-a1b2"; with no user or no uuid the
                // suffix is empty, which gives "htt-fan-data-".
                String databaseName = String.format(databaseNameTemplate, uuid != null ? uuid : "");
                // Room chains the registered steps to reach the current version, so a version 5
                // file runs 5_6, 6_8, 8_9 and onward in order. Where no chain exists,
                // fallbackToDestructiveMigration makes Room drop and recreate every table, losing
                // stored rows instead of failing to open.
                _instance = Room.databaseBuilder(Application.get(), Database.class, databaseName)
                    .addMigrations(
                        Database.MIGRATION_1_2, Database.MIGRATION_2_3, Database.MIGRATION_3_4, Database.MIGRATION_4_5, Database.MIGRATION_5_6,
                        Database.MIGRATION_6_8, Database.MIGRATION_8_9, Database.MIGRATION_9_10, Database.MIGRATION_10_11, Database.MIGRATION_11_12,
                        Database.MIGRATION_12_13, Database.MIGRATION_13_14, Database.MIGRATION_14_15, Database.MIGRATION_15_16, Database.MIGRATION_16_17
                    )
                    .fallbackToDestructiveMigration()
                    .build();
            }
            // The instance is returned while the lock is still held, so a caller never sees a
            // partly built instance.
            return _instance;
        }
    }

    /**
     * Replaces the instance that get hands out. Passing null makes the next get build a new one
     * for the current user.
     */
    public static void set(final Database database) {
        _instance = database;
    }

    @Override
    public void close() {
        // Closes the underlying connection first, then clears the cache under the lock, so the
        // next get opens a new database, possibly for a different user.
        super.close();
        synchronized (_lock) {
            _instance = null;
        }
    }

    /**
     * Each DAO getter is implemented by Room's generated subclass and returns a DAO bound to this
     * database.
     */
    public abstract UserDao userDao();
    public abstract ReceiptDao receiptDao();
    public abstract EventDao eventDao();
    public abstract TicketDao ticketDao();
    public abstract DetailDao detailDao();
    public abstract VenueDao venueDao();
    public abstract EntityDao entityDao();
    public abstract PassesDao passesDao();
    public abstract ContactInfoDao contactInfoDao();
    public abstract BoxOfficeDao boxOfficeDao();
    public abstract FavoriteDao favoriteDao();
    public abstract MessageDao messageDao();

    /**
     * Each Migration(from, to) runs its SQL when Room opens a file at version "from". A column
     * added as NOT NULL needs a DEFAULT so existing rows get a value, here 0.
     */
    private static final Migration MIGRATION_1_2 = new Migration(1,2){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Ticket ADD COLUMN isVoid INTEGER DEFAULT 0 NOT NULL");
        }
    };

    private static final Migration MIGRATION_2_3 = new Migration(2,3){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Ticket ADD COLUMN isSharedToMe INTEGER DEFAULT 0 NOT NULL");
        }
    };

    private static final Migration MIGRATION_3_4 = new Migration(3,4){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Nullable TEXT columns need no default; existing tickets read null for all four.
            database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomLogo TEXT");
            database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomColor TEXT");
            database.execSQL("ALTER TABLE Ticket ADD COLUMN passCustomDarkColor TEXT");
            database.execSQL("ALTER TABLE Ticket ADD COLUMN passCategory TEXT");
        }
    };

    private static final Migration MIGRATION_4_5 = new Migration(4,5){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing entities get 0 for type, longitude, latitude and distance, and null for
            // city, state and zip.
            database.execSQL("ALTER TABLE Entity ADD COLUMN type INTEGER DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE Entity ADD COLUMN city TEXT");
            database.execSQL("ALTER TABLE Entity ADD COLUMN state TEXT");
            database.execSQL("ALTER TABLE Entity ADD COLUMN zip TEXT");
            database.execSQL("ALTER TABLE Entity ADD COLUMN longitude REAL DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE Entity ADD COLUMN latitude REAL DEFAULT 0 NOT NULL");
            database.execSQL("ALTER TABLE Entity ADD COLUMN distance REAL DEFAULT 0 NOT NULL");
        }
    };

    private static final Migration MIGRATION_5_6 = new Migration(5,6){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Entity ADD COLUMN boxOffice TEXT");
            // This single step changes two tables: Entity gains boxOffice and Event gains
            // instanceId.
            database.execSQL("ALTER TABLE Event ADD COLUMN instanceId TEXT");
        }
    };

    /**
     * The body is empty, so a version 6 file moves straight to 8 with no schema change; no 6-to-7
     * or 7-to-8 step is registered.
     */
    private static final Migration MIGRATION_6_8 = new Migration(6,8){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
        }
    };

    private static final Migration MIGRATION_8_9 = new Migration(8,9){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Existing events get schoolId 0.
            database.execSQL("ALTER TABLE Event ADD COLUMN schoolId INTEGER DEFAULT 0 NOT NULL");
        }
    };

    private static final Migration MIGRATION_9_10 = new Migration(9,10){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Message ADD COLUMN userInfo TEXT");
        }
    };

    private static final Migration MIGRATION_10_11 = new Migration(10,11){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // These columns have a default but no NOT NULL, so they keep accepting null values.
            database.execSQL("ALTER TABLE Event ADD COLUMN venueHidden INTEGER DEFAULT 0");
            database.execSQL("ALTER TABLE Event ADD COLUMN dateHidden INTEGER DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_11_12 = new Migration(11,12){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Entity ADD COLUMN schoolLogoUrl TEXT");
            database.execSQL("ALTER TABLE Entity ADD COLUMN boxOfficeLogoUrl TEXT");
            database.execSQL("ALTER TABLE Event ADD COLUMN schoolLogoUrl TEXT");
            database.execSQL("ALTER TABLE Event ADD COLUMN boxOfficeLogoUrl TEXT");
        }
    };

    private static final Migration MIGRATION_12_13 = new Migration(12,13){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Entity ADD COLUMN schoolLogoUrl TEXT");
            database.execSQL("ALTER TABLE Entity ADD COLUMN boxOfficeLogoUrl TEXT");
            database.execSQL("ALTER TABLE Event ADD COLUMN schoolLogoUrl TEXT");
            database.execSQL("ALTER TABLE Event ADD COLUMN boxOfficeLogoUrl TEXT");
        }
    };

    private static final Migration MIGRATION_13_14 = new Migration(13,14){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE Ticket ADD COLUMN ticket_color TEXT");
        }
    };

    private static final Migration MIGRATION_14_15 = new Migration(14, 15) {
        @Override
        public void migrate(SupportSQLiteDatabase db) {
            // Each table is rebuilt in three steps: create the new table, drop the old one, then
            // rename the new one into place. No statement copies the old rows across, so after
            // this step Entity holds only what Entity_NEW held.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Entity_NEW` (`id` TEXT NOT NULL, `version` INTEGER NOT NULL, `sourceSystem` TEXT, `sourceId` TEXT, `sourceUUID` TEXT, `instanceId` TEXT, `accountId` TEXT, `accountName` TEXT, `name` TEXT, `image` TEXT, `location` TEXT, `isFavorite` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("DROP TABLE IF EXISTS Entity");
            db.execSQL("ALTER TABLE Entity_NEW RENAME TO Entity");

            // The new Event layout keeps schoolLogoUrl but has no boxOfficeLogoUrl column, and it
            // makes dateHidden and venueHidden NOT NULL.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Event_NEW` (`id` TEXT NOT NULL, `accountId` TEXT, `sponsorLogo` TEXT, `source` TEXT, `sourceId` TEXT, `sourceUUID` TEXT, `digitalOnly` INTEGER NOT NULL, `start` INTEGER NOT NULL, `end` INTEGER NOT NULL, `instanceId` TEXT, `schoolId` INTEGER NOT NULL, `organizationId` TEXT, `venueId` TEXT, `type` INTEGER NOT NULL, `image` TEXT, `name` TEXT, `subTitle` TEXT, `department` TEXT, `description` TEXT, `teamName` TEXT, `embedUrl` TEXT, `schoolLogoUrl` TEXT, `dateHidden` INTEGER NOT NULL, `venueHidden` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            db.execSQL("DROP TABLE IF EXISTS Event");
            db.execSQL("ALTER TABLE Event_NEW RENAME TO Event");

            db.execSQL("CREATE TABLE IF NOT EXISTS `Ticket_NEW` (`id` TEXT NOT NULL, `qrCodeId` TEXT, `source` TEXT, `sourceId` TEXT, `sourceUUID` TEXT, `selfCheckIn` INTEGER NOT NULL, `redemptionTimeStamp` INTEGER, `ticketLevelName` TEXT, `schoolName` TEXT, `adLogo` TEXT, `instanceId` TEXT, `eventId` TEXT, `firstName` TEXT, `lastName` TEXT, `section` TEXT, `row` TEXT, `seat` TEXT, `type` TEXT, `priceName` TEXT, `description` TEXT, `status` TEXT, `boxOfficeId` TEXT, `passcode` TEXT, `orderId` TEXT, `price` TEXT, `active` INTEGER NOT NULL, `isShared` INTEGER NOT NULL, `maxShared` INTEGER NOT NULL, `isSharedToMe` INTEGER NOT NULL, `isShareAllowed` INTEGER NOT NULL, `firstNameShared` TEXT, `lastNameShared` TEXT, `passCustomLogo` TEXT, `passCustomColor` TEXT, `passCustomDarkColor` TEXT, `passCategory` TEXT, `isVoid` INTEGER NOT NULL, PRIMARY KEY(`id`))");
            // Runs on Ticket_NEW before the old Ticket table is dropped, setting qrCodeId to id
            // for any row the new table holds.
            db.execSQL("UPDATE Ticket_NEW SET qrCodeId=id");
            db.execSQL("DROP TABLE IF EXISTS Ticket");
            db.execSQL("ALTER TABLE Ticket_NEW RENAME TO Ticket");

            // The same rebuild is applied to Venue; SQLite treats table and column names
            // case-insensitively, so the Venue_New suffix and the SourceId spelling still resolve.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Venue_New` (`id` TEXT NOT NULL, `source` TEXT, `SourceId` TEXT, `sourceUUID` TEXT, `instanceId` TEXT, `entityId` TEXT, `name` TEXT, `hidden` INTEGER NOT NULL, `address` TEXT, `locationId` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("DROP TABLE IF EXISTS Venue");
            db.execSQL("ALTER TABLE Venue_New RENAME TO Venue");

            // orderId is required, while quantity defaults to 1 and unitPrice to 0.0 when an
            // insert leaves them out.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Receipt_Line_Item_NEW` (`id` TEXT NOT NULL, `name` TEXT, `orderId` TEXT NOT NULL, `quantity` INTEGER DEFAULT 1 NOT NULL, `unitPrice` REAL DEFAULT 0.0 NOT NULL, `type` TEXT, `typeId` TEXT, PRIMARY KEY(`id`))");
            db.execSQL("DROP TABLE IF EXISTS Receipt_Line_Item");
            db.execSQL("ALTER TABLE Receipt_Line_Item_NEW RENAME TO Receipt_Line_Item");

            // The composite key (eventId, orderId) lets each event be linked to each order at most
            // once.
            db.execSQL("CREATE TABLE IF NOT EXISTS `Receipt_Event_NEW` (`eventId` TEXT NOT NULL, `orderId` TEXT NOT NULL, PRIMARY KEY(`eventId`,`orderId`))");
            db.execSQL("DROP TABLE IF EXISTS Receipt_Event");
            db.execSQL("ALTER TABLE Receipt_Event_NEW RENAME TO Receipt_Event");
        }
    };

    private static final Migration MIGRATION_15_16 = new Migration(15,16){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // allowShare has a default but no NOT NULL, so the column stays nullable.
            database.execSQL("ALTER TABLE Ticket ADD COLUMN allowShare INTEGER DEFAULT 0");
        }
    };

    private static final Migration MIGRATION_16_17 = new Migration(16,17){
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // SQLite matches table names case-insensitively, so EVENT refers to the Event table;
            // existing events get 0.
            database.execSQL("ALTER TABLE EVENT ADD COLUMN allowSelfCheckin INTEGER DEFAULT 0 NOT NULL");
        }
    };
}
