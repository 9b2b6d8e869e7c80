/*
 * Renders a billing-details form as the body of a composable lambda: a vertically scrolling column
 * of fixed-height bordered text fields for name, contact and address data, a country field and a
 * postcode field that become dropdown menus when there are choices, an optional checkbox row and a
 * submit button. Each invocation refreshes the fragment's view model from shared preferences and
 * ApiData, then seeds one remembered MutableState per field from it, on the first composition
 * only. Those states feed the TextFields and are written back through remembered change callbacks.
 * Labels start as string resources and are passed to AMSLanguageUtils for replacement. The submit
 * click handler receives every field state along with the fragment.
 */
package home

import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.BorderKt
import androidx.compose.foundation.BorderStrokeKt
import androidx.compose.foundation.CanvasKt
import androidx.compose.foundation.ClickableKt
import androidx.compose.foundation.ImageKt
import androidx.compose.foundation.ScrollKt
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.foundation.shape.RoundedCornerShapeKt
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AndroidMenu_androidKt
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.TextFieldKt
import androidx.compose.material.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerKt
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.AlphaKt
import androidx.compose.ui.draw.ClipKt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorKt
import androidx.compose.ui.layout.LayoutKt
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.CompositionLocalsKt
import androidx.compose.ui.res.PainterResources_androidKt
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnitKt

import app.fennetro.android.network.ApiData

import colors.ComposeHelpers
import nodes.ComposeNodeHelpers
import theme.ThemeSettings

import com.appmysite.baselibrary.utils.AMSColorUtils
import com.appmysite.baselibrary.utils.AMSComposeViewUtils
import com.appmysite.baselibrary.utils.AMSFontUtils
import com.appmysite.baselibrary.utils.AMSIconUtils
import com.appmysite.baselibrary.utils.AMSLanguageUtils
import com.appmysite.baselibrary.utils.AMSThemeColorUtils

import kotlin.jvm.internal.Lambda

/**
 * Composable body object of arity two. invoke receives the Composer and the changed bitmask, and
 * reads its colors, strings, flags and view model from the one fragment passed in at construction.
 * No other state is kept on the instance: every per-field value lives in the composer's remembered
 * slots, so it survives recomposition but not a new composition of this lambda.
 */
