package com.google.android.datatransport.runtime

import android.content.Context
import android.text.Editable
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import app.fennetro.android.network.API

import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.google.android.datatransport.Transformer
import com.google.android.datatransport.TransportScheduleCallback
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.messaging.FcmBroadcastProcessor
import com.google.firebase.messaging.reporting.MessagingClientEventExtension
import com.google.firebase.platforminfo.LibraryVersionComponent

import io.sentry.IScope
import io.sentry.ScopeCallback
import io.sentry.SentryUUID
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.replay.capture.SessionCaptureStrategy
import io.sentry.util.HintUtils
import io.sentry.util.LazyEvaluator
import io.sentry.util.TracingUtils

/**
 * Each listener method picks its behaviour by kind, so one instance serves only the interface and
 * branch its kind was chosen for. Kinds with no matching branch fall to each method's else path.
 */
class t_2(@JvmField val kind: Int) : TransportScheduleCallback, TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?>, Transformer<Any?, Any?>, Continuation<Any?, Any?>,
    AcknowledgePurchaseResponseListener, ScopeCallback, LazyEvaluator.Evaluator<Any>,
    HintUtils.SentryHintFallback, HintUtils.SentryConsumer<Any>, OnApplyWindowInsetsListener,
    TabLayoutMediator.TabConfigurationStrategy {

  // ScopeCallback
  override fun run(scope: IScope) {
    when (kind) {
      10 -> SessionCaptureStrategy.c(scope)
      14 -> TracingUtils.f(scope)
      else -> {
        // Every kind other than 10 and 14 stamps the scope with the client ID and code version,
        // both as tags and as an "App Info" context, so events carry them either way.
        scope.setTag("AMSClientID", API.AMS_CLIENT_ID)
        scope.setTag("Code-Version", API.APP_CODE_VERSION)
        scope.setContexts("App Info", mapOf(
            "AMSClientID" to API.AMS_CLIENT_ID,
            "Code-Version" to API.APP_CODE_VERSION
        ))
      }
    }
  }

  // Evaluator
  override fun evaluate(): Any = SentryUUID.generateSentryId()

  // TransportScheduleCallback
  override fun onSchedule(exception: Exception?) = Unit

  // SentryConsumer
  override fun accept(value: Any) = HintUtils.d(value)

  // SentryHintFallback
  override fun accept(hint: Any?, type: Class<*>) = HintUtils.c(hint, type)

  // Continuation
  @Throws(Exception::class)
  override fun then(task: Task<Any?>): Any? = FcmBroadcastProcessor.c(task)

  // LengthCounter
  override fun countLength(editable: Editable?): Int = editable?.length ?: 0

  // AcknowledgePurchaseResponseListener
  override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
    // An OK response is logged at error level too, so both outcomes show up in the same log
    // filter.
    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
      SentryLogcatAdapter.e("handlePurchase", "Success to acknowledge purchase: ${billingResult.responseCode}")
    } else {
      SentryLogcatAdapter.e("handlePurchase", "Failed to acknowledge purchase: ${billingResult.debugMessage}")
    }
  }

  // VersionExtractor
  override fun extract(context: Any?): String = when (kind) {
    // The context argument is cast to Context without a check, so anything else throws
    // ClassCastException.
    2 -> FirebaseCommonRegistrar.c(context as Context)
    3 -> FirebaseCommonRegistrar.b(context as Context)
    4 -> FirebaseCommonRegistrar.d(context as Context)
    else -> FirebaseCommonRegistrar.a(context as Context)
  }

  // Transformer
  override fun apply(event: Any?): Any? = when (kind) {
    // Kind 6 expects a CrashlyticsReport. Every other kind expects a MessagingClientEventExtension
    // and encodes it with toByteArray, so a mismatched event throws ClassCastException.
    6 -> DataTransportCrashlyticsReportSender.a(event as CrashlyticsReport)
    else -> (event as MessagingClientEventExtension).toByteArray()
  }

  // TabConfigurationStrategy
  override fun onConfigureTab(tab: TabLayout.Tab, position: Int) = Unit

  // OnApplyWindowInsetsListener
  override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
    // Every branch replaces the view's padding with the system bar insets except the top, which is
    // set to 0, and returns CONSUMED so child views get no insets.
    when (kind) {
      15 -> {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        // Top padding stays 0 because the status bar height goes to AMSColorUtils as the title
        // height instead. For example, insets (0, 63, 0, 42) give padding (0, 0, 0, 42) and a
        // title height of 63.
        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        AMSColorUtils.setTitleHeight(statusBarHeight)
        return WindowInsetsCompat.CONSUMED
      }
      16 -> {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        AMSColorUtils.setTitleHeight(statusBarHeight)
        return WindowInsetsCompat.CONSUMED
      }
      17 -> {
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        val statusBarHeight = systemInsets.top

        v.setPadding(systemInsets.left, 0, systemInsets.right, systemInsets.bottom)

        // Falls back to a fixed title height when no status bar inset is reported
        val titleHeight = if (statusBarHeight != 0) statusBarHeight else 140
        // Only kinds 17 and above also record the bottom inset as the navigation height. When the
        // top inset is 0, 140 is used as the title height rather than 0.
        AMSColorUtils.setNavigationHeight(systemInsets.bottom)
        AMSColorUtils.setTitleHeight(titleHeight)
        return WindowInsetsCompat.CONSUMED
      }
      else -> {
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
