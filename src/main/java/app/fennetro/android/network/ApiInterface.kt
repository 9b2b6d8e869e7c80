/*
 * Declares the store's HTTP calls for Retrofit. Each is a suspend function returning the parsed
 * body; it takes the full URL through @Url and the headers through @HeaderMap, a map that
 * BaseRepository.getHeaders can build. A non-2xx response makes the call throw HttpException
 * instead of returning. Replies typed JsonElement come back as raw JSON trees for callers to pick
 * apart.
 */
package app.fennetro.android.network

import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem
import app.fennetro.android.network.models.asyncDashboard.Value
import app.fennetro.android.network.models.blogCategories.BlogCategories
import app.fennetro.android.network.models.cart.CouponModelElement
import app.fennetro.android.network.models.cart.VerifyCartItems
import app.fennetro.android.network.models.cart.VerifyCartItemsResponse
import app.fennetro.android.network.models.checkoutFields.CheckoutFieldData
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.customApi.pages.CustomPageList
import app.fennetro.android.network.models.customApi.webview.CustomApiWebview
import app.fennetro.android.network.models.customMenu.CustomMenu
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.forgotPassword.ForgotPasswordData
import app.fennetro.android.network.models.iap.IAPModel
import app.fennetro.android.network.models.initData.InitData
import app.fennetro.android.network.models.login.AuthCookie
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.android.network.models.login.VerifyUserData
import app.fennetro.android.network.models.order.CreateOrderResponse
import app.fennetro.android.network.models.order.GetOrderDetails
import app.fennetro.android.network.models.pagesData.PagesData
import app.fennetro.android.network.models.payments.PaymentMethodResponse
import app.fennetro.android.network.models.postDetailResponse.PostDetailResponse
import app.fennetro.android.network.models.productCategory.ProductCategoryResponse
import app.fennetro.android.network.models.reviewRating.ReviewRatingData
import app.fennetro.android.network.models.reviews.ReviewData
import app.fennetro.android.network.models.rewards.EffectiveRewardsDiscountModel
import app.fennetro.android.network.models.rewards.RewardsData
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.shipping.ShippingMethodModel
import app.fennetro.android.network.models.shipping.ShippingMethodResponse
import app.fennetro.android.network.models.submitReview.SubmitReviewData
import app.fennetro.android.network.models.userProfile.UserProfileData
import app.fennetro.android.network.models.variations.VariationsData
import app.fennetro.android.network.models.wishlist.AddWishList
import com.google.gson.JsonElement
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

/**
 * This is the same HashMap<String, String> type that getHeaders returns, so its map passes
 * straight in; each entry becomes one header.
 */
typealias Headers = HashMap<String, String>

/** The store's API. Each call's URL is the `apiUrl` of its `api_version_info` entry in the default data. */
interface ApiInterface {
    // A bare @GET needs the @Url argument; an absolute URL there replaces the Retrofit base URL
    // entirely, while a relative one is resolved against it.
    @GET suspend fun getInitData(@Url url: String, @HeaderMap headers: Headers): InitData
    @GET suspend fun getDefaultData(@Url url: String, @HeaderMap headers: Headers): DefaultData
    @GET suspend fun getAppSettings(@Url url: String, @HeaderMap headers: Headers): SettingsData
    // The reply is a bare JSON array, one DashboardDataItem per element.
    @GET suspend fun getAsyncDashboard(@Url url: String, @HeaderMap headers: Headers): List<DashboardDataItem>
    // location is appended to the URL as ?location=value.
    @GET suspend fun getMenuData(@Url url: String, @HeaderMap headers: Headers, @Query("location") location: String): CustomMenu

    // login and registerUser both answer with LoginData, the model that ApiData.setLoginData
    // stores.
    @POST suspend fun login(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, Any>): LoginData
    @POST suspend fun registerUser(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, Any>): LoginData
    @POST suspend fun verifyUser(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, String>): VerifyUserData
    @POST suspend fun forgotPassword(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, String>): ForgotPasswordData
    @GET suspend fun getAuthCookies(@Url url: String, @HeaderMap headers: Headers): AuthCookie
    @GET suspend fun getUserProfile(@Url url: String, @HeaderMap headers: Headers): UserProfileData
    // @JvmSuppressWildcards keeps the type Map<String, Object> on the JVM instead of Map<String, ?
    // extends Object>, since Retrofit rejects wildcard parameter types; null values are allowed in
    // the map.
    @POST suspend fun editUserProfile(@Url url: String, @HeaderMap headers: Headers, @Body body: Map<String, @JvmSuppressWildcards Any?>): UserProfileData
    // Password change and account deletion both answer with raw JSON.
    @POST suspend fun postUserProfileChangePassword(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, String>): JsonElement
    // A DELETE with no body; which account goes is left to the URL and headers.
    @DELETE suspend fun deleteAccount(@Url url: String, @HeaderMap headers: Headers): JsonElement

