/*
 * Renders, with Jetpack Compose, a page of two bordered cards showing a billing address and a
 * shipping address, followed by an optional make-default toggle and a save button.
 * AddressDetailsContent is built with a Billing, a Shipping and the owning
 * BillingDetailsFragment2, and its invoke composable reads every colour, flag and the
 * default-toggle value from that fragment. The edit icons and the save button only call back into
 * the fragment: onClickEditAddress, onClickEditShippingAddress, and saveAddress with the same two
 * objects the class was built with. Each card joins its address parts into one line, and swaps
 * country and state codes for names from ApiData's country list when a code matches.
 */
package home

import android.graphics.Color
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.android.network.models.userProfile.Shipping

import app.fennetro.helpers.AppConfig
import app.fennetro.helpers.ShopHelper

import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

/**
 * Holds the two address objects for display only; nothing here changes them, and the same
 * references go back to the fragment on save. A null billing or shipping leaves that card with
 * only its heading and edit icon.
 */
class AddressDetailsContent(
    private val billing: Billing?,
    private val shipping: Shipping?,
    private val fragment: BillingDetailsFragment2
) {

    /**
     * Declared as invoke, so an instance is called like a function inside a composition, e.g.
     * AddressDetailsContent(billing, shipping, fragment)().
     */
    @Composable
    operator fun invoke() {

        // The colours are read from the fragment on every composition, so a recomposition shows
        // whatever the fragment holds at that moment.
        val pageBackgroundColor = fragment.pageBackgroundColor
        val backgroundColor = fragment.fragmentBackgroundColor
        val textColor = fragment.textColor
        val detailsTextColor = fragment.detailsTextColor
        val borderColor = fragment.borderColor
        val accentColor = fragment.accentColor

        // The outer column stacks the billing card, the shipping card and, when enabled, the
        // toggle and save button, all on the page background.
        Column(
            modifier = Modifier.background(pageBackgroundColor)
        ) {

            // The padding comes before background and border, so 16dp of page colour stays outside
            // the card at the sides and top. The fill and the 1dp border use the same 10dp rounded
            // shape.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 16.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(
                        BorderStroke(
                            width = 1.dp,
                            color = borderColor
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {

                // The 14dp padding applies inside the border, so the card contents keep clear of
                // its edge.
                Column(
                    modifier = Modifier.padding(14.dp)
                ) {

                    // The title has weight(1f) and takes all remaining width, which pushes the
                    // edit icon to the right edge.
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        // The label starts as the local string resource and is remembered across
                        // recompositions. When downloadLanguageStaticModel hands text to the
                        // callback, writing the state recomposes the title with that text.
                        var textBilling by remember { mutableStateOf(fragment.getString(R.string.addresses)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.addresses)) {
                            textBilling = it
                        }

                        // Bold 14sp heading in the current paragraph font, falling back to
                        // FontFamily.Default when the helper returns null.
                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = 2.dp,
                                )
                                .weight(1f),
                            text = textBilling,
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                        )

                        // Tinted with the accent colour. A tap goes to the fragment through
                        // onClickEditAddress.
                        Image(
                            painter = painterResource(id = R.drawable.settings_edit),
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                onClickEditAddress()
                            },
                            colorFilter = ColorFilter.tint(accentColor)
                        )
                    }

                    // The detail lines start 10dp below the heading row.
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                    ) {

                        Column(modifier = Modifier) {

                            // Nothing below is drawn when billing is null.
                            billing?.let {

                                // Joins the two name parts with one space only when both are
                                // non-empty, otherwise uses whichever exists. For example, first
                                // 'Ana' with last '' gives 'Ana', and both empty gives '', so no
                                // name line is drawn.
                                val name = if (it.first_name.isNotEmpty()) {
                                    if (it.last_name.isNotEmpty()) {
                                        "${it.first_name} ${it.last_name}"
                                    } else {
                                        it.first_name
                                    }
                                } else {
                                    if (it.last_name.isNotEmpty()) {
                                        it.last_name
                                    } else {
                                        ""
                                    }
                                }

                                if (name.isNotEmpty()) {
                                    Text(
                                        text = name,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium
                                    )
                                }

                                // On Billing, company is nullable; isNullOrEmpty rules out null
                                // before the !! read below.
                                if (!it.company.isNullOrEmpty()) {
                                    Text(
                                        text = it.company!!,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.padding(top = 3.7.dp)
                                    )
                                }

                                // Email and phone appear only on the billing card, each only when
                                // non-empty. Every detail line after the name gets 3.7dp of top
                                // spacing.
                                if (it.email.isNotEmpty()) {
                                    Text(
                                        text = it.email,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.padding(top = 3.7.dp)
                                    )
                                }

                                if (it.phone.isNotEmpty()) {
                                    Text(
                                        text = it.phone,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.padding(top = 3.7.dp)
                                    )
                                }

                                // The six address parts go to ShopHelper.isEmpty, and the single
                                // address line is built only when it returns true.
                                val isEmpty = ShopHelper.isEmpty(
                                    it.address_1,
                                    it.address_2,
                                    it.city,
                                    it.state,
                                    it.country,
                                    it.postcode
                                )

                                if (isEmpty) {

                                    // Parts are appended in this order: street, second street,
                                    // city, state, country, postcode. Each part after the first is
                                    // preceded by ', '. For example, address_1 '1 Main St', city
                                    // 'Springfield' and postcode '12345', with the rest empty,
                                    // gives '1 Main St, Springfield, 12345'.
                                    var address = ""

                                    if (it.address_1.isNotEmpty()){
                                        address += it.address_1
                                    }

                                    if (it.address_2.isNotEmpty()){
                                        address += ", ${it.address_2}"
                                    }

                                    if (it.city.isNotEmpty()){
                                        address += ", ${it.city}"
                                    }

                                    // Country and state codes are shown by their names when known
                                    var countryName = it.country
                                    var stateName = it.state
                                    // Country codes match without regard to case, and the first
                                    // match supplies the name. The state is searched only within
                                    // that country's states, so a state whose country is
                                    // unmatched, or which matches no state, stays as its raw code.
                                    // requireContext throws if the fragment is not attached when
                                    // this composes.
                                    ApiData.getInstance().getAllCountries(fragment.requireContext()).let { countries ->

                                        val hasCountry = countries.filter { country ->
                                            country.code.equals(it.country, true)
                                        }

                                        if (hasCountry.isNotEmpty()){
                                            val country = hasCountry.first()
                                            countryName = country.name
                                            val states = country.states
                                            val hasState = states.filter { state ->
                                                state.code.equals(it.state, true)
                                            }
                                            if (hasState.isNotEmpty()){
                                                val state = hasState.first()
                                                stateName = state.name
                                            }
                                        }

                                    }

                                    // The text uses the looked-up names, but the test uses the raw
                                    // codes, so state and country are left out only when their
                                    // codes are empty.
                                    if (it.state.isNotEmpty()){
                                        address += ", $stateName"
                                    }

                                    if (it.country.isNotEmpty()){
                                        address += ", $countryName"
                                    }

                                    if (it.postcode.isNotEmpty()){
                                        address += ", ${it.postcode}"
                                    }

                                    if (address.endsWith(", ")){
                                        address.replace(", ", "")
                                    }

                                    // Drawn as the last line of the card, with an extra 2dp below
                                    // it.
                                    if (address.isNotEmpty()){
                                        Text(
                                            text = address,
                                            color = detailsTextColor,
                                            fontSize = 12.sp,
                                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                            fontWeight = FontWeight.Medium,
                                            modifier = Modifier.padding(top = 3.7.dp, bottom = 2.dp)
                                        )
                                    }

                                }

                            }

                        }

                    }

                }

            }

            // Same card styling as the billing card, but only 9dp of top padding, so the two cards
            // sit close together.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 9.dp)
                    .background(
                        color = backgroundColor,
                        shape = RoundedCornerShape(10.dp)
                    )
                    .border(
                        BorderStroke(
                            width = 1.dp,
                            color = borderColor
                        ),
                        shape = RoundedCornerShape(10.dp)
                    )
            ) {

                Column(
                    modifier = Modifier.padding(14.dp)
                ) {

                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {

                        // Same remembered-then-downloaded label as the billing heading, keyed to
                        // the shipping_address string.
                        var textShipping by remember { mutableStateOf(fragment.getString(R.string.shipping_address)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.shipping_address)) {
                            textShipping = it
                        }

                        Text(
                            modifier = Modifier
                                .padding(
                                    start = 0.dp,
                                    top = 2.dp,
                                )
                                .weight(1f),
                            text = textShipping,
                            color = textColor,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                        )

                        // A tap goes to the fragment's shipping edit handler through
                        // onClickEditShippingAddress.
                        Image(
                            painter = painterResource(id = R.drawable.settings_edit),
                            contentDescription = "",
                            modifier = Modifier.clickable {
                                onClickEditShippingAddress()
                            },
                            colorFilter = ColorFilter.tint(accentColor)
                        )
                    }

                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 10.dp)
                    ) {

                        Column(modifier = Modifier) {

                            // Nothing below is drawn when shipping is null. This card lists no
                            // email or phone, and company is read here without a null check,
                            // unlike on billing.
                            shipping?.let {

                                // Same name joining as the billing card: 'Ana' and 'Lee' give 'Ana
                                // Lee'.
                                val name = if (it.first_name.isNotEmpty()) {
                                    if (it.last_name.isNotEmpty()) {
                                        "${it.first_name} ${it.last_name}"
                                    } else {
                                        it.first_name
                                    }
                                } else {
                                    if (it.last_name.isNotEmpty()) {
                                        it.last_name
                                    } else {
                                        ""
                                    }
                                }

                                if (name.isNotEmpty()) {
                                    Text(
                                        text = name,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium
                                    )
                                }

                                if (it.company.isNotEmpty()) {
                                    Text(
                                        text = it.company,
                                        color = detailsTextColor,
                                        fontSize = 12.sp,
                                        fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                        fontWeight = FontWeight.Medium,
                                        modifier = Modifier.padding(top = 3.7.dp)
                                    )
                                }

                                // The address line repeats the billing card's ShopHelper.isEmpty
                                // gate, part order, code-to-name lookup and separators, so a
                                // format change to one card usually belongs in both.
                                val isEmpty = ShopHelper.isEmpty(
                                    it.address_1,
                                    it.address_2,
                                    it.city,
                                    it.state,
                                    it.country,
                                    it.postcode
                                )

                                if (isEmpty) {

                                    var address = ""

                                    if (it.address_1.isNotEmpty()){
                                        address += it.address_1
                                    }

                                    if (it.address_2.isNotEmpty()){
                                        address += ", ${it.address_2}"
                                    }

                                    if (it.city.isNotEmpty()){
                                        address += ", ${it.city}"
                                    }

                                    // Country and state codes are shown by their names when known
                                    var countryName = it.country
                                    var stateName = it.state
                                    // Same country list and matching rules as the billing card:
                                    // codes compared without regard to case, first match wins,
                                    // state searched only within the matched country.
                                    ApiData.getInstance().getAllCountries(fragment.requireContext()).let { countries ->

                                        val hasCountry = countries.filter { country ->
                                            country.code.equals(it.country, true)
                                        }

                                        if (hasCountry.isNotEmpty()){
                                            val country = hasCountry.first()
                                            countryName = country.name
                                            val states = country.states
                                            val hasState = states.filter { state ->
                                                state.code.equals(it.state, true)
                                            }
                                            if (hasState.isNotEmpty()){
                                                val state = hasState.first()
                                                stateName = state.name
                                            }
                                        }

                                    }

                                    if (it.state.isNotEmpty()){
                                        address += ", $stateName"
                                    }

                                    if (it.country.isNotEmpty()){
                                        address += ", $countryName"
                                    }

                                    if (it.postcode.isNotEmpty()){
                                        address += ", ${it.postcode}"
                                    }

                                    if (address.endsWith(", ")){
                                        address.replace(", ", "")
                                    }

                                    if (address.isNotEmpty()){
                                        Text(
                                            text = address,
                                            color = detailsTextColor,
                                            fontSize = 12.sp,
                                            fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default,
                                            fontWeight = FontWeight.Medium,
                                            modifier = Modifier.padding(top = 3.7.dp, bottom = 2.dp)
                                        )
                                    }

                                }

                            }

                        }

                    }

                }

            }

            // The toggle and save button exist only when the fragment's isSectionVisible is true;
            // otherwise the page offers only the two edit icons.
            if (fragment.isSectionVisible){

                // Seeded from the fragment once and remembered without keys. A later change to
                // fragment.sectionDefaultValue from elsewhere is not shown until this part leaves
                // and re-enters the composition.
                var isChecked by remember { mutableStateOf(fragment.sectionDefaultValue) }

                // When isSectionExpanded is false the toggle row is hidden but the save button
                // still shows, and fragment.sectionDefaultValue keeps whatever it held.
                if (fragment.isSectionExpanded){

                    // The whole row is the tap target. clip comes before clickable, so the press
                    // ripple stays inside the rounded corners.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 16.dp, end = 16.dp, top = 9.dp)
                            .background(
                                color = backgroundColor,
                                shape = RoundedCornerShape(10.dp)
                            )
                            .border(
                                BorderStroke(
                                    width = 1.dp,
                                    color = borderColor
                                ),
                                shape = RoundedCornerShape(10.dp)
                            )
                            .clip(RoundedCornerShape(10.dp))
                            .clickable {
                                // Flips the local state that picks the icon and copies it into the
                                // fragment, so the fragment holds the current choice.
                                isChecked = !isChecked
                                fragment.sectionDefaultValue = isChecked
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        // The icon follows isChecked: selected when true, unselected when false.
                        val icon = if (isChecked){
                            R.drawable.checkmark_selected
                        } else {
                            R.drawable.checkmark_unselected
                        }

                        Image(
                            painter = painterResource(id = icon),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(horizontal = 10.dp, vertical = 20.dp)
                                .size(20.dp)
                        )

                        // Same remembered-then-downloaded label pattern, keyed to the
                        // make_default_address string.
                        var textMakeDefaultLabel by remember { mutableStateOf(fragment.getString(R.string.make_default_address)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.make_default_address)) {
                            textMakeDefaultLabel = it
                        }

                        Text(
                            text = textMakeDefaultLabel,
                            color = textColor,
                            fontSize = 14.sp,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont(),
                            fontWeight = FontWeight.Medium
                        )

                    }

                }

                // The text colour comes from the first entry of the configured colour list; a null
                // list passes null to getEPButtonTextColor.
                val buttonTextColor = AMSThemeColorUtils.getEPButtonTextColor(
                    AppConfig.getColorSettings().colorList?.get(0)
                )
                // The button label uses this style; its colour is buttonTextColor.
                val buttonTextStyle = TextStyle(
                    color = buttonTextColor,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                )

                // Save app data
                fragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    // Runs only when every link of the theme chain is non-null. It runs before
                    // getButtonBackgroundColor is read a few lines below.
                    AppConfig.saveAppData(it)
                }

                // Button background color
                val buttonBackgroundColor = fragment.defaultData.theme?.base_style?.button_color?.let {
                    // Color.parseColor takes forms such as '#RRGGBB' or '#AARRGGBB' and throws
                    // IllegalArgumentException on other strings. A null button_color leaves the
                    // value null.
                    ComposeColor(Color.parseColor(it))
                }

                // Button background color
                val backgroundColor = AMSComposeViewUtils.getComposeBackgroundColor(
                    AMSColorUtils.getButtonBackgroundColor())

                // The background brush is painted in the configured button shape, with 16dp side
                // margins and 20dp vertical margins. A tap passes this class's billing and
                // shipping objects to fragment.saveAddress.
                Box(
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .background(
                            brush = backgroundColor,
                            shape = AMSIconUtils.getButtonShape()
                        )
                        .clickable {
                            fragment.saveAddress(billing, shipping)
                        }
                        .clip(
                            AMSIconUtils.getButtonShape()
                        )
                ) {
                    // Same remembered-then-downloaded label pattern, keyed to the save_address
                    // string.
                    var textSaveAddress by remember { mutableStateOf(fragment.getString(R.string.save_address)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.save_address)) {
                        textSaveAddress = it
                    }
                    // The explicit 16sp fontSize overrides the 14sp in buttonTextStyle; colour,
                    // weight and font still come from the style.
                    Text(
                        text = textSaveAddress,
                        style = buttonTextStyle,
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(all = 12.3.dp),
                        fontSize = 16.sp
                    )
                }

            }

        }

    }

    /**
     * Forwards the billing edit tap to the fragment; no state in this class changes.
     */
    private fun onClickEditAddress(){
        fragment.onClickEditAddress()
    }

    /**
     * Forwards the shipping edit tap to the fragment; no state in this class changes.
     */
    private fun onClickEditShippingAddress(){
        fragment.onClickEditShippingAddress()
    }

}
