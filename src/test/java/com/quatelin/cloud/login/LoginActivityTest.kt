/*
 * Tests login against a local BackendServer whose URL goes into a system property before each
 * test. The property and the saved user info are cleared afterwards, so no session leaks between
 * tests. Two Robolectric shadows make Play services look installed and hand back a pending intent
 * for the sign-in screen. The test then dispatches a hand-built result carrying an unsigned ID
 * token. Checks cover four points: the saved token maps to the saved user on the server, the home
 * menu reflects the login, a delayed reconnect leaves one WebSocket per user, and so does a
 * network change event.
 */
package com.quatelin.cloud.login

import a.RouterMap__TheRouter__206167615
import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.util.Base64
import app.net.events.NetStatusChangedEvent
import app.preference.OkPreferences
import backend.BackendServer
import com.fennevik.browser.MainScreen
import com.fennevik.browser.MainScreen.waitFor
import com.fennevik.browser.OKApp
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.browser.pop.HomeMenuBottomSheet
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelableSerializer
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredential
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LoginInEvent
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.bean.WsMessage
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libhttp.websocket.WsListener
import com.quatelin.libhttp.websocket.WsManager
import com.quatelin.module_vip.VipActivity
import com.therouter.router.initedRouteMap
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * Login: the Google button asks Google Play services for its sign-in screen; once that
 * screen hands back an ID token, the login screen signs in with it (Firebase Authentication
 * stand-in) and logs in to the backend stand-in with the resulting token; the session the backend
 * issues is what the app keeps, and the home menu greets the signed-in user.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class, shadows = [LoginActivityTest.PlayServices::class, LoginActivityTest.PlayServicesSignIn::class])
class LoginActivityTest {

    /** Google Play services, which a device has and Robolectric has not: installed and up to date. */
    @Implements(GoogleApiAvailability::class)
    class PlayServices {
        /**
         * Always returns SUCCESS, so code that checks availability takes the Play services path.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    /** Play services' side of the sign-in client: the intent of Google's sign-in screen. */
    @Implements(className = "com.google.android.gms.internal.auth-api.zbaq")
    class PlayServicesSignIn {
        /**
         * Returns an already completed Task, so listeners run without waiting; FLAG_IMMUTABLE is
         * given because recent API levels require a mutability flag on PendingIntent.
         */
        @Implementation
        fun getSignInIntent(request: GetSignInIntentRequest): Task<PendingIntent> = Tasks.forResult(PendingIntent.getActivity(
            RuntimeEnvironment.getApplication(), 0, Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN"), PendingIntent.FLAG_IMMUTABLE))
    }

    /**
     * A new server per test, started in start and closed in stop.
     */
    private lateinit var server: BackendServer

    @Before
    fun start() {
        server = BackendServer().start()
        // The property must be set before any activity is built, so the app's first request
        // already goes to this server.
        System.setProperty(ServerConfig.PROPERTY, server.url)
    }

    @After
    fun stop() {
        server.close()
        // Clearing the property and the user info keeps the next test from seeing this server's
        // URL or session.
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
    }

    private fun googleIdToken(sub: String): String {
        // Each part is base64url without padding or line breaks, as the compact JWT form uses.
        fun part(json: String) = Base64.encodeToString(json.toByteArray(), Base64.URL_SAFE or Base64.NO_WRAP or Base64.NO_PADDING)
        // A three-part token with alg none and a fixed signature part, so only the payload carries
        // data; sub is what each test varies.
        return part("""{"alg":"none"}""") + "." + part("""{"sub":"$sub","name":"Ann","email":"ann@example.org"}""") + ".sig"
    }

    /** What Google's sign-in screen returns for a chosen account. */
    private fun signedIn(idToken: String): Intent {
        // SignInCredential's constructor is not public, so it is reached by reflection with its
        // nine parameter types in order. The ID token goes in as the seventh argument.
        val credential = SignInCredential::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            String::class.java, String::class.java, Uri::class.java, String::class.java, String::class.java,
            String::class.java, PublicKeyCredential::class.java).apply { isAccessible = true }
            .newInstance("ann@example.org", "Ann", "Ann", null, null, null, idToken, null, null)
        return Intent().also {
            // Status and credential are written as SafeParcelable extras under the keys status and
            // sign_in_credential.
            SafeParcelableSerializer.serializeToIntentExtra(Status.RESULT_SUCCESS, it, "status")
            SafeParcelableSerializer.serializeToIntentExtra(credential, it, "sign_in_credential")
        }
    }

