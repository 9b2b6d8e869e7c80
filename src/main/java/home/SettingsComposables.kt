package home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.appmysite.baselibrary.utils.AMSFontUtils

/** A text in the app's paragraph font. */
@Composable
fun AmsText(text: String, color: Color, fontSize: TextUnit, modifier: Modifier = Modifier, fontWeight: FontWeight? = null) =
    Text(text, modifier, color = color, fontSize = fontSize, fontWeight = fontWeight, fontFamily = AMSFontUtils.getCurrentParagraphFont())

/** A settings row: its title, tapped to open it. */
@Composable
fun SettingsItemCompose(title: String, onClick: () -> Unit) =
    AmsText(title, Color.Black, 16.sp, Modifier.fillMaxWidth().clickable(onClick = onClick).padding(16.dp), FontWeight.Bold)
