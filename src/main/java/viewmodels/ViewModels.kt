package viewmodels

// The bookmark and custom-page screens' view models under the names the shared click lambdas use.
typealias BookmarkListViewModel = app.fennetro.posts.PostsViewModel
typealias BookmarkViewModel = app.fennetro.posts.PostsViewModel3
typealias CustomPageListViewModel = app.fennetro.posts.CartViewModelState
