/*
 * Runs one navigation or screen change through an ActivityProvider, chosen by type. Each branch
 * does nothing unless isAdded is true at the moment run() executes, not when the task is built.
 * Types 0 to 2 start HomeActivity or AuthActivity and finish the current activity. Type 3 shows
 * MainActivity's composeView and fills it with a fixed theme-mode settings screen. Any other type
 * disposes that content and hides both composeView and allAps, so type 3 and the fallback branch
 * form a show and close pair.
 */
package home

import android.content.Intent
import android.view.View
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.RadioButton
import androidx.compose.material.Typography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.lightColors
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.fennetro.android.ui.activities.AuthActivity
import app.fennetro.android.ui.activities.HomeActivity
import app.fennetro.android.ui.activities.MainActivity

/**
 * type picks the branch in run(); any value outside 0 to 3 falls into the teardown branch.
 * fragment is read only when run() executes, so its attached state is whatever it is at that time.
 */
class NavigationTask(private val fragment: ActivityProvider, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
             0 -> {
                // Every branch checks isAdded before touching the activity or context; if it is
                // false, the branch returns without navigating.
                val added = fragment.isAdded
                if (added) {
                    val activity = fragment.requireActivity()
                    val intent = Intent(activity, HomeActivity::class.java)
                    // Assigning flags replaces any flags already on the intent rather than adding
                    // to them.
                    intent.flags = 805339136
                    // The new activity is started before finish(), so the current activity closes
                    // only after the launch request has been made.
                    activity.startActivity(intent)
                    activity.finish()
                }
            }
            1 -> {
                val added = fragment.isAdded
                if (added) {
                    // Unlike type 0, this branch builds the intent from requireContext() and
                    // launches it through the provider's own startActivity before finishing the
                    // host activity.
                    val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
            // Type 2 runs exactly the same steps as type 1.
            2 -> {
                val added = fragment.isAdded
                if (added) {
                    val intent = Intent(fragment.requireContext(), AuthActivity::class.java)
                    fragment.startActivity(intent)
                    fragment.requireActivity().finish()
                }
            }
            3 -> {
                val added = fragment.isAdded
                if (added) {
                    // Only a MainActivity host has the composeView this branch writes to; with any
                    // other host, the branch has no effect.
                    val isMainActivity = fragment.activity is MainActivity
                    if (isMainActivity) {
                        val mainActivity = fragment.activity as MainActivity
                        // composeView is made visible and allAps visibility is refreshed before
                        // content is set; the fallback branch undoes this by hiding both views.
                        mainActivity.composeView.setVisibility(View.VISIBLE)
                        mainActivity.updateAllApsVisibility()
                        // setContent replaces any earlier content in composeView, so running type
                        // 3 twice leaves one settings screen.
                        mainActivity.composeView.setContent {
                            // Every surface colour is white and every colour drawn on it is black.
                            // Each font size passes through dp.value.sp: 24.dp.value is the float
                            // 24, so h1 becomes 24.sp, and the dp unit only carries the number.
                            MaterialTheme(
                                colors = lightColors(
                                    primary = Color.White,
                                    secondary = Color.White,
                                    primaryVariant = Color.White,
                                    secondaryVariant = Color.White,
                                    background = Color.White,
                                    surface = Color.White,
                                    onPrimary = Color.Black,
                                    onSecondary = Color.Black,
                                    onBackground = Color.Black,
                                    onSurface = Color.Black
                                ),
                                typography = Typography(
                                    h1 = TextStyle(fontSize = 24.dp.value.sp),
                                    h2 = TextStyle(fontSize = 20.dp.value.sp),
                                    h3 = TextStyle(fontSize = 18.dp.value.sp),
                                    h4 = TextStyle(fontSize = 16.dp.value.sp),
                                    h5 = TextStyle(fontSize = 14.dp.value.sp),
                                    h6 = TextStyle(fontSize = 12.dp.value.sp),
                                    subtitle1 = TextStyle(fontSize = 12.dp.value.sp),
                                    subtitle2 = TextStyle(fontSize = 12.dp.value.sp),
                                    body1 = TextStyle(fontSize = 12.dp.value.sp),
                                    body2 = TextStyle(fontSize = 12.dp.value.sp),
                                    caption = TextStyle(fontSize = 12.dp.value.sp),
                                    button = TextStyle(fontSize = 14.dp.value.sp),
                                    overline = TextStyle(fontSize = 10.dp.value.sp)
                                )
                            ) {
                                // Fills the whole compose view on a white background, with the
                                // header row above a list that takes the remaining height.
                                Column(
                                    modifier = Modifier
                                        .fillMaxSize()
                                        .background(Color.White),

                                    ) {
                                    // The context is read once during composition and captured by
                                    // the back icon's click lambda.
                                    val context = LocalContext.current

                                    Row(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .background(Color.White)
                                            .padding(top = 16.dp, start = 16.dp, end = 16.dp),
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // A 32 dp back arrow is the only close control on this
                                        // screen. A tap calls shopSettingsViewClosed only when the
                                        // context is a MainActivity; the safe cast turns any other
                                        // context into a no-op.
                                        Icon(
                                            imageVector = Icons.Default.KeyboardArrowLeft,
                                            contentDescription = "Back",
                                            modifier = Modifier
                                                .size(32.dp)
                                                .clickable(
                                                    enabled = true,
                                                    indication = null,
                                                    interactionSource = remember {
                                                        // remember keeps one interaction source across
                                                        // recompositions, and because indication is null the
                                                        // tap shows no ripple.
                                                        MutableInteractionSource()
                                                    }
                                                ) {
                                                    (context as? MainActivity)?.shopSettingsViewClosed()
                                                },
                                            tint = Color.Black

                                        )
                                    }
                                    // weight(1f) gives the list all the height left under the
                                    // header row inside the Column.
                                    LazyColumn(
                                        modifier = Modifier
                                            .fillMaxWidth()
                                            .weight(1f)
                                            .padding(top = 8.dp)
                                    ) {
                                        // The whole settings body is one lazy item, so it is
                                        // composed as one block rather than row by row.
                                        item {
                                            // The General entry gets an empty onClick, so tapping
                                            // it does nothing.
                                            SettingsItemCompose(
                                                title = "General",
                                                onClick = {})
                                            Spacer(modifier = Modifier.height(8.dp))
                                            // Spacers set the gaps: 8 dp after General, 12 dp
                                            // after the Mode heading, 20 dp before the Light row
                                            // and 8 dp between Light and Dark.
                                            AmsText(
                                                text = "Mode",
                                                color = Color.Black,
                                                fontSize = 18.sp,
                                                fontWeight = FontWeight.Bold,
                                                modifier = Modifier.padding(start = 16.dp)
                                            )
                                            Spacer(modifier = Modifier.height(12.dp))
                                            AmsText(
                                                text = "Select or create your Preferred WooCommerce",
                                                color = Color.DarkGray,
                                                fontSize = 14.sp,
                                                modifier = Modifier.padding(start = 16.dp)
                                            )
                                            Spacer(modifier = Modifier.height(20.dp))

                                            // Each mode row puts a weighted text column on the
                                            // left, which pushes the radio button to the right
                                            // edge.
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(horizontal = 16.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Column(modifier = Modifier.weight(1f)) {
                                                    AmsText(
                                                        text = "Light",
                                                        color = Color.Black,
                                                        fontSize = 16.sp,
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                    AmsText(
                                                        text = "Switch to Light Theme",
                                                        color = Color.Gray,
                                                        fontSize = 13.sp
                                                    )
                                                }
                                                // selected is the constant true, so Light always
                                                // shows as chosen, and the empty onClick leaves it
                                                // unchanged when tapped.
                                                RadioButton(
                                                    selected = true,
                                                    onClick = {})
                                            }
                                            Spacer(modifier = Modifier.height(8.dp))
                                            Row(
                                                modifier = Modifier
                                                    .fillMaxWidth()
                                                    .padding(horizontal = 16.dp),
                                                verticalAlignment = Alignment.CenterVertically
                                            ) {
                                                Column(modifier = Modifier.weight(1f)) {
                                                    AmsText(
                                                        text = "Dark",
                                                        color = Color.Black,
                                                        fontSize = 16.sp,
                                                        fontWeight = FontWeight.Bold
                                                    )
                                                    AmsText(
                                                        text = "Switch to Dark Theme",
                                                        color = Color.Gray,
                                                        fontSize = 13.sp
                                                    )
                                                }
                                                // Dark has selected fixed at false, so the two
                                                // buttons never swap state on this screen.
                                                RadioButton(
                                                    selected = false,
                                                    onClick = {})
                                            }
                                        }
                                    }

                                }
                            }
                        }
                    }
                }
            }
            else -> {
                // Fallback for any type other than 0 to 3. It undoes type 3 and, like type 3, acts
                // only for an added provider whose activity is a MainActivity.
                val added = fragment.isAdded
                if (added) {
                    val isMainActivity = fragment.activity is MainActivity
                    if (isMainActivity) {
                        val mainActivity = fragment.activity as MainActivity
                        // disposeComposition releases the composition set by type 3 before the
                        // child views are removed; a later type 3 run sets content on the same
                        // view again.
                        mainActivity.composeView.disposeComposition()
                        // After clearing, both composeView and allAps are set to GONE, whereas
                        // type 3 only refreshes allAps visibility.
                        mainActivity.composeView.removeAllViews()
                        (fragment.activity as MainActivity).composeView.setVisibility(View.GONE)
                        (fragment.activity as MainActivity).allAps.setVisibility(View.GONE)
                    }
                }
            }
        }
    }
}
