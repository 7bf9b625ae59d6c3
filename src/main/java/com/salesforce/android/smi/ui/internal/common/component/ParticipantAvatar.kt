/*
 * Draws a 32 dp avatar for a conversation participant, taking the bot or user icon from the theme
 * by role. When the avatar is hidden it draws an empty space of the same size instead.
 */
package com.salesforce.android.smi.ui.internal.common.component

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.salesforce.android.smi.ui.internal.common.domain.extensions.tintable
import com.salesforce.android.smi.ui.internal.theme.SMIDimens
import com.salesforce.android.smi.ui.internal.theme.branding
import com.salesforce.android.smi.ui.internal.theme.icons

/** The avatar of a remote participant (a bot's for a chatbot), or its room when hidden. */
@Composable
internal fun ParticipantAvatar(displayName: String, roleType: String, showParticipant: Boolean = true) {
    if (!showParticipant) {
        // The space keeps the avatar's room, so hidden and shown avatars line up in the feed.
        Spacer(Modifier.size(SMIDimens.Icon.dp32))
        return
    }
    // Only the exact role string "Chatbot" gets the bot icon; every other role, an empty one
    // included, gets the user icon.
    val icon = if (roleType == "Chatbot") MaterialTheme.icons.botAvatar else MaterialTheme.icons.userAvatar
    // tintable drops the tint for a bitmap icon, so a raster avatar keeps its own colours.
    Icon(
        painter = icon,
        contentDescription = displayName,
        modifier = Modifier.size(SMIDimens.Icon.dp32),
        tint = MaterialTheme.branding.common.iconBackgroundSecondary.tintable(icon),
    )
}
