package cloud.ui

import android.os.Looper
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.databinding.CloudDriveItemBinding
import com.quatelin.cloud.R
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.quatelin.libbase.base.BaseApplication
import event.CloudDriveEditEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Job 16, third-party drives: the drive list pop shows the local cloud first and then the saved
 * drive accounts, newest first; picking one makes it the drive in use, and removing the account in
 * use tells the cloud screen to go back to the cloud files.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudDriveListTest {

    private val events = mutableListOf<CloudDriveEditEvent>()

    @Subscribe
    fun onEdit(event: CloudDriveEditEvent) {
        events.add(event)
    }

    @After
    fun clear() {
        EventBus.getDefault().unregister(this)
        AuthStateManager.setCurrentState(null)
    }

    private fun account(sub: String, provider: String, name: String, time: Long) = CusAuthState().apply {
        userSubId = sub
        providerName = provider
        displayName = name
        createTimeMs = time
        authState = net.openid.appauth.AuthState()
    }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun driveListSelectsAndRemovesAccounts() {
        EventBus.getDefault().register(this)
        val dropbox = account("dbx-1", "Dropbox", "My Dropbox", 1_000)
        val oneDrive = account("od-1", "One Drive", "Work OneDrive", 2_000)
        AuthStateManager.saveAuthState(dropbox)
        AuthStateManager.saveAuthState(oneDrive)

        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Pair<Boolean, String>? = null
        val pop = CloudDriveListPop(activity) { cloud, name -> picked = cloud to name }
        pop.showPopupWindow()
        val list = pop.contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("the drive list") { (list.adapter?.itemCount ?: 0) == 3 }
        val adapter = list.adapter as CloudDriveAdapter
        assertEquals(listOf("", "od-1", "dbx-1"), adapter.items.map { it.userSubId })
        assertEquals(0, adapter.selectedPosition)
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Work OneDrive", CloudDriveItemBinding.bind(holder.itemView).tvDisplayName.text.toString())

        // Picking the Dropbox row makes it the drive in use and switches the screen to drive mode.
        adapter.getOnItemClickListener()!!.onClick(adapter, list, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to "My Dropbox", picked)
        assertEquals("dbx-1", AuthStateManager.getCurrentState()?.userSubId)

        // Shown again, the list marks the drive in use.
        pop.showPopupWindow()
        waitFor("the reloaded list") { adapter.selectedPosition == 2 }

        // Removing the account in use (what its edit dialog's delete confirms) sends the screen back.
        AuthStateManager.removeAuthState(AuthStateManager.getCurrentState())
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AuthStateManager.getCurrentState())
        assertEquals(listOf(2), events.map { it.actionType() })
        assertEquals("dbx-1", events.single().authState().userSubId)
        var left: List<String> = emptyList()
        AuthStateManager.loadAuthStateList { accounts -> left = accounts.map { it.userSubId } }
        waitFor("the remaining accounts") { left.isNotEmpty() }
        assertEquals(listOf("od-1"), left)
    }
}
