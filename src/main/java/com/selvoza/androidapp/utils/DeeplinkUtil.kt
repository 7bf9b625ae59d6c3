/*
 * Resolves an app path such as "/tickets/view/42" to a navigation destination id plus string
 * arguments. matchRoute tries each route pattern in order against the path, and the segment
 * matcher captures the ":name" segments. The first match is returned with the query parameters
 * merged in, and argsBundle then turns its arguments into a Bundle for navigation. An empty path
 * or one that matches no pattern gives null.
 */
package com.selvoza.androidapp.utils

import android.os.Bundle
import com.selvoza.androidapp.R

object DeeplinkUtil {

    @JvmStatic
    fun matchRoute(
        path: String,
        queryParams: Map<String, String> = emptyMap(),
    ): DeeplinkRoute? {
        if (path.isEmpty()) return null

        // mapOf keeps insertion order, so patterns are tried top to bottom and the first match
        // wins.
        mapOf(
            "/explore/:action?/:id?" to R.id.navigation_home,
            "/favorites/:action?/:id?" to R.id.navigation_favorites,
            "/tickets/:action?/:id?" to R.id.navigation_tickets,
            "/account/:action?/:id?" to R.id.navigation_account,
            "/confirmation/:instanceId/:orderId" to R.id.navigation_confirmation,
        ).forEach { (pattern, destination) ->
            val args = matchPatternAndExtractArgs(pattern, path) ?: return@forEach
            val fullArgs = args.toMutableMap()
            // putIfAbsent fills both absent keys and keys mapped to null, so "/explore" with query
            // id=5 gives action=null and id="5", while a captured path value still beats a query
            // value.
            queryParams.forEach { (k, v) -> fullArgs.putIfAbsent(k, v) }
            return DeeplinkRoute(destination, fullArgs)
        }

        return null
    }

    // Matches the path segments against the pattern; ":name" segments are captured,
    // a trailing "?" marks them optional. Returns null when the path does not match.
    private fun matchPatternAndExtractArgs(
        pattern: String,
        path: String,
    ): Map<String, String?>? {
        // Neither side is trimmed, so "/explore/open/3" splits into "", "explore", "open", "3" and
        // its leading empty segment matches the pattern's own leading empty segment.
        val patternParts = pattern.trim(*charArrayOf()).split("/")
        val pathParts = path.trim(*charArrayOf()).split("/")

        val extractedArgs = mutableMapOf<String, String?>()

        var i = 0
        // i only advances when a path segment is consumed, so it tracks the next unmatched path
        // segment.
        patternParts.forEach { part ->
            val isParameter = part.startsWith(":")
            val paramIsOptional = part.endsWith("?")
            val paramName = if (isParameter) part.removePrefix(":").removeSuffix("?") else null

            // Once the path runs out, only optional parameters may remain, and each is recorded as
            // null; a literal or a required parameter fails the match.
            if (i >= pathParts.size) {
                // Check non-optional parts
                if (!isParameter || !paramIsOptional) return null
                extractedArgs[paramName!!] = null
            } else {
                val pathPart = pathParts[i]
                if (isParameter) {
                    extractedArgs[paramName!!] = pathPart
                } else {
                    if (part != pathPart) return null
                }
                i++
            }
        }

        return extractedArgs
    }

    data class DeeplinkRoute(
        val destination: Int,
        val args: Map<String, String?>,
    ) {
        fun argsBundle(): Bundle {
            val bundle = Bundle()
            // A null argument is still put into the bundle under its key.
            args.forEach { (k, v) -> bundle.putString(k, v) }
            return bundle
        }
    }
}
