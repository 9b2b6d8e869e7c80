/*
 * Recovery from the offline screen runs as a chain. retry loads default data into the view model's
 * second LiveData; onDefaultDataLoaded stores it and requests settings into third. Once settings
 * are saved, the async-dashboard steps run one by one, and finally a LayoutRunnable of kind 1 is
 * posted to the main thread. loaded carries the default data between these callbacks. A
 * connectivity check also starts with the view.
 */
package home

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentDefaultErrorBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.ApiInventory
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.helpers.AppConfig
import app.fennetro.posts.DashboardViewModel2
import app.fennetro.posts.LoadSecondLiveData
import app.fennetro.posts.LoadThirdLiveData
import kotlinx.coroutines.launch
import listeners.ClickDispatcher
import viewmodel.DashboardRepository

/** The start screen under the names its helpers use. */
typealias ActivityProvider = fragments.StartFragment
typealias SplashFragment = fragments.StartFragment

/** The offline screen under the names its callers use. */
typealias NetworkConnectivityListener = DefaultDataFragment
typealias DashboardSetup = () -> Unit

/**
 * The offline screen: no internet (or the server out of reach). Pulled down once online, it loads
 * the store's default data and settings again, then the dashboard, and opens home afresh.
 */
class DefaultDataFragment : BaseFragment<DashboardViewModel2, FragmentDefaultErrorBinding, DashboardRepository>() {
    /**
     * Set only in onDefaultDataLoaded; while it is null, the settings observer starts no steps.
     */
    private var loaded: DefaultData? = null

    override fun getViewModelClass() = DashboardViewModel2::class.java
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) = FragmentDefaultErrorBinding.inflate(inflater, container, false)
    override fun getRepository() = DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch { ConnectivityCheckCoroutine(this@DefaultDataFragment)(this) }
        viewModel.second.observe(viewLifecycleOwner) { DefaultDataLoadedLambda(this)(it) }
        viewModel.third.observe(viewLifecycleOwner) {
            // The steps start at index 0 with a single entry, the async-dashboard URL, which may
            // be null.
            SettingsSaveObserver(this) { loaded?.let { runStep(0, arrayListOf(it.api_version_info?.api_ams_wc_get_async_dashboard?.apiUrl), this, it) } }(it)
        }
        binding.swipeRefresh.setOnRefreshListener { retry() }
        binding.ivEmptyDefault.setOnClickListener(ClickDispatcher(this, 11))
    }

    fun retry() {
        // Launched on the view model's scope, so the fetch is not cancelled when the view is
        // destroyed.
        viewModel.viewModelScope.launch { LoadSecondLiveData(viewModel, ApiInventory.BASE_URL_V1 + "/default-data")() }
    }

    fun onDefaultDataLoaded(data: DefaultData) {
        loaded = data
        // The data is saved in both ApiData and AppConfig, so both hold the new values before
        // settings are requested.
        ApiData.getInstance().setDefaultData(requireContext(), data)
        AppConfig.defaultData = data
        viewModel.viewModelScope.launch { LoadThirdLiveData(viewModel, data.api_version_info?.api_ams_wc_get_settings?.apiUrl.orEmpty())() }
    }

    companion object {
        /** Step [index]: the async dashboard from the URL it holds, then the next step. */
        fun runStep(index: Int, steps: ArrayList<Any?>, fragment: DefaultDataFragment?, data: DefaultData?) {
            // fragment and data must both be non-null. The step object is built first, so both
            // branches continue with the same next step.
            val next = SequentialStepAction(fragment!!, index, steps, data!!)
            // A null entry skips straight to the next step without a request. Otherwise the next
            // step runs after the dashboard job completes, posted to the main thread because a
            // completion handler may run on any thread.
            val url = steps[index] as String?
            if (url == null) next()
            else fragment.viewModel.loadAsyncDashboard(url).invokeOnCompletion { Handler(Looper.getMainLooper()).post { next() } }
        }

        fun finishSteps(fragment: DefaultDataFragment, data: DefaultData) {
            // Posting rather than calling runs the layout work on the main thread after the
            // current callback returns.
            Handler(Looper.getMainLooper()).post(LayoutRunnable(fragment, 1))
        }
    }
}

/** The font wait's timeout: start-up goes on without the fonts. */
class FontTimeoutRunnable(private val fragment: SplashFragment, private val defaultData: DefaultData) : Runnable {
    override fun run() {
        // Skips initialization if the start screen is gone by the time the timeout fires.
        if (fragment.isAdded) fragment.proceedWithInitialization(defaultData)
    }
}
