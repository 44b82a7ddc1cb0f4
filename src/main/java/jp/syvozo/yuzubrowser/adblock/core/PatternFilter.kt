/*
 * Compiles one list rule into a Regex and checks requests against it, testing type, party, page
 * domain and finally the URL. "/re/" rules are used as written. Other rules have their || and |
 * anchors, * wildcards and ^ separators translated. hostKey and the next link let FilterSet chain
 * the rule, and hits counts successful matches.
 */
package jp.syvozo.yuzubrowser.adblock.core

import app.adblock2.AdFilter
import app.adblock2.escapeRegex

/**
 * A rule of an Adblock Plus style list, matched as a regular expression on the request URL.
 * [hostKey] is the host a "||host^" rule is anchored to (null for other rules); FilterSet files
 * the rule under it.
 */
class PatternFilter(
    private val pattern: String,
    private val source: String,
    private val whitelist: Boolean,
    private val contentType: Int,
    private val thirdParty: Boolean?,
    private val domains: DomainMap?,
    private val important: Boolean,
    matchCase: Boolean,
) : AdFilter {

    private val regex: Regex
    /**
     * The length must exceed 2, so "/" and "//" are treated as plain patterns.
     */
    private val isRegexRule = pattern.length > 2 && pattern.startsWith("/") && pattern.endsWith("/")
    val hostKey: String?
    private var next: AdFilter? = null
    private var hits = 0

    init {
        val options = if (matchCase) emptySet() else setOf(RegexOption.IGNORE_CASE)
        if (isRegexRule) {
            regex = Regex(pattern.substring(1, pattern.length - 1), options)
            hostKey = null
        } else {
            var body = pattern
            val sb = StringBuilder()
            var key: String? = null
            when {
                body.startsWith("||") -> {
                    body = body.substring(2)
                    // "||" matches any scheme, then optionally any subdomain labels before the
                    // host.
                    sb.append("^[a-z][a-z0-9+.-]*://(?:[^/?#]*\\.)?")
                    // "||ads.example.com^" gives the key "ads.example.com". "||ads*.com^" stops at
                    // '*', which is not one of ^ / :, so the key is null and the rule goes to
                    // FilterSet's unkeyed chain.
                    key = body.takeWhile { it.isLetterOrDigit() || it == '.' || it == '-' }
                        .takeIf { body.getOrNull(it.length)?.let { c -> c in "^/:" } == true }
                        ?.lowercase()?.takeIf { it.isNotEmpty() && !it.endsWith(".") }
                }
                body.startsWith("|") -> {
                    body = body.substring(1)
                    sb.append('^')
                }
            }
            val endAnchor = body.endsWith("|")
            // A trailing "|" anchors the pattern to the end of the URL.
            if (endAnchor) body = body.dropLast(1)
            // The escaped body is walked one character at a time. '*' becomes any run of
            // characters, and '^' becomes a character that is not a word character, '-', '.' or
            // '%', or the end of the URL.
            StringBuilder(body).escapeRegex().forEach {
                when (it) {
                    '*' -> sb.append(".*")
                    '^' -> sb.append("(?:[^\\w\\-.%]|$)")
                    else -> sb.append(it)
                }
            }
            if (endAnchor) sb.append('$')
            regex = Regex(sb.toString(), options)
            hostKey = key
        }
    }

    override fun getPattern(): String = pattern

    override fun isRegex(): Boolean = isRegexRule

    override fun getSource(): String = source

    override fun matches(request: ContentRequest): Boolean {
        // At least one of the request's type bits must be in the rule's mask.
        if (request.type and contentType == 0) return false
        // A null thirdParty means the rule ignores the party.
        if (thirdParty != null && thirdParty != request.isThirdParty) return false
        // A request with no page passes only a map with no included domains.
        if (domains != null && !domains.matches(request.pageUrl?.host)) return false
        if (!regex.containsMatchIn(request.url.toString())) return false
        // hits grows only when every check has passed.
        hits++
        return true
    }

    override fun isWhitelist(): Boolean = whitelist

    override fun getContentType(): Int = contentType

    override fun getOptions(): DomainMap? = domains

    /** An "important" rule blocks even where an exception rule matches. */
    override fun getPriority(): Int = if (important) 1 else 0

    override fun getNext(): AdFilter? = next

    override fun setNext(adFilter: AdFilter?) {
        next = adFilter
    }

    override fun getHitCount(): Int = hits
}
