/*
 * Short names in the fragments package for the bookmark screen and its source.
 */
package fragments

// The content screens under the names the shared click lambdas use.
typealias BookmarkListFragment = home.BookmarkListFragment
typealias BookmarkSource = home.BookmarkSource
