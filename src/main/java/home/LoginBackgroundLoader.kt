/*
 * Builds the URL of the login screen background image from the default app data and loads it as a
 * bitmap through ShopHelper, using the host's context. It suspends, so it must be called from a
 * coroutine.
 */
package home

import app.fennetro.android.network.models.defaultData.DefaultData

import app.fennetro.helpers.ShopHelper

class LoginBackgroundLoader(
    private val defaultData: DefaultData,
    private val host: ActivityProvider
) {

    suspend fun loadBackground() {
        // The login screen's own user id wins, but 0 or a missing theme value falls back to the
        // app-wide user id; for example, 0 gives defaultData.getUser_id().
        val userId =
            defaultData.getTheme()
                ?.getLoginSignupScreen()
                ?.getUser_id()
                ?.let { id ->
                    if (id == 0) {
                        defaultData.getUser_id()
                    } else {
                        id
                    }
                } ?: defaultData.getUser_id()

        // The URL is aws_url/userId/appId/ followed by the background directory and then the image
        // name, with no separator between the last two.
        val imageUrl =
            "${defaultData.getAws_url()}/" +
                "$userId/" +
                "${defaultData.getApp_id()}/" +
                defaultData.getAws_directory()
                    ?.getLoginRegister()
                    ?.getLoginBackground()
                    ?.getBackground() +
                defaultData.getTheme()
                    ?.getLoginSignupScreen()
                    ?.getLogin_screen_bg_image()

        ShopHelper.loadBitmap(host.requireContext(), imageUrl)
    }
}
