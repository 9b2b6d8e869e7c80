package app.fennetro.posts

/** A list screen's load result. */
typealias LiveEvent = app.fennetro.android.network.Resource<*>
