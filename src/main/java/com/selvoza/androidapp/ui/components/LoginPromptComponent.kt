/*
 * Renders a sign-in prompt card: a round-backed icon beside a bold headline and a short
 * description, then a full-width button. The caller supplies only the click callback, which the
 * button calls directly. The component keeps no state of its own and reads its colors from the
 * current theme. A private preview shows the card in both light and dark modes.
 */
package com.selvoza.androidapp.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.selvoza.androidapp.R
import com.selvoza.androidapp.ui.theme.AppTheme
import com.selvoza.androidapp.ui.theme.LocalExtendedColors

@Composable
fun LoginPromptComponent(
    onClick: () -> Unit,
) {
    // The same 8dp rounded shape is also passed to the button, so the card's and the button's
    // corners match.
    val cardShape = RoundedCornerShape(8.dp)
    // The border uses the theme's primary color at 40% alpha, so it follows whichever color scheme
    // is active.
    val cardBorder = BorderStroke(
        width = 1.dp,
        color = MaterialTheme.colorScheme.primary.copy(alpha = 0.4f),
    )

    val ctaText = "Log in"
    OutlinedCard(
        modifier = Modifier,
        shape = cardShape,
        border = cardBorder,
    ) {
        Column(
            modifier = Modifier.padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Modifier order sets the circle size: the background is painted first, then 12dp
                // padding, then the 32dp icon. That makes a circle 32 + 2 × 12 = 56dp across. The
                // null contentDescription lets accessibility services skip this purely decorative
                // icon.
                Icon(
                    painter = painterResource(id = R.drawable.ic_hometown_h),
                    contentDescription = null,
                    modifier = Modifier
                        .background(
                            color = LocalExtendedColors.current.cardHighlight,
                            shape = CircleShape,
                        )
                        .padding(12.dp)
                        .size(32.dp),
                )

                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The headline takes the scheme's primaryContainer color, while the
                    // description below keeps the default content color.
                    Text(
                        text = "Sign in for a smoother experience",
                        color = MaterialTheme.colorScheme.primaryContainer,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Bold,
                    )

                    Text(
                        text = "Faster checkout and instant access to your tickets and passes.",
                        fontSize = 12.sp,
                        lineHeight = 18.sp,
                    )
                }
            }

            // fillMaxWidth fills the column's width after its 12dp side padding.
            Button(
                modifier = Modifier.fillMaxWidth(),
                onClick = onClick,
                shape = cardShape,
            ) {
                Text(text = ctaText)
            }
        }
    }
}

@PreviewLightDark
@Composable
private fun LoginPromptComponentPreview_LightDark() {
    // The preview is wrapped in AppTheme so the MaterialTheme colors the card reads come from the
    // app's theme. Surface supplies a background for the preview.
    AppTheme {
        Surface {
            LoginPromptComponent(onClick = {})
        }
    }
}
