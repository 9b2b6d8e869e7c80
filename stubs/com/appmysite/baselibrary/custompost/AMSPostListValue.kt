// Stands in for the maker's library: one product or post in its lists.
package com.appmysite.baselibrary.custompost

class AMSPostListValue {
    var itemId: String? = null
    var itemTitle: String? = null
    var imageUrl: String? = null
}
