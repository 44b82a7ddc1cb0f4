/*
 * Opens ImageViewActivity with two XdFile images and a start position in its intent, then checks
 * the pager's size, its current page and the title text, both at launch and after paging back to
 * the first image. The main looper is idled after each change so the page callback has run before
 * the title is read.
 */
package com.fs.media.video.image

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.fs.file.manager.bean.XdFile
import com.fs.room.bean.MediaBean
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import android.os.Looper

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class ImageViewActivityTest {

    /**
     * The path points under the app's files dir, but no file is written there; only the names and
     * paths reach the activity.
     */
    private fun image(name: String) = XdFile().apply {
        this.name = name
        path = ApplicationProvider.getApplicationContext<BaseApplication>().filesDir.path + "/" + name
    }

    @Test
    fun opensAtTheGivenImageAndTitlesEachPageShown() {
        // image_show_position 1 selects the second entry, second.png. The XdFiles travel as
        // MediaBean parcelables under the PLAYERS key.
        val intent = Intent(ApplicationProvider.getApplicationContext(), ImageViewActivity::class.java)
            .putExtra("image_show_position", 1)
            .putParcelableArrayListExtra("PLAYERS", arrayListOf<MediaBean>(image("first.jpg"), image("second.png")))
        val activity = Robolectric.buildActivity(ImageViewActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(2, activity.viewBind.viewPager.adapter?.itemCount)
        assertEquals(1, activity.viewBind.viewPager.currentItem)
        assertEquals("second.png", activity.viewBind.tvTitle.text.toString())

        // Passing false skips the scroll animation, so the page change takes effect at once.
        activity.viewBind.viewPager.setCurrentItem(0, false)
        shadowOf(Looper.getMainLooper()).idle()
        // The activity's position field follows the pager: 1 at launch, 0 here.
        assertEquals(0, activity.position)
        assertEquals("first.jpg", activity.viewBind.tvTitle.text.toString())
    }
}
