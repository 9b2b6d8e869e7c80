/*
 * Makes app.fennetro.android.base.BaseRepository, and its safeCall, usable by the short name from
 * this package.
 */
package app.fennetro.posts

typealias BaseRepository = app.fennetro.android.base.BaseRepository
