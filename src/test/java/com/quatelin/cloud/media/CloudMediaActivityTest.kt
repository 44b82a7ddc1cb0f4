/*
 * Tests the cloud media screens against the signed-in test backend. Cloud files are made with
 * upload and synced before an activity opens. Lists are found by walking the view tree to the
 * first RecyclerView, then taking the typed adapter out of its ConcatAdapter. Device media comes
 * from onDevice, which writes files under the app's external files dir. It also records them in an
 * in-memory SQLite table that MediaStoreProvider serves, and registers video lengths with the
 * metadata shadow. Upload tests start MainActivity, wait for the S3 upload client, drive the
 * picker, and check the server's bytes against the device files.
 */
package com.quatelin.cloud.media

import android.Manifest
import android.content.ContentProvider
import android.content.ContentResolver
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Bundle
import android.os.CancellationSignal
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import com.fennevik.browser.MainScreen
import com.fennevik.browser.ProvidersFirstApplication
import com.fennevik.browser.enableClicks
import com.fennevik.browser.ui.activity.MainActivity
import com.luck.picture.lib.PictureSelectorFragment
import com.luck.picture.lib.adapter.PictureImageGridAdapter
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.cloud.file.CloudTabActivity
import com.quatelin.cloud.media.photos.PhotosAdapter
import com.quatelin.cloud.media.videos.VideosAdapter
import com.quatelin.cloud.media.videos.VideosFragment
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libupload.OkUploadS3Manager
import com.quatelin.media.PreviewActivity
import custom.activity.SelectActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.io.File

