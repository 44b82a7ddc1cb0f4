/*
 * Runs SearchActivity under Robolectric against a local BackendServer, whose url reaches the app
 * through the ServerConfig system property. Opened tabs show up as TabEvents on EventBus and are
 * recorded by onTab. search types a word into the search bar and fires the editor's search action,
 * then idle runs 600 ms of looper time. historyWords reads the history tags back off the screen.
 */
package com.cz.search.ui

import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.settings.BrowserSettings
import backend.BackendServer
import com.google.gson.JsonParser
import com.fs.browser.search.SearchUrls
import com.fs.browser.search.resolveUrl
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.http.ServerConfig
import event.TabEvent
import history.SearchHistoryRepository
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/**
 * A word searched on the search screen opens a tab on the chosen engine's results page,
 * and is kept in the screen's history until the history is cleared.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class SearchActivityTest {

    private lateinit var server: BackendServer
    private val opened = mutableListOf<String>()

    @Subscribe
    fun onTab(event: TabEvent) {
        // Only action 2 events are recorded, by the url in their label.
        if (event.action == 2) opened += event.actionLabel!!.url
    }

    @Before
    fun start() {
        // The hot words come from the backend stand-in.
        server = BackendServer().start()
        // Set before any activity opens, so the app's requests reach this server.
        System.setProperty(ServerConfig.PROPERTY, server.url)
        EventBus.getDefault().register(this)
    }

    @After
    fun stop() {
        EventBus.getDefault().unregister(this)
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
    }

    /**
     * Advances the main looper by 600 ms, running whatever becomes due in that time.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))

    /**
     * Each call builds a fresh SearchActivity, so the history it shows must come from storage, not
     * from an earlier screen.
     */
    private fun open() = Robolectric.buildActivity(SearchActivity::class.java).setup().get().also { idle() }

    private fun search(activity: SearchActivity, word: String) {
        activity.binding.searchBar.setQuery(word)
        // The search bar's inner EditText is found by its search_src_text id, and its editor
        // action is what submits the word.
        activity.binding.searchBar.findViewById<EditText>(com.quatelin.libbase.R.id.search_src_text)
            .onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        idle()
    }

    private fun historyWords(activity: SearchActivity): List<String> {
        val tags = activity.binding.searchHistory.flTab
        return (0 until tags.childCount).map {
            tags.getChildAt(it).findViewById<TextView>(com.cz.module_search.R.id.tvContent).text.toString()
        }
    }

    @Test
    fun aSearchedWordOpensTheChosenEnginesResults() {
        BrowserSettings.searchEngine = 3
        val activity = open()
        search(activity, "kotlin")

        // Submitting finishes the screen and posts a single tab event carrying the word as typed.
        assertTrue(activity.isFinishing)
        assertEquals(listOf("kotlin"), opened)
        // The tab that receives the label resolves it as BaseTabFragment.onAddTabEvent does.
        val page = SearchUrls.resolveInput(resolveUrl(opened.single(), overrideSearch = true))
        assertEquals("https://www.bing.com/search?q=kotlin", page)
    }

    @Test
    fun searchedWordsAreKeptNewestFirstUntilCleared() {
        // kotlin is searched twice, and the repeat moves it to the front instead of adding a
        // second tag.
        search(open(), "kotlin")
        search(open(), "room database")
        search(open(), "kotlin")

        val activity = open()
        val history = activity.binding.searchHistory
        assertEquals(View.VISIBLE, history.historyRoot.visibility)
        assertEquals(listOf("kotlin", "room database"), historyWords(activity))

        // The clean icon and then its confirm text must both be tapped.
        history.ivCleanAll.performClick()
        history.tvCleanAll.performClick()
        idle()
        assertEquals(View.GONE, history.historyRoot.visibility)
        // Storage is empty too, and a newly opened screen keeps the history section hidden.
        assertEquals(emptyList<String>(), SearchHistoryRepository.getHistory(1))
        assertEquals(View.GONE, open().binding.searchHistory.historyRoot.visibility)
    }

    @Test
    fun aHotWordTappedOnTheSearchScreenOpensItsPage() {
        // The hot rank comes from the backend's home content: one rank holding one word, whose
        // jump_url is the page expected to open.
        server.backend.setHomeContent("hot_rank", JsonParser.parseString(
            """[{"id":1,"rank_name":"Today","word_list":[{"word_id":1,"content":"kotlin","jump_url":"https://hot.example/kotlin"}]}]""").asJsonArray)
        val activity = open()
        // the pager's page lists the rank's words, one row each
        val page = (activity.binding.viewPager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView as RecyclerView
        val row = page.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.isShown)
        assertEquals("kotlin", row.findViewById<TextView>(com.cz.module_search.R.id.tvName).text.toString())

        row.performClick()
        // Tapping a hot word opens its jump_url, not a search for its text.
        assertEquals(listOf("https://hot.example/kotlin"), opened)
    }
}
