/*
 * Boots the app's launcher path and follows the chain of started activities, creating each one
 * only far enough to see what it starts next. The last one is brought to a resumed, visible state,
 * and the main looper runs for a second. printTree then dumps its decor view, and the same view is
 * drawn into a PNG.
 */
package com.fennevik.browser

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The start command of README (not a test: its name keeps it out of `mvn verify`):
 * `mvn -B -o test -Dtest=StartProgram`. Robolectric boots the manifest's application (OKApp, its
 * content providers first as on a device), the
 * launcher intent goes to SplashActivity, each activity it starts is followed until one starts no
 * other (MainActivity), and that screen's view tree is printed and drawn to target/start-screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ProvidersFirstApplication::class])
class StartProgram {

    @Test
    fun start() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        println("Application: ${app.javaClass.name}")
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            ?: error("no launcher activity in the manifest")
        var controller: ActivityController<out Activity>? = null
        // At most five hops, so a chain of screens that keep starting each other still ends.
        for (step in 0 until 5) {
            // An explicit intent names its class; an implicit one is resolved through the package
            // manager.
            val name = intent.component?.className
                ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
                ?: error("no activity for $intent")
            println("Starting $name")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<out Activity>
            // Only created first: a screen that hands on at once (the splash screen, which stays
            // on screen until then) is never drawn.
            controller = Robolectric.buildActivity(type, intent).create()
            // A screen may start the next one through its own context or through the
            // application's, so both shadows are checked. When neither holds an intent, the loop
            // stops with this screen's controller.
            intent = shadowOf(controller.get()).nextStartedActivity
                ?: shadowOf(app).nextStartedActivity
                ?: break
        }
        // The loop runs at least once, so controller is set here; the rest of the lifecycle leaves
        // the view tree laid out and ready to draw.
        controller!!.start().postCreate(null).resume().visible()
        // Runs the tasks that fall due within the next second of Robolectric's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val activity = controller.get()
        println("Screen reached: ${activity.javaClass.name}")
        val root = activity.window.decorView
        printTree(root, 0)
        // createBitmap rejects a zero width or height, which a root that was never laid out would
        // have, so each side is at least 1.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val out = File("target/start-screen.png")
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Picture: ${out.absolutePath} (${bitmap.width}x${bitmap.height})")
    }

    /**
     * Prints one line per view, indented two spaces per level, e.g. `  TextView #title [300x50]
     * "Home"`, then recurses into the children in order.
     */
    private fun printTree(view: View, depth: Int) {
        val id = if (view.id != View.NO_ID) {
            // An id with no resource entry makes getResourceEntryName throw, so the bare number is
            // printed instead.
            runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault(view.id.toString())
        } else ""
        // VISIBLE adds nothing; any value other than VISIBLE or INVISIBLE is printed as gone.
        val shown = when (view.visibility) { View.VISIBLE -> ""; View.INVISIBLE -> " invisible"; else -> " gone" }
        val text = (view as? android.widget.TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        println("  ".repeat(depth) + view.javaClass.simpleName + (if (id.isNotEmpty()) " #$id" else "") +
            " [${view.width}x${view.height}]" + shown + text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTree(view.getChildAt(i), depth + 1)
    }
}
