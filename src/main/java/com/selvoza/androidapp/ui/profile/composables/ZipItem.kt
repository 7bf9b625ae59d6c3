/*
 * Shows one profile row with the zip code from a ProfileListItem.ZipItem, or an italic gray "Add
 * Zip Code" prompt when none is set. Text, color resource and font style are chosen together once,
 * then passed to a single Text inside a full-width padded Row.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R

@Composable
fun ZipItem(
    item: ProfileListItem.ZipItem
) {

    // Each branch below must assign all three exactly once.
    val text: String
    val color: Int
    val fontStyle: FontStyle

    // A whitespace-only zip such as "  " counts as blank, so it shows the prompt rather than empty
    // space.
    if (!item.zip.isNullOrBlank()) {
        text = item.zip
        fontStyle = FontStyle.Normal
        color = R.color.htt_text_title
    } else {
        text = "Add Zip Code"
        fontStyle = FontStyle.Italic
        color = R.color.gray_variant_300
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        Text(
            text = text,
            color = colorResource(id = color),
            fontStyle = fontStyle,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp)
        )
    }
}
