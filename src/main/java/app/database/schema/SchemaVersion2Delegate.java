/*
 * Builds, drops and checks the version 2 SQLite schema of thirteen content tables plus the
 * room_master_table bookkeeping table, and passes database lifecycle events on to the callback
 * lists held by the owning database instance. Room's open helper drives it. A new file gets
 * createAllTables and then onCreate. An upgrade with migrations runs onPreMigrate, the migrations,
 * onValidateSchema and then onPostMigrate. A destructive rebuild runs dropAllTables before
 * createAllTables. Each open ends in onOpen, which gives the connection to the shared database
 * instance before any callback sees it. The SQL in createAllTables and the expected TableInfo
 * built in onValidateSchema describe the same tables, so they must change together.
 */
package app.database.schema;

import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.TableInfo.Column;
import androidx.room.util.TableInfo.ForeignKey;
import androidx.room.util.TableInfo.Index;
import androidx.sqlite.db.SupportSQLiteDatabase;

import app.fennetro.android.base.AppDatabase_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

/**
 * Creates, drops and validates the database tables for schema version 2 and forwards lifecycle events to the registered callbacks
 */
public final class SchemaVersion2Delegate extends RoomOpenHelper.Delegate {
	/**
	 * The database instance this delegate serves. Each lifecycle method reads its callback lists
	 * through static accessors, and onOpen hands it the open connection.
	 */
	public final app.fennetro.android.base.AppDatabase_Impl appDatabase;

	/**
	 * Stores schema version 2 in the base delegate, which is where the open helper takes the
	 * version number it works with.
	 */
	public SchemaVersion2Delegate(final app.fennetro.android.base.AppDatabase_Impl appDatabase) {
		super(2);
		this.appDatabase = appDatabase;
	}

