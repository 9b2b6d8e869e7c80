/*
 * Exercises the Room database through its DAOs on a real SQLite file under Robolectric. fill()
 * seeds three posts, two pages and one menu tree. Each test then reads back through paging,
 * taxonomy, bookmark, search and cache queries. Every query runs inside io() so the suspend DAO
 * calls finish before the assertions. @After closes the database and clears the singleton so each
 * test starts from a fresh instance.
 */
package app.fennetro.android.base

import android.app.Application
import androidx.sqlite.db.SimpleSQLiteQuery
import app.fennetro.android.entity.CustomPostEntity
import app.fennetro.android.entity.PageDetailsEntity
import app.fennetro.android.entity.PagesEntity
import app.fennetro.android.entity.PostListEntity
import app.fennetro.android.entity.PrimaryMenuEntity
import app.fennetro.android.entity.SecondaryMenuEntity
import app.fennetro.android.network.models.commonModel.Content
import app.fennetro.android.network.models.commonModel.Excerpt
import app.fennetro.android.network.models.commonModel.Title
import app.fennetro.android.network.models.customMenu.CustomMenuItem
import app.fennetro.android.network.models.postDetailResponse.Embedded
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDatabaseTest {
    /**
     * JUnit makes a new test object per test, so this fetches the singleton again for every test.
     * It only yields a new database because close() resets instance.
     */
    private val db = AppDatabase.getInstance(RuntimeEnvironment.getApplication())

    @After
    fun close() {
        db.close()
        // Without this reset, getInstance would hand the next test the closed database.
        AppDatabase.instance = null
    }

    /**
     * Blocks the test thread until the suspend block has run on an IO thread.
     */
    private fun io(block: suspend () -> Unit) = runBlocking(Dispatchers.IO) { block() }

    /**
     * Builds a post whose content wraps the title in a paragraph and whose taxonomy map puts it in
     * the single given category. For example, post(2, "Blue hat", 6) has id "2", content "<p>Blue
     * hat</p>" and categories [6].
     */
    private fun post(id: Int, title: String, category: Int) = PostListEntity("$id", 1, Content("<p>$title</p>"), "2024-01-0$id",
        Excerpt("e$id"), "img$id", "standard", "link$id", "m", "slug$id", "publish", false, title, "post", Embedded(),
        hashMapOf("categories" to listOf(category)), null)

    /**
     * Builds a custom post of type news whose taxonomy map puts it in genre 4.
     */
    private fun customPost(id: Int, title: String) = CustomPostEntity("$id", 1L, Content(title), "d", Excerpt(), "img", "standard",
        "link", "m", "slug", "publish", true, title, "news", Embedded(), hashMapOf("genre" to listOf(4)), "news", "news", 0)

    /**
     * One top-level item (ID 7) with one child (ID 8). The child list is what must survive storage
     * intact.
     */
    private val menu = listOf(CustomMenuItem(7, "Shop", "custom", "custom", "7", "nav_menu_item", "https://shop", listOf(CustomMenuItem(8, "Sale"))))

    private fun fill() = io {
        db.postListDao().insertPosts(listOf(post(1, "Red shoes", 5), post(2, "Blue hat", 6), post(3, "Green shoes", 5)))
        db.commonDao().insertPages(listOf(PagesEntity("1", Title("About"), "publish", 0, "page", "about"), PagesEntity("2", Title("Terms"), "publish", 0, "page", "terms")))
        // Primary and secondary menus are stored from the same tree. Each entity keeps the ID as a
        // string, so it is turned back into an Int on read.
        db.menuDao().insertPrimaryMenuList(menu.map { PrimaryMenuEntity(it.ID.toString(), it.title, it.type, it.`object`, it.object_id, it.post_type, it.url, it.children) })
        db.menuDao().insertSecondaryMenuList(menu.map { SecondaryMenuEntity(it.ID.toString(), it.title, it.type, it.`object`, it.object_id, it.post_type, it.url, it.children) })
    }

    @Test
    fun menusComeBackAsTheRepositoryRebuildsThem() {
        fill()
        io {
            // Maps stored rows back to CustomMenuItem field by field, parsing menuId to Int. A
            // non-numeric menuId would throw here.
            val primary = db.menuDao().getPrimaryMenu().map {
                CustomMenuItem(ID = it.menuId.toInt(), title = it.title, type = it.type, `object` = it.`object`,
                    object_id = it.objectId, post_type = it.postType, url = it.url, children = it.children)
            }
            assertEquals(listOf(7), primary.map { it.ID })
            assertEquals("https://shop", primary[0].url)
            // The nested child list comes back from storage, so children are persisted with their
            // parent rather than as separate rows.
            assertEquals("Sale", primary[0].children!![0].title)
            assertEquals(listOf("Shop"), db.menuDao().getSecondaryMenu().map { it.title })
        }
    }

    @Test
    fun postsPageByTaxonomyKeepBookmarksAndAnswerSearches() {
        fill()
        io {
            val dao = db.postListDao()
            // The first two arguments act as limit and offset here: three posts are stored, but a
            // page of 2 from offset 0 returns two.
            assertEquals(2, dao.getPosts(2, 0).size)
            assertEquals("<p>Blue hat</p>", dao.getPostsByIds(listOf(2L)).single().content?.rendered)
            // Only posts 1 and 3 are in category 5. Post 2 is in category 6, so filtering by
            // taxonomy id leaves it out.
            assertEquals(listOf("1", "3"), dao.getPostsId(5, 10, 0).map { it.postId })

            // Sets the bookmark flag to 1 on posts 1 and 3. The next call then clears it on post 1
            // only, leaving post 3 bookmarked.
            db.commonDao().updateBookmark(arrayListOf(1L, 3L), 1)
            assertEquals(listOf("1", "3"), db.commonDao().getBookmarkPosts().map { it.postId })
            db.commonDao().updateBookmark(arrayListOf(1L), 0)
            assertEquals(listOf("3"), db.commonDao().getBookmarkPosts().map { it.postId })

            // A raw query bound to a LIKE pattern: "Red shoes" and "Green shoes" match "%shoes%",
            // "Blue hat" does not, and the results come back in insertion order.
            val search = SimpleSQLiteQuery("SELECT * FROM posts WHERE title LIKE ?", arrayOf("%shoes%"))
            assertEquals(listOf("Red shoes", "Green shoes"), dao.getSearchPosts(search).map { it.title })
            dao.insertCustomPosts(listOf(customPost(10, "Big news"), customPost(11, "Small talk")))
            assertEquals(2, dao.getCustomPosts("news", 10, 0).size)
            // Both custom posts are type news in genre 4, yet only post 10 comes back. Of the two,
            // only "Big news" has "news" in its title.
            assertEquals(listOf("10"), dao.getCustomSearchPostsId("news", "news", 4, 10, 0).map { it.postId })
        }
    }

    @Test
    fun pagesAndPageDetailsAreCached() {
        fill()
        io {
            val dao = db.commonDao()
            // Inserting page "1" again replaces the stored row, so the list shows "About us"
            // rather than the earlier "About".
            dao.insertPages(listOf(PagesEntity("1", Title("About us"), "publish", 0, "page", "about")))
            assertEquals(listOf("About us", "Terms"), dao.getAllPages().map { it.title.rendered })
            // A page of one row at offset 1 skips page 1 and returns page 2.
            assertEquals(listOf("2"), dao.getAllPagesPaging(1, 1).map { it.page_id })
            dao.insertPageDetails(PageDetailsEntity("1", Title("About us"), "publish", 0, "page", "about", Content("<p>Hi</p>"), "https://about"))
            assertEquals("<p>Hi</p>", dao.getPageDetails("1").single().content.rendered)
        }
    }

    @Test
    fun clearAllTablesEmptiesTheCaches() {
        fill()
        io {
            // Empties every table, so the posts, pages and both menus read back empty.
            db.clearAllTables()
            assertTrue(db.postListDao().getPosts(10, 0).isEmpty())
            assertTrue(db.commonDao().getAllPages().isEmpty())
            assertTrue(db.menuDao().getPrimaryMenu().isEmpty() && db.menuDao().getSecondaryMenu().isEmpty())
        }
    }
}
