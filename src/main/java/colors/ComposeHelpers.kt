/*
 * Stateless helpers, each running a short fixed sequence of calls on an object the caller passes
 * in and returning what that object yields. They cover ending Compose composer groups in set
 * orders, adding PathBuilder segments, rounded-corner modifiers, shared-preference reads and
 * writes, and string and hash building. Nothing is kept between calls, so the caller owns every
 * ordering rule: a PathBuilder must already have a current point, and composer groups must be open
 * before the end helpers close them.
 */
package colors

import android.content.Context
import android.content.SharedPreferences
import android.widget.TextView

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.unit.Dp
import androidx.viewbinding.ViewBinding

import app.fennetro.android.network.ApiInventory
import app.fennetro.android.network.models.asyncDashboard.DashboardDataItem

import home.OrderDetailsFragment

import com.appmysite.baselibrary.utils.AMSLanguageUtils

import io.sentry.ILogger
import io.sentry.ObjectWriter

import java.io.IOException


/** Shared helpers for Compose groups and shapes, vector paths, preferences and string building. */
object ComposeHelpers {

  @JvmStatic
  fun appendBaseUrlV2(api: ApiInventory, sb: StringBuilder, char: Char) {
    // The base URL goes in before the separator, so the builder ends with that character, ready
    // for the caller's path.
    sb.append(api.BASE_URL_V2)
    sb.append(char)
  }

  @JvmStatic
  fun trianglePathNodes(pathBuilder: PathBuilder, x1: Float, y1: Float, x2: Float, y2: Float): List<PathNode> {
    // Both lines run from the path's current point, so a subpath must already be started, as
    // startPath does. close() adds the third edge, and the returned nodes hold the whole path
    // built so far.
    pathBuilder.lineTo(x1, y1)
    pathBuilder.lineTo(x2, y2)
    pathBuilder.close()
    return pathBuilder.nodes
  }

  @JvmStatic
  fun appendBaseUrlV1(api: ApiInventory, sb: StringBuilder, char: Char) {
    sb.append(api.BASE_URL_V1)
    sb.append(char)
  }

  @JvmStatic
  fun startPath(x: Float, y: Float): PathBuilder {
    val pathBuilder = PathBuilder()
    pathBuilder.moveTo(x, y)
    return pathBuilder
  }

  @JvmStatic
  fun bindTextColor(tintColor: Color, target: TextView, container: OrderDetailsFragment): ViewBinding {
    target.setTextColor(tintColor.toArgb())
    return container.binding
  }

  @JvmStatic
  fun downloadLanguageAndGetDp(composer: Composer, lookup: AMSLanguageUtils, pageTag: String, callback: (String) -> Unit, scale: Float): Dp {
    // One caller-opened replaceable group is closed before the download starts. The Dp wraps scale
    // unchanged, so 16f gives 16.dp.
    composer.endReplaceableGroup()
    lookup.downloadLanguageStaticModel(pageTag, callback)
    return Dp(scale)
  }

  @JvmStatic
  fun downloadLanguageAndGetState(composer: Composer, lookup: AMSLanguageUtils, pageTag: String, callback: (String) -> Unit, state: MutableState<*>): Any? {
    composer.endReplaceableGroup()
    lookup.downloadLanguageStaticModel(pageTag, callback)
    // The value is read right after the download is started, so a later change made through the
    // callback is not in this result.
    return state.value
  }

  @JvmStatic
  fun reflectiveCurveNodes(pathBuilder: PathBuilder, dx1: Float, dy1: Float, dx2: Float, dy2: Float): List<PathNode> {
    // Both pairs are offsets from the current point: dx1,dy1 is the second control point and
    // dx2,dy2 the end. The first control point mirrors the previous curve's.
    pathBuilder.reflectiveCurveToRelative(dx1, dy1, dx2, dy2)
    pathBuilder.close()
    return pathBuilder.nodes
  }

