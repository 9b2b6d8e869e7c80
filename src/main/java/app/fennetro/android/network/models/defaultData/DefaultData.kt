/*
 * Models the default-data response as a tree of small holders. DefaultData is the root; Theme
 * carries the setting groups; ApiVersionInfo maps each store call to an ApiUrl; and AwsDirectory
 * leads down to a login background. Nearly every leaf is nullable, so readers walk the tree with
 * null checks. Many switches, even those named _bool, are typed Int? rather than Boolean, and
 * colors arrive both as strings and as ColorObject lists.
 */
package app.fennetro.android.network.models.defaultData

/** The store's default data: the app's settings, theme and the URL of every API call. */
class DefaultData {
    /**
     * Exposed as a field for Java code, with an explicit getter below; it stays null until a theme
     * is set.
     */
    @JvmField var theme: Theme? = null
    /**
     * The date format defaults to the literal pattern shown and is kept as received; nothing here
     * parses it.
     */
    @JvmField var date_format = "F j, Y"
    @JvmField var user_id = 0
    /**
     * app_id, aws_url and aws_directory are private, with getters only, so code outside the class
     * can read them but never assign them.
     */
    private var app_id: String? = null
    private var aws_url: String? = null
    private var aws_directory: AwsDirectory? = null
    /**
     * This is null when the response has no version info, and each entry inside may also be null,
     * so a missing call can show up as null at two levels.
     */
    var api_version_info: ApiVersionInfo? = null
    var api_v2_status: Int? = null
    /**
     * service and store_authorization start at 0, so a value that was never set reads the same as
     * an explicit 0.
     */
    var service = 0
    var store_authorization = 0
    var userType: String? = null
    var language: String? = null
    /**
     * The currency symbol starts empty rather than null, so it can be shown without a null check.
     */
    var currency_symbol = ""
    var currency: String? = null
    var nonce: String? = null
    var site_url: String? = null
    /**
     * Registration stays false unless it is set to true.
     */
    var ams_users_can_register = false
    /**
     * Each account setting is an id with an untyped value that may hold any JSON shape.
     */
    var account_settings: List<AccountSetting>? = null
    /**
     * Active plugins start as an empty list, so iterating them needs no null check.
     */
    var active_plugins: List<ActivePlugin> = emptyList()
    var multisite_connected_stores: List<Any>? = null

    fun getTheme() = theme
    fun getDate_format() = date_format
    fun getUser_id() = user_id
    fun getApp_id() = app_id
    fun getAws_url() = aws_url
    fun getAws_directory() = aws_directory
}

/**
 * Wraps one call's URL; a null apiUrl means none was given.
 */
class ApiUrl(var apiUrl: String? = null)

/**
 * Holds one ApiUrl per store call, named after that call. The fields are independent and nullable,
 * so any single call may be missing while the others are present.
 */
