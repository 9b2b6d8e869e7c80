/*
 * Keeps the app's cached content in SQLite through Room and reads it back as entity objects for
 * CommonDao: pages, page details, categories, blog categories, custom posts, taxonomies and
 * bookmarked posts. The init block builds one upsertion adapter per written table, each pairing an
 * INSERT with an UPDATE keyed on that table's id column. The shared CommonTypeConverter turns
 * nested objects into JSON text on the way in and parses them back on the way out. Every write
 * runs inside an explicit transaction on Room's coroutine executor, and every read acquires a
 * pooled query, maps cursor rows to entities by column name, then releases the query. Each call
 * opens a child Sentry span when a parent span is active, so database time shows up under the
 * caller's trace.
 */
package app.fennetro.android.dao

import android.database.Cursor
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.EntityUpsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement
import app.fennetro.android.entity.AllBlogCategoryEntity
import app.fennetro.android.entity.BlogCategoryEntity
import app.fennetro.android.entity.CategoryEntity
import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.MainTaxonomyEntity
import app.fennetro.android.entity.PageDetailsEntity
import app.fennetro.android.entity.PagesEntity
import app.fennetro.android.entity.PostListEntity
import app.fennetro.android.network.models.blogCategories.BlogCategoriesItem
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Excerpt
import app.fennetro.android.network.models.commonModel.Title
import app.fennetro.android.network.models.postDetailResponse.Embedded
import app.fennetro.android.network.models.productCategory.Children
import app.fennetro.helpers.CommonTypeConverter
import io.sentry.ISpan
import io.sentry.Sentry
import io.sentry.SpanStatus
import java.util.concurrent.Callable

