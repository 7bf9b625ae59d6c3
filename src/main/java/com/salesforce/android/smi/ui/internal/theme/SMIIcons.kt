/*
 * Supplies the chat UI's default icons as Painter properties that a subclass can replace one at a
 * time. The class is abstract but has no abstract members, so a theme only needs to subclass it
 * and override the icons it wants to change. Every property has a @Composable getter, so the
 * painter is resolved on each read during composition rather than stored in a field. That means
 * the icons can only be read from composable code. All but one of the getters load a drawable from
 * this module's R class through painterResource; arrowBack instead builds its painter from a
 * Material vector image.
 */
package com.salesforce.android.smi.ui.internal.theme

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.outlined.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource

import com.salesforce.android.smi.ui.R

/**
 * Default theme that can be overridden to facilitate custom iconography.
 */
abstract class SMIIcons {

    open val send: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_send)

    open val add: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_add)

    open val userAvatar: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_avatar_user)

    open val botAvatar: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_avatar_bot)

    open val preChatCard: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_pre_chat_receipt)

    open val form: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_form)

    open val chevronEnd: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_chevron_right)

    open val chevronDown: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_chevron_down)

    open val placeholderImage: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_image_icon)

    open val error: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_error)

    open val share: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_share)

    open val download: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_download)

    open val jumpTo: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_jump_to)

    open val search: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_search)

    open val noSearch: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_no_search_results)

    open val history: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_history)

    open val remove: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_remove)

    open val cancel: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_cancel)

    open val delete: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_delete)

    open val optionsMenu: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_options_menu_icon)

    open val check: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_check)

    /**
     * Each delivery state has its own property, so a subclass can restyle a single state, such as
     * statusFailed, without touching sending, sent or read.
     */
    open val statusSending: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_sending)

    open val statusSent: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_sent)

    open val statusRead: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_read)

    open val statusFailed: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_failed)

    open val photo: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_attach_photo)

    open val camera: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_take_photo)

    open val file: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_action_attach_file)

    open val bannerConnection: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_offline)

    open val bannerBusinessHours: Painter
        @Composable
        get() = painterResource(id = R.drawable.smi_icon_clock)

    /**
     * This is an auto mirrored icon. This means when the app is set to RTL, the icon is mirrored.
     */
    open val arrowBack: Painter
        /**
         * This getter does not use a drawable resource. rememberVectorPainter keeps the painter
         * built from the Material ArrowBack vector across recompositions, so it is not rebuilt on
         * every read. An override can return any Painter, but it then handles layout direction
         * itself.
         */
        @Composable
        get() = rememberVectorPainter(image = Icons.AutoMirrored.Outlined.ArrowBack)
}
