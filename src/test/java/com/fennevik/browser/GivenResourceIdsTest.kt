/*
 * Checks that fixed ids in the generated R classes match what the compiled resources resolve to at
 * runtime: a string, a colour and a layout, each checked by id and by value. The layout is also
 * inflated through MainActivityBinding to confirm that its container carries the flContainer id.
 */
package com.fennevik.browser

import android.app.Application
import android.view.LayoutInflater
import app.ui.binding.MainActivityBinding
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GivenResourceIdsTest {
    @Test
    fun givenIdsResolveThroughTheCompiledResources() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals(0x7f120094, com.quatelin.libresource.R.string.cancel)
        assertEquals("Cancel", context.getString(com.quatelin.libresource.R.string.cancel))
        assertEquals(0x7f0604a2, com.quatelin.libresource.R.color.white)
        assertEquals(0xFFFFFFFF.toInt(), context.getColor(com.quatelin.libresource.R.color.white))
        assertEquals(0x7f0d002f, com.fennevik.biubiubiu.R.layout.activity_main)
        val binding = MainActivityBinding.inflate(LayoutInflater.from(context))
        assertEquals(com.fennevik.biubiubiu.R.id.flContainer, binding.container.id)
    }
}
