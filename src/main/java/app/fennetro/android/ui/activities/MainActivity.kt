/*
 * Starts the app. It reads optional credentials and an environment from the launch intent, points
 * the shared API settings at the matching backend hosts and starts error reporting. It then does
 * one of three things: hands a deep-link admin token to AuthActivity, shows a blocking sheet on a
 * rooted device, or adds StartFragment. Order inside onCreate matters: the environment is settled
 * before Sentry reads it, handleIntent runs before the start fragment is added, and views are
 * looked up before configureWindow uses clParent. CreateView is a Compose loading screen whose
 * ring fills over about 45 seconds.
 */
package app.fennetro.android.ui.activities

import android.content.Intent
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RelativeLayout
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import app.fennetro.android.R
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiInventory
import app.fennetro.android.network.models.notifications.NotificationHandler
import com.appmysite.baselibrary.bottomsheet.BottomSheetCommonFragment
import com.appmysite.baselibrary.bottomsheet.BottomSheetModel
import com.appmysite.baselibrary.floatingIcon.AMSFloatingModel
import com.appmysite.baselibrary.floatingIcon.AMSFloatingView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSRootChecker
import com.google.android.datatransport.runtime.AppCallbacks
import io.sentry.Sentry
import io.sentry.android.core.SentryAndroid
import java.util.Locale
import kotlinx.coroutines.delay
import fragments.HomeFragment
import fragments.StartFragment
import fragments.NoInternetFragment
import app.fennetro.helpers.ShopHelper as AppUtils
import app.fennetro.helpers.AppConfig as ColorUtils
import app.fennetro.helpers.PreferenceWriter as PreferenceStore
import callbacks.IconClickCallback
import storage.SharedPrefs

class MainActivity : BaseActivity() {
    /**
     * Assigned in onCreate, so calling updateAllApsVisibility before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mImagesGroup: Group
    /**
     * Root view that receives the window insets listener in configureWindow, so it must be
     * assigned before that method first runs.
     */
    private lateinit var clParent: ConstraintLayout
    /**
     * onConnectionLost posts nothing while this is null, and nothing in this class assigns it.
     */
    var homeFragment: HomeFragment? = null
    /**
     * Host for overlay content; shopSettingsViewClosed empties and hides it.
     */
    lateinit var composeView: ComposeView
    /**
     * Floating icon that starts hidden and becomes visible only through updateAllApsVisibility, on
     * a demo app with network.
     */
    lateinit var allAps: AMSFloatingView

    // Set once an admin token has arrived through a deep link
    private var tokenReceived = false
    /**
     * Computed once when the activity is constructed, before onCreate runs, so setting the
     * Appetize flag from the launch extras later in onCreate does not change it for this instance.
     */
    private val showRootCheck = !API.getAPPETIZE_BUILD()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Any exception here is swallowed, including the unsupported product type thrown by
        // configureApiEnvironment, and startup continues with whatever API values were already
        // set.
        try {
            if (intent != null) {
                // Only a launch carrying AmsClientID switches credentials. Environment and product
                // type fall back to the current API values when their extras are absent.
                if (intent?.extras != null && intent?.extras!!.containsKey("AmsClientID")) {
                    val clientId = intent.getStringExtra("AmsClientID")
                    val clientSecret = intent.getStringExtra("AmsClientSecret")
                    val amsEnvironment: String = (intent.getStringExtra("AMSEnvironment") ?: API.getAMS_ENVIRONMENT()) as String
                    val productType: String = (intent.getStringExtra("AMSProductType") ?: API.getAppProductType()) as String

                    // Both id and secret must be non-empty. Otherwise nothing is saved and
                    // configureApiEnvironment is not called on this branch, so the hosts keep
                    // their earlier values.
                    if (clientId != null && clientId.isNotEmpty() && clientSecret != null && clientSecret.isNotEmpty()) {
                        AppUtils.saveCredentials(this, clientId, clientSecret, "")
                        API.setAMS_ENVIRONMENT(amsEnvironment)
                        // Must be stored before configureApiEnvironment, which reads the product
                        // type back from API instead of taking it as a parameter.
                        API.setAppProductType(productType)
                        API.setAPPETIZE_BUILD(true)
                        configureApiEnvironment(amsEnvironment)
                    }
                } else {
                    // Without credential extras, the hosts are rebuilt from the stored environment
                    // and product type.
                    configureApiEnvironment(API.getAMS_ENVIRONMENT())
                }
            }
        } catch (e: Exception) {
            // Failures while reading the launch extras are ignored
        }

