/*
 * A Runnable that picks its body by kind when run. owner and target are cast to the types that
 * kind needs, so a wrong pair throws ClassCastException.
 */
package io.sentry.cache

import android.view.View
import androidx.fragment.app.Fragment
import app.fennetro.android.base.BaseActivity
import app.fennetro.android.databinding.FragmentGalleryBinding
import app.fennetro.android.databinding.LayoutCustomFieldTextareaBinding
import app.fennetro.android.network.models.productDetail.ProductDetailsImageModel
import home.CheckoutAdditionalFieldsFragment
import home.ViewModelOwnerFragment
import kotlin.jvm.internal.Ref

/** The app's runnables R8 moved here, posted after a view is filled; kind selects the body. */
class PostedViewAction(private val kind: Int, private val owner: Any?, private val target: Any?) : Runnable {
    override fun run() {
        when (kind) {
            // LanguageSetupAction: the start screen's activity applies the resolved language code.
            15 -> ((owner as Fragment).requireActivity() as BaseActivity).applyLanguage((target as Ref.ObjectRef<*>).element as String)
            // The gallery pager opens on the selected image.
            10 -> ((owner as ViewModelOwnerFragment).binding as FragmentGalleryBinding).viewPager
                .setCurrentItem((target as ProductDetailsImageModel).selectedImage, false)
            // Kind 9 applies the font to the whole text-area field layout through its binding's
            // root.
            9 -> CheckoutAdditionalFieldsFragment.applyFontToViews((target as LayoutCustomFieldTextareaBinding).root)
            // Kinds 7 and 8: the checkout field just translated takes the paragraph font.
            else -> CheckoutAdditionalFieldsFragment.applyFontToViews(target as View)
        }
    }
}
