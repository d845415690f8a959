/*
 * Room database implementation for the reward_video table. createOpenHelper wraps a RoomOpenHelper
 * whose delegate creates, drops, opens and validates the schema at version 2, and writes
 * IDENTITY_HASH into Room's master table. The invalidation tracker watches reward_video, so
 * observers learn of writes. clearAllTables empties the table in a transaction, then checkpoints
 * and vacuums. getCTRDao builds the one DAO lazily under the instance lock and shares it
 * afterwards.
 */
package com.cy.business.incentive.datebase;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room database over the reward_video table, version 2 (ad_type added by CTRDatabase's migration
 * from 1). Opening checks the table against CTREntry's columns; the DAO is created once.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CTRDatabase_Impl extends CTRDatabase {
    // Schema identity written into room_master_table when the database is created. It is passed
    // twice to RoomOpenHelper, as the current and the legacy hash, and is compared with the stored
    // value on each open.
    private static final String IDENTITY_HASH = "dcf73c822dbc331b6799743182637e38";

    // Volatile so that the unlocked first read in getCTRDao sees a DAO fully built by another
    // thread.
    private volatile CTRDao _cTRDao;

    @Override
    @NonNull
    protected SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration config) {
        // The 2 is the schema version. When a file holds a lower version, RoomOpenHelper runs
        // onPreMigrate, then the configured migrations, then onValidateSchema, then onPostMigrate.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
                // These defaults must equal the ones declared in onValidateSchema, or the next
                // open fails validation. For example, type defaults to 'ad_show' and ad_type to
                // 'reward_video'. id is the only NOT NULL column and it autoincrements.
                db.execSQL("CREATE TABLE IF NOT EXISTS `reward_video` (`expose_pos` TEXT DEFAULT '', `ad_source` TEXT DEFAULT '', `pid` TEXT DEFAULT '', `type` TEXT DEFAULT 'ad_show', `price` INTEGER DEFAULT 0, `time` INTEGER DEFAULT 0, `is_ctr_click` INTEGER DEFAULT false, `ad_type` TEXT DEFAULT 'reward_video', `id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)");
                db.execSQL(RoomMasterTable.CREATE_QUERY);
                // The hash row is inserted in the same create pass, so the first open finds a
                // matching identity and skips migration.
                db.execSQL(RoomMasterTable.createInsertQuery(IDENTITY_HASH));
            }

            @Override
            public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
                // Runs on a destructive fallback. The table is dropped before the registered
                // callbacks hear of it, and mCallbacks is null when none were added.
                db.execSQL("DROP TABLE IF EXISTS `reward_video`");
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onDestructiveMigration(db);
                    }
                }
            }

            @Override
            public void onCreate(@NonNull final SupportSQLiteDatabase db) {
                final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
                if (_callbacks != null) {
                    for (RoomDatabase.Callback _callback : _callbacks) {
                        _callback.onCreate(db);
                    }
                }
            }

            @Override
            public void onOpen(@NonNull final SupportSQLiteDatabase db) {
                // Stored before the tracker is set up and before the callbacks run, so both see
                // this open database.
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
                // Runs before any migration step touches the tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override
            public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
            }

            @Override
            @NonNull
            public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull final SupportSQLiteDatabase db) {
                // The expected table mirrors CTREntry: nine columns, id the primary key at
                // position 1, no foreign keys or indices. TableInfo.read gets the live shape, and
                // equals compares names, types, nullability, key position and defaults. A live
                // table lacking ad_type would fail here with both shapes in the message.
                final HashMap<String, TableInfo.Column> _columnsRewardVideo = new HashMap<String, TableInfo.Column>(9);
                _columnsRewardVideo.put("expose_pos", new TableInfo.Column("expose_pos", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("ad_source", new TableInfo.Column("ad_source", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("pid", new TableInfo.Column("pid", "TEXT", false, 0, "''", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("type", new TableInfo.Column("type", "TEXT", false, 0, "'ad_show'", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("price", new TableInfo.Column("price", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("time", new TableInfo.Column("time", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("is_ctr_click", new TableInfo.Column("is_ctr_click", "INTEGER", false, 0, "false", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("ad_type", new TableInfo.Column("ad_type", "TEXT", false, 0, "'reward_video'", TableInfo.CREATED_FROM_ENTITY));
                _columnsRewardVideo.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysRewardVideo = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesRewardVideo = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoRewardVideo = new TableInfo("reward_video", _columnsRewardVideo, _foreignKeysRewardVideo, _indicesRewardVideo);
                final TableInfo _existingRewardVideo = TableInfo.read(db, "reward_video");
                // Returning false makes the open fail with this text, which names the entity and
                // shows the Expected and Found shapes.
                if (!_infoRewardVideo.equals(_existingRewardVideo)) {
                    return new RoomOpenHelper.ValidationResult(false, "reward_video(com.cy.business.incentive.datebase.CTREntry).\n"
                            + " Expected:\n" + _infoRewardVideo + "\n"
                            + " Found:\n" + _existingRewardVideo);
                }
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, IDENTITY_HASH, IDENTITY_HASH);
        // Uses the name from the Room builder; a null name gives an in-memory database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name)
                .callback(_openCallback)
                .build();
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    @NonNull
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        // There are no shadow tables or views, so reward_video is the only table watched.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "reward_video");
    }

    @Override
    public void clearAllTables() {
        // Room rejects this call on the main thread unless the builder allowed main-thread
        // queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `reward_video`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs after the transaction ends, so the WAL is folded into the main file. VACUUM
            // runs only when no outer transaction is still open, because SQLite refuses it inside
            // one.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    @NonNull
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // Registers CTRDao with an empty list because it needs no type converters.
        _typeConvertersMap.put(CTRDao.class, Collections.<Class<?>>emptyList());
        return _typeConvertersMap;
    }

    @Override
    @NonNull
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<Class<? extends AutoMigrationSpec>>();
    }

    @Override
    @NonNull
    public List<Migration> getAutoMigrations(@NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        // No auto-migrations exist here. Version steps come only from migrations added on the
        // builder.
        return new ArrayList<Migration>();
    }

    @Override
    public CTRDao getCTRDao() {
        // Double-checked locking. The fast path skips the lock once the DAO exists. The second
        // check inside the lock makes two racing threads create only one CTRDao_Impl.
        if (_cTRDao != null) {
            return _cTRDao;
        } else {
            synchronized (this) {
                if (_cTRDao == null) {
                    _cTRDao = new CTRDao_Impl(this);
                }
                return _cTRDao;
            }
        }
    }
}