/**
 * Cloud media by type: the videos screen lists the user's cloud videos, synced from the
 * backend stand-in, and leaves out the other media types; the photos screen's "upload images" opens
 * the picker, which lists the device's images and uploads the ones selected.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudMediaActivityTest : SignedInBackendTest("google-media") {

    @Test
    fun videosScreenListsTheCloudVideos() {
        // An mp4 and an mp3 go to the cloud; only the video should reach the list.
        syncCloud(upload("trailer.mp4"), upload("song.mp3"))

        val controller = Robolectric.buildActivity(CloudMediaActivity::class.java,
            Intent(BaseApplication.instance, CloudMediaActivity::class.java).putExtra("key_media_type", 1)).setup()
        var videos: VideosAdapter? = null
        waitFor("the video list") {
            // f0 is the tag ViewPager2's FragmentStateAdapter gives the page with item id 0, so
            // the first page is found by it.
            val fragment = controller.get().supportFragmentManager.findFragmentByTag("f0") as? VideosFragment
            val list = fragment?.view?.let { findList(it) }
            // The list's adapter is a ConcatAdapter; the VideosAdapter is picked out of its parts
            // and stays null until it exists.
            videos = (list?.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<VideosAdapter>()?.firstOrNull()
            videos?.items?.isNotEmpty() == true
        }
        // An exact list, so the mp3 must be left out.
        assertEquals(listOf("trailer.mp4"), videos!!.items.map { it.name })
        // The activity is taken down so its work does not run on into the next test.
        controller.pause().stop().destroy()
    }

    /** From the main screen: cloud tab → Photos, a tap on either of two photos opens the preview on that photo. */
    @Test
    @Config(application = com.fennevik.browser.OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun aTappedPhotoOpensThePreviewOnThatPhoto() {
        syncCloud(upload("beach.jpg"), upload("hill.jpg"))
        val main = MainScreen.start()
        main.findViewById<View>(com.fennevik.biubiubiu.R.id.ivCloudFile).performClick()
        val cloud = MainScreen.next(main, CloudTabActivity::class.java)
        cloud.binding.tvPhotos.performClick()
        val photos = MainScreen.next(cloud, CloudMediaActivity::class.java)
        var found: RecyclerView? = null
        waitFor("the photos") {
            // The same lookup as in the videos test: page f0, its first RecyclerView, then the
            // PhotosAdapter inside the ConcatAdapter, counting only non-title items.
            found = photos.supportFragmentManager.findFragmentByTag("f0")?.view?.let { findList(it) }
            (found?.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<PhotosAdapter>()?.firstOrNull()?.items?.count { !it.isTitle } == 2
        }
        val list = found!!
        val grid = (list.adapter as ConcatAdapter).adapters.filterIsInstance<PhotosAdapter>().single()
        // Each photo tile, in order, is tapped through the holder bound to that exact item object;
        // title rows are skipped.
        grid.items.filter { !it.isTitle }.forEachIndexed { i, tile ->
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
                .single { it.bindingAdapter === grid && grid.items[it.bindingAdapterPosition] === tile }.itemView.performClick()
            // Each tap opens a new preview activity, which is read through MainScreen.next from
            // the photos activity.
            val preview = MainScreen.next(photos, PreviewActivity::class.java)
            // The expected name comes from the server by the tile's fileId, so the preview must
            // show that very photo.
            val name = server.backend.filesOf(userId).single { it.id == tile.fileId }.name
            waitFor("the preview of $name") { preview.binding.tvImageName.text.toString() == name }
            // The counter is the position among the two photos: the first tile gives 1/2, the
            // second 2/2.
            assertEquals("${i + 1}/2", preview.binding.tvPicIndex.text.toString())
        }
    }

    /** Cloud videos of 45 s and 10 min 5 s (the server keeps seconds) read "00:45" and "10:05" on their Photos tiles. */
    @Test
    fun photosGridShowsVideoLengthsInMinutesAndSeconds() {
        // upload's second argument is the length in seconds: 45 gives 00:45, and 605 = 10·60 + 5
        // gives 10:05.
        syncCloud(upload("beach.jpg"), upload("trip.mp4", 45), upload("walk.mp4", 605))
        val photos = Robolectric.buildActivity(CloudMediaActivity::class.java,
            Intent(BaseApplication.instance, CloudMediaActivity::class.java).putExtra("key_media_type", 0)).setup().get()
        var list: RecyclerView? = null
        waitFor("the photos") {
            list = photos.supportFragmentManager.findFragmentByTag("f0")?.view?.let { findList(it) }
            (list?.adapter as? ConcatAdapter)?.adapters?.filterIsInstance<PhotosAdapter>()?.firstOrNull()?.items?.count { !it.isTitle } == 3
        }
        list!!.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list!!.layout(0, 0, 1080, 1920)
        // Only visible duration views count; the jpg tile shows none, so the set holds just the
        // two video lengths.
        val lengths = (0 until list!!.childCount).mapNotNull { list!!.getChildAt(it).findViewById<TextView>(com.quatelin.cloud.R.id.tvDuration) }
            .filter { it.visibility == View.VISIBLE }.map { it.text.toString() }
        assertEquals(setOf("00:45", "10:05"), lengths.toSet())
    }

    /** A device's media store: a table of its files, queried with the SQL the picker sends. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * An in-memory database, because the path is null; each provider instance has its own, so
         * each onDevice call starts from an empty table.
         */
        val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
            execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT, media_type INTEGER, " +
                "_size INTEGER, width INTEGER, height INTEGER, duration INTEGER, orientation INTEGER, bucket_id INTEGER, " +
                "bucket_display_name TEXT, date_added INTEGER, date_modified INTEGER, datetaken INTEGER)")
        }

        override fun onCreate() = true
        /**
         * The Bundle form takes selection, arguments, sort order and limit from the
         * QUERY_ARG_SQL_* keys; a null Bundle queries every row.
         */
        override fun query(uri: Uri, projection: Array<String>?, args: Bundle?, signal: CancellationSignal?): Cursor =
            db.query("files", projection, args?.getString(ContentResolver.QUERY_ARG_SQL_SELECTION),
                args?.getStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS), null, null,
                args?.getString(ContentResolver.QUERY_ARG_SQL_SORT_ORDER), args?.getString(ContentResolver.QUERY_ARG_SQL_LIMIT))
        /**
         * The older five-argument form maps straight onto the SQLite query.
         */
        override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor =
            db.query("files", projection, selection, selectionArgs, null, null, sortOrder)
        /**
         * The provider is read-only to callers: the write methods do nothing and return null or 0,
         * and rows are added through db directly.
         */
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?) = 0
    }

    @Test
    @Config(application = com.fennevik.browser.OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun uploadImagesPicksTheDevicesImagesAndUploadsThem() {
        // Called here and again before each later click in this test.
        enableClicks()
        val app = BaseApplication.instance
        // two images and two videos in the camera folder
        val contents = onDevice("beach.jpg" to 0, "hill.jpg" to 0, "walk.mp4" to 5000, "talk.mp4" to 5000)
        // the app started: the main screen sets up the uploads of the signed-in user
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // The upload must not start before the storage client is ready, so the test waits for it.
        waitFor("the storage client") { OkUploadS3Manager.getInstance().isInitialized() }

        val photos = Robolectric.buildActivity(CloudMediaActivity::class.java,
            Intent(app, CloudMediaActivity::class.java).putExtra("key_media_type", 0)).setup().get()
        photos.binding.tvUploadMedia.performClick()
        // The click starts the picker by intent; the same intent builds the picker twice below.
        val pickerIntent = shadowOf(photos).nextStartedActivity
        assertEquals(SelectActivity::class.java.name, pickerIntent.component?.className)

        // visible() attaches the picker's window before its grid is read.
        val picker = Robolectric.buildActivity(SelectActivity::class.java, pickerIntent).setup().visible().get()
        var grid: PictureImageGridAdapter? = null
        waitFor("the images listed") {
            val fragment = picker.supportFragmentManager.fragments.filterIsInstance<PictureSelectorFragment>().firstOrNull()
            grid = fragment?.view?.let { findList(it) }?.adapter as? PictureImageGridAdapter
            grid?.data?.isNotEmpty() == true
        }
        // Only the two images are listed, although the store also holds two videos.
        assertEquals(setOf("beach.jpg", "hill.jpg"), grid!!.data.map { it.fileName }.toSet())

        enableClicks()
        picker.binding.tvSelectAll.performClick()
        // Select all picks both listed images.
        assertEquals(2, picker.selectedMedia.size)
        // After select all, the same button reads deselect all.
        assertEquals(picker.getString(com.quatelin.libresource.R.string.deselect_all), picker.binding.tvSelectAll.text.toString())
        enableClicks()
        picker.binding.tvSelectCount.performClick()
        // Tapping the count button sends the selection, and both names must then appear on the
        // backend.
        waitFor("the images on the backend") { server.backend.filesOf(userId).map { it.name }.containsAll(listOf("beach.jpg", "hill.jpg")) }
        for (name in listOf("beach.jpg", "hill.jpg")) {
            // The bytes on the server must equal the bytes written to the device for each name.
            assertArrayEquals(contents[name], server.backend.contentOf(server.backend.filesOf(userId).single { it.name == name }.id))
        }
        // The picker finishes once it has sent the selection.
        assertTrue(picker.isFinishing)

        // the picker's close button goes back without uploading
        enableClicks()
        // A second picker from the same intent; close must finish it.
        val again = Robolectric.buildActivity(SelectActivity::class.java, pickerIntent).setup().get()
        again.binding.imgClose.performClick()
        assertTrue(again.isFinishing)
        main.pause().stop().destroy()
    }

    /** Videos page → upload videos: a 45 s and a 10 min 5 s camera video read 00:45 and 10:05 there and in the details. */
    @Test
    @Config(application = com.fennevik.browser.OKApp::class, shadows = [ProvidersFirstApplication::class])
    fun uploadedVideosShowTheirLengths() {
        enableClicks()
        // 45 000 ms and 605 000 ms, stored both in the table's duration column and as file
        // metadata.
        onDevice("trip.mp4" to 45000, "walk.mp4" to 605000)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        waitFor("the storage client") { OkUploadS3Manager.getInstance().isInitialized() }
        val videos = Robolectric.buildActivity(CloudMediaActivity::class.java,
            Intent(BaseApplication.instance, CloudMediaActivity::class.java).putExtra("key_media_type", 1)).setup().visible().get()
        videos.binding.tvUploadMedia.performClick()
        val picker = Robolectric.buildActivity(SelectActivity::class.java, shadowOf(videos).nextStartedActivity).setup().visible().get()
        waitFor("the videos listed") {
            val fragment = picker.supportFragmentManager.fragments.filterIsInstance<PictureSelectorFragment>().firstOrNull()
            (fragment?.view?.let { findList(it) }?.adapter as? PictureImageGridAdapter)?.data?.size == 2
        }
        enableClicks()
        picker.binding.tvSelectAll.performClick()
        enableClicks()
        picker.binding.tvSelectCount.performClick()
        waitFor("the videos on the backend") { server.backend.filesOf(userId).map { it.name }.containsAll(listOf("trip.mp4", "walk.mp4")) }
        // the cloud synced, as the app does after an upload; then a pull refreshes the page
        syncCloud(*server.backend.filesOf(userId).filter { it.name.endsWith(".mp4") }.map { it.id }.toIntArray())
        // autoRefresh triggers the page's pull-to-refresh so it reloads the synced videos.
        videos.binding.llRefresh.autoRefresh()

        var rows = emptyList<VideosAdapter.VideoHolder>()
        waitFor("the uploaded videos on the page") {
            val list = videos.supportFragmentManager.findFragmentByTag("f0")?.view?.let { findList(it) }
            list?.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list?.layout(0, 0, 1080, 1920)
            // Only VideoHolder rows are kept; other view types in the ConcatAdapter are skipped.
            rows = list?.let { (0 until it.childCount).mapNotNull { i -> it.getChildViewHolder(it.getChildAt(i)) as? VideosAdapter.VideoHolder } }.orEmpty()
            rows.size == 2
        }
        // Each video name maps to its formatted length, so a swapped or missing length fails the
        // test.
        assertEquals(mapOf("trip.mp4" to "00:45", "walk.mp4" to "10:05"),
            rows.associate { it.binding.fileNameText.text.toString() to it.binding.durationText.text.toString() })
        // select the trip, then its details
        rows.single { it.binding.fileNameText.text.toString() == "trip.mp4" }.itemView.performLongClick()
        enableClicks()
        videos.binding.menuActionView.detailIcon.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The details view is read from the window manager's views, taking the last one added,
        // with its texts in order.
        val details = MainScreen.texts((Shadow.extract(videos.windowManager) as ShadowWindowManagerImpl).views.last())
        // The details start with the name, the Duration label and the same 00:45.
        assertEquals(listOf("trip.mp4", "Duration", "00:45"), details.take(3))
        main.pause().stop().destroy()
    }

    /** The device's camera folder holds [media] (name to length in ms, 0 for an image), readable by the app; gives each file's bytes. */
    private fun onDevice(vararg media: Pair<String, Int>): Map<String, ByteArray> {
        val app = BaseApplication.instance
        // Both the older storage permissions and the newer media permissions are granted, so
        // whichever the picker checks on the running API level is held.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_VISUAL_USER_SELECTED)
        // Registers a fresh provider under the media authority, which MediaStore content URIs use,
        // so the picker's resolver queries reach this table.
        val store = Robolectric.buildContentProvider(MediaStoreProvider::class.java).create("media").get()
        val dir = File(app.getExternalFilesDir(null), "DCIM/Camera").apply { mkdirs() }
        return media.mapIndexed { i, (name, length) ->
            val bytes = ByteArray(3000 + i * 100) { (it * (i + 3)).toByte() }
            val file = File(dir, name).apply { writeBytes(bytes) }
            // The type depends only on the .jpg suffix; any other name is stored as video/mp4.
            val image = name.endsWith(".jpg")
            store.db.insert("files", null, ContentValues().apply {
                put("_data", file.path); put("_display_name", name); put("mime_type", if (image) "image/jpeg" else "video/mp4"); put("_size", bytes.size)
                // media_type 1 is an image and 3 a video, the FileColumns values MediaStore uses.
                put("media_type", if (image) 1 else 3); put("width", 640); put("height", 480)
                put("duration", length); put("orientation", 0)
                // Every file goes in one Camera bucket, and the added and modified times rise with
                // i so the order is fixed.
                put("bucket_id", 7); put("bucket_display_name", "Camera"); put("date_added", 1700000000 + i)
                put("date_modified", 1700000000 + i); put("datetaken", 1700000000000L + i)
            })
            // the length the app reads from the file itself
            if (!image) ShadowMediaMetadataRetriever.addMetadata(file.path, MediaMetadataRetriever.METADATA_KEY_DURATION, "$length")
            // Pairs each name with its bytes, so tests can compare them with the server.
            name to bytes
        }.toMap()
    }

    /**
     * A depth-first search that returns the first RecyclerView in child order, or null when there
     * is none.
     */
    private fun findList(view: android.view.View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findList(view.getChildAt(it)) }
        else -> null
    }
}
