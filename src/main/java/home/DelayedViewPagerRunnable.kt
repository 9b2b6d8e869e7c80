/*
 * Runnable posted for delayed work on a product details screen. Kind 1 sets the details view
 * model's isReady to true. Every other kind, 0 included, animates the view pager back to its first
 * page.
 */
package home

import app.fennetro.android.databinding.FragmentProductDetailsBinding

/**
 * Runnables posted by [ProductDetailsFragment2]; [kind] selects the action.
 */
class DelayedViewPagerRunnable(val fragment: ProductDetailsFragment2, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val viewPager2 = (fragment.binding as FragmentProductDetailsBinding).viewPager
                viewPager2.setCurrentItem(0, true)
            }

            1 -> fragment.detailsViewModel.isReady.value = true

            else -> {
                val binding = fragment.binding as FragmentProductDetailsBinding
                binding.viewPager.setCurrentItem(0, true)
            }
        }
    }
}
