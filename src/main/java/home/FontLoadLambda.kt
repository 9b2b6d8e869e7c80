package home

import android.os.Handler
import androidx.compose.runtime.MutableState
import app.fennetro.android.network.models.defaultData.DefaultData
import com.appmysite.baselibrary.utils.CommonUtils

/**
 * Shared callback. Kinds 0 and 1 store a picked value in a Compose state and reset the related
 * states. Kind 2 ends the font loading wait and continues start-up with the default data.
 */
class FontLoadLambda : () -> Unit {
  /**
   * Selects the branch in invoke: 0 and 1 store a selection, every other value ends the font wait.
   */
  private val kind: Int
  private val primary: Any
  private val payload: Any
  private val secondary: Any
  private val tertiary: Any

  /**
   * Start-up form; kind is fixed at 2, so invoke always takes the font branch.
   */
  constructor(
    handler: Handler,
    timeout: FontTimeoutRunnable,
    fragment: SplashFragment,
    defaultData: DefaultData,
  ) {
    kind = 2
    primary = handler
    secondary = timeout
    tertiary = fragment
    payload = defaultData
  }

  /**
   * Selection form; kind should be 0 or 1, since any other value sends invoke down the Handler
   * casts and throws ClassCastException.
   */
  constructor(
    selectedState: MutableState<String>,
    selection: String,
    expandedState: MutableState<Boolean>,
    textState: MutableState<String>,
    kind: Int,
  ) {
    this.kind = kind
    primary = selectedState
    payload = selection
    secondary = expandedState
    tertiary = textState
  }

  /**
   * Casts hold only because each constructor pairs kind with matching field types.
   */
  @Suppress("UNCHECKED_CAST")
  override fun invoke() {
    when (kind) {
      0 -> {
        (primary as MutableState<String>).value = payload as String
        (secondary as MutableState<Boolean>).value = false
        (tertiary as MutableState<String>).value = ""
      }
      1 -> {
        (primary as MutableState<String>).value = payload as String
        (secondary as MutableState<Boolean>).value = false
        (tertiary as MutableState<String>).value = ""
      }
      else -> {
        // Fonts are ready, so the pending timeout is no longer needed
        (primary as Handler).removeCallbacks(secondary as FontTimeoutRunnable)
        CommonUtils.showLogs("[DynamicFontManager] \u2705 Font loading completed - proceeding with app initialization")
        (tertiary as SplashFragment).proceedWithInitialization(payload as DefaultData)
      }
    }
  }
}
