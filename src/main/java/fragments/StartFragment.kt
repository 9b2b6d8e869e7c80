/*
 * Start-up runs as a chain of callbacks, not one straight sequence. Each network load sets one of
 * the view model's result, second or third LiveData. The observers set up in onViewCreated react,
 * and helper objects call back into the public methods here to go on. Every load is launched in
 * the view model's scope, which homeDataObserver waits on before it navigates. Offline with cached
 * default data, the loads are skipped and homeDataObserver picks the destination at once.
 */
package fragments

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentStartBinding
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.ApiInventory
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import app.fennetro.posts.DashboardViewModel2
import app.fennetro.posts.LoadResultLiveData
import app.fennetro.posts.LoadSecondLiveData
import app.fennetro.posts.LoadThirdLiveData
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.gson.Gson
import home.AppUpdateCheckLambda
import home.ClearDatabaseCoroutine
import home.DefaultDataFragment
import home.DefaultDataResultHandler
import home.FontLoadLambda
import home.FontTimeoutRunnable
import home.GettingStartedFragment
import home.InitDataObserver
import home.LanguageSetupAction
import home.LoginBackgroundLoader
import home.NavigationTask
import home.SequentialTaskStarter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import storage.BaseRepository
import viewmodel.DashboardRepository

/**
 * The first screen: init data, default data (cached or from the server), app update check, fonts,
 * database clear, app settings, language and the async dashboard; then home, or login first.
 */
class StartFragment : BaseFragment<DashboardViewModel2, FragmentStartBinding, DashboardRepository>() {
    /**
     * Set in onDataLoaded. The update launcher and onSettingsLoaded read it, so both must run
     * after that call.
     */
    lateinit var defaultData: DefaultData
    /**
     * The index runStep last ran, handed back to SequentialTaskStarter when settings arrive,
     * because the LiveData result carries no index.
     */
    private var step = 0
    /**
     * Registered as a property so it exists before the fragment starts, as the Activity Result API
     * requires. Whatever the update flow returns, start-up goes on with the stored default data.
     */
    val updateLauncher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { proceedWithDefaultData(defaultData) }

