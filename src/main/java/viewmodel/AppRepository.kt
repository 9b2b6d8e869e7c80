/*
 * Repository subclass that bundles the ApiInterface with a nullable AppDatabase and
 * NetworkManager, and VerifyIapPurchaseCall reads its api field.
 */
package viewmodel

import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.NetworkManager

class AppRepository(
    val api: ApiInterface, val database: AppDatabase?, val networkManager: NetworkManager?
) : BaseRepository()
