/*
 * Makes the app's BaseRepository usable under the base package name.
 */
package base

typealias BaseRepository = app.fennetro.android.base.BaseRepository
