/*
 * Invoking it flips a ticket's state: it reads isChecked for ticket.id and passes the negation,
 * with that same id, to onCheckedChange.
 */
package com.selvoza.androidapp.ui.transfers

import com.selvoza.fan.models.Ticket

internal class TransfersItemViewTicketToggle(
  private val onCheckedChange: Function2<String, Boolean, Unit>,
  private val ticket: Ticket,
  private val isChecked: Function1<String, Boolean>,
) : Function0<Unit> {
  override fun invoke() {
    this.onCheckedChange.invoke(this.ticket.id, !isChecked.invoke(this.ticket.id))
  }
}
