// Stands in for the maker's UI library: the object a web page's form reports to.
package com.appmysite.baselibrary.webview

open class FormSubmitInterface
