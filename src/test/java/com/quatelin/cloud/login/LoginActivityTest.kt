package com.quatelin.cloud.login

import a.RouterMap__TheRouter__206167615
import android.app.Activity
import android.os.Looper
import android.util.Base64
import app.preference.OkPreferences
import backend.BackendServer
import com.fennevik.browser.browser.pop.HomeMenuBottomSheet
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.module_vip.VipActivity
import com.therouter.router.initedRouteMap
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 18, login: once Google hands the login screen an ID token, the screen signs in with it
 * (Firebase Authentication stand-in) and logs in to the backend stand-in with the resulting token;
 * the session the backend issues is what the app keeps, and the home menu greets the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class LoginActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    private fun googleIdToken(sub: String): String {
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        return part("""{"alg":"none"}""") + "." + part("""{"sub":"$sub","name":"Ann","email":"ann@example.org"}""") + ".sig"
    }

    @Test
    fun aGoogleIdTokenEndsInABackendSession() {
        OkPreferences.clearUserInfo()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(OkPreferences.isLogin())

        val signIn = LoginActivity::class.java.getDeclaredMethod("firebaseAuthWithGoogle", String::class.java)
        signIn.isAccessible = true
        signIn.invoke(activity, googleIdToken("google-user-7"))

        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(OkPreferences.isLogin())
        assertEquals(OkPreferences.userId, server.backend.userIdOfToken(OkPreferences.okToken!!))
        assertTrue(activity.isFinishing)

        // The home menu's account row now greets the user and leads to the VIP plans.
        RouterMap__TheRouter__206167615.addRoute()
        initedRouteMap = true
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = HomeMenuBottomSheet(host)
        menu.showDialog()
        assertNotEquals(host.getString(com.quatelin.libresource.R.string.log_in), menu.binding.tvUserName.text.toString())
        menu.binding.layoutLogin.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }
}
