// Stands in for the maker's library: a category or tag shown on a post.
package com.appmysite.baselibrary.posts

class AMSFilterModel {
    var itemId: String? = null
    var itemName: String? = null
}
