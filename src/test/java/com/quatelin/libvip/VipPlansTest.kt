/*
 * Checks the VIP purchase flow against a local BackendServer: the plan list is fetched and cached,
 * store details come back empty because no billing service answers under Robolectric, and the
 * user's VIP flags change only after the server marks the user VIP. Setup starts a new server,
 * points ServerConfig at it through a system property and seeds one default plan. Teardown undoes
 * each step and also clears BusUtils.goodList and the login saved in OkPreferences, because both
 * are shared state that outlives a single test. Callback-based calls become return values through
 * await, which drives the main looper until the callback fires.
 */
package com.quatelin.libvip

import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.lifecycle.lifecycleScope
import app.preference.OkPreferences
import app.vip.VipPrefs
import backend.BackendServer
import com.google.gson.JsonObject
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.dialog.LoadingDialogs
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libvip.bean.GoodListDto
import com.quatelin.libvip.bean.VipBean
import com.quatelin.libvip.billing.GoogleBillingManager
import com.quatelin.libvip.comment.OpenVipUtils
import com.quatelin.module_vip.PayUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The VIP plans come from the backend stand-in, the store (Google Play billing) does not
 * answer under Robolectric, and VIP is only granted when the server says so after a test's own
 * call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VipPlansTest {

    private lateinit var server: BackendServer

    /** The screen the requests are tied to, as the VIP screens pass themselves. */
    private val screen = object : LoadingDialogs {
        // createUnsafe builds the registry without the main-thread check, and the RESUMED state
        // lets coroutines launched in its lifecycleScope run instead of waiting for a later state.
        val registry = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
        override fun lifecycleScope() = (this as LifecycleOwner).lifecycleScope
        // No UI is attached, so the loading hooks the VIP code calls are left empty.
        override fun showLoading(message: String?) {}
        override fun dismissLoading() {}
    }

    @Before
    fun start() {
        // a main screen started by an earlier test in this JVM may have cached its (empty) plan list
        BusUtils.goodList = null
        server = BackendServer().start()
        // Requests go to this server only while the property is set; stop clears it so a later
        // test cannot reach a closed server.
        System.setProperty(ServerConfig.PROPERTY, server.url)
        // One default plan whose third_product_id "1month" is what the test later expects, both in
        // the parsed list and in VipPrefs.productInfo.
        server.backend.addProduct(JsonObject().apply {
            addProperty("name", "Monthly")
            addProperty("price", 4.99f)
            addProperty("third_product_id", "1month")
            addProperty("is_default", 1)
        })
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
        BusUtils.goodList = null
    }

    /**
     * The block gets a callback that stores its argument. NONE marks "no answer yet", so a null
     * answer such as a null plan list still ends the wait. Idling the main looper runs callbacks
     * posted there, and the short sleep gives background threads time. After 10 seconds without an
     * answer the assertion fails with "no answer".
     */
    private fun <T> await(block: ((T) -> Unit) -> Unit): T {
        var result: Any? = NONE
        block { result = it }
        val end = System.currentTimeMillis() + 10_000
        while (result === NONE && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue("no answer", result !== NONE)
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    @Test
    fun plansAreShownButStayUnpaidUntilTheServerGrantsVip() {
        val login = runBlocking { (OkRepository.postLogin("google-vip") as ApiSuccessResponse).response!! }
        // The token and user id are saved so the later user-info and plan requests are made as
        // this user.
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
        // As the main screen does at start: the billing client connects to a store that is not there.
        GoogleBillingManager.get().initialize(BaseApplication.instance, screen.lifecycle)

        val plans: GoodListDto? = await { done -> BusUtils.getVipProductList(screen) { done(it) } }
        assertEquals(listOf("1month"), plans!!.list.map { it.vipProduct?.thirdProductId })
        // The fetched plans are also persisted in VipPrefs, not only handed to the callback.
        assertTrue(VipPrefs.productInfo!!.contains("1month"))

        // No store answers: the plans get no store details, so nothing can be bought.
        val details: List<VipBean> = await { done -> OpenVipUtils.get().queryProductDetails(plans.list) { done(it) } }
        assertTrue(details.isEmpty())

        val unpaid = runBlocking { (OkRepository.postUserInfo() as ApiSuccessResponse).response }
        // With an empty purchase token and order id, and a server record that is not VIP,
        // handleUserInfo leaves both local VIP flags unset.
        await<Boolean> { done -> PayUtils.instance.handleUserInfo(unpaid, "", "", plans.list[0], "test") { done(it) } }
        assertFalse(OkPreferences.isVip())
        assertFalse(VipPrefs.onceVip)

        // The server marks the user VIP, so the next user-info fetch carries VIP status, and
        // handleUserInfo sets both flags and records an order id.
        server.backend.setVip(login.userId!!, true)
        val paid = runBlocking { (OkRepository.postUserInfo() as ApiSuccessResponse).response }
        await<Boolean> { done -> PayUtils.instance.handleUserInfo(paid, "token", "order", plans.list[0], "test") { done(it) } }
        assertTrue(OkPreferences.isVip())
        assertTrue(VipPrefs.onceVip)
        assertNotNull(VipPrefs.orderId)
    }

    private companion object {
        val NONE = Any()
    }
}
