/*
 * Draws one tappable row of the profile list, with an icon and a title in the primary blue. A tap
 * reports the item's action type to the caller.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R
import com.selvoza.fan.enums.ProfileActionType

@Composable
fun ActionItem(item: ProfileListItem.ActionItem, onClick: (ProfileActionType) -> Unit) {
    val type = item.actionType
    val title = item.title

    // Padding comes before clickable, so the outer 8dp margin is outside the touch area and the
    // ripple.
    Row(horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically, modifier = Modifier
        .fillMaxWidth()
        .padding(8.dp)
        .clickable {
            // Only the action type goes back, so the caller decides what a tap does.
            onClick(type)
        }) {
        Icon(
            imageVector = ImageVector.vectorResource(
                id = when(type){
                    // UPDATE_NAME gets the edit icon. Every other action type falls back to the
                    // add icon.
                    ProfileActionType.UPDATE_NAME -> R.drawable.ic_edit_24
                    else -> R.drawable.ic_add
                }
            ),
            contentDescription = title + " icon",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(20.dp),
            tint = colorResource(R.color.blue_primary_1))
        // Copying bodyMedium keeps its other typography settings and changes only the size to
        // 14sp.
        Text(text = item.title, color = colorResource(R.color.blue_primary_1), style = MaterialTheme.typography.bodyMedium.copy(
            fontSize = 14.sp
        ))
    }
}
