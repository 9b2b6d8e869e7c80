/*
 * Lists the admin's apps from paged data, one row per app. Each row is a plain padded TextView
 * that shows the app's name. A tap saves that app's client id, client secret and name through
 * ShopHelper, then restarts the given fragment with the admin token type.
 */
package home

import android.view.ViewGroup
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.network.API
import app.fennetro.helpers.ShopHelper
import com.google.gson.JsonObject

/** The admin's apps, one name a row; a tap saves the app's credentials and starts it. */
class MasterAdapter(private val fragment: MyAppsFragment) : PagingDataAdapter<Any, MasterAdapter.AppHolder>(Same) {
    /**
     * The holder's whole view is the TextView.
     */
    class AppHolder(val name: TextView) : RecyclerView.ViewHolder(name)

    /**
     * Items are compared by their text form, for identity and content alike. Two JSON objects with
     * the same fields and values count as the same row.
     */
    object Same : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem.toString() == newItem.toString()
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem.toString() == newItem.toString()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        AppHolder(TextView(parent.context).apply { setPadding(48, 32, 48, 32) })

    override fun onBindViewHolder(holder: AppHolder, position: Int) {
        // Rows that are not JSON objects, including placeholders that are still loading, are left
        // unbound.
        val app = getItem(position) as? JsonObject ?: return
        holder.name.text = app["app_name"]?.asString
        holder.name.setOnClickListener {
            // The credentials are saved before the restart, so the restarted screen reads the new
            // app's client id and secret.
            ShopHelper.saveCredentials(fragment.requireContext(), app["client_id"].asString, app["client_secret"].asString, app["app_name"].asString)
            fragment.restart(API.AMSAdminToken)
        }
    }
}