        // Read after the extras step, so a launch-supplied environment is the one reported. Only
        // live is renamed, to production; any other value passes through unchanged.
        val sentryEnv = when (API.getAMS_ENVIRONMENT()) {
            "dev" -> "dev"
            "live" -> "production"
            "test" -> "test"
            "stage" -> "stage"
            else -> API.getAMS_ENVIRONMENT()
        }

        SentryAndroid.init(this) { options ->
            options.environment = sentryEnv
        }
        Sentry.configureScope(AppCallbacks(19))


        // On API 31 and later, the theme is set and the splash screen installed before
        // setContentView inflates the layout.
        if (Build.VERSION.SDK_INT >= 31) {
            setTheme(R.style.Theme_AMS)
            // Handle the splash screen transition.
            installSplashScreen()
        }

        // Every findViewById below, and the fragment_container used for StartFragment, depends on
        // this layout being inflated first.
        setContentView(R.layout.fragment_container)

        // Runs before the start fragment is added. A deep link with an access token sets
        // tokenReceived, starts AuthActivity and finishes this activity, so the check further down
        // skips StartFragment.
        handleIntent(intent)

        // Copies the stored color mode into the shared library's color utilities.
        ColorUtils.getColorMode(this).let { colorModel ->
            AMSColorUtils.updateColorMode(colorModel)
        }

        mImagesGroup = findViewById(R.id.imagesGroup)
        clParent = findViewById(R.id.cl_parent)
        composeView = findViewById<ComposeView>(R.id.compose_view)
        val fragmentContainer = findViewById<RelativeLayout>(R.id.rl_main)

        // Must follow the findViewById calls because it installs an insets listener on clParent.
        configureWindow()

        // A rooted device gets a sheet instead of StartFragment. The check is skipped when
        // showRootCheck is false.
        if (showRootCheck && AMSRootChecker.isDeviceRooted(this)) {
            var title = getString(R.string.lblRootedDeviceNotAllowed)
            // Each label starts as the local string resource and is replaced if the language
            // lookup hands back a translated text. The sheet shows whatever the variables hold
            // when config is built below.
            AMSLanguageUtils.downloadLanguageStaticModel(
                getString(R.string.lblRootedDeviceNotAllowed)
            ) { title = it }
            var txtDescription = getString(R.string.msgRootDeviceConfirmation)
            AMSLanguageUtils.downloadLanguageStaticModel(
                getString(R.string.msgRootDeviceConfirmation)
            ) { txtDescription = it }
            var txtRemoveDestination = getString(R.string.lblRootedDeviceRemoveDestination)
            AMSLanguageUtils.downloadLanguageStaticModel(
                getString(R.string.lblRootedDeviceRemoveDestination)
            ) { txtRemoveDestination = it }
            val bottomSheetFragment = BottomSheetCommonFragment()
            val bundle = Bundle()
            bundle.putString("bottom_sheet", "root")
            bottomSheetFragment.arguments = bundle

            val config = BottomSheetModel()
            config.setDialogTitle(title)
            config.setDialogDescription(txtDescription)
            config.setPositiveButtonText(txtRemoveDestination)
            // Touches outside the sheet do not dismiss it.
            config.setCancellableOnTouchOutside(false)
            bottomSheetFragment.setConfig(config)
            bottomSheetFragment.show(supportFragmentManager, bottomSheetFragment.getTag())
            bottomSheetFragment.setListener(com.google.crypto.tink.subtle.RootedDeviceExitAction(9))
        } else {
            // Skipped when handleIntent already took a token, since that path finishes this
            // activity.
            if (!tokenReceived) {
                val fragmentTransaction = supportFragmentManager.beginTransaction()
                fragmentTransaction.add(R.id.fragment_container, StartFragment())
                fragmentTransaction.commit()
            }
        }
        ColorUtils.isAppStarted = true
        val bundle = intent.extras
        // Push-notification extras. Each value is read with toString(), so a missing key becomes
        // the text "null" rather than a null reference.
        if (bundle != null && bundle.containsKey("item_title")) {

            val notificationHandler = NotificationHandler()
            notificationHandler.item_title = bundle.getString("item_title").toString()
            notificationHandler.item_id = bundle.getString("item_id").toString()
            notificationHandler.slug = bundle.getString("slug").toString()
            notificationHandler.item_type = bundle.getString("item_type").toString()
            notificationHandler.web_view_url = bundle.getString("web_view_url").toString()
            notificationHandler.post_type = bundle.getString("post_type").toString()
            notificationHandler.rest_base = bundle.getString("rest_base").toString()

            if (bundle.containsKey("item_title") || bundle.containsKey("item_id") || bundle.containsKey(
                    "slug"
                ) || bundle.containsKey("item_type") || bundle.containsKey("web_view_url") || bundle.containsKey(
                    "post_type"
                ) || bundle.containsKey("rest_base")
            ) {
                AppUtils.isFromNotification = true
                AppUtils.notificationHandler = notificationHandler
            }
        } else if (AppUtils.isFromMultiSite) {
            Log.e("IsFromMultiSite", "do not do anything------------>")
        } else {
            AppUtils.isFromNotification = false
        }
        allAps = findViewById(R.id.aiv_all_aps)
        allAps.visibility = View.GONE
        val model = AMSFloatingModel()
        // Background is the given hex color at 0.8 alpha.
        model.setViewBackgroundColor(ColorUtils.colorWithAlpha("#3064F9", "0.8"))
        allAps.createFloatIcon(model, com.appmysite.baselibrary.R.drawable.ic_ams)
        allAps.setOnIconClick(clParent, null, this, IconClickCallback(this, 6))

