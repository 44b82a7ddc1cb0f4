package jp.syvozo.yuzubrowser.adblock.core

import android.net.Uri
import cssrules.CssRuleSet
import org.json.JSONObject

/**
 * Builds the script that hides a page's ad elements with the element hiding rules of [css],
 * except on pages that a "$elemhide"/"$document" exception of [whitePages] names
 * ("$generichide" keeps only the page's own rules).
 */
class ScriptSource(private val whitePages: FilterSet, private val css: CssRuleSet) {

    /** The script for [pageUrl], or null when nothing is to be hidden there. */
    fun getScript(pageUrl: Uri): String? {
        // Asking with both bits lets an "$elemhide" or a "$document" exception turn off hiding for
        // the whole page.
        val hidePage = ContentRequest(pageUrl, null, ContentRequest.TYPE_ELEMHIDE or ContentRequest.TYPE_DOCUMENT, false)
        if (whitePages[hidePage] != null) return null
        val genericPage = ContentRequest(pageUrl, null, ContentRequest.TYPE_GENERICHIDE, false)
        // A "$generichide" exception makes the second argument false, and only then does that
        // argument change which selectors are returned.
        val selectors = css.getSelectors(pageUrl.host, whitePages[genericPage] == null)
        if (selectors.isEmpty()) return null
        // Every selector gets its own rule with !important so that page styles cannot show it
        // again.
        val style = selectors.joinToString("\n") { "$it{display:none!important}" }
        // JSONObject.quote turns the CSS into a valid JavaScript string literal.
        return "(function(){var s=document.createElement('style');s.textContent=" + JSONObject.quote(style) +
            ";(document.head||document.documentElement).appendChild(s);})();"
    }
}
