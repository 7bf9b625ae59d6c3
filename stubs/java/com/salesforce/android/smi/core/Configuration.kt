/*
 * Stand-in for the messaging SDK's core module (com.salesforce.android.smi.core), which no registry serves: the
 * messaging service is not reached; conversations are kept in memory on this device (LocalConversationClient).
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.core

import android.content.Context
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import org.json.JSONObject
import java.net.MalformedURLException
import java.net.URL

/** Where the messaging service is and which channel of which organization to use. */
interface Configuration : Parcelable {
    val serviceAPI: URL
    val organizationId: String
    val developerName: String
    val isUserVerificationRequired: Boolean
}

@Parcelize
data class CoreConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    override val isUserVerificationRequired: Boolean,
) : Configuration {

    @Throws(MalformedURLException::class)
    constructor(serviceAPI: String, organizationId: String, developerName: String, isAuthenticated: Boolean) :
        this(URL(serviceAPI), organizationId, developerName, isAuthenticated)

    companion object {
        /** Reads the JSON asset configFile.json: serviceAPI, organizationId, developerName and isAuthenticated. */
        fun fromFile(context: Context): Configuration {
            val json = JSONObject(context.assets.open("configFile.json").bufferedReader().use { it.readText() })
            return CoreConfiguration(
                json.getString("serviceAPI"), json.getString("organizationId"),
                json.getString("developerName"), json.optBoolean("isAuthenticated"),
            )
        }
    }
}
