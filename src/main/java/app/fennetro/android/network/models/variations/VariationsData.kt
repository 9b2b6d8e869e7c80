/*
 * Gives a list of Value items its own type, for the variations data.
 */
package app.fennetro.android.network.models.variations

import app.fennetro.android.network.models.asyncDashboard.Value

class VariationsData : ArrayList<Value>()