	/**
	 * Creates every table of the schema and records the identity hash
	 */
	@Override
	public final void createAllTables(final SupportSQLiteDatabase db) {
		// Each statement uses IF NOT EXISTS, so running it on a file that already has the table
		// leaves that table as it is, even if its columns differ; such drift shows up only in
		// onValidateSchema. Column types and NOT NULL flags here must match the Column entries
		// there exactly.
		db.execSQL("CREATE TABLE IF NOT EXISTS `pages` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
		// page_details repeats the six pages columns and adds content and link, all NOT NULL.
		db.execSQL("CREATE TABLE IF NOT EXISTS `page_details` (`page_id` TEXT NOT NULL, `title` TEXT NOT NULL, `status` TEXT NOT NULL, `parent_id` INTEGER NOT NULL, `type` TEXT NOT NULL, `slug` TEXT NOT NULL, `content` TEXT NOT NULL, `link` TEXT NOT NULL, PRIMARY KEY(`page_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `categories` (`term_id` INTEGER NOT NULL, `name` TEXT NOT NULL, `parent` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
		// custom_post, posts, post_details and custom_post_details share the same first fifteen
		// columns but differ in nullability. author is nullable in custom_post and posts but NOT
		// NULL in both detail tables. is_bookmarked is NOT NULL here but nullable in posts.
		db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `rest_base` TEXT NOT NULL, `post_type` TEXT NOT NULL, `is_bookmarked` INTEGER NOT NULL, PRIMARY KEY(`post_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `all_blog_categories` (`term_id` TEXT NOT NULL, `name` TEXT NOT NULL, `parent` INTEGER NOT NULL, `link` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `slug` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`term_id`))");
		// value is the only column of async_dashboard without NOT NULL, and the validation below
		// expects exactly that.
		db.execSQL("CREATE TABLE IF NOT EXISTS `async_dashboard` (`item_type` TEXT NOT NULL, `enable` INTEGER NOT NULL, `label` TEXT NOT NULL, `position` TEXT NOT NULL, `style` TEXT NOT NULL, `value` TEXT, PRIMARY KEY(`item_type`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, PRIMARY KEY(`post_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `posts` (`post_id` TEXT NOT NULL, `author` INTEGER, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `taxonomyMap` TEXT NOT NULL, `is_bookmarked` INTEGER, PRIMARY KEY(`post_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `main_taxonomy` (`id` TEXT NOT NULL, `slug` TEXT NOT NULL, `name` TEXT NOT NULL, `taxonomy` TEXT NOT NULL, `link` TEXT NOT NULL, `rest_base` TEXT NOT NULL, PRIMARY KEY(`id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `custom_post_details` (`post_id` TEXT NOT NULL, `author` INTEGER NOT NULL, `content` TEXT, `date` TEXT NOT NULL, `excerpt` TEXT, `featured_image` TEXT NOT NULL, `format` TEXT NOT NULL, `link` TEXT NOT NULL, `modified` TEXT NOT NULL, `slug` TEXT NOT NULL, `status` TEXT NOT NULL, `sticky` INTEGER NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `embedded` TEXT, `post_type` TEXT NOT NULL, PRIMARY KEY(`post_id`))");
		// primary_menu and secondary_menu have identical definitions; they differ only in table
		// name.
		db.execSQL("CREATE TABLE IF NOT EXISTS `primary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
		db.execSQL("CREATE TABLE IF NOT EXISTS `secondary_menu` (`menu_id` TEXT NOT NULL, `title` TEXT NOT NULL, `type` TEXT NOT NULL, `object` TEXT NOT NULL, `object_id` TEXT NOT NULL, `post_type` TEXT NOT NULL, `url` TEXT NOT NULL, `children` TEXT NOT NULL, PRIMARY KEY(`menu_id`))");
		// room_master_table is not dropped in dropAllTables, so its row survives a rebuild and is
		// overwritten by the next statement.
		db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
		// INSERT OR REPLACE keeps a single row under the fixed id, so a repeated createAllTables
		// replaces the stored hash instead of failing on the primary key. The open helper reads
		// this hash back on later opens when it checks the file's schema identity.
		db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'be7f2c83ab86fd416375b55d8afcd895')");
	}

	/**
	 * Drops the thirteen content tables, then tells each registered callback that a destructive
	 * migration happened, so callbacks run only after every drop has finished. No table declares a
	 * foreign key, so the drop order does not matter.
	 */
	@Override
	public final void dropAllTables(final SupportSQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS `pages`");
		db.execSQL("DROP TABLE IF EXISTS `page_details`");
		db.execSQL("DROP TABLE IF EXISTS `categories`");
		db.execSQL("DROP TABLE IF EXISTS `blog_categories`");
		db.execSQL("DROP TABLE IF EXISTS `custom_post`");
		db.execSQL("DROP TABLE IF EXISTS `all_blog_categories`");
		db.execSQL("DROP TABLE IF EXISTS `async_dashboard`");
		db.execSQL("DROP TABLE IF EXISTS `post_details`");
		db.execSQL("DROP TABLE IF EXISTS `posts`");
		db.execSQL("DROP TABLE IF EXISTS `main_taxonomy`");
		db.execSQL("DROP TABLE IF EXISTS `custom_post_details`");
		db.execSQL("DROP TABLE IF EXISTS `primary_menu`");
		db.execSQL("DROP TABLE IF EXISTS `secondary_menu`");
		// The callback list may be null, and then nobody is notified. The raw list is read as
		// RoomDatabase.Callback elements, so an element of another type would throw
		// ClassCastException when the loop reaches it.
		final List callbacks = AppDatabase_Impl.getCallbacks(this.appDatabase);
		if (callbacks != null) {
			for (final RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
				callback.onDestructiveMigration(db);
			}
		}
	}

	/**
	 * The open helper calls this after createAllTables on a new file, so each callback's onCreate
	 * already finds every table present.
	 */
	@Override
	public final void onCreate(final SupportSQLiteDatabase db) {
		// A null list means no callback runs; otherwise callbacks run in list order.
		final List callbacks = AppDatabase_Impl.getCallbackList(this.appDatabase);
		if (callbacks != null) {
			for (final RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
				callback.onCreate(db);
			}
		}
	}

	/**
	 * Runs on every open, after any create, migrate or rebuild step has finished.
	 */
	@Override
	public final void onOpen(final SupportSQLiteDatabase db) {
		// The instance is given the open connection before the invalidation tracker is set up on
		// it and before any callback runs, so both later steps act on a database the instance
		// already holds.
		AppDatabase_Impl.setDatabase(this.appDatabase, db);
		this.appDatabase.internalInitInvalidationTracker(db);
		// Callbacks are notified last, in list order, and are skipped entirely when the list is
		// null.
		final List callbacks = AppDatabase_Impl.getCallbacksSnapshot(this.appDatabase);
		if (callbacks != null) {
			for (final RoomDatabase.Callback callback : (List<RoomDatabase.Callback>) callbacks) {
				callback.onOpen(db);
			}
		}
	}

	/**
	 * Nothing runs after migrations. createAllTables defines no FTS tables, so no sync triggers
	 * need restoring after the drop done in onPreMigrate.
	 */
	@Override
	public final void onPostMigrate(final SupportSQLiteDatabase db) {
	}

	/**
	 * Runs before any migration step and removes any FTS content-sync triggers present in the
	 * file, so migrations run without them in place.
	 */
	@Override
	public final void onPreMigrate(final SupportSQLiteDatabase db) {
		DBUtil.dropFtsSyncTriggers(db);
	}

	/**
	 * This function will validate the database schema.
	 *
	 * @param db is the SupportSQLiteDatabase
	 * @return {@link RoomOpenHelper.ValidationResult}
	 */
	@Override
	public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
		// Each table is checked the same way. A map of expected Column entries is built: the
		// boolean is the NOT NULL flag, and the next number is the column's position in the
		// primary key (1 for the single key column, 0 for the rest). Empty foreign-key and index
		// sets are added, and the result is compared with TableInfo.read of the live table. The
		// HashMap argument equals the column count, 6 here for six puts; it only sizes the map.
		final HashMap<String, Column> _columnsPages = new HashMap<>(6);
		_columnsPages.put("page_id", new Column("page_id", "TEXT", true, 1, null, 1));
		_columnsPages.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsPages.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsPages.put("parent_id", new Column("parent_id", "INTEGER", true, 0, null, 1));
		_columnsPages.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsPages.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		// An empty foreign-key set means a live pages table that declares any foreign key fails
		// the comparison.
		final HashSet<ForeignKey> _foreignKeysPages = new HashSet<>(0);
		final HashSet<Index> _indicesPages = new HashSet<>(0);
		final TableInfo _infoPages = new TableInfo("pages", _columnsPages, _foreignKeysPages, _indicesPages);
		// TableInfo.read takes the definition from the open file. A missing table gives an empty
		// column map, so it fails the comparison and is reported just like a changed one.
		final TableInfo _existingPages = TableInfo.read(db, "pages");
		// The first mismatch returns at once, so later tables are not checked. For example, if
		// pages held parent_id as TEXT, the Column for parent_id would differ in type, equals
		// would be false, and the result would show INTEGER under Expected and TEXT under Found.
		if (!_infoPages.equals(_existingPages)) {
			// The name in parentheses is the entity class the table maps to. The open helper puts
			// this message into the error it raises when validation fails.
			return new RoomOpenHelper.ValidationResult(false, "pages(app.fennetro.android.entity.PagesEntity).\n"
					+ " Expected:\n" + _infoPages
					+ "\n"
					+ " Found:\n" + _existingPages);
		}
		// The eight entries match the eight columns of the page_details CREATE statement.
		final HashMap<String, Column> _columnsPageDetails = new HashMap<>(8);
		_columnsPageDetails.put("page_id", new Column("page_id", "TEXT", true, 1, null, 1));
		_columnsPageDetails.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsPageDetails.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsPageDetails.put("parent_id", new Column("parent_id", "INTEGER", true, 0, null, 1));
		_columnsPageDetails.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsPageDetails.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsPageDetails.put("content", new Column("content", "TEXT", true, 0, null, 1));
		_columnsPageDetails.put("link", new Column("link", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysPageDetails = new HashSet<>(0);
		final HashSet<Index> _indicesPageDetails = new HashSet<>(0);
		final TableInfo _infoPageDetails = new TableInfo("page_details", _columnsPageDetails, _foreignKeysPageDetails, _indicesPageDetails);
		final TableInfo _existingPageDetails = TableInfo.read(db, "page_details");
		if (!_infoPageDetails.equals(_existingPageDetails)) {
			return new RoomOpenHelper.ValidationResult(false, "page_details(app.fennetro.android.entity.PageDetailsEntity).\n"
					+ " Expected:\n" + _infoPageDetails
					+ "\n"
					+ " Found:\n" + _existingPageDetails);
		}
		// categories keys on an INTEGER term_id with a TEXT parent, the reverse of blog_categories
		// below, where term_id is TEXT and parent is INTEGER; each must match its own CREATE
		// statement.
		final HashMap<String, Column> _columnsCategories = new HashMap<>(4);
		_columnsCategories.put("term_id", new Column("term_id", "INTEGER", true, 1, null, 1));
		_columnsCategories.put("name", new Column("name", "TEXT", true, 0, null, 1));
		_columnsCategories.put("parent", new Column("parent", "TEXT", true, 0, null, 1));
		_columnsCategories.put("children", new Column("children", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysCategories = new HashSet<>(0);
		final HashSet<Index> _indicesCategories = new HashSet<>(0);
		final TableInfo _infoCategories = new TableInfo("categories", _columnsCategories, _foreignKeysCategories, _indicesCategories);
		final TableInfo _existingCategories = TableInfo.read(db, "categories");
		if (!_infoCategories.equals(_existingCategories)) {
			return new RoomOpenHelper.ValidationResult(false, "categories(app.fennetro.android.entity.CategoryEntity).\n"
					+ " Expected:\n" + _infoCategories
					+ "\n"
					+ " Found:\n" + _existingCategories);
		}
		// blog_categories expects six NOT NULL columns keyed by a TEXT term_id.
		final HashMap<String, Column> _columnsBlogCategories = new HashMap<>(6);
		_columnsBlogCategories.put("term_id", new Column("term_id", "TEXT", true, 1, null, 1));
		_columnsBlogCategories.put("name", new Column("name", "TEXT", true, 0, null, 1));
		_columnsBlogCategories.put("parent", new Column("parent", "INTEGER", true, 0, null, 1));
		_columnsBlogCategories.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsBlogCategories.put("taxonomy", new Column("taxonomy", "TEXT", true, 0, null, 1));
		_columnsBlogCategories.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysBlogCategories = new HashSet<>(0);
		final HashSet<Index> _indicesBlogCategories = new HashSet<>(0);
		final TableInfo _infoBlogCategories = new TableInfo("blog_categories", _columnsBlogCategories, _foreignKeysBlogCategories, _indicesBlogCategories);
		final TableInfo _existingBlogCategories = TableInfo.read(db, "blog_categories");
		if (!_infoBlogCategories.equals(_existingBlogCategories)) {
			return new RoomOpenHelper.ValidationResult(false, "blog_categories(app.fennetro.android.entity.BlogCategoryEntity).\n"
					+ " Expected:\n" + _infoBlogCategories
					+ "\n"
					+ " Found:\n" + _existingBlogCategories);
		}
		// All 19 custom_post columns are listed. is_bookmarked is expected NOT NULL here, so a
		// live custom_post that allows NULL there fails, while posts below expects that column to
		// be nullable.
		final HashMap<String, Column> _columnsCustomPost = new HashMap<>(19);
		_columnsCustomPost.put("post_id", new Column("post_id", "TEXT", true, 1, null, 1));
		_columnsCustomPost.put("author", new Column("author", "INTEGER", false, 0, null, 1));
		_columnsCustomPost.put("content", new Column("content", "TEXT", false, 0, null, 1));
		_columnsCustomPost.put("date", new Column("date", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("excerpt", new Column("excerpt", "TEXT", false, 0, null, 1));
		_columnsCustomPost.put("featured_image", new Column("featured_image", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("format", new Column("format", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("modified", new Column("modified", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("sticky", new Column("sticky", "INTEGER", true, 0, null, 1));
		_columnsCustomPost.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("embedded", new Column("embedded", "TEXT", false, 0, null, 1));
		_columnsCustomPost.put("taxonomyMap", new Column("taxonomyMap", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("rest_base", new Column("rest_base", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("post_type", new Column("post_type", "TEXT", true, 0, null, 1));
		_columnsCustomPost.put("is_bookmarked", new Column("is_bookmarked", "INTEGER", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysCustomPost = new HashSet<>(0);
		final HashSet<Index> _indicesCustomPost = new HashSet<>(0);
		final TableInfo _infoCustomPost = new TableInfo("custom_post", _columnsCustomPost, _foreignKeysCustomPost, _indicesCustomPost);
		final TableInfo _existingCustomPost = TableInfo.read(db, "custom_post");
		if (!_infoCustomPost.equals(_existingCustomPost)) {
			return new RoomOpenHelper.ValidationResult(false, "custom_post(app.fennetro.android.entity.CustomPostEntity).\n"
					+ " Expected:\n" + _infoCustomPost
					+ "\n"
					+ " Found:\n" + _existingCustomPost);
		}
		// all_blog_categories expects the six blog_categories columns plus a NOT NULL children.
		// Because the two tables are compared separately, drift in either one is reported under
		// its own name.
		final HashMap<String, Column> _columnsAllBlogCategories = new HashMap<>(7);
		_columnsAllBlogCategories.put("term_id", new Column("term_id", "TEXT", true, 1, null, 1));
		_columnsAllBlogCategories.put("name", new Column("name", "TEXT", true, 0, null, 1));
		_columnsAllBlogCategories.put("parent", new Column("parent", "INTEGER", true, 0, null, 1));
		_columnsAllBlogCategories.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsAllBlogCategories.put("taxonomy", new Column("taxonomy", "TEXT", true, 0, null, 1));
		_columnsAllBlogCategories.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsAllBlogCategories.put("children", new Column("children", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysAllBlogCategories = new HashSet<>(0);
		final HashSet<Index> _indicesAllBlogCategories = new HashSet<>(0);
		final TableInfo _infoAllBlogCategories = new TableInfo("all_blog_categories", _columnsAllBlogCategories, _foreignKeysAllBlogCategories, _indicesAllBlogCategories);
		final TableInfo _existingAllBlogCategories = TableInfo.read(db, "all_blog_categories");
		if (!_infoAllBlogCategories.equals(_existingAllBlogCategories)) {
			return new RoomOpenHelper.ValidationResult(false, "all_blog_categories(app.fennetro.android.entity.AllBlogCategoryEntity).\n"
					+ " Expected:\n" + _infoAllBlogCategories
					+ "\n"
					+ " Found:\n" + _existingAllBlogCategories);
		}
		// async_dashboard is keyed by its TEXT item_type, and value is the only column expected to
		// be nullable.
		final HashMap<String, Column> _columnsAsyncDashboard = new HashMap<>(6);
		_columnsAsyncDashboard.put("item_type", new Column("item_type", "TEXT", true, 1, null, 1));
		_columnsAsyncDashboard.put("enable", new Column("enable", "INTEGER", true, 0, null, 1));
		_columnsAsyncDashboard.put("label", new Column("label", "TEXT", true, 0, null, 1));
		_columnsAsyncDashboard.put("position", new Column("position", "TEXT", true, 0, null, 1));
		_columnsAsyncDashboard.put("style", new Column("style", "TEXT", true, 0, null, 1));
		_columnsAsyncDashboard.put("value", new Column("value", "TEXT", false, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysAsyncDashboard = new HashSet<>(0);
		final HashSet<Index> _indicesAsyncDashboard = new HashSet<>(0);
		final TableInfo _infoAsyncDashboard = new TableInfo("async_dashboard", _columnsAsyncDashboard, _foreignKeysAsyncDashboard, _indicesAsyncDashboard);
		final TableInfo _existingAsyncDashboard = TableInfo.read(db, "async_dashboard");
		if (!_infoAsyncDashboard.equals(_existingAsyncDashboard)) {
			return new RoomOpenHelper.ValidationResult(false, "async_dashboard(app.fennetro.android.entity.AsyncDashboardEntity).\n"
					+ " Expected:\n" + _infoAsyncDashboard
					+ "\n"
					+ " Found:\n" + _existingAsyncDashboard);
		}
		// post_details has exactly the fifteen shared post columns. Unlike posts, author is
		// expected NOT NULL, so a live table with a nullable author fails here.
		final HashMap<String, Column> _columnsPostDetails = new HashMap<>(15);
		_columnsPostDetails.put("post_id", new Column("post_id", "TEXT", true, 1, null, 1));
		_columnsPostDetails.put("author", new Column("author", "INTEGER", true, 0, null, 1));
		_columnsPostDetails.put("content", new Column("content", "TEXT", false, 0, null, 1));
		_columnsPostDetails.put("date", new Column("date", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("excerpt", new Column("excerpt", "TEXT", false, 0, null, 1));
		_columnsPostDetails.put("featured_image", new Column("featured_image", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("format", new Column("format", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("modified", new Column("modified", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("sticky", new Column("sticky", "INTEGER", true, 0, null, 1));
		_columnsPostDetails.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsPostDetails.put("embedded", new Column("embedded", "TEXT", false, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysPostDetails = new HashSet<>(0);
		final HashSet<Index> _indicesPostDetails = new HashSet<>(0);
		final TableInfo _infoPostDetails = new TableInfo("post_details", _columnsPostDetails, _foreignKeysPostDetails, _indicesPostDetails);
		final TableInfo _existingPostDetails = TableInfo.read(db, "post_details");
		if (!_infoPostDetails.equals(_existingPostDetails)) {
			return new RoomOpenHelper.ValidationResult(false, "post_details(app.fennetro.android.entity.PostDetailsEntity).\n"
					+ " Expected:\n" + _infoPostDetails
					+ "\n"
					+ " Found:\n" + _existingPostDetails);
		}
		// posts expects 17 columns: the shared fifteen plus a NOT NULL taxonomyMap and a nullable
		// is_bookmarked.
		final HashMap<String, Column> _columnsPosts = new HashMap<>(17);
		_columnsPosts.put("post_id", new Column("post_id", "TEXT", true, 1, null, 1));
		_columnsPosts.put("author", new Column("author", "INTEGER", false, 0, null, 1));
		_columnsPosts.put("content", new Column("content", "TEXT", false, 0, null, 1));
		_columnsPosts.put("date", new Column("date", "TEXT", true, 0, null, 1));
		_columnsPosts.put("excerpt", new Column("excerpt", "TEXT", false, 0, null, 1));
		_columnsPosts.put("featured_image", new Column("featured_image", "TEXT", true, 0, null, 1));
		_columnsPosts.put("format", new Column("format", "TEXT", true, 0, null, 1));
		_columnsPosts.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsPosts.put("modified", new Column("modified", "TEXT", true, 0, null, 1));
		_columnsPosts.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsPosts.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsPosts.put("sticky", new Column("sticky", "INTEGER", true, 0, null, 1));
		_columnsPosts.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsPosts.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsPosts.put("embedded", new Column("embedded", "TEXT", false, 0, null, 1));
		_columnsPosts.put("taxonomyMap", new Column("taxonomyMap", "TEXT", true, 0, null, 1));
		_columnsPosts.put("is_bookmarked", new Column("is_bookmarked", "INTEGER", false, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysPosts = new HashSet<>(0);
		final HashSet<Index> _indicesPosts = new HashSet<>(0);
		final TableInfo _infoPosts = new TableInfo("posts", _columnsPosts, _foreignKeysPosts, _indicesPosts);
		final TableInfo _existingPosts = TableInfo.read(db, "posts");
		if (!_infoPosts.equals(_existingPosts)) {
			return new RoomOpenHelper.ValidationResult(false, "posts(app.fennetro.android.entity.PostListEntity).\n"
					+ " Expected:\n" + _infoPosts
					+ "\n"
					+ " Found:\n" + _existingPosts);
		}
		// main_taxonomy is the only table keyed by a column named id; all six of its columns are
		// NOT NULL TEXT.
		final HashMap<String, Column> _columnsMainTaxonomy = new HashMap<>(6);
		_columnsMainTaxonomy.put("id", new Column("id", "TEXT", true, 1, null, 1));
		_columnsMainTaxonomy.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsMainTaxonomy.put("name", new Column("name", "TEXT", true, 0, null, 1));
		_columnsMainTaxonomy.put("taxonomy", new Column("taxonomy", "TEXT", true, 0, null, 1));
		_columnsMainTaxonomy.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsMainTaxonomy.put("rest_base", new Column("rest_base", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysMainTaxonomy = new HashSet<>(0);
		final HashSet<Index> _indicesMainTaxonomy = new HashSet<>(0);
		final TableInfo _infoMainTaxonomy = new TableInfo("main_taxonomy", _columnsMainTaxonomy, _foreignKeysMainTaxonomy, _indicesMainTaxonomy);
		final TableInfo _existingMainTaxonomy = TableInfo.read(db, "main_taxonomy");
		if (!_infoMainTaxonomy.equals(_existingMainTaxonomy)) {
			return new RoomOpenHelper.ValidationResult(false, "main_taxonomy(app.fennetro.android.entity.MainTaxonomyEntity).\n"
					+ " Expected:\n" + _infoMainTaxonomy
					+ "\n"
					+ " Found:\n" + _existingMainTaxonomy);
		}
		// custom_post_details expects the fifteen post_details columns plus a NOT NULL post_type,
		// giving 16, with author again NOT NULL.
		final HashMap<String, Column> _columnsCustomPostDetails = new HashMap<>(16);
		_columnsCustomPostDetails.put("post_id", new Column("post_id", "TEXT", true, 1, null, 1));
		_columnsCustomPostDetails.put("author", new Column("author", "INTEGER", true, 0, null, 1));
		_columnsCustomPostDetails.put("content", new Column("content", "TEXT", false, 0, null, 1));
		_columnsCustomPostDetails.put("date", new Column("date", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("excerpt", new Column("excerpt", "TEXT", false, 0, null, 1));
		_columnsCustomPostDetails.put("featured_image", new Column("featured_image", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("format", new Column("format", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("link", new Column("link", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("modified", new Column("modified", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("slug", new Column("slug", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("status", new Column("status", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("sticky", new Column("sticky", "INTEGER", true, 0, null, 1));
		_columnsCustomPostDetails.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsCustomPostDetails.put("embedded", new Column("embedded", "TEXT", false, 0, null, 1));
		_columnsCustomPostDetails.put("post_type", new Column("post_type", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysCustomPostDetails = new HashSet<>(0);
		final HashSet<Index> _indicesCustomPostDetails = new HashSet<>(0);
		final TableInfo _infoCustomPostDetails = new TableInfo("custom_post_details", _columnsCustomPostDetails, _foreignKeysCustomPostDetails, _indicesCustomPostDetails);
		final TableInfo _existingCustomPostDetails = TableInfo.read(db, "custom_post_details");
		if (!_infoCustomPostDetails.equals(_existingCustomPostDetails)) {
			return new RoomOpenHelper.ValidationResult(false, "custom_post_details(app.fennetro.android.entity.CustomPostDetailsEntity).\n"
					+ " Expected:\n" + _infoCustomPostDetails
					+ "\n"
					+ " Found:\n" + _existingCustomPostDetails);
		}
		// primary_menu expects eight NOT NULL TEXT columns keyed by menu_id.
		final HashMap<String, Column> _columnsPrimaryMenu = new HashMap<>(8);
		_columnsPrimaryMenu.put("menu_id", new Column("menu_id", "TEXT", true, 1, null, 1));
		_columnsPrimaryMenu.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("object", new Column("object", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("object_id", new Column("object_id", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("post_type", new Column("post_type", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("url", new Column("url", "TEXT", true, 0, null, 1));
		_columnsPrimaryMenu.put("children", new Column("children", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysPrimaryMenu = new HashSet<>(0);
		final HashSet<Index> _indicesPrimaryMenu = new HashSet<>(0);
		final TableInfo _infoPrimaryMenu = new TableInfo("primary_menu", _columnsPrimaryMenu, _foreignKeysPrimaryMenu, _indicesPrimaryMenu);
		final TableInfo _existingPrimaryMenu = TableInfo.read(db, "primary_menu");
		if (!_infoPrimaryMenu.equals(_existingPrimaryMenu)) {
			return new RoomOpenHelper.ValidationResult(false, "primary_menu(app.fennetro.android.entity.PrimaryMenuEntity).\n"
					+ " Expected:\n" + _infoPrimaryMenu
					+ "\n"
					+ " Found:\n" + _existingPrimaryMenu);
		}
		// This check is reached only when the twelve tables above all matched. It expects the same
		// eight columns as primary_menu, read from secondary_menu itself.
		final HashMap<String, Column> _columnsSecondaryMenu = new HashMap<>(8);
		_columnsSecondaryMenu.put("menu_id", new Column("menu_id", "TEXT", true, 1, null, 1));
		_columnsSecondaryMenu.put("title", new Column("title", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("type", new Column("type", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("object", new Column("object", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("object_id", new Column("object_id", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("post_type", new Column("post_type", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("url", new Column("url", "TEXT", true, 0, null, 1));
		_columnsSecondaryMenu.put("children", new Column("children", "TEXT", true, 0, null, 1));
		final HashSet<ForeignKey> _foreignKeysSecondaryMenu = new HashSet<>(0);
		final HashSet<Index> _indicesSecondaryMenu = new HashSet<>(0);
		final TableInfo _infoSecondaryMenu = new TableInfo("secondary_menu", _columnsSecondaryMenu, _foreignKeysSecondaryMenu, _indicesSecondaryMenu);
		final TableInfo _existingSecondaryMenu = TableInfo.read(db, "secondary_menu");
		if (!_infoSecondaryMenu.equals(_existingSecondaryMenu)) {
			return new RoomOpenHelper.ValidationResult(false, "secondary_menu(app.fennetro.android.entity.SecondaryMenuEntity).\n"
					+ " Expected:\n" + _infoSecondaryMenu
					+ "\n"
					+ " Found:\n" + _existingSecondaryMenu);
		}
		// Reached only when all thirteen comparisons passed. Tables in the file that are not
		// listed above are never examined, so extra tables do not fail validation.
		return new RoomOpenHelper.ValidationResult(true, null);
	}
}
