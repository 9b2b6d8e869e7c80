// Stands in for the maker's library: one image of a product gallery.
package com.appmysite.baselibrary.galleyView

class AMSProductGalleryValue(val imageUrl: String?)
