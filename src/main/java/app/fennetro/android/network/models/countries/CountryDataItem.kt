/*
 * A country's code and name with its states; the states list is empty by default, not null.
 */
package app.fennetro.android.network.models.countries

class CountryDataItem(var code: String = "", var name: String = "", var states: ArrayList<State> = ArrayList())
