/*
 * Room database that caches the app's pages, posts, categories, taxonomy, dashboard and menu data
 * across 13 entity tables, read and written through five DAOs. getInstance builds one shared
 * instance on first call and returns it afterwards, so every caller shares the same connection
 * pool. The builder attaches DatabaseCallback and the 1-to-2 migration, and CommonTypeConverter
 * handles the entity field types Room cannot store directly.
 */
package app.fennetro.android.base

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import app.fennetro.android.dao.AsyncDashboardDao
import app.fennetro.android.dao.CommonDao
import app.fennetro.android.dao.MenuDao
import app.fennetro.android.dao.PostDetailsDao
import app.fennetro.android.dao.PostListDao
import app.fennetro.android.entity.AllBlogCategoryEntity
import app.fennetro.android.entity.AsyncDashboardEntity
import app.fennetro.android.entity.BlogCategoryEntity
import app.fennetro.android.entity.CategoryEntity
import app.fennetro.android.entity.CustomPostDetailsEntity
import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.MainTaxonomyEntity
import app.fennetro.android.entity.PageDetailsEntity
import app.fennetro.android.entity.PagesEntity
import app.fennetro.android.entity.PostDetailsEntity
import app.fennetro.android.entity.PostListEntity
import app.fennetro.android.entity.PrimaryMenuEntity
import app.fennetro.android.entity.SecondaryMenuEntity

import schema.DatabaseMigration
import schema.DatabaseCallback

import app.fennetro.helpers.CommonTypeConverter

/**
 * Raising version without adding a matching migration makes Room throw when it opens an older
 * database, because no destructive fallback is configured; exportSchema writes each version's
 * schema JSON at build time.
 */
@Database(
    entities = [PagesEntity::class, PageDetailsEntity::class, CategoryEntity::class, BlogCategoryEntity::class, CustomPostEntity::class,
        AllBlogCategoryEntity::class, AsyncDashboardEntity::class, PostDetailsEntity::class, PostListEntity::class, MainTaxonomyEntity::class, CustomPostDetailsEntity::class,
        PrimaryMenuEntity::class, SecondaryMenuEntity::class], version = 2, exportSchema = true
)
/**
 * Room applies these converters to any entity or DAO field whose type it cannot map to a column by
 * itself.
 */
@TypeConverters(value = [CommonTypeConverter::class])
public abstract class AppDatabase : RoomDatabase() {
    public abstract fun asyncDashboardDao(): AsyncDashboardDao

    public abstract fun commonDao(): CommonDao

    public abstract fun menuDao(): MenuDao

    public abstract fun postDetailsDao(): PostDetailsDao

    public abstract fun postListDao(): PostListDao

    public companion object {
        @JvmField
        public var instance: AppDatabase? = null
        @JvmField
        public val callback: DatabaseCallback = DatabaseCallback()
        /**
         * Room runs this only when an existing on-disk database is at version 1; fresh installs
         * are created directly at version 2.
         */
        @JvmField
        public val MIGRATION_1_2: DatabaseMigration = DatabaseMigration(1, 2)

        /**
         * Synchronized on the companion, so two threads calling at once cannot both build a
         * database; the application context is used so the cached singleton never holds an
         * activity.
         */
        @Synchronized
        public fun getInstance(context: Context): AppDatabase = instance ?: Room.databaseBuilder(context.applicationContext,
            AppDatabase::class.java, "app_database").addCallback(callback).addMigrations(MIGRATION_1_2).build().also { instance = it }
    }
}
