/*
 * Extracts host information from URL strings and returns an empty string instead of throwing when
 * parsing fails or the input is null.
 */
package com.fennevik.browser.utils

import com.blankj.utilcode.util.LogUtils
import java.net.URL

class UrlUtils {

    companion object{
        fun getBaseUrl(url: String?): String {
            try {
                var url = URL(url)
                var protocol = url.protocol
                var host = url.host
                return "$protocol://$host"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return ""
        }
        fun getHostOrSelf(url: String?): String {
            if (url == null) {
                return ""
            }
            var host = ""
            try {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    val urlObj = URL(url)
                    host = urlObj.host
                } else {
                    host = url
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return host
        }

        fun getHostName(url:String?): String {
            return getHost2(url);
        }
        fun getRedirectHost(url: String?): String {
            // This calls the UrlUtils in package app.common, not this class.
            val redirectHost = app.common.UrlUtils.getDomain(url)
            LogUtils.eTag("getRedirectUrl", "redirectHost:$redirectHost")
            return redirectHost
        }
        /**
         * java.net.URL rejects null input and unknown schemes, so such input returns an empty
         * string after the stack trace is printed.
         */
        fun getHost2(url:String?):String
        {
            try
            {
                var url = URL(url)
                return url.host
            }catch (e:Exception)
            {
                e.printStackTrace()
            }
            return "";
        }
    }

}
