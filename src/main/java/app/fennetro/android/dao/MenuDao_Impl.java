/*
 * Reads and writes the primary_menu and secondary_menu tables, which share one column layout.
 * Writes go through upsertion adapters, each pairing an INSERT with an UPDATE matched on menu_id.
 * The children list is stored as JSON text through one shared CommonTypeConverter and parsed back
 * when rows are read. Every method records a Sentry child span when a span is active. Writes run
 * inside a database transaction, and reads map columns by name into entity objects.
 */
package app.fennetro.android.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fennetro.android.entity.PrimaryMenuEntity;
import app.fennetro.android.entity.SecondaryMenuEntity;
import app.fennetro.android.network.models.customMenu.CustomMenuItem;
import app.fennetro.helpers.CommonTypeConverter;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MenuDao_Impl implements MenuDao {
    // Every statement, cursor and transaction in this class runs against this database.
    private final RoomDatabase __db;

    // EntityUpsertionAdapter first tries the INSERT. If that fails on a unique constraint, it runs
    // the UPDATE instead, so an existing menu_id is overwritten rather than rejected.
    private final EntityUpsertionAdapter<PrimaryMenuEntity> __upsertionAdapterOfPrimaryMenuEntity;

    // This one converter instance is shared by all four bind methods and both read methods, for
    // the children column only.
    private final CommonTypeConverter __commonTypeConverter = new CommonTypeConverter();

    private final EntityUpsertionAdapter<SecondaryMenuEntity> __upsertionAdapterOfSecondaryMenuEntity;

    // Both adapters are built eagerly here, but each compiles its SQL only when first used. The
    // bind methods must fill placeholders in exactly the column order written in their createQuery
    // strings.
    public MenuDao_Impl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__upsertionAdapterOfPrimaryMenuEntity = new EntityUpsertionAdapter<PrimaryMenuEntity>(new EntityInsertionAdapter<PrimaryMenuEntity>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PrimaryMenuEntity entity) {
                // Parameters 1 to 7 follow the INSERT column order. Each nullable String is bound
                // as SQL NULL rather than passed to bindString.
                if (entity.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMenuId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getObject());
                }
                if (entity.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getObjectId());
                }
                if (entity.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPostType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrl());
                }
                // Children has no null branch, so toJson must return a non-null String. Whatever
                // it produces for a null or empty list is what gets stored.
                final String _tmp = __commonTypeConverter.toJson(entity.getChildren());
                statement.bindString(8, _tmp);
            }

            @Override
            public @NonNull String createQuery() {
                // This INSERT has no conflict clause. A clash on a unique column raises the
                // constraint error that makes the upsertion adapter fall back to the UPDATE.
                return "INSERT INTO `primary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<PrimaryMenuEntity>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final PrimaryMenuEntity entity) {
                // The UPDATE binds the same first eight values in the same order as the INSERT, so
                // both statements store identical column contents.
                if (entity.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMenuId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getObject());
                }
                if (entity.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getObjectId());
                }
                if (entity.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPostType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrl());
                }
                final String _tmp = __commonTypeConverter.toJson(entity.getChildren());
                statement.bindString(8, _tmp);
                // Parameter 9 feeds the WHERE clause with menu_id again. A null menu_id binds
                // NULL, and "menu_id = NULL" matches no row, so the update changes nothing.
                if (entity.getMenuId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMenuId());
                }
            }

            @Override
            public @NonNull String createQuery() {
                return "UPDATE `primary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }
        });
        // Same insert-then-update layout as the primary adapter, differing only in the table name
        // and the entity type it binds.
        this.__upsertionAdapterOfSecondaryMenuEntity = new EntityUpsertionAdapter<SecondaryMenuEntity>(new EntityInsertionAdapter<SecondaryMenuEntity>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final SecondaryMenuEntity entity) {
                // Same null-to-NULL binding for parameters 1 to 7 as in the primary insert.
                if (entity.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMenuId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getObject());
                }
                if (entity.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getObjectId());
                }
                if (entity.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPostType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrl());
                }
                // As in the primary adapter, toJson must return a non-null String for bindString.
                final String _tmp = __commonTypeConverter.toJson(entity.getChildren());
                statement.bindString(8, _tmp);
            }

            @Override
            public @NonNull String createQuery() {
                return "INSERT INTO `secondary_menu` (`menu_id`,`title`,`type`,`object`,`object_id`,`post_type`,`url`,`children`) VALUES (?,?,?,?,?,?,?,?)";
            }
        }, new EntityDeletionOrUpdateAdapter<SecondaryMenuEntity>(__db) {
            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement,
                    @NonNull final SecondaryMenuEntity entity) {
                // Parameters 1 to 8 match the secondary INSERT, in the same column order.
                if (entity.getMenuId() == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, entity.getMenuId());
                }
                if (entity.getTitle() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getTitle());
                }
                if (entity.getType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getType());
                }
                if (entity.getObject() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getObject());
                }
                if (entity.getObjectId() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getObjectId());
                }
                if (entity.getPostType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, entity.getPostType());
                }
                if (entity.getUrl() == null) {
                    statement.bindNull(7);
                } else {
                    statement.bindString(7, entity.getUrl());
                }
                final String _tmp = __commonTypeConverter.toJson(entity.getChildren());
                statement.bindString(8, _tmp);
                // The WHERE key repeats menu_id; with a null key no row matches.
                if (entity.getMenuId() == null) {
                    statement.bindNull(9);
                } else {
                    statement.bindString(9, entity.getMenuId());
                }
            }

            @Override
            public @NonNull String createQuery() {
                return "UPDATE `secondary_menu` SET `menu_id` = ?,`title` = ?,`type` = ?,`object` = ?,`object_id` = ?,`post_type` = ?,`url` = ?,`children` = ? WHERE `menu_id` = ?";
            }
        });
    }

    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        // The converter is created directly in this class rather than supplied through the
        // database builder, so no converter classes are declared.
        return Collections.emptyList();
    }

    @Override
    public List<PrimaryMenuEntity> getPrimaryMenu() {
        // Sentry.getSpan returns the span active in the current scope, or null. With no active
        // span, _sentry_child stays null and every later span call is skipped.
        final ISpan _sentry_span = Sentry.getSpan();
        final ISpan _sentry_child = _sentry_span != null ? _sentry_span.startChild("db.sql.room", "app.fennetro.android.dao.MenuDao") : null;
        final String _sql = "SELECT * FROM primary_menu";
        // A pooled query with zero bind arguments; it is handed back to the pool in the finally
        // block.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // Fails fast if this blocking call is made inside a suspending (coroutine) transaction.
        __db.assertNotSuspendingTransaction();
        // Passing false asks for the cursor to be used directly, not copied, and null means the
        // query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once by name, not by assumed order. A missing column
            // throws IllegalArgumentException before any row is read.
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
            // Capacity is preset to the row count, so an empty table yields an empty list, never
            // null.
            final List<PrimaryMenuEntity> _result = new ArrayList<PrimaryMenuEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PrimaryMenuEntity _item;
                final String _tmpMenuId;
                // Each column is checked for NULL before getString, so NULL values reach the
                // entity as Java null.
                if (_cursor.isNull(_cursorIndexOfMenuId)) {
                    _tmpMenuId = null;
                } else {
                    _tmpMenuId = _cursor.getString(_cursorIndexOfMenuId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpObject;
                if (_cursor.isNull(_cursorIndexOfObject)) {
                    _tmpObject = null;
                } else {
                    _tmpObject = _cursor.getString(_cursorIndexOfObject);
                }
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpPostType;
                if (_cursor.isNull(_cursorIndexOfPostType)) {
                    _tmpPostType = null;
                } else {
                    _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final List<CustomMenuItem> _tmpChildren;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfChildren)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChildren);
                }
                // fromJson also receives null when the stored children value is NULL, so its
                // result decides what the entity gets in that case.
                _tmpChildren = __commonTypeConverter.fromJson(_tmp);
                // Arguments follow the entity constructor's order: menu_id, title, type, object,
                // object_id, post_type, url, children.
                _item = new PrimaryMenuEntity(_tmpMenuId,_tmpTitle,_tmpType,_tmpObject,_tmpObjectId,_tmpPostType,_tmpUrl,_tmpChildren);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Runs even when mapping throws. The cursor is closed, the span finished and the
            // statement released, in that order.
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
        }
    }

    // Reads secondary_menu with the same column mapping as getPrimaryMenu, building each row with
    // the PrimaryMenuEntity constructor to fit the declared return type.
    @Override
    public List<PrimaryMenuEntity> getSecondaryMenu() {
        final ISpan _sentry_span = Sentry.getSpan();
        final ISpan _sentry_child = _sentry_span != null ? _sentry_span.startChild("db.sql.room", "app.fennetro.android.dao.MenuDao") : null;
        final String _sql = "SELECT * FROM secondary_menu";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
            final int _cursorIndexOfObject = CursorUtil.getColumnIndexOrThrow(_cursor, "object");
            final int _cursorIndexOfObjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "object_id");
            final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
            final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
            final int _cursorIndexOfChildren = CursorUtil.getColumnIndexOrThrow(_cursor, "children");
            // An empty secondary_menu table gives an empty list.
            final List<PrimaryMenuEntity> _result = new ArrayList<PrimaryMenuEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PrimaryMenuEntity _item;
                final String _tmpMenuId;
                if (_cursor.isNull(_cursorIndexOfMenuId)) {
                    _tmpMenuId = null;
                } else {
                    _tmpMenuId = _cursor.getString(_cursorIndexOfMenuId);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpType;
                if (_cursor.isNull(_cursorIndexOfType)) {
                    _tmpType = null;
                } else {
                    _tmpType = _cursor.getString(_cursorIndexOfType);
                }
                final String _tmpObject;
                if (_cursor.isNull(_cursorIndexOfObject)) {
                    _tmpObject = null;
                } else {
                    _tmpObject = _cursor.getString(_cursorIndexOfObject);
                }
                final String _tmpObjectId;
                if (_cursor.isNull(_cursorIndexOfObjectId)) {
                    _tmpObjectId = null;
                } else {
                    _tmpObjectId = _cursor.getString(_cursorIndexOfObjectId);
                }
                final String _tmpPostType;
                if (_cursor.isNull(_cursorIndexOfPostType)) {
                    _tmpPostType = null;
                } else {
                    _tmpPostType = _cursor.getString(_cursorIndexOfPostType);
                }
                final String _tmpUrl;
                if (_cursor.isNull(_cursorIndexOfUrl)) {
                    _tmpUrl = null;
                } else {
                    _tmpUrl = _cursor.getString(_cursorIndexOfUrl);
                }
                final List<CustomMenuItem> _tmpChildren;
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfChildren)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfChildren);
                }
                // A NULL children value is passed on to fromJson as null.
                _tmpChildren = __commonTypeConverter.fromJson(_tmp);
                _item = new PrimaryMenuEntity(_tmpMenuId,_tmpTitle,_tmpType,_tmpObject,_tmpObjectId,_tmpPostType,_tmpUrl,_tmpChildren);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Cleanup runs whether or not the loop throws, in the same order as getPrimaryMenu.
            _cursor.close();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
            _statement.release();
        }
    }

    // The whole list is upserted in one transaction. If any row throws, the transaction is not
    // marked successful, endTransaction rolls back every earlier row in the call, and the table is
    // left as it was.
    @Override
    public void insertPrimaryMenuList(final List<PrimaryMenuEntity> menuItems) {
        final ISpan _sentry_span = Sentry.getSpan();
        final ISpan _sentry_child = _sentry_span != null ? _sentry_span.startChild("db.sql.room", "app.fennetro.android.dao.MenuDao") : null;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The upsert goes row by row in list order. If two items share a menu_id, the later
            // one overwrites the earlier through the UPDATE path.
            __upsertionAdapterOfPrimaryMenuEntity.upsert(menuItems);
            __db.setTransactionSuccessful();
            if (_sentry_child != null) {
                // Status OK is set only after the upsert succeeds. On an exception the span is
                // still finished below, but without a status.
                _sentry_child.setStatus(SpanStatus.OK);
            }
        } finally {
            // endTransaction commits only when setTransactionSuccessful was reached; otherwise it
            // rolls back.
            __db.endTransaction();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
        }
    }

    // Same single-transaction upsert as insertPrimaryMenuList, writing to secondary_menu through
    // the secondary adapter.
    @Override
    public void insertSecondaryMenuList(final List<SecondaryMenuEntity> menuItems) {
        final ISpan _sentry_span = Sentry.getSpan();
        final ISpan _sentry_child = _sentry_span != null ? _sentry_span.startChild("db.sql.room", "app.fennetro.android.dao.MenuDao") : null;
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // A failing row rolls back every secondary_menu row written in this call.
            __upsertionAdapterOfSecondaryMenuEntity.upsert(menuItems);
            __db.setTransactionSuccessful();
            if (_sentry_child != null) {
                _sentry_child.setStatus(SpanStatus.OK);
            }
        } finally {
            // The transaction ends and the span finishes even on failure, so nothing is left open.
            __db.endTransaction();
            if (_sentry_child != null) {
                _sentry_child.finish();
            }
        }
    }
}
