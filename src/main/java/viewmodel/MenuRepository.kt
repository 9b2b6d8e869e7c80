/*
 * Returns a menu, from the network when connected and otherwise from the Room cache.
 * AppConfig.cacheToCoreData controls both paths: online it decides whether the fetched menu is
 * saved, offline whether the cache is read at all. isPrimary picks the primary or the secondary
 * menu table in both directions.
 */
package viewmodel

import app.fennetro.android.base.AppDatabase
import app.fennetro.android.base.BaseRepository
import app.fennetro.android.entity.PrimaryMenuEntity
import app.fennetro.android.entity.SecondaryMenuEntity
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.NetworkManager
import app.fennetro.android.network.models.customMenu.CustomMenu
import app.fennetro.android.network.models.customMenu.CustomMenuItem
import app.fennetro.helpers.AppConfig

class MenuRepository(
    private val api: ApiInterface,
    private val database: AppDatabase,
    private val networkManager: NetworkManager
) : BaseRepository() {

    /**
     * isPrimary defaults to true, so callers that leave it out read and write the primary menu.
     */
    suspend fun fetchMenu(shippingMethodId: String, location: String, isPrimary: Boolean = true): CustomMenu =
        if (networkManager.isConnectedToInternet()) {
            getHeaders().let { headers ->
                val menu = api.getMenuData(shippingMethodId, headers, location)
                // The menu fetched from the network is returned whether or not it is cached. If
                // menuDao() gives null, the insert is skipped without notice.
                if (AppConfig.cacheToCoreData) {
                    if (isPrimary) {
                        // Insert primary menu items into Room database
                        database.menuDao()?.insertPrimaryMenuList(menu.map {
                            // ID is stored as a String, for example 42 becomes "42". The offline
                            // path turns it back with toInt(), so only numeric strings read back
                            // without throwing.
                            PrimaryMenuEntity(it.ID.toString(), it.title, it.type, it.`object`, it.object_id, it.post_type, it.url, it.children)
                        })
                    } else {
                        // Insert secondary menu items into Room database
                        database.menuDao()?.insertSecondaryMenuList(menu.map {
                            SecondaryMenuEntity(it.ID.toString(), it.title, it.type, it.`object`, it.object_id, it.post_type, it.url, it.children)
                        })
                    }
                }
                menu
            }

        } else {
            // Offline with caching off, or with menuDao() null, the caller gets an empty
            // CustomMenu. It cannot tell this apart from a menu that really has no items.
            if (AppConfig.cacheToCoreData) {
                // Fetch from Room database if offline
                val menuEntities = if (isPrimary) {
                    database.menuDao()?.getPrimaryMenu()
                } else {
                    database.menuDao()?.getSecondaryMenu()
                }

                menuEntities?.let {
                    CustomMenu().apply {
                        addAll(it.map {
                            // Rebuilds each item field by field from the entity. children is
                            // copied across, so nested items come back as they were stored.
                            CustomMenuItem(
                                ID = it.menuId.toInt(), title = it.title, type = it.type, `object` = it.`object`,
                                object_id = it.objectId, post_type = it.postType, url = it.url, children = it.children
                            )
                        })
                    }
                } ?: CustomMenu()
            } else {
                CustomMenu()
            }
        }
}
