/*
 * Pins how text typed in the address bar becomes a URL, and how UrlFilter classifies input, home
 * pages, exception hosts and sniffed requests. The checks call SearchUrls and UrlFilter directly;
 * only the engine test changes a shared setting, and it sets the setting back.
 */
package com.fs.browser.search

import android.app.Application
import app.settings.BrowserSettings
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SearchInputTest {

    @Test
    fun addressesLoadAsTheyAreOrOverHttps() {
        assertEquals("https://a.example/x?q=1", SearchUrls.resolveInput("https://a.example/x?q=1"))
        assertEquals("http://a.example/", SearchUrls.resolveInput("http://a.example/"))
        assertEquals("https://www.example.com/path", SearchUrls.resolveInput("www.example.com/path"))
        assertEquals("https://example.org", SearchUrls.resolveInput("example.org"))
    }

    @Test
    @Config(application = BaseApplication::class)
    fun searchedWordsReachTheEngineWhole() {
        // searchEngine is global state, so finally sets it back to 2 whether or not the assertion
        // passes.
        BrowserSettings.searchEngine = 3
        try {
            // The words are form-encoded: spaces become + and & becomes %26, so the ampersand
            // cannot end the q parameter early.
            assertEquals("https://www.bing.com/search?q=rock+%26+roll", SearchUrls.resolveInput("rock & roll"))
        } finally {
            BrowserSettings.searchEngine = 2
        }
    }

    @Test
    fun wordsAreNoAddressAndBlankPagesAreTheStartPage() {
        assertFalse(UrlFilter.isUrlInput("cheap flights"))
        assertFalse(UrlFilter.isUrlInput("kotlin"))
        // A dotted host with a path counts as an address even without a scheme.
        assertTrue(UrlFilter.isUrlInput("news.example/today"))
        assertTrue(UrlFilter.isHomePage("about:blank"))
        assertTrue(UrlFilter.isHomePage(""))
        assertFalse(UrlFilter.isHomePage("https://example.org/"))
        assertTrue(UrlFilter.isStartPageTitle("about:blank"))
    }

    @Test
    fun exceptionHostsMustBeBareDomains() {
        assertTrue(UrlFilter.isValidDomain("www.example.com"))
        assertFalse(UrlFilter.isValidDomain("https://example.com"))
        assertFalse(UrlFilter.isValidDomain("*.example.com"))
        // Only a dotted host with no scheme or wildcard passes, and a single label such as
        // localhost is rejected too.
        assertFalse(UrlFilter.isValidDomain("localhost"))
    }

    @Test
    fun snifferSkipsPageResourcesButNotMedia() {
        // A script URL is ignored even with a query string after its extension, and so is a blob:
        // URL; a playlist or a request without an extension is kept.
        assertTrue(UrlFilter.shouldIgnore("https://cdn.example/app.js?v=2", null))
        assertTrue(UrlFilter.shouldIgnore("blob:https://example.org/1", null))
        assertFalse(UrlFilter.shouldIgnore("https://cdn.example/video/master.m3u8", null))
        assertFalse(UrlFilter.shouldIgnore("https://cdn.example/play?id=7", null))
    }
}
