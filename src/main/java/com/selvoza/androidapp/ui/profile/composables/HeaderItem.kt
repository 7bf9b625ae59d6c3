/*
 * Renders a profile list section header: the item's title in bold 18sp text with a hairline
 * divider beneath it, inside a full-width column. A preview composable feeds it each sample title
 * from HeaderItemPreview.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R

@Composable
fun HeaderItem(item: ProfileListItem.HeaderItem) {
    // Full width lets the divider span the whole row; the 8dp padding applies on every side around
    // both children.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Copying bodyLarge keeps its other typography settings and changes only the font size to
        // 18sp.
        Text(
            text = item.title,
            color = colorResource(R.color.htt_text_title),
            fontWeight = FontWeight.Bold,
            style = MaterialTheme.typography.bodyLarge.copy(
                fontSize = 18.sp
            )
        )
        // The top padding puts 8dp between the title and the divider, and Dp.Hairline draws a
        // one-pixel line at any density.
        HorizontalDivider(
            modifier = Modifier.padding(
                top = 8.dp,
            ),
            thickness = Dp.Hairline
        )
    }
}

/**
 * The tooling renders one preview for each value the provider yields.
 */
@Preview(showBackground = true)
@Composable
fun PreviewHeaderItem(
    @PreviewParameter(HeaderItemPreview::class) item: ProfileListItem.HeaderItem
) {
    HeaderItem(item = item)
}
