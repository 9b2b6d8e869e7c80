/*
 * Makes the app's BaseRepository usable under the core package.
 */
package core

typealias BaseRepository = app.fennetro.android.base.BaseRepository
