// Stands in for the maker's UI library: told when a screen shows again after another closed over it.
package com.appmysite.baselibrary.viewFragment

interface OnSubFragmentVisibleListener {
    fun onVisibleAgain()
}
