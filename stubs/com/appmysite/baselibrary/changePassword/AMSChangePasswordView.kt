// Stands in for the maker's library: the change-password form; checked fields go to the listener.
package com.appmysite.baselibrary.changePassword

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.screens.AMSScreenTitle
import com.appmysite.baselibrary.screens.AMSScreenView
import com.appmysite.baselibrary.titlebar.AMSTitleBar

class AMSChangePasswordView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    private var online by mutableStateOf(true)

    fun createChangePasswordScreen(value: AMSChangePasswordValue) = show { Form(value) }

    fun observeInternetConnectivity(connected: Boolean) {
        online = connected
    }

    @Composable
    private fun Form(v: AMSChangePasswordValue) {
        val fields = remember(v) { Array(3) { mutableStateOf("") } }
        var errors by remember(v) { mutableStateOf(listOf("", "", "")) }
        val (old, new, again) = fields.map { it.value }
        Column(Modifier.verticalScroll(rememberScrollState())) {
            AMSScreenTitle(v.titleBarHeading, AMSTitleBar.LeftButtonType.BACK) { v.listener?.onTitleBarLeftButtonClick(it) }
            if (!online) Text(stringResource(R.string.ams_screens_no_internet), Modifier.padding(16.dp), color = MaterialTheme.colorScheme.error)
            listOf(v.oldPasswordLabel, v.newPasswordLabel, v.reenterNewPasswordLabel).forEachIndexed { i, label ->
                OutlinedTextField(
                    fields[i].value, { fields[i].value = it },
                    Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                    label = { Text(label) },
                    isError = errors[i].isNotEmpty(),
                    supportingText = { if (errors[i].isNotEmpty()) Text(errors[i]) },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true
                )
            }
            Button({
                errors = when {
                    old.isEmpty() -> listOf(v.oldPasswordError, "", "")
                    new.isEmpty() -> listOf("", v.newPasswordEmptyError, "")
                    new.length < v.passwordCharacterLimit -> listOf("", v.invalidPasswordLength, "")
                    new == old -> listOf("", v.sameCurrentNewPasswordError, "")
                    again.isEmpty() -> listOf("", "", v.reenterNewPasswordEmptyError)
                    again != new -> listOf("", "", v.passwordNotMatchingError)
                    else -> listOf("", "", "")
                }
                if (errors.all { it.isEmpty() }) v.listener?.performChangePassword(old, new, again)
            }, Modifier.fillMaxWidth().padding(16.dp), enabled = online) {
                Text(v.continueBtnText)
            }
        }
    }
}
