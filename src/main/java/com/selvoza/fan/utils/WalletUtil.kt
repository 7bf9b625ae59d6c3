/*
 * Builds a wallet-save request from either a Detail or a Passes object and sends it through
 * DetailProvider, off the caller's thread. Each ticket or pass supplies its qrCodeId and passcode
 * as one request item, and batches above 10 are rejected. Any exception, including
 * WalletException, completes the returned future exceptionally instead of reaching the caller
 * directly.
 */
package com.selvoza.fan.utils

import com.selvoza.core.Provider
import com.selvoza.fan.models.Detail
import com.selvoza.fan.models.Passes
import com.selvoza.fan.models.Ticket
import com.selvoza.fan.providers.DetailProvider
import java.util.concurrent.CompletableFuture

object WalletUtil {
    /**
     * Add tickets or passes to the user's connected wallet.
     * A max of 10 tickets may be saved to a wallet at one time.
     *
     * @param detail Detail or Passes object.
     */
    @JvmStatic
    fun <T> saveToWallet(detail: T): CompletableFuture<Ticket.WalletResponse> {
        // With no executor given, supplyAsync runs this block on the common fork-join pool.
        return CompletableFuture.supplyAsync {
            val body = Ticket.WalletRequest()
            when (detail) {
                is Detail -> {
                    // Exactly 10 tickets pass this check, while 11 are rejected before any request
                    // is built.
                    if (detail.tickets.size > 10) {
                        throw WalletException("Cannot save more than 10 tickets.")
                    }
                    body.instanceId = detail.event.instanceId
                    body.tickets = detail.tickets.map {
                        val ticket = Ticket.WalletRequestItem()
                        ticket.id = it.qrCodeId
                        ticket.passcode = it.passcode
                        ticket
                    }
                }
                is Passes -> {
                    if (detail.passes.size > 10) {
                        throw WalletException("Cannot save more than 10 passes.")
                    }
                    // On an empty list, first() throws, which also fails the future.
                    body.instanceId = detail.passes.first().eventInfo.instanceId
                    body.tickets = detail.passes.map {
                        val ticket = Ticket.WalletRequestItem()
                        ticket.id = it.qrCodeId
                        ticket.passcode = it.passcode
                        ticket
                    }
                }
                else -> {
                    throw WalletException("Invalid type, must use valid tickets or passes.")
                }
            }

            // The value from get() becomes this future's result.
            Provider.get(DetailProvider::class.java).saveToWallet(body).get()
        }
    }

    class WalletException(message: String) : Exception(message)
}
