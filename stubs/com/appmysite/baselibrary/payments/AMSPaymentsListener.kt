// Stands in for the maker's library: hears which payment method was chosen.
package com.appmysite.baselibrary.payments

interface AMSPaymentsListener {
    fun onItemClicked(item: AMSPaymentsValue)
}
