// Stands in for the maker's UI library: an icon handed to a profile row.
package com.appmysite.baselibrary.model

class AMSIconModel
