/*
 * Provides the concrete Room database for AppDatabase. createOpenHelper builds the SQLite open
 * helper from a schema delegate and two identity strings, and createInvalidationTracker registers
 * the thirteen tables whose changes observers are told about. clearAllTables empties those same
 * tables. Each DAO accessor builds its DAO once, on first call, and keeps it in a volatile field.
 * getRequiredTypeConverters reports each DAO's converter needs, and the auto-migration methods
 * report none.
 */
package app.fennetro.android.base;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.fennetro.android.dao.AsyncDashboardDao;
import app.fennetro.android.dao.AsyncDashboardDao_Impl;
import app.fennetro.android.dao.CommonDao;
import app.fennetro.android.dao.CommonDao_Impl;
import app.fennetro.android.dao.MenuDao;
import app.fennetro.android.dao.MenuDao_Impl;
import app.fennetro.android.dao.PostDetailsDao;
import app.fennetro.android.dao.PostDetailsDao_Impl;
import app.fennetro.android.dao.PostListDao;
import app.fennetro.android.dao.PostListDao_Impl;

import app.database.schema.SchemaVersion2Delegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each field stays null until its accessor runs for the first time. The fields are volatile so
     * that a thread taking the unlocked fast path sees a fully built DAO. Being public, other code
     * can also read or overwrite them directly.
     */
    public volatile AsyncDashboardDao_Impl asyncDashboardDao;
    public volatile CommonDao_Impl commonDao;
    public volatile MenuDao_Impl menuDao;
    public volatile PostDetailsDao_Impl postDetailsDao;
    public volatile PostListDao_Impl postListDao;

    /**
     * These three helpers all return the base class's mCallbacks list itself, so changes a caller
     * makes to it affect the database's own callbacks.
     */
    public static List getCallbacks(AppDatabase_Impl db) { return db.mCallbacks; }
    public static List getCallbackList(AppDatabase_Impl db) { return db.mCallbacks; }
    public static List getCallbacksSnapshot(AppDatabase_Impl db) { return db.mCallbacks; }
    /**
     * Only replaces the SupportSQLiteDatabase reference held by the base class; it neither opens
     * nor closes anything.
     */
    public static void setDatabase(AppDatabase_Impl db, SupportSQLiteDatabase sqlDb) { db.mDatabase = sqlDb; }
    @Override public void internalInitInvalidationTracker(SupportSQLiteDatabase db) { super.internalInitInvalidationTracker(db); }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        // RoomOpenHelper calls the delegate to create or check the schema when the file is opened.
        // It compares the two identity strings with what the file already holds.
        SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new SchemaVersion2Delegate(this), "be7f2c83ab86fd416375b55d8afcd895", "8aab9780381ff46d00743c8127eed62e");
        SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
        // The factory from the configuration chooses the actual SQLite implementation, and the
        // helper it returns opens the database named in config.name.
        return config.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // There are no shadow tables and no views, so both maps are empty and sized 0.
        Map<String, String> _shadowTablesMap = new HashMap<>(0);
        Map<String, Set<String>> _viewTables = new HashMap<>(0);
        // This list must name every table that DAO queries read. A table left out here would
        // change without observers being notified.
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, new String[] {"pages", "page_details", "categories", "blog_categories", "custom_post", "all_blog_categories", "async_dashboard", "post_details", "posts", "main_taxonomy", "custom_post_details", "primary_menu", "secondary_menu"});
    }

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread, because thirteen deletes plus a VACUUM can block
        // for a long time.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All deletes run in one transaction. If any DELETE throws, setTransactionSuccessful
            // is skipped and endTransaction rolls every table back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `pages`");
            _db.execSQL("DELETE FROM `page_details`");
            _db.execSQL("DELETE FROM `categories`");
            _db.execSQL("DELETE FROM `blog_categories`");
            _db.execSQL("DELETE FROM `custom_post`");
            _db.execSQL("DELETE FROM `all_blog_categories`");
            _db.execSQL("DELETE FROM `async_dashboard`");
            _db.execSQL("DELETE FROM `post_details`");
            _db.execSQL("DELETE FROM `posts`");
            _db.execSQL("DELETE FROM `main_taxonomy`");
            _db.execSQL("DELETE FROM `custom_post_details`");
            _db.execSQL("DELETE FROM `primary_menu`");
            _db.execSQL("DELETE FROM `secondary_menu`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint runs, then VACUUM to shrink the
            // file. VACUUM cannot run inside a transaction, so it is skipped when clearAllTables
            // was called within an outer transaction that is still open.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        // Maps each DAO interface to the converter classes its implementation needs. For MenuDao
        // this is an empty list.
        final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
        _typeConvertersMap.put(CommonDao.class, CommonDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(AsyncDashboardDao.class, AsyncDashboardDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PostDetailsDao.class, PostDetailsDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(PostListDao.class, PostListDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(MenuDao.class, MenuDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        // The empty set means no auto-migration specs are needed, and getAutoMigrations below
        // likewise returns no migrations.
        final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
        return _autoMigrationSpecsSet;
    }

    @Override
    public List<Migration> getAutoMigrations(
            @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        final List<Migration> _autoMigrations = new ArrayList<>();
        return _autoMigrations;
    }

    @Override
    public AsyncDashboardDao asyncDashboardDao() {
        // Double-checked lazy init: the volatile read skips the lock once the DAO exists. The
        // second null check inside the lock stops two racing threads from each building an
        // instance, so every caller gets the same object.
        if (this.asyncDashboardDao != null) {
            return this.asyncDashboardDao;
        } else {
            synchronized(this) {
                if(this.asyncDashboardDao == null) {
                    this.asyncDashboardDao = new AsyncDashboardDao_Impl(this);
                }
                return this.asyncDashboardDao;
            }
        }
    }

    @Override
    public CommonDao commonDao() {
        // Same lazy, lock-on-this pattern as asyncDashboardDao.
        if (this.commonDao != null) {
            return this.commonDao;
        } else {
            synchronized(this) {
                if(this.commonDao == null) {
                    this.commonDao = new CommonDao_Impl(this);
                }
                return this.commonDao;
            }
        }
    }

    @Override
    public PostDetailsDao postDetailsDao() {
        // Same lazy, lock-on-this pattern as asyncDashboardDao.
        if (this.postDetailsDao != null) {
            return this.postDetailsDao;
        } else {
            synchronized(this) {
                if(this.postDetailsDao == null) {
                    this.postDetailsDao = new PostDetailsDao_Impl(this);
                }
                return this.postDetailsDao;
            }
        }
    }

    @Override
    public PostListDao postListDao() {
        // Same lazy, lock-on-this pattern as asyncDashboardDao.
        if (this.postListDao != null) {
            return this.postListDao;
        } else {
            synchronized(this) {
                if(this.postListDao == null) {
                    this.postListDao = new PostListDao_Impl(this);
                }
                return this.postListDao;
            }
        }
    }

    @Override
    public MenuDao menuDao() {
        // Same lazy, lock-on-this pattern as asyncDashboardDao.
        if (this.menuDao != null) {
            return this.menuDao;
        } else {
            synchronized(this) {
                if(this.menuDao == null) {
                    this.menuDao = new MenuDao_Impl(this);
                }
                return this.menuDao;
            }
        }
    }
}