        // Default credentials are seeded from API only when both the stored id and secret are
        // empty or "0". For example, an id of "0" with a real secret leaves both untouched.
        var client_id = SharedPrefs.getString(this, "def_client_id")
        var client_secret = SharedPrefs.getString(this, "def_client_secret")
        if ((client_id == "" || client_id == "0") && (client_secret == "" || client_secret == "0")) {
            SharedPrefs.putString(
                this,
                "def_client_id",
                API.getAMS_CLIENT_ID()
            )
            SharedPrefs.putString(
                this,
                "def_client_secret",
                API.getAMS_CLIENT_SECRET()
            )
        }
    }

    /**
     * A deep link delivered to the running activity goes through the same token handling as a cold
     * start.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }

    /**
     * Only a URI whose scheme equals the def_app_name string is considered, and only its
     * access_token query parameter. Any other intent is ignored.
     */
    fun handleIntent(intent: Intent?) {
        intent?.data?.let { uri ->
            if (uri.scheme == getString(R.string.def_app_name)) {
                val eventKey = uri.getQueryParameter("access_token")
                // Logs only whether the token is present, never its value.
                Log.e("ValueOfToken", if (eventKey == null) "null" else "received")
                eventKey?.let { token ->
                    tokenReceived = true
                    val authActivityIntent =
                        Intent(applicationContext, AuthActivity::class.java).apply {
                            val bundle =
                                Bundle().apply {
                                    putBoolean("FromStartUp", false)
                                    putString("token", token)
                                }
                            putExtras(bundle)
                            // The token is stored in API and in preferences while the intent is
                            // built, so both hold it before AuthActivity starts.
                            API.setAMSAdminToken(token)
                            PreferenceStore(applicationContext).putString(
                                "admin_token",
                                token
                            )
                        }
                    // CLEAR_TOP with NEW_TASK, followed by finish(), leaves AuthActivity in front
                    // with this activity gone.
                    authActivityIntent.flags =
                        Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(authActivityIntent)
                    finish()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Reapplies the window flags and the insets listener each time the activity returns to the
        // foreground.
        configureWindow()
    }

    override fun onConnectionLost() {
        if (homeFragment != null) {
            runOnUiThread(androidx.compose.material.ripple.DispatchRunnable(this, 26))
        }
    }

    override fun onConnectionAvailable() {
        // The floating icon is hidden on reconnect and stays hidden until updateAllApsVisibility
        // runs again.
        allAps.visibility = View.GONE
        // Back online on the offline screen: the store loads again and home opens (HomeFragment lives in HomeActivity)
        if (!supportFragmentManager.isDestroyed && !API.getAPPETIZE_BUILD()) {
            (supportFragmentManager.findFragmentById(R.id.flFragment) as? NoInternetFragment)?.retry()
        }
    }

    fun configureWindow() {
        // The layout flags are OR'd into the existing ones, so flags set earlier stay on. With the
        // transparent status bar and setDecorFitsSystemWindows(false), content draws behind the
        // system bars, and insets are left to the listener on clParent.
        window.decorView.systemUiVisibility =
            window.decorView.systemUiVisibility or
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                    View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        val r = Rect()
        window.decorView.getWindowVisibleDisplayFrame(r)
        ViewCompat.setOnApplyWindowInsetsListener(clParent, AppCallbacks(18))
    }

    /** The floating icon's tap: the admin's apps, in AuthActivity. */
    fun openAllApps() = startActivity(Intent(this, AuthActivity::class.java).putExtra("token", API.AMSAdminToken))

    /** Closes the shop settings overlay (NavigationTask 3). */
    fun shopSettingsViewClosed() {
        // Removes the overlay's children before hiding it, so the next overlay starts from an
        // empty view.
        composeView.removeAllViews()
        composeView.visibility = View.GONE
        allAps.visibility = View.GONE
    }

    fun updateAllApsVisibility() {
        // The images group is hidden on every call. The floating icon is visible only when the
        // network is up and API reports a demo app.
        mImagesGroup.visibility = View.GONE
        if (AppUtils.isNetworkAvailable(this)) {
            if (API.getIS_DEMO()) {
                allAps.visibility = View.VISIBLE
            } else {
                allAps.visibility = View.GONE
            }
        } else {
            allAps.visibility = View.GONE
        }
    }

    private fun configureApiEnvironment(amsEnvironment: String) {
        // The product type comes from API, not from the caller, and is lowercased with Locale.ROOT
        // so "Shopify" and "SHOPIFY" both match.
        val platform = API.getAppProductType().lowercase(Locale.ROOT)
        // Any product other than shopify, wordpress or woocommerce throws, and the try block in
        // onCreate catches it.
        when (platform) {
            "shopify" -> {
                // An environment other than dev, live, test or stage yields an empty base URL.
                // Every base URL below then becomes empty or just the /api suffix.
                val baseUrl = when (amsEnvironment) {
                    "dev" -> "https://dev.shopify.api.cloudbuilder.example"
                    "live" -> "https://shop-ify.api.cloudbuilder.example"
                    "test" -> "https://test.shopify.api.cloudbuilder.example"
                    "stage" -> "https://stage.shopify.api.cloudbuilder.example"
                    else -> ""
                }
                ApiInventory.setDEFAULT_BASE_URL_V1(baseUrl)
                ApiInventory.setDEFAULT_BASE_URL_V2(baseUrl)
                ApiInventory.setBASE_URL_V1(baseUrl + "/api")
                ApiInventory.setBASE_URL_V2(baseUrl + "/api")
                // Live hosts carry no environment prefix. For example, "live" gives admin and app,
                // while "stage" gives stage.admin and stage.app.
                val adminUrlPrefix = if (amsEnvironment == "live") "admin" else "$amsEnvironment.admin"
                val appUrlPrefix = if (amsEnvironment == "live") "app" else "$amsEnvironment.app"
                ApiInventory.setADMIN_BASE_URL("https://$adminUrlPrefix.cloudbuilder.example/api/")
                API.setCLIENT_PORTAL_URL("https://$appUrlPrefix.cloudbuilder.example/")
                API.setLOGIN_PUSHER_KEY("<PUSHER_KEY>")
            }

            "wordpress", "woocommerce" -> {
                // An unknown environment matches no branch here, so nothing changes and the
                // previous hosts stay in place. BASE_URL_V1 is set without the /api suffix, and
                // BASE_URL_V2 with it.
                when (amsEnvironment) {
                    "dev" -> {
                        ApiInventory.setDEFAULT_BASE_URL_V1("https://dev.wordpress.api.cloudbuilder.example")
                        ApiInventory.setDEFAULT_BASE_URL_V2("https://dev.v2.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V1("https://dev.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V2("https://dev.v2.wordpress.api.cloudbuilder.example" + "/api")
                        ApiInventory.setADMIN_BASE_URL("https://dev.admin.cloudbuilder.example/api/")
                        API.setCLIENT_PORTAL_URL("https://dev.app.cloudbuilder.example/")
                        API.setLOGIN_PUSHER_KEY("<PUSHER_KEY>")
                    }

                    "live" -> {
                        ApiInventory.setDEFAULT_BASE_URL_V1("https://wordpress.api.cloudbuilder.example")
                        ApiInventory.setDEFAULT_BASE_URL_V2("https://v2.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V1("https://wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V2("https://v2.wordpress.api.cloudbuilder.example" + "/api")
                        ApiInventory.setADMIN_BASE_URL("https://admin.cloudbuilder.example/api/")
                        API.setCLIENT_PORTAL_URL("https://app.cloudbuilder.example/")
                        API.setLOGIN_PUSHER_KEY("<PUSHER_KEY_LIVE>")
                    }

                    "test" -> {
                        ApiInventory.setDEFAULT_BASE_URL_V1("https://test.wordpress.api.cloudbuilder.example")
                        ApiInventory.setDEFAULT_BASE_URL_V2("https://test.v2.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V1("https://test.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V2("https://test.v2.wordpress.api.cloudbuilder.example" + "/api")
                        ApiInventory.setADMIN_BASE_URL("https://test.admin.cloudbuilder.example/api/")
                        API.setCLIENT_PORTAL_URL("https://test.app.cloudbuilder.example/")
                        API.setLOGIN_PUSHER_KEY("<PUSHER_KEY>")
                    }

                    "stage" -> {
                        ApiInventory.setDEFAULT_BASE_URL_V1("https://stage.wordpress.api.cloudbuilder.example")
                        ApiInventory.setDEFAULT_BASE_URL_V2("https://stage.v2.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V1("https://stage.wordpress.api.cloudbuilder.example")
                        ApiInventory.setBASE_URL_V2("https://stage.v2.wordpress.api.cloudbuilder.example" + "/api")
                        ApiInventory.setADMIN_BASE_URL("https://stage.admin.cloudbuilder.example/api/")
                        API.setCLIENT_PORTAL_URL("https://stage.app.cloudbuilder.example/")
                        API.setLOGIN_PUSHER_KEY("<PUSHER_KEY>")
                    }
                }
            }

            else -> throw IllegalArgumentException("Unsupported AppProductType: ${API.getAppProductType()}")
        }
    }

    /**
     * Full-screen loading view. A ring around the launcher icon fills from 0 to 1, with a logo and
     * caption at the bottom, all colored from a dark or light palette chosen by
     * ColorUtils.colorMode.
     */
    @Composable
    fun CreateView(
        isPlanActive: Boolean,
    ) {
        val progressValue = remember { mutableStateOf(0f) }
        // Interval between steps: 45000 / 100 = 450 ms, so about a hundred 0.01 steps take roughly
        // 45 seconds.
        val totalDuration = 45000L / 100
        val shouldNavigate = remember { mutableStateOf(false) }

        val font = AMSFontUtils.getCurrentParagraphFont()

        val textStyle =
            androidx.compose.ui.text.TextStyle(
                fontSize = 10.sp,
                fontWeight = FontWeight.Normal,
                fontFamily = font
            )

        // Keyed on Unit, so the loop starts once when the composable enters composition and is
        // cancelled if it leaves.
        LaunchedEffect(key1 = Unit) {
            // Advance the progress one step per interval, then allow navigation
            while (progressValue.value < 1f) {
                delay(totalDuration)
                progressValue.value += 0.01f
            }
            shouldNavigate.value = true
        }

        // Each 0.01 jump is animated linearly over 100 ms, well inside the 450 ms interval, so the
        // ring moves in small smooth steps.
        val animatedProgress by animateFloatAsState(
            targetValue = progressValue.value,
            animationSpec =
                tween(
                    durationMillis = 100,
                    easing = LinearEasing
                )
        )

        // Palette slots: s1 is the screen background, s2 the inner circle, s3 the track, s4 the
        // indicator and icon tint, and s5 the caption text.
        val (s1, s2, s3, s4, s5) =
            if (ColorUtils.colorMode == AMSColorUtils.ColorMode.DARK) {
                arrayOf("#1E1E1E", "#000000", "#808080", "#CFCFCF", "#808080")
            } else {
                arrayOf("#FFFFFF", "#F9F9F9", "#DEDEDE", "#6F6F6F", "#B0B0B0")
            }

        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .background(ComposeColor(android.graphics.Color.parseColor(s1)))
                    .padding(
                        horizontal = 0.dp,
                        vertical = 40.dp
                    )
        ) {
            Box(
                modifier =
                    Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background(ComposeColor(android.graphics.Color.parseColor(s2)))
                        .align(Alignment.Center)
            ) {
                CircularProgressIndicator(
                    modifier =
                        Modifier
                            .size(80.dp)
                            .align(Alignment.Center),
                    progress = { animatedProgress },
                    color = ComposeColor(android.graphics.Color.parseColor(s4)),
                    trackColor = ComposeColor(android.graphics.Color.parseColor(s3))
                )
                // The launcher foreground is tinted with the indicator color so the two match in
                // both modes.
                Image(
                    modifier = Modifier.size(30.dp).align(Alignment.Center),
                    painter = painterResource(id = R.mipmap.ic_launcher_foreground),
                    contentDescription = "",
                    colorFilter =
                        ColorFilter.tint(
                            ComposeColor(
                                android.graphics.Color.parseColor(s4)
                            )
                        )
                )
            }

            // Anchored to the bottom of the outer Box, inside its 40 dp vertical padding plus 23
            // dp more.
            Column(
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = 23.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally),
                    painter = painterResource(id = R.drawable.ic_logo),
                    contentDescription = ""
                )
                Text(
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp),
                    text = "Powered by Google Machine Learning",
                    color = ComposeColor(android.graphics.Color.parseColor(s5)),
                    style = textStyle
                )
            }
        }
    }
}
