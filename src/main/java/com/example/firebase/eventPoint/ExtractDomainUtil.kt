/*
 * Extracts a host from a URL string in two ways: extractSecondDomain parses the string with
 * java.net.URL, and extractDomain hands it to UrlUtils.
 */
package com.example.firebase.eventPoint

import com.fs.base_lib.utils.UrlUtils

import java.net.URL

class ExtractDomainUtil {

    companion object {
        /**
         * Returns the full host exactly as parsed, with no subdomain trimming. Null or malformed
         * input prints the stack trace and returns an empty string.
         */
        fun extractSecondDomain(urlString: String?) : String{
            return try {
                val url = URL(urlString)
                val host: String = url.host

                host
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }

        /**
         * Whatever UrlUtils returns, including for null input, is passed through unchanged.
         */
        fun extractDomain(url: String?): String {
            return UrlUtils.extractDomain(url)
        }
    }

}
