package com.salesforce.android.smi.ui

import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.CoreConfiguration
import kotlinx.parcelize.Parcelize
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID

/**
 * Configuration of the Messaging for In-App UI.
 *
 * @property serviceAPI Your organization's Messaging endpoint.
 * @property organizationId Your organization's ID.
 * @property developerName Developer name for the Messaging Channel.
 * @property conversationId Unique identifier of the conversation.
 * @property createConversationOnSubmit Whether the conversation is created on submit.
 * @property isUserVerificationRequired Set to true when your organization enforces user verification.
 * @property urlDisplayMode How URLs are displayed.
 */
@Parcelize
data class UIConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    val conversationId: UUID,
    val createConversationOnSubmit: Boolean = true,
    override val isUserVerificationRequired: Boolean = true,
    val urlDisplayMode: UrlDisplayMode = UrlDisplayMode.InlineBrowser
) : Configuration {

    /**
     * Builds a CoreConfiguration first, so a malformed serviceAPI string throws
     * MalformedURLException here. isAuthenticated goes to CoreConfiguration, and whatever
     * isUserVerificationRequired that reports is what this instance keeps.
     */
    @Throws(MalformedURLException::class)
    constructor(serviceAPI: String, organizationId: String, developerName: String, conversationId: UUID, createConversationOnSubmit: Boolean, isAuthenticated: Boolean, urlDisplayMode: UrlDisplayMode) : this(CoreConfiguration(serviceAPI, organizationId, developerName, isAuthenticated), conversationId, createConversationOnSubmit, urlDisplayMode)
    /**
     * Copies only the four Configuration properties; createConversationOnSubmit and urlDisplayMode
     * default to the same values as the primary constructor.
     */
    constructor(configuration: Configuration, conversationId: UUID, createConversationOnSubmit: Boolean = true, urlDisplayMode: UrlDisplayMode = UrlDisplayMode.InlineBrowser) : this(
        serviceAPI = configuration.serviceAPI,
        organizationId = configuration.organizationId,
        developerName = configuration.developerName,
        conversationId = conversationId,
        createConversationOnSubmit = createConversationOnSubmit,
        urlDisplayMode = urlDisplayMode,
        isUserVerificationRequired = configuration.isUserVerificationRequired)

    override fun toString(): String {
        // One property per line; urlDisplayMode prints its enum name, and the line labelled
        // isAuthenticated shows isUserVerificationRequired.
        return "UIConfiguration:\n" +
                "serviceAPI: $serviceAPI\n" +
                "organizationId: $organizationId\n" +
                "developerName: $developerName\n" +
                "conversationId: $conversationId\n" +
                "createConversationOnSubmit: $createConversationOnSubmit\n\n" +
                "urlDisplayMode: ${urlDisplayMode.name}\n" +
                "isAuthenticated: $isUserVerificationRequired"
    }
}
