/*
 * Lets code in this package name the app's base repository as BaseRepository.
 */
package home

typealias BaseRepository = app.fennetro.android.base.BaseRepository
