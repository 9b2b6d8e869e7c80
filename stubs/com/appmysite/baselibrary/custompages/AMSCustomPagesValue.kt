// Stands in for the maker's library: one block (heading, image, content or tags) of a post page.
package com.appmysite.baselibrary.custompages

import com.appmysite.baselibrary.posts.AMSFilterModel

class AMSCustomPagesValue {
    enum class CustomPagesType { POST_HEADING, IMAGE, WEBVIEW, TAG_LIST }

    var itemType = CustomPagesType.POST_HEADING
    var textValue = ""
    var createdDate: String? = null
    var author: String? = null
    var categoryList: List<AMSFilterModel>? = null
    var tagsList: List<AMSFilterModel>? = null
    var isFeatured = false
    var imageLink: String? = null
    var imageShape = "soft_corner"
    var aspectRatio = "2:1"
    var isCenterCrop = false
    var centerCrop: Boolean
        @JvmName("centerCrop") get() = isCenterCrop
        @JvmName("centerCrop") set(value) { isCenterCrop = value }
    var slug = ""
    var date = ""
    var image: String? = null
}
