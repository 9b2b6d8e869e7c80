// Stands in for the maker's library: the redeem-points form, the balance, a points field with its price and a redeem button.
package com.appmysite.baselibrary.redeemRewards

import android.content.Context
import android.util.AttributeSet
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.appmysite.baselibrary.R
import com.appmysite.baselibrary.screens.AMSScreenView

class AMSRedeemRewardsView(context: Context, attrs: AttributeSet? = null) : AMSScreenView(context, attrs) {
    private var listener: AMSRedeemRewardsListener? = null

    fun setListener(listener: AMSRedeemRewardsListener) {
        this.listener = listener
    }

    fun createRedeemRewards(value: AMSRedeemRewardsValue) = show { Form(value) }

    @Composable
    private fun Form(value: AMSRedeemRewardsValue) {
        var points by remember(value) { mutableStateOf(value.pointsApplied) }
        val tooMany = (points.toLongOrNull() ?: 0) > (value.totalPoints.toLongOrNull() ?: Long.MAX_VALUE)
        Column(Modifier.padding(16.dp)) {
            Text(value.totalPoints, style = MaterialTheme.typography.headlineSmall)
            Text("${value.minimumPointsText} ${value.minimumPoints}")
            OutlinedTextField(
                points, { text -> points = text.filter { it.isDigit() } },
                Modifier.fillMaxWidth().padding(vertical = 8.dp),
                placeholder = { Text(value.minimumPoints) },
                isError = tooMany,
                supportingText = { if (tooMany) Text(value.maximumPointsError) },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                singleLine = true
            )
            Text(value.currencySymbol + (listener?.getPointsToPrice(points) ?: ""))
            Button({ listener?.onRedeemClick(points) }, Modifier.fillMaxWidth().padding(top = 8.dp)) {
                Text(stringResource(R.string.ams_screens_redeem))
            }
        }
    }
}
