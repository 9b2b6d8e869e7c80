/*
 * Declares Menu with no properties, so an instance carries no data.
 */
package app.fennetro.android.network.models.defaultData

class Menu

