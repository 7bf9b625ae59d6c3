/*
 * Supplies sample contact items so the contact row can be previewed in several states. Three items
 * are built from emails with different ids, verification statuses and primary ids. The fourth is a
 * default ContactInfo.
 */
package com.selvoza.androidapp.ui.profile.composables

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

import com.selvoza.fan.models.ClerkEmail
import com.selvoza.fan.models.ClerkVerification
import com.selvoza.fan.models.ContactInfo

import kotlin.sequences.Sequence
import kotlin.sequences.sequenceOf

/**
 * The preview tooling reads the values sequence and renders one preview per element.
 */
class ContactInfoItemPreview : PreviewParameterProvider<ProfileListItem.ContactInfoItem> {
    /**
     * In the first item the email id equals primaryEmailId. The second item uses a different id
     * with the same primaryEmailId. The third has a very long address, a "not_verified" status and
     * an id that differs from its primaryEmailId, which exercises the ellipsis and the status icon
     * choice. The last item is a default-constructed ContactInfo.
     */
    override val values: Sequence<ProfileListItem.ContactInfoItem> = sequenceOf(
        ProfileListItem.ContactInfoItem(
            ContactInfo.fromEmail(
                ClerkEmail(
                    email_address = "test@sample.example",
                    id = "12345",
                    verification = ClerkVerification(
                        status = "verified",
                        strategy = "email_code",
                        attempts = 1,
                        expire_at = 1,
                        verified_at_client = "2021-09-01"
                    )
                ),
                userId = "12345",
                primaryEmailId = "12345",
            )
        ),
        ProfileListItem.ContactInfoItem(
            ContactInfo.fromEmail(
                ClerkEmail(
                    email_address = "test@sample.example",
                    id = "123456789",
                    verification = ClerkVerification(
                        status = "verified",
                        strategy = "email_code",
                        attempts = 1,
                        expire_at = 1,
                        verified_at_client = "2021-09-01"
                    )
                ),
                userId = "12345",
                primaryEmailId = "12345",
            )
        ),
        ProfileListItem.ContactInfoItem(
            ContactInfo.fromEmail(
                ClerkEmail(
                    email_address = "insanelyLongEmalToTestWhatHappens@sample.example",
                    id = "12345",
                    verification = ClerkVerification(
                        status = "not_verified",
                        strategy = "email_code",
                        attempts = 1,
                        expire_at = 1,
                        verified_at_client = "2021-09-01"
                    )
                ),
                userId = "12345",
                primaryEmailId = "55555555",
            )
        ),
        ProfileListItem.ContactInfoItem(ContactInfo()),
    )
}
