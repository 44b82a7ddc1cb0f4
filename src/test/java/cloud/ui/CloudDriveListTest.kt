/*
 * Exercises the cloud screen's third-party drive features under Robolectric against the signed-in
 * backend from SignedInBackendTest. The first test puts two accounts straight into
 * AuthStateManager, then checks the list pop's order, its selection and the event sent on removal;
 * onEdit collects those events through EventBus into events. The second test walks the whole UI
 * path. addDrive opens the list through openDriveList, picks a provider and names it, then replays
 * AppAuth's browser round trip by hand. The files, row and centreColour helpers then read the
 * DriveFragment lists and their thumbnails.
 */
package cloud.ui

import a.RouterMap__TheRouter__669242566
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.children
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AddCloudServiceDialogBinding
import app.databinding.CloudDriveItemBinding
import app.databinding.CloudDriveListPopBinding
import app.databinding.ConfirmCloudServiceDialogBinding
import backend.Drives
import com.fennevik.browser.enableClicks
import com.quatelin.cloud.R
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.drive.DriveFilesAdapter
import com.quatelin.cloud.drive.DriveFragment
import com.quatelin.cloud.drive.oauth.AuthStateManager
import com.quatelin.cloud.drive.oauth.CusAuthState
import com.quatelin.cloud.file.CloudTabActivity
import com.quatelin.cloud.pop.ConfirmCloudServiceDialog
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.login.LogOutEvent
import com.quatelin.libbase.widget.CornerConstraintLayout
import com.quatelin.media.PreviewActivity
import com.therouter.router.initedRouteMap
import event.CloudDriveEditEvent
import java.io.ByteArrayOutputStream
import net.openid.appauth.AuthorizationManagementActivity
import net.openid.appauth.RedirectUriReceiverActivity
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowWindowManagerImpl

