/*
 * Shows the first screen with two choices: sign in or skip. Both buttons go through
 * SignInOrSkipClickListener, and the int argument picks the path: 0 for sign-in and 1 for skip.
 * Sign-in also starts LoginService.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.database.schema.BaseFragment
import app.fennetro.android.databinding.FragmentGettingStartedBinding
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.services.LoginService
import app.fennetro.posts.SettingsViewModel
import viewmodel.ConfigRepository

/** The preview's first screen: sign in on the portal (the token then comes over Pusher), or skip to the address form. */
class GettingStartedFragment : BaseFragment<SettingsViewModel, FragmentGettingStartedBinding, ConfigRepository>() {
    override fun getViewModelClass() = SettingsViewModel::class.java

    override fun getRepository() = ConfigRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentGettingStartedBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnSignIn.setOnClickListener {
            // The listener runs first with kind 0, and only then is LoginService started with the
            // fragment's context.
            SignInOrSkipClickListener(this, 0).onClick(it)
            LoginService.start(requireContext())
        }
        // Skip passes the listener itself with kind 1, so it starts no service.
        binding.btnSkip.setOnClickListener(SignInOrSkipClickListener(this, 1))
    }
}
