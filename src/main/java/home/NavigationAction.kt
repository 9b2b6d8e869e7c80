/*
 * Builds one argument-free callable per profile action, choosing what it does from the integer
 * selector. Selectors 0 to 8 open a screen or sheet and then return Unit. Higher selectors return
 * one of three objects from the host activity.
 */
package home

import android.os.Bundle
import app.fennetro.android.R
import app.fennetro.android.ui.activities.HomeActivity
import com.appmysite.baselibrary.utils.AMSLanguageUtils

// Selectors 0 to 8 run profile screen actions; the rest supply the activity's view-model store, extras and factory.
class NavigationAction(val fragment: ProfileFragmentCompose, val selector: Int) : () -> Any {
    /**
     * Only selectors 0 to 8 fall through to the final Unit. Every higher value returns from inside
     * its branch, so the caller gets an activity object instead.
     */
    override fun invoke(): Any {
        when (selector) {
            0 -> {
                // The chat title falls back to "Chat with us" when the setting is null or empty,
                // so "" and a missing theme both give that text.
                val chatTitle = fragment.defaultData.theme?.subscription_add_ons?.customer_support_modules?.chatSetting?.chatLinkTextInProfile?.ifEmpty { "Chat with us" } ?: "Chat with us"
                val fragment2 = ChatFragment()
                val bundle = Bundle()
                bundle.putString("chat_title", chatTitle)
                fragment2.arguments = bundle
                fragment.addFragment(fragment2)
            }
            1 -> {
                val fragment2 = PostFragment()
                val bundle = Bundle()
                bundle.putString("postTitle", fragment.settingsTitle)
                fragment2.arguments = bundle
                (fragment.requireActivity() as HomeActivity).replaceFragment(fragment2, true)
            }
            // When ensureLoggedIn is false, no sheet is shown. Instead the login string's
            // translation is fetched and handed to ProfileLanguageCallback with selector 0.
            2 -> if (fragment.ensureLoggedIn(fragment.requireContext(), fragment)) {
                val fragment2 = DeleteBottomSheet()
                val bundle = Bundle()
                // The "delete" value under "bottom_sheet_screen" is the only argument this sheet
                // gets from here.
                bundle.putString("bottom_sheet_screen", "delete")
                fragment2.arguments = bundle
                fragment2.show(fragment.requireActivity().supportFragmentManager, fragment2.tag)
                fragment2.listener = DeleteSheetListener(fragment)
            } else {
                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.login), ProfileLanguageCallback(fragment, 0))
            }
            3 -> fragment.addFragment(BookmarksFragment())
            4 -> {
                (fragment.requireActivity() as HomeActivity).clearBackStack()
                fragment.addFragment(WishListFragment())
            }
            5 -> {
                (fragment.requireActivity() as HomeActivity).clearBackStack()
                fragment.addFragment(FlowViewModelHolder())
            }
            6 -> {
                (fragment.requireActivity() as HomeActivity).clearBackStack()
                (fragment.requireActivity() as HomeActivity).replaceFragment(BillingDetailsFragment2(), true)
            }
            // Selector 7 does exactly what selector 3 does.
            7 -> fragment.addFragment(BookmarksFragment())
            8 -> {
                (fragment.requireActivity() as HomeActivity).clearBackStack()
                (fragment.requireActivity() as HomeActivity).replaceFragment(ChangePasswordFragment2(), true)
            }
            // Selectors 9 to 17 repeat a three-step cycle of store, extras and factory, so 9, 12
            // and 15 all return the same store.
            9 -> return fragment.requireActivity().viewModelStore
            10 -> return fragment.requireActivity().defaultViewModelCreationExtras
            11 -> return fragment.requireActivity().defaultViewModelProviderFactory
            12 -> return fragment.requireActivity().viewModelStore
            13 -> return fragment.requireActivity().defaultViewModelCreationExtras
            14 -> return fragment.requireActivity().defaultViewModelProviderFactory
            15 -> return fragment.requireActivity().viewModelStore
            16 -> return fragment.requireActivity().defaultViewModelCreationExtras
            else -> return fragment.requireActivity().defaultViewModelProviderFactory
        }
        // Selector 2 also ends here on both branches, whether or not the user was logged in.
        return Unit
    }
}
