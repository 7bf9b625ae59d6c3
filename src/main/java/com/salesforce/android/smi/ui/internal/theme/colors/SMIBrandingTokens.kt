/*
 * Builds, from one theme's nine base colours, a fixed set of per-screen colour groups that the UI
 * reads by role rather than by base colour. Each property is computed once, when the object is
 * constructed, by picking a base colour or a translucent copy of one. A role therefore follows its
 * base colour whenever a new SMIColorTokens is handed in. Many roles share a base: primary, for
 * example, feeds call-to-action buttons, sent bubbles, progress bars and active pre-chat text. The
 * nested classes only hold the results and have no behaviour.
 */
package com.salesforce.android.smi.ui.internal.theme.colors

import androidx.compose.ui.graphics.Color

/**
 * The colour of each part of the messaging UI, by screen, made from the base colours of a theme.
 */
class SMIBrandingTokens(c: SMIColorTokens) {
    /**
     * Muted at 40% opacity, shared by the disabled-icon roles of the common and form groups so
     * both dim alike; copy keeps the red, green and blue channels and replaces only alpha, so a
     * fully opaque muted comes out with alpha 0.4.
     */
    private val disabled = c.muted.copy(alpha = 0.4f)

    /**
     * The translucent primaries differ only in alpha: a selected but disabled button gets 0.2 and
     * a focused button 0.12, so focus shows lighter than the disabled-selected fill over the same
     * background.
     */
    val common = Common(
        buttonBackground = c.background, buttonDisabledSelectedBackground = c.primary.copy(alpha = 0.2f),
        buttonDisabledSelectedText = c.primary, buttonDisabledText = c.muted, buttonFocusBackground = c.primary.copy(alpha = 0.12f),
        buttonText = c.primary, contentForegroundPrimary = c.onBackground, ctaButtons = c.primary, iconBackground = c.primary,
        iconBackgroundSecondary = c.muted, iconDisabled = disabled, iconError = c.error, iconForeground = c.onPrimary,
        inputPlaceholder = c.muted, navigationBackground = c.background, navigationIcon = c.onBackground, navigationText = c.onBackground,
    )
    /**
     * Sent bubbles take primary with onPrimary text, while received bubbles take surface with
     * onSurface text and a border, which keeps the two sides apart in either theme.
     */
    val chatFeed = ChatFeed(
        chatBackground = c.background, chatSeparator = c.muted, listPickerTitleBackground = c.surface,
        receivedBubbleBackground = c.surface, receivedBubbleBorder = c.border, receivedBubbleText = c.onSurface,
        sentBubbleBackground = c.primary, sentBubbleText = c.onPrimary, highlight = c.primary,
    )
    /**
     * The leave confirmation is filled with error and carries onPrimary text, whereas cancel is a
     * bordered background-coloured button with primary text.
     */
    val form = Form(
        formBackButton = c.background, formBackButtonText = c.primary, formBackground = c.background,
        formCellIconBackgroundDisabled = disabled, formConfirmationButtonCancel = c.background,
        formConfirmationButtonCancelBorder = c.border, formConfirmationButtonCancelText = c.primary,
        formConfirmationButtonLeave = c.error, formConfirmationButtonLeaveText = c.onPrimary, formNextButton = c.primary,
        formNextButtonText = c.onPrimary, formProgressBarForeground = c.primary, formSubmitButton = c.primary, formSubmitButtonText = c.onPrimary,
    )
    val options = Options(messageSearchInputBar = c.surface, participantClientMenuBackground = c.background)
    val preChat = PreChat(
        prechatBorder = c.border, prechatError = c.error, prechatInputBackground = c.background,
        prechatText = c.onBackground, prechatTextActive = c.primary,
    )
    /**
     * The transcript's leave button gives its border the same error colour as its fill, so no
     * separate edge shows; the progress indicator draws primary over surface.
     */
    val transcript = Transcript(
        background = c.background, buttonCancel = c.background, buttonCancelBorder = c.border, buttonCancelText = c.primary,
        buttonLeave = c.error, buttonLeaveBorder = c.error, buttonLeaveText = c.onPrimary, progressIndicator = c.primary,
        progressIndicatorBackground = c.surface, text = c.onBackground,
    )
    val attachment = Attachment(icon = c.onBackground)

    /**
     * Plain holders rather than data classes, so two instances compare by reference, not by their
     * colours.
     */
    class Common(
        val buttonBackground: Color, val buttonDisabledSelectedBackground: Color, val buttonDisabledSelectedText: Color,
        val buttonDisabledText: Color, val buttonFocusBackground: Color, val buttonText: Color, val contentForegroundPrimary: Color,
        val ctaButtons: Color, val iconBackground: Color, val iconBackgroundSecondary: Color, val iconDisabled: Color,
        val iconError: Color, val iconForeground: Color, val inputPlaceholder: Color, val navigationBackground: Color,
        val navigationIcon: Color, val navigationText: Color,
    )

    class ChatFeed(
        val chatBackground: Color, val chatSeparator: Color, val listPickerTitleBackground: Color,
        val receivedBubbleBackground: Color, val receivedBubbleBorder: Color, val receivedBubbleText: Color,
        val sentBubbleBackground: Color, val sentBubbleText: Color, val highlight: Color,
    )

    class Form(
        val formBackButton: Color, val formBackButtonText: Color, val formBackground: Color, val formCellIconBackgroundDisabled: Color,
        val formConfirmationButtonCancel: Color, val formConfirmationButtonCancelBorder: Color, val formConfirmationButtonCancelText: Color,
        val formConfirmationButtonLeave: Color, val formConfirmationButtonLeaveText: Color, val formNextButton: Color,
        val formNextButtonText: Color, val formProgressBarForeground: Color, val formSubmitButton: Color, val formSubmitButtonText: Color,
    )

    class Options(val messageSearchInputBar: Color, val participantClientMenuBackground: Color)

    class PreChat(
        val prechatBorder: Color, val prechatError: Color, val prechatInputBackground: Color,
        val prechatText: Color, val prechatTextActive: Color,
    )

    class Transcript(
        val background: Color, val buttonCancel: Color, val buttonCancelBorder: Color, val buttonCancelText: Color,
        val buttonLeave: Color, val buttonLeaveBorder: Color, val buttonLeaveText: Color, val progressIndicator: Color,
        val progressIndicatorBackground: Color, val text: Color,
    )

    class Attachment(val icon: Color)
}
