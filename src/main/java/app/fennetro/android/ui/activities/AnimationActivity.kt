/*
 * Shows a launch screen that either opens the home screen almost at once or waits on a
 * language-model download and the network state first. onCreate reads the intent extras to choose
 * a path and puts one of three Compose screens into cvMain: a plain spinner, a static badge
 * screen, or a timed progress ring. It then starts default data loading and a network observer. In
 * non-offline mode without a connection it also mounts a NoInternetFragment. shouldShowContent,
 * isReady and contentFragment are shared by onCreate, the composables and the connection
 * callbacks, and navigateToHome ends the flow by setting isReady and replacing the task with
 * HomeActivity.
 */
package app.fennetro.android.ui.activities

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.activity.viewModels
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import app.fennetro.android.R
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import com.appmysite.baselibrary.floatingIcon.AMSFloatingComposeView
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils
import com.appmysite.baselibrary.utils.NetworkViewModel
import fragments.NoInternetFragment
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope
import lambdas.LanguageModelDownloader
import network.NetworkStatusHandler
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper

/**
 * The CustomSplashScreen lint check is silenced for this activity, which draws its own launch UI
 * through cvMain.
 */
@SuppressLint("CustomSplashScreen")
class AnimationActivity : BaseActivity() {
    /**
     * CreateView's first effect checks this every 100 ms and jumps the progress to full once it is
     * true; within this class only navigateToHome sets it.
     */
    var isReady = false
    /**
     * Bound in onCreate before any setContent call; each screen swap in this class replaces its
     * whole content.
     */
    lateinit var cvMain: ComposeView
    /**
     * Non-null only while the NoInternetFragment from onCreate's non-offline path is attached;
     * onConnectionAvailable removes that fragment and clears this field.
     */
    private var contentFragment: NoInternetFragment? = null
    /**
     * Text under the badge on both full screens; null falls back to defaultText.
     */
    private var statusText: String? = null
    private val defaultText = "Powered by Google Machine Learning"

    /**
     * Once false, every later setContent guard is skipped, so the result screen stays until
     * navigateToHome runs.
     */
    var shouldShowContent = true

    /**
     * A full-screen spinner on the theme background, white in dark mode and black otherwise.
     */
    @Composable
    fun LoadingScreen() {
        val isDarkMode = AppConfig.colorMode == AMSColorUtils.ColorMode.DARK
        val backgroundColor = AMSThemeColorUtils.defaultBackgroundColor
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(backgroundColor),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                color = if (isDarkMode) {
                    ComposeColor.White
                } else {
                    ComposeColor.Black
                }
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_animation)
        val rootList = findViewById<ConstraintLayout>(R.id.rootview)
        // cvMain must be bound here, before any branch below calls setContent on it.
        cvMain = findViewById(R.id.composeview)
        val fragmentContainer = findViewById<FrameLayout>(R.id.fragmentManager)

