/*
 * Turns element-hiding filter lines into CssRule objects and collects them in a CssRuleSet. The
 * set answers which selectors to hide on a host. Exception rules are resolved first into a set of
 * selectors allowed to show. A hiding rule is then kept only if its selector is outside that set
 * and its domains fit the host.
 */
package cssrules

import jp.syvozo.yuzubrowser.adblock.core.DomainMap

/**
 * An element hiding rule: "domains##selector" hides what [selector] finds on those sites,
 * "domains#@#selector" ([exception]) lets it show there. No [domains] means every site.
 */
class CssRule(val selector: String, val domains: DomainMap?, val exception: Boolean) {
    /**
     * A rule is also generic when it has a domain map whose include set is empty; such a rule
     * still checks matches in getSelectors.
     */
    val isGeneric get() = domains == null || domains.include.isEmpty()

    companion object {
        /** Parses one "##" or "#@#" line; null for any other line. */
        fun parse(line: String): CssRule? {
            // A line containing "#@#" is always taken as an exception. For example, "a.com#@#.ad"
            // gives selector ".ad", domains "a.com" and exception true.
            val exception = line.contains("#@#")
            val marker = if (exception) "#@#" else "##"
            val at = line.indexOf(marker)
            if (at < 0) return null
            val selector = line.substring(at + marker.length).trim()
            // Scriptlet lines use the same marker but are not CSS, so they yield no rule.
            if (selector.isEmpty() || selector.startsWith("+js(")) return null
            val domains = line.substring(0, at).takeIf { it.isNotBlank() }?.let { DomainMap.parse(it, ',') }
            return CssRule(selector, domains, exception)
        }
    }
}

class CssRuleSet {
    private val rules = ArrayList<CssRule>()

    fun add(rule: CssRule) {
        rules.add(rule)
    }

    /**
     * The selectors to hide on [host]: the generic ones (unless [generic] is false) and those of
     * the host's own sites, less those an exception rule lets show there.
     */
    fun getSelectors(host: String?, generic: Boolean): List<String> {
        // An exception with no domains applies on every host, and its selector is removed from
        // both generic and site-specific rules.
        val shown = rules.filter { it.exception && (it.domains?.matches(host) ?: true) }
            .mapTo(HashSet()) { it.selector }
        // A generic rule counts only when generic is true and its domain map, if any, matches. A
        // site rule needs its map to match; the !! holds because a non-generic rule always has
        // domains. distinct drops selectors repeated across rules.
        return rules.filter {
            !it.exception && it.selector !in shown &&
                (if (it.isGeneric) generic && (it.domains?.matches(host) ?: true) else it.domains!!.matches(host))
        }.map { it.selector }.distinct()
    }
}
