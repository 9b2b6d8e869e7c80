// Stands in for the maker's library: the settings screen, one row per enabled setting; a tap goes to the listener.
package com.appmysite.baselibrary.settings

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.NonSkippableComposable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.screens.AMSScreenTitle
import com.appmysite.baselibrary.screens.AMSScreenView

class AMSSettingsView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {

    fun createSettingsUi(value: AMSSettingsValue) = show { Screen(value) }

    @Composable
    @NonSkippableComposable
    private fun Screen(v: AMSSettingsValue) {
        val listener = v.settingsListener
        var offline by remember(v, v.offlineModeToggleChecked) { mutableStateOf(v.offlineModeToggleChecked) }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            AMSScreenTitle(v.titleHeading, v.titleBarLeftButton) { listener?.onLeftButtonClicked(it) }
            if (v.notificationsEnabled) {
                Text(v.notificationsLabel, Modifier.padding(16.dp), style = MaterialTheme.typography.titleSmall)
                Line(v.pushNotificationsLabel, onClick = { listener?.onPushNotificationClicked() }, end = {
                    Switch(v.notificationsToggleChecked, { listener?.onPushNotificationClicked() })
                })
            }
            if (v.languageEnabled) Line(v.languageLabel, v.languageText, onClick = { listener?.onLanguageClicked() })
            if (v.showCurrency) Line(v.currencyLabel, v.currencyValue)
            if (v.isAppearanceEnabled) Line(stringResource(R.string.ams_screens_appearance), onClick = { listener?.onAppearanceClicked() })
            if (v.offlineModeEnabled) Line(v.offlineModeLabel, end = {
                Switch(offline, {
                    offline = it
                    v.offlineModeToggleChecked = it
                    listener?.onOfflineModeClicked(it)
                })
            })
            if (v.chatEnabled) Line(v.chatLabel, onClick = { listener?.onChatClicked() })
            if (v.multisiteEnabled) Line(v.mergeAppLabel, v.mergeAppName, onClick = { listener?.onMultiSiteClicked() })
            if (v.isTncEnabled) Line(v.tncLabel, onClick = { listener?.onTermsConditionsClicked() })
            Text(v.version, Modifier.padding(16.dp), color = Color.Gray)
        }
    }

    @Composable
    private fun Line(label: String, detail: String = "", onClick: (() -> Unit)? = null, end: @Composable () -> Unit = {}) {
        Row(
            Modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(label, Modifier.weight(1f))
            Text(detail, color = Color.Gray)
            end()
        }
    }
}
