/*
 * One class implements six unrelated callbacks: Sentry scope setup, transport scheduling, text
 * length counting, billing acknowledgement, window insets and tab configuration. A single
 * kind-tagged object can therefore be passed wherever any of them is needed. Only the insets
 * handler branches on kind. The other callbacks behave the same for every kind, and two of them do
 * nothing. The insets handler pads the view and writes title and navigation heights into
 * AMSColorUtils.
 */
package com.google.android.datatransport.runtime

import android.text.Editable
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import app.fennetro.android.network.API

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.android.core.SentryLogcatAdapter

/**
 * Each listener method picks its behaviour by kind, so one instance serves only the interface and
 * branch its kind was chosen for. Kinds with no matching branch fall to each method's else path.
 */
class AppCallbacks(@JvmField val kind: Int) : TransportScheduleCallback, TextInputLayout.LengthCounter,
    AcknowledgePurchaseResponseListener, ScopeCallback, OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy {

  // ScopeCallback
  override fun run(scope: IScope) {
    // The when has only an else branch, so kind never changes what is tagged.
    when (kind) {
      else -> {
        // Every kind stamps the scope with the client ID and code version,
        // both as tags and as an "App Info" context, so events carry them either way.
        scope.setTag("AMSClientID", API.AMS_CLIENT_ID)
        scope.setTag("Code-Version", API.APP_CODE_VERSION)
        // Both values sit together under the one "App Info" key.
        scope.setContexts("App Info", mapOf(
            "AMSClientID" to API.AMS_CLIENT_ID,
            "Code-Version" to API.APP_CODE_VERSION
        ))
      }
    }
  }

  // TransportScheduleCallback
  override fun onSchedule(exception: Exception?) = Unit

  // LengthCounter
  override fun countLength(editable: Editable?): Int = editable?.length ?: 0

  // AcknowledgePurchaseResponseListener
  override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    // An OK response is logged at error level too, so both outcomes show up in the same log
    // filter.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
      // On success the numeric code is logged; on failure only the debug message is logged.
      SentryLogcatAdapter.e("handlePurchase", "Success to acknowledge purchase: ${billingResult.responseCode}")
    } else {
      SentryLogcatAdapter.e("handlePurchase", "Failed to acknowledge purchase: ${billingResult.debugMessage}")
    }
  }

  // TabConfigurationStrategy
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit

  // OnApplyWindowInsetsListener
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Every branch replaces the view's padding with the system bar insets except the top, which is
    // set to 0, and returns CONSUMED so child views get no insets.
    when (kind) {
      // Kinds 15 and 16 are identical. They set only the title height, never the navigation
      // height, and use the top inset as is, so a top inset of 0 gives a title height of 0.
      15 -> {
        // systemBars covers status and navigation bars together, so top and bottom come from both.
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        // Top padding stays 0 because the status bar height goes to AMSColorUtils as the title
        // height instead. For example, insets (0, 63, 0, 42) give padding (0, 0, 0, 42) and a
        // title height of 63.
        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        AMSColorUtils.setTitleHeight(statusBarHeight)
        return WindowInsetsCompat.CONSUMED
      }
      // Same steps as kind 15.
      16 -> {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        AMSColorUtils.setTitleHeight(statusBarHeight)
        return WindowInsetsCompat.CONSUMED
      }
      // Kind 17 and the else branch do the same thing. For example, insets (0, 0, 0, 48) give
      // padding (0, 0, 0, 48), navigation height 48 and title height 140.
      17 -> {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        // Falls back to a fixed title height when no status bar inset is reported
        val titleHeight = if (statusBarHeight != 0) statusBarHeight else 140
        // Only kinds 17 and above also record the bottom inset as the navigation height. When the
        // top inset is 0, 140 is used as the title height rather than 0.
        AMSColorUtils.setNavigationHeight(systemInsets.bottom)
        // The navigation height is set before the title height, as in the else branch.
        AMSColorUtils.setTitleHeight(titleHeight)
        return WindowInsetsCompat.CONSUMED
      }
      else -> {
        // Every kind other than 15, 16 and 17, whether lower or higher, takes this branch and acts
        // like kind 17.
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        // Falls back to a fixed title height when no status bar inset is reported
        val titleHeight = if (statusBarHeight != 0) statusBarHeight else 140
        AMSColorUtils.setNavigationHeight(systemInsets.bottom)
        AMSColorUtils.setTitleHeight(titleHeight)
        return WindowInsetsCompat.CONSUMED
      }
    }
  }
}
