/*
 * Sends a password-reset request for the email typed in and lets an observer handle the answer.
 * The fragment observes the view model's result before it wires the send button, so no reply can
 * arrive unobserved. Each tap shows the progress bar, reads the endpoint from the stored default
 * data and passes the trimmed email to the view model.
 */
package home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.database.schema.BaseFragment
import app.database.schema.DelegatingObserver
import app.fennetro.android.databinding.FragmentForgotPasswordComposeBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.repository.ForgotPasswordRepository
import app.fennetro.posts.ForgotPasswordViewModel

typealias ToastFragmentHost = ForgotPasswordFragment

/** Sends the password-reset mail for an email; the server's answer is toasted (ForgotPasswordResultObserver). */
class ForgotPasswordFragment : BaseFragment<ForgotPasswordViewModel, FragmentForgotPasswordComposeBinding, ForgotPasswordRepository>() {
    override fun getViewModelClass() = ForgotPasswordViewModel::class.java

    override fun getRepository() = ForgotPasswordRepository(remoteDataSource.buildApi(ApiInterface::class.java))

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentForgotPasswordComposeBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result observer is wrapped in a DelegatingObserver with the argument 8, and it is
        // tied to the view lifecycle so it stops when the view is destroyed.
        getViewModel().result.observe(viewLifecycleOwner, DelegatingObserver(ForgotPasswordResultObserver(this), 8))
        binding.btnSend.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // The endpoint comes from the stored default data on every tap, so a refreshed
            // configuration is used without recreating the screen.
            val url = ApiData.getInstance().getDefaultData(requireContext()).api_version_info?.api_ams_wc_post_forgot_password?.apiUrl!!
            // The email is trimmed, so stray spaces around a typed or pasted address never reach
            // the server.
            getViewModel().forgotPassword(url, binding.etEmail.text.toString().trim())
        }
    }
}
