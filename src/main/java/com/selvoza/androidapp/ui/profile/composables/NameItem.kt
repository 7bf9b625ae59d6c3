/*
 * Shows a profile name as one line of text, with the first and last name separated by a space.
 * Each half is styled on its own: a real value appears in the normal title color, and a null or
 * blank value is replaced by an italic gray prompt to add it. The styles are chosen first and then
 * applied as spans in an annotated string drawn by a single Text.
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
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R

@Composable
fun NameItem(item: ProfileListItem.NameItem) {
    // Each of these is assigned once in the branches below. The defaults assume the placeholder
    // case and are overridden when a name exists.
    val firstString: String
    val lastString: String
    var firstStringColor = R.color.gray_variant_300
    var lastStringColor = R.color.gray_variant_300
    var firstStringFontStyle = FontStyle.Italic
    var lastStringFontStyle = FontStyle.Italic
    // isNullOrBlank treats empty and whitespace-only names like null, so "  " shows "Add First
    // Name" in italic gray.
    if (!item.firstName.isNullOrBlank()) {
        firstString = item.firstName
        firstStringFontStyle = FontStyle.Normal
        firstStringColor = R.color.htt_text_title
    } else {
        firstString = "Add First Name"
    }
    if (!item.lastName.isNullOrBlank()) {
        lastString = item.lastName
        lastStringFontStyle = FontStyle.Normal
        lastStringColor = R.color.htt_text_title
    } else {
        lastString = "Add Last Name"
    }

    val nameText = buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = colorResource(id = firstStringColor),
                fontStyle = firstStringFontStyle
            )
        ) {
            append(firstString)
        }
        // The separator sits outside both spans, so it takes only the Text's base style.
        append(" ")
        withStyle(
            style = SpanStyle(
                color = colorResource(id = lastStringColor),
                fontStyle = lastStringFontStyle
            )
        ) {
            append(lastString)
        }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        // The span colors and font styles override the base style, which adds only the 14sp size
        // and the other bodyMedium settings.
        Text(
            text = nameText,
            style = MaterialTheme.typography.bodyMedium.copy(
                fontSize = 14.sp
            )
        )
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewAddProfileInfo(
    @PreviewParameter(AddProfileItemPreview::class) item: ProfileListItem.NameItem
) {
    NameItem(item = item)
}
