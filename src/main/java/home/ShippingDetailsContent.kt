/*
 * Builds a scrollable Compose form for a shipping address and hands the entered values to the
 * owning fragment when the submit button is tapped. The class is itself the composable content.
 * Its invoke reads colours, flags and the address form from the fragment and seeds one remembered
 * state per field from that form. It writes the ship-to-different-address choice and the
 * save-address option back into fragment fields. The country and state fields switch between free
 * text and a drop-down depending on the shipping countries from ApiData, and picking a country
 * fills the state list from that country's entry.
 */
package home

import app.fennetro.android.R
import android.content.Context
import android.graphics.Color as AndroidColor
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSizeIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.toSize

import app.fennetro.android.network.ApiData

import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

import app.fennetro.helpers.buttonTextColorData
import app.fennetro.helpers.setButtonColorData

class ShippingDetailsContent(private val fragment: ShippingDetailsFragmentCompose) : @Composable () -> Unit {

    /**
     * Runs on every recomposition, so each plain statement in the body repeats whenever any state
     * read here changes. That covers the preference read, the ApiData lookups, the writes to
     * fragment fields and the language downloads. Only values wrapped in remember survive between
     * passes.
     */
    @Composable
    override fun invoke() {
        // The outer column owns the vertical scroll, so the whole form, including the option
        // checkbox and the button, scrolls together when it is taller than the screen.
        Column(
            modifier = Modifier
                .background(color = fragment.backgroundColor)
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top
        ) {
            // The inner column gives every child a 16dp side inset, so the fields, rows and button
            // all line up on the same horizontal edges.
            Column(
                modifier = Modifier.padding(horizontal = 16.dp, vertical = 0.dp),
                verticalArrangement = Arrangement.Top
            ) {
                // Seeded once, on first composition. When the toggle row is shown, the start value
                // is the flag stored in ApiData. When the row is hidden, the value is fixed at
                // true, so the address fields always appear and the user has no way to turn them
                // off.
                val isShipForDiffAddress = remember {
                    mutableStateOf(
                        if (fragment.showShipToDifferentAddress) {
                            // Read from the shared ApiData instance only this once; remember keeps
                            // the result, so later changes to that flag do not reach this screen.
                            ApiData.getInstance().isShipForDiffAddress
                        } else {
                            true
                        }
                    )
                }
                // Copied into the fragment on every recomposition rather than inside the click
                // handler. A tap changes the state, which triggers recomposition, and this line
                // then brings the fragment field in line with the new value.
                fragment.shipToDifferentAddress = isShipForDiffAddress.value

                if (fragment.showShipToDifferentAddress) {
                    // Tapping anywhere on the row, image or text, flips the remembered flag. That
                    // recomposes the screen and shows or hides the address fields below.
                    Row(
                        modifier = Modifier
                            .padding(top = 19.7.dp)
                            .clickable { isShipForDiffAddress.value = !isShipForDiffAddress.value },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // checkbox
                        Image(
                            painter = painterResource(
                                id = if (isShipForDiffAddress.value) AMSThemeColorUtils.getDefaultCheckTickInt() else
                                    AMSThemeColorUtils.getDefaultUnCheckInt()
                            ),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                        // title
                        Text(
                            text = run {
                                // The remember sits in the run block inside the Text argument, so
                                // it is tied to this call site and keeps its value across
                                // recompositions while the row stays on screen.
                                val shipText = remember { mutableStateOf(fragment.getString(R.string.ship_to_different_address)) }
                                // Called again on every recomposition of this row. Each value the
                                // callback receives replaces the label text, and the Text
                                // recomposes because it reads that state.
                                AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.ship_to_different_address)) {
                                    shipText.value = it
                                }
                                // Going through the helper still reads the state value during
                                // composition, so a later callback update redraws the title.
                                readStateString(shipText)
                            },
                            modifier = Modifier.padding(start = 6.dp),
                            color = fragment.textColor,
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont(),
                            fontSize = 14.sp,
                        )
                    }
                }
                // Read from the private preferences file on every recomposition. A missing key
                // yields false, so the form treats the user as logged out until the flag has been
                // stored.
                fragment.addressForm.isLoggedIn =
                    fragment.requireContext().getSharedPreferences(
                        "CMS_SHARED_PREFERENCES", Context.MODE_PRIVATE
                    ).getBoolean("isLoggedIn", false)
                // The login flag, profile data, country list and stored shipping data are pushed
                // into the fragment's address form on every pass. On first composition this
                // happens before the field states below read their start values from that form.
                fragment.addressForm.userProfileData =
                    ApiData.getInstance().getUserProfileData(fragment.requireContext())

                // The fragment's main countries list is assigned before setShippingData is called,
                // so the form already holds that list when the stored shipping data is applied.
                fragment.addressForm.countriesList = fragment.mainCountriesList
                fragment.addressForm.setShippingData(
                    ApiData.getInstance().getLocalShippingData(fragment.requireContext())
                )

                // Each field state takes its start value from the address form only on first
                // composition; later changes to the form do not reach these states. They are
                // remembered outside the if below, so text typed before the fields are hidden
                // survives when they are shown again. The submit button sends these values either
                // way.
                val firstName = remember { mutableStateOf(fragment.addressForm.firstName()) }
                val lastName = remember { mutableStateOf(fragment.addressForm.lastName()) }
                val company = remember { mutableStateOf(fragment.addressForm.company()) }
                val country = remember { mutableStateOf(fragment.addressForm.country()) }
                val address1 = remember { mutableStateOf(fragment.addressForm.address1()) }
                val address2 = remember { mutableStateOf(fragment.addressForm.address2()) }
                val city = remember { mutableStateOf(fragment.addressForm.city()) }
                val addressState = remember { mutableStateOf(fragment.addressForm.state()) }
                val zipCode = remember { mutableStateOf(fragment.addressForm.zipCode()) }

                // The address fields exist in the composition only while this flag is true. When
                // it turns false they leave the composition. The remember calls inside this block
                // (menu flags, state list, measured size) then start fresh when the fields return.
                if (isShipForDiffAddress.value) {
                    val countryExpanded = remember { mutableStateOf(false) }
                    // Fetched again on every recomposition. Whether this names list is empty
                    // decides if country is a free-text field or a drop-down.
                    val shippingCountries =
                        ApiData.getInstance().getAllShippingCountries(fragment.requireContext())
                    val countryNames = shippingCountries.map { it.name }
                    val stateExpanded = remember { mutableStateOf(false) }
                    val stateNames = remember { mutableStateOf(ArrayList<String>()) }
                    // Matches by exact name against the current country value. When a match
                    // exists, its state names replace the list; with no match, the list keeps what
                    // it held before, which starts empty. For example, a country whose entry lists
                    // two states gives a two-item state menu. A country whose entry lists none
                    // empties the list and turns the state field into free text.
                    val matchingCountries = shippingCountries.filter { it.name == country.value }
                    if (matchingCountries.isNotEmpty()) {
                        // A new ArrayList is assigned on each pass even when the names have not
                        // changed. mutableStateOf compares values structurally by default, so an
                        // equal list does not trigger another recomposition.
                        stateNames.value = matchingCountries.first().states.mapTo(ArrayList()) { it.name }
                    }
                    // measured width of the dropdown fields, used to size the menus
                    val fieldSize = remember { mutableStateOf(Size.Zero) }

                    // first name
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // Same label pattern as every field here: the resource string shows at
                        // once, and the callback overwrites it with the text it receives. The call
                        // repeats on each recomposition of this row.
                        val firstNameLabel = remember { mutableStateOf(fragment.getString(R.string.first_name)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.first_name)) {
                            firstNameLabel.value = it
                        }
                        // Bound both ways to the remembered first-name state: the field shows its
                        // value, and each keystroke writes the new text back, which recomposes the
                        // field. Indicator colours are transparent because the drawn 1dp rounded
                        // border outlines the field instead. The height is fixed at 52dp, like
                        // every other field on this screen.
                        TextField(
                            value = firstName.value,
                            onValueChange = { firstName.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = firstNameLabel.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // last name
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The last-name label starts from the resource string and is replaced by
                        // the language callback's text.
                        val lastNameLabel = remember { mutableStateOf(fragment.getString(R.string.last_name)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.last_name)) {
                            lastNameLabel.value = it
                        }
                        // Each edit goes into lastName, which the submit call passes as its second
                        // argument.
                        TextField(
                            value = lastName.value,
                            onValueChange = { lastName.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = lastNameLabel.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // company
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The company label follows the same pattern, seeded from resources and
                        // overwritten by the callback.
                        val companyLabel = remember { mutableStateOf(fragment.getString(R.string.company)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.company)) {
                            companyLabel.value = it
                        }
                        // No field on this screen checks its input. Whatever is typed, including
                        // nothing, is passed on at submit.
                        TextField(
                            value = company.value,
                            onValueChange = { company.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = companyLabel.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // separator
                    Canvas(
                        modifier = Modifier
                            .padding(horizontal = 0.dp, vertical = 19.dp)
                            .fillMaxWidth()
                            .height(2.dp)
                    ) {
                        // The canvas is 2dp high and the stroke width equals that height. The line
                        // therefore runs along the top edge across the full width, separating the
                        // name block from the address block.
                        drawLine(
                            color = fragment.borderColor,
                            start = Offset(0f, 0f),
                            end = Offset(size.width, 0f),
                            strokeWidth = size.height
                        )
                    }

                    // country
                    Box(
                        modifier = Modifier
                            .padding(0.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The country label is seeded from resources and replaced by the language
                        // callback.
                        val countryLabel = remember { mutableStateOf(fragment.getString(R.string.country)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.country)) {
                            countryLabel.value = it
                        }
                        // With no shipping countries from ApiData, country becomes a plain
                        // editable field; otherwise it is read-only and filled only from the menu.
                        // For example, with an empty list the user types any name. That name then
                        // matches no entry, so the state list keeps whatever it held.
                        if (countryNames.isEmpty()) {
                            TextField(
                                value = country.value,
                                onValueChange = { country.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                    .height(52.dp),
                                textStyle = TextStyle(
                                    color = fragment.textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AMSFontUtils.getReviewScreenFont()
                                ),
                                label = { Text(text = countryLabel.value) },
                                placeholder = { Text(text = "") },
                                singleLine = true,
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.Transparent,
                                    cursorColor = fragment.cursorColor,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedLabelColor = fragment.labelColor
                                )
                            )
                        } else {
                            // Read-only, so the keyboard does not open and the value comes only
                            // from the menu. onGloballyPositioned writes the laid-out pixel size
                            // into fieldSize each time the field is placed, and the menu below
                            // takes its width from it.
                            TextField(
                                value = country.value,
                                onValueChange = { country.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                    .onGloballyPositioned { fieldSize.value = it.size.toSize() }
                                    .height(52.dp),
                                readOnly = true,
                                textStyle = TextStyle(
                                    color = fragment.textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AMSFontUtils.getReviewScreenFont()
                                ),
                                label = { Text(text = countryLabel.value) },
                                placeholder = { Text(text = "") },
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Filled.ArrowDropDown,
                                        contentDescription = null,
                                        tint = fragment.textColor
                                    )
                                },
                                singleLine = true,
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.Transparent,
                                    cursorColor = fragment.cursorColor,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedLabelColor = fragment.labelColor
                                )
                            )
                            // transparent overlay that opens the country menu
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .alpha(0f)
                                    .clickable {
                                        // The overlay is composed after the text field in the same
                                        // Box, so it sits on top and receives the taps.
                                        // matchParentSize makes it cover exactly the field's area.
                                        if (countryNames.isNotEmpty()) countryExpanded.value = true
                                    }
                            )
                            // The width converts the measured pixel width to dp with the current
                            // density; for example, 1080 px at density 3.0 gives 360dp, so the
                            // menu lines up with the field. Before the field's first layout,
                            // fieldSize is still Size.Zero, which gives a zero width. The menu
                            // height is capped at 500dp.
                            DropdownMenu(
                                expanded = countryExpanded.value,
                                onDismissRequest = { countryExpanded.value = false },
                                modifier = Modifier
                                    .width(with(LocalDensity.current) { fieldSize.value.width.toDp() })
                                    .requiredSizeIn(maxHeight = 500.dp)
                                    .background(fragment.dropdownBackgroundColor)
                            ) {
                                // One item per shipping country name, in the order ApiData returns
                                // them. Choosing a country also clears the state, since the old
                                // state belongs to the previous country. On the next pass the
                                // state list is rebuilt from the new country's entry.
                                countryNames.forEach { name ->
                                    DropdownMenuItem(onClick = {
                                        country.value = name
                                        addressState.value = ""
                                        countryExpanded.value = false
                                    }) {
                                        // Each item shows the name exactly as stored. The same
                                        // string goes into country and is later matched by name to
                                        // find the states.
                                        Text(text = name, color = fragment.textColor)
                                    }
                                }
                            }
                        }
                    }

                    // address line 1
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The label for the first address line is seeded from resources and
                        // overwritten by the callback.
                        val address1Label = remember { mutableStateOf(fragment.getString(R.string.address_line_1)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.address_line_1)) {
                            address1Label.value = it
                        }
                        // Passed to submit as the fourth argument, right after country.
                        TextField(
                            value = address1.value,
                            onValueChange = { address1.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = address1Label.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // address line 2
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The label for the second address line follows the same pattern.
                        val address2Label = remember { mutableStateOf(fragment.getString(R.string.address_line_2)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.address_line_2)) {
                            address2Label.value = it
                        }
                        TextField(
                            value = address2.value,
                            onValueChange = { address2.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = address2Label.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // city
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The city label is seeded from resources and replaced by the language
                        // callback.
                        val cityLabel = remember { mutableStateOf(fragment.getString(R.string.city)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.city)) {
                            cityLabel.value = it
                        }
                        TextField(
                            value = city.value,
                            onValueChange = { city.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = cityLabel.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }

                    // state
                    Box(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The state label is seeded from resources and replaced by the language
                        // callback.
                        val stateLabel = remember { mutableStateOf(fragment.getString(R.string.state)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.state)) {
                            stateLabel.value = it
                        }
                        // Free text whenever the current state list is empty, for example when the
                        // chosen country lists no states or no country has matched yet. Whatever
                        // is typed goes straight into addressState.
                        if (stateNames.value.isEmpty()) {
                            TextField(
                                value = addressState.value,
                                onValueChange = { addressState.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                    .height(52.dp),
                                textStyle = TextStyle(
                                    color = fragment.textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AMSFontUtils.getReviewScreenFont()
                                ),
                                label = { Text(text = stateLabel.value) },
                                placeholder = { Text(text = "") },
                                singleLine = true,
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.Transparent,
                                    cursorColor = fragment.cursorColor,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedLabelColor = fragment.labelColor
                                )
                            )
                        } else {
                            // Shows the chosen state and, like the country field, writes its
                            // measured size into the shared fieldSize. Both fields fill the same
                            // width, so either measurement fits either menu.
                            TextField(
                                value = addressState.value,
                                onValueChange = { addressState.value = it },
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                    .onGloballyPositioned { fieldSize.value = it.size.toSize() }
                                    .height(52.dp),
                                textStyle = TextStyle(
                                    color = fragment.textColor,
                                    fontSize = 14.sp,
                                    fontWeight = FontWeight.Medium,
                                    fontFamily = AMSFontUtils.getReviewScreenFont()
                                ),
                                label = { Text(text = stateLabel.value) },
                                placeholder = { Text(text = "") },
                                trailingIcon = {
                                    Icon(
                                        imageVector = Icons.Filled.ArrowDropDown,
                                        contentDescription = null
                                    )
                                },
                                singleLine = true,
                                colors = TextFieldDefaults.textFieldColors(
                                    backgroundColor = Color.Transparent,
                                    cursorColor = fragment.cursorColor,
                                    focusedIndicatorColor = Color.Transparent,
                                    unfocusedIndicatorColor = Color.Transparent,
                                    focusedLabelColor = fragment.labelColor
                                )
                            )
                            // transparent overlay that opens the state menu
                            Box(
                                modifier = Modifier
                                    .matchParentSize()
                                    .alpha(0f)
                                    .clickable {
                                        // This overlay sits on top of the state field and covers
                                        // all of it. Taps open the state menu instead of reaching
                                        // the text field underneath.
                                        if (stateNames.value.isNotEmpty()) stateExpanded.value = true
                                    }
                            )
                            // Sized like the country menu, from the shared fieldSize and with a
                            // 500dp height cap.
                            DropdownMenu(
                                expanded = stateExpanded.value,
                                onDismissRequest = { stateExpanded.value = false },
                                modifier = Modifier
                                    .width(with(LocalDensity.current) { fieldSize.value.width.toDp() })
                                    .requiredSizeIn(maxHeight = 500.dp)
                                    .background(fragment.dropdownBackgroundColor)
                            ) {
                                // Picking a state only sets addressState and closes the menu; the
                                // country is left as it is.
                                stateNames.value.forEach { name ->
                                    DropdownMenuItem(onClick = {
                                        addressState.value = name
                                        stateExpanded.value = false
                                    }) {
                                        // The item text is the stored state name, which becomes
                                        // the submitted state value.
                                        Text(text = name, color = fragment.textColor)
                                    }
                                }
                            }
                        }
                    }

                    // zip code
                    Row(
                        modifier = Modifier
                            .padding(top = 10.dp)
                            .background(fragment.fieldBackgroundColor)
                    ) {
                        // The zip code label is seeded from resources and overwritten by the
                        // callback.
                        val zipCodeLabel = remember { mutableStateOf(fragment.getString(R.string.zip_code)) }
                        AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.zip_code)) {
                            zipCodeLabel.value = it
                        }
                        // Single-line free text with no input type or length rule, so any
                        // characters, including none, reach submit as the zip code.
                        TextField(
                            value = zipCode.value,
                            onValueChange = { zipCode.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .border(BorderStroke(1.dp, fragment.borderColor), RoundedCornerShape(5.dp))
                                .height(52.dp),
                            textStyle = TextStyle(
                                color = fragment.textColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Medium,
                                fontFamily = AMSFontUtils.getReviewScreenFont()
                            ),
                            label = { Text(text = zipCodeLabel.value) },
                            placeholder = { Text(text = "") },
                            singleLine = true,
                            colors = TextFieldDefaults.textFieldColors(
                                backgroundColor = Color.Transparent,
                                cursorColor = fragment.cursorColor,
                                focusedIndicatorColor = Color.Transparent,
                                unfocusedIndicatorColor = Color.Transparent,
                                focusedLabelColor = fragment.labelColor
                            )
                        )
                    }
                }

                // Shown only when the fragment asks for it. The checkbox starts from
                // fragment.isOptionChecked, read on first composition only.
                if (fragment.showOptionCheckbox) {
                    val optionChecked = remember { mutableStateOf(fragment.isOptionChecked) }
                    val optionText = remember { mutableStateOf(fragment.getString(R.string.save_shipping_address)) }
                    // Repeats on every recomposition; each text the callback receives replaces the
                    // option title.
                    AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.save_shipping_address)) {
                        optionText.value = it
                    }
                    Row(
                        modifier = Modifier
                            .padding(top = 20.dp)
                            .clickable {
                                // Unlike the ship toggle, the new value is copied to the fragment
                                // here in the click handler. fragment.isOptionChecked therefore
                                // changes at the moment of the tap.
                                optionChecked.value = !optionChecked.value
                                fragment.isOptionChecked = optionChecked.value
                            },
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // checkbox
                        Image(
                            painter = painterResource(id = if (optionChecked.value) R.drawable.checkmark_selected else R.drawable.checkmark_unselected),
                            contentDescription = "",
                            modifier = Modifier.size(20.dp)
                        )
                        // title
                        Text(
                            text = readStateText(optionText),
                            modifier = Modifier.padding(start = 6.dp),
                            fontWeight = FontWeight.Medium,
                            fontFamily = AMSFontUtils.getCurrentParagraphFont(),
                            fontSize = 14.sp,
                        )
                    }
                }

                // Takes the first entry of the button text colour list, or null when the list
                // itself is null. That value goes to the theme helper, which returns the button
                // text colour.
                val colorList = buttonTextColorData().colorList
                // Built on every recomposition. The 14.sp here is overridden by the explicit 16.sp
                // given to the Text that uses this style, because explicit Text parameters take
                // precedence over the style's values.
                val buttonTextStyle = TextStyle(
                    color = AMSThemeColorUtils.getEPButtonTextColor(if (colorList != null) colorList[0] else null),
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = AMSFontUtils.getCurrentParagraphFont()
                )
                // When the default data's theme carries a button colour object, its app data is
                // handed to setButtonColorData. This call runs before the button background colour
                // is read below.
                fragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                    setButtonColorData(it)
                }
                fragment.defaultData.theme?.base_style?.button_color?.let {
                    Color(AndroidColor.parseColor(it))
                }
                // The button background comes from the colour helper, converted to a Compose
                // colour. It is read on each pass, after the optional setButtonColorData call
                // above.
                val buttonBackground = AMSComposeViewUtils.getComposeBackgroundColor(
                    AMSColorUtils.getButtonBackgroundColor()
                )

                // submit button
                Box(
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 20.dp)
                        .fillMaxWidth()
                        .background(buttonBackground, AMSIconUtils.getButtonShape())
                        .clickable {
                            // All nine field values go to the fragment in this exact order: first
                            // name, last name, country, address 1, city, state, zip, company,
                            // address 2. The states are read at tap time, so the latest edits are
                            // sent. Values are sent even when the address fields are hidden; they
                            // are then the ones loaded from the address form or typed earlier.
                            fragment.saveShippingDetails(
                                firstName.value,
                                lastName.value,
                                country.value,
                                address1.value,
                                city.value,
                                addressState.value,
                                zipCode.value,
                                company.value,
                                address2.value
                            )
                        }
                        .clip(AMSIconUtils.getButtonShape())
                ) {
                    // The button label is seeded from resources and replaced by the language
                    // callback on each recomposition.
                    val buttonText = remember { mutableStateOf(fragment.getString(R.string.save_and_continue)) }
                    AMSLanguageUtils.downloadLanguageStaticModel(fragment.getString(R.string.save_and_continue)) {
                        buttonText.value = it
                    }
                    // Reads the label through the companion helper. The text is centred with
                    // 12.3dp padding on all sides, which sets the button's height.
                    Text(
                        text = readStateValue(buttonText),
                        modifier = Modifier
                            .align(Alignment.Center)
                            .padding(12.3.dp),
                        fontSize = 16.sp,
                        style = buttonTextStyle
                    )
                }
            }

        }
    }

    companion object {
        /**
         * Used for the ship-to-different-address title.
         */
        @JvmStatic fun readStateString(state: MutableState<String>): String = state.value
        /**
         * Used for the save-address option title.
         */
        @JvmStatic fun readStateText(state: MutableState<String>): String = state.value
        /**
         * Used for the submit button label.
         */
        @JvmStatic fun readStateValue(state: MutableState<String>): String = state.value
    }
}
