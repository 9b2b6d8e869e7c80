/*
 * Runs one of several product-details actions, chosen by type. Type 0 preselects a value for each
 * variation attribute, first from the view model's selected-variant string and otherwise from the
 * product's default attributes, and records each choice in attributeList. It then shows the
 * variations list with a new adapter, or hides the list when there are no attributes, and shows
 * the add-to-cart controls unless hideAddCart is set. Types 1 and 2 show or hide the bottom view.
 * The remaining types return the activity's ViewModelStore, CreationExtras or default factory.
 */
package home

import app.database.schema.CartProductsAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.fennetro.android.databinding.FragmentProductDetailsBinding
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.asyncDashboard.DefaultAttribute
import io.sentry.android.core.SentryLogcatAdapter
import java.util.Locale
import java.util.regex.Pattern
import app.fennetro.posts.ProductViewModel

class ProductDetailsLambda(
    val fragment: ProductDetailsFragment,
    val type: Int
) : Function0<Any> {
   override fun invoke(): Any {
      return when (type) {
         0 -> {
            val viewModel = fragment.getViewModel() as ProductViewModel
            val errorMsg = "Array of attributes is ----------------------" + viewModel.pendingAttributes
            // Logs the pending attributes at error level, tagged with the fragment's class name.
            SentryLogcatAdapter.e(ProductDetailsFragment::class.java.name, errorMsg)
            val attributes = viewModel.getVariationAttributes()
            if (!attributes.isEmpty()) {
               for (attribute: Attribute in attributes) {
                  // The value is reset first, so an attribute matched by neither path ends with an
                  // empty selection rather than a stale one.
                  attribute.defaultSelectedValue = ""
                  // The selected variant is a comma separated list of "name:value" pairs
                  if (viewModel.selectedVariant != null) {
                     val selectedVariant = viewModel.selectedVariant
                     if (!selectedVariant.isNullOrEmpty()) {
                        // For "Color:Red,Size:M" the parts are "Color:Red" and "Size:M"; an
                        // attribute named "color" matches, because case is ignored, and gets
                        // "Red".
                        val variantParts = viewModel.selectedVariant?.split(",")
                        if (variantParts != null) {
                           for (s in variantParts) {
                              val colorRelatedAttribute = s.split(":")
                              if (!colorRelatedAttribute.isEmpty() &&
                                 attribute.name.toString().equals(colorRelatedAttribute.first().trim(), true)
                              ) {
                                 // A part with no colon splits into one element, so index 1
                                 // throws; the exception is caught and printed, and the value
                                 // stays empty.
                                 try {
                                    attribute.defaultSelectedValue = colorRelatedAttribute[1].trim()
                                    // Each match appends a pair, and attributeList is not cleared
                                    // here, so repeated runs add further entries.
                                    viewModel.attributeList.add(Pair(attribute.name.toString(), attribute.defaultSelectedValue))
                                 } catch (e: Exception) {
                                    e.printStackTrace()
                                 }
                              }
                           }
                        }
                        // With a non-empty selected variant, the default-attribute fallback is
                        // skipped for this attribute even when no part matched.
                        continue
                     }
                  }

                  // Otherwise fall back to the product's default attributes
                  val defaultAttributes = viewModel.getProduct().default_attributes
                  if (!defaultAttributes.isNullOrEmpty()) {
                     val matchingDefaults: List<DefaultAttribute> =
                        viewModel.getProduct().default_attributes!!.filter { it.name == attribute.name }
                     if (!matchingDefaults.isEmpty()) {
                        // Options match when equal after dropping separators and upper-casing
                        val colorAdditional = attribute.options.filter { option ->
                           val defaultOption = matchingDefaults.first().option
                           // Dashes, spaces, dots and parentheses are removed before upper-casing,
                           // so "Light-Blue (L)" and "light blue l" both become "LIGHTBLUEL" and
                           // match.
                           val first = Pattern.compile("[- .()]").matcher(option).replaceAll("").uppercase(Locale.ROOT)
                           val second = Pattern.compile("[- .()]").matcher(defaultOption).replaceAll("").uppercase(Locale.ROOT)
                           first == second
                        }
                        if (!colorAdditional.isEmpty()) {
                           // Only the first matching option is taken.
                           attribute.defaultSelectedValue = colorAdditional.first()
                           viewModel.attributeList.add(Pair(attribute.name.toString(), attribute.defaultSelectedValue))
                        }
                     }
                     // Validation runs once for each attribute handled by the fallback; its first
                     // component gates the call below, and its third component is passed on.
                     val validateSelection = viewModel.validateSelection(fragment.requireContext())
                     if (!validateSelection.first) {
                        continue
                     }
                     fragment.applyVariationSelection(0, validateSelection.third, viewModel.pendingAttributes)
                  }
               }

               val rvVariations: RecyclerView = (fragment.getBinding() as FragmentProductDetailsBinding).rvVariations
               // 0 is View.VISIBLE; the 8 used below is View.GONE.
               rvVariations.setVisibility(0)
               // The adapter is built over the same attribute objects whose defaultSelectedValue
               // was just set, so the rows show those preselections.
               fragment.variationAdapter = CartProductsAdapter(
                  app.fennetro.android.R.layout.raw_product_variation,
                  attributes,
                  false,
                  VariationItemBinder(fragment)
               )
               val recycler: RecyclerView = (fragment.getBinding() as FragmentProductDetailsBinding).rvVariations
               recycler.setLayoutManager(LinearLayoutManager(fragment.requireContext()))
               recycler.setAdapter(fragment.variationAdapter)
               // With nested scrolling off, the list scrolls together with its enclosing scroll
               // container.
               recycler.setNestedScrollingEnabled(false)
            } else {
               val rvVariations: RecyclerView = (fragment.getBinding() as FragmentProductDetailsBinding).rvVariations
               rvVariations.setVisibility(8)
            }

            if (!fragment.hideAddCart) {
               (fragment.getBinding() as FragmentProductDetailsBinding).btnAddCart.setVisibility(0)
               (fragment.getBinding() as FragmentProductDetailsBinding).acvAddCartBackground.setVisibility(0)
            }

            // Unit is returned because invoke must produce Any.
            Unit
         }
         1 -> {
            (fragment.getBinding() as FragmentProductDetailsBinding).bottomView.root.setVisibility(0)
            Unit
         }
         2 -> {
            (fragment.getBinding() as FragmentProductDetailsBinding).bottomView.root.setVisibility(8)
            Unit
         }
         // These three groups return the same activity pieces as in the activity lambda: the
         // store, the creation extras, then the factory for any other type.
         3, 6, 9 -> {
            val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
            viewModelStore
         }
         4, 7, 10 -> {
            val creationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
            creationExtras
         }
         else -> {
            val factory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
            factory
         }
      }
   }
}
