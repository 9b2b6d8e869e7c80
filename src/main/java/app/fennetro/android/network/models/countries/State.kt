/*
 * A state within a country, as a code and a name, both empty by default.
 */
package app.fennetro.android.network.models.countries

class State(var code: String = "", var name: String = "")
