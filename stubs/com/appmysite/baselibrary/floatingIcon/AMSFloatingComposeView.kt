// Stands in for the maker's UI library: a round floating button in Compose, with an icon or a title.
package com.appmysite.baselibrary.floatingIcon

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

/** textColor fills the button; isText shows the title beside the icon; isFlip mirrors the icon. */
@Composable
fun AMSFloatingComposeView(title: String, icon: Int, isText: Boolean, isFlip: Boolean, textColor: Brush, onClick: () -> Unit) {
    Row(
        Modifier.padding(16.dp).background(textColor, RoundedCornerShape(50)).clickable(onClick = onClick).padding(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(icon), title, Modifier.size(32.dp).scale(if (isFlip) -1f else 1f, 1f))
        if (isText && title.isNotEmpty()) Text(title, color = Color.White)
    }
}
