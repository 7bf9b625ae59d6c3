/*
 * Stand-in for the messaging SDK's network module (com.salesforce.android.smi.network), which no registry serves.
 * Only the members that the messaging UI library calls, written from its callers; see README.md, "Stand-ins".
 */
package com.salesforce.android.smi.network.data.domain.participant

/** A participant: [isLocal] for this app's user; [displayRole] such as EndUser, Agent, Chatbot or System. */
data class CoreParticipant(val subject: String, val isLocal: Boolean, val displayRole: String)
