/*
 * Checks single filter rules without loading any list. Each rule string is parsed by
 * UserManager.find, gathered into FilterSet objects and handed to a RuleMatcher. A non-null match
 * result means a request from the given page would be blocked. The tests cover host anchors,
 * hosts-file lines, regular expressions, wildcards, type, party and domain options, exceptions
 * against $important, and rules that find rejects.
 */
package jp.syvozo.yuzubrowser.adblock

import android.app.Application
import jp.syvozo.yuzubrowser.adblock.core.ContentRequest
import jp.syvozo.yuzubrowser.adblock.core.FilterSet
import jp.syvozo.yuzubrowser.adblock.core.RuleMatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import userfilter.UserManager

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FilterRulesTest {

    /**
     * The sets go to RuleMatcher in the order pages, an empty set, exceptions, blocks. find
     * returns null for a rule it cannot use, and the !! then fails the test.
     */
    private fun matcher(block: List<String>, white: List<String> = emptyList(), pages: List<String> = emptyList()): RuleMatcher {
        val users = UserManager()
        fun set(rules: List<String>) = FilterSet().apply { rules.forEach { add(users.find(it)!!) } }
        return RuleMatcher(set(pages), FilterSet(), set(white), set(block))
    }

    /**
     * Requests come from the news.example page unless another page is given.
     */
    private fun RuleMatcher.blocks(url: String, page: String = "https://news.example/") =
        match(ContentRequest.of(url, page)) != null

    @Test
    fun hostAnchorsMatchTheHostAndItsSubdomainsOnly() {
        // A hosts-file line (address, then host) and a regular expression between slashes are read
        // as block rules too.
        val m = matcher(listOf("||ads.example^", "0.0.0.0 tracker.example", "/banner\\d+/"))
        assertEquals(true, m.blocks("https://ads.example/a.js"))
        assertEquals(true, m.blocks("http://x.ads.example/"))
        assertEquals(false, m.blocks("https://notads.example/a.js"))
        // notads.example fails because || matches only at a label boundary, and ads.example.com
        // fails because ^ needs a separator or the end of the host after the name.
        assertEquals(false, m.blocks("https://ads.example.com/a.js"))
        assertEquals(true, m.blocks("https://tracker.example/p"))
        assertEquals(true, m.blocks("https://cdn.example/banner42.png"))
        // \d+ needs at least one digit after banner.
        assertEquals(false, m.blocks("https://cdn.example/banner.png"))
    }

    @Test
    fun aHostAnchorWithAWildcardInTheHostMatches() {
        val m = matcher(listOf("||ads*.example^"))
        assertEquals(true, m.blocks("https://ads1.example/a.js"))
        assertEquals(false, m.blocks("https://cdn.example/a.js"))
    }

    @Test
    fun optionsRestrictTypesPartiesAndSites() {
        val m = matcher(listOf("/track/*\$third-party", "||cdn.example/ad\$script", "||img.example^\$domain=a.com|~b.a.com"))
        assertEquals(true, m.blocks("https://other.example/track/1.gif"))
        assertEquals(false, m.blocks("https://www.news.example/track/1.gif"))
        assertEquals(true, m.blocks("https://cdn.example/ad.js"))
        // $script blocks the .js request but lets the .png through.
        assertEquals(false, m.blocks("https://cdn.example/ad.png"))
        assertEquals(true, m.blocks("https://img.example/x.png", "https://a.com/"))
        // ~b.a.com carves that subdomain out of domain=a.com, and c.com is not on the list at all.
        assertEquals(false, m.blocks("https://img.example/x.png", "https://b.a.com/"))
        assertEquals(false, m.blocks("https://img.example/x.png", "https://c.com/"))
    }

    @Test
    fun exceptionsLetThroughUnlessTheBlockIsImportant() {
        val m = matcher(
            block = listOf("||ads.example^", "||forced.example^\$important"),
            white = listOf("@@||ads.example/ok/", "@@||forced.example^", "@@||shop.example^\$document"),
        )
        assertEquals(false, m.blocks("https://ads.example/ok/a.js"))
        assertEquals(true, m.blocks("https://ads.example/no/a.js"))
        // $important keeps the block in place despite the @@ exception for the same host.
        assertEquals(true, m.blocks("https://forced.example/a.js"))
        // $document on shop.example lets every request from its pages through, even one a block
        // rule matches.
        assertEquals(false, m.blocks("https://ads.example/no/a.js", "https://shop.example/cart"))
    }

    @Test
    fun rulesThatCannotBeAppliedAreLeftOut() {
        val users = UserManager()
        // Rules with $popup or $csp options, comments and element hiding rules all give null.
        assertNull(users.find("||popup.example^\$popup"))
        assertNull(users.find("||x.example^\$csp=script-src 'none'"))
        assertNull(users.find("! comment"))
        assertNull(users.find("example.com##.ad"))
    }
}
