// Stands in for the maker's UI library: what an AMSButtonComposeView shows.
package com.appmysite.baselibrary.button

class AMSButtonComposeValue {
    var buttonText = ""
}
