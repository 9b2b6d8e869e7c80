/*
 * Repository subclass that exposes an ApiInterface to the login, profile, cookie and verification
 * calls.
 */
package viewmodel

import android.app.Application

import app.fennetro.android.network.ApiInterface

class AuthRepository(
    val api: ApiInterface, application: Application?
) : BaseRepository()
