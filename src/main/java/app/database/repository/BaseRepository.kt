/*
 * Lets database code name the app's base repository from this package.
 */
package app.database.repository

typealias BaseRepository = app.fennetro.android.base.BaseRepository
