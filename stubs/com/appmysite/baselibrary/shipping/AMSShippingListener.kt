// Stands in for the maker's library: hears which shipping method was chosen.
package com.appmysite.baselibrary.shipping

interface AMSShippingListener {
    fun onItemClicked(item: AMSShippingListComposeValue)
}
