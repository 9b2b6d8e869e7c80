/*
 * Each name is only an alias for a class in app.fennetro.posts.
 */
package viewmodels

// The bookmark and custom-page screens' view models under the names the shared click lambdas use.
typealias BookmarkListViewModel = app.fennetro.posts.PostsViewModel
typealias CustomPageListViewModel = app.fennetro.posts.CartViewModelState
typealias BookmarkViewModel = app.fennetro.posts.PostsViewModel3
