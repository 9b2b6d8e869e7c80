// Stands in for the maker's UI library: a theme colour, plain (one stop) or a gradient.
package com.appmysite.baselibrary.model

class AMSColorModel(val colorList: List<AMSColorItem>? = null, val appDummyPath: String? = null)
