/*
 * Exposes the app's BaseRepository under this package as a plain alias.
 */
package repository

typealias BaseRepository = app.fennetro.android.base.BaseRepository
