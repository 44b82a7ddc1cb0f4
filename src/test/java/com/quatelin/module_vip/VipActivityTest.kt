/*
 * Opens VipActivity and UpgradeVipPopActivity through CommonRouter from a plain host activity and
 * checks what happens without a store. Plans load from a local BackendServer, no store details
 * arrive, a dialog is shown, and a pay attempt leaves the user non-VIP both locally and on the
 * server. Setup registers the routes, starts the server, seeds one plan and logs a user in.
 * Teardown reverses all of that and clears the cached plan list. idleUntil moves the main looper
 * forward in 100 ms steps until a condition holds, then asserts it.
 */
package com.quatelin.module_vip

import a.RouterMap__TheRouter__206167615
import android.app.Activity
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.preference.OkPreferences
import backend.BackendServer
import com.blankj.utilcode.util.ClickUtils
import com.google.gson.JsonObject
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import com.quatelin.libhttp.http.ServerConfig
import com.quatelin.libvip.BusUtils
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import com.therouter.router.initedRouteMap
import router.CommonRouter
import java.time.Duration

/**
 * The VIP screen, opened through the router, loads the plans from the backend stand-in;
 * with no store to answer (the real billing client under Robolectric) a tap on pay only tells the
 * user that Google Play is not available, and the user stays non-VIP.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class VipActivityTest {

    private lateinit var server: BackendServer

    @Before
    fun start() {
        // Registers this module's generated route table so the router can resolve the VIP screens.
        RouterMap__TheRouter__206167615.addRoute()
        // The routes are ready, as after the app's TheRouter.init.
        initedRouteMap = true
        server = BackendServer().start()
        System.setProperty(ServerConfig.PROPERTY, server.url)
        server.backend.addProduct(JsonObject().apply {
            addProperty("name", "Monthly")
            addProperty("price", 4.99f)
            addProperty("third_product_id", "1month")
            addProperty("is_default", 1)
        })
        // Every test starts logged in, so plan and user-info requests are made as this user.
        val login = runBlocking { (OkRepository.postLogin("buyer") as ApiSuccessResponse).response!! }
        OkPreferences.saveLoginInfo(login.token!!, login.userId!!)
    }

    @After
    fun stop() {
        server.close()
        System.clearProperty(ServerConfig.PROPERTY)
        OkPreferences.clearUserInfo()
        // The plan list is cached in a static, so clearing it stops the next test from seeing this
        // server's plans.
        BusUtils.goodList = null
    }

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }

    @Test
    fun showsThePlansAndBuyingWithoutAStoreLeavesTheUserNonVip() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        CommonRouter.openVipOpen(host, "test")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(VipActivity::class.java.name, intent.component?.className)
        val activity = Robolectric.buildActivity(VipActivity::class.java, intent).setup().get()
        // The activity hosts exactly one VipFragment; single() fails if there are none or several.
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<VipFragment>().single()

        // The plans come from the backend; without store details none can be offered, and the
        // screen says that Google Play billing is not available.
        idleUntil { BusUtils.goodList != null && ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(listOf("Monthly"), BusUtils.goodList!!.list.map { it.vipProduct?.name })
        // Plans without store details are not offered, so the fragment's list stays empty.
        assertTrue(fragment.viewModel.items.isEmpty())
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        // Dismissed so the later check on the latest dialog sees the dialog raised by the pay
        // attempt.
        ShadowDialog.getLatestDialog().dismiss()

        // The test hands the plans to the list as a store would, so the screen shows them.
        fragment.viewModel.submitList(BusUtils.goodList!!.list)
        idleUntil { fragment.binding!!.recyclerView.childCount == 1 }
        val row = fragment.binding!!.recyclerView.getChildAt(0)
        assertEquals("Monthly", row.findViewById<TextView>(R.id.tvName).text.toString())

        // What the pay button runs (the button's app-wide click debounce is left out): the billing
        // client never connected, so the store is not asked and nothing is paid.
        fragment.startPayment(activity)
        idleUntil { ShadowDialog.getLatestDialog().isShowing }
        assertFalse(OkPreferences.isVip())
        // The server's user record has not been given identity type 2 either.
        assertFalse(runBlocking { (OkRepository.postUserInfo() as ApiSuccessResponse).response!!.userIdentity?.identityType == 2 })
    }

    @Test
    fun upgradePopupExplainsTheEntryAndCannotBePaidWithoutAStore() {
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The "share_space" entry gives the popup a title about cloud storage running out.
        CommonRouter.openVipPop(host, "share_space")
        val intent = shadowOf(host).nextStartedActivity
        assertEquals(UpgradeVipPopActivity::class.java.name, intent.component?.className)
        val popup = Robolectric.buildActivity(UpgradeVipPopActivity::class.java, intent).setup().get()
        assertEquals(
            popup.getString(com.quatelin.libresource.R.string.insufficient_cloud_storage_space),
            popup.binding.tvTitle.text.toString()
        )
        // The pay button becomes enabled once the plans have loaded.
        idleUntil { BusUtils.goodList != null && popup.binding.lottiePay.isEnabled }
        // No dialog is up before the tap, so the one awaited afterwards comes from the tap.
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)

        // An earlier test's tap may have left the app-wide click debounce closed.
        ClickUtils.OnDebouncingClickListener::class.java.getDeclaredField("mEnabled")
            .apply { isAccessible = true }.setBoolean(null, true)
        popup.binding.lottiePay.performClick()
        idleUntil { ShadowDialog.getLatestDialog()?.isShowing == true }
        // The popup stays open and the user stays non-VIP.
        assertFalse(popup.isFinishing)
        assertFalse(OkPreferences.isVip())
        // Runs the next 2 seconds of posted main-looper work before teardown closes the server.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
