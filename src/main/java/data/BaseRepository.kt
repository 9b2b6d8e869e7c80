/*
 * Makes the app's BaseRepository usable under the data package.
 */
package data

typealias BaseRepository = app.fennetro.android.base.BaseRepository
