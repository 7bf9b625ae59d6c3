package com.selvoza.fan.utils

object URLUtil {
    /**
     * Generate a unified API URL with query parameters.
     *
     * @param origin Base URL for API origin.
     * @param path URL API path.
     * @param params Map of query parameter strings.
     *
     * @return API URL string.
     */
    @JvmStatic
    fun createUnifiedApiUrl(origin: String, path: String, params: Map<String, String>): String {
        // Keys and values are appended without URL encoding. Entries with an empty key or value
        // are dropped. The first parameter gets "?" unless origin or path already contains one,
        // and later ones get "&".
        val uri = StringBuilder("$origin/$path")
        params.forEach { (key, value) ->
            if (!key.isNullOrEmpty() && !value.isNullOrEmpty()) {
                val token = if (uri.contains("?")) "&" else "?"
                uri.append("$token$key=$value")
            }
        }
        return uri.toString()
    }
}
