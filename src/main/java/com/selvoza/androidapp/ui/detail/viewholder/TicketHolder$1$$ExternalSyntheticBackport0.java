/*
 * Declares an empty final class with no fields or methods.
 */
package com.selvoza.androidapp.ui.detail.viewholder;

public final /* synthetic */ class TicketHolder$1$$ExternalSyntheticBackport0 {
}
