/*
 * Compose and view-side pieces of the product page and checkout: variation choosers, loading
 * placeholders and small callbacks that copy a value into a view or a model. VariationOptions
 * keeps its own remembered choice and also writes each pick into the attribute, so the view model
 * sees every row's current pick. Only a selection the view model accepts is passed on to the
 * fragment.
 */
package home

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.fennetro.android.network.models.asyncDashboard.Attribute
import app.fennetro.android.network.models.checkoutFields.MultipleOptionData
import app.fennetro.posts.ProductViewModel
import com.appmysite.baselibrary.shimmerCompose.AMSShimmerCompose
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/** Shows a translated text in its view. */
class LanguageTextCallback(private val view: TextView, private val kind: Int) : (String) -> Unit {
    /**
     * The translated string replaces the view's whole text, whichever kind built the callback.
     */
    override fun invoke(text: String) {
        view.text = text
    }
}

/** One variation attribute's options; a tap chooses it, and a complete choice picks the variation. */
@Composable
fun VariationOptions(fragment: ProductDetailsFragment, variation: Attribute) = Row {
    // Remembered across recompositions and seeded from the attribute's default, so a redrawn row
    // keeps its highlight.
    val chosen = remember { mutableStateOf(variation.defaultSelectedValue) }
    for (option in variation.options) {
        // The chosen option gets a 2dp border in the primary color and the others a 1dp light-gray
        // one; the padding before the border spaces the options apart, and the padding after it
        // sits inside the outline.
        Text(option, Modifier.padding(4.dp)
            .border(if (chosen.value == option) 2.dp else 1.dp, if (chosen.value == option) AMSThemeColorUtils.getDefaultPrimaryColor() else Color.LightGray, RoundedCornerShape(6.dp))
            .clickable {
                chosen.value = option
                variation.defaultSelectedValue = option
                val viewModel = fragment.viewModel as ProductViewModel
                // The cast throws if the fragment's view model is not a ProductViewModel. The
                // first value of the returned triple gates the call, and the third is passed on
                // together with the pending attributes.
                val selection = viewModel.validateSelection(fragment.requireContext())
                if (selection.first) fragment.applyVariationSelection(1, selection.third, viewModel.pendingAttributes)
            }
            .padding(horizontal = 12.dp, vertical = 6.dp))
    }
}

/** Placeholders while the product page or its related products load: kind 1 is the related products' shimmer. */
class ProductDetailsComposable(private val fragment: ProductDetailsFragment, private val kind: Int) {
    @Composable
    operator fun invoke() {
        // Kind 1 draws the related-products shimmer through ShimmerComposable, called with the
        // current composer and 0; any other kind draws the whole product-page placeholder.
        if (kind == 1) ShimmerComposable(fragment, kind)(currentComposer, 0) else ProductDetailsShimmerPlaceholder()()
    }
}

/** A shimmer row of a product list while it loads. */
@Composable
fun ProductListItemContent(sectionId: Long, rowId: Long) =
    Box(Modifier.fillMaxWidth().height(72.dp).padding(16.dp, 8.dp).border(1.dp, AMSShimmerCompose.shimmerColor, RoundedCornerShape(8.dp)))

/** A checkout option's tick box marks its option chosen. */
class OptionCheckedListener(private val kind: Int, private val options: ArrayList<MultipleOptionData>, private val checkBox: CheckBox) :
    CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(button: CompoundButton, checked: Boolean) {
        // Finds the option by matching its name to the box's label. If no option has that name
        // nothing changes, and with duplicate names only the first one is updated.
        options.firstOrNull { it.name == checkBox.text.toString() }?.isSelected = checked
    }
}