    @Test
    fun theGoogleButtonEndsInABackendSession() {
        // Cleared first, so the check below cannot pass because of an earlier session.
        OkPreferences.clearUserInfo()
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        assertFalse(OkPreferences.isLogin())

        activity.findViewById<android.view.View>(com.quatelin.cloud.R.id.layoutGoogleLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click launched an IntentSender; its request code routes the hand-built result back
        // to the activity's registered launcher.
        val signIn = shadowOf(activity).lastIntentSenderRequest
        activity.activityResultRegistry.dispatchResult(signIn.requestCode, Activity.RESULT_OK, signedIn(googleIdToken("google-user-7")))

        // The loop stops at 20 s without failing on its own; the assertions below report a login
        // that never finished.
        val end = System.currentTimeMillis() + 20_000
        while (!activity.isFinishing && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(OkPreferences.isLogin())
        // The token kept on the device must map, on the server, to the same user id kept on the
        // device.
        assertEquals(OkPreferences.userId, server.backend.userIdOfToken(OkPreferences.okToken!!))
        assertTrue(activity.isFinishing)

        // The home menu's account row now greets the user and leads to the VIP plans.
        RouterMap__TheRouter__206167615.addRoute()
        initedRouteMap = true
        // A plain Activity hosts the sheet, so the next activity it starts can be read straight
        // off its shadow.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        val menu = HomeMenuBottomSheet(host)
        menu.showDialog()
        // The user name row no longer shows the log-in text.
        assertNotEquals(host.getString(com.quatelin.libresource.R.string.log_in), menu.binding.tvUserName.text.toString())
        menu.binding.layoutLogin.performClick()
        assertEquals(VipActivity::class.java.name, shadowOf(host).nextStartedActivity?.component?.className)
    }

    /** Signed in from the menu, the user has one WebSocket: the retry left by the signed-out try at start opens no second. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun signingInFromTheMenuKeepsOneWebSocket() {
        val main = MainScreen.start()
        MainScreen.tapMenu(main, com.fennevik.biubiubiu.R.id.layoutLogin)
        val login = MainScreen.next(main, LoginActivity::class.java)
        login.findViewById<android.view.View>(com.quatelin.cloud.R.id.layoutGoogleLogin).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        login.activityResultRegistry.dispatchResult(shadowOf(login).lastIntentSenderRequest.requestCode, Activity.RESULT_OK, signedIn(googleIdToken("google-user-8")))
        // Exactly one socket for the user once the login is saved.
        waitFor("the WebSocket") { OkPreferences.isLogin() && server.socketsOf(OkPreferences.userId) == 1 }

        val end = System.currentTimeMillis() + 4_000 // past the 3 s retry
        // Used only to let the wall-clock time pass, so a retry scheduled three seconds after
        // start has had its chance to run.
        waitFor("the retry delay") { System.currentTimeMillis() > end }
        assertEquals(1, server.socketsOf(OkPreferences.userId))
        var pushes = 0
        // Counts each message delivered through WsManager; a second open socket would deliver the
        // same push twice.
        WsManager.addListener(object : WsListener { override fun onMessage(msg: WsMessage) { pushes++ } })
        server.push(OkPreferences.userId, """{"downloadId":1}""")
        waitFor("the push") { pushes > 0 }
        // The extra 200 ms and idle give a duplicate delivery time to arrive before the count is
        // checked.
        Thread.sleep(200)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, pushes)
    }

    /** A network change while the WebSocket is open (say, Wi-Fi to mobile data) opens no second one. */
    @Test
    @Config(application = OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aNetworkChangeWhileConnectedKeepsOneWebSocket() {
        // Logs in through the API directly, skipping the login screen, then saves the session and
        // posts LoginInEvent.
        val login = runBlocking { (OkRepository.postLogin("google-user-9") as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        EventBus.getDefault().post(LoginInEvent())
        waitFor("the WebSocket") { server.socketsOf(login.userId!!) == 1 }

        // The event is posted while a socket is already open for the user.
        EventBus.getDefault().post(NetStatusChangedEvent(true))
        val end = System.currentTimeMillis() + 4_000 // past the 3 s retry
        waitFor("the retry delay") { System.currentTimeMillis() > end }
        // Still one socket after the retry window, so the network event did not open another.
        assertEquals(1, server.socketsOf(login.userId!!))
    }
}