class ApiVersionInfo(
    var api_ams_wc_get_applicable_shipping_method: ApiUrl? = null,
    var api_ams_wc_get_async_dashboard: ApiUrl? = null,
    var api_ams_wc_get_categories: ApiUrl? = null,
    var api_ams_wc_get_checkout_fields: ApiUrl? = null,
    var api_ams_wc_get_countries: ApiUrl? = null,
    var api_ams_wc_get_coupons: ApiUrl? = null,
    var api_ams_wc_get_order_details: ApiUrl? = null,
    var api_ams_wc_get_orders: ApiUrl? = null,
    var api_ams_wc_get_payment_gateways: ApiUrl? = null,
    var api_ams_wc_get_pr_effective_discount: ApiUrl? = null,
    var api_ams_wc_get_pr_settings: ApiUrl? = null,
    var api_ams_wc_get_product_attributes_and_terms: ApiUrl? = null,
    var api_ams_wc_get_product_reviews: ApiUrl? = null,
    var api_ams_wc_get_product_reviews_star_ratings: ApiUrl? = null,
    var api_ams_wc_get_products: ApiUrl? = null,
    var api_ams_wc_get_search_products: ApiUrl? = null,
    var api_ams_wc_get_settings: ApiUrl? = null,
    var api_ams_wc_get_user_auth_cookies: ApiUrl? = null,
    var api_ams_wc_get_user_profile: ApiUrl? = null,
    var api_ams_wc_get_wishlist: ApiUrl? = null,
    var api_ams_wc_post_create_guest_order: ApiUrl? = null,
    var api_ams_wc_post_create_order: ApiUrl? = null,
    var api_ams_wc_post_forgot_password: ApiUrl? = null,
    var api_ams_wc_post_login: ApiUrl? = null,
    var api_ams_wc_post_product_reviews: ApiUrl? = null,
    var api_ams_wc_post_register: ApiUrl? = null,
    var api_ams_wc_post_user_profile_change_password: ApiUrl? = null,
    var api_ams_wc_post_verify_cart_items: ApiUrl? = null,
    var api_ams_wc_post_verify_purchase: ApiUrl? = null,
    var api_ams_wc_post_verify_user: ApiUrl? = null,
    var api_ams_wc_post_wishlist_add: ApiUrl? = null,
    var api_ams_wc_post_wishlist_remove: ApiUrl? = null,
    var api_ams_wp_get_categories: ApiUrl? = null,
    var api_ams_wp_get_pages: ApiUrl? = null,
    var api_ams_wp_get_posts: ApiUrl? = null,
    var api_ams_wp_get_menu: ApiUrl? = null,
)

/**
 * An account setting pairs an id string with an untyped value.
 */
class AccountSetting(var id: String? = null, var value: Any? = null)

class ActivePlugin(var plugin: String? = null)

/**
 * AwsDirectory, LoginRegister and LoginBackground form a read-only chain of private fields with
 * getters that ends in a background string; any link in the chain may be null.
 */
class AwsDirectory {
    private var loginRegister: LoginRegister? = null
    fun getLoginRegister() = loginRegister
}

class LoginRegister {
    private var loginBackground: LoginBackground? = null
    fun getLoginBackground() = loginBackground
}

class LoginBackground {
    private var background: String? = null
    fun getBackground() = background
}

/**
 * Theme groups the setting holders as public constructor properties, while loginSignupScreen is
 * private and read only through its getter.
 */
class Theme(
    var app_settings: AppSettings? = null,
    var base_style: BaseStyle? = null,
    var subscription_add_ons: SubscriptionAddOns? = null,
    var app_monetization: AppMonetization? = null,
    var app_colors: AppColors? = null,
) {
    private var loginSignupScreen: LoginSignupScreen? = null
    fun getLoginSignupScreen() = loginSignupScreen
}

/**
 * Both fields are private and read-only from outside the class, and either may be null.
 */
class LoginSignupScreen {
    private var user_id: Int? = null
    private var login_screen_bg_image: String? = null
    fun getUser_id() = user_id
    fun getLogin_screen_bg_image() = login_screen_bg_image
}

/**
 * The font size is kept as a string, not a number.
 */
class AppColors(var fontSize: String? = null)

/**
 * Splits the app settings by area; every group is optional.
 */
class AppSettings(
    var app_info: AppInfo? = null,
    var checkout_settings: CheckoutSettings? = null,
    var cms_settings: WebViewSettings? = null,
    var default_app_colors: DefaultAppColors? = null,
    var general_settings: GeneralSettings? = null,
    var post_settings: PostSettings? = null,
    var product_settings: ProductSettings? = null,
)

class AppInfo(var loyalty_api_token_id: String? = null)

/**
 * These toggles, like those in the classes below, are Int? values rather than Booleans, and null
 * means the value was not given.
 */
class CheckoutSettings(
    var show_payment_methods_screen_bool: Int? = null,
    var show_update_profile_toggle_on_checkout: Int? = null,
)

