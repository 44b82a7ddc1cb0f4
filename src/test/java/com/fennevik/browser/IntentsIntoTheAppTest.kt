/*
 * Sends intents into the app the way the system would and follows the screen each one hands on to.
 * send resolves the handling activity through the package manager, builds it, and polls until it
 * or the application starts another activity, always tearing it down afterwards. openedUrl builds
 * MainActivity with an intent and reads the URL its current tab's WebView last loaded. The
 * deep-link tests first create a shared folder through OkRepository as a signed-in user, against
 * the BackendServer whose url is set in ServerConfig's property.
 */
package com.fennevik.browser

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import app.preference.OkPreferences
import backend.BackendServer
import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.browser.tab.TabHomeFragment
import com.fennevik.browser.ui.activity.MainActivity
import com.fennevik.browser.ui.activity.SchemeFilterActivity
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.ShareInfo
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libparseui.activity.QuateLinSharingActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Text shared into the app (SplashActivity), links opened from other apps (MainActivity) and the
 * app's deep links (SchemeFilterActivity).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ProvidersFirstApplication::class])
class IntentsIntoTheAppTest {

    private lateinit var server: BackendServer
    /**
     * Fetched from ApplicationProvider on every read.
     */
    private val app get() = androidx.test.core.app.ApplicationProvider.getApplicationContext<android.app.Application>()

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        // Clears any sign-in left by a test, so the next test starts signed out.
        OkPreferences.clearUserInfo()
    }

    /** Starts the activity the system picks for [intent] and returns the intent it hands on. */
    private fun send(intent: Intent, next: () -> Intent? = { null }): Intent {
        // Throws if no activity handles the intent, since !! then fails.
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(info.name) as Class<out Activity>
        val controller = Robolectric.buildActivity(type, intent).setup()
        try {
            var started: Intent? = null
            waitFor("the next screen") {
                // A screen may start the next one from its own context or from the application's,
                // so both queues are checked.
                started = shadowOf(controller.get()).nextStartedActivity ?: shadowOf(app).nextStartedActivity
                started != null
            }
            return started!!
        } finally {
            // Runs even when the wait fails, so no activity is left alive for the next test.
            controller.pause().stop().destroy()
        }
    }

    /** Opens the main screen with [intent] and returns the URL its current tab loads. */
    private fun openedUrl(intent: Intent): String {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        try {
            val home = controller.get().supportFragmentManager.fragments.filterIsInstance<TabHomeFragment>().single()
            // The current tab view appears later, so this waits for it before reading its WebView.
            waitFor("the tab") { home.tabManager.currentView != null }
            return shadowOf(home.tabManager.currentView!!.webView).lastLoadedUrl
        } finally {
            controller.pause().stop().destroy()
        }
    }

    private fun share(text: String) = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)

    @Test
    fun sharedTextOpensInATab() {
        // Only the address inside the shared text is opened; the words around it are dropped.
        val toMain = send(share("have a look: http://127.0.0.1:8866/shared.html thanks"))
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        assertEquals("http://127.0.0.1:8866/shared.html", openedUrl(toMain))
        // words without an address are searched for
        val search = openedUrl(send(share("cats and dogs")))
        // The check is loose: any https page whose q parameter holds the words joined by plus
        // signs.
        org.junit.Assert.assertTrue(search, search.startsWith("https://") && search.contains("q=cats+and+dogs"))
    }

    @Test
    fun aWebLinkFromAnotherAppOpensInATab() {
        val page = server.url + "news/today.html"
        val view = Intent(Intent.ACTION_VIEW, Uri.parse(page)).addCategory(Intent.CATEGORY_BROWSABLE)
        // Resolving with MATCH_DEFAULT_ONLY confirms that MainActivity takes browsable web links
        // as a default handler.
        assertEquals(MainActivity::class.java.name, app.packageManager.resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY)!!.activityInfo.name)
        assertEquals(page, openedUrl(view))
    }

    /**
     * Runs a repository call to completion and unwraps it as a success; any other response type
     * fails the cast.
     */
    private fun <T> ok(call: suspend () -> Any?): T = runBlocking {
        @Suppress("UNCHECKED_CAST")
        (call() as ApiSuccessResponse<T>).response!!
    }

    /** A folder that a signed-in user shares, then signs out: the share's url. */
    private fun sharedFolderUrl(): String {
        val login = ok<com.quatelin.libhttp.bean.LoginBean> { OkRepository.postLogin("sharer") }
        // Saving the token makes the following calls run as the signed-in sharer.
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        val folder = ok<com.fs.room.bean.CloudItem> { OkRepository.createFolder("Holiday", null) }
        // The share's url is kept, then the user signs out so the deep link is followed while
        // signed out.
        return ok<com.quatelin.libhttp.bean.ShareUrlBean> { OkRepository.createShare(1, 7, listOf(folder.id)) }.shareUrl
            .also { OkPreferences.clearUserInfo() }
    }

    @Test
    fun deepLinksOpenTheShareOrTheMainScreen() {
        val shareUrl = sharedFolderUrl()

        // encodedQuery keeps shareUrl exactly as written, without re-encoding it; extractCode is
        // present but empty.
        val link = Uri.Builder().scheme("sampleapp").authority("android.sampleapp.example").path("/default")
            .encodedQuery("shareUrl=$shareUrl&extractCode=").build()
        val view = Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE)
        assertEquals(SchemeFilterActivity::class.java.name, app.packageManager.resolveActivity(view, 0)!!.activityInfo.name)
        val toMain = send(view)
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        @Suppress("DEPRECATION")
        val info = toMain.getSerializableExtra("shareInfo") as ShareInfo
        assertEquals(shareUrl, info.shareUrl)
        // the main screen opens the shared files
        val toSharing = send(toMain)
        assertEquals(QuateLinSharingActivity::class.java.name, toSharing.component?.className)

        // a link to no known page opens the main screen alone
        val other = send(Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://android.sampleapp.example/elsewhere")))
        assertEquals(MainActivity::class.java.name, other.component?.className)
        assertEquals(null, other.getSerializableExtra("shareInfo"))
    }

    @Test
    fun aDeepLinkWithTheShareUrlAloneOpensTheShare() {
        val shareUrl = sharedFolderUrl()

        // The same link, without the extractCode parameter.
        val link = Uri.Builder().scheme("sampleapp").authority("android.sampleapp.example").path("/default")
            .encodedQuery("shareUrl=$shareUrl").build()
        val toMain = send(Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE))
        assertEquals(MainActivity::class.java.name, toMain.component?.className)
        @Suppress("DEPRECATION")
        assertEquals(shareUrl, (toMain.getSerializableExtra("shareInfo") as ShareInfo?)?.shareUrl)
    }
}
