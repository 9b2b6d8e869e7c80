/*
 * Declares Room reads and upserts for categories, taxonomies, custom posts, blog categories,
 * pages, page details and post bookmarks. Every method is a suspend function, so it must be called
 * from a coroutine. Reads return plain lists that are empty when nothing matches. Each @Upsert
 * inserts new rows and updates rows whose key already exists.
 */
package app.fennetro.android.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import app.fennetro.android.entity.AllBlogCategoryEntity
import app.fennetro.android.entity.BlogCategoryEntity
import app.fennetro.android.entity.CategoryEntity
import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.MainTaxonomyEntity
import app.fennetro.android.entity.PageDetailsEntity
import app.fennetro.android.entity.PagesEntity
import app.fennetro.android.entity.PostListEntity

@Dao
interface CommonDao {
    @Query("SELECT * FROM categories")
    suspend fun getAllCategories(): List<CategoryEntity>

    @Upsert
    suspend fun insertCategories(list: List<CategoryEntity>)

    /**
     * Offset counts rows skipped, so page 3 with limit 10 passes offset 20. A null id compares as
     * = NULL and matches no rows, and getAllCustomPost pages the same way.
     */
    @Query("SELECT * from main_taxonomy WHERE rest_base = :id LIMIT :limit OFFSET :offset")
    suspend fun getTaxonomy(id: String?, limit: Int, offset: Int): List<MainTaxonomyEntity>

    @Upsert
    suspend fun insertTaxonomy(list: List<MainTaxonomyEntity>)

    @Upsert
    suspend fun insertCustomPost(list: List<CustomPostEntity>)

    @Query("SELECT * from custom_post WHERE rest_base = :id LIMIT :limit OFFSET :offset")
    suspend fun getAllCustomPost(id: String?, limit: Int, offset: Int): List<CustomPostEntity>

    @Upsert
    suspend fun insertAllBlogCategories(list: List<AllBlogCategoryEntity>)

    @Query("SELECT * from all_blog_categories")
    suspend fun getAllBlogCategories(): List<AllBlogCategoryEntity>

    @Upsert
    suspend fun insertPages(list: List<PagesEntity>)

    @Query("SELECT * from pages")
    suspend fun getAllPages(): List<PagesEntity>

    @Upsert
    suspend fun insertPageDetails(page: PageDetailsEntity)

    @Query("SELECT * FROM page_details WHERE page_id = :id")
    suspend fun getPageDetails(id: String?): List<PageDetailsEntity>

    @Upsert
    suspend fun insertBlogCategories(list: List<BlogCategoryEntity>)

    @Query("SELECT * from blog_categories")
    suspend fun getBlogCategories(): List<BlogCategoryEntity>

    @Query("SELECT * from pages LIMIT :limit OFFSET :offset")
    suspend fun getAllPagesPaging(limit: Int, offset: Int): List<PagesEntity>

    /**
     * isAdded 1 marks the posts that getBookmarkPosts returns. Each id in the list is expanded
     * into the IN clause, and an empty list matches no rows.
     */
    @Query("UPDATE posts SET is_bookmarked = :isAdded WHERE post_id IN (:id)")
    suspend fun updateBookmark(id: ArrayList<Long>, isAdded: Int)

    @Query("SELECT * FROM posts WHERE is_bookmarked = 1")
    suspend fun getBookmarkPosts(): List<PostListEntity>
}
