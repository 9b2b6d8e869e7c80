package androidx.room

import android.view.View
import android.view.Window
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView

import androidx.work.WorkRequest
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.WorkerUpdater
import androidx.work.impl.utils.futures.SettableFuture

import com.appmysite.baselibrary.webview.AMSBrowser
import com.appmysite.baselibrary.webview.FormSubmitInterface
import com.google.android.material.textfield.TextInputLayout
import com.onesignal.core.internal.application.impl.ApplicationService

import io.sentry.IScope
import io.sentry.ReplayRecording
import io.sentry.SpanContext
import io.sentry.android.replay.ReplayCache
import io.sentry.android.replay.ScreenshotRecorder
import io.sentry.android.replay.util.PersistableLinkedList
import io.sentry.android.replay.viewhierarchy.ViewHierarchyNode
import io.sentry.cache.PersistingScopeObserver

import home.CheckoutAdditionalFieldsFragment

import interceptor.QueryProgram

/**
 * Runnable that stores a receiver and two arguments and runs one call chosen by c; each branch
 * casts d, e and f to its own types, so a mismatched kind throws ClassCastException when run.
 */
public class e : Runnable {
    @JvmField
    public val c: Int
    @JvmField
    public val d: Any?
    @JvmField
    public val e: Any?
    @JvmField
    public val f: Any?

    public constructor(receiver: Any?, value: Any?, kind: Int, extra: Any?) {
        this.d = receiver
        this.e = value
        this.c = kind
        this.f = extra
    }

    /**
     * Kind 5 passes the string as value and the interface as receiver, matching the argument order
     * in branch 5.
     */
    public constructor(value: String?, receiver: FormSubmitInterface?, extra: String?) : this(receiver, value, 5, extra)

    // c selects which captured call runs.
    @Suppress("UNCHECKED_CAST")
    public override fun run() {
        when (this.c) {
            0 -> QueryInterceptorDatabase.q(this.d as QueryInterceptorDatabase, this.e as String, this.f as Array<Any?>)
            1 -> QueryInterceptorDatabase.j(this.d as QueryInterceptorDatabase, this.e as String, this.f as QueryProgram)
            2 -> WorkerUpdater.b(this.d as SettableFuture<*>, this.e as WorkManagerImpl, this.f as WorkRequest)
            3 -> AMSBrowser.b(this.d as AMSBrowser, this.e as String, this.f as String)
            4 -> AMSBrowser.MyWebViewClient.a(this.d as AMSBrowser.MyWebViewClient, this.e as String, this.f as WebView)
            // Here e comes first and d second, unlike the other branches, because the call takes
            // the string before the receiver.
            5 -> FormSubmitInterface.a(this.e as String, this.d as FormSubmitInterface, this.f as String)
            6 -> ApplicationService.a(this.d as ApplicationService, this.e as Runnable, this.f as ApplicationService)
            7 -> ScreenshotRecorder.c(this.d as ScreenshotRecorder, this.e as Window, this.f as View)
            8 -> ScreenshotRecorder.a(this.d as ScreenshotRecorder, this.e as View, this.f as ArrayList<*>)
            9 -> ScreenshotRecorder.b(this.d as ScreenshotRecorder, this.e as ViewHierarchyNode, this.f as View)
            10 -> PersistableLinkedList.b(this.d as PersistableLinkedList<*>, this.e as ReplayRecording, this.f as ReplayCache)
            11 -> PersistingScopeObserver.b(this.d as PersistingScopeObserver, this.e as SpanContext, this.f as IScope)
            12 -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.e as TextInputLayout)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.f as EditText)
            }

            else -> {
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.e as TextView)
                CheckoutAdditionalFieldsFragment.applyFontToViews(this.f as EditText)
            }
        }

    }
}
