/*
 * Persists post records into two SQLite tables through Room and reads them back, along with a
 * third table, by numeric post id. Writes go through two upsert adapters built in the constructor,
 * each pairing an INSERT with an UPDATE keyed on post_id and sharing one CommonTypeConverter that
 * turns the Content, Excerpt and Embedded objects into strings. Both write methods wrap their
 * whole list in one transaction. All three read methods bind the id, map every cursor row column
 * by column into a new entity, and free the cursor and the pooled query in a finally block. Every
 * public query also opens a Sentry child span when a parent span is active.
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

import app.fennetro.android.entity.CustomPostDetailsEntity;
import app.fennetro.android.entity.CustomPostEntity;
import app.fennetro.android.entity.PostDetailsEntity;
import app.fennetro.android.network.models.commonModel.Content;
import app.fennetro.android.network.models.commonModel.Excerpt;
import app.fennetro.android.network.models.postDetailResponse.Embedded;

import app.fennetro.helpers.CommonTypeConverter;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Unchecked warnings are suppressed because getCustomPostDetailsMain builds its taxonomy value as
 * a raw HashMap.
 */
@SuppressWarnings("unchecked")
public final class PostDetailsDao_Impl implements PostDetailsDao {
  /**
   * Database handle shared by all adapters and queries; it supplies the transactions and the
   * blocking query calls.
   */
  private final RoomDatabase __db;

  /**
   * Upsert path for post_details: the insert adapter is tried first, and the update adapter is
   * used for a row whose insert hits a uniqueness conflict.
   */
  private final EntityUpsertionAdapter<PostDetailsEntity> __upsertionAdapterOfPostDetailsEntity;

  /**
   * A single converter instance serves the bind methods and the row-mapping code alike, so a value
   * written through it is read back through its matching inverse method.
   */
  private final CommonTypeConverter __commonTypeConverter = new CommonTypeConverter();

  /**
   * Same insert-then-update pairing as the post_details adapter, but for custom_post_details,
   * which adds a post_type column.
   */
  private final EntityUpsertionAdapter<CustomPostDetailsEntity> __upsertionAdapterOfCustomPostDetailsEntity;

