/*
 * Handles the change password screen: reads the new and repeated password, checks them, then
 * either posts a change request through [ProfileViewModel] or passes the click to
 * [ClickDispatcher]. [defaultData] and [loginData] are loaded in onViewCreated and decide which
 * path a save click takes and what the request carries. Server results arrive through the view
 * model's changePasswordResult, which the observer turns into a snackbar and, when the response
 * code is 200, a step back.
 */
package home

import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentChangePasswordBinding
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.Resource
import app.fennetro.android.network.models.defaultData.DefaultData
import app.fennetro.android.network.models.login.LoginData
import app.database.schema.BaseFragment
import app.database.schema.DelegatingObserver
import listeners.ClickDispatcher
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.CommonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import viewmodel.ApiOnlyRepository
import app.fennetro.posts.ProfileViewModel

/** Allows the user to change their password by entering a new password and confirming it. */
class ChangePasswordFragment :
    BaseFragment<ProfileViewModel, FragmentChangePasswordBinding, ApiOnlyRepository>(),
    AMSTitleBarListener {
  /**
   * Set in onViewCreated; reading either field earlier throws
   * UninitializedPropertyAccessException.
   */
  lateinit var defaultData: DefaultData
  lateinit var loginData: LoginData

  override fun getApp(): Application {
    return requireActivity().application
  }

  override fun inflateBinding(
      inflater: LayoutInflater,
      container: ViewGroup?,
  ): FragmentChangePasswordBinding {
    return FragmentChangePasswordBinding.inflate(inflater, container, false)
  }

  override fun getViewModelClass(): Class<ProfileViewModel> {
    return ProfileViewModel::class.java
  }

  override fun getRepository(): ApiOnlyRepository {
    return ApiOnlyRepository(remoteDataSource.buildApi(ApiInterface::class.java))
  }

  override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
    setLeftButton2(leftButton, this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    defaultData = ApiData.getInstance().getDefaultData(requireContext())
    // A missing login becomes an empty LoginData, so the request map later gets "" for the user id
    // and login instead of crashing.
    loginData = ApiData.getInstance().getLoginData(requireContext()) ?: LoginData()

    val viewBinding = getBinding()
    viewBinding.amsTitleBar.setTitleBarHeading(getString(R.string.change_password))
    viewBinding.amsTitleBar.setTitleBarListener(this)
    viewBinding.amsTitleBar.setLeftButton(AMSTitleBar.LeftButtonType.BACK)

    // The checks run in order (empty new, empty repeat, mismatch), and only the first failing one
    // shows its snackbar.
    viewBinding.btnSave.setOnClickListener {
      // Both fields are trimmed, so " abc " and "abc" count as equal.
      val newPwd = viewBinding.etNewPass.text.toString().trim()
      val confirmPwd = viewBinding.etConfirmPass.text.toString().trim()

      if (CommonUtils.isEmptyString(newPwd)) {
        CommonUtils.customSnackBar(view, it.context, getString(R.string.enter_new_password), true)
      } else if (CommonUtils.isEmptyString(confirmPwd)) {
        CommonUtils.customSnackBar(
            view,
            it.context,
            getString(R.string.enter_confirm_password),
            true,
        )
      } else if (newPwd.compareTo(confirmPwd) != 0) {
        CommonUtils.customSnackBar(view, it.context, getString(R.string.password_does_not_macth), true)
      } else if (defaultData.userType == "ams") {
        // The bar stays visible until the observer sees Success or Failure.
        viewBinding.progressBar.visibility = View.VISIBLE
        // Missing ids and tokens are sent as empty strings rather than left out.
        val hashMap = HashMap<String, String>()
        hashMap["loyalty_api_user_id"] = loginData.api_data?.loyalty_api_user_id ?: ""
        hashMap["user_action"] = Constant.User_Action_Change_Password
        hashMap["user_step"] = "submit"
        hashMap["loyalty_api_token_id"] = defaultData.theme?.app_settings?.app_info?.loyalty_api_token_id ?: ""
        hashMap["user_login"] = loginData.loginId ?: ""
        hashMap["user_pass"] = newPwd
        hashMap["user_pass_confirmation"] = confirmPwd
        // The auth header is "<token_type> <access_token>", for example "Bearer xyz"; the !!
        // throws if the endpoint URL is absent.
        getViewModel().changePassword(
            defaultData.api_version_info?.api_ams_wc_post_user_profile_change_password?.apiUrl!!,
            "${loginData.token_type} ${loginData.access_token}", hashMap)
      } else {
        // Store users give the current password too: the old, new and repeat check sends it.
        ClickDispatcher(this, 10).onClick(it)
      }
    }

    // Bound to viewLifecycleOwner, so results stop arriving once the view is destroyed.
    getViewModel().changePasswordResult.observe(
        viewLifecycleOwner,
        DelegatingObserver({ result: Any? ->
          when (result) {
            is Resource.Success<*> -> {
              getBinding().progressBar.visibility = View.GONE
              // The value's toString() is parsed as JSON into [BaseResponse].
              val baseResponse = Gson().fromJson<BaseResponse>(
                  result.value.toString(),
                  object : TypeToken<BaseResponse>() {}.type
              )
              val responseCode = baseResponse.getResponse_code()
              // Any code other than 200 is shown as an error, and the screen stays open.
              if (responseCode != 200) {
                CommonUtils.customSnackBar(view, requireContext(), baseResponse.getMessage(), false)
              } else {
                CommonUtils.customSnackBar(view, requireContext(), baseResponse.getMessage(), true)
                // Closes this screen after a successful change.
                requireActivity().onBackPressed()
              }
            }
            is Resource.Failure<*> -> {
              // A failure only hides the bar and shows a generic message, so the fields stay
              // filled for a retry.
              getBinding().progressBar.visibility = View.GONE
              CommonUtils.customSnackBar(
                  view,
                  requireContext(),
                  getString(R.string.something_went_wrong_please_try_again),
                  false,
              )
            }
            is Resource.Loading<*> -> {}
          }
        }, 4),
    )
  }
}
