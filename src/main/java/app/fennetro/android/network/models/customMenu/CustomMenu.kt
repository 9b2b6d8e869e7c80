/*
 * A menu as a list of CustomMenuItem entries, each of which may have children.
 */
package app.fennetro.android.network.models.customMenu

class CustomMenu : ArrayList<CustomMenuItem>()
