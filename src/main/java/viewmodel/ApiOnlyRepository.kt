/*
 * Repository subclass that holds only an ApiInterface, with no database or network manager.
 */
package viewmodel

import app.fennetro.android.network.ApiInterface

class ApiOnlyRepository(val api: ApiInterface) :
    BaseRepository()
