/*
 * Decides on the splash screen whether cached default data can be reused or the app must go on to
 * load fresh data. A successful init response is reused only when its update timestamp matches the
 * stored one and default data is already cached; that cached data is then passed to onDataLoaded.
 * Otherwise the new timestamp is stored and proceed is called. Failures and other states also call
 * proceed, while a null result does nothing.
 */
package home

import app.fennetro.android.network.ApiData
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.initData.InitData
import app.fennetro.helpers.ShopHelper

// Handles the init data response
class InitDataObserver(private val splash: ActivityProvider) : (Resource<*>?) -> Unit {
    override fun invoke(result: Resource<*>?) {
        if (result != null) {
            when (result) {
                is Resource.Success -> {
                    if (result.value == null) {
                        splash.proceed()
                    } else {
                        val storedTimestamp = BaseRepository.getPreference(splash.requireContext(), "init_timestamp")
                        // Both conditions are required: a matching timestamp alone is not enough
                        // when no default data was ever cached.
                        if (storedTimestamp == (result.value as InitData).init_updated_at
                            && BaseRepository.getPreference(splash.requireContext(), "default_data").isNotEmpty()) {
                            val defaultData = ApiData.getInstance().getDefaultData(splash.requireContext())
                            // The review flag is changed only when api_v2_status is 1; otherwise
                            // it keeps its previous value.
                            if (defaultData.api_v2_status != null && defaultData.api_v2_status == 1) {
                                // The flag becomes true if the wishlist is enabled on either the
                                // detail page or the listing page; a missing setting counts as
                                // disabled.
                                var enableWishlist = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1
                                if (!enableWishlist) {
                                    enableWishlist = defaultData.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                                }
                                ShopHelper.reviewsEnabled = enableWishlist
                            }
                            splash.onDataLoaded(ApiData.getInstance().getDefaultData(splash.requireContext()))
                        } else {
                            (result.value as InitData).init_updated_at?.let { timestamp ->
                                BaseRepository.setPreference(
                                    splash.requireContext(),
                                    "init_timestamp",
                                    timestamp
                                )
                            }
                            splash.proceed()
                        }
                    }
                }
                else -> {
                    splash.proceed()
                }
            }
        }
    }
}
