// Stands in for the maker's UI library: a round floating icon that calls back when tapped.
package com.appmysite.baselibrary.floatingIcon

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.compose.ui.graphics.toArgb
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

class AMSFloatingView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {

    fun createFloatIcon(model: AMSFloatingModel, icon: Int) {
        setImageResource(icon)
        background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setColor(AMSThemeColorUtils.getButtonBackColor(model.viewBackgroundColor).toArgb())
        }
    }

    /** onClick runs on each tap; the other arguments are not needed here. */
    fun setOnIconClick(parent: ViewGroup, anchor: View?, context: Context, onClick: () -> Unit) {
        setOnClickListener { onClick() }
    }
}
