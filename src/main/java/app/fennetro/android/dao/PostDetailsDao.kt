/*
 * Stores post and custom post details and looks them up by post_id. Each lookup returns a list
 * that is empty when no row has that id. The calls block and must run off the main thread.
 */
package app.fennetro.android.dao

import androidx.room.Dao
import androidx.room.Query
import androidx.room.Upsert

import app.fennetro.android.entity.CustomPostDetailsEntity
import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.PostDetailsEntity

@Dao
interface PostDetailsDao {
    @Upsert
    fun insertPost(list: List<PostDetailsEntity>)

    @Upsert
    fun insertCustomPost(list: List<CustomPostDetailsEntity>)

    /**
     * This reads the custom_post table, not custom_post_details, for rows with this id.
     */
    @Query("SELECT * FROM custom_post WHERE post_id = :id")
    fun getCustomPostDetailsMain(id: Int): MutableList<CustomPostEntity>

    @Query("SELECT * FROM post_details WHERE post_id = :id")
    fun getPostDetails(id: Int): MutableList<PostDetailsEntity>

    @Query("SELECT * FROM custom_post_details WHERE post_id = :id")
    fun getCustomPostDetails(id: Int): MutableList<CustomPostDetailsEntity>
}
