/*
 * Stores rows of two SQLite tables, `posts` and `custom_post`, and reads them back as
 * PostListEntity and CustomPostEntity objects. Writes go through two upsert adapters built in the
 * constructor. Each adapter pairs an INSERT with an UPDATE keyed on post_id, and each list is
 * written inside one transaction. Reads bind paging and filter values into a pooled Room
 * statement, walk the cursor and build one entity per row. Content, excerpt, embedded data and the
 * taxonomy map are turned into strings and back by CommonTypeConverter. Each database method opens
 * a Sentry child span when a span is active and ends it in a finally block; all of them except
 * getPostsByIds run their SQL on the calling thread.
 */
package app.fennetro.android.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.annotation.NonNull;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.EntityUpsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.fennetro.android.entity.CustomPostEntity;
import app.fennetro.android.entity.PostListEntity;
import app.fennetro.android.network.models.commonModel.Content;
import app.fennetro.android.network.models.commonModel.Excerpt;
import app.fennetro.android.network.models.postDetailResponse.Embedded;

import io.sentry.ISpan;
import io.sentry.Sentry;
import io.sentry.SpanStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.coroutines.Continuation;

import app.fennetro.helpers.CommonTypeConverter;

/**
 * Keeps no mutable state of its own beyond the final fields. Each database method acquires its own
 * statement or cursor and closes it before returning. The two upsert adapters and the converter
 * are shared by all writes and reads, while the two private cursor converters serve only the
 * raw-query search methods.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PostListDao_Impl implements PostListDao {
  // The database that every query, transaction and adapter in this class runs against. It is also
  // handed to both halves of each adapter, so reads and writes share one database.
  private final RoomDatabase __db;

  // Writes PostListEntity rows to `posts`. It tries the INSERT built below; when SQLite reports a
  // unique-constraint conflict, it runs the UPDATE for that entity instead. Other errors
  // propagate. So saving a post whose post_id is already stored overwrites that row rather than
  // failing.
  private final EntityUpsertionAdapter<PostListEntity> __upsertionAdapterOfPostListEntity;

  // Writes CustomPostEntity rows to `custom_post` by the same insert-then-update-on-conflict
  // scheme. These rows carry three more columns (rest_base, post_type, is_bookmarked), which the
  // custom-post queries filter on or read back.
  private final EntityUpsertionAdapter<CustomPostEntity> __upsertionAdapterOfCustomPostEntity;

  // Its static methods turn Content, Excerpt, Embedded and the taxonomy map into stored strings
  // and back. Every bind method and every cursor read here goes through it for those four columns.
  // A change to its string format therefore changes what is stored and what the taxonomyMap LIKE
  // filters see.
  private final CommonTypeConverter __commonTypeConverter = new CommonTypeConverter();

  // Builds both upsert adapters once. Each adapter wraps an insertion adapter and an update
  // adapter, and their bind methods must fill placeholders in exactly the column order of their
  // SQL strings. SupportSQLiteStatement binds by 1-based position, not by name.
  public PostListDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Insertion half of the posts upsert. createQuery supplies 17 placeholders, and bind fills
    // positions 1 through 17 from the entity's getters.
    this.__upsertionAdapterOfPostListEntity = new EntityUpsertionAdapter<PostListEntity>(new EntityInsertionAdapter<PostListEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column list order fixes the bind positions: post_id is 1, content 3, sticky 12,
        // taxonomyMap 16 and is_bookmarked 17. A new column has to be added here, in the UPDATE
        // below, in both bind methods and in every cursor reader.
        return "INSERT INTO `posts` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`is_bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Called once per entity before the INSERT runs. Nullable String and Integer fields bind SQL
      // NULL when absent. Sticky, content, excerpt and embedded always bind a value.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PostListEntity entity) {
        // A null postId binds NULL into the key column. If that insert then conflicts, the UPDATE
        // compares post_id = NULL, which SQL never treats as true, so no row changes.
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          // author is an Integer on this entity and is widened to long for bindLong; the posts
          // readers take it back with getInt.
          statement.bindLong(2, entity.getAuthor());
        }
        __commonTypeConverter.getClass();
        // Unlike taxonomyMap, content has no null branch, so fromContent must return a string
        // here. The Android statement binding rejects a null passed to bindString.
        final String _tmp = CommonTypeConverter.fromContent(entity.getContent());
        statement.bindString(3, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.getExcerpt());
        // excerpt is bound with no null check, like content. The converter must produce a string
        // for whatever excerpt the entity holds.
        statement.bindString(5, _tmp_1);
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
        // SQLite has no boolean type, so sticky is stored as 0 or 1, and the readers map any
        // non-zero value back to true. It is a primitive, so it never binds NULL.
        final int _tmp_2 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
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
        __commonTypeConverter.getClass();
        // Embedded is bound without a null check, like content and excerpt, so the converter's
        // output must be non-null for every entity saved.
        final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.getEmbedded());
        statement.bindString(15, _tmp_3);
        __commonTypeConverter.getClass();
        // The taxonomy map is the one converted column with a null branch. A null result stores
        // SQL NULL, which the LIKE filters in getPostsId and the custom-post taxonomy queries
        // never match.
        final String _tmp_4 = CommonTypeConverter.fromTaxonomyMap(entity.getTaxonomyMap());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        // isBookmarked is a nullable Integer on PostListEntity, so an unknown bookmark state is
        // stored as NULL rather than 0.
        if (entity.isBookmarked() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.isBookmarked());
        }
      }
    }, new EntityDeletionOrUpdateAdapter<PostListEntity>(__db) {
      // Update half of the posts upsert. It runs only after an entity's INSERT has failed on a
      // unique constraint.
      @Override
      @NonNull
      public String createQuery() {
        // Rewrites all 17 columns, post_id included, for the row whose post_id equals the 18th
        // placeholder. Both values come from the same entity, so the key is set to the value it
        // already has.
        return "UPDATE `posts` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`is_bookmarked` = ? WHERE `post_id` = ?";
      }

      // Positions 1 through 17 are bound exactly as in the INSERT binder above. The two bodies
      // must stay in step; otherwise an upsert that falls back to UPDATE would store fields in the
      // wrong columns.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final PostListEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getAuthor());
        }
        __commonTypeConverter.getClass();
        final String _tmp = CommonTypeConverter.fromContent(entity.getContent());
        statement.bindString(3, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.getExcerpt());
        statement.bindString(5, _tmp_1);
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
        final int _tmp_2 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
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
        __commonTypeConverter.getClass();
        final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.getEmbedded());
        statement.bindString(15, _tmp_3);
        __commonTypeConverter.getClass();
        final String _tmp_4 = CommonTypeConverter.fromTaxonomyMap(entity.getTaxonomyMap());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        if (entity.isBookmarked() == null) {
          statement.bindNull(17);
        } else {
          statement.bindLong(17, entity.isBookmarked());
        }
        // Position 18 is the WHERE key. Binding the same postId used at position 1 ties the update
        // to the row whose insert conflicted.
        if (entity.getPostId() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPostId());
        }
      }
    });
    // Upsert adapter for `custom_post`, built like the posts one but with 19 columns. Its entities
    // add rest_base and post_type, which the custom-post queries select by.
    this.__upsertionAdapterOfCustomPostEntity = new EntityUpsertionAdapter<CustomPostEntity>(new EntityInsertionAdapter<CustomPostEntity>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Positions 1 to 16 match the posts table. rest_base is 17, post_type 18 and is_bookmarked
        // 19.
        return "INSERT INTO `custom_post` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`rest_base`,`post_type`,`is_bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills 19 positions per entity. It differs from the posts binder in author being a Long and
      // isBookmarked a primitive int.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomPostEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          // author is a Long on CustomPostEntity and is read back with getLong, so the full long
          // range round-trips through this table.
          statement.bindLong(2, entity.getAuthor());
        }
        __commonTypeConverter.getClass();
        final String _tmp = CommonTypeConverter.fromContent(entity.getContent());
        statement.bindString(3, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.getExcerpt());
        statement.bindString(5, _tmp_1);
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
        final int _tmp_2 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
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
        __commonTypeConverter.getClass();
        final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.getEmbedded());
        statement.bindString(15, _tmp_3);
        __commonTypeConverter.getClass();
        final String _tmp_4 = CommonTypeConverter.fromTaxonomyMap(entity.getTaxonomyMap());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        // getCustomPosts and the other custom-post queries compare rest_base with equality. An
        // entity saved with a null rest_base is stored as NULL, and none of those queries return
        // it.
        if (entity.getRest_base() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRest_base());
        }
        if (entity.getPost_type() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPost_type());
        }
        // isBookmarked is a primitive int on this entity, so it always binds a number and never
        // NULL.
        statement.bindLong(19, entity.isBookmarked());
      }
    }, new EntityDeletionOrUpdateAdapter<CustomPostEntity>(__db) {
      // Update half of the custom_post upsert. It takes over for an entity whose INSERT hit a
      // unique-constraint conflict.
      @Override
      @NonNull
      public String createQuery() {
        // Sets all 19 columns and picks the row by the 20th placeholder, the same post_id. The
        // WHERE clause uses post_id alone, so rest_base plays no part in choosing which row is
        // updated.
        return "UPDATE `custom_post` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`rest_base` = ?,`post_type` = ?,`is_bookmarked` = ? WHERE `post_id` = ?";
      }

      // Same layout as the insertion binder plus one extra position for the key; a change to
      // either binder must be mirrored in the other.
      @Override
      public void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final CustomPostEntity entity) {
        if (entity.getPostId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindString(1, entity.getPostId());
        }
        if (entity.getAuthor() == null) {
          statement.bindNull(2);
        } else {
          statement.bindLong(2, entity.getAuthor());
        }
        __commonTypeConverter.getClass();
        final String _tmp = CommonTypeConverter.fromContent(entity.getContent());
        statement.bindString(3, _tmp);
        if (entity.getDate() == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.getDate());
        }
        __commonTypeConverter.getClass();
        final String _tmp_1 = CommonTypeConverter.fromExcerpt(entity.getExcerpt());
        statement.bindString(5, _tmp_1);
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
        final int _tmp_2 = entity.getSticky() ? 1 : 0;
        statement.bindLong(12, _tmp_2);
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
        __commonTypeConverter.getClass();
        final String _tmp_3 = CommonTypeConverter.fromEmbedded(entity.getEmbedded());
        statement.bindString(15, _tmp_3);
        __commonTypeConverter.getClass();
        final String _tmp_4 = CommonTypeConverter.fromTaxonomyMap(entity.getTaxonomyMap());
        if (_tmp_4 == null) {
          statement.bindNull(16);
        } else {
          statement.bindString(16, _tmp_4);
        }
        if (entity.getRest_base() == null) {
          statement.bindNull(17);
        } else {
          statement.bindString(17, entity.getRest_base());
        }
        if (entity.getPost_type() == null) {
          statement.bindNull(18);
        } else {
          statement.bindString(18, entity.getPost_type());
        }
        statement.bindLong(19, entity.isBookmarked());
        // Position 20 repeats postId as the WHERE key. With a null postId the comparison post_id =
        // NULL is never true, and the update changes nothing.
        if (entity.getPostId() == null) {
          statement.bindNull(20);
        } else {
          statement.bindString(20, entity.getPostId());
        }
      }
    });
  }

  // Saves a list of posts in one transaction. Each entity is inserted or, on a key conflict,
  // updated, so either all rows land or, if any bind or write throws, none do. An empty list still
  // opens and commits an empty transaction.
  @Override
  public void insertPosts(final List<PostListEntity> posts) {
    // Sentry.getSpan returns the active span or null. With no active span no child is created, and
    // every later span call is skipped by its null check.
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      // The child span uses operation db.sql.room and the DAO interface name as its description.
      // Every method here shows up under the same label in traces.
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // Rejects a call made from inside a suspending Room transaction, which this blocking method
      // cannot join.
      __db.assertNotSuspendingTransaction();
      // The transaction begins before the upsert, so the many single-row statements commit
      // together instead of one by one.
      __db.beginTransaction();
      try {
        __upsertionAdapterOfPostListEntity.upsert(posts);
        // Marking success is what makes endTransaction commit. If upsert throws, this line is
        // skipped and endTransaction rolls back every row written so far.
        __db.setTransactionSuccessful();
        if (_dbSpan2 != null) {
          // The span is marked OK only on this success path. A failed write leaves its status
          // unset when the span is finished.
          _dbSpan2.setStatus(SpanStatus.OK);
        }
      } finally {
        // endTransaction and the span finish sit in finally, so the transaction is closed and the
        // span ended even when the upsert throws; the exception then continues to the caller.
        __db.endTransaction();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
      }
    } finally {
    }
  }

  // Same transaction and span pattern as insertPosts, applied to custom_post through its own
  // adapter.
  @Override
  public void insertCustomPosts(final List<CustomPostEntity> posts) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      __db.assertNotSuspendingTransaction();
      __db.beginTransaction();
      try {
        // Entities are handled in list order. If two entries share a post_id and the conflict is
        // on that key, the second entry's insert fails and its UPDATE leaves the second entry's
        // values stored.
        __upsertionAdapterOfCustomPostEntity.upsert(posts);
        __db.setTransactionSuccessful();
        if (_dbSpan2 != null) {
          _dbSpan2.setStatus(SpanStatus.OK);
        }
      } finally {
        __db.endTransaction();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
      }
    } finally {
    }
  }

  // Returns one page from the whole posts table: at most limit rows after skipping offset rows. It
  // runs on the caller's thread and returns an empty list when offset is past the last row.
  @Override
  public List<PostListEntity> getPosts(final int limit, final int offset) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // There is no ORDER BY, so which rows land on a page follows SQLite's own scan order. For
      // example, limit 20 with offset 40 yields the 41st through 60th rows of that order.
      final String _sql = "SELECT * FROM posts LIMIT ? OFFSET ?";
      // acquire takes a statement from a shared pool, sized for two arguments. It must be handed
      // back with release, which the finally block does after the cursor closes.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
      int _argIndex = 1;
      // Placeholders are 1-based: position 1 is LIMIT and position 2 is OFFSET. SQLite treats a
      // negative LIMIT as no upper bound.
      _statement.bindLong(_argIndex, limit);
      _argIndex = 2;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
      // false asks for the cursor as returned rather than a copied one. null means no cancellation
      // signal, so the query runs to completion.
      final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
      try {
        // Column positions are looked up once, before the loop. getColumnIndexOrThrow throws if a
        // named column is absent from the result, so a renamed column fails here rather than
        // silently reading nulls.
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
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
        // The cursor's row count sizes the list up front. A query with no matching rows yields an
        // empty, non-null list.
        final List<PostListEntity> _result = new ArrayList<PostListEntity>(_cursor.getCount());
        // The cursor starts before the first row, so each moveToNext reads exactly one row. It
        // returns false after the last row, which ends the loop.
        while (_cursor.moveToNext()) {
          final PostListEntity _item;
          final String _tmpPostId;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPostId = null;
          } else {
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
          }
          final Integer _tmpAuthor;
          // Each nullable column is checked with isNull first, because getInt on a NULL returns 0.
          // With the check, a NULL author stays null instead of becoming 0.
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
          }
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          __commonTypeConverter.getClass();
          // The converter is called even when the column is NULL, with a null string, so toContent
          // decides what a missing content becomes.
          _tmpContent = CommonTypeConverter.toContent(_tmp);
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
          __commonTypeConverter.getClass();
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
          // sticky is read without an isNull check; a stored NULL reads as 0 and so becomes false.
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
          __commonTypeConverter.getClass();
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, List<Integer>> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          __commonTypeConverter.getClass();
          // The taxonomy map is rebuilt from its stored string; a NULL column passes null to
          // toTaxonomyMap.
          _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
          final Integer _tmpIsBookmarked;
          if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
            _tmpIsBookmarked = null;
          } else {
            _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
          }
          // Arguments follow the table's column order; the PostListEntity constructor must accept
          // exactly these 17 values in this order.
          _item = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
          _result.add(_item);
        }
        // The list is returned from inside try, so the finally cleanup still runs before the
        // caller receives it.
        return _result;
      } finally {
        // Cleanup runs in this order: close the cursor, finish the span, then release the pooled
        // statement. All three steps run whether the loop completes or a read throws.
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
        _statement.release();
      }
    } finally {
    }
  }

  // Suspending lookup of posts whose post_id is in ids. The SQL and its bindings are built on the
  // calling thread. The query then runs inside CoroutinesRoom.execute, and its list resumes the
  // continuation. Only matching rows come back, in SQLite's order rather than the order of ids.
  @Override
  public Object getPostsByIds(final List<Long> ids,
      final Continuation<? super List<PostListEntity>> $completion) {
    // The SQL text depends on how many ids there are, so it is assembled in a builder instead of
    // being a fixed string like the other queries.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM posts WHERE post_id IN (");
    final int _inputSize = ids.size();
    // One placeholder is appended per id. For ids [5, 9, 12] the text becomes SELECT * FROM posts
    // WHERE post_id IN (?,?,?). An empty list gives IN (), which SQLite accepts and which matches
    // no row.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final int _argCount = 0 + _inputSize;
    // The argument count equals the id count, so the pooled statement has a slot for every
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    // Ids are bound in list order starting at position 1. A null id binds NULL, and post_id IN
    // (NULL) matches nothing, so nulls add no rows. Duplicate ids add placeholders, but each
    // matching row still appears once.
    for (Long _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex++;
    }
    // The signal lets a cancelled coroutine interrupt the running query instead of waiting for it
    // to finish.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    // false means the callable is not wrapped in a transaction. execute suspends the caller while
    // call runs, then hands the list to $completion.
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<PostListEntity>>() {
      @Override
      @NonNull
      public List<PostListEntity> call() throws Exception {
        // The span is looked up inside call, on the thread that runs the query. It attaches to
        // whichever span is active there, not where getPostsByIds was called.
        final ISpan _dbSpan = Sentry.getSpan();
        ISpan _dbSpan1 = null;
        if (_dbSpan != null) {
          _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
        }
        final ISpan _dbSpan2 = _dbSpan1;
        try {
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
            final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
            final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
            // Each row is mapped exactly as in getPosts and getPostsId. A column change must be
            // made in all three readers and in the raw-query converter.
            final List<PostListEntity> _result = new ArrayList<PostListEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
              final PostListEntity _item_1;
              final String _tmpPostId;
              if (_cursor.isNull(_cursorIndexOfPostId)) {
                _tmpPostId = null;
              } else {
                _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
              }
              final Integer _tmpAuthor;
              if (_cursor.isNull(_cursorIndexOfAuthor)) {
                _tmpAuthor = null;
              } else {
                _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
              }
              final Content _tmpContent;
              final String _tmp;
              if (_cursor.isNull(_cursorIndexOfContent)) {
                _tmp = null;
              } else {
                _tmp = _cursor.getString(_cursorIndexOfContent);
              }
              __commonTypeConverter.getClass();
              _tmpContent = CommonTypeConverter.toContent(_tmp);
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
              __commonTypeConverter.getClass();
              _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
              __commonTypeConverter.getClass();
              _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
              final HashMap<String, List<Integer>> _tmpTaxonomyMap;
              final String _tmp_4;
              if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
              }
              __commonTypeConverter.getClass();
              _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
              final Integer _tmpIsBookmarked;
              if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
                _tmpIsBookmarked = null;
              } else {
                _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
              }
              _item_1 = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
              _result.add(_item_1);
            }
            // The returned list becomes the value the suspended caller resumes with; the finally
            // block below runs first.
            return _result;
          } finally {
            // The pooled statement is released inside the callable. It was acquired before
            // execute, so it has to stay alive until the query has run on the executing thread.
            _cursor.close();
            if (_dbSpan2 != null) {
              _dbSpan2.finish();
            }
            _statement.release();
          }
        } finally {
        }
      }
    }, $completion);
  }

  // Returns a page of posts whose stored taxonomy map text contains taxonomyId. Paging uses the
  // same LIMIT and OFFSET as getPosts.
  @Override
  public List<PostListEntity> getPostsId(final int taxonomyId, final int limit, final int offset) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // The match is a substring test on the converter's string, not a lookup in the map.
      // taxonomyId 12 builds the pattern %12%, which also matches text holding 112, 120 or 312. A
      // NULL taxonomyMap never matches.
      final String _sql = "SELECT * FROM posts WHERE taxonomyMap LIKE '%' || ? || '%'  LIMIT ? OFFSET ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      // taxonomyId is bound as an integer. The || concatenation turns it into text before LIKE
      // compares it.
      _statement.bindLong(_argIndex, taxonomyId);
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 3;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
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
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
        final int _cursorIndexOfIsBookmarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked");
        final List<PostListEntity> _result = new ArrayList<PostListEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PostListEntity _item;
          final String _tmpPostId;
          if (_cursor.isNull(_cursorIndexOfPostId)) {
            _tmpPostId = null;
          } else {
            _tmpPostId = _cursor.getString(_cursorIndexOfPostId);
          }
          final Integer _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            _tmpAuthor = _cursor.getInt(_cursorIndexOfAuthor);
          }
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          __commonTypeConverter.getClass();
          _tmpContent = CommonTypeConverter.toContent(_tmp);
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
          __commonTypeConverter.getClass();
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
          __commonTypeConverter.getClass();
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, List<Integer>> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          __commonTypeConverter.getClass();
          _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
          final Integer _tmpIsBookmarked;
          if (_cursor.isNull(_cursorIndexOfIsBookmarked)) {
            _tmpIsBookmarked = null;
          } else {
            _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
          }
          _item = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
        _statement.release();
      }
    } finally {
    }
  }

  // Returns one page of custom posts whose rest_base equals restBase, read on the caller's thread.
  @Override
  public List<CustomPostEntity> getCustomPosts(final String restBase, final int limit,
      final int offset) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // Paging works as in getPosts, with no ORDER BY. The rest_base filter applies first; LIMIT
      // and OFFSET then count only the rows that passed it.
      final String _sql = "SELECT * FROM custom_post WHERE rest_base = ? LIMIT ? OFFSET ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
      int _argIndex = 1;
      // A null restBase binds NULL. rest_base = NULL is never true, so the call returns an empty
      // list rather than the posts that have no rest_base.
      if (restBase == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, restBase);
      }
      _argIndex = 2;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 3;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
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
        final int _cursorIndexOfTaxonomyMap = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap");
        final int _cursorIndexOfRestBase = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base");
        final int _cursorIndexOfPostType = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type");
        // Columns are found by name, so reading order need not follow table order; only the names
        // have to match the schema.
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
          final Long _tmpAuthor;
          if (_cursor.isNull(_cursorIndexOfAuthor)) {
            _tmpAuthor = null;
          } else {
            // author is read with getLong to match the Long field on CustomPostEntity.
            _tmpAuthor = _cursor.getLong(_cursorIndexOfAuthor);
          }
          final Content _tmpContent;
          final String _tmp;
          if (_cursor.isNull(_cursorIndexOfContent)) {
            _tmp = null;
          } else {
            _tmp = _cursor.getString(_cursorIndexOfContent);
          }
          __commonTypeConverter.getClass();
          _tmpContent = CommonTypeConverter.toContent(_tmp);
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
          __commonTypeConverter.getClass();
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
          __commonTypeConverter.getClass();
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, List<Integer>> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          __commonTypeConverter.getClass();
          _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
          final String _tmpRest_base;
          if (_cursor.isNull(_cursorIndexOfRestBase)) {
            _tmpRest_base = null;
          } else {
            _tmpRest_base = _cursor.getString(_cursorIndexOfRestBase);
          }
          final String _tmpPost_type;
          if (_cursor.isNull(_cursorIndexOfPostType)) {
            _tmpPost_type = null;
          } else {
            _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
          }
          // isBookmarked is read straight with getInt, so a NULL in the column becomes 0.
          final int _tmpIsBookmarked;
          _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
          // CustomPostEntity takes 19 values in column order, with rest_base, post_type and
          // isBookmarked last.
          _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type,_tmpIsBookmarked);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
        _statement.release();
      }
    } finally {
    }
  }

  // Combines the rest_base equality of getCustomPosts with the taxonomy substring match of
  // getPostsId. A row must pass both to count toward the page.
  @Override
  public List<CustomPostEntity> getCustomPostsId(final String restBase, final int taxonomyId,
      final int limit, final int offset) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // Four placeholders in SQL order: rest_base, the taxonomy pattern, LIMIT, OFFSET. As in
      // getPostsId, taxonomyId 12 also matches map text holding 112 or 120.
      final String _sql = "SELECT * FROM custom_post WHERE rest_base = ? AND taxonomyMap LIKE '%' || ? || '%'  LIMIT ? OFFSET ?";
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
      int _argIndex = 1;
      // A null restBase yields an empty result for the same reason as in getCustomPosts.
      if (restBase == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, restBase);
      }
      _argIndex = 2;
      _statement.bindLong(_argIndex, taxonomyId);
      _argIndex = 3;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 4;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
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
          __commonTypeConverter.getClass();
          _tmpContent = CommonTypeConverter.toContent(_tmp);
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
          __commonTypeConverter.getClass();
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
          __commonTypeConverter.getClass();
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, List<Integer>> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          __commonTypeConverter.getClass();
          _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
          final String _tmpRest_base;
          if (_cursor.isNull(_cursorIndexOfRestBase)) {
            _tmpRest_base = null;
          } else {
            _tmpRest_base = _cursor.getString(_cursorIndexOfRestBase);
          }
          final String _tmpPost_type;
          if (_cursor.isNull(_cursorIndexOfPostType)) {
            _tmpPost_type = null;
          } else {
            _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
          }
          final int _tmpIsBookmarked;
          _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
          _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type,_tmpIsBookmarked);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
        _statement.release();
      }
    } finally {
    }
  }

  // Runs a query built by the caller and maps each row to a PostListEntity by column name. The
  // caller supplies the SQL and its bindings. This method does not check which table the query
  // reads and does not release the query.
  @Override
  public List<PostListEntity> getSearchPosts(final SupportSQLiteQuery query) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      __db.assertNotSuspendingTransaction();
      // The query object goes straight to DBUtil.query, which applies its bindings. The result may
      // hold any subset of columns.
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final List<PostListEntity> _result = new ArrayList<PostListEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final PostListEntity _item;
          // The lenient converter looks up columns again for every row and tolerates absent ones.
          // The fixed queries instead resolve indexes once and throw on a missing column.
          _item = __entityCursorConverter_appFennetroAndroidEntityPostListEntity(_cursor);
          _result.add(_item);
        }
        return _result;
      } finally {
        // Only the cursor and span are closed here. The caller keeps ownership of query, so no
        // release call follows.
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
      }
    } finally {
    }
  }

  // Same as getSearchPosts but mapped to CustomPostEntity. Only fields whose columns the query
  // returns are filled from the row.
  @Override
  public List<CustomPostEntity> getCustomSearchPosts(final SupportSQLiteQuery query) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      __db.assertNotSuspendingTransaction();
      final Cursor _cursor = DBUtil.query(__db, query, false, null);
      try {
        final List<CustomPostEntity> _result = new ArrayList<CustomPostEntity>(_cursor.getCount());
        while (_cursor.moveToNext()) {
          final CustomPostEntity _item;
          // Each row goes through the custom-post converter. An absent rest_base or post_type
          // becomes null, and an absent is_bookmarked becomes 0.
          _item = __entityCursorConverter_appFennetroAndroidEntityCustomPostEntity(_cursor);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
      }
    } finally {
    }
  }

  // Adds a title filter to getCustomPostsId. All three conditions must match, and paging counts
  // only the rows that pass all of them.
  @Override
  public List<CustomPostEntity> getCustomSearchPostsId(final String search, final String restBase,
      final int taxonomyId, final int limit, final int offset) {
    final ISpan _dbSpan = Sentry.getSpan();
    ISpan _dbSpan1 = null;
    if (_dbSpan != null) {
      _dbSpan1 = _dbSpan.startChild("db.sql.room", "app.fennetro.android.dao.PostListDao");
    }
    final ISpan _dbSpan2 = _dbSpan1;
    try {
      // The `search` argument is matched anywhere in the title.
      final String _sql = "SELECT * FROM custom_post WHERE rest_base = ? AND taxonomyMap LIKE '%' || ? || '%'  AND title LIKE '%' || ? || '%' LIMIT ? OFFSET ?";
      // Five placeholders in SQL order: rest_base, taxonomy pattern, title pattern, LIMIT, OFFSET.
      // search is the method's first parameter but binds third, so the positions below follow the
      // SQL text, not the signature.
      final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
      int _argIndex = 1;
      if (restBase == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, restBase);
      }
      _argIndex = 2;
      _statement.bindLong(_argIndex, taxonomyId);
      _argIndex = 3;
      // A null search binds NULL, and title LIKE NULL is never true, so the result is empty. A %
      // or _ inside search acts as a wildcard because it is placed into the pattern unescaped.
      // SQLite's LIKE ignores ASCII case, so News also matches news.
      if (search == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, search);
      }
      _argIndex = 4;
      _statement.bindLong(_argIndex, limit);
      _argIndex = 5;
      _statement.bindLong(_argIndex, offset);
      __db.assertNotSuspendingTransaction();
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
          __commonTypeConverter.getClass();
          _tmpContent = CommonTypeConverter.toContent(_tmp);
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
          __commonTypeConverter.getClass();
          _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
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
          __commonTypeConverter.getClass();
          _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
          final HashMap<String, List<Integer>> _tmpTaxonomyMap;
          final String _tmp_4;
          if (_cursor.isNull(_cursorIndexOfTaxonomyMap)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = _cursor.getString(_cursorIndexOfTaxonomyMap);
          }
          __commonTypeConverter.getClass();
          _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
          final String _tmpRest_base;
          if (_cursor.isNull(_cursorIndexOfRestBase)) {
            _tmpRest_base = null;
          } else {
            _tmpRest_base = _cursor.getString(_cursorIndexOfRestBase);
          }
          final String _tmpPost_type;
          if (_cursor.isNull(_cursorIndexOfPostType)) {
            _tmpPost_type = null;
          } else {
            _tmpPost_type = _cursor.getString(_cursorIndexOfPostType);
          }
          final int _tmpIsBookmarked;
          _tmpIsBookmarked = _cursor.getInt(_cursorIndexOfIsBookmarked);
          // Maps the same 19 columns, in the same order, as getCustomPosts.
          _item = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type,_tmpIsBookmarked);
          _result.add(_item);
        }
        return _result;
      } finally {
        _cursor.close();
        if (_dbSpan2 != null) {
          _dbSpan2.finish();
        }
        _statement.release();
      }
    } finally {
    }
  }

  // Columns missing from the raw query result are left at null / default values.
  private PostListEntity __entityCursorConverter_appFennetroAndroidEntityPostListEntity(
      @NonNull final Cursor cursor) {
    // getColumnIndex returns -1 for a column the query did not select, instead of throwing. Each
    // field below checks for -1 before touching the cursor.
    final int columnIndex = CursorUtil.getColumnIndex(cursor, "post_id");
    final int columnIndex_1 = CursorUtil.getColumnIndex(cursor, "author");
    final int columnIndex_2 = CursorUtil.getColumnIndex(cursor, "content");
    final int columnIndex_3 = CursorUtil.getColumnIndex(cursor, "date");
    final int columnIndex_4 = CursorUtil.getColumnIndex(cursor, "excerpt");
    final int columnIndex_5 = CursorUtil.getColumnIndex(cursor, "featured_image");
    final int columnIndex_6 = CursorUtil.getColumnIndex(cursor, "format");
    final int columnIndex_7 = CursorUtil.getColumnIndex(cursor, "link");
    final int columnIndex_8 = CursorUtil.getColumnIndex(cursor, "modified");
    final int columnIndex_9 = CursorUtil.getColumnIndex(cursor, "slug");
    final int columnIndex_10 = CursorUtil.getColumnIndex(cursor, "status");
    final int columnIndex_11 = CursorUtil.getColumnIndex(cursor, "sticky");
    final int columnIndex_12 = CursorUtil.getColumnIndex(cursor, "title");
    final int columnIndex_13 = CursorUtil.getColumnIndex(cursor, "type");
    final int columnIndex_14 = CursorUtil.getColumnIndex(cursor, "embedded");
    final int columnIndex_15 = CursorUtil.getColumnIndex(cursor, "taxonomyMap");
    final int columnIndex_16 = CursorUtil.getColumnIndex(cursor, "is_bookmarked");
    final PostListEntity _entity;
    final String _tmpPostId;
    // String and Integer fields become null both when the column is absent and when the row holds
    // NULL; the two cases are not told apart.
    if (columnIndex == -1 || cursor.isNull(columnIndex)) {
      _tmpPostId = null;
    } else {
      _tmpPostId = cursor.getString(columnIndex);
    }
    final Integer _tmpAuthor;
    if (columnIndex_1 == -1 || cursor.isNull(columnIndex_1)) {
      _tmpAuthor = null;
    } else {
      _tmpAuthor = cursor.getInt(columnIndex_1);
    }
    final Content _tmpContent;
    // Converted columns keep the two cases apart. An absent column gives null without calling the
    // converter, while a present NULL column still calls toContent with null.
    if (columnIndex_2 == -1) {
      _tmpContent = null;
    } else {
      final String _tmp;
      if (cursor.isNull(columnIndex_2)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(columnIndex_2);
      }
      __commonTypeConverter.getClass();
      _tmpContent = CommonTypeConverter.toContent(_tmp);
    }
    final String _tmpDate;
    if (columnIndex_3 == -1 || cursor.isNull(columnIndex_3)) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(columnIndex_3);
    }
    final Excerpt _tmpExcerpt;
    if (columnIndex_4 == -1) {
      _tmpExcerpt = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(columnIndex_4)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(columnIndex_4);
      }
      __commonTypeConverter.getClass();
      _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
    }
    final String _tmpFeaturedImage;
    if (columnIndex_5 == -1 || cursor.isNull(columnIndex_5)) {
      _tmpFeaturedImage = null;
    } else {
      _tmpFeaturedImage = cursor.getString(columnIndex_5);
    }
    final String _tmpFormat;
    if (columnIndex_6 == -1 || cursor.isNull(columnIndex_6)) {
      _tmpFormat = null;
    } else {
      _tmpFormat = cursor.getString(columnIndex_6);
    }
    final String _tmpLink;
    if (columnIndex_7 == -1 || cursor.isNull(columnIndex_7)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(columnIndex_7);
    }
    final String _tmpModified;
    if (columnIndex_8 == -1 || cursor.isNull(columnIndex_8)) {
      _tmpModified = null;
    } else {
      _tmpModified = cursor.getString(columnIndex_8);
    }
    final String _tmpSlug;
    if (columnIndex_9 == -1 || cursor.isNull(columnIndex_9)) {
      _tmpSlug = null;
    } else {
      _tmpSlug = cursor.getString(columnIndex_9);
    }
    final String _tmpStatus;
    if (columnIndex_10 == -1 || cursor.isNull(columnIndex_10)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(columnIndex_10);
    }
    final boolean _tmpSticky;
    // An absent sticky column gives false. A present one is read with getInt, where NULL also
    // reads as 0 and so also gives false.
    if (columnIndex_11 == -1) {
      _tmpSticky = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(columnIndex_11);
      _tmpSticky = _tmp_2 != 0;
    }
    final String _tmpTitle;
    if (columnIndex_12 == -1 || cursor.isNull(columnIndex_12)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(columnIndex_12);
    }
    final String _tmpType;
    if (columnIndex_13 == -1 || cursor.isNull(columnIndex_13)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(columnIndex_13);
    }
    final Embedded _tmpEmbedded;
    if (columnIndex_14 == -1) {
      _tmpEmbedded = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(columnIndex_14)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(columnIndex_14);
      }
      __commonTypeConverter.getClass();
      _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
    }
    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
    // taxonomyMap follows the same rule as content: absent gives null, while a present NULL goes
    // through toTaxonomyMap.
    if (columnIndex_15 == -1) {
      _tmpTaxonomyMap = null;
    } else {
      final String _tmp_4;
      if (cursor.isNull(columnIndex_15)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(columnIndex_15);
      }
      __commonTypeConverter.getClass();
      _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
    }
    final Integer _tmpIsBookmarked;
    // isBookmarked stays null on PostListEntity when absent or NULL, matching how a null is
    // stored.
    if (columnIndex_16 == -1 || cursor.isNull(columnIndex_16)) {
      _tmpIsBookmarked = null;
    } else {
      _tmpIsBookmarked = cursor.getInt(columnIndex_16);
    }
    // Uses the same 17-argument constructor as the fixed queries, so a field added to the entity
    // must be added here too.
    _entity = new PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked);
    return _entity;
  }

  // Columns missing from the raw query result are left at null / default values.
  private CustomPostEntity __entityCursorConverter_appFennetroAndroidEntityCustomPostEntity(
      @NonNull final Cursor cursor) {
    // Same lookup scheme as the posts converter, with two more columns, rest_base and post_type,
    // and is_bookmarked moved to the last position.
    final int columnIndex = CursorUtil.getColumnIndex(cursor, "post_id");
    final int columnIndex_1 = CursorUtil.getColumnIndex(cursor, "author");
    final int columnIndex_2 = CursorUtil.getColumnIndex(cursor, "content");
    final int columnIndex_3 = CursorUtil.getColumnIndex(cursor, "date");
    final int columnIndex_4 = CursorUtil.getColumnIndex(cursor, "excerpt");
    final int columnIndex_5 = CursorUtil.getColumnIndex(cursor, "featured_image");
    final int columnIndex_6 = CursorUtil.getColumnIndex(cursor, "format");
    final int columnIndex_7 = CursorUtil.getColumnIndex(cursor, "link");
    final int columnIndex_8 = CursorUtil.getColumnIndex(cursor, "modified");
    final int columnIndex_9 = CursorUtil.getColumnIndex(cursor, "slug");
    final int columnIndex_10 = CursorUtil.getColumnIndex(cursor, "status");
    final int columnIndex_11 = CursorUtil.getColumnIndex(cursor, "sticky");
    final int columnIndex_12 = CursorUtil.getColumnIndex(cursor, "title");
    final int columnIndex_13 = CursorUtil.getColumnIndex(cursor, "type");
    final int columnIndex_14 = CursorUtil.getColumnIndex(cursor, "embedded");
    final int columnIndex_15 = CursorUtil.getColumnIndex(cursor, "taxonomyMap");
    final int columnIndex_16 = CursorUtil.getColumnIndex(cursor, "rest_base");
    final int columnIndex_17 = CursorUtil.getColumnIndex(cursor, "post_type");
    final int columnIndex_18 = CursorUtil.getColumnIndex(cursor, "is_bookmarked");
    final CustomPostEntity _entity;
    final String _tmpPostId;
    if (columnIndex == -1 || cursor.isNull(columnIndex)) {
      _tmpPostId = null;
    } else {
      _tmpPostId = cursor.getString(columnIndex);
    }
    final Long _tmpAuthor;
    if (columnIndex_1 == -1 || cursor.isNull(columnIndex_1)) {
      _tmpAuthor = null;
    } else {
      // author uses getLong here to match the Long field; the posts converter uses getInt because
      // that entity's field is an Integer.
      _tmpAuthor = cursor.getLong(columnIndex_1);
    }
    final Content _tmpContent;
    if (columnIndex_2 == -1) {
      _tmpContent = null;
    } else {
      final String _tmp;
      if (cursor.isNull(columnIndex_2)) {
        _tmp = null;
      } else {
        _tmp = cursor.getString(columnIndex_2);
      }
      __commonTypeConverter.getClass();
      _tmpContent = CommonTypeConverter.toContent(_tmp);
    }
    final String _tmpDate;
    if (columnIndex_3 == -1 || cursor.isNull(columnIndex_3)) {
      _tmpDate = null;
    } else {
      _tmpDate = cursor.getString(columnIndex_3);
    }
    final Excerpt _tmpExcerpt;
    if (columnIndex_4 == -1) {
      _tmpExcerpt = null;
    } else {
      final String _tmp_1;
      if (cursor.isNull(columnIndex_4)) {
        _tmp_1 = null;
      } else {
        _tmp_1 = cursor.getString(columnIndex_4);
      }
      __commonTypeConverter.getClass();
      _tmpExcerpt = CommonTypeConverter.toExcerpt(_tmp_1);
    }
    final String _tmpFeaturedImage;
    if (columnIndex_5 == -1 || cursor.isNull(columnIndex_5)) {
      _tmpFeaturedImage = null;
    } else {
      _tmpFeaturedImage = cursor.getString(columnIndex_5);
    }
    final String _tmpFormat;
    if (columnIndex_6 == -1 || cursor.isNull(columnIndex_6)) {
      _tmpFormat = null;
    } else {
      _tmpFormat = cursor.getString(columnIndex_6);
    }
    final String _tmpLink;
    if (columnIndex_7 == -1 || cursor.isNull(columnIndex_7)) {
      _tmpLink = null;
    } else {
      _tmpLink = cursor.getString(columnIndex_7);
    }
    final String _tmpModified;
    if (columnIndex_8 == -1 || cursor.isNull(columnIndex_8)) {
      _tmpModified = null;
    } else {
      _tmpModified = cursor.getString(columnIndex_8);
    }
    final String _tmpSlug;
    if (columnIndex_9 == -1 || cursor.isNull(columnIndex_9)) {
      _tmpSlug = null;
    } else {
      _tmpSlug = cursor.getString(columnIndex_9);
    }
    final String _tmpStatus;
    if (columnIndex_10 == -1 || cursor.isNull(columnIndex_10)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(columnIndex_10);
    }
    final boolean _tmpSticky;
    if (columnIndex_11 == -1) {
      _tmpSticky = false;
    } else {
      final int _tmp_2;
      _tmp_2 = cursor.getInt(columnIndex_11);
      _tmpSticky = _tmp_2 != 0;
    }
    final String _tmpTitle;
    if (columnIndex_12 == -1 || cursor.isNull(columnIndex_12)) {
      _tmpTitle = null;
    } else {
      _tmpTitle = cursor.getString(columnIndex_12);
    }
    final String _tmpType;
    if (columnIndex_13 == -1 || cursor.isNull(columnIndex_13)) {
      _tmpType = null;
    } else {
      _tmpType = cursor.getString(columnIndex_13);
    }
    final Embedded _tmpEmbedded;
    if (columnIndex_14 == -1) {
      _tmpEmbedded = null;
    } else {
      final String _tmp_3;
      if (cursor.isNull(columnIndex_14)) {
        _tmp_3 = null;
      } else {
        _tmp_3 = cursor.getString(columnIndex_14);
      }
      __commonTypeConverter.getClass();
      _tmpEmbedded = CommonTypeConverter.toEmbedded(_tmp_3);
    }
    final HashMap<String, List<Integer>> _tmpTaxonomyMap;
    if (columnIndex_15 == -1) {
      _tmpTaxonomyMap = null;
    } else {
      final String _tmp_4;
      if (cursor.isNull(columnIndex_15)) {
        _tmp_4 = null;
      } else {
        _tmp_4 = cursor.getString(columnIndex_15);
      }
      __commonTypeConverter.getClass();
      _tmpTaxonomyMap = CommonTypeConverter.toTaxonomyMap(_tmp_4);
    }
    final String _tmpRest_base;
    // rest_base and post_type follow the plain null rule of the String columns: absent or NULL
    // both give null.
    if (columnIndex_16 == -1 || cursor.isNull(columnIndex_16)) {
      _tmpRest_base = null;
    } else {
      _tmpRest_base = cursor.getString(columnIndex_16);
    }
    final String _tmpPost_type;
    if (columnIndex_17 == -1 || cursor.isNull(columnIndex_17)) {
      _tmpPost_type = null;
    } else {
      _tmpPost_type = cursor.getString(columnIndex_17);
    }
    final int _tmpIsBookmarked;
    // is_bookmarked is a primitive int, so an absent column becomes 0 instead of null. A present
    // NULL also reads as 0 through getInt.
    if (columnIndex_18 == -1) {
      _tmpIsBookmarked = 0;
    } else {
      _tmpIsBookmarked = cursor.getInt(columnIndex_18);
    }
    // Argument order must match the CustomPostEntity constructor used by the fixed custom-post
    // queries.
    _entity = new CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type,_tmpIsBookmarked);
    return _entity;
  }

  // Returns an empty list, so the database has no converter instances to supply for this DAO. The
  // CommonTypeConverter used above comes from the field initializer.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
