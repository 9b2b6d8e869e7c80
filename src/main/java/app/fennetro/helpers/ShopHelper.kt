/*
 * Holds app-wide mutable state (API credentials, currency, cart and coupon flags, the last loaded
 * bitmap) and offers helpers that read WooCommerce settings and product data. Prices flow through
 * getPriceDisplay, which picks the regular and sale strings of a product, then formatPrice, which
 * renders them with the store's decimal count, separators and currency position; parsePrice turns
 * such text back into a Double. Dates flow through convertPhpDateFormat, which maps a PHP pattern
 * to a SimpleDateFormat pattern with a __SFX__ marker for the ordinal suffix, and formatDate,
 * which fills that marker in. setCartQuantity combines getPriceDisplay and formatPrice to write
 * products into the cart that ApiData stores.
 */
package app.fennetro.helpers

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.text.Html
import androidx.browser.customtabs.CustomTabsIntent
import androidx.lifecycle.MutableLiveData
import app.fennetro.android.R
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.cart.CartProductItem
import app.fennetro.android.network.models.customerLanguage.CustomerLanguageModel
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.notifications.NotificationHandler
import app.fennetro.android.network.models.settings.SettingsData
import app.fennetro.android.network.models.asyncDashboard.Value
import com.appmysite.baselibrary.utils.AMSViewUtils.asHtmlString2
import coil.ImageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import repository.BaseRepository
import java.math.BigDecimal
import java.math.RoundingMode
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object ShopHelper
{

    var isInitialized=false
    var isCartSynced=false
    @JvmField var isSearchOpen=false
    var clientId=""
    var clientSecret=""
    var currencyCode=""
    var currencySymbol=""
    var isNetworkOverride=true
    var notificationHandler=NotificationHandler()

    var currentScreen=""
    var redeemedPoints=""
    /** The cart's applied coupons and the redeemed points' message and discount, kept for the app: the checkout's cart shows what the cart tab applied. */
    val appliedCoupons=ArrayList<app.fennetro.android.network.models.cart.CouponModelElement>()
    var appliedRewards:Pair<String,String>?=null
    /** Whether the wishlist shows: product_settings' enable_wishlist_on_detail_page or _on_listing_page is 1. */
    @JvmField var reviewsEnabled=false
    // Both aliases return reviewsEnabled, so assigning that one field changes all three values.
    val isWishlistEnabled get() = reviewsEnabled
    val wishlistEnabled get() = reviewsEnabled
    var isFromNotification=false
    var isFromMultiSite=false
    var isLoggedIn=false
    var isEnabled=false
    var isImageLoading=false
    // Written by loadBitmap: the bitmap of the last successful load, or null after a failed one.
    var loadedBitmap:Bitmap?=null
    var isAppReady=false


    // Forwards to the @JvmField isSearchOpen, so Kotlin callers using this property and Java
    // callers reading the field see the same value.
    var searchOpen get() = isSearchOpen; set(value) { isSearchOpen = value }
    fun getReviewsEnabled() = reviewsEnabled
    // Read-only view of redeemedPoints.
    val pointsApplied get() = redeemedPoints
    fun toPhpDateFormat(phpFormat: String) = convertPhpDateFormat(phpFormat)
    // Uses the first entry whose id equals key. Returns null when settings is null, no entry
    // matches or the value is null; any other value is returned as its toString().
    fun getSettingValue(settings: SettingsData?, key: String) = settings?.find { it.id == key }?.value?.toString()
    // The JvmName is needed because this method and the String.formatPrice extension compile to
    // the same JVM signature (String, SettingsData, String). Without it the object would not
    // compile.
    @JvmName("formatPriceOf") fun formatPrice(price: String, settingsData: SettingsData?, currency: String) = price.formatPrice(settingsData, currency)
    /** Sets the product's quantity in the stored cart: 0 removes it, a product not in the cart is added with its formatted prices. */
    fun setCartQuantity(context: Context, product: Value, quantity: Int, defaultData: DefaultData) {
        val data = ApiData.getInstance()
        // indexOfFirst gives -1 when the product is not in the stored cart, which selects the add
        // branch below.
        val index = data.getCartProducts(context).indexOfFirst { it.id == product.id }
        when {
            quantity == 0 -> data.removeCartProduct(context, index)
            // An existing line is found by product id and only its quantity is rewritten, as a
            // string. Its stored prices are left as they were.
            index >= 0 -> data.setCartQuantityWithId(context, product.id, quantity.toString())
            else -> {
                val settings = data.getSettingsData(context)
                // getPriceDisplay never returns an empty string (empty becomes "0.0"), so both
                // formatPrice calls below always get a number to format.
                val (regular, sale) = getPriceDisplay(product, defaultData)
                val currency = defaultData.currency_symbol.asHtmlString2()
                data.addCartProduct(context, CartProductItem().apply {
                    id = product.id
                    name = product.name.orEmpty()
                    oldPrice = formatPrice(regular, settings, currency)
                    price = formatPrice(sale, settings, currency)
                    this.quantity = quantity.toString()
                    imageUrl = product.images.firstOrNull()?.src.orEmpty()
                    variationId = ""
                    stockStatus = product.stock_status
                    onSale = product.on_sale
                    value = product
                    originalProduct = product
                })
            }
        }
    }
    // Same JvmName reason as formatPriceOf: without it this method and the String.parsePrice
    // extension would share one JVM signature.
    @JvmName("parsePriceOf") fun parsePrice(price: String, settingsData: SettingsData?, currencySymbol: String) = price.parsePrice(settingsData, currencySymbol)
    // Empty or non-numeric text counts as 0.0. getPriceDisplay relies on this when it computes its
    // price ratio.
    private fun String.toDoubleOrZero() = toDoubleOrNull() ?: 0.0

    val checkoutCoupons = arrayListOf<Any?>()
    val languageLiveData=MutableLiveData<ArrayList<CustomerLanguageModel>>()

    fun saveCredentials(context:Context,clientId:String, clientSecret:String, mergeTag:String?)
    {
        // API.AMS_CLIENT_ID and AMS_CLIENT_SECRET change only when both values are non-empty and
        // not "0". The lines below still store whatever was passed, even "" or "0".
        if(clientId!="" && clientId!="0" && clientSecret!="" && clientSecret!="0")
        {
            API.AMS_CLIENT_ID=clientId
            API.AMS_CLIENT_SECRET=clientSecret
        }

        //Store Keys
        BaseRepository.saveString(context,"client_id",clientId)
        BaseRepository.saveString(context,"client_secret",clientSecret)

        //Delete ConsentData
        BaseRepository.removeKey(context,"consentData")

        //Remove Multisite
        BaseRepository.removeKey(context,"multiSite")

        BaseRepository.removeKey(context,"MergeAppName")
        BaseRepository.saveString(context,"MergeAppName",mergeTag)

    }


    // Builds a new list on every call, in a fixed order sorted by English name. Each entry holds
    // four strings: the English name, the native name, a code such as "af-af" and a short code
    // such as "af". A few entries differ from that code pattern ("zh-cn", "nb-nb").
    fun getLanguages():ArrayList<CustomerLanguageModel>
    {
        val languages:ArrayList<CustomerLanguageModel> = arrayListOf()

        languages.add(CustomerLanguageModel("Afrikaans","Afrikaans","af-af","af"))
        languages.add(CustomerLanguageModel("Albanian","shqiptare","sq-sq","sq"))
        languages.add(CustomerLanguageModel("Arabic","العربية","ar-ar","ar"))
        languages.add(CustomerLanguageModel("Belarusian","беларускі","be-be","be"))
        languages.add(CustomerLanguageModel("Bulgarian","Български","bg-bg","bg"))
        languages.add(CustomerLanguageModel("Catalan","Català","ca-ca","ca"))
        languages.add(CustomerLanguageModel("Chinese","中國人","zh-cn","zh"))
        languages.add(CustomerLanguageModel("Croatian","Hrvatski","hr-hr","hr"))
        languages.add(CustomerLanguageModel("Czech","Čeština\u200e","cs-cs","cs"))
        languages.add(CustomerLanguageModel("Danish","Dansk","da-da","da"))
        languages.add(CustomerLanguageModel("Dutch","Nederlands","nl-nl","nl"))
        languages.add(CustomerLanguageModel("English","English","en-en","en"))
        languages.add(CustomerLanguageModel("Estonian","eesti keel","et-et","et"))
        languages.add(CustomerLanguageModel("Finnish","Suomi","fi-fi","fi"))
        languages.add(CustomerLanguageModel("French","Français","fr-fr","fr"))
        languages.add(CustomerLanguageModel("Galician","galego","gl-gl","gl"))
        languages.add(CustomerLanguageModel("Georgian","ქართული","ka-ka","ka"))
        languages.add(CustomerLanguageModel("German","Deutsch","de-de","de"))
        languages.add(CustomerLanguageModel("Greek","ελληνικά","el-el","el"))
        languages.add(CustomerLanguageModel("Haitian","Ayisyen","ht-ht","ht"))
        languages.add(CustomerLanguageModel("Hebrew","עִבְרִית","he-he","he"))
        languages.add(CustomerLanguageModel("Hindi","हिन्दी","hi-hi","hi"))
        languages.add(CustomerLanguageModel("Hungarian","magyar","hu-hu","hu"))
        languages.add(CustomerLanguageModel("Icelandic","íslenskur","is-is","is"))
        languages.add(CustomerLanguageModel("Indonesian","Bahasa Indonesia","id-id","id"))
        languages.add(CustomerLanguageModel("Irish","Gaeilge","ga-ga","ga"))
        languages.add(CustomerLanguageModel("Italian","Italiano","it-it","it"))
        languages.add(CustomerLanguageModel("Japanese","日本語","ja-ja","ja"))
        languages.add(CustomerLanguageModel("Korean","한국어","ko-ko","ko"))
        languages.add(CustomerLanguageModel("Latvian","latviski","lv-lv","lv"))
        languages.add(CustomerLanguageModel("Lithuanian","lietuviešu","lt-lt","lt"))
        languages.add(CustomerLanguageModel("Macedonian","македонски","mk-mk","mk"))
        languages.add(CustomerLanguageModel("Malay","Bahasa Melayu","ms-ms","ms"))
        languages.add(CustomerLanguageModel("Maltese","Malti","mt-mt","mt"))
        languages.add(CustomerLanguageModel("Norwegian","norsk","nb-nb","nb"))
        languages.add(CustomerLanguageModel("Persian","فارسی","fa-fa","fa"))
        languages.add(CustomerLanguageModel("Polish","Polski","pl-pl","pl"))
        languages.add(CustomerLanguageModel("Portuguese","Português","pt-pt","pt"))
        languages.add(CustomerLanguageModel("Romanian","română","ro-ro","ro"))
        languages.add(CustomerLanguageModel("Russian","Русский","ru-ru","ru"))
        languages.add(CustomerLanguageModel("Slovak","slovenský","sk-sk","sk"))
        languages.add(CustomerLanguageModel("Slovenian","slovenski","sl-sl","sl"))
        languages.add(CustomerLanguageModel("Spanish","Español","es-es","es"))
        languages.add(CustomerLanguageModel("Swahili","Kiswahili","sw-sw","sw"))
        languages.add(CustomerLanguageModel("Swedish","Svenska","sv-sv","sv"))
        languages.add(CustomerLanguageModel("Tagalog","Tagalog","tl-tl","tl"))
        languages.add(CustomerLanguageModel("Thai","ไทย","th-th","th"))
        languages.add(CustomerLanguageModel("Turkish","Türkçe","tr-tr","tr"))
        languages.add(CustomerLanguageModel("Ukrainian","українська","uk-uk","uk"))
        languages.add(CustomerLanguageModel("Urdu","اردو","ur-ur","ur"))
        languages.add(CustomerLanguageModel("Vietnamese","Tiếng Việt","vi-vi","vi"))
        languages.add(CustomerLanguageModel("Welsh","Cymraeg","cy-cy","cy"))

        return languages

    }


    // Returns "" for a null date and returns an empty date unchanged. If parsing or formatting
    // fails, the original string comes back, unless the retry with the default pattern succeeds.
    fun formatDate(
        date: String?,
        datePattern: String = ""
    ): String {
        var finalDate: String = date ?: ""

        // A datePattern from convertPhpDateFormat may contain the __SFX__ marker, which is handled
        // below.
        val outputFormatString = datePattern.ifEmpty { "d MMM yyyy" }

        if (!date.isNullOrEmpty()) {
            try {
                // The pattern has no zone field, so the time is read in the default time zone.
                // DateFormat.parse(String) reads only the leading date-time and ignores trailing
                // text such as the "+0000" put in place of "Z".
                val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                val parsedDate = inputFormat.parse(date.replace("Z", "+0000"))

                parsedDate?.let {
                    val finalOutputFormat = if (outputFormatString.contains("__SFX__")) {
                        val calendar = Calendar.getInstance()
                        calendar.time = it
                        val day = calendar.get(Calendar.DAY_OF_MONTH)

                        // The ordinal suffix of the day of month: 1, 21 and 31 give "st", 2 and 22
                        // give "nd", 3 and 23 give "rd", and 11, 12 and 13 give "th" because the
                        // teens are checked first.
                        val suffix = when {
                            day in 11..13 -> "th"
                            day % 10 == 1 -> "st"
                            day % 10 == 2 -> "nd"
                            day % 10 == 3 -> "rd"
                            else -> "th"
                        }


                        // Single quotes make SimpleDateFormat print the suffix as text. Unquoted,
                        // 's' would be read as seconds and letters such as 't' or 'n' would make
                        // the pattern invalid.
                        val suffixReplacement = "'$suffix'"
                        outputFormatString.replace("__SFX__", suffixReplacement)
                    } else {
                        outputFormatString
                    }

                    // Month and weekday names use the device's default locale. An invalid pattern
                    // throws IllegalArgumentException here, which the catch below also handles.
                    val outputFormat = SimpleDateFormat(finalOutputFormat, Locale.getDefault())
                    finalDate = outputFormat.format(parsedDate)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Retry only once with the default pattern, otherwise an unparseable date recurses forever
                if (outputFormatString != "d MMM yyyy") {
                    return formatDate(date, "d MMM yyyy")
                }
            }
        }

        return finalDate
    }




    // Returns (percentage, background hex, text hex). All three stay empty unless the item is on
    // sale and enable_discount_badge is 1.
    fun getDiscountBadge(item: Value, defaultData: DefaultData): Triple<String, String, String>
    {

        var percentage=""
        var bgHex=""
        var textHex=""

        if(item.on_sale)
        {

            val percentageValue=item.ams_product_discount_percentage


            // The !! requires theme, app_settings, product_settings and enable_discount_badge to
            // be present. If any is null, a NullPointerException is thrown here.
            if(defaultData.theme?.app_settings?.product_settings?.enable_discount_badge!! == 1)
            {
                // The discount percentage is converted with toInt() before it becomes text.
                percentage=percentageValue.toInt().toString()

                // Colour choice: with no bg colour object, or one whose colour list is empty, the
                // plain hex strings are used. Otherwise the first colour of the bg object and of
                // the text object are used.
                if(defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object == null)
                {
                    bgHex=defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                    textHex=defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                }
                else
                {

                    val bgColor=defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour_object!!
                    if(bgColor.app_data?.colors?.isNotEmpty()!!)
                    {
                        // Only the background list is checked, so this branch requires the text
                        // colour object to also have a first colour with a hex.
                        val textColor=defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour_object?.app_data?.colors?.get(0)?.hex!!
                        bgHex=bgColor.app_data?.colors?.get(0)?.hex!!
                        textHex = textColor
                    }
                    else
                    {
                        bgHex=defaultData.theme?.app_settings?.product_settings?.discount_badge_bg_colour!!
                        textHex=defaultData.theme?.app_settings?.product_settings?.discount_badge_text_colour!!
                    }
                }


            }

        }


        return Triple(percentage,bgHex,textHex)

    }



    // Maps the store's woocommerce_default_catalog_orderby setting to (sort field, direction). For
    // example "price-desc" gives ("price","desc"). A missing setting or an unknown value gives
    // ("popularity","desc").
    fun getCatalogSortOrder(data: SettingsData?): Pair<String, String>
    {

            val filteredData = data?.filter { it.id == "woocommerce_default_catalog_orderby" }

            return if (filteredData!=null && filteredData.isNotEmpty()) {


                when(filteredData[0].value)
                {
                    "date"->
                    {
                        Pair("date", "desc")
                    }
                    "price"->
                    {
                        Pair("price", "asc")
                    }
                    "rating"->
                    {
                        Pair("rating", "desc")
                    }
                    "popularity"->
                    {
                        Pair("popularity", "desc")
                    }
                    "menu_order"->
                    {
                        Pair("menu_order", "asc")
                    }
                    "price-desc"->
                    {
                        Pair("price", "desc")
                    }
                    else->
                    {
                        Pair("popularity","desc")
                    }


                }



            }
            else
            {
                Pair("popularity","desc")
            }

    }


    // Returns (regular, sale) price strings. The sale price prefers ams_price_to_display, then
    // sale_price, then regular_price or price. Regular is set only for items on sale, and an empty
    // result becomes "0.0". Example, not on sale with price "25": returns ("0.0","25").
    fun getPriceDisplay(details: Value, defaultData: DefaultData): Pair<String, String>
    {


        var dsc = details.sale_price.orEmpty()
        var reg = details.regular_price.orEmpty()
        val price = details.price.orEmpty()
        var dscy = details.ams_price_to_display.orEmpty()


        var sale = ""
        var regular = ""


        // With no price, sale_price or regular_price, any display price is ignored as well.
        if(price=="" && dsc=="" && reg=="")
        {
            dscy=""

        }


        if(details.on_sale)
        {
            if(dscy!="")
            {
                // Only the exact text "0.0" is rewritten to "0.00". Other zero spellings such as
                // "0" pass through unchanged.
                if(dscy!="0.0")
                {
                    sale=dscy
                }
                else
                {
                    sale="0.00"
                }

            }

            else if(dsc=="")
            {

                if(reg!="")
                {
                    sale=reg
                }
                else if(price!="")
                {
                    sale=price
                }
                else
                {
                    sale=""
                }

            }
            else
            {
                if(dsc!="0.0")
                {
                    sale=dsc
                }
                else
                {
                    sale="0.00"
                }
            }

            // Scales the regular price by the same ratio as the display price to the raw sale
            // price. Example: regular 100, sale 80, display 96 gives ratio 1.25 and regular
            // "120.0". The dsc check avoids dividing by zero.
            if(dscy!="" && reg!="" && dsc.toDoubleOrZero()!=0.0)
            {
                val oldRate = reg.toDoubleOrZero() / dsc.toDoubleOrZero()
                val newOldRate = dscy.toDoubleOrZero() * oldRate
                // Going through BigDecimal.toPlainString avoids the exponent form that
                // Double.toString gives for large values (1.2E7 becomes "12000000").
                reg = BigDecimal(newOldRate.toString()).toPlainString()

            }

            //Regular Sale Price
            if(reg!="")
            {
                if(reg=="0.0")
                {
                    regular="0.00"
                }
                else
                {
                    regular = if (reg.isNotEmpty()) {
                        reg
                    } else {
                        ""
                    }

                }

            }



        }
        else
        {
            //Price or Simple Text
            if(dscy!="")
            {
                if(dscy=="0.0")
                {
                    sale="0.00"
                }
                else
                {
                    sale=dscy
                }

            }
            else
            {
                if(price=="")
                {
                    sale=""
                }
                else
                {
                    if(price=="0.0")
                    {
                        sale="0.00"

                    }
                    else
                    {
                        sale=price
                    }

                }
            }
        }


        // Callers such as setCartQuantity pass these strings straight to formatPrice. These
        // defaults mean they are never blank.
        if(regular=="") regular="0.0"
        if(sale=="") sale="0.0"

        return Pair(regular,sale)
    }


    // Returns (label, isValid). manage_stock must be a Boolean, otherwise the result is
    // (null,false). A null stock_quantity counts as 0.
    fun getStockStatus(context: Context, details: Value, woocommerceStockStatus: String): Pair<String?, Boolean>
    {

        //values first has text,second is has valid values
        val manageStockValue = details.manage_stock
        val qty = details.stock_quantity ?: 0




            // manage_stock is Boolean
            return if (manageStockValue is Boolean)
            {
                if (manageStockValue)
                {

                    if (details.stock_status == "instock")
                    {


                        // The woocommerceStockStatus value chooses the label: "no_amount" never
                        // shows the count, "low_amount" shows it only at or under the low-stock
                        // threshold, and any other value always shows it.
                        if (woocommerceStockStatus == "no_amount")
                        {
                            Pair(context.getString(R.string.txInStock),true)
                        }
                        else if (woocommerceStockStatus == "low_amount")
                        {
                            val lowAmountRaw = details.low_stock_amount

                            if (lowAmountRaw != null)
                            {
                                val lowAmount = when (lowAmountRaw) {
                                    is Int -> lowAmountRaw.toDouble()
                                    is String -> if (lowAmountRaw.isNotEmpty()) lowAmountRaw.toDouble() else 0.0
                                    else -> 0.0
                                }


                                // Example: threshold 5 and quantity 3 shows the count. Threshold 5
                                // and quantity 10 shows the plain in-stock label.
                                if (lowAmount >= qty) {
                                    Pair(context.getString(R.string.txInStockWithValueV3,qty),true)

                                } else {
                                    Pair(context.getString(R.string.txInStock),true)
                                }
                            }
                            else
                            {
                                Pair(context.getString(R.string.txInStock),true)
                            }
                        } else
                        {
                            Pair(context.getString(R.string.txInStockWithValueV2,qty),true)
                        }


                    } else if (details.stock_status == "outofstock") {
                        Pair(context.getString(R.string.txOutOfStock2),false)

                    } else {

                        // Any status other than instock or outofstock is marked valid only when
                        // backorders is "notify".
                        if (details.backorders == "notify")
                        {
                            Pair(context.getString(R.string.txAvailableToPreOrder),true)

                        } else {
                            //blank string
                            Pair("",false)
                        }
                    }


                }
                else  //MANAGE STOCK FALSE
                {
                    // Without stock management an in-stock product gets no label and is reported
                    // as not valid. Only outofstock gets a label.
                    if (details.stock_status == "outofstock")
                    {
                        Pair(context.getString(R.string.txOutOfStock2),false)

                    }
                    else
                    {
                        //BLANK
                     Pair("",false)

                    }

                }

            }
            else
            {

                Pair(null,false)
            }


    }



    // Lint's MissingPermission check is suppressed for the ConnectivityManager calls below.
    @SuppressLint("MissingPermission")
    fun isNetworkAvailable(context: Context): Boolean
    {

        // When API.APPETIZE_BUILD is set, the check is skipped and the device is reported as
        // connected.
        if(API.APPETIZE_BUILD)
        {
            return true
        }

        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

        val isConnected = cm?.let {
            // Only the active network is checked. A cellular, Wi-Fi or ethernet transport counts
            // as connected. Any other transport, no active network or a missing
            // ConnectivityManager gives false.
            val actNw = it.getNetworkCapabilities(it.activeNetwork)

            when {
                actNw?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)?:false -> {
                    println("******************************NETWORK CELLULAR*************************************")
                    true
                }
                actNw?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)?:false -> {
                    println("******************************NETWORK WIFI*************************************")
                    true
                }
                actNw?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)?:false -> {
                    println("******************************NETWORK ETHERNET*************************************")
                    true
                }
                else -> false
            }


        } ?: false

        if (!isConnected)
        {
            println("******************************NETWORK DISCONNECTED*************************************")
        }

        return isConnected
    }



    fun hasConnectionOrOverride(context: Context): Boolean
    {
        // The network check runs first; AppConfig.isOfflineMode is consulted only when it reports
        // no connection.
        return (isNetworkAvailable(context) || AppConfig.isOfflineMode(context))
    }

    fun isReviewAllowedWithoutVerification(
        data: SettingsData?
    ): Boolean
    {
        if (data == null) return false

        // A missing setting entry counts as not "yes". So missing woocommerce_enable_reviews
        // disables reviews, and a missing verification entry means no verification is required.
        val reviewsEnabled = data.find { it.id == "woocommerce_enable_reviews" }?.value == "yes"
        val verificationRequired = data.find { it.id == "woocommerce_review_rating_verification_required" }?.value == "yes"

        return reviewsEnabled && !verificationRequired
    }


    fun openUrl(context: Context,url:String)
    {
        // Opens the URL in a Custom Tab. Uri.parse does not validate the string.
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))

    }


    // Replacements run one after another on the growing string, so their order matters. "M"
    // becomes "MMM" before "n" becomes "M", and "y" becomes "yy" before "Y" becomes "yyyy", so the
    // later output is not rewritten again. Example: "F j, Y" becomes "MMMM d, yyyy".
    fun convertPhpDateFormat(phpFormat: String): String
    {
        var javaFormat = phpFormat

        if (javaFormat.contains("d")) javaFormat = javaFormat.replace("d", "dd")
        if (javaFormat.contains("j")) javaFormat = javaFormat.replace("j", "d")

        if (javaFormat.contains("l")) javaFormat = javaFormat.replace("l", "EEEE")
        if (javaFormat.contains("D")) javaFormat = javaFormat.replace("D", "E")

        if (javaFormat.contains("M")) javaFormat = javaFormat.replace("M", "MMM")
        if (javaFormat.contains("n")) javaFormat = javaFormat.replace("n", "M")
        if (javaFormat.contains("m")) javaFormat = javaFormat.replace("m", "MM")
        if (javaFormat.contains("F")) javaFormat = javaFormat.replace("F", "MMMM")

        if (javaFormat.contains("y")) javaFormat = javaFormat.replace("y", "yy")
        if (javaFormat.contains("Y")) javaFormat = javaFormat.replace("Y", "yyyy")


        // S (the PHP ordinal suffix) becomes the __SFX__ marker last, after every letter mapping,
        // so none of them touch the marker. formatDate then replaces it. Example: "jS F Y" becomes
        // "d__SFX__ MMMM yyyy", which prints day 5 as "5th".
        if(phpFormat.contains("S"))
        {
            javaFormat = javaFormat.replace("S", "__SFX__")
        }

        return javaFormat
    }


    // Expects a plain number string that uses '.' as its decimal point. With null or empty
    // settings the defaults are 2 decimals, no thousands separator, '.' and the currency on the
    // left. Blank input gives "".
    fun String.formatPrice(settingsData: SettingsData?, currency: String): String {

        if (this.isBlank()) return ""

        var numDecimals = 2
        var thousandsSeparator = ""
        var decimalSeparator = ""
        var currencyPosition = "left"

        if (settingsData?.isNotEmpty() == true) {
            numDecimals = settingsData.find { it.id == "woocommerce_price_num_decimals" }?.value?.toString()?.toIntOrNull() ?: 2
            // Separators are stored HTML-encoded in the settings, so they are decoded to plain
            // text before use.
            thousandsSeparator = settingsData.find { it.id == "woocommerce_price_thousand_sep" }?.value?.toString()
                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }?.toString() ?: ""
            decimalSeparator = settingsData.find { it.id == "woocommerce_price_decimal_sep" }?.value?.toString()
                ?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT) }?.toString() ?: "."
            currencyPosition = settingsData.find { it.id == "woocommerce_currency_pos" }?.value?.toString() ?: "left"
        }

        // An empty decimal separator from the settings falls back to '.', so the split below
        // always has a separator to work with.
        if (decimalSeparator.isEmpty()) decimalSeparator = "."

        val normalized = when {
            // Extra decimals are rounded half up. With 2 decimals, "12.349" becomes "12.35"
            // and "12.3" becomes "12.30". With 0 decimals, "12.9" becomes "13".
            numDecimals == 0 && this.contains(".") -> BigDecimal(this).setScale(0, RoundingMode.HALF_UP).toPlainString()
            // A whole number is padded with zeros: "12" with 2 decimals becomes "12.00". With 0
            // decimals it becomes "12.", and the empty decimal part is dropped further down.
            !this.contains(".") -> {
                val zeros = "0".repeat(numDecimals.coerceAtLeast(0))
                "${this}.$zeros"
            }
            else -> {
                val decimalPart = this.substringAfter(".")
                val decimalLength = decimalPart.length
                // Too few decimals are padded, "12.3" becoming "12.30". Too many are rounded half
                // up by BigDecimal.
                if (decimalLength < numDecimals) {
                    val zerosToAdd = numDecimals - decimalLength
                    this + "0".repeat(zerosToAdd)
                } else {
                    BigDecimal(this).setScale(numDecimals, RoundingMode.HALF_UP).toPlainString()
                }
            }
        }

        val formattedPrice = normalized.replace(".", decimalSeparator)

        val parts = formattedPrice.split(decimalSeparator)
        if (parts.isEmpty()) return this

        val wholePart = parts.getOrNull(0) ?: "0"
        val decimalPartOnly = parts.getOrNull(1) ?: ""

        // Groups digits by reversing the whole part, adding the separator after every third digit
        // except at the very end, then reversing back. Example: "1234567" with ',' becomes
        // "1,234,567".
        val wholePartFormatted = wholePart.reversed()
            .mapIndexed { index, char ->
                char.toString() + if ((index + 1) % 3 == 0 && index + 1 != wholePart.length && thousandsSeparator.isNotEmpty()) thousandsSeparator else ""
            }
            .joinToString("")
            .reversed()

        // With 0 decimals, or an empty decimal part, the decimal separator is left out.
        val final = if (numDecimals > 0 && decimalPartOnly.isNotEmpty()) {
            "$wholePartFormatted$decimalSeparator$decimalPartOnly"
        } else {
            wholePartFormatted
        }

        // Example with "$" and 1,234.50: "left" gives "$1,234.50" and "right_space" gives
        // "1,234.50 $". Any unknown position is treated as "left".
        return when (currencyPosition) {
            "left" -> currency + final
            "left_space" -> "$currency $final"
            "right" -> final + currency
            "right_space" -> "$final $currency"
            else -> currency+final
        }
    }

    fun formatPriceFromString(
        priceStr: String?,
        settingsData: SettingsData?,
        currencySymbol: String
    ): String {
            // Null or blank input gives the literal "0.00", which is not formatted with the store
            // settings. Input BigDecimal can't read also gives "0.00". BigDecimal turns forms such
            // as "1E+3" into "1000" before formatting.
            return try
            {
                priceStr?.takeIf { it.isNotBlank() }?.let {
                    val valueString = BigDecimal(it.trim()).toPlainString()
                    valueString.formatPrice(settingsData, currencySymbol)
                } ?: "0.00"
            }
            catch (e: NumberFormatException)
            {
                e.printStackTrace()
                "0.00"
            }

    }


    // Reverses formatPrice. When settings are null the defaults differ from formatPrice: the
    // thousands separator is ',' here. Blank input gives 0.0.
    fun String.parsePrice(
        settingsData: SettingsData?,
        currencySymbol: String
    ): Double {
        if (this.isBlank()) return 0.0

        var numDecimals = 2
        var thousandsSeparator = ","
        var decimalSeparator = "."

        if (settingsData != null) {
            numDecimals = settingsData.find { it.id == "woocommerce_price_num_decimals" }

                ?.value?.toString()?.toIntOrNull() ?: 2

            thousandsSeparator = settingsData.find { it.id == "woocommerce_price_thousand_sep" }

                ?.value?.toString()?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() } ?: ","

            decimalSeparator = settingsData.find { it.id == "woocommerce_price_decimal_sep" }

                ?.value?.toString()?.let { Html.fromHtml(it, Html.FROM_HTML_MODE_COMPACT).toString() } ?: "."

        }

        // Remove currency symbol and spaces
        var cleaned = this.replace(currencySymbol, "").trim().replace(" ", "").replace("'", "")

        // When both separators are the same character, the last numDecimals digits are taken as
        // the decimals. Example with '.' and 2 decimals: "1.234.56" becomes "1234.56".
        cleaned = if (thousandsSeparator == decimalSeparator && decimalSeparator.isNotEmpty())
        {
            val regex = Regex("(\\d{${numDecimals}})$")
            val match = regex.find(cleaned)


            if (match != null)
            {
                val decimal = match.value
                val intPart = cleaned.substring(0, match.range.first).replace(thousandsSeparator, "")
                "$intPart.$decimal"
            }
            else
            {
                cleaned.replace(thousandsSeparator,"")
            }
        }
        else
        {
            // Otherwise thousands separators are removed and the last decimal separator becomes
            // '.'. Example with '.' and ',': "€1.234,56" becomes "1234.56" once the symbol "€" is
            // removed.
            if (thousandsSeparator.isNotEmpty()) {
                cleaned = cleaned.replace(thousandsSeparator, "")
            }
            if (decimalSeparator.isNotEmpty() && cleaned.contains(decimalSeparator)) {
                val decimalIndex = cleaned.lastIndexOf(decimalSeparator)
                val intPart = cleaned.substring(0, decimalIndex)
                val decimalPart = cleaned.substring(decimalIndex + 1)

                cleaned = "$intPart.$decimalPart"
            }
            cleaned

        }

        // Any comma left over is dropped, and text that still isn't a number gives 0.0.
        return cleaned.replace(",", "").toDoubleOrNull() ?: 0.0
    }


    // A new ImageLoader is created on each call, and the result is stored in loadedBitmap rather
    // than returned. Because hardware bitmaps are allowed, the stored bitmap may be one whose
    // pixels can't be read or drawn on a software Canvas.
    suspend fun loadBitmap(context: Context,url:String) {
        val loader = ImageLoader(context)

        val request = ImageRequest.Builder(context).data(url)
            .allowHardware(true).build()

        val result = loader.execute(request)

        loadedBitmap= if (result is SuccessResult) {
            (result.drawable as BitmapDrawable).bitmap
        } else {
            // A failed or cancelled request clears any bitmap kept from an earlier load.
            null
        }
    }

}
