// Stands in for the maker's library: the list of payment methods; a tap hands the chosen one to the listener.
package com.appmysite.baselibrary.payments

import android.content.Context
import android.util.AttributeSet
import com.appmysite.baselibrary.screens.AMSChoiceList
import com.appmysite.baselibrary.screens.AMSScreenView

class AMSPaymentsComposeView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    private var listener: AMSPaymentsListener? = null

    fun setListener(listener: AMSPaymentsListener) {
        this.listener = listener
    }

    fun createShippingList(list: List<AMSPaymentsValue>, value: AMSPaymentsComposeValue) = show {
        AMSChoiceList(value.heading, list, value.buttonColor, { it.title.orEmpty() }, { "" }) { listener?.onItemClicked(it) }
    }
}
