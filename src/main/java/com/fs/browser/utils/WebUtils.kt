package com.fs.browser.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import com.blankj.utilcode.util.LogUtils
import java.net.URISyntaxException
import java.util.regex.Pattern

/**
 * Website utilities
 */

object WebUtils {

    /**
     * returns last file extension placed at the end of provided [String]
     */
    fun guessFileExtension(filename: String): String? {
        // The +1 turns "not found" (-1) into 0, so a name without a dot gives null; a trailing dot
        // also gives null because nothing follows it.
        val i = filename.lastIndexOf('.') + 1
        return if (i > 0 && filename.length > i) {
            filename.substring(i)
        } else null
    }

    /**
     * Looks for the last installed package whose name contains [packageName]
     *
     * @param context     Context used to query the installed packages
     * @param packageName Part of the package name to look for
     * @return full packageName of the found app, or an empty string
     */
    fun isAppInstalled(context: Context, packageName: String): String {
        // findLast means that when several installed packages contain the fragment, the last one
        // in the returned list wins, and an empty fragment matches every package.
        val packageInfo = context.packageManager.getInstalledPackages(0).findLast {
            it.packageName.contains(packageName)
        }
        return packageInfo?.packageName ?: ""
    }

    /**
     * Build email intent
     * @return new email [Intent]
     */
    fun newEmailIntent(address: String, subject: String?, body: String?, cc: String?): Intent {
        val intent = Intent(Intent.ACTION_SEND)
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(address))
        intent.putExtra(Intent.EXTRA_TEXT, body)
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        intent.putExtra(Intent.EXTRA_CC, cc?.let { arrayOf(it) })
        // This MIME type limits the chooser to apps that declare they handle mail messages.
        intent.type = "message/rfc822"
        return intent
    }

    private val ACCEPTED_URI_SCHEMA = Pattern.compile(
        "(?i)" +                                // switch on case insensitive matching
                "(" +                                   // begin group for schema
                "(?:http|https|file)://" +              // the common ones
                "|(?:inline|data|about|javascript):" +    // the rest
                "|(?:.*:.*@)" +                         // user info
                ")" +
                "(.*)"
    )

    /**
     * Builds an [Intent] for [url] and hands it to [block] together with
     * whether it should be dispatched to an external app
     */
    fun startActivityForUrl(
        context: Context,
        tab: WebView?,
        url: String,
        block: ((success: Boolean, intent: Intent?) -> Unit)
    ) {
        var intent: Intent? = null
        try {
            // Parsing fails only with URISyntaxException; then intent stays null and the method
            // still reports to block, with a null intent.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
        } catch (ex: URISyntaxException) {
            LogUtils.eTag("tabShow", "Bad URI $url: ${ex.message}")
        }

        intent?.addCategory(Intent.CATEGORY_BROWSABLE)
        // Clearing component and selector keeps a page-supplied URI from naming a specific
        // activity directly, so resolution goes through normal intent filters.
        intent?.component = null
        intent?.selector = null
        var success = false

        // Only when nothing resolves and the URI named a package is the intent replaced by a
        // market search for that package.
        if (intent != null && context.packageManager.resolveActivity(intent, 0) == null) {
            // No installed app was able to handle the intent that
            // we've constructed. If the intent refers to an app
            // not on the user's phone, suggest they install that
            // app through the Play Store.
            val packageName = intent.getPackage()
            if (packageName != null) {
                intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://search?q=pname:$packageName")
                )
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                success = true
            }
        }
        // remember which tab the intent came from
        if (tab != null) {
            // The tab's hashCode is attached so a receiver can tell which tab opened the intent.
            intent?.putExtra("URL_INTENT_ORIGIN", tab.hashCode())
        }
        // urls with an accepted schema stay in the browser
        if (ACCEPTED_URI_SCHEMA.matcher(url).matches()) {
            success = false
        }
        if (!success) {
            if (url.startsWith("youku://")) {
                // An empty result means no matching package, so the URL is left to the browser.
                val findName = isAppInstalled(context, "youku")
                if (findName.isNotEmpty()) {
                    intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.setPackage(findName)
                    success = true
                } else {
                    success = false
                }
            } else if (url.startsWith("bilibili://")) {
                intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                intent.addCategory(Intent.CATEGORY_BROWSABLE)
                intent.setPackage("tv.danmaku.bili")
                success = true
            }

        }

        // block is always called exactly once; success false means the caller should keep the URL
        // in the browser.
        block.invoke(success, intent)
    }

    fun isColorTooDark(color: Int): Boolean {
        // Weights 0.3, 0.59 and 0.11 give a luma value; for white each channel yields 76, 150 and
        // 28, so gray is 254.
        var r = ((color shr 16 and 0xff) * 0.3f).toInt() and 0xff
        var g = ((color shr 8 and 0xff).toFloat() * 0.59).toInt() and 0xff
        var b = ((color and 0xff).toFloat() * 0.11).toInt() and 0xff
        val gray = r + g + b and 0xff

        // grey built from the luminance, compared against 0x727272
        return (gray shl 8) + gray + (gray shl 16) < 0x727272
    }

    fun mixTwoColors(color1: Int, color2: Int, amount: Float): Int {
        val alpha = 255
        // amount weights color1 and 1 - amount weights color2; with amount 0.25, red 200 and 100
        // gives 125. Alpha of both inputs is ignored and the result is always opaque.
        val ratio1 = amount
        val ratio2 = 1 - amount
        val r1 = color1 shr 16 and 0xff
        val g1 = color1 shr 8 and 0xff
        val b1 = color1 and 0xff

        val r2 = color2 shr 16 and 0xff
        val g2 = color2 shr 8 and 0xff
        val b2 = color2 and 0xff

        val r3 = (r1 * ratio1 + r2 * ratio2).toInt() and 0xff
        val g3 = (g1 * ratio1 + g2 * ratio2).toInt() and 0xff
        val b3 = (b1 * ratio1 + b2 * ratio2).toInt() and 0xff

        return alpha shl 24 or (r3 shl 16) or (g3 shl 8) or b3
    }
}
