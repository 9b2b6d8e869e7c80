/*
 * A list of custom pages, usable wherever a list of CustomPageListItem is expected.
 */
package app.fennetro.android.network.models.customApi.pages

class CustomPageList : ArrayList<CustomPageListItem>()
