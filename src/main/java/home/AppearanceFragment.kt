/*
 * Builds the appearance settings screen. The base class receives the application, view binding, a
 * DashboardRepository around an ApiInterface built by remoteDataSource, and the view model class.
 * onViewCreated then fills an AMSAppearanceValue with a back button, heading, preselected mode and
 * version text, and passes it to the binding's appearance view. The preselected mode comes from
 * the "api_theme" entry in private shared preferences. The view also gets three modes with
 * matching labels and two callbacks: one shows a toast naming the mode, the other passes the mode
 * to appearanceChanged.
 */
package home

import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.runtime.internal.StabilityInferred
import app.fennetro.android.R
import app.fennetro.android.databinding.FragmentAppearanceBinding
import app.fennetro.android.network.API
import app.fennetro.android.network.ApiInterface
import app.fennetro.android.network.RemoteDataSource
import app.database.schema.BaseFragment
import com.appmysite.baselibrary.appearance.AMSAppearanceValue
import com.appmysite.baselibrary.model.AMSColorModel
import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButtonType
import com.appmysite.baselibrary.utils.AMSColorUtils.ColorMode
import app.fennetro.helpers.AppConfig
import viewmodel.DashboardRepository
import app.fennetro.posts.DashboardViewModel2

@StabilityInferred(parameters = 1)
class AppearanceFragment :
    BaseFragment<DashboardViewModel2, FragmentAppearanceBinding, DashboardRepository>() {
    override fun getApp(): Application {
        val application = requireActivity().application
        return application
    }

    override fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FragmentAppearanceBinding {
        val instance = FragmentAppearanceBinding.inflate(inflater, container, false)
        return instance
    }

    override fun getRepository(): DashboardRepository {
        // The value from buildApi is cast to ApiInterface, so any other returned type throws
        // ClassCastException here.
        val api = remoteDataSource.buildApi(ApiInterface::class.java) as ApiInterface
        val dashboardRepository = DashboardRepository(api)
        return dashboardRepository
    }

    override fun getViewModelClass(): Class<DashboardViewModel2> {
        return DashboardViewModel2::class.java
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        val instance = this
        super.onViewCreated(view, bundle)
        val amsAppearanceView = instance.binding.amsAppearanceView
        val dataValue = AMSAppearanceValue()
        dataValue.setTitleBarLeftButton(LeftButtonType.BACK)
        dataValue.setTitleHeading("Appearance")
        val colorModel: AMSColorModel = AppConfig.colorModel

        // modes and appearanceList are paired by index, so LIGHT, DEFAULT, DARK must keep the same
        // order as the light, default and dark strings; reordering one list alone mislabels the
        // choices.
        val modes = listOf(
            ColorMode.LIGHT,
            ColorMode.DEFAULT,
            ColorMode.DARK
        )
        val appearanceList = listOf(
            getString(R.string.amsAppearance_light),
            getString(R.string.amsAppearance_default),
            getString(R.string.amsAppearance_dark)
        )

        val os = "api_theme"
        val sharedPreferences = instance.requireContext()
            .getSharedPreferences("CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        // A missing key gives the "" default, and toString() turns the nullable result into a
        // non-null String before matching.
        val os_values = sharedPreferences.getString(os, "").toString()

        // The stored text is compared with each mode's status string; "0" and any value matching
        // no branch select LIGHT, so "0" and an unknown value give the same result.
        val selected = when (os_values) {
            "0" -> ColorMode.LIGHT
            ColorMode.LIGHT.getStatusString() -> ColorMode.LIGHT
            ColorMode.DARK.getStatusString() -> ColorMode.DARK
            ColorMode.DEFAULT.getStatusString() -> ColorMode.DEFAULT
            else -> ColorMode.LIGHT
        }
        dataValue.setSelectedAppearance(selected)

        // The label is the prefix joined directly to API.APP_CODE_VERSION with no further
        // formatting.
        val str2 = "Version "
        val str3 = API.APP_CODE_VERSION
        val version = str2 + str3
        dataValue.setVersion(version)
        // Arguments four and five are the two callbacks; when each one runs is decided inside
        // createAppearanceView.
        amsAppearanceView.createAppearanceView(dataValue,
            modes,
            appearanceList,
            { selectedMode ->
                val text = "Selected Mode is $selectedMode"
                Toast.makeText(
                    instance.requireContext(), text, Toast.LENGTH_SHORT
                )
                    .show()
            },
            { selectedMode ->
                appearanceChanged(
                    selectedMode
                )
            }
        )
    }
}
