/*
 * Renders a full-screen prompt that asks whether to leave: a centered title and subtitle fill the
 * free space, with two full-width buttons below, leave above cancel. It holds no state; the caller
 * supplies every string and both callbacks. Colors come from a LeaveScreenDialogColors value,
 * which defaults to a new instance.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.salesforce.android.smi.ui.internal.theme.SMITheme

/**
 * The dialog only forwards taps to onLeaveSelected or onCancelSelected, so dismissing or
 * navigating is the caller's job.
 */
@Composable
public fun LeaveScreenDialog(
    modifier: Modifier = Modifier,
    title: String,
    subTitle: String,
    leaveText: String,
    cancelText: String,
    onLeaveSelected: () -> Unit,
    onCancelSelected: () -> Unit,
    colors: LeaveScreenDialogColors = LeaveScreenDialogColors()
) {
    // Padding comes before background, so the 12 dp margin stays outside the colored area.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(12.dp)
            .background(color = colors.background),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // weight(1f) gives this row all the height left after the two button rows and the 12 dp
        // gaps. That pins the buttons to the bottom and centers the text in the space above them.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth()
                .weight(1f),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = title,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    style = MaterialTheme.typography.titleLarge,
                    color = colors.content,
                    textAlign = TextAlign.Center
                )
                Text(
                    text = subTitle,
                    modifier = Modifier
                        .padding(horizontal = 16.dp),
                    color = colors.content,
                    textAlign = TextAlign.Center
                )
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The callback and both colors are passed by position, so they must follow
            // ActionButton's parameter order after text.
            ActionButton(modifier = Modifier.fillMaxWidth(), text = leaveText, onLeaveSelected, colors.leaveButton, colors.leaveButtonText)
        }
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            ActionButton(modifier = Modifier.fillMaxWidth(), text = cancelText, onCancelSelected, colors.cancelButton, colors.cancelButtonText)
        }
    }
}

/**
 * showSystemUi draws the device frame, so the full-height layout can be checked in the preview.
 */
@Preview(
    showSystemUi = true,
    showBackground = true
)
@Composable
private fun LeaveScreenDialogPreview() {
    // SMITheme wraps the dialog so the MaterialTheme typography used for the title resolves.
    SMITheme {
        LeaveScreenDialog(
            title = "Are You Sure You Want To Leave?",
            subTitle = "Messages haven't been sent",
            leaveText = "Leave",
            cancelText = "Cancel",
            onLeaveSelected = {},
            onCancelSelected = {}
        )
    }
}