    override fun getViewModelClass() = DashboardViewModel2::class.java
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentStartBinding.inflate(inflater, container, false)
    override fun getRepository() = DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A preview build with no store chosen yet starts on "getting started", unless its Skip opened this screen
        if (API.IS_DEMO && API.AMSAdminToken.isEmpty() && arguments?.getBoolean("from_skip") != true && BaseRepository.getPreference(requireContext(), "client_id").isEmpty()) {
            addFragment(GettingStartedFragment())
            return
        }
        // The observers end with the view lifecycle. third ignores null values.
        viewModel.result.observe(viewLifecycleOwner) { InitDataObserver(this)(it) }
        viewModel.second.observe(viewLifecycleOwner) { DefaultDataResultHandler(this)(it) }
        viewModel.third.observe(viewLifecycleOwner) { if (it != null) onSettingsLoaded(it) }
        if (ShopHelper.isNetworkAvailable(requireContext())) {
            // Online, everything begins with the init call, whose result reaches InitDataObserver.
            viewModel.viewModelScope.launch { LoadResultLiveData(viewModel, ApiInventory.BASE_URL_V1 + "/init")() }
        } else if (AppConfig.isOfflineMode(requireContext()) && BaseRepository.getPreference(requireContext(), "default_data").isNotEmpty()) {
            // Offline mode with cached default data skips every load; without both, the offline
            // screen opens instead.
            homeDataObserver(ApiData.getInstance().getDefaultData(requireContext()), this)
        } else {
            addFragment(DefaultDataFragment())
        }
    }

    /** No cached default data to use: it is loaded from the server. */
    fun proceed() {
        // Launched in the view model's scope, so homeDataObserver's wait covers it.
        viewModel.viewModelScope.launch { LoadSecondLiveData(viewModel, ApiInventory.BASE_URL_V1 + "/default-data")() }
    }

    /** Fresh default data from the server is stored, then used. */
    fun applyDefaultData(data: DefaultData) {
        // Stored before use, so a later offline start can read it from the cache.
        ApiData.getInstance().setDefaultData(requireContext(), data)
        onDataLoaded(data)
    }

    /** With default data in hand, the store's app update is checked first. */
    fun onDataLoaded(data: DefaultData) {
        defaultData = data
        AppConfig.defaultData = data
        val manager = AppUpdateManagerFactory.create(requireContext())
        // Start-up goes on either way. A failure goes straight to fonts, and a success lets
        // AppUpdateCheckLambda decide. isAdded guards both because the task may end after the
        // fragment is gone.
        manager.appUpdateInfo
            .addOnSuccessListener { if (isAdded) AppUpdateCheckLambda(manager, this, data)(it) }
            .addOnFailureListener { if (isAdded) proceedWithDefaultData(data) }
    }

    /** Fonts: the start waits for them, at most until the timeout. */
    fun proceedWithDefaultData(data: DefaultData) {
        val handler = Handler(Looper.getMainLooper())
        val timeout = FontTimeoutRunnable(this, data)
        // The timeout fires after 5000 ms on the main thread. FontLoadLambda receives the same
        // handler and runnable.
        handler.postDelayed(timeout, 5000)
        FontLoadLambda(handler, timeout, this, data).invoke()
    }

    /** The local cache is emptied, then the remaining loads run one after another. */
    fun proceedWithInitialization(data: DefaultData) {
        lifecycleScope.launch {
            // withContext suspends until the clear on the IO dispatcher returns, so the first step
            // never starts before it.
            withContext(Dispatchers.IO) { ClearDatabaseCoroutine(this@StartFragment)(this) }
            // The list holds one entry, the settings URL, which is null when default data lacks
            // it.
            runStep(0, arrayListOf(data.api_version_info?.api_ams_wc_get_settings?.apiUrl), data)
        }
    }

    /** Step [index] of [steps]: the app settings from the URL it holds. */
    fun runStep(index: Int, steps: ArrayList<Any?>, data: DefaultData) {
        step = index
        // A null entry skips the load and moves straight on. An entry that is not a String throws
        // ClassCastException.
        val url = steps[index] as String?
        if (url == null) SequentialTaskStarter(this, index, steps, data)()
        else viewModel.viewModelScope.launch { LoadThirdLiveData(viewModel, url)() }
    }

    private fun onSettingsLoaded(result: Resource<*>) {
        // Settings are saved as JSON only on success. A failure saves nothing, but start-up still
        // moves on.
        if (result is Resource.Success) ApiData.getInstance().setSettingsData(requireContext(), Gson().toJson(result.value))
        // The list is rebuilt from defaultData with the same single URL that runStep got, and step
        // says which index just finished.
        SequentialTaskStarter(this, step, arrayListOf(defaultData.api_version_info?.api_ams_wc_get_settings?.apiUrl), defaultData)()
    }

    /**
     * LanguageSetupAction takes over from here.
     */
    fun onAllStepsCompleted(data: DefaultData) = LanguageSetupAction(data, this).invoke()

    companion object {
        /**
         * Once the dashboard load has ended, the store's home opens; a store that takes no guests
         * asks a signed-out user to log in first.
         */
        fun homeDataObserver(defaultData: DefaultData, fragment: StartFragment) {
            fragment.lifecycleScope.launch {
                // Waits for every coroutine running in the view model's scope at this moment;
                // coroutines launched after this line are not waited for.
                fragment.viewModel.viewModelScope.coroutineContext.job.children.toList().joinAll()
                // Guests count as refused only when the value is exactly "no". A missing setting
                // lets the user through.
                val guests = defaultData.account_settings?.firstOrNull { it.id == "woocommerce_enable_guest_checkout" }?.value
                // For example, "no" with a signed-out user loads the login background and runs
                // NavigationTask 1. "yes", or a signed-in user, runs NavigationTask 0.
                if (guests == "no" && !ApiData.getInstance().isLoggedUser(fragment.requireContext())) {
                    LoginBackgroundLoader(defaultData, fragment).loadBackground()
                    NavigationTask(fragment, 1).run()
                } else {
                    NavigationTask(fragment, 0).run()
                }
            }
        }
    }
}