class BillingDetailsContent(@JvmField val fragment: BillingDetailsFragment) : Lambda<Unit>(2),
    Function2<Composer, Int, Unit> {

    /**
     * Builds the whole form in a single pass, and the order of steps matters. View-model fields
     * are refreshed before the remember blocks that read them. stateList is derived from the
     * country state before the postcode row picks its branch. Remembered values are found by their
     * position inside the current group, so each conditional branch below opens its own
     * replaceable group with a distinct key before it remembers anything.
     */
    override fun invoke(composer: Composer, changed: Int) {
        // Skip test. Masking with 0xb keeps bits 0, 1 and 3 of changed, and the body is skipped
        // only when the result is 2 and the composer reports skipping. For example, changed = 2
        // gives 2 and 0xb = 2, so a skipping composer jumps to the group end. changed = 3 gives 3,
        // so the whole form is rebuilt.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Trace markers are sent only while a composition trace is being recorded. The
            // matching traceEventEnd sits at the very end of this method, behind its own check.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(
                    -356810718,
                    changed,
                    -1,
                    "app.fennetro.android.ui.fragments.BillingDetailsFragmentCompose.displayUi.<anonymous> (BillingDetailsFragmentCompose.kt:146)"
                )
            }

            // Scrollable column holding the whole form
            val columnModifier = ScrollKt.`verticalScroll$default`(
                BackgroundKt.`background_bw27NRU$default`(Modifier.Companion, fragment.backgroundColor, null, 2, null),
                ScrollKt.rememberScrollState(0, composer, 0, 1), false, null, false, 14, null
            )
            // Opens the outer column. Its modifier applies the fragment's background first and
            // vertical scrolling second, so the color fills the viewport while the content scrolls
            // inside it. rememberScrollState(0) starts at the top and keeps the scroll offset
            // across recompositions.
            composer.startReplaceableGroup(-483455358)
            val columnPolicy = androidx.compose.animation.a_2.m(Alignment.Companion, Arrangement.Top, composer, 0, -1323940314)
            val columnKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val columnLocalMap = composer.currentCompositionLocalMap
            val columnConstructor = ComposeUiNode.Companion.Constructor
            val columnContent = LayoutKt.modifierMaterializerOf(columnModifier)
            // A missing applier means this code is not running inside a UI composition. In that
            // case invalidApplier throws, instead of creating a node that has nowhere to attach.
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            // The first composition creates a new layout node from the ComposeUiNode constructor.
            // Recomposition reuses the node already at this position, which keeps its children and
            // layout state.
            if (composer.inserting) {
                composer.createNode(columnConstructor)
            } else {
                composer.useNode()
            }
            val columnUpdater = Updater.constructor_impl(composer)
            val columnKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, columnUpdater, columnPolicy, columnUpdater, columnLocalMap)
            // The composite key hash is written to the node only when the node is new or the
            // stored value differs from the current one. This avoids a write on every
            // recomposition while keeping the node's key in step with its position in the tree.
            if (columnUpdater.inserting || columnUpdater.rememberedValue() != columnKeyHash) {
                ComposeNodeHelpers.updateIfChanged(columnKeyHash, columnUpdater, columnKeyHash, columnKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, columnContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)

            // Runs on every invocation, not only the first. Mode 0 opens the app-private
            // preferences file. A missing isLoggedIn key yields false, so with no saved flag the
            // form treats the user as logged out.
            fragment.viewModel.isLoggedIn =
                fragment.requireContext()
                    .getSharedPreferences("CMS_SHARED_PREFERENCES", 0)
                    .getBoolean("isLoggedIn", false)
            // Profile and local billing data are fetched from ApiData each time the form
            // recomposes, and they overwrite whatever the view model held. requireContext throws
            // IllegalStateException if the fragment is not attached when this runs.
            fragment.viewModel.userProfileData =
                ApiData.instance.getUserProfileData(fragment.requireContext())
            // The view model's country list is copied from the fragment. The names offered in the
            // country menu come separately from ApiData further down.
            fragment.viewModel.countries = fragment.mainCountriesList
            fragment.viewModel.localBillingData =
                ApiData.instance.getLocalBillingData(fragment.requireContext())

            // Field values, seeded once from the view model
            composer.startReplaceableGroup(-862167731)
            // First of twelve remembered slots in this group: eleven field values plus the country
            // menu's open flag. rememberedValue returns Composer.Empty only when the slot has
            // never been filled, so fragment.viewModel.firstName is read once. Later changes to
            // that view-model field do not reach the text field while this slot lives.
            var remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // mutableStateOf is called with its default policy, structural equality. Writing a
                // string equal to the current one is therefore not a change and does not trigger
                // recomposition.
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.firstName, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            // The unchecked cast holds because this slot is only ever written with the
            // MutableState<String?> created just above.
            val firstName = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167627)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.lastName, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val lastName = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167525)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.email, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val email = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167426)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.phone, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val phone = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167329)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.address, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val address = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167230)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.country, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val country = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167122)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.address2, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val address2 = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862167011)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.city, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val city = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862166910)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.state, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862166814)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.postcode, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val postcode = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862166714)
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.viewModel.addressLine, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val addressLine = remembered as MutableState<String?>
            remembered = androidx.compose.material.a_2.i(composer, -862166605)
            if (remembered == Composer.Empty) {
                // Open flag for the country menu, false at first. It is kept in this group with
                // the field states, separate from the state menu's own flag in the next group.
                remembered = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val dropDownExpanded = remembered as MutableState<Boolean>
            // Closes the group of field states. The eleven text states are later handed, all
            // together, to the submit handler.
            composer.endReplaceableGroup()

            // Fetched on every invocation. If the result is empty, countryNames is empty too, and
            // the country row below falls back to a plain text field.
            val allBillingCountries = ApiData.instance.getAllBillingCountries(fragment.requireContext())
            // Only the names are kept for the menu. A country's states are looked up again by name
            // in allBillingCountries.
            val countryNames = allBillingCountries.map { it.name }

            // Second group: the state menu's open flag and the list of state names for the
            // selected country. The list starts empty, so until a country matches, the postcode
            // row is a plain field.
            composer.startReplaceableGroup(-862166321)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(false, null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val expanded = remembered as MutableState<Boolean>
            remembered = androidx.compose.material.a_2.i(composer, -862166254)
            if (remembered == Composer.Empty) {
                // An empty ArrayList is the first value. It is replaced wholesale, never added to
                // in place, so each change is a new list that the state can compare.
                remembered = SnapshotStateKt.`mutableStateOf$default`(ArrayList<String?>(), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val stateList = remembered as MutableState<List<String?>>
            composer.endReplaceableGroup()

            // States of the currently selected country
            val matchingCountries = allBillingCountries.filter { it.name == country.value }
            // Selects the entry whose name equals the current country text; if names repeat, the
            // first match wins. When no entry matches, for example while the text names no known
            // country, stateList keeps whatever it last held instead of being cleared.
            if (matchingCountries.isNotEmpty()) {
                // Written during composition. Under the structural policy, a list with the same
                // content as the current one is not a change, so recomposing with the same country
                // does not loop. Example: an entry with states A, B and C sets [A, B, C] once, and
                // later passes compare equal and write nothing new.
                stateList.value = matchingCountries.first().states.map { it.name }
            }

            composer.startReplaceableGroup(-862165876)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // Size shared by both dropdown menus, starting at Size.Zero. A menu opened before
                // its anchor field has been positioned gets a width of 0 dp.
                remembered = SnapshotStateKt.`mutableStateOf$default`(Size.box_impl(Size.Companion.getZero_NH_jbRc()), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val textFldSize = remembered as MutableState<Size>
            composer.endReplaceableGroup()

            // Shared dimensions in dp: 16 for side padding, 1 for borders and dividers, 5 for the
            // corner radius, 52 for the field height, 10 for the gap above most rows, and 19 above
            // and below each divider.
            val horizontalPadding = 16f
            val zero = 0f
            val borderWidth = 1f
            val cornerRadius = 5f
            val fieldHeight = 52f
            val rowTopPadding = 10f
            val dividerVerticalPadding = 19f
            // BoxScopeInstance supplies matchParentSize and align below. Those modifiers only work
            // on a direct child of a Box, which is why the dropdown overlays and the button text
            // sit inside box nodes.
            val boxScope: BoxScope = BoxScopeInstance

            // First name
            val firstNameRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(19.7f),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Opens the first-name row. Its top padding of 19.7 dp sets it off from the column's
            // top edge. Padding comes before the background in the chain, so altBackgroundColor
            // fills only the inset area, not the 16 dp margins.
            composer.startReplaceableGroup(693286680)
            val firstNamePolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val firstNameKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val firstNameLocalMap = composer.currentCompositionLocalMap
            val firstNameConstructor = ComposeUiNode.Companion.Constructor
            val firstNameContent = LayoutKt.modifierMaterializerOf(firstNameRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(firstNameConstructor)
            } else {
                composer.useNode()
            }
            val firstNameUpdater = Updater.constructor_impl(composer)
            val firstNameKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, firstNameUpdater, firstNamePolicy, firstNameUpdater, firstNameLocalMap)
            if (firstNameUpdater.inserting || firstNameUpdater.rememberedValue() != firstNameKeyHash) {
                ComposeNodeHelpers.updateIfChanged(firstNameKeyHash, firstNameUpdater, firstNameKeyHash, firstNameKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, firstNameContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            // The label state is seeded once with the resource string. The same resource string is
            // fetched again as the lookup key just below, so the key stays the resource text even
            // after the label state is replaced.
            composer.startReplaceableGroup(733376158)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131952010), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val firstNameLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val firstNameKey = fragment.getString(2131952010)
            composer.startReplaceableGroup(733376315)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // Callback built over the label state and remembered, so one instance serves every
                // recomposition. Each TextStateSetter in this form is built with a different
                // integer next to its state.
                remembered = TextStateSetter(firstNameLabel, 17)
                composer.updateRememberedValue(remembered)
            }
            // The language helper is given the resource key, the label callback and the field
            // state, and its result, cast to String?, is the text shown in the field. Every text
            // field below repeats this same sequence: label state, key, label callback, helper
            // call.
            val firstNameText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, firstNameKey, remembered as Function1<*, *>, firstName) as String?
            val firstNameColor = fragment.primaryColor
            val firstNameSize = TextUnitKt.getSp(14)
            // Falls back to FontFamily.Default when no paragraph font is configured, so the style
            // never ends up without a family.
            val firstNameFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val firstNameWeight = FontWeight.Medium
            // Field text style: primaryColor, 14 sp, medium weight and the paragraph font. Every
            // other TextStyle property keeps its default.
            val firstNameStyle = TextStyle(
                firstNameColor, firstNameSize, firstNameWeight, null, null, firstNameFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            // A 1 dp stroke in borderColor, which ComposeHelpers.borderWithRoundedCorners draws
            // with 5 dp corners around a full-width modifier. The 52 dp height is applied after
            // that, so every field has the same fixed height whatever its content.
            val firstNameStroke = BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
            val firstNameBordered = ComposeHelpers.borderWithRoundedCorners(
                cornerRadius, SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null), firstNameStroke
            )
            val firstNameModifier = SizeKt.height_3ABfNKs(firstNameBordered, Dp.constructor_impl(fieldHeight))
            // Transparent is passed for the background and both indicator slots, so only the
            // rounded border outlines the field. The cursor uses cursorColor, and secondaryColor
            // fills the focused-label slot.
            val firstNameColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            // Change callback built over firstName and remembered like the label callback.
            // TextField calls it on each edit, and the next composition shows whatever the helper
            // returns for firstName.
            composer.startReplaceableGroup(733376504)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(firstName, 18)
                composer.updateRememberedValue(remembered)
            }
            val firstNameChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // The label is a composable lambda that reads the label state inside its own scope, so
            // a label replaced by the language download redraws there. The placeholder comes from
            // BillingPlaceholders.
            TextFieldKt.TextField(
                firstNameText, firstNameChange, firstNameModifier, false, false, firstNameStyle,
                ComposableLambdaKt.composableLambda(composer, -1621199400, true, BillingDetailsTextLambda(fragment, firstNameLabel)),
                BillingPlaceholders.firstNamePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                firstNameColors, composer, 14155824, 24576, 507672
            )

            // Last name
            val lastNameRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Repeats the first-name row structure with a 10 dp top gap. Unlike the first row, its
            // start padding is computed by ComposeHelpers.endGroupsToDp with the composer, placed
            // between the previous field and this row's group start. Rows that follow a field use
            // the same call in the same place, so keep it first when editing a row.
            composer.startReplaceableGroup(693286680)
            val lastNamePolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val lastNameKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val lastNameLocalMap = composer.currentCompositionLocalMap
            val lastNameConstructor = ComposeUiNode.Companion.Constructor
            val lastNameContent = LayoutKt.modifierMaterializerOf(lastNameRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(lastNameConstructor)
            } else {
                composer.useNode()
            }
            val lastNameUpdater = Updater.constructor_impl(composer)
            val lastNameKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, lastNameUpdater, lastNamePolicy, lastNameUpdater, lastNameLocalMap)
            if (lastNameUpdater.inserting || lastNameUpdater.rememberedValue() != lastNameKeyHash) {
                ComposeNodeHelpers.updateIfChanged(lastNameKeyHash, lastNameUpdater, lastNameKeyHash, lastNameKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, lastNameContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733378606)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131952082), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val lastNameLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val lastNameKey = fragment.getString(2131952082)
            composer.startReplaceableGroup(733378763)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // Same label-callback pattern as the first name; only the state and the integer
                // differ.
                remembered = TextStateSetter(lastNameLabel, 20)
                composer.updateRememberedValue(remembered)
            }
            val lastNameText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, lastNameKey, remembered as Function1<*, *>, lastName) as String?
            val lastNameColor = fragment.primaryColor
            val lastNameSize = TextUnitKt.getSp(14)
            val lastNameFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val lastNameWeight = FontWeight.Medium
            val lastNameStyle = TextStyle(
                lastNameColor, lastNameSize, lastNameWeight, null, null, lastNameFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val lastNameModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val lastNameColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733378950)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(lastName, 21)
                composer.updateRememberedValue(remembered)
            }
            val lastNameChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // Wired like the first-name field. Only the label lambda, BillingTextComposable, and
            // its group key differ.
            TextFieldKt.TextField(
                lastNameText, lastNameChange, lastNameModifier, false, false, lastNameStyle,
                ComposableLambdaKt.composableLambda(composer, 68951951, true, BillingTextComposable(fragment, lastNameLabel)),
                BillingPlaceholders.lastNamePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                lastNameColors, composer, 14155824, 24576, 507672
            )

            // Email
            val emailRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Email row, laid out like the name rows. It is the last field before the first
            // divider.
            composer.startReplaceableGroup(693286680)
            val emailPolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val emailKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val emailLocalMap = composer.currentCompositionLocalMap
            val emailConstructor = ComposeUiNode.Companion.Constructor
            val emailContent = LayoutKt.modifierMaterializerOf(emailRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(emailConstructor)
            } else {
                composer.useNode()
            }
            val emailUpdater = Updater.constructor_impl(composer)
            val emailKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, emailUpdater, emailPolicy, emailUpdater, emailLocalMap)
            if (emailUpdater.inserting || emailUpdater.rememberedValue() != emailKeyHash) {
                ComposeNodeHelpers.updateIfChanged(emailKeyHash, emailUpdater, emailKeyHash, emailKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, emailContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733381044)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951857), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val emailLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val emailKey = fragment.getString(2131951857)
            composer.startReplaceableGroup(733381207)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(emailLabel, 22)
                composer.updateRememberedValue(remembered)
            }
            val emailText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, emailKey, remembered as Function1<*, *>, email) as String?
            val emailColor = fragment.primaryColor
            val emailSize = TextUnitKt.getSp(14)
            val emailFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val emailWeight = FontWeight.Medium
            val emailStyle = TextStyle(
                emailColor, emailSize, emailWeight, null, null, emailFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val emailModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val emailColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733381389)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // Writes edits into the email state, which is also one of the values handed to the
                // submit handler.
                remembered = TextStateSetter(email, 23)
                composer.updateRememberedValue(remembered)
            }
            val emailChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // EmailLabelContent renders the label from emailLabel. The call masks match those of
            // the name fields, because the arguments passed are the same in kind.
            TextFieldKt.TextField(
                emailText, emailChange, emailModifier, false, false, emailStyle,
                ComposableLambdaKt.composableLambda(composer, 995706704, true, EmailLabelContent(fragment, emailLabel)),
                BillingPlaceholders.emailPlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                emailColors, composer, 14155824, 24576, 507672
            )
            // Divider between the name block and the contact block. Padding of 16 dp at the sides
            // and 19 dp above and below comes first, then a height of 1 dp, so the divider takes
            // 19 + 1 + 19 = 39 dp of height. NameSectionDivider draws inside the 1 dp strip using
            // the fragment.
            CanvasKt.Canvas(
                SizeKt.height_3ABfNKs(
                    SizeKt.`fillMaxWidth$default`(
                        PaddingKt.padding_VpY3zN4(
                            Modifier.Companion,
                            ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                            Dp.constructor_impl(dividerVerticalPadding)
                        ),
                        0.0f, 1, null
                    ),
                    Dp.constructor_impl(borderWidth)
                ),
                NameSectionDivider(fragment), composer, 6
            )

            // Phone
            val phoneRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // The phone row uses a top padding of 0 because the divider above already adds 19 dp.
            // Its start padding is a plain Dp, since the previous element is the divider rather
            // than a field row.
            composer.startReplaceableGroup(693286680)
            val phonePolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val phoneKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val phoneLocalMap = composer.currentCompositionLocalMap
            val phoneConstructor = ComposeUiNode.Companion.Constructor
            val phoneContent = LayoutKt.modifierMaterializerOf(phoneRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(phoneConstructor)
            } else {
                composer.useNode()
            }
            val phoneUpdater = Updater.constructor_impl(composer)
            val phoneKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, phoneUpdater, phonePolicy, phoneUpdater, phoneLocalMap)
            if (phoneUpdater.inserting || phoneUpdater.rememberedValue() != phoneKeyHash) {
                ComposeNodeHelpers.updateIfChanged(phoneKeyHash, phoneUpdater, phoneKeyHash, phoneKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, phoneContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733383964)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951934), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val phoneLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val phoneKey = fragment.getString(2131951934)
            composer.startReplaceableGroup(733384111)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(phoneLabel, 24)
                composer.updateRememberedValue(remembered)
            }
            // The phone value comes through the same language helper as the other fields, with
            // phoneLabel's callback as the label setter.
            val phoneText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, phoneKey, remembered as Function1<*, *>, phone) as String?
            val phoneColor = fragment.primaryColor
            val phoneSize = TextUnitKt.getSp(14)
            val phoneFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val phoneWeight = FontWeight.Medium
            val phoneStyle = TextStyle(
                phoneColor, phoneSize, phoneWeight, null, null, phoneFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val phoneModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val phoneColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733384291)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(phone, 25)
                composer.updateRememberedValue(remembered)
            }
            val phoneChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // BillingTextComposable4 renders the phone label. The field has no keyboard options,
            // unlike the address field that follows.
            TextFieldKt.TextField(
                phoneText, phoneChange, phoneModifier, false, false, phoneStyle,
                ComposableLambdaKt.composableLambda(composer, 1922461457, true, BillingTextComposable4(fragment, phoneLabel)),
                BillingPlaceholders.phonePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                phoneColors, composer, 14155824, 24576, 507672
            )

            // Address (numeric keyboard)
            val addressRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Address row with the standard 10 dp gap. The end calls for the phone row's groups
            // fall between this row and the phone field, as with the other rows.
            composer.startReplaceableGroup(693286680)
            val addressPolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val addressKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val addressLocalMap = composer.currentCompositionLocalMap
            val addressConstructor = ComposeUiNode.Companion.Constructor
            val addressContent = LayoutKt.modifierMaterializerOf(addressRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(addressConstructor)
            } else {
                composer.useNode()
            }
            val addressUpdater = Updater.constructor_impl(composer)
            val addressKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, addressUpdater, addressPolicy, addressUpdater, addressLocalMap)
            if (addressUpdater.inserting || addressUpdater.rememberedValue() != addressKeyHash) {
                ComposeNodeHelpers.updateIfChanged(addressKeyHash, addressUpdater, addressKeyHash, addressKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, addressContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733386376)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951630), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val addressLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val addressKey = fragment.getString(2131951630)
            composer.startReplaceableGroup(733386523)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(addressLabel, 26)
                composer.updateRememberedValue(remembered)
            }
            val addressText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, addressKey, remembered as Function1<*, *>, address) as String?
            val addressColor = fragment.primaryColor
            val addressSize = TextUnitKt.getSp(14)
            val addressFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val addressWeight = FontWeight.Medium
            val addressStyle = TextStyle(
                addressColor, addressSize, addressWeight, null, null, addressFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val addressModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val addressColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            // Keyboard options asking for the number keyboard type, with every other option left
            // at its default. Of all the fields in this form, only this one receives keyboard
            // options.
            val numberKeyboard = KeyboardOptions(0, false, KeyboardType.Companion.getNumber_PjHm6EE(), 0, null, 27, null)
            composer.startReplaceableGroup(733386703)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(address, 27)
                composer.updateRememberedValue(remembered)
            }
            val addressChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // numberKeyboard goes into the keyboardOptions slot, which is why this call's masks
            // differ from those of the other TextField calls.
            TextFieldKt.TextField(
                addressText, addressChange, addressModifier, false, false, addressStyle,
                ComposableLambdaKt.composableLambda(composer, -1445751086, true, BillingParagraphText(fragment, addressLabel)),
                BillingPlaceholders.addressPlaceholder(), null, null, false, null, numberKeyboard, null, true, 0, 0, null, null,
                addressColors, composer, 14155824, 24960, 503576
            )
            // Second divider, the same 39 dp total height as the first. It is drawn by
            // ContactSectionDivider and separates the contact block from the address block.
            CanvasKt.Canvas(
                SizeKt.height_3ABfNKs(
                    SizeKt.`fillMaxWidth$default`(
                        PaddingKt.padding_VpY3zN4(
                            Modifier.Companion,
                            ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                            Dp.constructor_impl(dividerVerticalPadding)
                        ),
                        0.0f, 1, null
                    ),
                    Dp.constructor_impl(borderWidth)
                ),
                ContactSectionDivider(fragment), composer, 6
            )

            // Country: plain text field, or a dropdown when countries are known
            val countryBoxModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // The country area is a box rather than a row, so the invisible overlay inside it can
            // use matchParentSize to cover the text field exactly. Top padding is 0 because the
            // divider above provides the gap.
            composer.startReplaceableGroup(733328855)
            val countryPolicy = androidx.compose.animation.a_2.n(Alignment.Companion, false, composer, 0, -1323940314)
            val countryKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val countryLocalMap = composer.currentCompositionLocalMap
            val countryConstructor = ComposeUiNode.Companion.Constructor
            val countryContent = LayoutKt.modifierMaterializerOf(countryBoxModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(countryConstructor)
            } else {
                composer.useNode()
            }
            val countryUpdater = Updater.constructor_impl(composer)
            val countryKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, countryUpdater, countryPolicy, countryUpdater, countryLocalMap)
            if (countryUpdater.inserting || countryUpdater.rememberedValue() != countryKeyHash) {
                ComposeNodeHelpers.updateIfChanged(countryKeyHash, countryUpdater, countryKeyHash, countryKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, countryContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733389706)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951874), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val countryLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val countryKey = fragment.getString(2131951874)
            composer.startReplaceableGroup(733389857)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(countryLabel, 28)
                composer.updateRememberedValue(remembered)
            }
            // Remembered callback over countryLabel. It is passed directly to
            // downloadLanguageStaticModel, because this row does not run the value through the
            // language helper.
            val countryLabelSetter = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // Called on every composition with the same key and callback. The label can therefore
            // change whenever the download reports, and countryLabel is read inside the label
            // lambdas of both branches.
            AMSLanguageUtils.downloadLanguageStaticModel(countryKey, countryLabelSetter)
            // With no country names, the user types the country freely. Otherwise the field
            // becomes an anchor for a dropdown of countryNames. Each branch opens its own group,
            // with a different key, so the remembered callbacks of one branch never occupy the
            // slots of the other.
            if (countryNames.isEmpty()) {
                composer.startReplaceableGroup(733389994)
                val countryText = country.value
                val countryColor = fragment.primaryColor
                val countrySize = TextUnitKt.getSp(14)
                val countryFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                val countryWeight = FontWeight.Medium
                val countryStyle = TextStyle(
                    countryColor, countrySize, countryWeight, null, null, countryFont, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
                )
                val countryModifier = SizeKt.height_3ABfNKs(
                    ComposeHelpers.borderWithRoundedCorners(
                        cornerRadius,
                        SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                        BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                    ),
                    Dp.constructor_impl(fieldHeight)
                )
                val countryColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                    0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                    Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                    composer, 1769856, 0, 48, 2064275
                )
                composer.startReplaceableGroup(733390105)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Plain-field change callback over the country state. Because stateList is
                    // derived from country.value at the top, each typed character that matches an
                    // entry's name refreshes the state list on the next composition.
                    remembered = TextStateSetter(country, 29)
                    composer.updateRememberedValue(remembered)
                }
                val countryChange = remembered as (String) -> Unit
                composer.endReplaceableGroup()
                TextFieldKt.TextField(
                    countryText, countryChange, countryModifier, false, false, countryStyle,
                    ComposableLambdaKt.composableLambda(composer, 1825704469, true, CountryLabelContent(fragment, countryLabel)),
                    BillingPlaceholders.countryPlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                    countryColors, composer, 14155824, 24576, 507672
                )
                // Closes the plain-field branch group. It must stay inside the if, so that the
                // number of end calls matches the starts taken on each path.
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(733392060)
                val countryText = country.value
                val countryColor = fragment.primaryColor
                val countrySize = TextUnitKt.getSp(14)
                val countryFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                val countryWeight = FontWeight.Medium
                val countryStyle = TextStyle(
                    countryColor, countrySize, countryWeight, null, null, countryFont, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
                )
                // Here the border is built with BorderKt.border and an explicit 5 dp
                // RoundedCornerShape, rather than the helper used for plain fields. The visual
                // result uses the same stroke and radius.
                val countryBordered = BorderKt.border(
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(cornerRadius))
                )
                composer.startReplaceableGroup(733393654)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Remembered StateUpdater built over textFldSize. It becomes the
                    // onGloballyPositioned callback below, and textFldSize is the state the menu
                    // reads its width from.
                    remembered = StateUpdater(textFldSize, 0)
                    composer.updateRememberedValue(remembered)
                }
                val sizeRecorder = remembered as Function1<*, *>
                composer.endReplaceableGroup()
                // onGloballyPositioned is placed after the border and before the 52 dp height. The
                // callback fires after each layout pass of this field, so the menu width can
                // follow the field when the screen width changes.
                val countryModifier = SizeKt.height_3ABfNKs(
                    OnGloballyPositionedModifierKt.onGloballyPositioned(countryBordered, sizeRecorder),
                    Dp.constructor_impl(fieldHeight)
                )
                val countryColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                    0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                    Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                    composer, 1769856, 0, 48, 2064275
                )
                // Change callback over the country state, built with StateUpdater rather than the
                // TextStateSetter used by the plain branch.
                composer.startReplaceableGroup(733392171)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    remembered = StateUpdater(country, 1)
                    composer.updateRememberedValue(remembered)
                }
                val countryChange = remembered as (String) -> Unit
                composer.endReplaceableGroup()
                // TrailingIconContent is passed as the trailing icon, and true goes in the fifth
                // argument where the plain field passes false. The overlay box that follows is
                // drawn after this field, so it sits on top of it and takes its taps. Alpha 0
                // hides the overlay without disabling clicks, and ToggleStateAction receives the
                // names and the open flag. Unlike the other callbacks, it is created anew on each
                // composition.
                TextFieldKt.TextField(
                    countryText, countryChange, countryModifier, false, true, countryStyle,
                    ComposableLambdaKt.composableLambda(composer, -1036657634, true, CountryDropdownLabelContent(fragment, countryLabel)),
                    BillingPlaceholders.countryDropdownPlaceholder(), null,
                    ComposableLambdaKt.composableLambda(composer, 2122452667, true, TrailingIconContent(fragment)),
                    false, null, null, null, true, 0, 0, null, null,
                    countryColors, composer, 819486768, 24576, 507144
                )
                // Invisible overlay that opens the country menu
                BoxKt.Box(
                    ClickableKt.`clickable_XHw0xAI$default`(
                        AlphaKt.alpha(with(boxScope) { Modifier.Companion.matchParentSize() }, 0.0f),
                        false, null, null, ToggleStateAction(countryNames, dropDownExpanded, 0), 7, null
                    ),
                    composer, 0
                )
                // Read after the overlay has been set up. A click that changes dropDownExpanded
                // causes a recomposition, which passes the new value to DropdownMenu.
                val countryMenuShown = dropDownExpanded.value
                composer.startReplaceableGroup(733395779)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Remembered dismiss callback over dropDownExpanded. DropdownMenu calls it on
                    // outside taps and back presses.
                    remembered = BooleanStateAction(dropDownExpanded, 1)
                    composer.updateRememberedValue(remembered)
                }
                val countryMenuDismiss = remembered as () -> Unit
                composer.endReplaceableGroup()
                // The menu width is the measured field width converted from pixels to dp with the
                // current density. For example, 1080 px at density 3.0 gives 360 dp.
                // requiredSizeIn sets only a maximum height of 500 dp and leaves the other bounds
                // at their defaults, so long country lists scroll inside the menu.
                // DropdownValueContent receives the names, the fragment, and the country,
                // open-flag and postcode states, so its items can write to all three.
                AndroidMenu_androidKt.DropdownMenu_4kj__NE(
                    countryMenuShown, countryMenuDismiss,
                    BackgroundKt.`background_bw27NRU$default`(
                        SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            SizeKt.width_3ABfNKs(
                                Modifier.Companion,
                                composer.consume(CompositionLocalsKt.getLocalDensity())
                                    .toDp_u2uoSUM_2(Size.getWidth_impl(textFldSize.value.unbox_impl()))
                            ),
                            0.0f, 0.0f, 0.0f, Dp.constructor_impl(500f), 7, null
                        ),
                        fragment.dropdownMenuColor, null, 2, null
                    ),
                    0L, null, null,
                    ComposableLambdaKt.composableLambda(
                        composer, 722645237, true,
                        DropdownValueContent(countryNames, fragment, country, dropDownExpanded, postcode)
                    ),
                    composer, 1572912, 56
                )
                // Closes the dropdown branch group, mirroring the end call in the plain branch.
                composer.endReplaceableGroup()
            }

            // Address 2
            val address2RowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Address 2 row, placed after the country box, with the standard 10 dp gap.
            composer.startReplaceableGroup(693286680)
            val address2Policy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val address2KeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val address2LocalMap = composer.currentCompositionLocalMap
            val address2Constructor = ComposeUiNode.Companion.Constructor
            val address2Content = LayoutKt.modifierMaterializerOf(address2RowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(address2Constructor)
            } else {
                composer.useNode()
            }
            val address2Updater = Updater.constructor_impl(composer)
            val address2KeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, address2Updater, address2Policy, address2Updater, address2LocalMap)
            if (address2Updater.inserting || address2Updater.rememberedValue() != address2KeyHash) {
                ComposeNodeHelpers.updateIfChanged(address2KeyHash, address2Updater, address2KeyHash, address2KeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, address2Content, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733397023)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951711), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val address2Label = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val address2Key = fragment.getString(2131951711)
            composer.startReplaceableGroup(733397184)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // The label callback for this row and the change callback below use integers 4 and
                // 5. The numbering continues per field through postcode and address line.
                remembered = TextStateSetter(address2Label, 4)
                composer.updateRememberedValue(remembered)
            }
            val address2Text = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, address2Key, remembered as Function1<*, *>, address2) as String?
            val address2Color = fragment.primaryColor
            val address2Size = TextUnitKt.getSp(14)
            val address2Font = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val address2Weight = FontWeight.Medium
            val address2Style = TextStyle(
                address2Color, address2Size, address2Weight, null, null, address2Font, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val address2Modifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val address2Colors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733397373)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(address2, 5)
                composer.updateRememberedValue(remembered)
            }
            val address2Change = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // BillingDetailsComposeContent renders this label. The value state, address2, is one
            // of the eleven passed to the submit handler.
            TextFieldKt.TextField(
                address2Text, address2Change, address2Modifier, false, false, address2Style,
                ComposableLambdaKt.composableLambda(composer, -518996333, true, BillingDetailsComposeContent(fragment, address2Label)),
                BillingPlaceholders.address2Placeholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                address2Colors, composer, 14155824, 24576, 507672
            )

            // City
            val cityRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // City row, laid out like the name rows.
            composer.startReplaceableGroup(693286680)
            val cityPolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val cityKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val cityLocalMap = composer.currentCompositionLocalMap
            val cityConstructor = ComposeUiNode.Companion.Constructor
            val cityContent = LayoutKt.modifierMaterializerOf(cityRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(cityConstructor)
            } else {
                composer.useNode()
            }
            val cityUpdater = Updater.constructor_impl(composer)
            val cityKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, cityUpdater, cityPolicy, cityUpdater, cityLocalMap)
            if (cityUpdater.inserting || cityUpdater.rememberedValue() != cityKeyHash) {
                ComposeNodeHelpers.updateIfChanged(cityKeyHash, cityUpdater, cityKeyHash, cityKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, cityContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733399474)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951710), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val cityLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val cityKey = fragment.getString(2131951710)
            composer.startReplaceableGroup(733399633)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(cityLabel, 6)
                composer.updateRememberedValue(remembered)
            }
            val cityText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, cityKey, remembered as Function1<*, *>, city) as String?
            val cityColor = fragment.primaryColor
            val citySize = TextUnitKt.getSp(14)
            val cityFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val cityWeight = FontWeight.Medium
            val cityStyle = TextStyle(
                cityColor, citySize, cityWeight, null, null, cityFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val cityModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val cityColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733399822)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(city, 7)
                composer.updateRememberedValue(remembered)
            }
            val cityChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // CityLabelContent renders the label. The text is the helper's result for the city
            // state.
            TextFieldKt.TextField(
                cityText, cityChange, cityModifier, false, false, cityStyle,
                ComposableLambdaKt.composableLambda(composer, 407758420, true, CityLabelContent(fragment, cityLabel)),
                BillingPlaceholders.cityPlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                cityColors, composer, 14155824, 24576, 507672
            )

            // State
            val stateRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // State row. It is a free-text field even when stateList holds names; the names list
            // is offered in the postcode row instead.
            composer.startReplaceableGroup(693286680)
            val statePolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val stateKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val stateLocalMap = composer.currentCompositionLocalMap
            val stateConstructor = ComposeUiNode.Companion.Constructor
            val stateContent = LayoutKt.modifierMaterializerOf(stateRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(stateConstructor)
            } else {
                composer.useNode()
            }
            val stateUpdater = Updater.constructor_impl(composer)
            val stateKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, stateUpdater, statePolicy, stateUpdater, stateLocalMap)
            if (stateUpdater.inserting || stateUpdater.rememberedValue() != stateKeyHash) {
                ComposeNodeHelpers.updateIfChanged(stateKeyHash, stateUpdater, stateKeyHash, stateKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, stateContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733401920)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951823), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val stateLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val stateKey = fragment.getString(2131951823)
            composer.startReplaceableGroup(733402065)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(stateLabel, 8)
                composer.updateRememberedValue(remembered)
            }
            val stateText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, stateKey, remembered as Function1<*, *>, state) as String?
            val stateColor = fragment.primaryColor
            val stateSize = TextUnitKt.getSp(14)
            val stateFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val stateWeight = FontWeight.Medium
            val stateStyle = TextStyle(
                stateColor, stateSize, stateWeight, null, null, stateFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val stateModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val stateColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733402244)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(state, 9)
                composer.updateRememberedValue(remembered)
            }
            val stateChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // StateLabelContent renders this field's label. Edits go into the state value through
            // TextStateSetter 9.
            TextFieldKt.TextField(
                stateText, stateChange, stateModifier, false, false, stateStyle,
                ComposableLambdaKt.composableLambda(composer, 1334513173, true, StateLabelContent(fragment, stateLabel)),
                BillingPlaceholders.statePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                stateColors, composer, 14155824, 24576, 507672
            )

            // Postcode: plain text field, or a dropdown of the country's states
            val postcodeBoxModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // The postcode area is a box for the same overlay reason as the country area. Its top
            // gap is 10 dp because it follows a field, not a divider.
            composer.startReplaceableGroup(733328855)
            val postcodePolicy = androidx.compose.animation.a_2.n(Alignment.Companion, false, composer, 0, -1323940314)
            val postcodeKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val postcodeLocalMap = composer.currentCompositionLocalMap
            val postcodeConstructor = ComposeUiNode.Companion.Constructor
            val postcodeContent = LayoutKt.modifierMaterializerOf(postcodeBoxModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(postcodeConstructor)
            } else {
                composer.useNode()
            }
            val postcodeUpdater = Updater.constructor_impl(composer)
            val postcodeKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, postcodeUpdater, postcodePolicy, postcodeUpdater, postcodeLocalMap)
            if (postcodeUpdater.inserting || postcodeUpdater.rememberedValue() != postcodeKeyHash) {
                ComposeNodeHelpers.updateIfChanged(postcodeKeyHash, postcodeUpdater, postcodeKeyHash, postcodeKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, postcodeContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733404515)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131952592), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val postcodeLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val postcodeKey = fragment.getString(2131952592)
            composer.startReplaceableGroup(733404662)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(postcodeLabel, 10)
                composer.updateRememberedValue(remembered)
            }
            // Here the language helper receives stateList where other rows pass their text state,
            // and its result is treated as a list. If the list is empty, a plain postcode field is
            // shown; otherwise the field anchors a menu of state names. With the default empty
            // list from the second remember group, the plain field appears until a country
            // matches.
            if ((ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, postcodeKey, remembered as Function1<*, *>, stateList) as List<*>).isEmpty()) {
                composer.startReplaceableGroup(733404796)
                // postcode.value is read directly here, without the language helper, because the
                // helper call above was spent on stateList.
                val postcodeText = postcode.value
                val postcodeColor = fragment.primaryColor
                val postcodeSize = TextUnitKt.getSp(14)
                val postcodeFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                val postcodeWeight = FontWeight.Medium
                val postcodeStyle = TextStyle(
                    postcodeColor, postcodeSize, postcodeWeight, null, null, postcodeFont, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
                )
                val postcodeModifier = SizeKt.height_3ABfNKs(
                    ComposeHelpers.borderWithRoundedCorners(
                        cornerRadius,
                        SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                        BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                    ),
                    Dp.constructor_impl(fieldHeight)
                )
                val postcodeColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                    0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                    Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                    composer, 1769856, 0, 48, 2064275
                )
                composer.startReplaceableGroup(733404905)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Plain-field change callback over postcode. It is the same postcode state
                    // that the country menu content and the state menu content can also write to.
                    remembered = TextStateSetter(postcode, 11)
                    composer.updateRememberedValue(remembered)
                }
                val postcodeChange = remembered as (String) -> Unit
                composer.endReplaceableGroup()
                TextFieldKt.TextField(
                    postcodeText, postcodeChange, postcodeModifier, false, false, postcodeStyle,
                    ComposableLambdaKt.composableLambda(composer, 1123784844, true, PostcodeLabelContent(fragment, postcodeLabel)),
                    BillingPlaceholders.postcodePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                    postcodeColors, composer, 14155824, 24576, 507672
                )
                // Closes the plain postcode branch, keeping the start and end counts equal on this
                // path.
                composer.endReplaceableGroup()
            } else {
                composer.startReplaceableGroup(733406838)
                val postcodeText = postcode.value
                val postcodeColor = fragment.primaryColor
                val postcodeSize = TextUnitKt.getSp(14)
                val postcodeFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
                val postcodeWeight = FontWeight.Medium
                val postcodeStyle = TextStyle(
                    postcodeColor, postcodeSize, postcodeWeight, null, null, postcodeFont, null, 0L, null, null, null, 0L,
                    null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
                )
                val postcodeBordered = BorderKt.border(
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor),
                    RoundedCornerShapeKt.RoundedCornerShape_0680j_4(Dp.constructor_impl(cornerRadius))
                )
                // This positioning callback is also built over textFldSize. Both dropdowns read
                // their width from that single state, so whichever field last reported its size
                // governs both menu widths.
                composer.startReplaceableGroup(733408383)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    remembered = TextStateSetter(textFldSize, 12)
                    composer.updateRememberedValue(remembered)
                }
                val sizeRecorder = remembered as Function1<*, *>
                composer.endReplaceableGroup()
                val postcodeModifier = SizeKt.height_3ABfNKs(
                    OnGloballyPositionedModifierKt.onGloballyPositioned(postcodeBordered, sizeRecorder),
                    Dp.constructor_impl(fieldHeight)
                )
                val postcodeColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                    0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                    Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                    0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                    composer, 1769856, 0, 48, 2064275
                )
                composer.startReplaceableGroup(733406947)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Change callback over postcode for the dropdown branch. It is a separate
                    // remembered instance from the plain branch's callback, since each branch has
                    // its own group.
                    remembered = TextStateSetter(postcode, 13)
                    composer.updateRememberedValue(remembered)
                }
                val postcodeChange = remembered as (String) -> Unit
                composer.endReplaceableGroup()
                // The trailing icon comes from BillingPlaceholders.postcodeTrailingIcon, not from
                // a composable lambda built over the fragment as on the country field.
                TextFieldKt.TextField(
                    postcodeText, postcodeChange, postcodeModifier, false, false, postcodeStyle,
                    ComposableLambdaKt.composableLambda(composer, -827126699, true, PostcodeDropdownLabelContent(fragment, postcodeLabel)),
                    BillingPlaceholders.postcodeDropdownPlaceholder(), null, BillingPlaceholders.postcodeTrailingIcon(),
                    false, null, null, null, true, 0, 0, null, null,
                    postcodeColors, composer, 819462192, 24576, 507160
                )
                // Invisible overlay that opens the state menu
                val overlayModifier = AlphaKt.alpha(with(boxScope) { Modifier.Companion.matchParentSize() }, 0.0f)
                // Remembered toggle built over stateList and the state menu's own expanded flag.
                // Unlike the country overlay's action, it is created once and reused.
                composer.startReplaceableGroup(733410022)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    remembered = StateDropdownToggle(stateList, expanded, 0)
                    composer.updateRememberedValue(remembered)
                }
                val stateMenuOpen = remembered as () -> Unit
                composer.endReplaceableGroup()
                // An invisible, clickable box the size of the field, placed after it so that it
                // receives the taps. It runs stateMenuOpen instead of letting the text field take
                // focus.
                BoxKt.Box(
                    ClickableKt.`clickable_XHw0xAI$default`(overlayModifier, false, null, null, stateMenuOpen, 7, null),
                    composer, 0
                )
                // Visibility of the state menu. It is independent of dropDownExpanded, so both
                // menus could be marked open at the same time.
                val stateMenuShown = expanded.value
                composer.startReplaceableGroup(733410429)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Dismiss callback over expanded, built with integer 0 where the country
                    // menu's dismiss uses 1.
                    remembered = BooleanStateAction(expanded, 0)
                    composer.updateRememberedValue(remembered)
                }
                val stateMenuDismiss = remembered as () -> Unit
                composer.endReplaceableGroup()
                // Same sizing as the country menu: the measured width converted to dp, and at most
                // 500 dp tall. StateDropdownContent gets the state names, the fragment, and the
                // postcode and expanded states, so a chosen entry is written into postcode.
                AndroidMenu_androidKt.DropdownMenu_4kj__NE(
                    stateMenuShown, stateMenuDismiss,
                    BackgroundKt.`background_bw27NRU$default`(
                        SizeKt.`requiredSizeIn_qDBjuR0$default`(
                            SizeKt.width_3ABfNKs(
                                Modifier.Companion,
                                composer.consume(CompositionLocalsKt.getLocalDensity())
                                    .toDp_u2uoSUM_2(Size.getWidth_impl(textFldSize.value.unbox_impl()))
                            ),
                            0.0f, 0.0f, 0.0f, Dp.constructor_impl(500f), 7, null
                        ),
                        fragment.dropdownMenuColor, null, 2, null
                    ),
                    0L, null, null,
                    ComposableLambdaKt.composableLambda(
                        composer, 1940785004, true,
                        StateDropdownContent(stateList, fragment, postcode, expanded)
                    ),
                    composer, 1572912, 56
                )
                // Closes the postcode dropdown branch group.
                composer.endReplaceableGroup()
            }

            // Address line
            val addressLineRowModifier = BackgroundKt.`background_bw27NRU$default`(
                PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    ComposeHelpers.endGroupsToDp(composer, horizontalPadding),
                    Dp.constructor_impl(rowTopPadding),
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(zero)
                ),
                fragment.altBackgroundColor, null, 2, null
            )
            // Address-line row, the last field in the column.
            composer.startReplaceableGroup(693286680)
            val addressLinePolicy = androidx.compose.material.a_2.h(Alignment.Companion, Arrangement.Start, composer, 0, -1323940314)
            val addressLineKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val addressLineLocalMap = composer.currentCompositionLocalMap
            val addressLineConstructor = ComposeUiNode.Companion.Constructor
            val addressLineContent = LayoutKt.modifierMaterializerOf(addressLineRowModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(addressLineConstructor)
            } else {
                composer.useNode()
            }
            val addressLineUpdater = Updater.constructor_impl(composer)
            val addressLineKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, addressLineUpdater, addressLinePolicy, addressLineUpdater, addressLineLocalMap)
            if (addressLineUpdater.inserting || addressLineUpdater.rememberedValue() != addressLineKeyHash) {
                ComposeNodeHelpers.updateIfChanged(addressLineKeyHash, addressLineUpdater, addressLineKeyHash, addressLineKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, addressLineContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733411606)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131952734), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val addressLineLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val addressLineKey = fragment.getString(2131952734)
            composer.startReplaceableGroup(733411757)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(addressLineLabel, 14)
                composer.updateRememberedValue(remembered)
            }
            // The address-line text comes through the language helper, like most other fields.
            val addressLineText = ComposeHelpers.downloadLanguageAndGetState(composer, AMSLanguageUtils, addressLineKey, remembered as Function1<*, *>, addressLine) as String?
            val addressLineColor = fragment.primaryColor
            val addressLineSize = TextUnitKt.getSp(14)
            val addressLineFont = AMSFontUtils.getCurrentParagraphFont() ?: FontFamily.Default
            val addressLineWeight = FontWeight.Medium
            val addressLineStyle = TextStyle(
                addressLineColor, addressLineSize, addressLineWeight, null, null, addressLineFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            val addressLineModifier = SizeKt.height_3ABfNKs(
                ComposeHelpers.borderWithRoundedCorners(
                    cornerRadius,
                    SizeKt.`fillMaxWidth$default`(Modifier.Companion, 0.0f, 1, null),
                    BorderStrokeKt.BorderStroke_cXLIe8U(Dp.constructor_impl(borderWidth), fragment.borderColor)
                ),
                Dp.constructor_impl(fieldHeight)
            )
            val addressLineColors = TextFieldDefaults.textFieldColors_dx8h9Zs(
                0L, 0L, Color.Companion.getTransparent_0d7_KjU(), fragment.cursorColor, 0L,
                Color.Companion.getTransparent_0d7_KjU(), Color.Companion.getTransparent_0d7_KjU(),
                0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, fragment.secondaryColor, 0L, 0L, 0L, 0L, 0L,
                composer, 1769856, 0, 48, 2064275
            )
            composer.startReplaceableGroup(733411940)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(addressLine, 15)
                composer.updateRememberedValue(remembered)
            }
            val addressLineChange = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            TextFieldKt.TextField(
                addressLineText, addressLineChange, addressLineModifier, false, false, addressLineStyle,
                ComposableLambdaKt.composableLambda(composer, -2033699370, true, AddressLineLabelContent(fragment, addressLineLabel)),
                BillingPlaceholders.addressLinePlaceholder(), null, null, false, null, null, null, true, 0, 0, null, null,
                addressLineColors, composer, 14155824, 24576, 507672
            )
            // The end calls here must mirror in reverse the starts made for the groups and node
            // above. One end call too many or too few shifts every later group and corrupts the
            // composition's structure.
            composer.endReplaceableGroup()
            composer.endNode()
            composer.endReplaceableGroup()
            composer.endReplaceableGroup()

            // Optional checkbox row
            composer.startReplaceableGroup(-862127840)
            // The checkbox row exists only when the fragment's showCheckbox is true, read on each
            // composition. The surrounding group, opened before the check, keeps slot positions
            // stable in both cases.
            if (fragment.showCheckbox) {
                composer.startReplaceableGroup(-862127776)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // Label seeded from a string resource and, like the country label, updated by
                    // a direct downloadLanguageStaticModel call instead of the field helper.
                    remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951802), null, 2, null)
                    composer.updateRememberedValue(remembered)
                }
                val checkboxLabel = remembered as MutableState<String?>
                composer.endReplaceableGroup()
                val checkboxKey = fragment.getString(2131951802)
                composer.startReplaceableGroup(-862127585)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    remembered = TextStateSetter(checkboxLabel, 16)
                    composer.updateRememberedValue(remembered)
                }
                val checkboxLabelSetter = remembered as (String) -> Unit
                composer.endReplaceableGroup()
                AMSLanguageUtils.downloadLanguageStaticModel(checkboxKey, checkboxLabelSetter)
                composer.startReplaceableGroup(-862127489)
                remembered = composer.rememberedValue()
                if (remembered == Composer.Empty) {
                    // The checked flag is seeded once from fragment.checkboxChecked. Later changes
                    // to that fragment field do not reach this state, while the click action
                    // receives both the fragment and the state.
                    remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.checkboxChecked, null, 2, null)
                    composer.updateRememberedValue(remembered)
                }
                val checked = remembered as MutableState<Boolean>
                composer.endReplaceableGroup()
                val checkboxSize = 20f
                // Padding comes before clickable, so the 16 dp sides and the 20 dp top stay
                // outside the touch area. CheckboxClickAction gets the fragment and the checked
                // state, so a click can update both.
                val checkboxRowModifier = ClickableKt.`clickable_XHw0xAI$default`(
                    PaddingKt.padding_qDBjuR0(
                        Modifier.Companion,
                        Dp.constructor_impl(horizontalPadding),
                        Dp.constructor_impl(checkboxSize),
                        Dp.constructor_impl(horizontalPadding),
                        Dp.constructor_impl(zero)
                    ),
                    false, null, null, CheckboxClickAction(fragment, checked, 1), 7, null
                )
                composer.startReplaceableGroup(693286680)
                // The row centers its children vertically, so the 20 dp image and the 14 sp text
                // line up on their midlines.
                val checkboxPolicy = androidx.compose.animation.a_2.l(Arrangement, Alignment.CenterVertically, composer, 48, -1323940314)
                val checkboxKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
                val checkboxLocalMap = composer.currentCompositionLocalMap
                val checkboxConstructor = ComposeUiNode.Companion.Constructor
                val checkboxContent = LayoutKt.modifierMaterializerOf(checkboxRowModifier)
                if (composer.applier == null) {
                    ComposablesKt.invalidApplier()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(checkboxConstructor)
                } else {
                    composer.useNode()
                }
                val checkboxUpdater = Updater.constructor_impl(composer)
                val checkboxKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, checkboxUpdater, checkboxPolicy, checkboxUpdater, checkboxLocalMap)
                if (checkboxUpdater.inserting || checkboxUpdater.rememberedValue() != checkboxKeyHash) {
                    ComposeNodeHelpers.updateIfChanged(checkboxKeyHash, checkboxUpdater, checkboxKeyHash, checkboxKeySetter)
                }
                ComposeNodeHelpers.updateSkippable(0, checkboxContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
                // The drawable depends on checked.value: one theme resource for ticked, another
                // for unticked. Changing the state recomposes the row with the other painter.
                ImageKt.Image(
                    PainterResources_androidKt.painterResource(
                        if (checked.value) AMSThemeColorUtils.getDefaultCheckTickInt()
                        else AMSThemeColorUtils.getDefaultUnCheckInt(),
                        composer, 0
                    ),
                    "",
                    SizeKt.size_3ABfNKs(Modifier.Companion, Dp.constructor_impl(checkboxSize)),
                    null, null, 0.0f, null, composer, 440, 120
                )
                // The 6 dp start padding separates the text from the 20 dp image.
                val checkboxTextModifier = PaddingKt.padding_qDBjuR0(
                    Modifier.Companion,
                    Dp.constructor_impl(6f),
                    Dp.constructor_impl(zero),
                    Dp.constructor_impl(zero),
                    Dp.constructor_impl(zero)
                )
                val checkboxText = checkboxText(checkboxLabel)
                val checkboxFont = AMSFontUtils.getCurrentParagraphFont()
                val checkboxTextSize = TextUnitKt.getSp(14)
                val checkboxWeight = FontWeight.Medium
                // The !! throws NullPointerException if the label state holds null. It is seeded
                // from getString, which never returns null, so only a callback that stores null
                // would trigger it.
                TextKt.Text__4IGK_g(
                    checkboxText!!, checkboxTextModifier, 0L, checkboxTextSize, null, checkboxWeight, checkboxFont, 0L,
                    null, null, 0L, 0, false, 0, 0, null, null, composer, 199728, 0, 130964
                )
                androidx.compose.material.a_2.A(composer)
            }
            composer.endReplaceableGroup()

            // Submit button
            val colorList = ThemeSettings.current().colorList
            // colorList may be null, in which case null is passed on. When colorList is present it
            // must hold at least one entry, because get(0) is called on it.
            val buttonTextColor = AMSThemeColorUtils.getEPButtonTextColor_vNxB06k(colorList?.get(0))
            val buttonFont = AMSFontUtils.getCurrentParagraphFont()
            val buttonWeight = FontWeight.Normal
            val buttonTextSize = TextUnitKt.getSp(14)
            val buttonStyle = TextStyle(
                buttonTextColor, buttonTextSize, buttonWeight, null, null, buttonFont, null, 0L, null, null, null, 0L,
                null, null, null, 0, 0, 0L, null, null, null, 0, 0, null, 16777176, null
            )
            // The theme's button color data reaches ThemeSettings only when every link in the
            // chain is non-null; otherwise the previous setting stays.
            fragment.defaultData.theme?.base_style?.button_color_object?.app_data?.let {
                ThemeSettings.setButtonColorData(it)
            }
            fragment.defaultData.theme?.base_style?.button_color?.let {
                Color.box_impl(ColorKt.Color(android.graphics.Color.parseColor(it)))
            }
            // The background is resolved through AMSColorUtils and AMSComposeViewUtils at each
            // composition, after the theme data above has been applied.
            val buttonBackground = AMSComposeViewUtils.getComposeBackgroundColor(AMSColorUtils.getButtonBackgroundColor())
            // Padding of 16 dp at the sides and 20 dp above and below is applied before everything
            // else, so it stays outside the button's background and touch area.
            val buttonBaseModifier = SizeKt.`fillMaxWidth$default`(
                PaddingKt.padding_VpY3zN4(
                    Modifier.Companion,
                    Dp.constructor_impl(horizontalPadding),
                    Dp.constructor_impl(20f)
                ),
                0.0f, 1, null
            )
            // Modifier order: padding and full width, then the shaped background, then clickable,
            // then a clip to the same shape. BillingFormSubmit receives all eleven field states
            // and the fragment, so it reads the values as they are at click time, not at
            // composition time.
            val buttonModifier = ClipKt.clip(
                ClickableKt.`clickable_XHw0xAI$default`(
                    BackgroundKt.`background$default`(buttonBaseModifier, buttonBackground, AMSIconUtils.getButtonShape_2(), 0.0f, 4, null),
                    false, null, null,
                    BillingFormSubmit(
                        firstName, fragment, lastName, phone, address, country, address2,
                        state, postcode, addressLine, email, city
                    ),
                    7, null
                ),
                AMSIconUtils.getButtonShape_2()
            )
            // The button is a box so its text can be centered with align.
            composer.startReplaceableGroup(733328855)
            val buttonPolicy = androidx.compose.animation.a_2.n(Alignment.Companion, false, composer, 0, -1323940314)
            val buttonKeyHash = ComposablesKt.getCurrentCompositeKeyHash(composer, 0)
            val buttonLocalMap = composer.currentCompositionLocalMap
            val buttonConstructor = ComposeUiNode.Companion.Constructor
            val buttonContent = LayoutKt.modifierMaterializerOf(buttonModifier)
            if (composer.applier == null) {
                ComposablesKt.invalidApplier()
            }
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(buttonConstructor)
            } else {
                composer.useNode()
            }
            val buttonUpdater = Updater.constructor_impl(composer)
            val buttonKeySetter = ComposeNodeHelpers.setComposeNode(ComposeUiNode.Companion, buttonUpdater, buttonPolicy, buttonUpdater, buttonLocalMap)
            if (buttonUpdater.inserting || buttonUpdater.rememberedValue() != buttonKeyHash) {
                ComposeNodeHelpers.updateIfChanged(buttonKeyHash, buttonUpdater, buttonKeyHash, buttonKeySetter)
            }
            ComposeNodeHelpers.updateSkippable(0, buttonContent, SkippableUpdater.box_impl(SkippableUpdater.constructor_impl(composer)), composer, 2058660585)
            composer.startReplaceableGroup(733422845)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                // Button label seeded from a resource string and replaced through
                // downloadLanguageStaticModel, following the checkbox pattern.
                remembered = SnapshotStateKt.`mutableStateOf$default`(fragment.getString(2131951866), null, 2, null)
                composer.updateRememberedValue(remembered)
            }
            val buttonLabel = remembered as MutableState<String?>
            composer.endReplaceableGroup()
            val buttonKey = fragment.getString(2131951866)
            composer.startReplaceableGroup(733423002)
            remembered = composer.rememberedValue()
            if (remembered == Composer.Empty) {
                remembered = TextStateSetter(buttonLabel, 19)
                composer.updateRememberedValue(remembered)
            }
            val buttonLabelSetter = remembered as (String) -> Unit
            composer.endReplaceableGroup()
            // Runs on every composition. buttonText reads the label state right afterwards, so a
            // label that arrives later shows up on the next recomposition.
            AMSLanguageUtils.downloadLanguageStaticModel(buttonKey, buttonLabelSetter)
            val buttonText = buttonText(buttonLabel)
            // align(Center) comes from the box scope, and 12.3 dp of padding on every side sets
            // the button's height around the text.
            val buttonTextModifier = PaddingKt.padding_3ABfNKs(
                with(boxScope) { Modifier.Companion.align(Alignment.Center) },
                Dp.constructor_impl(12.3f)
            )
            val buttonFontSize = TextUnitKt.getSp(16)
            // The 16 sp passed directly to Text is merged over buttonStyle, so the text is 16 sp
            // instead of the style's 14 sp. Color, weight and font come from the style.
            TextKt.Text__4IGK_g(
                buttonText!!, buttonTextModifier, 0L, buttonFontSize, null, null, null, 0L, null, null, 0L, 0, false,
                0, 0, null, buttonStyle, composer, 3072, 0, 65524
            )
            // traceEventEnd pairs with the traceEventStart issued at the top of invoke when
            // tracing was recording.
            if (androidx.compose.material.a_2.C(composer)) {
                ComposerKt.traceEventEnd()
            }
        }
    }

    /**
     * Static readers used by invoke to turn the remembered label states into the text given to
     * Text.
     */
    companion object {
        /**
         * Returns the current button label. Reading the state's value inside composition makes the
         * caller recompose when the label changes.
         */
        @JvmStatic
        fun buttonText(state: MutableState<String?>): String? {
            return state.value
        }

        /**
         * Returns the current checkbox label. A null here makes the !! in invoke throw.
         */
        @JvmStatic
        fun checkboxText(state: MutableState<String?>): String? {
            return state.value
        }
    }
}
