/*
 * Draws a dark, pill-shaped, 56dp-high button that shows a leading icon and a label from a string
 * resource. The caller owns both `state` and `onClick`; the button never changes its own state.
 * `enabled` only dims the fill and turns off clicks. `state` only picks the icon, so a SAVING
 * button is still clickable unless the caller also passes `enabled = false`.
 */
package com.selvoza.androidapp.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.theme.AppTheme

@Composable
fun GoogleWalletButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    state: GoogleWalletState = GoogleWalletState.DEFAULT,
) {
    // The same string is used for the visible Text and the semantics contentDescription, so screen
    // readers announce exactly what is shown.
    val buttonLabel = stringResource(R.string.ui_components_google_wallet_button_label)
    val buttonShape = RoundedCornerShape(28.dp)
    val buttonColor = Color(0xFF1F1F1F)
    // The disabled fill is the same dark colour at 60% alpha, so whatever is behind the button
    // shows through instead of a separate grey.
    val disabledButtonColor = buttonColor.copy(alpha = 0.6f)
    val borderColor = Color(0xFF5F6368)
    val contentColor = Color.White
    // Despite its name, this size is shared by all four leading icons, so changing state never
    // shifts the label sideways.
    val loadingIndicatorSize = 32.dp

    Box(
        modifier = modifier
            .semantics(mergeDescendants = true) {
                role = Role.Button
                contentDescription = buttonLabel
            }
            .clip(buttonShape)
            .background(if (enabled) buttonColor else disabledButtonColor)
            .border(1.dp, borderColor, buttonShape)
            .clickable(enabled = enabled, onClick = onClick)
            .height(56.dp)
            .padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterStart
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            when (state) {
                GoogleWalletState.SAVING -> {
                    CircularProgressIndicator(
                        modifier = Modifier.size(loadingIndicatorSize),
                        color = contentColor,
                        strokeWidth = 4.dp
                    )
                }
                GoogleWalletState.SAVED -> {
                    Image(
                        painter = painterResource(R.drawable.ic_check_circle_24),
                        contentDescription = null,
                        modifier = Modifier.size(loadingIndicatorSize),
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                }
                GoogleWalletState.ERROR -> {
                    Image(
                        painter = painterResource(R.drawable.ic_error_24),
                        contentDescription = null,
                        modifier = Modifier.size(loadingIndicatorSize),
                        colorFilter = ColorFilter.tint(contentColor)
                    )
                }
                // The default icon is drawn without a tint so it keeps its own colours, unlike the
                // SAVED and ERROR icons, which are tinted white.
                GoogleWalletState.DEFAULT -> {
                    Image(
                        painter = painterResource(R.drawable.ic_google_wallet_icon),
                        contentDescription = null,
                        modifier = Modifier.size(loadingIndicatorSize)
                    )
                }
            }

            Spacer(modifier = Modifier.width(12.dp))
            Text(
                text = buttonLabel,
                color = contentColor,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium,
                maxLines = 1
            )
        }
    }
}

@Preview(showBackground = true)
@Composable
fun GoogleWalletButtonPreview() {
    AppTheme {
        // The preview uses the defaults, so it shows only the enabled DEFAULT appearance.
        GoogleWalletButton(onClick = {})
    }
}
