/*
 * Indexes filters for lookup through the linked next field of AdFilter, without extra lists. add
 * only prepends, so the rule added last is tried first. get walks from the exact host up through
 * its parents, then falls back to the chain of rules with no host.
 */
package jp.syvozo.yuzubrowser.adblock.core

import app.adblock2.AdFilter

/**
 * A set of rules to look requests up in. Rules anchored to a host are chained under that host, so
 * a request is tried only against the rules of its own host and its parent domains, and against
 * the chain of rules that have no host.
 */
class FilterSet {
    private val byHost = HashMap<String, AdFilter>()
    private var others: AdFilter? = null

    fun add(filter: AdFilter) {
        val key = (filter as? PatternFilter)?.hostKey
        if (key != null) {
            // The new rule takes over as the head of its chain.
            filter.next = byHost[key]
            byHost[key] = filter
        } else {
            filter.next = others
            others = filter
        }
    }

    /** The first rule that matches [request], or null. */
    operator fun get(request: ContentRequest): AdFilter? {
        var host = request.url.host?.lowercase()
        // The host is tried level by level, "a.b.com" then "b.com" then "com". substringAfter
        // gives "" when no dot is left, which ends the loop.
        while (!host.isNullOrEmpty()) {
            // The first matching rule is returned, so host chains win over the rules in others.
            find(byHost[host], request)?.let { return it }
            host = host.substringAfter('.', "")
        }
        return find(others, request)
    }

    private fun find(first: AdFilter?, request: ContentRequest): AdFilter? {
        var filter = first
        while (filter != null) {
            if (filter.matches(request)) return filter
            filter = filter.next
        }
        return null
    }
}
