/*
 * Handles the result of loading default data. A successful response has its API status normalised,
 * may update a shared shop flag, and is then handed to the provider. A failure adds a
 * DefaultDataFragment instead, and a null result does nothing.
 */
package home

import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.helpers.ShopHelper

class DefaultDataResultHandler(private val viewModel: ActivityProvider) : Function1<Resource<*>?, Unit> {
    override fun invoke(it: Resource<*>?) {
        if (it != null) {
            if (it is Resource.Success) {
                val response = (it.value as DefaultData)

                // A missing status is written back into the response as 1, so applyDefaultData
                // below also sees 1.
                if (response.api_v2_status == null)
                    response.api_v2_status = 1
                if (response.api_v2_status != null) {
                    when (response.api_v2_status) {
                        1 -> ShopHelper.reviewsEnabled =
                            response.theme?.app_settings?.product_settings?.enable_wishlist_on_detail_page == 1
                                    || response.theme?.app_settings?.product_settings?.enable_wishlist_on_listing_page == 1
                    }

                }
                viewModel.applyDefaultData(response)
            } else if (it is Resource.Failure) {
                viewModel.addFragment(DefaultDataFragment())
            }
        }
    }
}
