/*
 * Hosts sign-in in one fragment container. On first creation it chooses between LoginFragment and
 * MyAppsFragment from the launching intent's extras and the stored admin token. Later swaps go
 * through addFragment, which records a back step only when something was already showing.
 */
package app.fennetro.android.ui.activities

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.network.API
import fragments.MyAppsFragment
import home.LoginFragment

/** Sign-in host: the login screen, or the admin's apps when opened after a preview token arrived. */
class AuthActivity : BaseActivity() {
    val currentFragment: Fragment? get() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.fragment_container)
        // On recreation the fragment manager restores the fragment that was shown, so adding one
        // again would stack a duplicate.
        if (savedInstanceState != null) return
        val extras = intent.extras
        // My apps opens when a token extra is present, when FromStartUp is explicitly false, or
        // when there are no extras and an admin token is already stored. For example, extras of
        // {FromStartUp=true} open login, with those extras passed as its arguments.
        if (extras?.containsKey("token") == true || extras?.getBoolean("FromStartUp", true) == false || (extras == null && API.AMSAdminToken.isNotEmpty())) showMyApps()
        else addFragment(LoginFragment().apply { arguments = intent.extras ?: bundleOf("from_app_launch" to true) })
    }

    fun showMyApps() = addFragment(MyAppsFragment())

    fun addFragment(fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment)
        // The first screen goes in without a back stack entry, so Back from it leaves the
        // activity.
        if (currentFragment != null) transaction.addToBackStack(null)
        // commitAllowingStateLoss lets the swap happen even after state has been saved, but such a
        // swap is not restored.
        transaction.commitAllowingStateLoss()
    }

    /**
     * Network changes are ignored on this screen.
     */
    override fun onConnectionAvailable() {}

    override fun onConnectionLost() {}
}
