/*
 * Lists the connected stores by name in a merge-app view, reading them from the cached default
 * data. Choosing a store saves its name under "multisite_selected" and relaunches MainActivity as
 * a new task that replaces the current one.
 */
package home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.ui.activities.MainActivity
import app.fennetro.android.base.BaseRepository
import com.appmysite.baselibrary.mergeapp.AMSMergeAppView

/** The stores connected to this one (multisite); picking one keeps it and starts the app again. */
class MultiSiteFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        AMSMergeAppView(requireContext()).apply {
            // An entry that is a map shows its "name" value. Any other entry shows its toString. A
            // null store list gives no rows.
            val stores = ApiData.getInstance().getDefaultData(requireContext()).multisite_connected_stores.orEmpty()
                .map { (it as? Map<*, *>)?.get("name")?.toString() ?: it.toString() }
            setApps(getString(R.string.merge_label), stores) { name ->
                BaseRepository.saveString(requireContext(), "multisite_selected", name)
                startActivity(Intent(requireContext(), MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            }
        }
}
