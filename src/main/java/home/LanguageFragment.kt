/*
 * Shows a language picker screen and sends the confirmation of a chosen language through a bottom
 * sheet. When the view is created, it builds the language view with a back button, a heading and
 * the language stored in shared preferences, and registers itself as the listener. Selecting a
 * language opens a bottom sheet in "language" mode and attaches a LanguageChangeItemListener that
 * holds the chosen code and name plus both callbacks, so the confirm and dismiss actions go
 * through that listener. Without a network connection it passes a connection message to the
 * language utilities instead. Back presses on the title bar go to the base class handler.
 */
package home

import android.content.Context
import android.app.Application
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.viewbinding.ViewBinding
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentLanguageComposeBinding
import app.fennetro.android.network.ApiInterface
import app.database.schema.BaseFragment
import callbacks.FragmentCallback
import com.appmysite.baselibrary.language.AMSLanguageListener
import com.appmysite.baselibrary.language.AMSLanguageValue
import com.appmysite.baselibrary.titlebar.AMSTitleBar
import com.appmysite.baselibrary.titlebar.AMSTitleBarListener
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import app.fennetro.helpers.ShopHelper
import listeners.LanguageChangeItemListener
import app.fennetro.posts.DashboardViewModel2
import viewmodel.DashboardRepository

class LanguageFragment : BaseFragment<DashboardViewModel2, FragmentLanguageComposeBinding, DashboardRepository>(),
        Animation.AnimationListener, AMSTitleBarListener, AMSLanguageListener {
    /**
     * requireActivity throws if the fragment is not attached, so this is valid only while it is
     * hosted.
     */
    override fun getApp(): Application = requireActivity().application

    override fun inflateBinding(inflater: LayoutInflater, parent: ViewGroup?): ViewBinding {

        return FragmentLanguageComposeBinding.inflate(inflater, parent, false)

    }

    override fun getFragmentRepository(): DashboardRepository {
        // The repository wraps the ApiInterface service that is built by the base class's
        // remoteDataSource.
        return DashboardRepository(remoteDataSource.buildApi(ApiInterface::class.java))
    }

    override fun getViewModelClass(): Class<*> {

        return DashboardViewModel2::class.java

    }

    /**
     * These are required by Animation.AnimationListener and do nothing here.
     */
    override fun onAnimationStart(animation: Animation?) {}
    override fun onAnimationEnd(animation: Animation?) {}
    override fun onAnimationRepeat(animation: Animation?) {}

    /**
     * Both title bar entry points end in handleTitleBarLeftButton, so they behave the same.
     */
    override fun onLeftButtonClick(leftButton: AMSTitleBar.LeftButtonType) {
        onLeftButtonClicked(leftButton)
    }

    override fun onLeftButtonClicked(leftButton: AMSTitleBar.LeftButtonType) {
        handleTitleBarLeftButton(leftButton, this)
    }

    override fun onLanguageSelected(
        languageName: String,
        languageCode: String,
        languageTitle: String,
        onBottomSheetDismiss: () -> Unit,
        onLanguageChangeConfirm: () -> Unit
    ) {
        // Without a network connection, no bottom sheet is shown and neither callback passed in is
        // stored or called here.
        if (ShopHelper.isNetworkAvailable(requireContext())) {
            val deleteBottomSheet = DeleteBottomSheet()
            val bundle = Bundle()
            bundle.putString("bottom_sheet_screen", "language")
            deleteBottomSheet.arguments = bundle
            deleteBottomSheet.show(requireActivity().supportFragmentManager, deleteBottomSheet.tag)

            // Handles the confirmation made in the bottom sheet
            val itemListener = LanguageChangeItemListener()
            itemListener.onLanguageChangeConfirm = onLanguageChangeConfirm
            itemListener.bottomSheet = deleteBottomSheet
            itemListener.fragment = this
            itemListener.languageCode = languageCode
            itemListener.languageName = languageName
            itemListener.onBottomSheetDismiss = onBottomSheetDismiss
            deleteBottomSheet.bottomSheetItemListener = itemListener
        } else {
            AMSLanguageUtils.downloadLanguageStaticModel(getString(R.string.please_ensure_you_connected), FragmentCallback(this, 21))
        }

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            amsLanguageView.createLanguageView(AMSLanguageValue().apply {
                languageListener = this@LanguageFragment
                setTitleBarLeftButton(AMSTitleBar.LeftButtonType.BACK)
                setTitleHeading(resources.getString(R.string.languages))
                // getString returns the "" default when no language is stored, and toString turns
                // the nullable result into a non-null String.
                setSelectedLanguage(requireContext().getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE).getString("language", "").toString())
            })
        }
    }
}
