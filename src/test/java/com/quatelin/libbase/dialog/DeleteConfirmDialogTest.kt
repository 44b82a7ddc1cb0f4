/*
 * Shows DeleteConfirmDialog on a plain AppCompatActivity and checks its checkbox text and title.
 * Delete must pass the box's toggled state to the callback and close the dialog. Cancel must close
 * it without calling back.
 */
package com.quatelin.libbase.dialog

import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.quatelin.libbase.R
import com.quatelin.libbase.base.BaseApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
class DeleteConfirmDialogTest {

    /**
     * One activity hosts both dialogs.
     */
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

    @Test
    fun deleteHandsOnTheToggledBoxAndCancelCallsNothing() {
        val calls = mutableListOf<Boolean>()
        val dialog = DeleteConfirmDialog(activity, "Delete local files at the same time", isMultiple = true) { calls += it }
        dialog.show()
        val box = dialog.findViewById<TextView>(R.id.checkbox)!!
        assertEquals("Delete local files at the same time", box.text.toString())
        assertEquals(activity.getString(com.quatelin.libresource.R.string.delete_the_selected_files),
            dialog.findViewById<TextView>(R.id.tvTitle)!!.text.toString())
        box.performClick()
        dialog.findViewById<TextView>(R.id.tvDelete)!!.performClick()
        // One click turns the box on, so Delete delivers true exactly once.
        assertEquals(listOf(true), calls)
        assertFalse(dialog.isShowing)

        val again = DeleteConfirmDialog(activity, "Delete local files at the same time") { calls += it }
        again.show()
        // The box is toggled here too, so the empty outcome comes from Cancel and not from an
        // untouched box.
        again.findViewById<TextView>(R.id.checkbox)!!.performClick()
        again.findViewById<TextView>(R.id.tvCancel)!!.performClick()
        assertFalse(again.isShowing)
        // Cancel adds nothing: the list still holds only the first dialog's call.
        assertEquals(listOf(true), calls)
    }
}