class WebViewSettings(var enable_web_view_interface_bool: Int? = null)

class DefaultAppColors(var query_title_text_color: String? = null, var text_color: String? = null)

class GeneralSettings(
    var disable_login_signup_module: Int? = null,
    var enable_language_selection: Int? = null,
    var enable_offline_mode: Int? = null,
    var website_terms_conditions_page_url: String? = null,
)

/**
 * Image shape and ratio are free strings, while the show and enable switches are Int? values.
 */
class PostSettings(
    var enable_web_view_interface_bool: Int? = null,
    var show_author: Int? = null,
    var show_categories: Int? = null,
    var show_publish_date: Int? = null,
    var show_publish_date_for_listing: Int? = null,
    var show_related_posts: Int? = null,
    var show_tags: Int? = null,
    var imageShapeOnPostDetailPage: String? = null,
    var imageRatioOnPostDetailPage: String? = null,
    var showCenterCropImagesOnPostDetailPage: Int? = null,
)

/**
 * Each discount badge color is stored twice, as a string and as a ColorObject, in separate fields
 * that may be null independently.
 */
class ProductSettings(
    var enable_web_view_interface_bool: Int? = null,
    var enable_discount_badge: Int? = null,
    var discount_badge_bg_colour: String? = null,
    var discount_badge_text_colour: String? = null,
    var discount_badge_bg_colour_object: ColorObject? = null,
    var discount_badge_text_colour_object: ColorObject? = null,
    var enable_wishlist_on_detail_page: Int? = null,
    var enable_wishlist_on_listing_page: Int? = null,
    var filter_related_products_by_on_detail_page: String? = null,
    var image_ratio_on_listing_page: String? = null,
    var image_shape_on_listing_page: String? = null,
    var product_view_style: String? = null,
    var show_add_to_cart_on_listing_page: Int? = null,
    var show_filter_on_listing_page: Int? = null,
    var show_sort_on_listing_page: Int? = null,
    var show_images_in_gallery: Int? = null,
    var show_related_products_bool: Int? = null,
)

/**
 * To reach a color, a reader goes from app_data to a list of ColorItem, each holding one hex
 * string; that takes several null checks and a list index.
 */
class ColorObject(var app_data: ColorData? = null)

class ColorData(var colors: List<ColorItem>? = null)

class ColorItem(var hex: String? = null)

/**
 * The button color is available as a string and as ColorObject forms for the button and its
 * background.
 */
class BaseStyle(
    var button_color: String? = null,
    var button_color_object: ColorObject? = null,
    var button_background_color_object: ColorObject? = null,
)

/**
 * Each add-on carries its own status holder, and Status wraps a nullable Int.
 */
class SubscriptionAddOns(
    var customer_support_modules: CustomerSupportModules? = null,
    var multisite_support_feature: Status? = null,
    var iap: Iap? = null,
)

class Status(var status: Int? = null)

/**
 * The Android purchase status is reached through data.android, and every step may be null.
 */
class Iap(var data: IapData? = null)

class IapData(var android: Status? = null)

/**
 * Customer support has a top-level status, chat settings and a list of modules, each with its own
 * module_status.
 */
class CustomerSupportModules(
    var status: Int? = null,
    var chatSetting: ChatSetting? = null,
    var data: List<SupportModule>? = null,
)

class ChatSetting(
    var chatLinkTextInSettings: String? = null,
    var chatLinkTextInProfile: String? = null,
    var showChatLinkInSettings: Int? = null,
)

class SupportModule(var module_status: Int? = null)

/**
 * Holds an implementation version string and Android ad settings: a cart-page toggle and ad units
 * that each have an id and a position string.
 */
class AppMonetization(var implementation_version: String? = null, var android: AndroidAds? = null)

class AndroidAds(var cart_page_toggle: Int? = null, var cart_page_ads: List<Ad>? = null)

class Ad(var ad_unit_id: String? = null, var ad_position: String? = null)
