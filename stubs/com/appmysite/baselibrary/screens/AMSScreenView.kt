// Stands in for the maker's library: the Compose host, title row and choice list its screen views share.
package com.appmysite.baselibrary.screens

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.titlebar.AMSTitleBar.LeftButtonType

/** A view whose content is the screen last handed to [show]. */
abstract class AMSScreenView(context: Context, attrs: AttributeSet?) : AbstractComposeView(context, attrs) {
    private var screen by mutableStateOf<@Composable () -> Unit>({})

    protected fun show(content: @Composable () -> Unit) {
        screen = content
    }

    @Composable
    override fun Content() = screen()
}

@Composable
internal fun AMSScreenTitle(title: String, leftButton: LeftButtonType?, onLeft: (LeftButtonType) -> Unit) {
    Row(Modifier.fillMaxWidth().height(56.dp), verticalAlignment = Alignment.CenterVertically) {
        if (leftButton != null && leftButton != LeftButtonType.NONE) {
            IconButton(onClick = { onLeft(leftButton) }) {
                Icon(if (leftButton == LeftButtonType.MENU) Icons.Filled.Menu else Icons.AutoMirrored.Filled.ArrowBack, leftButton.name)
            }
        }
        Text(title, Modifier.padding(horizontal = 16.dp), style = MaterialTheme.typography.titleLarge)
    }
}

/** A heading over one-choice rows; tapping a row selects it and hands it to [onPick]. */
@Composable
internal fun <T> AMSChoiceList(heading: String, items: List<T>, color: Any?, title: (T) -> String, detail: (T) -> String, onPick: (T) -> Unit) {
    var chosen by remember(items) { mutableStateOf<T?>(null) }
    Column {
        Text(heading, Modifier.padding(16.dp), style = MaterialTheme.typography.titleMedium)
        for (item in items) {
            Row(
                Modifier.fillMaxWidth().clickable { chosen = item; onPick(item) }.padding(horizontal = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                RadioButton(item == chosen, { chosen = item; onPick(item) },
                    colors = RadioButtonDefaults.colors(selectedColor = color as? Color ?: MaterialTheme.colorScheme.primary))
                Text(title(item), Modifier.weight(1f))
                Text(detail(item), Modifier.padding(8.dp))
            }
        }
    }
}
