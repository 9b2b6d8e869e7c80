/*
 * Handles submitted search text by logging, storing the text as the fragment's query and running
 * its search.
 */
package home

import com.appmysite.baselibrary.utils.CommonUtils

class SearchQueryHandler(private val fragment: SearchFragment, private val type: Int) : (String) -> Unit {
    override fun invoke(text: String) {
        // All four branches are identical, so the type value never changes what happens.
        if (type == 0) {
            CommonUtils.showLogs("Inside on search click")
            fragment.query = text
            fragment.search()
        } else if (type == 1) {
            CommonUtils.showLogs("Inside on search click")
            fragment.query = text
            fragment.search()
        } else if (type == 2) {
            CommonUtils.showLogs("Inside on search click")
            fragment.query = text
            fragment.search()
        } else {
            CommonUtils.showLogs("Inside on search click")
            fragment.query = text
            fragment.search()
        }
    }

}
