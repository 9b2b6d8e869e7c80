// Stands in for the maker's library: the list of shipping methods with their prices; a tap hands the chosen one to the listener.
package com.appmysite.baselibrary.shipping

import android.content.Context
import android.util.AttributeSet
import com.appmysite.baselibrary.screens.AMSChoiceList
import com.appmysite.baselibrary.screens.AMSScreenView

class AMSShippingComposeView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    private var listener: AMSShippingListener? = null

    fun setListener(listener: AMSShippingListener) {
        this.listener = listener
    }

    fun createShippingList(list: List<AMSShippingListComposeValue>, value: AMSShippingComposeValue) = show {
        AMSChoiceList(value.heading, list, value.buttonColor, { it.title.orEmpty() }, { it.currencySymbol.orEmpty() + it.price.orEmpty() }) {
            listener?.onItemClicked(it)
        }
    }
}
