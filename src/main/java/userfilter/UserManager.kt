/*
 * find reduces one rule text in stages. It drops comments and cosmetic rules, then rewrites a
 * hosts entry into a domain-anchored rule and strips the "@@" exception prefix. Next it parses the
 * "$" options into a type mask, a party flag, a domain map and the important and match-case flags.
 * The pattern that is left goes to PatternFilter. The companion's regex and type table are shared
 * and only read, and find keeps no state between calls.
 */
package userfilter

import app.adblock2.AdFilter
import jp.syvozo.yuzubrowser.adblock.core.ContentRequest
import jp.syvozo.yuzubrowser.adblock.core.DomainMap
import jp.syvozo.yuzubrowser.adblock.core.PatternFilter

/**
 * Turns the text of one request rule (Adblock Plus syntax, or a hosts-file line) into a filter.
 */
class UserManager {

    /**
     * The filter for [match], or null for a comment, an element hiding rule, or a rule with an
     * option this blocker does not apply (a rule that can't be applied right is left out rather
     * than applied wrong).
     */
    fun find(match: String, source: String = "user"): AdFilter? {
        var rule = match.trim()
        // Empty lines, "!" comments and "[" header lines give no filter.
        if (rule.isEmpty() || rule.startsWith("!") || rule.startsWith("[")) return null
        // A cosmetic or script separator anywhere in the text rejects the rule, even after a
        // network pattern.
        if (rule.contains("##") || rule.contains("#@#") || rule.contains("#?#") ||
            rule.contains("#$#") || rule.contains("#%#")) return null
        // Checked after the separators, so what is left here is a hosts-file comment line.
        if (rule.startsWith("#")) return null
        hostsLine.matchEntire(rule)?.let { rule = "||" + it.groupValues[1] + "^" }

        val whitelist = rule.startsWith("@@")
        if (whitelist) rule = rule.substring(2)

        var typeMask = 0
        var negatedTypes = 0
        var thirdParty: Boolean? = null
        var domains: DomainMap? = null
        var important = false
        var matchCase = false
        // lastIndexOf keeps a "$" inside the pattern as pattern text when options follow it. A
        // /regex/ rule is exempt because there "$" is an anchor, not an option separator.
        val dollar = rule.lastIndexOf('$')
        if (dollar >= 0 && !(rule.startsWith("/") && rule.endsWith("/"))) {
            for (option in rule.substring(dollar + 1).split(',')) {
                val negated = option.startsWith("~")
                // The name is lowercased only for lookup. The domain list below is cut from
                // option, so it keeps its original case.
                val name = option.removePrefix("~").lowercase()
                val type = types[name]
                // Any option not matched below makes the whole rule return null.
                when {
                    // Negated types are gathered apart from the others and are used only when no
                    // positive type is given.
                    type != null -> if (negated) negatedTypes = negatedTypes or type else typeMask = typeMask or type
                    name == "third-party" || name == "3p" -> thirdParty = !negated
                    // first-party is the inverse of third-party, so "1p" sets false and "~1p" sets
                    // true. When both kinds appear, the last one wins.
                    name == "first-party" || name == "1p" -> thirdParty = negated
                    name.startsWith("domain=") -> domains = DomainMap.parse(option.substringAfter('='), '|')
                    name == "important" -> important = true
                    name == "match-case" -> matchCase = true
                    else -> return null
                }
            }
            // The pattern is cut at the "$" only after every option was accepted.
            rule = rule.substring(0, dollar)
        }
        // With no options, negatedTypes is 0 and its inverse keeps all of TYPE_REQUESTS. "$~image"
        // gives TYPE_REQUESTS with the image bit cleared. "$script,~image" gives script alone,
        // because negatives are ignored once a positive type is set.
        if (typeMask == 0) typeMask = ContentRequest.TYPE_REQUESTS and negatedTypes.inv()
        // For example, "$third-party" leaves an empty pattern here, which becomes "*" with
        // thirdParty set to true.
        if (rule.isEmpty() || rule == "*" || rule == "||" || rule == "|") {
            // A rule on every URL only makes sense with a restriction.
            if (domains == null && thirdParty == null) return null
            rule = "*"
        }
        // An IllegalArgumentException from the constructor gives null, so a malformed pattern is
        // skipped and not thrown to the caller.
        return try {
            PatternFilter(rule, source, whitelist, typeMask, thirdParty, domains, important, matchCase)
        } catch (e: IllegalArgumentException) {
            null
        }
    }

    companion object {
        /**
         * matchEntire needs the whole trimmed line to fit: either sink address, one host name, and
         * an optional "#" comment.
         */
        private val hostsLine = Regex("""(?:0\.0\.0\.0|127\.0\.0\.1)\s+([A-Za-z0-9.-]+)(?:\s+#.*)?""")

        /**
         * Keys are lowercase because option names are lowercased before lookup. Aliases share one
         * bit: "xhr" and "xmlhttprequest", and "other", "object", "ping" and "websocket" all map
         * to TYPE_OTHER.
         */
        private val types = mapOf(
            "other" to ContentRequest.TYPE_OTHER,
            "object" to ContentRequest.TYPE_OTHER,
            "ping" to ContentRequest.TYPE_OTHER,
            "websocket" to ContentRequest.TYPE_OTHER,
            "script" to ContentRequest.TYPE_SCRIPT,
            "image" to ContentRequest.TYPE_IMAGE,
            "stylesheet" to ContentRequest.TYPE_STYLESHEET,
            "css" to ContentRequest.TYPE_STYLESHEET,
            "subdocument" to ContentRequest.TYPE_SUBDOCUMENT,
            "frame" to ContentRequest.TYPE_SUBDOCUMENT,
            "media" to ContentRequest.TYPE_MEDIA,
            "font" to ContentRequest.TYPE_FONT,
            "xmlhttprequest" to ContentRequest.TYPE_XMLHTTPREQUEST,
            "xhr" to ContentRequest.TYPE_XMLHTTPREQUEST,
            "document" to ContentRequest.TYPE_DOCUMENT,
            "doc" to ContentRequest.TYPE_DOCUMENT,
            "elemhide" to ContentRequest.TYPE_ELEMHIDE,
            "ehide" to ContentRequest.TYPE_ELEMHIDE,
            "generichide" to ContentRequest.TYPE_GENERICHIDE,
            "ghide" to ContentRequest.TYPE_GENERICHIDE,
        )
    }
}
