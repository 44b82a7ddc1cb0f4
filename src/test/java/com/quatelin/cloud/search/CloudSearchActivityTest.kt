/*
 * Drives the cloud search screen under Robolectric, using syncCloud and waitFor inherited from
 * SignedInBackendTest. The first test creates folders through OkRepository and syncs them before
 * the activity is built. It then types a keyword and polls the result pages nested inside
 * CloudSearchResultMainFragment. The second test reads the seven result tabs' custom views and
 * compares their text colours with the main and sub text colours. Each test tears its activity
 * down with the controller's pause, stop and destroy.
 */
package com.quatelin.cloud.search

import android.content.Intent
import android.widget.TextView
import com.quatelin.cloud.SignedInBackendTest
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libhttp.api.OkRepository
import com.quatelin.libhttp.bean.ApiSuccessResponse
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Cloud drive search: typing a keyword on the cloud search screen lists the synced cloud
 * items whose names contain it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class CloudSearchActivityTest : SignedInBackendTest("google-search") {

    @Test
    fun typedKeywordListsTheMatchingCloudItems() {
        // Two of the three names hold the keyword only as "Holiday" or at the end, so the expected
        // result shows that the match ignores letter case. The cast to ApiSuccessResponse throws
        // if a creation fails.
        val folders = listOf("Holiday photos", "Work", "Old holiday").map { name ->
            runBlocking { (OkRepository.createFolder(name, null) as ApiSuccessResponse).response!! }
        }
        // The new ids are synced before the screen is built, so the items exist locally when the
        // keyword is typed.
        syncCloud(*folders.map { it.id }.toIntArray())

        val controller = Robolectric.buildActivity(CloudSearchActivity::class.java,
            Intent(BaseApplication.instance, CloudSearchActivity::class.java)).setup()
        // Setting the field's text alone starts the search; no submit action is sent.
        controller.get().binding.searchView.searchEditText!!.setText("holiday")
        // Results arrive asynchronously, so the test polls until any result page holds at least
        // two items; single() fails if the main result fragment is missing or duplicated.
        waitFor("the search results") {
            val main = controller.get().supportFragmentManager.fragments.filterIsInstance<CloudSearchResultMainFragment>().single()
            main.childFragmentManager.fragments.filterIsInstance<CloudSearchResultFragment>()
                .any { it.adapter.items.size >= 2 }
        }
        // The page is looked up again after the wait, taking the first one that reached two items,
        // since the tab pages may hold different counts.
        val results = controller.get().supportFragmentManager.fragments.filterIsInstance<CloudSearchResultMainFragment>().single()
            .childFragmentManager.fragments.filterIsInstance<CloudSearchResultFragment>().first { it.adapter.items.size >= 2 }
        // A set comparison ignores the order of results; "Work" or any third item would make the
        // sets differ.
        assertEquals(setOf("Holiday photos", "Old holiday"), results.adapter.items.map { it.name }.toSet())
        controller.pause().stop().destroy()
    }

    /** The result tabs start with "All" highlighted, and the highlight follows the tab chosen. */
    @Test
    fun theChosenResultTabIsHighlighted() {
        val controller = Robolectric.buildActivity(CloudSearchActivity::class.java,
            Intent(BaseApplication.instance, CloudSearchActivity::class.java)).setup()
        val tabs = controller.get().supportFragmentManager.fragments.filterIsInstance<CloudSearchResultMainFragment>().single()
            .binding!!.tabLayout
        // Reads the text colour of the TextView inside tab i's custom view; the !! fails if the
        // tab or its custom view is absent.
        fun color(i: Int) = tabs.getTabAt(i)!!.customView!!.findViewById<TextView>(com.quatelin.cloud.R.id.tvTab).currentTextColor
        val highlight = controller.get().getColor(com.quatelin.libresource.R.color.main_color)
        val plain = controller.get().getColor(com.quatelin.libresource.R.color.sub_text_color)
        // Expects seven tabs: index 0 in the highlight colour and indices 1 to 6 in the plain
        // colour, so a different tab count also fails.
        assertEquals(listOf(highlight) + List(6) { plain }, (0 until 7).map { color(it) })
        // Selecting tab 2 must move the highlight there and take it off tab 0.
        tabs.getTabAt(2)!!.select()
        assertEquals(highlight, color(2))
        assertNotEquals(highlight, color(0))
        controller.pause().stop().destroy()
    }
}