    // The same CountryDataItem list shape that ApiData stores under its three country keys.
    @GET suspend fun getCountries(@Url url: String, @HeaderMap headers: Headers): List<CountryDataItem>
    @GET suspend fun getCheckoutFields(@Url url: String, @HeaderMap headers: Headers): CheckoutFieldData
    @POST suspend fun postVerifyCartItems(@Url url: String, @HeaderMap headers: Headers, @Body body: VerifyCartItems): VerifyCartItemsResponse
    // The reply is a list of coupons rather than a single object.
    @GET suspend fun checkCoupon(@Url url: String, @HeaderMap headers: Headers): List<CouponModelElement>
    // A POST despite its name: the request data goes in a ShippingMethodModel body.
    @POST suspend fun getShippingMethods(@Url url: String, @HeaderMap headers: Headers, @Body body: ShippingMethodModel): List<ShippingMethodResponse>
    @GET suspend fun getPaymentGateways(@Url url: String, @HeaderMap headers: Headers): List<PaymentMethodResponse>
    // Signed-in and guest orders share body and reply types; only the URL and headers passed
    // differ.
    @POST suspend fun postCreateOrder(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, Any?>): CreateOrderResponse
    @POST suspend fun postCreateGuestOrder(@Url url: String, @HeaderMap headers: Headers, @Body body: HashMap<String, Any?>): CreateOrderResponse
    // Also a POST despite its name, sending a GetOrderDetails body and taking raw JSON back.
    @POST suspend fun getOrderDetails(@Url url: String, @HeaderMap headers: Headers, @Body body: GetOrderDetails): JsonElement
    // Each map entry becomes one query parameter, and an empty map adds none.
    @GET suspend fun getAllOrders(@Url url: String, @HeaderMap headers: Headers, @QueryMap fields: HashMap<String, String>): List<CreateOrderResponse>
    @GET suspend fun getRewardsAndPoints(@Url url: String, @HeaderMap headers: Headers): RewardsData
    @POST suspend fun getEffectiveDiscount(@Url url: String, @HeaderMap headers: Headers, @Body body: EffectiveRewardsDiscountModel): JsonElement

    @GET suspend fun getWishlist(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): List<Value>
    // Add and remove both answer with a list of strings, a shape that ApiData.setWishListData also
    // accepts.
    @POST suspend fun postWishlistAdd(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): List<String>
    @POST suspend fun postWishlistRemove(@Url url: String, @HeaderMap headers: Headers, @Body body: AddWishList): List<String>
    @POST suspend fun verifyIAPPurchase(@Url url: String, @HeaderMap headers: Headers, @Body body: IAPModel): JsonElement

    @GET suspend fun getProducts(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): List<Value>
    @GET suspend fun getProductVariations(@Url url: String, @HeaderMap headers: Headers): VariationsData
    @GET suspend fun getSearchProducts(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): List<Value>
    @GET suspend fun getProductAttributesAndTerms(@Url url: String, @HeaderMap headers: Headers): JsonElement
    @GET suspend fun getCategories(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): List<ProductCategoryResponse>
    // The query map comes before headers here; Retrofit binds by annotation, so the order matters
    // only to callers passing arguments by position. Map values are sent in string form.
    @GET suspend fun getProductReviews(@Url url: String, @QueryMap filters: HashMap<String, Any>, @HeaderMap headers: Headers): ReviewData
    @GET suspend fun getReviewRating(@Url url: String, @QueryMap filters: HashMap<String, Any>, @HeaderMap headers: Headers): ReviewRatingData
    // Body comes before headers here too, unlike the calls above.
    @POST suspend fun submitReview(@Url url: String, @Body body: HashMap<String, Any>, @HeaderMap headers: Headers): SubmitReviewData

    // Each of these takes its filters as a query map; an empty map sends the bare URL.
    @GET suspend fun getPosts(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): PostDetailResponse
    @GET suspend fun getPages(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): PagesData
    @GET suspend fun getTaxonomies(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): BlogCategories
    @GET suspend fun getCustomPages(@Url url: String, @HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): CustomPageList
    @GET suspend fun getCustomWebview(@Url url: String, @HeaderMap headers: Headers): CustomApiWebview

    // These are the only calls with a fixed path, which is resolved against the Retrofit
    // instance's base URL, so they depend on that setting.
    @GET("apps") suspend fun fetchApps(@HeaderMap headers: Headers, @QueryMap query: HashMap<String, String>): JsonElement
    // Sends no body, only headers.
    @POST("logout") suspend fun performAdminLogout(@HeaderMap headers: Headers): JsonElement
}