  @JvmStatic
  fun writePreference(context: Context, prefFile: String, flags: Int, key: String, value: String) {
    val editor: SharedPreferences.Editor = context.getSharedPreferences(prefFile, flags).edit()
    editor.putString(key, value)
    // apply() writes in the background and reports no failure to the caller.
    editor.apply()
  }

  @JvmStatic
  fun endComposeNodeGroups(composer: Composer) {
    // Closes a replaceable group, then a node, then three more replaceable groups. The caller must
    // have opened them in reverse order or the composer's group stack goes out of balance.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
  }

  @JvmStatic
  fun moveAndLinePath(pathBuilder: PathBuilder, moveX: Float, moveY: Float, lineDx: Float, lineDy: Float) {
    pathBuilder.moveTo(moveX, moveY)
    // Moving to (2,3) with lineDx 4 and lineDy 5 ends at (6,8), and the path is left open.
    pathBuilder.horizontalLineToRelative(lineDx)
    pathBuilder.verticalLineToRelative(lineDy)
  }

  @JvmStatic
  fun bufferOverflowName(overflow: Int): String = when (overflow) {
        1 -> "SUSPEND"
        else -> when (overflow) {
          2 -> "DROP_OLDEST"
          else -> when (overflow) {
            3 -> "DROP_LATEST"
            else -> "null"
          }
        }
      }

  @JvmStatic
  fun readPreference(context: Context, prefFile: String, flags: Int, key: String, fallback: String?): String =
      context.getSharedPreferences(prefFile, flags).getString(key, fallback).toString()

  @JvmStatic
  fun hashCombine(result: Int, prime: Int, value: Any): Int =
      (result + value.hashCode()) * prime

  @JvmStatic
  @Throws(IOException::class)
  fun writeMapEntry(dict: Map<String, *>, key: String, writer: ObjectWriter, fieldName: String, logger: ILogger) {
    // A missing key and a key mapped to null both give null here, and the field name is written
    // either way.
    val element = dict[key]
    writer.name(fieldName)
    writer.value(logger, element)
  }

  @JvmStatic
  fun backgroundWithRoundedCorners(radius: Float, modifier: Modifier, tintColor: Color): Modifier =
      modifier.background(tintColor, RoundedCornerShape(Dp(radius)))

  @JvmStatic
  fun appendWithSeparator(builder: StringBuilder, value: Int?, separator: Char): String {
    // A null value is appended as "null". The returned string holds everything in the builder,
    // including text from before this call.
    builder.append(value)
    builder.append(separator)
    return builder.toString()
  }

  @JvmStatic
  fun endGroupsToDp(composer: Composer, value: Float): Dp {
    // Same closing order as endComposeNodeGroups, but with one fewer trailing replaceable group.
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    return Dp(value)
  }

  @JvmStatic
  fun buildLinePath(pathBuilder: PathBuilder, x: Float, y: Float, dy: Float) {
    // After a line to (4,2), dy 3 reaches (4,5), and close() then joins back to the subpath start.
    pathBuilder.lineTo(x, y)
    pathBuilder.verticalLineToRelative(dy)
    pathBuilder.close()
  }

  @JvmStatic
  fun borderWithRoundedCorners(radius: Float, modifier: Modifier, stroke: BorderStroke): Modifier {
    val shape = RoundedCornerShape(Dp(radius))
    return modifier.border(stroke, shape)
  }

  @JvmStatic
  fun clipToRoundedCorners(modifier: Modifier, radius: Float): Modifier =
      modifier.clip(RoundedCornerShape(Dp(radius)))

  @JvmStatic
  fun borderRoundedCorners(modifier: Modifier, radius: Float, width: Float, color: Color): Modifier =
      modifier.border(Dp(width), color, RoundedCornerShape(Dp(radius)))

  @JvmStatic
  fun sectionButtonColors(item: DashboardDataItem) =
      item.style.section_button_color_object.app_data?.colors

  @JvmStatic
  fun endNestedNodeGroups(composer: Composer) {
    // Two replaceable groups end before the node here, where endComposeNodeGroups ends only one.
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
    composer.endNode()
    composer.endReplaceableGroup()
    composer.endReplaceableGroup()
  }
}