  /**
   * Builds both upsert adapters up front so each write call only reuses them; the adapters compile
   * their SQL from createQuery and fill it in through bind.
   */
  public PostDetailsDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insert half of the post_details upsert; its placeholder order must match the column list in
    // createQuery exactly, since bind addresses parameters by position.
    this.__upsertionAdapterOfPostDetailsEntity = new EntityUpsertionAdapter<PostDetailsEntity>(new EntityInsertionAdapter<PostDetailsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Fifteen columns map to fifteen placeholders, indexed 1 to 15 in bind below; adding a
        // column means extending this list, the VALUES list, bind, and the matching update
        // statement together.
        return "INSERT INTO `post_details` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the insert statement one parameter per column, in column order; nullable strings get
      // an explicit SQL NULL rather than a bound value.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PostDetailsEntity entity) {
        // SQLite parameters cannot take a Java null through bindString, so each nullable text
        // column branches to bindNull.
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        // Author is always bound as an integer, with no null branch.
        statement.bindLong(2, entity.getAuthor());
        final Content _tmp = entity.getContent();
        // Content is stored as the converter's string form; reading it back relies on
        // stringToContent understanding the same format.
        final String _tmp_1 = __commonTypeConverter.contentToString(_tmp);
        statement.bindString(3, _tmp_1);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        final Excerpt _tmp_2 = entity.getExcerpt();
        final String _tmp_3 = __commonTypeConverter.excerptToString(_tmp_2);
        statement.bindString(5, _tmp_3);
        if (entity.getFeaturedImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturedImage());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        // SQLite has no boolean type, so sticky is stored as 1 for true and 0 for false; the read
        // side treats any non-zero value as true.
        final int _tmp_4 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        // The embedded object is flattened to text in the same way as content and excerpt, using
        // the converter's embeddedToString.
        final Embedded _tmp_5 = entity.getEmbedded();
        final String _tmp_6 = __commonTypeConverter.embeddedToString(_tmp_5);
        statement.bindString(15, _tmp_6);
      }
    }, new EntityDeletionOrUpdateAdapter<PostDetailsEntity>(__db) {
      // Update half of the upsert, used only when the insert for that entity has failed on a
      // uniqueness conflict.
      @Override
      @NonNull
      public String createQuery() {
        // Sets every column, post_id included, and matches the row by post_id, so this statement
        // has sixteen placeholders: fifteen SET values and one WHERE value.
        return "UPDATE `post_details` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ? WHERE `post_id` = ?";
      }

      // Binds the same fifteen values as the insert at indexes 1 to 15, then binds the key again
      // for the WHERE clause.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PostDetailsEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        statement.bindLong(2, entity.getAuthor());
        final Content _tmp = entity.getContent();
        final String _tmp_1 = __commonTypeConverter.contentToString(_tmp);
        statement.bindString(3, _tmp_1);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        final Excerpt _tmp_2 = entity.getExcerpt();
        final String _tmp_3 = __commonTypeConverter.excerptToString(_tmp_2);
        statement.bindString(5, _tmp_3);
        if (entity.getFeaturedImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturedImage());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        final int _tmp_4 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        final Embedded _tmp_5 = entity.getEmbedded();
        final String _tmp_6 = __commonTypeConverter.embeddedToString(_tmp_5);
        statement.bindString(15, _tmp_6);
        // The sixteenth parameter is the WHERE key; for a post id of "42" the value "42" is bound
        // at both index 1 and index 16, so the row keeps its key while the other columns are
        // overwritten.
        if (entity.getPostId() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPostId());
        }
      }
    });
    // Upsert for custom_post_details; its binding mirrors the post_details adapter and appends
    // post_type as the sixteenth column.
    this.__upsertionAdapterOfCustomPostDetailsEntity = new EntityUpsertionAdapter<CustomPostDetailsEntity>(new EntityInsertionAdapter<CustomPostDetailsEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Sixteen columns and sixteen placeholders; post_type is last, so its parameter index is
        // 16.
        return "INSERT INTO `custom_post_details` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`post_type`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomPostDetailsEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        statement.bindLong(2, entity.getAuthor());
        final Content _tmp = entity.getContent();
        final String _tmp_1 = __commonTypeConverter.contentToString(_tmp);
        statement.bindString(3, _tmp_1);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        final Excerpt _tmp_2 = entity.getExcerpt();
        final String _tmp_3 = __commonTypeConverter.excerptToString(_tmp_2);
        statement.bindString(5, _tmp_3);
        if (entity.getFeaturedImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturedImage());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        final int _tmp_4 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        final Embedded _tmp_5 = entity.getEmbedded();
        final String _tmp_6 = __commonTypeConverter.embeddedToString(_tmp_5);
        statement.bindString(15, _tmp_6);
        // post_type is nullable and follows the same null-to-bindNull rule as the other text
        // columns.
        if (entity.getPost_type() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPost_type());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<CustomPostDetailsEntity>(__db) {
      // Update half of the custom_post_details upsert; it runs only for entities whose insert hit
      // a uniqueness conflict.
      @Override
      @NonNull
      public String createQuery() {
        // Seventeen placeholders: sixteen SET values followed by the WHERE key.
        return "UPDATE `custom_post_details` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`post_type` = ? WHERE `post_id` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomPostDetailsEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        statement.bindLong(2, entity.getAuthor());
        final Content _tmp = entity.getContent();
        final String _tmp_1 = __commonTypeConverter.contentToString(_tmp);
        statement.bindString(3, _tmp_1);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        final Excerpt _tmp_2 = entity.getExcerpt();
        final String _tmp_3 = __commonTypeConverter.excerptToString(_tmp_2);
        statement.bindString(5, _tmp_3);
        if (entity.getFeaturedImage() == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.getFeaturedImage());
        }
        if (entity.getFormat() == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.getFormat());
        }
        if (entity.getLink() == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.getLink());
        }
        if (entity.getModified() == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.getModified());
        }
        if (entity.getSlug() == null) {
          statement.bindNull(10);
        } else {
          statement.bindString(10, entity.getSlug());
        }
        if (entity.getStatus() == null) {
          statement.bindNull(11);
        } else {
          statement.bindString(11, entity.getStatus());
        }
        final int _tmp_4 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_4);
        if (entity.getTitle() == null) {
          statement.bindNull(13);
        } else {
          statement.bindString(13, entity.getTitle());
        }
        if (entity.getType() == null) {
          statement.bindNull(14);
        } else {
          statement.bindString(14, entity.getType());
        }
        final Embedded _tmp_5 = entity.getEmbedded();
        final String _tmp_6 = __commonTypeConverter.embeddedToString(_tmp_5);
        statement.bindString(15, _tmp_6);
        if (entity.getPost_type() == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, entity.getPost_type());
        }
        // The key moves to index 17 here because post_type occupies index 16; this index must grow
        // whenever a SET column is added.
        if (entity.getPostId() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getPostId());
        }
      }
    });
  }

  /**
   * Writes the whole list in one transaction, so either every entity is inserted or updated, or,
   * if an exception escapes, none of the changes are committed. An empty list commits a
   * transaction that changes nothing.
   */
  @Override
  public void insertPost(final List<PostDetailsEntity> postDetailsEntity) {
    // The span is created only when a Sentry span is already active on this thread; otherwise the
    // null checks below skip all tracing.
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer !=  null) {
      _sentry_child = _sentry_tracer.startChild("db.sql.room", "app.fennetro.android.dao.PostDetailsDao");
    }
    // Room's guard against running this blocking call inside a coroutine-based transaction, which
    // would fail or deadlock on a different thread.
    this.__db.assertNotSuspendingTransaction();
    // One transaction around the whole batch is faster than one per row, and lets a failure
    // part-way through roll back the rows already written.
    __db.beginTransaction();
    try {
      // Each entity is inserted, or updated by post_id on a uniqueness conflict; any other
      // exception propagates and skips the commit marker.
      __upsertionAdapterOfPostDetailsEntity.upsert(postDetailsEntity);
      // Marks the transaction for commit; if this line is never reached, endTransaction rolls back
      // everything written since beginTransaction.
      __db.setTransactionSuccessful();
      // The span is marked OK only after a successful upsert, so a failed write ends its span
      // without that status.
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
    } finally {
      // Runs on success and on failure, either committing or rolling back, and the span is
      // finished afterwards whatever the outcome.
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  /**
   * Transactional batch upsert for custom_post_details, identical in flow to insertPost: all
   * entities commit together, or none do if an exception escapes.
   */
  @Override
  public void insertCustomPost(final List<CustomPostDetailsEntity> postDetailsEntity) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer !=  null) {
      _sentry_child = _sentry_tracer.startChild("db.sql.room", "app.fennetro.android.dao.PostDetailsDao");
    }
    this.__db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __upsertionAdapterOfCustomPostDetailsEntity.upsert(postDetailsEntity);
      __db.setTransactionSuccessful();
      if (_sentry_child != null) {
        _sentry_child.setStatus(SpanStatus.OK);
      }
    } finally {
      __db.endTransaction();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
    }
  }

  /**
   * Returns every post_details row whose post_id matches the given number, mapped into new
   * entities; no match gives an empty list rather than null.
   */
  @Override
  public List<PostDetailsEntity> getPostDetails(final int postId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer !=  null) {
      _sentry_child = _sentry_tracer.startChild("db.sql.room", "app.fennetro.android.dao.PostDetailsDao");
    }
    // The id is bound as a parameter rather than concatenated into the SQL text.
    final String _sql = "SELECT * FROM post_details WHERE post_id = ?";
    // Takes a statement with one argument slot from Room's pool; it must be released in the
    // finally block so the pool can reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to a long and bound as an integer parameter at index 1.
    _statement.bindLong(_argIndex, postId);
    this.__db.assertNotSuspendingTransaction();
    // Runs the query directly on this thread; false means the cursor is not copied into memory
    // first, and null means the query cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once before the loop rather than per row; each lookup
      // throws if the table lacks that column, so a renamed column fails here instead of returning
      // wrong data.
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
      // Pre-sizes the list to the row count so adding rows does not resize it.
      final List<PostDetailsEntity> _result = new ArrayList<PostDetailsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final PostDetailsEntity _item;
        final String _tmpPostId;
        // Each text column is checked for SQL NULL first, so a NULL in the table becomes a Java
        // null rather than whatever getString returns.
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        final long _tmpAuthor;
        // Author is read with getLong and no null check, matching the insert side, which always
        // binds it as an integer.
        _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
        final Content _tmpContent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContent);
        }
        // Content is rebuilt from its stored string, and a NULL column passes null to the
        // converter, so the result for an empty cell depends on stringToContent.
        _tmpContent = __commonTypeConverter.stringToContent(_tmp);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Excerpt _tmpExcerpt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
        }
        _tmpExcerpt = __commonTypeConverter.stringToExcerpt(_tmp_1);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getString(_cursorIndexOfModified);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final boolean _tmpSticky;
        final int _tmp_2;
        // Reverses the 1/0 encoding from bind: stored 0 gives false, while 1 or any other non-zero
        // value gives true.
        _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
        _tmpSticky = _tmp_2 != 0;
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
        final Embedded _tmpEmbedded;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEmbedded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
        }
        _tmpEmbedded = __commonTypeConverter.stringToEmbedded(_tmp_3);
        // Argument order follows the entity constructor, not the cursor; swapping two String
        // arguments here would compile but put values in the wrong fields.
        _item = new PostDetailsEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the statement goes back to the pool, and the span is finished
      // even when mapping throws.
      _cursor.close();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
      _statement.release();
    }
  }

  /**
   * Reads custom_post_details rows for one id; the mapping matches getPostDetails, with post_type
   * added as a sixteenth field.
   */
  @Override
  public List<CustomPostDetailsEntity> getCustomPostDetails(final int postId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer !=  null) {
      _sentry_child = _sentry_tracer.startChild("db.sql.room", "app.fennetro.android.dao.PostDetailsDao");
    }
    final String _sql = "SELECT * FROM custom_post_details WHERE post_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
      // Looked up like the other columns; a table without post_type makes the query throw before
      // any rows are read.
      final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
      final List<CustomPostDetailsEntity> _result = new ArrayList<CustomPostDetailsEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomPostDetailsEntity _item;
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        final long _tmpAuthor;
        _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
        final Content _tmpContent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContent = __commonTypeConverter.stringToContent(_tmp);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Excerpt _tmpExcerpt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
        }
        _tmpExcerpt = __commonTypeConverter.stringToExcerpt(_tmp_1);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getString(_cursorIndexOfModified);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final boolean _tmpSticky;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
        _tmpSticky = _tmp_2 != 0;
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
        final Embedded _tmpEmbedded;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEmbedded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
        }
        _tmpEmbedded = __commonTypeConverter.stringToEmbedded(_tmp_3);
        final String _tmpPost_type;
        if (_cursor.isNull(_cursorIndexOfPostType)) {
          _tmpPost_type = null;
        } else {
          _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
        }
        _item = new CustomPostDetailsEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpPost_type);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
      _statement.release();
    }
  }

  /**
   * Reads the wider custom_post table for one id, including a taxonomy map, a REST base, post_type
   * and a bookmark flag, and returns them as CustomPostEntity objects; nothing in this class
   * writes to that table.
   */
  @Override
  public List<CustomPostEntity> getCustomPostDetailsMain(final int postId) {
    final ISpan _sentry_tracer = Sentry.getSpan();
    ISpan _sentry_child = null;
    if (_sentry_tracer !=  null) {
      _sentry_child = _sentry_tracer.startChild("db.sql.room", "app.fennetro.android.dao.PostDetailsDao");
    }
    // The table differs from getCustomPostDetails; the shared column names let the first fifteen
    // fields be mapped the same way.
    final String _sql = "SELECT * FROM custom_post WHERE post_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, postId);
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfPostId = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final int _cursorIndexOfExcerpt = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt");
      final int _cursorIndexOfFeaturedImage = CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "format");
      final int _cursorIndexOfLink = CursorUtil.getColumnIndexOrThrow(_cursor, "link");
      final int _cursorIndexOfModified = CursorUtil.getColumnIndexOrThrow(_cursor, "modified");
      final int _cursorIndexOfSlug = CursorUtil.getColumnIndexOrThrow(_cursor, "slug");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfSticky = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfEmbedded = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded");
      // The camel-case name taxonomyMap must match the stored column name exactly, since the
      // lookup throws for a missing column.
      final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
      final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
      final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
      final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
      final List<CustomPostEntity> _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final CustomPostEntity _item;
        final String _tmpPostId;
        if (_cursor.isNull(_cursorIndexOfPostId)) {
          _tmpPostId = null;
        } else {
          _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
        }
        // Unlike the other two reads, author here is a nullable Long: a NULL cell becomes null
        // instead of the value getLong would return.
        final Long _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
        }
        final Content _tmpContent;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfContent)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfContent);
        }
        _tmpContent = __commonTypeConverter.stringToContent(_tmp);
        final String _tmpDate;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmpDate = null;
        } else {
          _tmpDate = _cursor.getString(_cursorIndexOfDate);
        }
        final Excerpt _tmpExcerpt;
        final String _tmp_1;
        if (_cursor.isNull(_cursorIndexOfExcerpt)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getString(_cursorIndexOfExcerpt);
        }
        _tmpExcerpt = __commonTypeConverter.stringToExcerpt(_tmp_1);
        final String _tmpFeaturedImage;
        if (_cursor.isNull(_cursorIndexOfFeaturedImage)) {
          _tmpFeaturedImage = null;
        } else {
          _tmpFeaturedImage = _cursor.getString(_cursorIndexOfFeaturedImage);
        }
        final String _tmpFormat;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _tmpFormat = null;
        } else {
          _tmpFormat = _cursor.getString(_cursorIndexOfFormat);
        }
        final String _tmpLink;
        if (_cursor.isNull(_cursorIndexOfLink)) {
          _tmpLink = null;
        } else {
          _tmpLink = _cursor.getString(_cursorIndexOfLink);
        }
        final String _tmpModified;
        if (_cursor.isNull(_cursorIndexOfModified)) {
          _tmpModified = null;
        } else {
          _tmpModified = _cursor.getString(_cursorIndexOfModified);
        }
        final String _tmpSlug;
        if (_cursor.isNull(_cursorIndexOfSlug)) {
          _tmpSlug = null;
        } else {
          _tmpSlug = _cursor.getString(_cursorIndexOfSlug);
        }
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        final boolean _tmpSticky;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSticky);
        _tmpSticky = _tmp_2 != 0;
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
        final Embedded _tmpEmbedded;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfEmbedded)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfEmbedded);
        }
        _tmpEmbedded = __commonTypeConverter.stringToEmbedded(_tmp_3);
        // The taxonomy column is held as a raw HashMap, which is what the unchecked suppression on
        // the class covers.
        final HashMap _tmpTaxonomyMap;
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
        }
        // The taxonomy column holds text that stringToMap turns back into a map; a NULL column
        // passes null to the converter.
        _tmpTaxonomyMap = __commonTypeConverter.stringToMap(_tmp_4);
        final String _tmpRestBase;
        if (_cursor.isNull(_cursorIndexOfRestBase)) {
          _tmpRestBase = null;
        } else {
          _tmpRestBase = _cursor.getString(_cursorIndexOfRestBase);
        }
        final String _tmpPost_type;
        if (_cursor.isNull(_cursorIndexOfPostType)) {
          _tmpPost_type = null;
        } else {
          _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
        }
        final int _tmpIs_bookmarked;
        // The bookmark flag is kept as a raw int with no boolean conversion, so callers see the
        // stored number as it is.
        _tmpIs_bookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
        // Nineteen constructor arguments, again in the entity's declared order; the last four are
        // the fields that only custom_post carries.
        _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRestBase,_tmpPost_type,_tmpIs_bookmarked);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      if (_sentry_child != null) {
        _sentry_child.finish();
      }
      _statement.release();
    }
  }

  /**
   * Returns no converters for Room to supply, because this class creates its own
   * CommonTypeConverter instance in its field initializer.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
