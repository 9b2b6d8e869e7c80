/*
 * Provides a base for screens that inflate a view binding and build their view model through
 * RepositoryViewModelFactory from the subclass's repository. onCreate registers a BackPressHandler
 * with the activity's back dispatcher and opens the database and NetworkManager, and onCreateView
 * then fills binding and viewModel. When the host is HomeActivity, onViewCreated also observes the
 * activity-wide NetworkViewModel and posts onReady. The back callback is removed on pause, hide
 * and destroy and added again on resume and show. Navigation helpers branch on whether the host is
 * HomeActivity, MainActivity or AuthActivity, and lifecycle steps are logged through
 * SentryLogcatAdapter.
 */
package app.database.schema

import repository.BaseRepository
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R as AppR
import app.fennetro.android.base.AppDatabase
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.NetworkManager
import app.fennetro.android.network.RemoteDataSource
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity
import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.utils.NetworkViewModel
import com.appmysite.baselibrary.viewFragment.OnSubFragmentVisibleListener
import home.CartFragment
import home.ChatFragment
import home.DefaultDataFragment
import io.sentry.android.core.SentryLogcatAdapter
import sync.UiResultHandler

/**
 * Subclasses supply inflateBinding, getViewModelClass and a non-null repository through
 * getFragmentRepository or getBaseRepository before onCreateView runs.
 */
