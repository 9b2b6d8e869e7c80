// Stands in for the maker's library: the language screen, a list of languages with the chosen one ticked.
package com.appmysite.baselibrary.language

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.screens.AMSScreenTitle
import com.appmysite.baselibrary.screens.AMSScreenView

class AMSLanguageView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    /** Name, code and own title of each language offered. */
    private val languages = listOf(
        Triple("English", "en", "English"),
        Triple("French", "fr", "Français"),
        Triple("German", "de", "Deutsch"),
        Triple("Spanish", "es", "Español"),
        Triple("Italian", "it", "Italiano"),
        Triple("Arabic", "ar", "العربية")
    )

    fun createLanguageView(value: AMSLanguageValue) = show { Screen(value) }

    @Composable
    private fun Screen(value: AMSLanguageValue) {
        var selected by remember(value) { mutableStateOf(value.selectedLanguage) }
        Column {
            AMSScreenTitle(value.titleHeading, value.titleBarLeftButton) { value.languageListener?.onLeftButtonClicked(it) }
            for ((name, code, title) in languages) {
                Row(
                    Modifier.fillMaxWidth().clickable {
                        val before = selected
                        selected = name
                        value.languageListener?.onLanguageSelected(name, code, title, { selected = before }, { selected = name })
                    }.padding(16.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(title, Modifier.weight(1f))
                    Text(name, Modifier.padding(horizontal = 8.dp), color = Color.Gray)
                    if (name == selected) Icon(Icons.Filled.Check, name)
                }
            }
        }
    }
}
