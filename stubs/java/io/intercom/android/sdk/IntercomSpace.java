/*
 * Stand-in for the Intercom SDK (support chat), which no registry here serves: a support-chat service is not
 * rebuilt. Only the members that utils/IntercomUtil calls; see README.md, "Stand-ins".
 */
package io.intercom.android.sdk;

public enum IntercomSpace { Home }
