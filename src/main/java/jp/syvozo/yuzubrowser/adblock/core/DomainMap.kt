/*
 * Holds a rule's included and excluded domains, parsed from either option syntax, and answers
 * whether a page host satisfies them. siteOf also gives ContentRequest its notion of a site.
 */
package jp.syvozo.yuzubrowser.adblock.core

/**
 * The domain restriction of a rule ("domain=a.com|~b.a.com", or "a.com,~b.a.com##sel"): the rule
 * holds on a host that is, or is under, an included domain and under no excluded one. With no
 * included domain it holds everywhere but the excluded ones.
 */
class DomainMap(val include: Set<String>, val exclude: Set<String>) {

    fun matches(host: String?): Boolean {
        // When the page host is unknown, only rules without included domains apply.
        if (host == null) return include.isEmpty()
        val h = host.lowercase()
        // Exclusions are checked first. With "a.com|~b.a.com", host "x.b.a.com" fails even though
        // it is also under a.com.
        if (exclude.any { h.isUnder(it) }) return false
        return include.isEmpty() || include.any { h.isUnder(it) }
    }

    companion object {
        /** Parses "a.com|~b.com" (separator "|") or "a.com,~b.com" (separator ","). */
        fun parse(text: String, separator: Char): DomainMap {
            val include = HashSet<String>()
            val exclude = HashSet<String>()
            // Empty parts from doubled or trailing separators are skipped.
            text.split(separator).map { it.trim().lowercase() }.filter { it.isNotEmpty() }.forEach {
                if (it.startsWith("~")) exclude.add(it.substring(1)) else include.add(it)
            }
            return DomainMap(include, exclude)
        }

        /**
         * The suffix must follow a dot, so "bad-a.com" is not under "a.com".
         */
        private fun String.isUnder(domain: String) = this == domain || endsWith(".$domain")

        /** The last two labels of a host: the site that first and third party are told by. */
        fun siteOf(host: String): String = host.lowercase().split('.').takeLast(2).joinToString(".")
    }
}
