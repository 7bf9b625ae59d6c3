/*
 * Renders an elevated Material 3 button whose container and content colors come from the caller,
 * with a text label in the theme's titleSmall style at normal weight. Click handling, enabled
 * state, shape and optional border are passed straight to ElevatedButton, and contentPadding is
 * applied only around the label.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ElevatedButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.font.FontWeight

import com.salesforce.android.smi.ui.internal.theme.SMIDimens

@Composable
internal fun ActionButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    color: Color,
    textColor: Color,
    shape: Shape = RoundedCornerShape(SMIDimens.Radius.dp8),
    border: BorderStroke? = null,
    enabled: Boolean = true,
    contentPadding: PaddingValues = PaddingValues(SMIDimens.Padding.dp4),
) {
    // Only the enabled colors are overridden; when enabled is false the button falls back to the
    // ButtonDefaults disabled colors, so color and textColor are not shown.
    val buttonColors = ButtonDefaults.buttonColors(
        containerColor = color,
        contentColor = textColor,
    )
    ElevatedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = enabled,
        shape = shape,
        colors = buttonColors,
        border = border,
    ) {
        // No color is set here, so the label takes textColor from the button's content color;
        // contentPadding adds to the button's own default inner padding rather than replacing it.
        Text(
            text = text,
            modifier = Modifier
                .padding(contentPadding),
            style = MaterialTheme.typography.titleSmall.copy(
                fontWeight = FontWeight.Normal,
            ),
        )
    }
}