/**
 * Third-party drives: the drive list pop shows the local cloud first and then the saved
 * drive accounts, newest first; picking one makes it the drive in use, and removing the account in
 * use tells the cloud screen to go back to the cloud files. A drive is added from the cloud screen's
 * own dialogs, signed in through AppAuth (the test plays the browser: it hands the app the redirect
 * with the code the drive's sign-in page gives), and its files are listed, opened and shown as
 * thumbnails from the drives' stand-in (backend.Drives).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CloudDriveListTest : SignedInBackendTest("drive-user") {

    /**
     * Every CloudDriveEditEvent posted while this object is registered, in posting order; only the
     * first test registers, so the list stays empty in the second.
     */
    private val events = mutableListOf<CloudDriveEditEvent>()

    /**
     * EventBus calls this for each posted CloudDriveEditEvent once register(this) has run; the
     * test later reads actionType and authState from what was collected.
     */
    @Subscribe
    fun onEdit(event: CloudDriveEditEvent) {
        events.add(event)
    }

    /**
     * Runs after each test whether it passed or failed, so the subscription and the saved drive
     * accounts never reach the next test.
     */
    @After
    fun clear() {
        EventBus.getDefault().unregister(this)
        // AuthStateManager outlives the test's app: signing out forgets its drives for the next test.
        AuthStateManager.onLogOut(LogOutEvent())
    }

    /**
     * Builds a saved-drive record with an empty AppAuth AuthState. createTimeMs sets the list
     * order, so a larger time sorts earlier: 2_000 lists before 1_000 below.
     */
    private fun account(sub: String, provider: String, name: String, time: Long) = CusAuthState().apply {
        userSubId = sub
        providerName = provider
        displayName = name
        createTimeMs = time
        authState = net.openid.appauth.AuthState()
    }

    @Test
    fun driveListSelectsAndRemovesAccounts() {
        // Registered only here, so the removal event posted later in this test reaches onEdit.
        EventBus.getDefault().register(this)
        // Dropbox is saved as older (1_000) than OneDrive (2_000), which is why the expected order
        // puts od-1 ahead of dbx-1.
        val dropbox = account("dbx-1", "Dropbox", "My Dropbox", 1_000)
        val oneDrive = account("od-1", "One Drive", "Work OneDrive", 2_000)
        AuthStateManager.saveAuthState(dropbox)
        AuthStateManager.saveAuthState(oneDrive)

        // A bare FragmentActivity hosts the pop; this test does not build the cloud screen.
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        var picked: Pair<Boolean, String>? = null
        // Records what the pop reports on a pick: a flag and the display name. Picking the Dropbox
        // account below yields false to "My Dropbox".
        val pop = CloudDriveListPop(activity) { cloud, name -> picked = cloud to name }
        pop.showPopupWindow()
        val list = pop.contentView.findViewById<RecyclerView>(R.id.recyclerView)!!
        // The accounts load asynchronously, so the test polls until the adapter holds the local
        // cloud row plus the two accounts, 3 in all.
        waitFor("the drive list") { (list.adapter?.itemCount ?: 0) == 3 }
        val adapter = list.adapter as CloudDriveAdapter
        // Row 0 is the local cloud, with an empty userSubId; with nothing picked yet it is also
        // the selected row.
        assertEquals(listOf("", "od-1", "dbx-1"), adapter.items.map { it.userSubId })
        assertEquals(0, adapter.selectedPosition)
        // Creating and binding a holder by hand checks row 1's label without relying on the
        // RecyclerView having laid out its children.
        val holder = adapter.onCreateViewHolder(list, adapter.getItemViewType(1))
        adapter.onBindViewHolder(holder, 1)
        assertEquals("Work OneDrive", CloudDriveItemBinding.bind(holder.itemView).tvDisplayName.text.toString())

        // Picking the Dropbox row makes it the drive in use and switches the screen to drive mode.
        adapter.getOnItemClickListener()!!.onClick(adapter, list, 2)
        // Drains the main looper so any work the click posted has run before the callback result
        // and the current state are read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(false to "My Dropbox", picked)
        assertEquals("dbx-1", AuthStateManager.getCurrentState()?.userSubId)

        // Shown again, the list marks the drive in use.
        pop.showPopupWindow()
        // Reopening reloads the list. Position 2 is Dropbox, because the order is cloud, OneDrive,
        // Dropbox.
        waitFor("the reloaded list") { adapter.selectedPosition == 2 }

        // Removing the account in use (what its edit dialog's delete confirms) sends the screen back.
        AuthStateManager.removeAuthState(AuthStateManager.getCurrentState())
        // Drains the main looper so the removal's follow-up work, including the event post, has
        // run before the checks.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(AuthStateManager.getCurrentState())
        // Exactly one edit event arrives, with action type 2, and it carries the removed Dropbox
        // record.
        assertEquals(listOf(2), events.map { it.actionType() })
        assertEquals("dbx-1", events.single().authState().userSubId)
        var left: List<String> = emptyList()
        // loadAuthStateList answers through a callback, so left fills in later and is polled until
        // non-empty; only OneDrive should remain.
        AuthStateManager.loadAuthStateList { accounts -> left = accounts.map { it.userSubId } }
        waitFor("the remaining accounts") { left.isNotEmpty() }
        assertEquals(listOf("od-1"), left)
    }

    @Test
    @Config(qualifiers = "w360dp-h1600dp") // room for the drive list below the cloud screen's stacked views
    fun addsDrivesAndOpensTheirFiles() {
        // Registers the generated route table and sets initedRouteMap by hand before the cloud
        // screen is built.
        RouterMap__TheRouter__669242566.addRoute()
        initedRouteMap = true
        // Loads the drive backend with a Dropbox account: two folders and two files at the root,
        // and one picture inside Photos. The pictures are solid-colour PNGs, so their thumbnails
        // can be told apart by colour.
        val drives = server.backend.drives
        val dropbox = drives.addAccount(Drives.DROPBOX, "Dropbox user")
        val photos = drives.addFolder(dropbox, "Photos")
        drives.addFolder(dropbox, "Work")
        drives.addFile(dropbox, "beach.png", picture(Color.RED))
        drives.addFile(dropbox, "notes.txt", "notes".toByteArray())
        drives.addFile(dropbox, "sunset.png", picture(Color.BLUE), photos)
        // The activity is made visible so its views are attached, laid out and measured; the later
        // height and position checks depend on that.
        val tab = Robolectric.buildActivity(CloudTabActivity::class.java,
            Intent(BaseApplication.instance, CloudTabActivity::class.java)).setup().visible().get()

        // The lambda runs on the name dialog before confirm is tapped.
        addDrive(tab, "Dropbox", dropbox) { confirm ->
            // The name sheet's window is see-through and dims the cloud screen behind it, so only
            // the layout's rounded card shows over the screen, with no white panel.
            val window = confirm.root.rootView
            assertTrue((window.layoutParams as WindowManager.LayoutParams).flags and WindowManager.LayoutParams.FLAG_DIM_BEHIND != 0)
            assertEquals(Color.TRANSPARENT, (window.background as? ColorDrawable)?.color)
            // A name with a character a drive name can't hold keeps confirm off.
            confirm.editCloudName.setText("bad:name")
            assertFalse(confirm.tvConfirm.isEnabled)
            assertEquals(View.VISIBLE, confirm.tvErrorTip.visibility)
            confirm.editCloudName.setText("My Dropbox")
            assertTrue(confirm.tvConfirm.isEnabled)
        }
        // After sign-in, topContainer holds the DriveFragment for the drive root. root keeps
        // referring to that fragment's list for the rest of the test and is reused for OneDrive.
        val top = tab.supportFragmentManager.findFragmentById(R.id.topContainer) as DriveFragment
        val root = top.binding!!.rvFiles
        // The exact order is checked for the Dropbox root, while the OneDrive root below is
        // compared only after sorting.
        waitFor("the Dropbox root") { names(root) == listOf("Photos", "Work", "beach.png", "notes.txt") }

        // A folder opens on its own page with its files, and a picture shows its thumbnail.
        row(root, "Photos").performClick()
        // The folder page goes into flContainer, not topContainer, so its list is looked up there.
        waitFor("the folder page") { tab.supportFragmentManager.findFragmentById(R.id.flContainer) is DriveFragment }
        val folder = (tab.supportFragmentManager.findFragmentById(R.id.flContainer) as DriveFragment).binding!!.rvFiles
        waitFor("the folder's files") { names(folder) == listOf("sunset.png") }
        val cover = row(folder, "sunset.png").findViewById<ImageView>(R.id.llFileCover)
        // Thumbnails load asynchronously, and centreColour returns null until a bitmap is set, so
        // the wait keeps polling.
        waitFor("the thumbnail") { centreColour(cover) == Color.BLUE }

        // The picture opens in the preview, downloaded with ThirdCloudApi's address and headers.
        row(folder, "sunset.png").performClick()
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        waitFor("the preview") { shadowOf(tab).peekNextStartedActivity()?.component?.className == PreviewActivity::class.java.name }
        // Robolectric does not start the preview by itself, so it is built from the intent the
        // cloud screen sent.
        val preview = Robolectric.buildActivity(PreviewActivity::class.java, shadowOf(tab).nextStartedActivity).setup().visible().get()
        waitFor("the downloaded picture") {
            // Only the preview's first page is checked; it is null until the pager lays it out.
            val page = preview.binding.recyclerView.getChildAt(0)
            page != null && centreColour(page.findViewById(com.quatelin.media.R.id.photoView)) == Color.BLUE
        }

        // Once a OneDrive: back on the drive root, added the same way, its files are listed.
        tab.onBackPressed()
        val oneDrive = drives.addAccount(Drives.ONEDRIVE, "OneDrive user")
        drives.addFolder(oneDrive, "Music")
        drives.addFolder(oneDrive, "Videos")
        drives.addFile(oneDrive, "cat.png", picture(Color.GREEN))
        drives.addFile(oneDrive, "todo.txt", "todo".toByteArray())
        // No extra checks are made on the name dialog for this provider.
        addDrive(tab, "One Drive", oneDrive) {}
        // Compared sorted, so only the set of names is checked, not their order.
        waitFor("the OneDrive root") { names(root).sorted() == listOf("Music", "Videos", "cat.png", "todo.txt") }
        val catCover = row(root, "cat.png").findViewById<ImageView>(R.id.llFileCover)
        waitFor("the OneDrive thumbnail") { centreColour(catCover) == Color.GREEN }

        // Opened from the title, the list shows its title and close icon, the cloud and the two
        // drives as short rows, and the add row with its words; the close icon closes it.
        val pop = openDriveList(tab)
        // The pop is on screen now, so childCount counts laid-out rows: the cloud and the two
        // drives.
        waitFor("the drive list") { pop.recyclerView.childCount == 3 }
        val rows = pop.recyclerView.children.map { CloudDriveItemBinding.bind(it) }.toList()
        // The newest account, OneDrive, comes right after the cloud row, and the title shows the
        // drive in use.
        assertEquals(listOf("Cloud galtavel", "My One Drive", "My Dropbox"), rows.map { it.tvDisplayName.text.toString() })
        // Each row must have a real height yet take less than half the list's height.
        assertTrue(rows.all { it.root.height in 1 until pop.recyclerView.height / 2 })
        assertEquals("My One Drive", pop.tvPopTitle.text.toString())
        assertTrue(listOf(pop.tvPopTitle, pop.ivClosePop, pop.flAddDrive).all { it.isShown && it.height > 0 })
        assertEquals("Add cloud services", (pop.flAddDrive.getChildAt(0) as TextView).text.toString())
        // y reads a view's top in window coordinates, which gives the vertical order of title,
        // list and add row.
        val y = { v: View -> IntArray(2).also { v.getLocationInWindow(it) }[1] }
        assertTrue(y(pop.tvPopTitle) < y(pop.recyclerView) && y(pop.recyclerView) < y(pop.flAddDrive))
        pop.ivClosePop.performClick()
        // Closing detaches the pop's root from its window, which is what the wait looks for.
        waitFor("the list to close") { !pop.root.isAttachedToWindow }

        // A drive's edit icon opens its Rename/Delete.
        val again = openDriveList(tab)
        waitFor("the drive list") { again.recyclerView.childCount == 3 }
        // Child 2 is the Dropbox row, by the order checked above.
        CloudDriveItemBinding.bind(again.recyclerView.getChildAt(2)).ivDriveEdit.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The latest dialog's content child is bound with the same AddCloudServiceDialogBinding
        // the add flow uses. Opened from a drive, its title is the drive's name and Rename and
        // Delete are shown.
        val edit = AddCloudServiceDialogBinding.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        assertEquals("My Dropbox", edit.tvTitle.text.toString())
        assertTrue(edit.tvRenameDrive.isShown && edit.tvDeleteDrive.isShown)
    }

    /** Taps the cloud screen's title, which opens the drive list pop. */
    private fun openDriveList(tab: CloudTabActivity): CloudDriveListPopBinding {
        // Clears any debounce left by an earlier click so the title tap gets through.
        enableClicks()
        tab.binding.tvBigTitle.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The pop's content sits in a window root of its own, which findViewById does not enter.
        fun find(view: View): View? = if (view is CornerConstraintLayout && view.findViewById<View>(R.id.flAddDrive) != null) view
            else (view as? ViewGroup)?.children?.firstNotNullOfOrNull { find(it) }
        // Searches every root view the shadowed window manager holds and binds the first
        // CornerConstraintLayout that contains flAddDrive; firstNotNullOf throws if the pop never
        // opened.
        return CloudDriveListPopBinding.bind((Shadow.extract(tab.windowManager) as ShadowWindowManagerImpl).views.firstNotNullOf { find(it) })
    }

    /**
     * Cloud screen title -> drive list pop -> add -> [provider] -> the name dialog ([check] runs on
     * it) -> confirm; then the browser's part of the sign-in, as [account]'s user.
     */
    private fun addDrive(tab: CloudTabActivity, provider: String, account: Drives.Account, check: (ConfirmCloudServiceDialogBinding) -> Unit) {
        // Opening the list and tapping its add row brings up the provider dialog.
        openDriveList(tab).flAddDrive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val add = AddCloudServiceDialogBinding.bind(ShadowDialog.getLatestDialog().findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0))
        // The dialog shows its title on top and only the two providers, each row with its name.
        val rows = listOf(add.tvDropbox, add.tvOneDrive, add.tvRenameDrive, add.tvDeleteDrive).filter { it.isShown }
        assertEquals(listOf("Dropbox", "One Drive"), rows.map { it.text.toString() })
        // Each provider row must be laid out below the title's bottom edge.
        assertTrue(rows.all { it.height > 0 && it.top >= add.tvTitle.bottom })
        (if (provider == "Dropbox") add.tvDropbox else add.tvOneDrive).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The naming step is a fragment dialog, so it is found among the screen's fragments;
        // single fails if none or several are open.
        val dialog = tab.supportFragmentManager.fragments.filterIsInstance<ConfirmCloudServiceDialog>().single()
        val confirm = ConfirmCloudServiceDialogBinding.bind(dialog.requireView())
        // The dialog proposes "My " plus the provider's name, e.g. "My One Drive" for One Drive,
        // and fills it in asynchronously.
        waitFor("the proposed name") { confirm.editCloudName.text.toString() == "My $provider" }
        check(confirm)
        // Clicks are re-enabled again because the provider tap may have started a debounce.
        enableClicks()
        confirm.tvConfirm.performClick()

        // AppAuth's screen sends the browser to the drive's sign-in page (screens started earlier
        // without a result, such as the preview, are passed over).
        var signIn: ShadowActivity.IntentForResult? = null
        // Entries with a negative request code are plain starts and are dropped. Once a for-result
        // start is found, signIn keeps it even if a later poll returns null.
        waitFor("the sign-in") { signIn = shadowOf(tab).nextStartedActivityForResult?.takeIf { it.requestCode >= 0 } ?: signIn; signIn != null }
        // AppAuth's management activity is built from that intent; the browser intent it starts
        // carries the provider's authorization URL as its data.
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn!!.intent).setup()
        val page = shadowOf(auth.get()).nextStartedActivity.data!!
        // The user signs in there; the page sends the browser on to the app's redirect with a code.
        val code = server.backend.drives.authorize(account, page.toString())
        // The redirect reuses the page's redirect_uri and echoes its state parameter, so the
        // response matches the request AppAuth sent.
        val redirect = Intent(Intent.ACTION_VIEW, Uri.parse(page.getQueryParameter("redirect_uri")).buildUpon()
            .appendQueryParameter("code", code).appendQueryParameter("state", page.getQueryParameter("state")).build())
        // Confirms that the app's manifest routes this redirect to AppAuth's receiver activity.
        assertEquals(RedirectUriReceiverActivity::class.java.name, tab.packageManager.resolveActivity(redirect, 0)?.activityInfo?.name)
        val receiver = Robolectric.buildActivity(RedirectUriReceiverActivity::class.java, redirect).create().get()
        // The intent the receiver starts is handed to the paused management activity as a new
        // intent, and it then resumes and sets its result.
        auth.pause().stop().newIntent(shadowOf(receiver).nextStartedActivity).restart().resume()
        // The management activity's result code and intent are delivered to the cloud screen as
        // the answer to the original request.
        shadowOf(tab).receiveResult(signIn!!.intent, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
        // Signed in, the account is saved and the cloud screen shows it under its name.
        waitFor("the drive in use") { tab.binding.tvBigTitle.text.toString() == "My $provider" }
        // The backend account's id becomes the saved state's userSubId.
        assertEquals(account.id, AuthStateManager.getCurrentState()?.userSubId)
    }

    /**
     * The file list's adapter is a ConcatAdapter, and exactly one DriveFilesAdapter inside it
     * holds the files.
     */
    private fun files(list: RecyclerView) = (list.adapter as ConcatAdapter).adapters.filterIsInstance<DriveFilesAdapter>().single()

    /**
     * currentList is the adapter's submitted list, so names reflect the data even for rows not
     * laid out.
     */
    private fun names(list: RecyclerView) = files(list).currentList.map { it.name }

    /** The row of [name], scrolled into view. */
    private fun row(list: RecyclerView, name: String): View {
        // If the name is absent, indexOfFirst gives -1, no holder is found and the !! below
        // throws.
        val position = files(list).currentList.indexOfFirst { it.name == name }
        // Scrolls, then drains the looper so the holder for that position is laid out before it is
        // fetched.
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
            .also { assertEquals(name, it.findViewById<TextView>(R.id.tvName)!!.text.toString()) }
    }

    /** The colour in the middle of what [view] shows, to the nearest of red, green and blue (JPEG shifts it a little). */
    private fun centreColour(view: ImageView?): Int? {
        // Null until the view shows a bitmap drawable, which lets callers poll on it.
        val bitmap = (view?.drawable as? BitmapDrawable)?.bitmap ?: return null
        // Samples only the centre pixel, e.g. (160, 120) for a 320x240 picture.
        val pixel = bitmap.getPixel(bitmap.width / 2, bitmap.height / 2)
        // Each channel must be within 40 of the target. A pixel of (250, 10, 5) matches red, and
        // one that matches no colour gives null.
        return listOf(Color.RED, Color.GREEN, Color.BLUE).firstOrNull { c ->
            Math.abs(Color.red(pixel) - Color.red(c)) < 40 && Math.abs(Color.green(pixel) - Color.green(c)) < 40 && Math.abs(Color.blue(pixel) - Color.blue(c)) < 40
        }
    }

    /**
     * Encodes a 320x240 bitmap filled with one colour as a PNG at quality 100.
     */
    private fun picture(colour: Int): ByteArray = ByteArrayOutputStream().also {
        Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.PNG, 100, it)
    }.toByteArray()
}
