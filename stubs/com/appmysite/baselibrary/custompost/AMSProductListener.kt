// Stands in for the maker's library: what its product lists ask of their screen.
package com.appmysite.baselibrary.custompost

interface AMSProductListener {
    fun onRefreshButtonClick()
    fun onFilterClicked()
    fun onSortingClicked()
    fun openProductDetails(item: AMSPostListValue)
    fun refreshList()
    fun toggleProductsUi(isGrid: Boolean)
    fun addToCart(item: AMSPostListValue, count: Int)
    fun isIAP(id: String, isIAP: (Boolean) -> Unit)
    fun wishlistClicked(id: String, add: Boolean, isSuccess: (Boolean) -> Unit)
}