abstract class BaseFragment<VM : ViewModel, B : ViewBinding, R : BaseRepository> : Fragment(),
    OnSubFragmentVisibleListener {
    /**
     * Both are set in onCreateView, so reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var binding: B
    internal lateinit var viewModel: VM
    protected abstract fun getViewModelClass(): Class<*>
    open fun getApp(): Application = getApplication()
    open fun getApplication(): Application = requireActivity().application
    /**
     * The fragment's own repository wins, and the base one is the fallback. If both are null, the
     * !! in onCreateView throws a NullPointerException.
     */
    protected open fun getRepository(): BaseRepository? = getFragmentRepository() ?: getBaseRepository()
    protected open fun getFragmentRepository(): BaseRepository? = null
    protected open fun getBaseRepository(): BaseRepository? = null
    fun getBinding() = binding
    fun binding() = binding
    fun getViewModel() = viewModel
    fun viewModel() = viewModel
    /**
     * Set in onCreate, so these are usable from then on but not in the constructor or in field
     * initialisers.
     */
    protected lateinit var database: AppDatabase
    protected lateinit var networkManager: NetworkManager

    /**
     * Built once per fragment instance, when the object is constructed.
     */
    val remoteDataSource: RemoteDataSource = RemoteDataSource()


    /**
     * onCreateView casts the result to B, so returning any other binding class throws
     * ClassCastException there.
     */
    protected abstract fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?): ViewBinding

    protected open fun onRefresh() {}


    /**
     * Set to true by the first posted onReady in a HomeActivity host and never reset afterwards.
     */
    var isInitialized = false
    var monitorNetwork = false

    open fun onNetworkConnected() {}

    open fun onNetworkDisconnected() {}

    /**
     * Called after the view has been posted, and only when the host is HomeActivity. It runs again
     * on every view creation, not just the first.
     */
    protected open fun onReady() {


    }

    /**
     * Without a "fromBottom" argument, or with it set to false, this calls navigateHome. With
     * true, it hands off to HomeActivity.handleBottomBack, or calls finishAffinity on a
     * MainActivity host. The isAdded check guards only the branch where the key is present.
     */
    open fun onBackNavigation() {

        val bundle = arguments
        var fromBottom = false

        try {
            if (bundle != null && bundle.containsKey("fromBottom")) {
                fromBottom = bundle.getBoolean("fromBottom")

                if (isAdded) {


                    if (!fromBottom) {
                        navigateHome()

                    } else {

                        try {
                            if (requireActivity() is HomeActivity) {
                                (requireActivity() as HomeActivity).handleBottomBack()
                            } else {
                                (requireActivity() as MainActivity).finishAffinity()
                            }
                        } catch (e: Exception) {
                            (requireActivity() as MainActivity).finishAffinity()
                        }


                    }
                }

            } else {

                navigateHome()

            }
            // Runs after either branch, even when the fragment was not added. It is skipped only
            // if an exception was thrown before this point.
            onNavigationDone()


        } catch (e: Exception) {
            // Any exception is printed and swallowed, so a failing back press leaves the screen
            // where it is.
            e.printStackTrace()
        }
    }

    open fun onNavigationDone() {

    }

    /**
     * Closes this screen in HomeActivity or AuthActivity; on other hosts the default back path
     * only runs onNavigationDone.
     */
    private fun navigateHome() {
        // requireActivity throws once the fragment is detached, so this returns before touching
        // the host.
        if (!isAdded) return

        if (requireActivity() is HomeActivity) {
            (requireActivity() as HomeActivity).removeFragment(this)
        } else if (requireActivity() is AuthActivity) {
            parentFragmentManager.popBackStack()
        }
    }

    /**
     * Null until onCreate runs. It is shared by the lifecycle methods that add and remove it from
     * the dispatcher.
     */
    private var backPressedCallback: BackPressHandler?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The callback is enabled from construction. Registering it with this fragment as
        // lifecycle owner means the dispatcher only calls it while the fragment is at least
        // started, and drops it once the fragment is destroyed.
        backPressedCallback = BackPressHandler(this)

        requireActivity().onBackPressedDispatcher.addCallback(this, backPressedCallback!!)

        database = AppDatabase.getInstance(requireContext())
        networkManager = NetworkManager(requireContext())

    }

    /**
     * This is final, so subclasses customise it only through inflateBinding, getViewModelClass and
     * the repository hooks. The provider is scoped to this fragment, so a recreated view receives
     * the same view model instance.
     */
    final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding=inflateBinding(inflater, container) as B
        viewModel = ViewModelProvider(
            this,
            RepositoryViewModelFactory(getRepository()!!,getApp())
        )[getViewModelClass() as Class<VM>]



        return binding.root
    }

    /**
     * This is final, so subclasses cannot skip removing the back callback.
     */
    final override fun onDestroy() {
        super.onDestroy()
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> DESTROYED")

        backPressedCallback?.remove()


    }

    override fun onDetach() {
        super.onDetach()
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> DETACHED")
    }

    /**
     * Hiding or showing through a transaction does not pause the fragment. The callback is
     * therefore removed while hidden, so the fragment no longer takes back presses, and added
     * again when shown.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)

        // This will be called when the fragment is hidden or shown
        if (!hidden) {
            if (backPressedCallback != null) requireActivity().onBackPressedDispatcher.addCallback(
                this,
                backPressedCallback!!
            )

        } else {
            backPressedCallback?.remove()
        }
    }

    /**
     * Clearing currentScreen here and setting it to the class name in onResume leaves it naming the
     * resumed fragment, or empty between fragments.
     */
    override fun onPause() {
        super.onPause()
        ShopHelper.currentScreen = ""
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> PAUSED")
        backPressedCallback?.remove()

    }

    /**
     * The callback was removed in onPause, so resuming registers it again so this screen handles
     * back once more.
     */
    override fun onResume() {
        super.onResume()

        ShopHelper.currentScreen = this.javaClass.name
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> RESUMED")
        if (isAdded) {
            // fragment already attached
            backPressedCallback?.let { requireActivity().onBackPressedDispatcher.addCallback(this, it) }

        }
    }



    override fun onStart() {
        super.onStart()
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> STARTED")
    }

    override fun onStop() {
        super.onStop()
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> STOPPED")
    }

    /**
     * Only HomeActivity hosts get network observation and onReady from here. The NetworkViewModel
     * comes from the activity's provider, so every fragment in that activity shares it. The
     * observer is bound to viewLifecycleOwner and stops when the view is destroyed. Kind 0 makes
     * DelegatingObserver forward each value to the UiResultHandler.
     */
    open override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        SentryLogcatAdapter.e("BaseFragment", this.javaClass.name + " -> VIEW CREATED")

        if (isAdded) {
            if (requireActivity() is HomeActivity) {

                val networkViewModel =
                    ViewModelProvider(requireActivity()).get(
                        NetworkViewModel::class.java
                    )

                networkViewModel?.networkConnection?.observe(viewLifecycleOwner, DelegatingObserver(UiResultHandler(this, 3), 0))
                // Posting runs onReady only once the view's message queue reaches it, which is
                // after onViewCreated has returned.
                view.post {
                    if (!isInitialized) {
                        isInitialized = true
                    }
                    onReady()
                }

            }
        }
    }




    /**
     * ChatFragment hides the host's bottom bar, and every other subclass shows it. CartFragment
     * also asks HomeActivity to refresh the home screen. requireActivity throws if this runs while
     * the fragment is detached.
     */
    override fun onVisibleAgain() {
        Log.d(javaClass.name, "Visible-------------------------------")

        if (this is ChatFragment) {
            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.GONE)
            }
        } else {

            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).setBottomBarVisibility(View.VISIBLE)
            }
        }

        if (this is CartFragment) {

            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).refreshHome()
            }
        }

    }


    /**
     * This acts only when the fragment is added and the given context is a HomeActivity. Any other
     * context, including null, does nothing.
     */
    fun onHomeResume(context: Context?) {
        if(!isAdded) {
            return
        }
        if (context is HomeActivity) {

            context.refreshHome()
        }
    }

    fun onHomeAttached(context: Context?) {
        if(!isAdded) {
            return
        }
        if (context is HomeActivity) {

            context.refreshState()
        }
    }

    /**
     * The fragment is always recorded as last used. The result is just network availability: true
     * when online. When offline in a HomeActivity, and unless skipNetworkCheck or APPETIZE_BUILD
     * is set, it pushes DefaultDataFragment and refreshes state before returning false.
     */
    fun ensureLoggedIn(context: Context, fragment: BaseFragment<*,*,*>):Boolean {

        ApiData.getInstance().setLastUsedFragment(fragment)

        if (ShopHelper.isNetworkAvailable(context)) {

            return true

        } else {

            if (requireActivity() is HomeActivity && !AppConfig.skipNetworkCheck && !API.APPETIZE_BUILD){
                (requireActivity() as HomeActivity).addFragment(DefaultDataFragment(), true)
                (requireActivity() as HomeActivity).refreshState()

            }

            return false



        }
    }

    /**
     * Example: offline with skipNetworkCheck true gives ensureLoggedIn false and pushes no
     * DefaultDataFragment, but this still returns true.
     */
    fun canProceed(context: Context, fragment: BaseFragment<*,*,*>): Boolean {
        val isLoggedIn = ensureLoggedIn(context,fragment)

       return isLoggedIn || AppConfig.skipNetworkCheck
    }

    /**
     * The host is cast to HomeActivity. On any other host the ClassCastException is caught and
     * printed, and nothing changes.
     */
    fun setLeftButton2(leftButton: AMSTitleBar.LeftButtonType, fragment: Fragment) {
        try {
            if (isAdded) {
                    (requireActivity() as HomeActivity).setLeftButton(leftButton, fragment)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * A HomeActivity or AuthActivity host adds the fragment itself. On MainActivity the fragment
     * goes into flFragment with a back stack entry. Other hosts get nothing.
     */
    fun addFragment(fragment: Fragment){

        try {
            if (!isAdded) return

            if (requireActivity() is HomeActivity) {
                (requireActivity() as HomeActivity).addFragment(
                    fragment,
                    true
                )
            } else {
                if (requireActivity() is MainActivity) {
                    val fragmentManager: FragmentManager =
                        (requireActivity() as MainActivity).supportFragmentManager
                    val fragmentTransaction = fragmentManager.beginTransaction()
                    fragmentTransaction.add(AppR.id.flFragment, fragment)
                    fragmentTransaction.addToBackStack(null)

                    // Committing after state is saved would throw IllegalStateException. Here the
                    // transaction is dropped instead, so the fragment is not shown.
                    if (!fragmentManager.isStateSaved)
                        fragmentTransaction.commit()
                } else {
                    if (requireActivity() is AuthActivity) {
                        (requireActivity() as AuthActivity).addFragment(fragment)
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        }
    }
}

/** A screen's back press; kind 0 is BaseFragment's own back navigation. */
class BackPressHandler(private val fragment: Fragment, private val kind: Int = 0) : OnBackPressedCallback(true) {
    /**
     * Every kind value reaches the same branch. The fragment must be a BaseFragment, otherwise the
     * cast throws ClassCastException.
     */
    override fun handleOnBackPressed() {
        when (kind) {
            else -> (fragment as BaseFragment<*, *, *>).onBackNavigation()
        }
    }
}
