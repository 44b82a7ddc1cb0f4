/*
 * Describes a request as the filters see it and builds it from a URL, its page and an optional
 * Accept header. Each TYPE_ constant is a distinct bit, so a rule's content types can be ORed into
 * one mask and tested with a single and. of works out the type and third-party flag once, so every
 * filter can read them without parsing again.
 */
package jp.syvozo.yuzubrowser.adblock.core

import android.net.Uri

/**
 * One request as the filters see it: its URL, the page that makes it, what kind of content it
 * asks for (a TYPE_ mask) and whether it goes to another site than the page.
 */
class ContentRequest(val url: Uri, val pageUrl: Uri?, val type: Int, val isThirdParty: Boolean) {

    companion object {
        /**
         * TYPE_REQUESTS is 256 - 1 = 255, which covers TYPE_OTHER through TYPE_XMLHTTPREQUEST (1
         * to 128) but not the page bits.
         */
        const val TYPE_OTHER = 1
        const val TYPE_SCRIPT = 2
        const val TYPE_IMAGE = 4
        const val TYPE_STYLESHEET = 8
        const val TYPE_SUBDOCUMENT = 16
        const val TYPE_MEDIA = 32
        const val TYPE_FONT = 64
        const val TYPE_XMLHTTPREQUEST = 128
        const val TYPE_DOCUMENT = 256
        const val TYPE_ELEMHIDE = 512
        const val TYPE_GENERICHIDE = 1024

        /** What a rule without type options applies to: every request, but not the page itself. */
        const val TYPE_REQUESTS = TYPE_DOCUMENT - 1

        /**
         * The keys are lowercase, and of lowercases the extension before looking it up.
         */
        private val extensionTypes = mapOf(
            "js" to TYPE_SCRIPT, "mjs" to TYPE_SCRIPT,
            "css" to TYPE_STYLESHEET,
            "png" to TYPE_IMAGE, "jpg" to TYPE_IMAGE, "jpeg" to TYPE_IMAGE, "gif" to TYPE_IMAGE,
            "webp" to TYPE_IMAGE, "svg" to TYPE_IMAGE, "ico" to TYPE_IMAGE, "bmp" to TYPE_IMAGE,
            "woff" to TYPE_FONT, "woff2" to TYPE_FONT, "ttf" to TYPE_FONT, "otf" to TYPE_FONT,
            "mp4" to TYPE_MEDIA, "webm" to TYPE_MEDIA, "m3u8" to TYPE_MEDIA, "mp3" to TYPE_MEDIA,
            "html" to TYPE_SUBDOCUMENT, "htm" to TYPE_SUBDOCUMENT,
        )

        /**
         * Builds the request for [url] made by the page [pageUrl] (null when unknown). The content
         * type comes from the Accept header when it tells, else from the file extension.
         */
        fun of(url: String, pageUrl: String?, accept: String? = null): ContentRequest {
            val uri = Uri.parse(url)
            // An empty page URL counts as unknown, the same as null.
            val page = pageUrl?.takeIf { it.isNotEmpty() }?.let { Uri.parse(it) }
            // The Accept header wins when it names html, css or an image. Any other header falls
            // through to the extension.
            val type = when {
                accept == null -> null
                accept.startsWith("text/html") -> TYPE_SUBDOCUMENT
                accept.startsWith("text/css") -> TYPE_STYLESHEET
                accept.startsWith("image/") -> TYPE_IMAGE
                else -> null
            } ?: extensionTypes[uri.lastPathSegment?.substringAfterLast('.', "")?.lowercase()]
                ?: TYPE_OTHER
            val thirdParty = page?.host != null && uri.host != null &&
                DomainMap.siteOf(page.host!!) != DomainMap.siteOf(uri.host!!)
            return ContentRequest(uri, page, type, thirdParty)
        }
    }
}
