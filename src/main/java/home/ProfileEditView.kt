/*
 * A Compose form for editing a billing address. Each field keeps its own MutableState, seeded once
 * from the stored billing address, else the profile's billing, else an empty Billing. The chosen
 * country controls the state field: a country with known states shows a picker, otherwise free
 * text, and choosing a different country clears the state. Save checks the required fields in a
 * fixed order, shows a message for the first blank one, and otherwise passes a trimmed Billing and
 * its fields to saveBilling. From `strings`, index 0 is the heading, 1 is the button label and 2
 * is the picker placeholder.
 */
package home

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp
import app.fennetro.android.R
import app.fennetro.android.network.ApiData
import app.fennetro.android.network.models.countries.CountryDataItem
import app.fennetro.android.network.models.userProfile.Billing
import app.fennetro.posts.FieldsViewModel
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSIconUtils

/**
 * The billing address form. It starts from this checkout's billing address, else the profile's;
 * Save refuses the first empty required field and hands the address on otherwise.
 */
@Composable
fun ProfileEditView(
    strings: List<String>,
    countries: List<CountryDataItem>,
    countryStates: List<CountryDataItem>,
    backgroundColor: Color,
    borderColor: Color,
    primaryColor: Color,
    secondaryColor: Color,
    cursorColor: Color,
    fieldBackgroundColor: Color,
    lineColor: Color,
    dropBackColor: Color,
    viewModel: FieldsViewModel,
    saveBilling: (Billing, String, String, String, String, String, String, String, String, String) -> Unit,
    fromProfileEdit: Boolean,
    updateProfileInCheckout: Boolean,
    radioDefaultSelection: Boolean,
) {
    val context = LocalContext.current
    // remember has no keys, so this runs only on first composition. Stored data that changes later
    // does not reset what the user typed.
    val start = remember {
        ApiData.getInstance().getLocalBillingData(context) ?: ApiData.getInstance().getUserProfileData(context)?.billing ?: Billing()
    }
    val first = remember { mutableStateOf(start.first_name) }
    val last = remember { mutableStateOf(start.last_name) }
    val company = remember { mutableStateOf(start.company) }
    val email = remember { mutableStateOf(start.email) }
    val phone = remember { mutableStateOf(start.phone) }
    val country = remember { mutableStateOf(start.country) }
    val address1 = remember { mutableStateOf(start.address_1) }
    val address2 = remember { mutableStateOf(start.address_2) }
    val city = remember { mutableStateOf(start.city) }
    val state = remember { mutableStateOf(start.state) }
    val postcode = remember { mutableStateOf(start.postcode) }
    val error = remember { mutableStateOf("") }
    // Recomputed on every recomposition. The first country with a matching code wins, so entries
    // from getAllCountries come before countryStates. With no match the list is empty.
    val states = (ApiData.getInstance().getAllCountries(context) + countryStates).find { it.code == country.value }?.states.orEmpty()

    // The label resource is used both as the visible label and as the test tag.
    @Composable
    fun field(label: Int, value: MutableState<String>) = TextField(
        value = value.value, onValueChange = { value.value = it },
        label = { Text(context.getString(label), color = secondaryColor) }, singleLine = true,
        colors = TextFieldDefaults.textFieldColors(textColor = primaryColor, backgroundColor = fieldBackgroundColor, cursorColor = cursorColor, unfocusedIndicatorColor = lineColor),
        modifier = Modifier.fillMaxWidth().padding(top = 8.dp).border(1.dp, borderColor, RoundedCornerShape(5.dp)).testTag(context.getString(label))
    )

    @Composable
    fun picker(label: Int, value: MutableState<String>, items: List<Pair<String, String>>) {
        // Each picker has its own open flag.
        val open = remember { mutableStateOf(false) }
        // The remembered items state is created again whenever `items` changes.
        Box(Modifier.fillMaxWidth().padding(top = 8.dp).border(1.dp, borderColor, RoundedCornerShape(5.dp)).clickable(onClick = DropdownClickHandler(remember(items) { mutableStateOf(items) }, open, 0)).testTag(context.getString(label))) {
            // Shows the name whose code equals the current value. With no match, such as an empty
            // country, it shows "Country: " followed by strings[2].
            Text(items.find { it.first == value.value }?.second ?: "${context.getString(label)}: ${strings[2]}", color = primaryColor, modifier = Modifier.padding(16.dp))
            DropdownMenu(expanded = open.value, onDismissRequest = { open.value = false }, modifier = Modifier.background(dropBackColor)) {
                // The identity check means only the country picker clears the state, and only when
                // a different country is chosen. For example, switching from one country to
                // another empties the state so an old state code is not kept.
                items.forEach { (code, name) -> DropdownMenuItem(onClick = { if (value === country && code != country.value) state.value = ""; value.value = code; open.value = false }) { Text(name) } }
            }
        }
    }

    Column(Modifier.background(backgroundColor).verticalScroll(rememberScrollState()).padding(16.dp)) {
        Text(strings[0], color = primaryColor)
        field(R.string.first_name, first)
        field(R.string.last_name, last)
        field(R.string.company, company)
        field(R.string.email, email)
        field(R.string.phone, phone)
        picker(R.string.country, country, countries.map { it.code to it.name })
        field(R.string.address_line_1, address1)
        field(R.string.address_line_2, address2)
        field(R.string.city, city)
        // When the country has no known states, the state is typed in and is not required.
        if (states.isEmpty()) field(R.string.state, state) else picker(R.string.state, state, states.map { it.code to it.name })
        field(R.string.zip_code, postcode)
        if (error.value.isNotEmpty()) Text(error.value, color = Color.Red, modifier = Modifier.padding(top = 8.dp))
        Box(
            Modifier.fillMaxWidth().padding(vertical = 20.dp)
                .background(AMSComposeViewUtils.getComposeBackgroundColor(AMSColorUtils.getButtonBackgroundColor()), AMSIconUtils.getButtonShape())
                .clickable {
                    val required = listOf(R.string.first_name to first, R.string.last_name to last, R.string.email to email, R.string.phone to phone,
                        R.string.country to country, R.string.address_line_1 to address1, R.string.city to city, R.string.zip_code to postcode) +
                        (if (states.isEmpty()) emptyList() else listOf(R.string.state to state))
                    // isBlank means a field holding only spaces counts as empty.
                    val missing = required.firstOrNull { it.second.value.isBlank() }
                    // Fills "{{fieldName}}" with the field's label. When nothing is missing, the
                    // error is cleared.
                    error.value = missing?.let { context.getString(R.string.field_is_required).replace("{{fieldName}}", context.getString(it.first)) }.orEmpty()
                    if (missing == null) {
                        // The arguments are positional, so their order must match Billing's
                        // constructor. Every value except the country, which comes from the
                        // picker's codes, is trimmed.
                        val billing = Billing(first.value.trim(), last.value.trim(), company.value.trim(), address1.value.trim(), address2.value.trim(),
                            city.value.trim(), state.value.trim(), postcode.value.trim(), country.value, email.value.trim(), phone.value.trim())
                        // Email and phone reach saveBilling only inside the Billing object; the
                        // other nine arguments repeat its fields.
                        saveBilling(billing, billing.first_name, billing.last_name, billing.company, billing.country, billing.address_1,
                            billing.address_2, billing.city, billing.state, billing.postcode)
                    }
                }
        ) { Text(strings[1], color = Color.White, modifier = Modifier.padding(14.dp)) }
    }
}
