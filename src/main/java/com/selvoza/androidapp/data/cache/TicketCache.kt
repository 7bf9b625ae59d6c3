/*
 * Declares an empty interface with no members to implement.
 */
package com.selvoza.androidapp.data.cache

interface TicketCache
