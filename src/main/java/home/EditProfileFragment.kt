/*
 * Shows a profile edit form. On view creation it fills first name, last name and email from the
 * fragment arguments, loads the stored default and login data, and sets up a title bar with a back
 * button. Save clicks go to a ClickDispatcher with kind 12, and profileResponse updates from the
 * view model go to an EditProfileObserver. The ProfileViewModel is backed by an ApiOnlyRepository
 * built over the remote data source's ApiInterface.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentEditProfileBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.fennetro.posts.ProfileViewModel
import app.fennetro.posts.SharedViewModel
import app.database.schema.BaseFragment
import app.database.schema.DelegatingObserver
import listeners.ClickDispatcher
import viewmodel.ApiOnlyRepository
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener

class EditProfileFragment : BaseFragment<ProfileViewModel, FragmentEditProfileBinding, ApiOnlyRepository>(), AMSTitleBarListener {

    /**
     * Holds a Lazy rather than the model itself, because it is assigned instead of delegated;
     * callers read .value to reach the activity-scoped SharedViewModel.
     */
    val sharedViewModel = activityViewModels<SharedViewModel>()
    /**
     * Set in onViewCreated; reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var defaultData: DefaultData
    var loginData: LoginData? = null
    override fun getViewModelClass() = ProfileViewModel::class.java

    override fun getApp(): Application {
        return requireActivity().application
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentEditProfileBinding {
        return FragmentEditProfileBinding.inflate(inflater, container, false)
    }

    override fun getRepository(): ApiOnlyRepository {
        return ApiOnlyRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        setLeftButton2(leftButton, this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments fall back to empty strings, so the fields start blank rather than
        // null.
        val firstName = arguments?.getString("first_name") ?: ""
        val lastName = arguments?.getString("last_name") ?: ""
        val email = arguments?.getString("email", "") ?: ""
        defaultData = ApiData.getInstance().getDefaultData(requireContext())
        loginData = ApiData.getInstance().getLoginData(requireContext())
        binding.amsTitleBar.setTitleBarHeading(getString(R.string.edit_profile))
        binding.amsTitleBar.setTitleBarListener(this)
        binding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)
        binding.btnSave.setOnClickListener {

            val firstName = binding.etFirstName.text?.trim().toString()
            val lastName = binding.etLastName.text?.trim().toString()
            val mail = binding.etEmail.text?.trim().toString()
            // The names are checked and sent by the edit-profile click body.
            ClickDispatcher(this, 12).onClick(it)

        }
        binding.etFirstName.setText(firstName)
        binding.etLastName.setText(lastName)
        binding.etEmail.setText(email)

        // Uses the view lifecycle owner, so responses stop reaching this fragment once its view is
        // destroyed.
        viewModel.profileResponse.observe(
            viewLifecycleOwner,
            DelegatingObserver(EditProfileObserver(this), 6)
        )
    }
}
