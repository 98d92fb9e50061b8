/*
 * Implements AppDatabase on a SQLite schema of three tables, bloodgroup, district and images, each
 * keyed by a TEXT column. createOpenHelper builds a RoomOpenHelper delegate that creates, drops
 * and checks those tables, then hands it to the open helper factory from the configuration. onOpen
 * stores the opened database and starts the invalidation tracker, which createInvalidationTracker
 * sets up to watch the same three tables. clearAllTables empties them in one transaction. Each DAO
 * accessor creates its DAO on first use and then returns the cached instance.
 */
package com.telmelix.bloodkerala.room;

import android.content.Context;
import android.database.Cursor;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import app.database.dao.BloodGroupDao;
import app.database.dao.DaoMarker;
import app.database.dao.DistrictDao;
import app.database.dao.DistrictDaoContract;
import app.database.dao.ImagesDao;
import app.database.dao.ImagesDaoContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Builds the delegate and returns a helper from the configured factory. It throws instead when
     * the configuration has no context.
     */
    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 2. If a table below changes without a version bump, the schema check in
        // validateMigration() throws on databases that already exist.
        RoomOpenHelper openHelper = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // Each table has a NOT NULL TEXT primary key and one nullable TEXT column. These
                // definitions must match the TableInfo expectations in validateMigration, or
                // opening a migrated database throws.
                db.execSQL("CREATE TABLE IF NOT EXISTS `bloodgroup` (`bloodGroupId` TEXT NOT NULL, `bloodGroupName` TEXT, PRIMARY KEY(`bloodGroupId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `district` (`districtId` TEXT NOT NULL, `district` TEXT, PRIMARY KEY(`districtId`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `images` (`image_name` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`image_name`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 of room_master_table records the schema identity hash. It must equal the
                // first hash passed to RoomOpenHelper below, which RoomOpenHelper compares against
                // the stored value when the database opens.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '543e1c6862601a7592d606b90d4599ec')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                // Drops only the three data tables. room_master_table stays, and createAllTables
                // later overwrites its row with INSERT OR REPLACE.
                db.execSQL("DROP TABLE IF EXISTS `bloodgroup`");
                db.execSQL("DROP TABLE IF EXISTS `district`");
                db.execSQL("DROP TABLE IF EXISTS `images`");
            }

            // Nothing extra is needed on first creation because createAllTables already built
            // every table.
            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                // The database is stored before the tracker is initialised, so the tracker and
                // later queries use this open connection.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase db) {
                List<String> list = new ArrayList<>();
                // Trigger names are collected fully and the cursor is closed before any DROP runs,
                // so the schema is never altered while the cursor over sqlite_master is still
                // being read.
                Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'trigger'");
                try {
                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }
                } finally {
                    cursor.close();
                }
                // Drop leftover FTS content sync triggers
                for (String str : list) {
                    // Only triggers with this prefix are dropped; any other trigger survives the
                    // migration.
                    if (str.startsWith("room_fts_content_sync_")) {
                        String dropTrigger = "DROP TRIGGER IF EXISTS " + str;
                        db.execSQL(dropTrigger);
                    }
                }
            }

            @Override
            public void validateMigration(SupportSQLiteDatabase db) {
                // Each expected table is a map of columns, given as name, type, not-null flag and
                // primary key position (1 for the key, 0 for none), plus empty foreign key and
                // index sets. TableInfo.equals compares this with what TableInfo.read finds in the
                // database. For bloodgroup, bloodGroupId must be TEXT, NOT NULL and key position
                // 1, and bloodGroupName must be nullable TEXT outside the key.
                HashMap hashMap = new HashMap(2);
                hashMap.put("bloodGroupId", new TableInfo.Column("bloodGroupId", "TEXT", true, 1));
                hashMap.put("bloodGroupName", new TableInfo.Column("bloodGroupName", "TEXT", false, 0));
                HashSet hashSet = new HashSet(0);
                HashSet hashSet2 = new HashSet(0);
                TableInfo bloodGroupTable = new TableInfo("bloodgroup", hashMap, hashSet, hashSet2);
                TableInfo bloodGroupExisting = TableInfo.read(db, "bloodgroup");
                // A mismatch throws with the expected and found layouts, which aborts the open.
                // The tables are checked in the order bloodgroup, district, images, so only the
                // first mismatch is reported.
                if (!bloodGroupTable.equals(bloodGroupExisting)) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("Migration didn't properly handle bloodgroup(com.telmelix.bloodkerala.model.BloodData).\n Expected:\n");
                    sb.append(bloodGroupTable);
                    sb.append("\n Found:\n");
                    sb.append(bloodGroupExisting);
                    throw new IllegalStateException(sb.toString());
                }
                HashMap hashMap2 = new HashMap(2);
                hashMap2.put("districtId", new TableInfo.Column("districtId", "TEXT", true, 1));
                hashMap2.put("district", new TableInfo.Column("district", "TEXT", false, 0));
                HashSet hashSet3 = new HashSet(0);
                HashSet hashSet4 = new HashSet(0);
                TableInfo districtTable = new TableInfo("district", hashMap2, hashSet3, hashSet4);
                TableInfo districtExisting = TableInfo.read(db, "district");
                // Same check for district, with districtId as the key and district as the nullable
                // column.
                if (!districtTable.equals(districtExisting)) {
                    StringBuilder sb2 = new StringBuilder();
                    sb2.append("Migration didn't properly handle district(com.telmelix.bloodkerala.model.DistrictData).\n Expected:\n");
                    sb2.append(districtTable);
                    sb2.append("\n Found:\n");
                    sb2.append(districtExisting);
                    throw new IllegalStateException(sb2.toString());
                }
                HashMap hashMap3 = new HashMap(2);
                hashMap3.put("image_name", new TableInfo.Column("image_name", "TEXT", true, 1));
                hashMap3.put("status", new TableInfo.Column("status", "TEXT", false, 0));
                HashSet hashSet5 = new HashSet(0);
                HashSet hashSet6 = new HashSet(0);
                TableInfo imagesTable = new TableInfo("images", hashMap3, hashSet5, hashSet6);
                TableInfo imagesExisting = TableInfo.read(db, "images");
                // Same check for images, with image_name as the key and status as the nullable
                // column.
                if (!imagesTable.equals(imagesExisting)) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append("Migration didn't properly handle images(com.telmelix.bloodkerala.model.ImagesData).\n Expected:\n");
                    sb3.append(imagesTable);
                    sb3.append("\n Found:\n");
                    sb3.append(imagesExisting);
                    throw new IllegalStateException(sb3.toString());
                }
            }
        }, "543e1c6862601a7592d606b90d4599ec", "5b0b54bdd34a9bf583d0024b1854e9fd");
        Context context = configuration.context;
        String name = configuration.name;
        // The open helper callback is already built at this point, but without a context no helper
        // is returned and an IllegalArgumentException is thrown.
        if (context != null) {
            SupportSQLiteOpenHelper.Configuration openHelperConfig = SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openHelper).build();
            // The configured factory is cast to FrameworkSQLiteOpenHelperFactory, so a
            // configuration that carries any other factory type fails here with a
            // ClassCastException.
            return ((FrameworkSQLiteOpenHelperFactory) configuration.sqliteOpenHelperFactory).create(openHelperConfig);
        }
        throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // Empty shadow-table and view maps; only the three listed tables are watched for changes.
        return new InvalidationTracker(this, new HashMap(0), new HashMap(0), "bloodgroup", "district", "images");
    }

    @Override
    public void clearAllTables() {
        // Rejects calls from the main thread unless the database was configured to allow
        // main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            // All three DELETEs share one transaction, so either every table is emptied or, if any
            // statement fails, none is.
            super.beginTransaction();
            db.execSQL("DELETE FROM `bloodgroup`");
            db.execSQL("DELETE FROM `district`");
            db.execSQL("DELETE FROM `images`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // These steps run in finally after the transaction ends. The WAL is checkpointed so
            // the deletions reach the main file, and VACUUM runs only when no outer transaction is
            // still open, because SQLite refuses VACUUM inside a transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked lazy creation. The volatile field lets other threads see a fully built DAO,
     * the first check skips the lock once the DAO exists, and the second check inside the lock
     * stops two racing threads from each creating one.
     */
    public volatile BloodGroupDao bloodGroupDao;
    @Override
    public  BloodGroupDao bloodGroupDao(){
        if(bloodGroupDao!=null) {
            return bloodGroupDao;
        }else {
            synchronized(this) {
                if(bloodGroupDao == null) {
                    bloodGroupDao = new BloodGroupDao(this);
                }
                return bloodGroupDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as bloodGroupDao, for the district DAO.
     */
    public volatile DistrictDao districtDao;
    @Override
    public  DistrictDao districtDao(){
        if(districtDao!=null) {
            return districtDao;
        }else {
            synchronized(this) {
                if(districtDao == null) {
                    districtDao = new DistrictDao(this);
                }
                return districtDao;
            }
        }
    }

    /**
     * Same lazy, locked creation as bloodGroupDao, for the images DAO.
     */
    public volatile ImagesDao imagesDao;
    @Override
    public  ImagesDao imagesDao(){
        if(imagesDao!=null) {
            return imagesDao;
        }else {
            synchronized(this) {
                if(imagesDao == null) {
                    imagesDao = new ImagesDao(this);
                }
                return imagesDao;
            }
        }
    }
}
