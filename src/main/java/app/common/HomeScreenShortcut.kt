/*
 * Asks the launcher to pin a shortcut whose intent views the given address and is limited to this
 * app's own package. The address is the shortcut id, and it is also the label when the title is
 * empty. The bitmap becomes the icon only when one is given.
 */
package app.common

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat

/** Pins a launcher shortcut that opens a web address in this app. */
object HomeScreenShortcut {

    /** False when the launcher cannot pin shortcuts or the address is empty. */
    fun addShortcut(context: Context, url: String, title: String, icon: Bitmap?): Boolean {
        if (url.isEmpty() || !ShortcutManagerCompat.isRequestPinShortcutSupported(context)) return false
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setPackage(context.packageName)
        val builder = ShortcutInfoCompat.Builder(context, url)
            .setShortLabel(title.ifEmpty { url })
            .setIntent(intent)
        icon?.let { builder.setIcon(IconCompat.createWithBitmap(it)) }
        return ShortcutManagerCompat.requestPinShortcut(context, builder.build(), null)
    }
}