/**
 * Implements CommonDao on top of the single RoomDatabase passed in. That database instance backs
 * every adapter and every query below, so all reads and writes in this class go to the same SQLite
 * file and share its transaction state.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION")
public class CommonDao_Impl(
  __db: RoomDatabase,
) : CommonDao {
  /**
   * Assigned once in init from the constructor parameter of the same name. The adapter objects
   * built in init capture the parameter, while the suspend methods read this field; both refer to
   * the same instance.
   */
  private val __db: RoomDatabase

  /**
   * A single converter instance serves every bind and every cursor read in this class, so all
   * tables share its JSON formats. It is constructed here rather than fetched from the database,
   * which is why getRequiredConverters can return an empty list.
   */
  private val __commonTypeConverter: CommonTypeConverter = CommonTypeConverter()

  /**
   * Each upsertion adapter holds an insertion half and an update half. Room's
   * EntityUpsertionAdapter runs the INSERT first and, when it fails on a unique or primary-key
   * conflict, runs the UPDATE for that same entity. Re-sending a row that already exists therefore
   * overwrites it instead of adding a duplicate. This one is used only by insertPages.
   */
  private val __upsertionAdapterOfPagesEntity: EntityUpsertionAdapter<PagesEntity>

  /**
   * Writes the page_details table. Only insertPageDetails uses it, and that method passes a single
   * entity rather than a list.
   */
  private val __upsertionAdapterOfPageDetailsEntity: EntityUpsertionAdapter<PageDetailsEntity>

  /**
   * Writes the categories table for insertCategories. Conflicting rows are matched and updated by
   * the integer term_id.
   */
  private val __upsertionAdapterOfCategoryEntity: EntityUpsertionAdapter<CategoryEntity>

  /**
   * Writes the blog_categories table for insertBlogCategories. Here term_id is bound as text, not
   * as an integer as in categories.
   */
  private val __upsertionAdapterOfBlogCategoryEntity: EntityUpsertionAdapter<BlogCategoryEntity>

  /**
   * Writes the all_blog_categories table for insertAllBlogCategories. Its children column uses a
   * different converter pair from the one used for categories.
   */
  private val __upsertionAdapterOfAllBlogCategoryEntity: EntityUpsertionAdapter<AllBlogCategoryEntity>

  /**
   * Writes the custom_post table for insertCustomPost. Rows are keyed on post_id, and the table
   * has the widest column list in this class.
   */
  private val __upsertionAdapterOfCustomPostEntity: EntityUpsertionAdapter<CustomPostEntity>

  /**
   * Writes the main_taxonomy table for insertTaxonomy. All of its columns are nullable text, keyed
   * on id.
   */
  private val __upsertionAdapterOfMainTaxonomyEntity: EntityUpsertionAdapter<MainTaxonomyEntity>
  /**
   * Builds all seven adapters. In each anonymous object, createQuery supplies the SQL text and
   * bind fills its ? slots by 1-based position. The sequence of bind calls must therefore follow
   * the column list written in the SQL string exactly, or values land in the wrong columns.
   */
  init {
    this.__db = __db
    // The INSERT lists page_id, title, status, parent_id, type and slug, and bind positions 1 to 6
    // follow that list. Adding a column means extending the SQL and the bind method together.
    this.__upsertionAdapterOfPagesEntity = EntityUpsertionAdapter<PagesEntity>(object :
        EntityInsertionAdapter<PagesEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `pages` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`) VALUES (?,?,?,?,?,?)"

      // Each nullable text field gets an explicit bindNull rather than a null passed to
      // bindString. Title is an object, so it always goes through titleToJson and is stored as
      // text.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PagesEntity) {
        if (entity.page_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.page_id)
        }
        // The Title object is stored as the JSON string produced by titleToJson. The read methods
        // pass that text to jsonToTitle to rebuild it.
        statement.bindString(2,
            __commonTypeConverter.titleToJson(entity.title))
        if (entity.status == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.status)
        }
        // parent_id is an Int widened to Long, because statements bind integers only as 64-bit
        // values. For example, a parent_id of 12 is bound as 12L.
        statement.bindLong(4, entity.parent_id.toLong())
        if (entity.type == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.type)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<PagesEntity>(__db) {
      // The UPDATE rewrites all six columns and finds the row by page_id. This is the path the
      // upsertion adapter takes after an INSERT hits a key conflict.
      protected override fun createQuery(): String =
          "UPDATE `pages` SET `page_id` = ?,`title` = ?,`status` = ?,`parent_id` = ?,`type` = ?,`slug` = ? WHERE `page_id` = ?"

      // Positions 1 to 6 mirror the INSERT binding, and position 7 feeds the WHERE clause. The key
      // is therefore written back to its own value. For example, page_id "42" is bound at both 1
      // and 7.
      protected override fun bind(statement: SupportSQLiteStatement, entity: PagesEntity) {
        if (entity.page_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.page_id)
        }
        statement.bindString(2,
            __commonTypeConverter.titleToJson(entity.title))
        if (entity.status == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.status)
        }
        statement.bindLong(4, entity.parent_id.toLong())
        if (entity.type == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.type)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        // Binds the WHERE key. If page_id is null, the WHERE clause compares against NULL, which
        // matches no row, so the update changes nothing.
        if (entity.page_id == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.page_id)
        }
      }
    })
    // Same layout as pages, plus content (serialized with contentToJson) and link. The INSERT has
    // eight slots and the UPDATE has nine, because page_id appears again at the end for the WHERE
    // clause.
    this.__upsertionAdapterOfPageDetailsEntity = EntityUpsertionAdapter<PageDetailsEntity>(object :
        EntityInsertionAdapter<PageDetailsEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `page_details` (`page_id`,`title`,`status`,`parent_id`,`type`,`slug`,`content`,`link`) VALUES (?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PageDetailsEntity) {
        if (entity.page_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.page_id)
        }
        statement.bindString(2,
            __commonTypeConverter.titleToJson(entity.title))
        if (entity.status == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.status)
        }
        statement.bindLong(4, entity.parent_id.toLong())
        if (entity.type == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.type)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        // Content is stored as JSON text at position 7, between slug and link. getPageDetails
        // parses it back with jsonToContent.
        statement.bindString(7,
            __commonTypeConverter.contentToJson(entity.content))
        if (entity.link == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.link)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<PageDetailsEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `page_details` SET `page_id` = ?,`title` = ?,`status` = ?,`parent_id` = ?,`type` = ?,`slug` = ?,`content` = ?,`link` = ? WHERE `page_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: PageDetailsEntity) {
        if (entity.page_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.page_id)
        }
        statement.bindString(2,
            __commonTypeConverter.titleToJson(entity.title))
        if (entity.status == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.status)
        }
        statement.bindLong(4, entity.parent_id.toLong())
        if (entity.type == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.type)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        statement.bindString(7,
            __commonTypeConverter.contentToJson(entity.content))
        if (entity.link == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.link)
        }
        // Position 9 holds the key for the WHERE clause. It must match the value bound at position
        // 1 for the row to be updated in place.
        if (entity.page_id == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.page_id)
        }
      }
    })
    // In categories, term_id is a non-null Long, so it is bound directly with no null branch. name
    // and parent are nullable text.
    this.__upsertionAdapterOfCategoryEntity = EntityUpsertionAdapter<CategoryEntity>(object :
        EntityInsertionAdapter<CategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `categories` (`term_id`,`name`,`parent`,`children`) VALUES (?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryEntity) {
        statement.bindLong(1, entity.term_id)
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.parent == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.parent)
        }
        // The children list is serialized with childrenDateToJson and bound with bindString, with
        // no null branch. Rows written here therefore carry a text value that getAllCategories can
        // hand to getListOfChildrenFromString.
        statement.bindString(4,
            __commonTypeConverter.childrenDateToJson(entity.children))
      }
    }, object : EntityDeletionOrUpdateAdapter<CategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`children` = ? WHERE `term_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CategoryEntity) {
        statement.bindLong(1, entity.term_id)
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        if (entity.parent == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.parent)
        }
        statement.bindString(4,
            __commonTypeConverter.childrenDateToJson(entity.children))
        // Position 5 repeats term_id for the WHERE clause. For example, term_id 7 is bound at both
        // 1 and 5, so the row keeps key 7.
        statement.bindLong(5, entity.term_id)
      }
    })
    // blog_categories stores term_id as nullable text and parent as an Int widened to Long. The
    // UPDATE is keyed on that text term_id.
    this.__upsertionAdapterOfBlogCategoryEntity = EntityUpsertionAdapter<BlogCategoryEntity>(object
        : EntityInsertionAdapter<BlogCategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: BlogCategoryEntity) {
        if (entity.term_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.term_id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        // parent has no null branch because it is an Int. getBlogCategories reads it back with
        // getInt.
        statement.bindLong(3, entity.parent.toLong())
        if (entity.link == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.link)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.taxonomy)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<BlogCategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `blog_categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`link` = ?,`taxonomy` = ?,`slug` = ? WHERE `term_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: BlogCategoryEntity) {
        if (entity.term_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.term_id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        statement.bindLong(3, entity.parent.toLong())
        if (entity.link == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.link)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.taxonomy)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        // The final slot repeats the text term_id for the WHERE clause. A null term_id makes the
        // WHERE clause match nothing.
        if (entity.term_id == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.term_id)
        }
      }
    })
    // Same six columns as blog_categories plus children, which is serialized with
    // childrenDateToJson2. getAllBlogCategories parses it with getListOfBlogCatFromString, so the
    // two methods must keep agreeing on the format.
    this.__upsertionAdapterOfAllBlogCategoryEntity =
        EntityUpsertionAdapter<AllBlogCategoryEntity>(object :
        EntityInsertionAdapter<AllBlogCategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `all_blog_categories` (`term_id`,`name`,`parent`,`link`,`taxonomy`,`slug`,`children`) VALUES (?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: AllBlogCategoryEntity) {
        if (entity.term_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.term_id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        statement.bindLong(3, entity.parent.toLong())
        if (entity.link == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.link)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.taxonomy)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        // Children go in at position 7 as text, with no null branch. That keeps the later `!!` in
        // getAllBlogCategories satisfied for rows written through this adapter.
        statement.bindString(7,
            __commonTypeConverter.childrenDateToJson2(entity.children))
      }
    }, object : EntityDeletionOrUpdateAdapter<AllBlogCategoryEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `all_blog_categories` SET `term_id` = ?,`name` = ?,`parent` = ?,`link` = ?,`taxonomy` = ?,`slug` = ?,`children` = ? WHERE `term_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement,
          entity: AllBlogCategoryEntity) {
        if (entity.term_id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.term_id)
        }
        if (entity.name == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.name)
        }
        statement.bindLong(3, entity.parent.toLong())
        if (entity.link == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.link)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.taxonomy)
        }
        if (entity.slug == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.slug)
        }
        statement.bindString(7,
            __commonTypeConverter.childrenDateToJson2(entity.children))
        // Position 8 is the WHERE key. The UPDATE lists seven columns before it, one more than
        // blog_categories.
        if (entity.term_id == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.term_id)
        }
      }
    })
    // The INSERT names 19 columns and the UPDATE needs 20 binds, with post_id repeated at 20 for
    // the WHERE clause. Because positions are hard-coded, inserting a column in the middle shifts
    // every later index in both bind methods.
    this.__upsertionAdapterOfCustomPostEntity = EntityUpsertionAdapter<CustomPostEntity>(object :
        EntityInsertionAdapter<CustomPostEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `custom_post` (`post_id`,`author`,`content`,`date`,`excerpt`,`featured_image`,`format`,`link`,`modified`,`slug`,`status`,`sticky`,`title`,`type`,`embedded`,`taxonomyMap`,`rest_base`,`post_type`,`is_bookmarked`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CustomPostEntity) {
        if (entity.postId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.postId)
        }
        // author is a nullable Long, so an absent author is stored as NULL instead of 0.
        // getAllCustomPost reads it back as Long?.
        if (entity.author == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.author)
        }
        // content (position 3) and excerpt (position 5) always pass through their converters and
        // bindString. They are stored as JSON text even though the neighbouring columns are plain
        // values.
        statement.bindString(3, __commonTypeConverter.contentToJson(entity.content))
        if (entity.date == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.date)
        }
        statement.bindString(5, __commonTypeConverter.excerptToJson(entity.excerpt))
        if (entity.featuredImage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.featuredImage)
        }
        if (entity.format == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.format)
        }
        if (entity.link == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.link)
        }
        if (entity.modified == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.modified)
        }
        if (entity.slug == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.slug)
        }
        if (entity.status == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.status)
        }
        // sticky is stored as 1 or 0, because SQLite has no Boolean type. The read methods turn
        // any non-zero value back into true, so true becomes 1 and reads back as true.
        statement.bindLong(12, (if (entity.sticky) 1 else 0).toLong())
        if (entity.title == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.title)
        }
        if (entity.type == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.type)
        }
        // embedded is stored as the JSON text from embeddedToJson. jsonToEmbedded rebuilds it when
        // custom posts or bookmarked posts are read.
        statement.bindString(15, __commonTypeConverter.embeddedToJson(entity.embedded))
        // taxonomyMapToJson can return null, so its result is checked before binding and stored as
        // NULL. The other converters' results are bound directly with bindString.
        val _tmp: String? = __commonTypeConverter.taxonomyMapToJson(entity.taxonomyMap)
        if (_tmp == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp)
        }
        if (entity.rest_base == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.rest_base)
        }
        if (entity.post_type == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.post_type)
        }
        // isBookmarked is an Int here, not a Boolean, and is bound as a plain integer.
        // getAllCustomPost reads it back with getInt.
        statement.bindLong(19, entity.isBookmarked.toLong())
      }
    }, object : EntityDeletionOrUpdateAdapter<CustomPostEntity>(__db) {
      // The UPDATE sets every column, including is_bookmarked. An upsert of a post that already
      // exists therefore also overwrites its bookmark value with the one carried by the entity.
      protected override fun createQuery(): String =
          "UPDATE `custom_post` SET `post_id` = ?,`author` = ?,`content` = ?,`date` = ?,`excerpt` = ?,`featured_image` = ?,`format` = ?,`link` = ?,`modified` = ?,`slug` = ?,`status` = ?,`sticky` = ?,`title` = ?,`type` = ?,`embedded` = ?,`taxonomyMap` = ?,`rest_base` = ?,`post_type` = ?,`is_bookmarked` = ? WHERE `post_id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: CustomPostEntity) {
        if (entity.postId == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.postId)
        }
        if (entity.author == null) {
          statement.bindNull(2)
        } else {
          statement.bindLong(2, entity.author)
        }
        statement.bindString(3, __commonTypeConverter.contentToJson(entity.content))
        if (entity.date == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.date)
        }
        statement.bindString(5, __commonTypeConverter.excerptToJson(entity.excerpt))
        if (entity.featuredImage == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.featuredImage)
        }
        if (entity.format == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.format)
        }
        if (entity.link == null) {
          statement.bindNull(8)
        } else {
          statement.bindString(8, entity.link)
        }
        if (entity.modified == null) {
          statement.bindNull(9)
        } else {
          statement.bindString(9, entity.modified)
        }
        if (entity.slug == null) {
          statement.bindNull(10)
        } else {
          statement.bindString(10, entity.slug)
        }
        if (entity.status == null) {
          statement.bindNull(11)
        } else {
          statement.bindString(11, entity.status)
        }
        statement.bindLong(12, (if (entity.sticky) 1 else 0).toLong())
        if (entity.title == null) {
          statement.bindNull(13)
        } else {
          statement.bindString(13, entity.title)
        }
        if (entity.type == null) {
          statement.bindNull(14)
        } else {
          statement.bindString(14, entity.type)
        }
        statement.bindString(15, __commonTypeConverter.embeddedToJson(entity.embedded))
        val _tmp: String? = __commonTypeConverter.taxonomyMapToJson(entity.taxonomyMap)
        if (_tmp == null) {
          statement.bindNull(16)
        } else {
          statement.bindString(16, _tmp)
        }
        if (entity.rest_base == null) {
          statement.bindNull(17)
        } else {
          statement.bindString(17, entity.rest_base)
        }
        if (entity.post_type == null) {
          statement.bindNull(18)
        } else {
          statement.bindString(18, entity.post_type)
        }
        statement.bindLong(19, entity.isBookmarked.toLong())
        // Position 20 carries post_id for the WHERE clause. It pairs with position 1 so the key is
        // rewritten to itself.
        if (entity.postId == null) {
          statement.bindNull(20)
        } else {
          statement.bindString(20, entity.postId)
        }
      }
    })
    // main_taxonomy has six nullable text columns keyed on id. getTaxonomy later filters these
    // rows by rest_base.
    this.__upsertionAdapterOfMainTaxonomyEntity = EntityUpsertionAdapter<MainTaxonomyEntity>(object :
        EntityInsertionAdapter<MainTaxonomyEntity>(__db) {
      protected override fun createQuery(): String =
          "INSERT INTO `main_taxonomy` (`id`,`slug`,`name`,`taxonomy`,`link`,`rest_base`) VALUES (?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MainTaxonomyEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.slug == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.slug)
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.taxonomy)
        }
        if (entity.link == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.link)
        }
        if (entity.rest_base == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.rest_base)
        }
      }
    }, object : EntityDeletionOrUpdateAdapter<MainTaxonomyEntity>(__db) {
      protected override fun createQuery(): String =
          "UPDATE `main_taxonomy` SET `id` = ?,`slug` = ?,`name` = ?,`taxonomy` = ?,`link` = ?,`rest_base` = ? WHERE `id` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: MainTaxonomyEntity) {
        if (entity.id == null) {
          statement.bindNull(1)
        } else {
          statement.bindString(1, entity.id)
        }
        if (entity.slug == null) {
          statement.bindNull(2)
        } else {
          statement.bindString(2, entity.slug)
        }
        if (entity.name == null) {
          statement.bindNull(3)
        } else {
          statement.bindString(3, entity.name)
        }
        if (entity.taxonomy == null) {
          statement.bindNull(4)
        } else {
          statement.bindString(4, entity.taxonomy)
        }
        if (entity.link == null) {
          statement.bindNull(5)
        } else {
          statement.bindString(5, entity.link)
        }
        if (entity.rest_base == null) {
          statement.bindNull(6)
        } else {
          statement.bindString(6, entity.rest_base)
        }
        // Position 7 repeats id for the WHERE clause. For example, id "cat" is bound at 1 and 7.
        if (entity.id == null) {
          statement.bindNull(7)
        } else {
          statement.bindString(7, entity.id)
        }
      }
    })
  }

  /**
   * Passing true runs the Callable on Room's transaction executor. The list is written inside one
   * explicit transaction, so either every entity is stored or, if an exception escapes,
   * endTransaction without a success mark rolls all of them back. An empty list commits with
   * nothing changed.
   */
  public override suspend fun insertPages(list: List<PagesEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      // Sentry.getSpan returns the span active in the current scope, or null. When it is null no
      // child span is created, and every later `?.` call on _childSpan does nothing.
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfPagesEntity.upsert(list)
        // setTransactionSuccessful must run before endTransaction in the finally block, or the
        // writes are rolled back. The span gets OK status only on this success path, so a failed
        // write finishes the span without that status.
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        // endTransaction runs on both success and failure, closing the transaction begun above.
        // The span is finished after it, so the span covers the commit or rollback.
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Reads every row of pages. The query has no ORDER BY, so rows come back in whatever order
   * SQLite scans them. Passing false runs the read without a transaction, and the cancellation
   * signal lets CoroutinesRoom stop the work when the calling coroutine is cancelled.
   */
  public override suspend fun getAllPages(): List<PagesEntity> {
    val _sql: String = "SELECT * from pages"
    // RoomSQLiteQuery objects come from a shared pool, and the count passed to acquire must equal
    // the number of ? placeholders, here zero. Each acquired query must be released exactly once,
    // which the finally block below does.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<PagesEntity>> {
      public override fun call(): List<PagesEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        // The query is run with a null signal of its own. Cancellation is handled through the
        // signal already handed to CoroutinesRoom.execute.
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          // Column indexes are looked up by name once, before the loop, so the physical column
          // order behind SELECT * does not matter. A column that is missing from the table makes
          // the lookup throw.
          val _columnIndexOfPageId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id")
          val _columnIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfParentId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id")
          val _columnIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          // The list's capacity is preset to the cursor's row count. An empty table yields an
          // empty list, never null.
          val _result: MutableList<PagesEntity> = ArrayList<PagesEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PagesEntity
            val _tmpPage_id: String?
            if (_cursor.isNull(_columnIndexOfPageId)) {
              _tmpPage_id = null
            } else {
              _tmpPage_id = _cursor.getString(_columnIndexOfPageId)
            }
            val _tmpTitle: Title
            // A NULL title cell passes null to jsonToTitle. Whatever that converter returns is
            // used as the non-null Title of the entity.
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfTitle)
            }
            _tmpTitle = __commonTypeConverter.jsonToTitle(_tmp)
            val _tmpStatus: String?
            if (_cursor.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            }
            val _tmpParent_id: Int
            // parent_id is read with getInt and no null check. A NULL cell comes back as 0 from
            // Android's SQLite cursor.
            _tmpParent_id = _cursor.getInt(_columnIndexOfParentId)
            val _tmpType: String?
            if (_cursor.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_columnIndexOfType)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            // Arguments are positional and must follow the PagesEntity constructor order: page_id,
            // title, status, parent_id, type, slug.
            _item = PagesEntity(_tmpPage_id,_tmpTitle,_tmpStatus,_tmpParent_id,_tmpType,_tmpSlug)
            _result.add(_item)
          }
          return _result
        } finally {
          // Closing the cursor, finishing the span and releasing the pooled query all happen even
          // when mapping throws. The query must not be touched after release because the pool may
          // hand it to another caller.
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Returns one window of pages. For example, limit 20 and offset 40 skip the first 40 rows and
   * return up to 20. With no ORDER BY, which rows fall in a window follows SQLite's scan order.
   */
  public override suspend fun getAllPagesPaging(limit: Int, offset: Int): List<PagesEntity> {
    val _sql: String = "SELECT * from pages LIMIT ? OFFSET ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
    // limit binds to slot 1 and offset to slot 2, matching their order in the SQL. In SQLite a
    // negative LIMIT means no upper bound.
    _statement.bindLong(1, limit.toLong())
    _statement.bindLong(2, offset.toLong())
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<PagesEntity>> {
      public override fun call(): List<PagesEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfPageId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id")
          val _columnIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfParentId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id")
          val _columnIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _result: MutableList<PagesEntity> = ArrayList<PagesEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PagesEntity
            val _tmpPage_id: String?
            if (_cursor.isNull(_columnIndexOfPageId)) {
              _tmpPage_id = null
            } else {
              _tmpPage_id = _cursor.getString(_columnIndexOfPageId)
            }
            val _tmpTitle: Title
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfTitle)
            }
            _tmpTitle = __commonTypeConverter.jsonToTitle(_tmp)
            val _tmpStatus: String?
            if (_cursor.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            }
            val _tmpParent_id: Int
            _tmpParent_id = _cursor.getInt(_columnIndexOfParentId)
            val _tmpType: String?
            if (_cursor.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_columnIndexOfType)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            _item = PagesEntity(_tmpPage_id,_tmpTitle,_tmpStatus,_tmpParent_id,_tmpType,_tmpSlug)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Follows the same transaction pattern as insertPages. Because conflicts fall back to the UPDATE
   * matched on term_id, sending the same category list again replaces names, parents and children
   * instead of adding duplicate rows.
   */
  public override suspend fun insertCategories(list: List<CategoryEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfCategoryEntity.upsert(list)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Loads all categories, unfiltered and unordered. Each row's children text is rebuilt into a
   * List of Children.
   */
  public override suspend fun getAllCategories(): List<CategoryEntity> {
    val _sql: String = "SELECT * FROM categories"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<CategoryEntity>> {
      public override fun call(): List<CategoryEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfTermId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id")
          val _columnIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfParent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent")
          val _columnIndexOfChildren: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "children")
          val _result: MutableList<CategoryEntity> = ArrayList<CategoryEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: CategoryEntity
            val _tmpTerm_id: Long
            // term_id is read with getLong without a null check, matching the non-null Long that
            // the adapter binds.
            _tmpTerm_id = _cursor.getLong(_columnIndexOfTermId)
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpParent: String?
            if (_cursor.isNull(_columnIndexOfParent)) {
              _tmpParent = null
            } else {
              _tmpParent = _cursor.getString(_columnIndexOfParent)
            }
            val _tmpChildren: List<Children>
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfChildren)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfChildren)
            }
            // If the children cell is NULL, _tmp is null and `!!` throws NullPointerException,
            // which aborts the whole read. Rows written by insertCategories always bind this
            // column through bindString.
            _tmpChildren = __commonTypeConverter.getListOfChildrenFromString(_tmp!!)
            _item = CategoryEntity(_tmpTerm_id,_tmpName,_tmpParent,_tmpChildren)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Writes blog categories in one transaction. Rows are matched on the text term_id when an insert
   * conflicts.
   */
  public override suspend fun insertBlogCategories(list: List<BlogCategoryEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfBlogCategoryEntity.upsert(list)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Loads every blog_categories row. No converter is involved, because all six columns are plain
   * text or integer.
   */
  public override suspend fun getBlogCategories(): List<BlogCategoryEntity> {
    val _sql: String = "SELECT * from blog_categories"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<BlogCategoryEntity>> {
      public override fun call(): List<BlogCategoryEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfTermId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id")
          val _columnIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfParent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _columnIndexOfTaxonomy: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _result: MutableList<BlogCategoryEntity> = ArrayList<BlogCategoryEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: BlogCategoryEntity
            val _tmpTerm_id: String?
            if (_cursor.isNull(_columnIndexOfTermId)) {
              _tmpTerm_id = null
            } else {
              _tmpTerm_id = _cursor.getString(_columnIndexOfTermId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpParent: Int
            // parent is read as a non-null Int, so a NULL cell becomes 0.
            _tmpParent = _cursor.getInt(_columnIndexOfParent)
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            val _tmpTaxonomy: String?
            if (_cursor.isNull(_columnIndexOfTaxonomy)) {
              _tmpTaxonomy = null
            } else {
              _tmpTaxonomy = _cursor.getString(_columnIndexOfTaxonomy)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            // Arguments follow BlogCategoryEntity's order: term_id, name, parent, link, taxonomy,
            // slug.
            _item = BlogCategoryEntity(_tmpTerm_id,_tmpName,_tmpParent,_tmpLink,_tmpTaxonomy,_tmpSlug)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Same as getBlogCategories plus a children column, which is parsed into a List of
   * BlogCategoriesItem for each row.
   */
  public override suspend fun getAllBlogCategories(): List<AllBlogCategoryEntity> {
    val _sql: String = "SELECT * from all_blog_categories"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<AllBlogCategoryEntity>> {
      public override fun call(): List<AllBlogCategoryEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfTermId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "term_id")
          val _columnIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfParent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _columnIndexOfTaxonomy: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _columnIndexOfChildren: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "children")
          val _result: MutableList<AllBlogCategoryEntity> =
              ArrayList<AllBlogCategoryEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: AllBlogCategoryEntity
            val _tmpTerm_id: String?
            if (_cursor.isNull(_columnIndexOfTermId)) {
              _tmpTerm_id = null
            } else {
              _tmpTerm_id = _cursor.getString(_columnIndexOfTermId)
            }
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpParent: Int
            _tmpParent = _cursor.getInt(_columnIndexOfParent)
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            val _tmpTaxonomy: String?
            if (_cursor.isNull(_columnIndexOfTaxonomy)) {
              _tmpTaxonomy = null
            } else {
              _tmpTaxonomy = _cursor.getString(_columnIndexOfTaxonomy)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            val _tmpChildren: List<BlogCategoriesItem>
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfChildren)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfChildren)
            }
            // A NULL children cell makes `!!` throw and ends the read. insertAllBlogCategories
            // binds this column as text for every row it writes.
            _tmpChildren = __commonTypeConverter.getListOfBlogCatFromString(_tmp!!)
            // Seven positional arguments in AllBlogCategoryEntity's order, with the parsed
            // children last.
            _item =
                AllBlogCategoryEntity(_tmpTerm_id,_tmpName,_tmpParent,_tmpLink,_tmpTaxonomy,_tmpSlug,_tmpChildren)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Upserts the list in one transaction through the all_blog_categories adapter. Either every row
   * is written, or none is if any upsert throws.
   */
  public override suspend fun insertAllBlogCategories(list: List<AllBlogCategoryEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfAllBlogCategoryEntity.upsert(list)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Upserts a single page detail rather than a list, but still inside its own transaction. An
   * existing page_id is therefore updated in place.
   */
  public override suspend fun insertPageDetails(page: PageDetailsEntity): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfPageDetailsEntity.upsert(page)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Returns every page_details row whose page_id equals pageId, as a list that is empty when
   * nothing matches. A null pageId binds NULL, and `page_id = NULL` is never true in SQL, so that
   * case also returns an empty list.
   */
  public override suspend fun getPageDetails(pageId: String?): List<PageDetailsEntity> {
    val _sql: String = "SELECT * FROM page_details WHERE page_id = ?"
    // One placeholder, so the query is acquired with a count of 1. The argument is bound before
    // execute, on the calling thread.
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    if (pageId == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, pageId)
    }
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<PageDetailsEntity>> {
      public override fun call(): List<PageDetailsEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfPageId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "page_id")
          val _columnIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfParentId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id")
          val _columnIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _columnIndexOfContent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "content")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _result: MutableList<PageDetailsEntity> = ArrayList<PageDetailsEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PageDetailsEntity
            val _tmpPage_id: String?
            if (_cursor.isNull(_columnIndexOfPageId)) {
              _tmpPage_id = null
            } else {
              _tmpPage_id = _cursor.getString(_columnIndexOfPageId)
            }
            val _tmpTitle: Title
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfTitle)
            }
            // The title cell is parsed with jsonToTitle, exactly as in the pages readers, because
            // both tables store Title as the same JSON text.
            _tmpTitle = __commonTypeConverter.jsonToTitle(_tmp)
            val _tmpStatus: String?
            if (_cursor.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            }
            val _tmpParent_id: Int
            _tmpParent_id = _cursor.getInt(_columnIndexOfParentId)
            val _tmpType: String?
            if (_cursor.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_columnIndexOfType)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            val _tmpContent: Content
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfContent)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfContent)
            }
            // content is rebuilt by jsonToContent, the inverse of the contentToJson call in the
            // page_details adapter.
            _tmpContent = __commonTypeConverter.jsonToContent(_tmp_1)
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            // Eight arguments in PageDetailsEntity's order, with content seventh and link last.
            _item =
                PageDetailsEntity(_tmpPage_id,_tmpTitle,_tmpStatus,_tmpParent_id,_tmpType,_tmpSlug,_tmpContent,_tmpLink)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Upserts custom posts in one transaction keyed on post_id. Because the update half sets
   * is_bookmarked too, an existing post takes the incoming entity's bookmark value.
   */
  public override suspend fun insertCustomPost(list: List<CustomPostEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfCustomPostEntity.upsert(list)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Returns up to limit custom posts whose rest_base equals restBase, skipping offset rows. For
   * example, restBase "news", limit 10 and offset 10 give the second group of ten matching rows. A
   * null restBase matches nothing.
   */
  public override suspend fun getAllCustomPost(
    restBase: String?,
    limit: Int,
    offset: Int,
  ): List<CustomPostEntity> {
    val _sql: String = "SELECT * from custom_post WHERE rest_base = ? LIMIT ? OFFSET ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    if (restBase == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, restBase)
    }
    // Slots 2 and 3 hold limit and offset, after the rest_base filter in slot 1. The query was
    // acquired with a count of 3 to match.
    _statement.bindLong(2, limit.toLong())
    _statement.bindLong(3, offset.toLong())
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<CustomPostEntity>> {
      public override fun call(): List<CustomPostEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfPostId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id")
          val _columnIndexOfAuthor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "author")
          val _columnIndexOfContent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "content")
          val _columnIndexOfDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "date")
          val _columnIndexOfExcerpt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt")
          val _columnIndexOfFeaturedImage: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image")
          val _columnIndexOfFormat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "format")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _columnIndexOfModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _columnIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfSticky: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky")
          val _columnIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfEmbedded: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded")
          val _columnIndexOfTaxonomyMap: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap")
          val _columnIndexOfRestBase: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base")
          val _columnIndexOfPostType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "post_type")
          val _columnIndexOfIsBookmarked: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked")
          val _result: MutableList<CustomPostEntity> = ArrayList<CustomPostEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: CustomPostEntity
            val _tmpPostId: String?
            if (_cursor.isNull(_columnIndexOfPostId)) {
              _tmpPostId = null
            } else {
              _tmpPostId = _cursor.getString(_columnIndexOfPostId)
            }
            // author is read with getLong only when the cell is not NULL, so the entity keeps null
            // rather than 0 for a missing author.
            val _tmpAuthor: Long?
            if (_cursor.isNull(_columnIndexOfAuthor)) {
              _tmpAuthor = null
            } else {
              _tmpAuthor = _cursor.getLong(_columnIndexOfAuthor)
            }
            val _tmpContent: Content
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfContent)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfContent)
            }
            _tmpContent = __commonTypeConverter.jsonToContent(_tmp)
            val _tmpDate: String?
            if (_cursor.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              _tmpDate = _cursor.getString(_columnIndexOfDate)
            }
            val _tmpExcerpt: Excerpt
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfExcerpt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfExcerpt)
            }
            // excerpt is parsed from its JSON cell by jsonToExcerpt. A NULL cell passes null to
            // the converter.
            _tmpExcerpt = __commonTypeConverter.jsonToExcerpt(_tmp_1)
            val _tmpFeaturedImage: String?
            if (_cursor.isNull(_columnIndexOfFeaturedImage)) {
              _tmpFeaturedImage = null
            } else {
              _tmpFeaturedImage = _cursor.getString(_columnIndexOfFeaturedImage)
            }
            val _tmpFormat: String?
            if (_cursor.isNull(_columnIndexOfFormat)) {
              _tmpFormat = null
            } else {
              _tmpFormat = _cursor.getString(_columnIndexOfFormat)
            }
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            val _tmpModified: String?
            if (_cursor.isNull(_columnIndexOfModified)) {
              _tmpModified = null
            } else {
              _tmpModified = _cursor.getString(_columnIndexOfModified)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            }
            val _tmpSticky: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfSticky)
            // Any non-zero integer reads back as true. A value of 0 or a NULL cell (which getInt
            // returns as 0) reads as false.
            _tmpSticky = _tmp_2 != 0
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            }
            val _tmpType: String?
            if (_cursor.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_columnIndexOfType)
            }
            val _tmpEmbedded: Embedded
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfEmbedded)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfEmbedded)
            }
            _tmpEmbedded = __commonTypeConverter.jsonToEmbedded(_tmp_4)
            val _tmp_5: String?
            if (_cursor.isNull(_columnIndexOfTaxonomyMap)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_columnIndexOfTaxonomyMap)
            }
            // The type of _tmpTaxonomyMap comes from the converter's return type. A NULL cell is
            // handed to the converter as null, mirroring the nullable write path.
            val _tmpTaxonomyMap = __commonTypeConverter.jsonToTaxonomyMap(_tmp_5)
            val _tmpRest_base: String?
            if (_cursor.isNull(_columnIndexOfRestBase)) {
              _tmpRest_base = null
            } else {
              _tmpRest_base = _cursor.getString(_columnIndexOfRestBase)
            }
            val _tmpPost_type: String?
            if (_cursor.isNull(_columnIndexOfPostType)) {
              _tmpPost_type = null
            } else {
              _tmpPost_type = _cursor.getString(_columnIndexOfPostType)
            }
            val _tmpIsBookmarked: Int
            // is_bookmarked is read as a plain Int, so a NULL cell becomes 0.
            _tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked)
            // Nineteen positional arguments in CustomPostEntity's order. rest_base, post_type and
            // is_bookmarked come after taxonomyMap.
            _item =
                CustomPostEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpRest_base,_tmpPost_type,_tmpIsBookmarked)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Upserts taxonomy rows in one transaction. A row whose id already exists is updated in place.
   */
  public override suspend fun insertTaxonomy(list: List<MainTaxonomyEntity>): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      __db.beginTransaction()
      try {
        __upsertionAdapterOfMainTaxonomyEntity.upsert(list)
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Works like getAllCustomPost but over main_taxonomy. It filters on rest_base and returns one
   * limit/offset window in scan order.
   */
  public override suspend fun getTaxonomy(
    restBase: String?,
    limit: Int,
    offset: Int,
  ): List<MainTaxonomyEntity> {
    val _sql: String = "SELECT * from main_taxonomy WHERE rest_base = ? LIMIT ? OFFSET ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
    if (restBase == null) {
      _statement.bindNull(1)
    } else {
      _statement.bindString(1, restBase)
    }
    // limit and offset follow the rest_base argument, in the same slot order as the SQL text.
    _statement.bindLong(2, limit.toLong())
    _statement.bindLong(3, offset.toLong())
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<MainTaxonomyEntity>> {
      public override fun call(): List<MainTaxonomyEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _columnIndexOfName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "name")
          val _columnIndexOfTaxonomy: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomy")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _columnIndexOfRestBase: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "rest_base")
          val _result: MutableList<MainTaxonomyEntity> = ArrayList<MainTaxonomyEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: MainTaxonomyEntity
            val _tmpId: String?
            if (_cursor.isNull(_columnIndexOfId)) {
              _tmpId = null
            } else {
              _tmpId = _cursor.getString(_columnIndexOfId)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            val _tmpName: String?
            if (_cursor.isNull(_columnIndexOfName)) {
              _tmpName = null
            } else {
              _tmpName = _cursor.getString(_columnIndexOfName)
            }
            val _tmpTaxonomy: String?
            if (_cursor.isNull(_columnIndexOfTaxonomy)) {
              _tmpTaxonomy = null
            } else {
              _tmpTaxonomy = _cursor.getString(_columnIndexOfTaxonomy)
            }
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            val _tmpRest_base: String?
            if (_cursor.isNull(_columnIndexOfRestBase)) {
              _tmpRest_base = null
            } else {
              _tmpRest_base = _cursor.getString(_columnIndexOfRestBase)
            }
            // Six text arguments in MainTaxonomyEntity's order: id, slug, name, taxonomy, link,
            // rest_base.
            _item =
                MainTaxonomyEntity(_tmpId,_tmpSlug,_tmpName,_tmpTaxonomy,_tmpLink,_tmpRest_base)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Reads the posts table, not custom_post, and keeps only rows whose is_bookmarked equals 1. A
   * row set with isAdded 1 through updateBookmark appears here; a row set with 0 or 2 does not.
   */
  public override suspend fun getBookmarkPosts(): List<PostListEntity> {
    val _sql: String = "SELECT * FROM posts WHERE is_bookmarked = 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    val _cancellationSignal: CancellationSignal? = DBUtil.createCancellationSignal()
    return CoroutinesRoom.execute(__db, false, _cancellationSignal,
        object : Callable<List<PostListEntity>> {
      public override fun call(): List<PostListEntity> {
        val _span: ISpan? = Sentry.getSpan()
        val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
        val _cursor: Cursor = DBUtil.query(__db, _statement, false, null)
        try {
          val _columnIndexOfPostId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "post_id")
          val _columnIndexOfAuthor: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "author")
          val _columnIndexOfContent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "content")
          val _columnIndexOfDate: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "date")
          val _columnIndexOfExcerpt: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "excerpt")
          val _columnIndexOfFeaturedImage: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "featured_image")
          val _columnIndexOfFormat: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "format")
          val _columnIndexOfLink: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "link")
          val _columnIndexOfModified: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "modified")
          val _columnIndexOfSlug: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "slug")
          val _columnIndexOfStatus: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "status")
          val _columnIndexOfSticky: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "sticky")
          val _columnIndexOfTitle: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "title")
          val _columnIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
          val _columnIndexOfEmbedded: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "embedded")
          val _columnIndexOfTaxonomyMap: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "taxonomyMap")
          val _columnIndexOfIsBookmarked: Int =
              CursorUtil.getColumnIndexOrThrow(_cursor, "is_bookmarked")
          val _result: MutableList<PostListEntity> = ArrayList<PostListEntity>(_cursor.count)
          while (_cursor.moveToNext()) {
            val _item: PostListEntity
            val _tmpPostId: String?
            if (_cursor.isNull(_columnIndexOfPostId)) {
              _tmpPostId = null
            } else {
              _tmpPostId = _cursor.getString(_columnIndexOfPostId)
            }
            // author is read as Int? here, while the custom_post reader uses Long?. The two entity
            // types differ in this field.
            val _tmpAuthor: Int?
            if (_cursor.isNull(_columnIndexOfAuthor)) {
              _tmpAuthor = null
            } else {
              _tmpAuthor = _cursor.getInt(_columnIndexOfAuthor)
            }
            val _tmpContent: Content
            val _tmp: String?
            if (_cursor.isNull(_columnIndexOfContent)) {
              _tmp = null
            } else {
              _tmp = _cursor.getString(_columnIndexOfContent)
            }
            _tmpContent = __commonTypeConverter.jsonToContent(_tmp)
            val _tmpDate: String?
            if (_cursor.isNull(_columnIndexOfDate)) {
              _tmpDate = null
            } else {
              _tmpDate = _cursor.getString(_columnIndexOfDate)
            }
            val _tmpExcerpt: Excerpt
            val _tmp_1: String?
            if (_cursor.isNull(_columnIndexOfExcerpt)) {
              _tmp_1 = null
            } else {
              _tmp_1 = _cursor.getString(_columnIndexOfExcerpt)
            }
            _tmpExcerpt = __commonTypeConverter.jsonToExcerpt(_tmp_1)
            val _tmpFeaturedImage: String?
            if (_cursor.isNull(_columnIndexOfFeaturedImage)) {
              _tmpFeaturedImage = null
            } else {
              _tmpFeaturedImage = _cursor.getString(_columnIndexOfFeaturedImage)
            }
            val _tmpFormat: String?
            if (_cursor.isNull(_columnIndexOfFormat)) {
              _tmpFormat = null
            } else {
              _tmpFormat = _cursor.getString(_columnIndexOfFormat)
            }
            val _tmpLink: String?
            if (_cursor.isNull(_columnIndexOfLink)) {
              _tmpLink = null
            } else {
              _tmpLink = _cursor.getString(_columnIndexOfLink)
            }
            val _tmpModified: String?
            if (_cursor.isNull(_columnIndexOfModified)) {
              _tmpModified = null
            } else {
              _tmpModified = _cursor.getString(_columnIndexOfModified)
            }
            val _tmpSlug: String?
            if (_cursor.isNull(_columnIndexOfSlug)) {
              _tmpSlug = null
            } else {
              _tmpSlug = _cursor.getString(_columnIndexOfSlug)
            }
            val _tmpStatus: String?
            if (_cursor.isNull(_columnIndexOfStatus)) {
              _tmpStatus = null
            } else {
              _tmpStatus = _cursor.getString(_columnIndexOfStatus)
            }
            val _tmpSticky: Boolean
            val _tmp_2: Int
            _tmp_2 = _cursor.getInt(_columnIndexOfSticky)
            // sticky is converted the same way as in custom_post: any non-zero value becomes true.
            _tmpSticky = _tmp_2 != 0
            val _tmpTitle: String?
            if (_cursor.isNull(_columnIndexOfTitle)) {
              _tmpTitle = null
            } else {
              _tmpTitle = _cursor.getString(_columnIndexOfTitle)
            }
            val _tmpType: String?
            if (_cursor.isNull(_columnIndexOfType)) {
              _tmpType = null
            } else {
              _tmpType = _cursor.getString(_columnIndexOfType)
            }
            val _tmpEmbedded: Embedded
            val _tmp_4: String?
            if (_cursor.isNull(_columnIndexOfEmbedded)) {
              _tmp_4 = null
            } else {
              _tmp_4 = _cursor.getString(_columnIndexOfEmbedded)
            }
            _tmpEmbedded = __commonTypeConverter.jsonToEmbedded(_tmp_4)
            val _tmp_5: String?
            if (_cursor.isNull(_columnIndexOfTaxonomyMap)) {
              _tmp_5 = null
            } else {
              _tmp_5 = _cursor.getString(_columnIndexOfTaxonomyMap)
            }
            val _tmpTaxonomyMap = __commonTypeConverter.jsonToTaxonomyMap(_tmp_5)
            // The nullable read is kept, but the WHERE clause lets only rows with is_bookmarked
            // equal to 1 through. Every returned entity therefore carries 1 here.
            val _tmpIsBookmarked: Int?
            if (_cursor.isNull(_columnIndexOfIsBookmarked)) {
              _tmpIsBookmarked = null
            } else {
              _tmpIsBookmarked = _cursor.getInt(_columnIndexOfIsBookmarked)
            }
            // Seventeen positional arguments. Unlike CustomPostEntity, PostListEntity has no
            // rest_base or post_type, and isBookmarked is nullable.
            _item =
                PostListEntity(_tmpPostId,_tmpAuthor,_tmpContent,_tmpDate,_tmpExcerpt,_tmpFeaturedImage,_tmpFormat,_tmpLink,_tmpModified,_tmpSlug,_tmpStatus,_tmpSticky,_tmpTitle,_tmpType,_tmpEmbedded,_tmpTaxonomyMap,_tmpIsBookmarked)
            _result.add(_item)
          }
          return _result
        } finally {
          _cursor.close()
          _childSpan?.finish()
          _statement.release()
        }
      }
    })
  }

  /**
   * Sets is_bookmarked to isAdded for every post whose post_id appears in id. For example, id [5,
   * 9] with isAdded 1 builds "UPDATE posts SET is_bookmarked = ? WHERE post_id IN (?,?)" and binds
   * 1, 5 and 9 in that order.
   */
  public override suspend fun updateBookmark(id: ArrayList<Long>, isAdded: Int): Unit =
      CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
    public override fun call() {
      val _span: ISpan? = Sentry.getSpan()
      val _childSpan: ISpan? = _span?.startChild("db.sql.room", "app.fennetro.android.dao.CommonDao")
      // The SQL is assembled on each call because the number of IN placeholders depends on
      // id.size, so no single precompiled statement can serve every call.
      val _stringBuilder: StringBuilder = StringUtil.newStringBuilder()
      _stringBuilder.append("UPDATE posts SET is_bookmarked = ")
      _stringBuilder.append("?")
      _stringBuilder.append(" WHERE post_id IN (")
      val _inputSize: Int = id.size
      // Appends one "?" for each id, separated by commas. Three ids give "?,?,?", which matches
      // the three bindLong calls in the loop below.
      StringUtil.appendPlaceholders(_stringBuilder, _inputSize)
      _stringBuilder.append(")")
      val _sql: String = _stringBuilder.toString()
      // The statement is compiled and bound before the transaction begins. Only its execution runs
      // inside the transaction.
      val _stmt: SupportSQLiteStatement = __db.compileStatement(_sql)
      var _argIndex: Int = 1
      // Slot 1 always holds isAdded, so the ids start at slot 2. For n ids, the last one lands at
      // slot n + 1.
      _stmt.bindLong(_argIndex, isAdded.toLong())
      _argIndex = 2
      // Ids are bound in list order. A repeated id just adds another placeholder that matches the
      // same row.
      for (_item: Long? in id) {
        if (_item == null) {
          _stmt.bindNull(_argIndex)
        } else {
          _stmt.bindLong(_argIndex, _item)
        }
        _argIndex++
      }
      __db.beginTransaction()
      try {
        // The count of changed rows that executeUpdateDelete returns is discarded, so ids with no
        // matching post are skipped without any signal to the caller.
        _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _childSpan?.setStatus(SpanStatus.OK)
      } finally {
        __db.endTransaction()
        _childSpan?.finish()
      }
    }
  })

  /**
   * Returns an empty list, so this DAO asks the database for no registered type converters. Its
   * own CommonTypeConverter instance is used instead.
   */
  public companion object {
    @JvmStatic
    public fun getRequiredConverters(): List<Class<*>> = emptyList()
  }
}
