/*
 * Upserts posts and custom posts and reads them back in pages with LIMIT and OFFSET. getPostsByIds
 * is the only suspend call; the rest block. The two raw-query searches take SQL and arguments
 * built by the caller.
 */
package app.fennetro.android.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.RawQuery
import androidx.room.Upsert
import androidx.sqlite.db.SupportSQLiteQuery

import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.PostListEntity

@Dao
interface PostListDao {
    @Upsert
    fun insertPosts(list: List<PostListEntity>)

    @Upsert
    fun insertCustomPosts(list: List<CustomPostEntity>)

    @Query("SELECT * FROM posts LIMIT :limit OFFSET :offset")
    fun getPosts(limit: Int, offset: Int): MutableList<PostListEntity>

    /**
     * Each id is expanded into the IN clause. An empty list matches no posts.
     */
    @Query("SELECT * FROM posts WHERE post_id IN (:postIds)")
    suspend fun getPostsByIds(postIds: List<Long>): MutableList<PostListEntity>

    /**
     * id 5 becomes the pattern '%5%'. Any taxonomyMap text containing those digits matches, such
     * as 15 or 52, and getCustomPostsId filters the same way.
     */
    @Query("SELECT * FROM posts WHERE taxonomyMap LIKE '%' || :id || '%'  LIMIT :limit OFFSET :offset")
    fun getPostsId(id: Int, limit: Int, offset: Int): MutableList<PostListEntity>

    @Query("SELECT * FROM custom_post WHERE rest_base = :id LIMIT :limit OFFSET :offset")
    fun getCustomPosts(id: String, limit: Int, offset: Int): MutableList<CustomPostEntity>

    @Query("SELECT * FROM custom_post WHERE rest_base = :rest AND taxonomyMap LIKE '%' || :id || '%'  LIMIT :limit OFFSET :offset")
    fun getCustomPostsId(rest: String, id: Int, limit: Int, offset: Int): MutableList<CustomPostEntity>

    /**
     * The caller's query must select columns that map onto PostListEntity fields. observedEntities
     * names posts as the table it reads.
     */
    @RawQuery(observedEntities = [PostListEntity::class])
    fun getSearchPosts(query: SupportSQLiteQuery): List<PostListEntity>

    @RawQuery(observedEntities = [CustomPostEntity::class])
    fun getCustomSearchPosts(query: SupportSQLiteQuery): List<CustomPostEntity>

    /**
     * searchValue is bound as a value and matched anywhere in the title.
     */
    @Query("SELECT * FROM custom_post WHERE rest_base = :rest AND taxonomyMap LIKE '%' || :id || '%'  AND title LIKE '%' || :searchValue || '%' LIMIT :limit OFFSET :offset")
    fun getCustomSearchPostsId(
        searchValue: String,
        rest: String,
        id: Int,
        limit: Int,
        offset: Int
    ): List<CustomPostEntity>
}
