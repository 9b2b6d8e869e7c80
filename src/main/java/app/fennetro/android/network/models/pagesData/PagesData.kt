/*
 * A list of pages; each item has an id, a parent id and an optional Title.
 */
package app.fennetro.android.network.models.pagesData

import app.fennetro.android.network.models.commonModel.Title

class PagesData : ArrayList<PagesData.Item>() {
    class Item(var id: Long = 0, var parent: Long = 0, var title: Title? = null)
}
