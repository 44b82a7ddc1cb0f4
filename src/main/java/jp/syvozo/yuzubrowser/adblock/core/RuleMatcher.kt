/*
 * Combines four FilterSets into a single block decision. A page-level exception lets everything on
 * that page through. Otherwise a matching block rule blocks unless an exception rule matches too,
 * and an important block rule beats the exceptions.
 */
package jp.syvozo.yuzubrowser.adblock.core

import app.adblock2.AdFilter

/**
 * Decides whether a request is blocked: not on a page that an exception list lets through
 * ("$document" rules of [whitePages] or [whiteList]), not when an exception rule of
 * [customWhite] or [whiteList] matches it (an "important" block rule still wins), else when a
 * rule of [blockList] matches it.
 */
class RuleMatcher(
    private val whitePages: FilterSet,
    private val customWhite: FilterSet,
    private val whiteList: FilterSet,
    private val blockList: FilterSet,
) {

    /** The rule that blocks [request], or null when it may load. */
    fun match(request: ContentRequest): AdFilter? {
        // The page is checked as a TYPE_DOCUMENT request with no page of its own, so page rules
        // with included domains never match here.
        request.pageUrl?.let { page ->
            val pageRequest = ContentRequest(page, null, ContentRequest.TYPE_DOCUMENT, false)
            if (whitePages[pageRequest] != null || whiteList[pageRequest] != null) return null
        }
        // The exception lists are searched only after a block rule has matched.
        val block = blockList[request] ?: return null
        // A positive priority means the rule is important, so the exceptions are skipped.
        if (block.priority > 0) return block
        if (customWhite[request] != null || whiteList[request] != null) return null
        return block
    }
}