        val bundle = intent.extras
        // Any exception while reading the extras or starting the download is printed, and onCreate
        // goes on with data loading and the network checks.
        try {
            // The language code on its own only shows the spinner and stores the code; the name
            // check below decides the path.
            if (bundle != null && bundle.containsKey("selected_language_code")) {
                cvMain.setContent { LoadingScreen() }
                // getString can return null for a key that holds null, so the value falls back to
                // an empty string.
                selectedLanguageCode = bundle.getString("selected_language_code") ?: ""
            }

            if (bundle != null && bundle.containsKey("selected_language_name")) {
                selectedLanguageName = bundle.getString("selected_language_name") ?: ""
                // The downloader gets this activity and two new state holders, then is invoked
                // with the launched coroutine's scope, so its work is cancelled along with
                // lifecycleScope when the activity is destroyed.
                lifecycleScope.launch { LanguageModelDownloader(this@AnimationActivity, mutableStateOf(false), mutableStateOf(0f))(this) }
            }else {
                // A missing name extra, or no extras at all, means no download and no further
                // screen swaps. For example, extras with only selected_language_code show
                // LoadingScreen first, then CreateResultView here, and home opens 500 ms later.
                shouldShowContent = false
                cvMain.setContent { CreateResultView() }
                // Posted to the main looper, so navigateToHome runs on the UI thread 500 ms after
                // the result screen has been set.
                Handler(Looper.getMainLooper()).postDelayed({
                    navigateToHome()
                }, 500)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Default data is requested on every launch path, before the network state is checked.
        ApiData.getInstance().getDefaultData(this)
        // This is a plain field rather than Compose state, so it is only picked up when a screen
        // composes or recomposes.
        statusText = defaultText
        AMSLanguageUtils.downloadLanguageStaticModel(defaultText) {
            runOnUiThread {

            }
        }

        // The observer below turns each emitted connection flag into a call to
        // onConnectionAvailable or onConnectionLost.
        NetworkStatusHandler(this, networkViewModel)
        // Because the observer is tied to the activity lifecycle, callbacks arrive only once the
        // activity is started, which is after the screen chosen below has been set.
        networkViewModel.networkConnection.observe(this) {
            if (it) {
                onConnectionAvailable()
            } else {
                onConnectionLost()
            }
        }

        // Offline mode keeps the progress screen whether or not a connection exists; only the
        // no-internet image flag differs.
        if (AppConfig.isOfflineMode(this)) {
            val isInternetAvailable = ShopHelper.isNetworkAvailable(this)
            if (!isInternetAvailable) {
                // This local hides the statusText field, so the bottom text still shows
                // defaultText; this string only goes to the model download.
                val statusText = this.getString(R.string.downloading_bottom_text)
                AMSLanguageUtils.downloadLanguageStaticModel(statusText) {
                    runOnUiThread {
                        // Model has been downloaded
                    }
                }
                if (shouldShowContent) {
                    cvMain.setContent { CreateView(true) }
                }
            } else {
                if (shouldShowContent) {
                    cvMain.setContent { CreateView(false) }
                }
            }
        } else {
            val isInternetAvailable = ShopHelper.isNetworkAvailable(this)
            if (!isInternetAvailable) {
                // Without offline mode and without a connection, the no-internet fragment is added
                // to the fragmentManager container, even when shouldShowContent is false.
                val fragmentManager = supportFragmentManager
                val fragmentTransaction = fragmentManager.beginTransaction()
                contentFragment = NoInternetFragment()
                // contentFragment was assigned on the line above, so the assertion holds.
                fragmentTransaction.add(R.id.fragmentManager, contentFragment!!)
                fragmentTransaction.commit()
            } else {
                if (shouldShowContent) {
                    cvMain.setContent { LoadingScreen() }
                }
            }
        }
    }

    /**
     * Filled from the intent extras in onCreate; empty when the extras are absent.
     */
    var selectedLanguageCode = ""
    var selectedLanguageName = ""

    /**
     * A static screen with a close button, an icon in a circle, and the badge with the status
     * text. It is shown while navigateToHome waits out the 500 ms delay, and the close button goes
     * home at once.
     */
    @Composable
    fun CreateResultView() {
        val isDarkMode = AppConfig.colorMode === AMSColorUtils.ColorMode.DARK
        val tintColorCode = if (isDarkMode) "#808080" else "#A1A1A1"
        val backgroundColorCode = if (isDarkMode) "#1E1E1E" else "#FFFFFF"
        val imageBgColorCode = if (isDarkMode) "#1AFFFFFF" else "#1A1A1A1A"
        val textColorCode = if (isDarkMode) "#808080" else "#B0B0B0"

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor(Color.parseColor(backgroundColorCode)))
        ) {
            // Close Button with background
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor(imageBgColorCode)))
                    .align(Alignment.TopEnd)
                    .clickable { navigateToHome() }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_push_cancel),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(tintColorCode)))
                )
            }

            // Center Content
            Box(
                modifier = Modifier
                    .size(160.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor("#FFF6F7")))
                    .align(Alignment.Center)
            ) {
                Image(
                    painter = painterResource(id = app.fennetro.android.R.mipmap.important),
                    contentDescription = "",
                    modifier = Modifier.size(80.dp).align(Alignment.Center)
                )
            }

            // Bottom Text
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(id = app.fennetro.android.R.mipmap.default_badge),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )

                // Read at composition time; a later change to statusText alone does not recompose
                // this screen.
                val bottomText = statusText ?: defaultText

                Text(
                    text = bottomText,
                    style = textStyle,
                    color = ComposeColor(Color.parseColor(textColorCode)),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp)
                )
            }
        }
    }



    /**
     * A timed progress screen whose ring fills in 1% steps and jumps to full once isReady is true.
     * With showNoInternet the ring is replaced by the theme's no-internet image, but both effects
     * still run.
     */
    @Composable
    private fun CreateView(showNoInternet: Boolean) {
        val progress = remember { mutableStateOf(0f) }
        // Delay between two of the hundred progress steps
        val progressStepDelay = 45000L / 100
        // Set by the first effect so that the stepping loop in the second effect stops.
        val isLoading = remember { mutableStateOf(false) }

        // Keyed on Unit, so it starts once when this screen enters composition and is cancelled
        // when setContent replaces the screen.
        LaunchedEffect(Unit) {
            // Completes the progress once the activity is ready
            while (!isReady) {
                delay(100)
            }
            // isLoading is set before progress goes to 1, so the stepping loop exits at its next
            // check and adds nothing on top.
            isLoading.value = true
            progress.value = 1f
        }

        LaunchedEffect(Unit) {
            // Advances the progress by one step until loading has finished
            while (!isLoading.value && progress.value < 1f) {
                delay(progressStepDelay)
                // The loop ends either when the sum reaches 1 or when the first effect sets
                // isLoading.
                progress.value += 0.01f
            }
        }

        // Each change in progress, whether 0.01 per step or straight to 1, is animated linearly
        // over 100 ms. That is shorter than the 450 ms step, so each step settles before the next
        // one begins.
        val animatedProgress = animateFloatAsState(
            targetValue = progress.value,
            animationSpec = tween(durationMillis = 100, easing = LinearEasing),
        )

        val isDarkMode = AppConfig.colorMode === AMSColorUtils.ColorMode.DARK
        val tintColorCode = if (isDarkMode) "#808080" else "#A1A1A1"
        val backgroundColorCode = if (isDarkMode) "#1E1E1E" else "#FFFFFF"
        val imageBgColorCode = if (isDarkMode) "#1AFFFFFF" else "#1A1A1A1A"
        val textColorCode = if (isDarkMode) "#808080" else "#B0B0B0"
        val progressColorCode = if (isDarkMode) "#000000" else "#F9F9F9"
        val progressFillColorCode = if (isDarkMode) "#CFCFCF" else "#6F6F6F"
        val progressTrackColorCode = if (isDarkMode) "#808080" else "#DEDEDE"

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(ComposeColor(Color.parseColor(backgroundColorCode)))
                .padding(horizontal = 0.dp, vertical = 40.dp)
        ) {
            // Close Button with background
            Box(
                modifier = Modifier
                    .padding(start = 0.dp, top = 14.dp, end = 24.dp, bottom = 0.dp)
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(ComposeColor(Color.parseColor(imageBgColorCode)))
                    .align(Alignment.TopEnd)
                    .clickable { navigateToHome() }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_push_cancel),
                    contentDescription = "",
                    modifier = Modifier.size(12.dp).align(Alignment.Center),
                    colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(tintColorCode)))
                )
            }

            // Center Content
            if (showNoInternet) {
                // The image id comes from AMSThemeColorUtils, so it follows the current theme.
                Image(
                    painter = painterResource(id = AMSThemeColorUtils.getNoInternet()),
                    contentDescription = "",
                    modifier = Modifier.size(160.dp).align(Alignment.Center)
                )
            } else {
                Box(
                    modifier = Modifier
                        .size(160.dp)
                        .clip(CircleShape)
                        .background(ComposeColor(Color.parseColor(progressColorCode)))
                        .align(Alignment.Center)
                ) {
                    // The lambda form reads animatedProgress when the ring is drawn, so each
                    // animation frame redraws the ring.
                    CircularProgressIndicator(
                        progress = { animatedProgress.value },
                        modifier = Modifier.size(80.dp).align(Alignment.Center),
                        color = ComposeColor(Color.parseColor(progressFillColorCode)),
                        trackColor = ComposeColor(Color.parseColor(progressTrackColorCode)),
                    )

                    Image(
                        painter = painterResource(id = app.fennetro.android.R.mipmap.splash_screen_icon),
                        contentDescription = "",
                        modifier = Modifier.size(30.dp).align(Alignment.Center),
                        colorFilter = ColorFilter.tint(ComposeColor(Color.parseColor(progressFillColorCode)))
                    )
                }
            }

            // Bottom Text
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 23.dp),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(id = app.fennetro.android.R.mipmap.default_badge),
                    contentDescription = "",
                    modifier = Modifier.size(30.dp).align(Alignment.CenterHorizontally)
                )

                val bottomText = statusText ?: defaultText

                Text(
                    text = bottomText,
                    style = textStyle,
                    color = ComposeColor(Color.parseColor(textColorCode)),
                    modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 5.dp)
                )
            }
            // The floating view appears only in demo builds that are not Appetize builds, and only
            // with a connection and a non-empty adminToken.
            if (API.IS_DEMO && !API.APPETIZE_BUILD) {
                if (ShopHelper.isNetworkAvailable(this@AnimationActivity) && (adminToken.isNotEmpty())) {
                    AMSFloatingComposeView(
                        title = "",
                        icon = R.mipmap.star_active,
                        isText = true,
                        isFlip = true,
                        textColor = AMSComposeViewUtils.getComposeBackgroundColor(
                            AMSThemeColorUtils.getFloatingBackColor(
                                AppConfig.colorWithAlpha("#3064F9", "0.8")
                            )
                        ),
                        onClick = {
                        }
                    )
                }
            }
        }
    }

    /**
     * Built when the activity is constructed, so the paragraph font is read once per instance;
     * both full screens share it.
     */
    private val textStyle = TextStyle(
        fontSize = 10.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = AMSFontUtils.currentParagraphFont
    )

    /**
     * isReady is set first so that any CreateView still on screen stops polling. The flags start
     * HomeActivity in a fresh task with the old one cleared, and finish removes this activity. The
     * close buttons, the delayed handler and the companion function all lead here.
     */
    private fun navigateToHome() {
        isReady = true
        val intent = Intent(this, HomeActivity::class.java).apply {
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        startActivity(intent)
        finish()
    }

    /**
     * Created lazily by viewModels, so declaring it after onCreate does no harm; it is first used
     * when onCreate passes it to NetworkStatusHandler.
     */
    private val networkViewModel: NetworkViewModel by viewModels()

    companion object {
        // Lets code that holds an AnimationActivity reference trigger the private navigation.
        fun navigateToHome(activity: AnimationActivity) = activity.navigateToHome()
    }

    override fun onConnectionAvailable() {
        // Does nothing in offline mode, where the CreateView screen stays. commitAllowingStateLoss
        // lets the removal go through even after the activity state has been saved.
        if (!AppConfig.isOfflineMode(this)) {
            runOnUiThread {
                // Back online: the no-internet screen gives way to the content again
                contentFragment?.let { supportFragmentManager.beginTransaction().remove(it).commitAllowingStateLoss() }
                contentFragment = null
                // Guarded so that the result screen from the no-name path is never replaced.
                if (shouldShowContent) cvMain.setContent { LoadingScreen() }
            }
        }
    }

    override fun onConnectionLost() {
        if (contentFragment != null) {
            runOnUiThread {
            }
        }
    }

    /**
     * Reapplied on every resume: the status bar becomes transparent and content draws behind the
     * system bars.
     */
    override fun onResume() {
        super.onResume()
        window.statusBarColor = Color.TRANSPARENT
        WindowCompat.setDecorFitsSystemWindows(window, false)
        if (AppConfig.colorMode === AMSColorUtils.ColorMode.DARK) {
            // Assigning these two flags outright clears any earlier
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives light status icons on the dark
            // background.
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        } else {
            // Light mode adds to the existing flags and includes SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            // for dark status icons.
            window.decorView.systemUiVisibility =
                window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        }
    }
}
