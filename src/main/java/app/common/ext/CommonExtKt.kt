/*
 * Top-level Kotlin helpers, exposed to Java as the class CommonExtKt, that classify file names by
 * suffix, escape and encode strings, convert dp to pixels, resolve string resources, toggle view
 * visibility and margins, debounce clicks, load images through Glide, fit text into a TextView
 * with an ellipsis, highlight keywords, hash and serialize values, and format sizes, durations and
 * relative times. The header-aware image loaders pass every header through the two escape
 * functions before building the request. The text-fitting functions need a laid-out TextView, so
 * callers post them after setting the text, and all of them write through setTextIfChanged. String
 * lookups in getStringSafe, formatFileSize and formatTimeAgo read the live activity list from
 * ActivityUtils and fall back to BaseApplication.instance or StringUtils when no activity is
 * usable.
 */
@file:JvmName("CommonExtKt")

package app.common.ext

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.util.Base64
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import app.net.glide.CacheKeyGlideUrl
import app.net.glide.RequestListenerAdapter
import app.net.glide.UrlModel
import com.blankj.utilcode.util.ActivityUtils
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.TimeUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.google.gson.reflect.TypeToken
import com.hjq.language.MultiLanguages
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import java.io.UnsupportedEncodingException
import java.math.RoundingMode
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Calendar
import java.util.Formatter
import java.util.Locale
import java.util.regex.Pattern
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * File extensions
 */
fun String?.isImageFile(): Boolean {
    // Null, empty and whitespace-only input is never a match; otherwise only the end of the string
    // is checked, so a full path works but a name with a trailing query such as "a.jpg?x=1" is not
    // an image.
    if (this.isNullOrBlank()) return false
    // A fixed locale keeps the lowercasing independent of the device language, so suffixes like
    // ".TIF" compare the same everywhere.
    val lower = lowercase(Locale.US)
    return lower.endsWith(".jpg") ||
        lower.endsWith(".jpeg") ||
        lower.endsWith(".png") ||
        lower.endsWith(".gif") ||
        lower.endsWith(".bmp") ||
        lower.endsWith(".tiff") ||
        lower.endsWith(".tif") ||
        lower.endsWith(".webp") ||
        lower.endsWith(".svg") ||
        lower.endsWith(".heic") ||
        lower.endsWith(".heif") ||
        lower.endsWith(".raw") ||
        lower.endsWith(".psd") ||
        lower.endsWith(".ico") ||
        lower.endsWith(".eps") ||
        lower.endsWith(".avif")
}

fun String?.isVideoExtension(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    // ".m3u8" playlists and ".ts" segments count as video here, and ".rm" and ".rmvb" are listed
    // separately because neither suffix contains the other.
    return lower.endsWith(".mp4") ||
        lower.endsWith(".avi") ||
        lower.endsWith(".mov") ||
        lower.endsWith(".wmv") ||
        lower.endsWith(".flv") ||
        lower.endsWith(".mkv") ||
        lower.endsWith(".webm") ||
        lower.endsWith(".m4v") ||
        lower.endsWith(".mpg") ||
        lower.endsWith(".mpeg") ||
        lower.endsWith(".3gp") ||
        lower.endsWith(".ogv") ||
        lower.endsWith(".vob") ||
        lower.endsWith(".rmvb") ||
        lower.endsWith(".rm") ||
        lower.endsWith(".ts") ||
        lower.endsWith(".mts") ||
        lower.endsWith(".asf") ||
        lower.endsWith(".m3u8")
}

fun String?.isVideoFile(): Boolean {
    // Delegates to isVideoExtension with the same suffix list and the same null and blank
    // handling.
    return isVideoExtension()
}

/**
 * Same case-insensitive suffix test as the image and video checks, applied to audio extensions.
 */
fun String?.isAudioFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".mp3") ||
        lower.endsWith(".wav") ||
        lower.endsWith(".flac") ||
        lower.endsWith(".aac") ||
        lower.endsWith(".ogg") ||
        lower.endsWith(".wma") ||
        lower.endsWith(".m4a") ||
        lower.endsWith(".alac") ||
        lower.endsWith(".aiff") ||
        lower.endsWith(".pcm") ||
        lower.endsWith(".opus") ||
        lower.endsWith(".amr")
}

fun String?.isDocFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".doc") || lower.endsWith(".docx")
}

fun String?.isExcelFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".xls") || lower.endsWith(".xlsx")
}

fun String?.isPptFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".ppt") || lower.endsWith(".pptx")
}

fun String?.isPdfFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".pdf")
}

fun String?.isTextFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".txt")
}

fun String?.isSubtitleFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".srt")
}

/**
 * Only single suffixes are checked, so "backup.tar.gz" matches through ".gz" rather than ".tar".
 */
fun String?.isArchiveFile(): Boolean {
    if (this.isNullOrBlank()) return false
    val lower = lowercase(Locale.US)
    return lower.endsWith(".zip") ||
        lower.endsWith(".rar") ||
        lower.endsWith(".7z") ||
        lower.endsWith(".tar") ||
        lower.endsWith(".gz")
}

fun String?.isMediaFile(): Boolean {
    // True for any video or audio suffix; image names are not counted as media.
    return isVideoExtension() || isAudioFile()
}

/**
 * String extensions
 */
@Throws(UnsupportedEncodingException::class)
fun String?.urlEncode(): String {
    // Blank input, including whitespace only, yields "" instead of an encoded string such as "+".
    if (this.isNullOrBlank()) return ""
    // URLEncoder uses form encoding, so a space becomes "+" and non-ASCII characters become UTF-8
    // percent escapes.
    return URLEncoder.encode(this, "UTF-8")
}

@Throws(UnsupportedEncodingException::class)
fun String?.urlDecode(): String {
    if (this.isNullOrBlank()) return ""
    // URLDecoder turns "+" back into a space and throws IllegalArgumentException on a malformed
    // "%" escape; that exception is not caught here.
    return URLDecoder.decode(this, "UTF-8")
}

fun String?.base64Encode(): String {
    if (this.isNullOrBlank()) return ""
    // NO_WRAP keeps the output on one line; for example "hi" encodes to "aGk=".
    return Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)
}

fun String?.escapeControlChars(): String {
    if (this.isNullOrEmpty()) return ""
    val builder = StringBuilder()
    for (ch in this.toCharArray()) {
        if (ch.code == 0x09 || (ch.code in 0x20..0x7e)) {
            builder.append(ch)
        } else {
            builder.append(String.format("\\u%04x", ch.code))
        }
    }
    return builder.toString()
}

fun String?.escapeNonAsciiChars(): String {
    if (this.isNullOrEmpty()) return ""
    val builder = StringBuilder()
    for (ch in this.toCharArray()) {
        if (ch.code < 0x21 || ch.code >= 0x7f) {
            builder.append(String.format("\\u%04x", ch.code))
        } else {
            builder.append(ch)
        }
    }
    return builder.toString()
}

fun String?.upgradeHttpToHttps(): String? {
    return if (this != null && startsWith("http://")) replace("http://", "https://") else this
}

/**
 * Resource/dimension extensions
 */
fun dipToPx(dip: Float): Int {
    // Adding 0.5 before truncating rounds positive results to the nearest pixel; for example 10dp
    // at density 2.75 gives 27.5 + 0.5 = 28.
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip,
        BaseApplication.instance.resources.displayMetrics
    ) + 0.5f).toInt()
}

/**
 * The JvmName keeps this extension from clashing with the top-level dipToPx(Float) on the JVM,
 * where both would otherwise have the same signature.
 */
@JvmName("dipToPxOf")
fun Float.dipToPx(): Int = dipToPx(this)

fun dipToPxInt(dip: Int): Int {
    return (TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dip.toFloat(),
        BaseApplication.instance.resources.displayMetrics
    ) + 0.5f).toInt()
}

@JvmName("dipToPxIntOf")
fun Int.dipToPxInt(): Int = dipToPxInt(this)

@JvmName("getStringSafeOf")
fun Int.getStringSafe(vararg args: Any): String = getStringSafe(resId = this, args = args)

fun getStringSafe(resId: Int, vararg args: Any): String {
    // The most recent activity that is still alive is used, so the string is resolved with that
    // activity's resources and configuration.
    val top = ActivityUtils.getActivityList()?.lastOrNull { ActivityUtils.isActivityAlive(it) }
    return if (top != null) {
        try {
            // Calling getString without format arguments when none are given avoids running the
            // resource through String.format.
            if (args.isEmpty()) top.getString(resId) else top.getString(resId, *args)
        } catch (e: Exception) {
            // Any failure on the activity, and the case with no live activity, falls back to
            // StringUtils with the same id and arguments.
            StringUtils.getString(resId, *args)
        }
    } else {
        StringUtils.getString(resId, *args)
    }
}

fun Activity.getActivityThemeResId(): Int? {
    return try {
        // getMethod finds only public methods; any lookup or invocation failure, or a result that
        // is not an Int, produces null.
        val method = Activity::class.java.getMethod("getThemeResId")
        method.invoke(this) as? Int
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

/**
 * View extensions
 */
fun View?.setGone() {
    // Visibility is written only when it differs, and a null view is ignored.
    if (this != null && visibility != View.GONE) visibility = View.GONE
}

fun View?.setVisible() {
    if (this != null && visibility != View.VISIBLE) visibility = View.VISIBLE
}

fun View?.setInvisible() {
    if (this != null && visibility != View.INVISIBLE) visibility = View.INVISIBLE
}

/**
 * The vararg forms accept null entries and apply the single-view rule to each one.
 */
fun setGone(vararg views: View?) = views.forEach { it.setGone() }

fun setVisible(vararg views: View?) = views.forEach { it.setVisible() }

fun setInvisible(vararg views: View?) = views.forEach { it.setInvisible() }

fun View.setViewVisibility(visibility: Int) {
    this.visibility = visibility
}

fun ImageView.loadDrawableWithHeaders(
    model: Any?,
    error: Int = 0,
    requestHeaders: MutableMap<String, String>? = null,
    listener: RequestListenerAdapter<Drawable>? = null
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    // Only a String that URLUtil accepts as an http or https address is wrapped with headers;
    // resource ids, files, URIs and other models reach Glide unchanged.
    val resolvedModel = if (model is String && URLUtil.isNetworkUrl(model)) {
        val builder = LazyHeaders.Builder()
        // Names go through escapeNonAsciiChars and values through escapeControlChars, so names
        // carry only printable ASCII without spaces while values may keep spaces and tabs.
        requestHeaders?.forEach { (key, value) ->
            builder.addHeader(key.escapeNonAsciiChars(), value.escapeControlChars())
        }
        // CacheKeyGlideUrl carries both the address and the built headers into the request.
        CacheKeyGlideUrl(model, builder.build())
    } else {
        model
    }
    Glide.with(this.context)
        .load(resolvedModel)
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .listener(listener)
        .error(error)
        .into(this)
}

fun ImageView.loadImageWithHeaders(
    model: Any?,
    error: Int = 0,
    transform: Transformation<Bitmap>? = null,
    requestHeaders: MutableMap<String, String>? = null,
    listener: RequestListenerAdapter<Bitmap>? = null
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    var resolvedModel = model
    if (resolvedModel is String && URLUtil.isNetworkUrl(resolvedModel)) {
        val builder = LazyHeaders.Builder()
        requestHeaders?.forEach { (key, value) ->
            builder.addHeader(key.escapeNonAsciiChars(), value.escapeControlChars())
        }
        resolvedModel = CacheKeyGlideUrl(resolvedModel, builder.build())
    }
    // frameOf(0L) selects the frame at time zero when the model is a video, so a video address
    // yields its first frame as a bitmap.
    var requestBuilder = Glide.with(context)
        .asBitmap()
        .load(resolvedModel)
        .apply(RequestOptions.frameOf(0L))

    if (transform != null) {
        // A caller's transformation always runs after CenterCrop, so rounded corners and similar
        // effects apply to the already cropped bitmap.
        requestBuilder = requestBuilder.transform(MultiTransformation(CenterCrop(), transform))
    }
    if (listener != null) {
        requestBuilder.listener(listener)
    }

    // The error resource doubles as the placeholder; with the default 0 neither is set.
    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(error)
        .error(error)
        .into(this)
}

fun ImageView.loadImageWithSize(
    width: Int,
    error: Int = 0,
    transform: Transformation<Bitmap>? = null,
    listener: RequestListenerAdapter<Bitmap>? = null,
    height: Int = 0
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    // The model is a UrlModel built from the given width and height; height defaults to 0 when
    // only width is passed.
    var requestBuilder = Glide.with(context).asBitmap().load(UrlModel(width, height))
    if (transform != null) {
        requestBuilder = requestBuilder.transform(MultiTransformation(CenterCrop(), transform))
    }
    if (listener != null) {
        requestBuilder.listener(listener)
    }

    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(error)
        .error(error)
        .into(this)
}

fun TextView?.setTextColorSafe(color: Int) {
    this?.setTextColor(color)
}

fun TextView?.setTextColorRes(colorRes: Int) {
    // The argument is a color resource id resolved through ColorUtils, unlike setTextColorSafe
    // which takes a color value.
    this?.setTextColor(ColorUtils.getColor(colorRes))
}

fun EditText.addAfterTextChangedListener(afterTextChanged: (String) -> Unit) {
    addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            // A null Editable becomes the string "null" through Kotlin's toString on a nullable
            // receiver.
            afterTextChanged.invoke(editable.toString())
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    })
}

/**
 * Widget extensions
 */
fun TextView?.setTextFromRes(res: Int?) {
    // A null resource id leaves the text untouched; otherwise the text is resolved through
    // getStringSafe and set only if it differs.
    if (res == null) return
    this.setTextIfChanged(getStringSafe(res))
}

fun TextView?.setUnderline() {
    if (this == null) return
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
}

fun TextView.setTextWithFallback(
    text: String?,
    filePathStr: String?,
    block: ((String) -> Unit)? = null
) {
    if (filePathStr.isNullOrBlank()) {
        // ellipsizeStart needs the view's layout, so the work is posted until after the next
        // layout pass.
        post {
            val typefaceEmojiCompat = this
            typefaceEmojiCompat.ellipsizeStart(text) {
                block?.invoke(it)
            }
        }
    } else {
        // A non-blank filePathStr is shown as-is and block is not called in this branch.
        setTextIfChanged(filePathStr)
    }
}

fun TextView.setTruncatedText(
    fileName: String?,
    filePathStr: String?,
    isFixed: Boolean = true,
    stringSize: Int = 3,
    filterStr: String? = "",
    block: ((String) -> Unit)? = null
) {
    // fitFileNameToLines relies on the layout's ellipsis count for the last line, and that count
    // is only recorded when an ellipsize mode is set.
    if (ellipsize != TextUtils.TruncateAt.END) {
        ellipsize = TextUtils.TruncateAt.END
    }
    if (filePathStr.isNullOrBlank()) {
        // The full name is set first so that the posted fit measures a layout built from it.
        setTextIfChanged(fileName)
        post {
            // stringSize arrives as the tail length in characters, not as a line count.
            fitFileNameToLines(fileName, isFixed, stringSize, filterStr, block)
        }
    } else {
        setTextIfChanged(filePathStr)
    }
}

fun TextView?.setTextIfChanged(content: CharSequence?) {
    // Equality, not identity, is compared, so setting the same content again skips the text change
    // and its relayout.
    if (this?.text != content && this != null) {
        this.text = content
    }
}

/**
 * Shows the text on one line; when it is too wide, the middle is cut and replaced by "..."
 */
fun TextView.ellipsizeStart(text: String?, callback: ((String) -> Unit)?) {
    runCatching {
        // Without a layout the run ends quietly: the text is not set and the callback is not
        // called.
        val layout = layout ?: return@runCatching
        val textWidth = paint.measureText(text)
        if (textWidth <= layout.width) {
            setTextIfChanged(text)
            callback?.invoke(text.orEmpty())
        } else {
            val end = text?.length ?: 0
            val extension = text.orEmpty().substringAfterLast('.', text.orEmpty())
            // The last three characters are always kept behind the "..."; for "holiday_photo.jpeg"
            // (18 chars) showStr is "...peg", so subEnd starts at 12 and the first candidate is
            // "holiday_phot...peg".
            var ellipsisText = text?.substring((end - 3).coerceAtLeast(0), end).orEmpty()
            var showStr = "..." + ellipsisText
            var subEnd = end - showStr.length
            var str = text?.substring(0, subEnd).orEmpty() + showStr
            // Each pass drops one more character from the head until the line fits; if the head is
            // used up, substring throws and onFailure shows the whole text.
            while (paint.measureText(str) > layout.width) {
                subEnd--
                str = text?.substring(0, subEnd).orEmpty() + showStr
            }
            setTextIfChanged(str)
            callback?.invoke(str)
        }
    }.onFailure {
        // Any exception falls back to showing the original text and reporting it unchanged to the
        // callback.
        callback?.invoke(text.orEmpty())
        this.setTextIfChanged(text)
    }
}

/**
 * Keeps the text within the view's max lines; when it is cut, the last line ends with "..." and the tail of the text
 */
fun TextView.fitFileNameToLines(
    text: String?,
    isFixed: Boolean,
    maxLines: Int,
    filter: String?,
    block: ((String) -> Unit)?
) {
    runCatching {
        val layout = layout ?: return@runCatching
        // this.maxLines is the view's line limit and picks the last allowed line, while the
        // maxLines parameter is the tail length in characters.
        val line = (this.maxLines - 1).coerceAtLeast(0)

        // No ellipsis on that line means the whole text fits, so it is shown unchanged or with the
        // filter highlighted.
        if (layout.getEllipsisCount(line) <= 0) {
            block?.invoke(text.orEmpty())
            if (filter.isNullOrEmpty()) {
                setTextIfChanged(text)
            } else {
                setTextIfChanged(highlightKeyword(text.orEmpty(), filter))
            }
            return@runCatching
        }

        val end = text?.length ?: 0
        // In fixed mode the tail is measured from the extension: the extension length plus
        // maxLines characters are taken, counted back from the end of the text; a text with no
        // '.' has no extension. Otherwise it is simply the last maxLines characters of the text.
        val start = if (isFixed) {
            // Worked case: "report_final_v2.pdf" has end 19 and extension "pdf"; with maxLines 3
            // start is 19 - 6 = 13 and the tail is "v2.pdf"; in non-fixed mode start is 16 and the
            // tail is "pdf".
            val filePathStr = text!!.substringAfterLast('.', "")
            end - (filePathStr.length + maxLines)
        } else {
            end - maxLines
        }
        // Both bounds are clamped at zero so a tail longer than the text takes the whole text.
        var ellipsisText = text?.substring(start.coerceAtLeast(0), end.coerceAtLeast(0)).orEmpty()
        val showStr = "..." + ellipsisText
        // Only the last laid-out line is shortened. Every line before it is kept whole in earlierLines.
        val lastLineStart = layout.getLineStart(layout.lineCount - 1)
        // subEnd first drops exactly as many characters as the "..." and the tail add, so the
        // candidate line is no longer than the original.
        var subEnd = end - showStr.length
        val earlierLines = text?.substring(0, lastLineStart).orEmpty()
        var lastLine = text?.substring(lastLineStart, subEnd).orEmpty() + showStr
        // The last line loses one character per pass until its measured width fits the layout; if
        // subEnd falls below lastLineStart, substring throws and onFailure restores the text.
        while (paint.measureText(lastLine) > layout.width) {
            subEnd--
            lastLine = text?.substring(lastLineStart, subEnd).orEmpty() + showStr
        }
        // A newline is added because earlierLines keeps the earlier lines and lastLine replaces the last one.
        val resultStr = if (earlierLines.isNullOrEmpty()) lastLine else earlierLines + "\n" + lastLine
        LogUtils.wTag("textfit", "showFitFileName result: $earlierLines $lastLine")
        if (filter.isNullOrEmpty()) {
            setTextIfChanged(resultStr)
        } else {
            setTextIfChanged(highlightKeyword(resultStr, filter))
        }
        // block receives the plain fitted string even when the view shows a highlighted copy.
        block?.invoke(resultStr)
    }.onFailure {
        // Failures show the original text unhighlighted and report it unchanged.
        block?.invoke(text.orEmpty())
        this.setTextIfChanged(text)
    }
}

/**
 * Colors the first match of the keyword (or, when matchEachChar is set, of its first matching character)
 */
fun highlightKeyword(text: String, keyWord: String, matchEachChar: Boolean = false): SpannableStringBuilder {
    val builder = SpannableStringBuilder(text)
    try {
        // With matchEachChar each character is tried in turn; for "xo" against "photo", "x" is not
        // found and only the first "o" (index 2) is colored.
        val keyWords = if (matchEachChar) {
            keyWord.toCharArray().map { it.toString() }
        } else {
            listOf(keyWord)
        }
        for (word in keyWords) {
            // The keyword is matched literally
            val escaped = Pattern.quote(word)
            val matcher = Pattern.compile(escaped).matcher(text)
            // A case-sensitive match is tried first, so an exact-case occurrence wins over an
            // earlier one differing only in case.
            if (matcher.find()) {
                builder.setSpan(
                    ForegroundColorSpan(ColorUtils.getColor(R.color.main_color)),
                    matcher.start(),
                    matcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                return builder
            }
            // Fallback: "jpg" against "Photo.JPG" fails above but matches here at 6 to 9.
            val ignoreCaseMatcher = Pattern.compile("(?i)$escaped").matcher(text)
            if (ignoreCaseMatcher.find()) {
                builder.setSpan(
                    ForegroundColorSpan(ColorUtils.getColor(R.color.main_color)),
                    ignoreCaseMatcher.start(),
                    ignoreCaseMatcher.end(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
                )
                return builder
            }
        }
    } catch (e: Exception) {
        // Any exception is logged and the builder is returned without a span.
        LogUtils.dTag("test_log", "\u9ad8\u4eae\u51fa\u9519:" + e.message)
    }
    return builder
}

fun ImageView.setRoundedCorners(radius: Int = 8, @DrawableRes resId: Int) {
    // The drawable resource is both the image and its placeholder and error, shown center-cropped
    // with all four corners rounded by radius dp converted to pixels.
    Glide.with(context)
        .load(resId)
        .placeholder(resId)
        .error(resId)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(
                    SizeUtils.dp2px(radius.toFloat()),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
        .into(this)
}

fun ImageView.loadRoundedFile(path: String, radius: Int = 8, @DrawableRes resId: Int) {
    // Same crop-and-round chain as setRoundedCorners, but the image comes from path and resId is
    // only the placeholder and error.
    Glide.with(context)
        .load(path)
        .placeholder(resId)
        .error(resId)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(
                    SizeUtils.dp2px(radius.toFloat()),
                    0,
                    RoundedCornersTransformation.CornerType.ALL
                )
            )
        )
        .into(this)
}

fun View?.setMargins(start: Int? = null, top: Int? = null, end: Int? = null, bottom: Int? = null) {
    // Views without margin-capable layout params are left alone; values are in pixels and null
    // arguments keep the current margin.
    val layoutParams = this?.layoutParams as? ViewGroup.MarginLayoutParams ?: return
    start?.let { layoutParams.marginStart = it }
    end?.let { layoutParams.marginEnd = it }
    top?.let { layoutParams.topMargin = it }
    bottom?.let { layoutParams.bottomMargin = it }
    // Reassigning the params makes the view request a new layout so the changed margins take
    // effect.
    this?.layoutParams = layoutParams
}

fun View?.setSingleClick(delay: Long = 500, block: (View) -> Unit) {
    val view = this ?: return
    // The block always receives the view this was called on, and clicks within delay milliseconds
    // of the last one on this view are dropped.
    ClickUtils.applySingleDebouncing(view, delay, object : View.OnClickListener {
        override fun onClick(v: View) {
            block(view)
        }
    })
}

fun View.setGlobalClick(delay: Long = 500, block: (View) -> Unit) {
    val view = this
    // Uses ClickUtils global debouncing, unlike the per-view single debouncing in setSingleClick.
    ClickUtils.applyGlobalDebouncing(this, delay, object : View.OnClickListener {
        override fun onClick(v: View) {
            block(view)
        }
    })
}

fun View?.removeFromParent(): Unit? {
    // Returns null when the view is null or its parent is not a ViewGroup, and Unit after a
    // removal.
    return this?.let {
        val parent = it.parent as? ViewGroup
        parent?.removeView(it)
    }
}

/**
 * Glide extensions
 */
fun ImageView.loadImage(
    data: Any?,
    error: Int = 0,
    transform: Transformation<Bitmap>? = null,
    listener: RequestListenerAdapter<Bitmap>? = null
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    // Any model Glide accepts is loaded as a bitmap with no headers and no video frame option.
    var requestBuilder = Glide.with(context).asBitmap().load(data)
    if (transform != null) {
        requestBuilder = requestBuilder.transform(MultiTransformation(CenterCrop(), transform))
    }
    if (listener != null) {
        requestBuilder.listener(listener)
    }

    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(error)
        .error(error)
        .into(this)
}

fun ImageView.loadImageWithPlaceholder(
    data: Any?,
    placeholder: Drawable,
    transform: Transformation<Bitmap>? = null,
    listener: RequestListenerAdapter<Bitmap>? = null
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    // Same chain as loadImage but with a Drawable used for both placeholder and error instead of a
    // resource id.
    var requestBuilder = Glide.with(context).asBitmap().load(data)
    if (transform != null) {
        requestBuilder = requestBuilder.transform(MultiTransformation(CenterCrop(), transform))
    }
    if (listener != null) {
        requestBuilder.listener(listener)
    }

    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(placeholder)
        .error(placeholder)
        .into(this)
}

fun ImageView.loadImageByModel(
    model: Any?,
    error: Int = 0,
    transform: Transformation<Bitmap>? = null,
    listener: RequestListenerAdapter<Bitmap>? = null
) {
    val context = context ?: return
    if (!ActivityUtils.isActivityAlive(context)) return
    // Same request chain as loadImage; the model is passed straight to Glide.
    var requestBuilder = Glide.with(context).asBitmap().load(model)
    if (transform != null) {
        requestBuilder = requestBuilder.transform(MultiTransformation(CenterCrop(), transform))
    }
    if (listener != null) {
        requestBuilder.listener(listener)
    }

    requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL)
        .placeholder(error)
        .error(error)
        .into(this)
}

fun ImageView.loadAnimatedWebp(resId: Int, loopCount: Int = 1) {
    if (resId == 0) return
    val context = context ?: return
    if (context is Activity && context.isDestroyed) return
    // The animation is decoded from the raw resource by the WebP drawable rather than through
    // Glide.
    val webPDrawable = WebPDrawable(ResourceStreamLoader(context, resId))
    webPDrawable.setLoopLimit(loopCount)
    // Autoplay is turned off and start is called only after the drawable is attached, so playback
    // begins once it is on the view.
    webPDrawable.setAutoPlay(false)
    setImageDrawable(webPDrawable)
    webPDrawable.start()
}

@JvmOverloads
fun ImageView.loadAnimatedWebpWithLoop(resId: Int, loopCount: Int = 1, autoPlay: Boolean) {
    if (resId == 0) return
    val context = context ?: return
    if (context is Activity && context.isDestroyed) return
    val webPDrawable = WebPDrawable(ResourceStreamLoader(context, resId))
    webPDrawable.setLoopLimit(loopCount)
    // No start call follows, so with autoPlay false the caller must start the drawable itself.
    webPDrawable.setAutoPlay(autoPlay)
    setImageDrawable(webPDrawable)
}

/**
 * Glide/HTTP extensions
 */
fun String.ensureHttpsScheme(): String {
    val httpsProtocol = "https://"
    val httpProtocol = "http://"
    return when {
        startsWith(httpProtocol) -> this.replace(httpProtocol, httpsProtocol)
        startsWith(httpsProtocol) -> this
        else -> "$httpsProtocol$this"
    }
}

/**
 * Collection/object extensions
 */
fun <T> T.toJson(): String {
    return try {
        // Any serialization failure yields "" instead of throwing.
        GsonUtils.toJson(this)
    } catch (e: Exception) {
        ""
    }
}

inline fun <reified T> String.fromJson(): T? {
    return try {
        // The reified TypeToken keeps generic arguments, so a call typed as List<Item> parses into
        // a list of Item; parse failures return null.
        GsonUtils.fromJson(this, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        null
    }
}

fun String.md5(): String {
    // Blank strings are returned unchanged rather than hashed.
    if (isBlank()) return this
    val instance: MessageDigest = MessageDigest.getInstance("MD5")
    // toByteArray with no charset uses UTF-8 in Kotlin.
    val digest: ByteArray = instance.digest(this.toByteArray())
    val sb: StringBuilder = StringBuilder()
    for (b in digest) {
        // Masking with 0xff turns negative bytes into 0 to 255, and the padding below keeps two
        // digits per byte, for example 0x0a becomes "0a", giving 32 lowercase hex characters.
        val i: Int = b.toInt() and 0xff
        var hexString = Integer.toHexString(i)
        if (hexString.length < 2) {
            hexString = "0$hexString"
        }
        sb.append(hexString)
    }
    return sb.toString()
}

fun String.md5Short(): String {
    // The first 16 hex characters, which cover the first 8 digest bytes.
    return this.md5().take(16)
}

fun <T> List<T>.anyMatch(predicate: (T) -> Boolean): Boolean {
    // Delegates to any, so an empty list gives false.
    return this.any(predicate)
}

/**
 * Number extensions
 */
fun Long?.formatFileSize(isPack: Boolean = true): String {
    val filePathStr: String
    if (this == null) {
        // A null size gives "0KB" when isPack is set and "" otherwise.
        return if (isPack) "0KB" else ""
    }
    if (this < 1024) {
        filePathStr = this.toString() + "B"
    } else if (this < 1048576) {
        // Integer division floors, so 5000 bytes shows as "4KB".
        filePathStr = "${this / 1024}KB"
    } else if (this < 1073741824L) {
        // The decimal separator follows the app language of the top activity or of the
        // application, so 1572864 bytes may read "1.5MB" or "1,5MB".
        val lastActivity = ActivityUtils.getTopActivity() ?: BaseApplication.instance
        val language = MultiLanguages.getAppLanguage(lastActivity)
        val decimalFormatSymbols = DecimalFormatSymbols(language)
        val fileSize = DecimalFormat("#.#", decimalFormatSymbols)
        // FLOOR rounding never overstates a size: 1.99 MB shows as "1.9MB".
        fileSize.roundingMode = RoundingMode.FLOOR
        val round = fileSize.format((this.toFloat() / 1024) / 1024)
        filePathStr = round + "MB"
    } else {
        // Exact multiples of 1 GiB print as a whole number, such as "2GB"; other sizes keep two
        // floored decimals, such as "1.50GB".
        if (this % 1073741824L == 0L) {
            filePathStr = "${this / 1073741824L}GB"
        } else {
            val lastActivity = ActivityUtils.getTopActivity() ?: BaseApplication.instance
            val language = MultiLanguages.getAppLanguage(lastActivity)
            val decimalFormatSymbols = DecimalFormatSymbols(language)
            val fileSize = DecimalFormat("#.00", decimalFormatSymbols)
            fileSize.roundingMode = RoundingMode.FLOOR
            val round = fileSize.format((this.toFloat() / 1024) / 1024 / 1024)
            filePathStr = round + "GB"
        }
    }
    return filePathStr
}

fun Long?.formatDurationSeconds(isHourDisplay: Boolean = false): String? {
    if (this == null) return null
    // The receiver is seconds; 3725 splits into h=1, m=2, s=5 and prints "01:02:05".
    val s: Long = this % 60
    val m: Long = this / 60 % 60
    val h: Long = this / (60 * 60)
    val formatBuilder = StringBuilder()
    val formatter = Formatter(formatBuilder, Locale.getDefault())
    // Hours appear whenever they are non-zero; below an hour isHourDisplay chooses between
    // "00:02:05" and "02:05" for 125 seconds.
    return if (h > 0) {
        formatter.format("%02d:%02d:%02d", h, m, s).toString()
    } else {
        if (isHourDisplay) {
            formatter.format("%02d:%02d:%02d", h, m, s).toString()
        } else {
            formatter.format("%02d:%02d", m, s).toString()
        }
    }
}

fun Long?.formatTimeAgo(): String {
    // The receiver is epoch milliseconds; null and negative values give an empty string.
    if (this == null || this < 0) {
        return ""
    }
    // A timestamp in the future makes this negative, which falls into the "just now" branch.
    val timeInMillis = System.currentTimeMillis() - this
    // Less than 1 minute, return "Just now"
    if (timeInMillis < 60 * 1000) {
        return getStringSafe(R.string.just_now)
    }
    // 1 minute to 1 hour, return minutes ago
    if (timeInMillis < 60 * 60 * 1000) {
        val minutes = (timeInMillis / (60 * 1000)).toInt()
        // Exactly one minute uses the singular resource; 150000 ms gives 2 and the plural one.
        return if (minutes == 1) {
            getStringSafe(R.string.minute_ago, minutes)
        } else {
            getStringSafe(R.string.minutes_ago, minutes)
        }
    }
    val nowCalendar = Calendar.getInstance()
    val targetCalendar = Calendar.getInstance().apply {
        this.timeInMillis = this@formatTimeAgo
    }
    val sameYear = nowCalendar.get(Calendar.YEAR) == targetCalendar.get(Calendar.YEAR)
    // Day-of-year difference is taken only within the same year, so a timestamp on December 31
    // seen on January 1 is not labelled yesterday.
    val dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR)
    // This check comes before the hours branch, so anything on the previous calendar day and over
    // an hour old reads as yesterday with its time, for example 23:30 seen at 02:00.
    if (dayDiff == 1 && sameYear) {
        val timeStr = TimeUtils.millis2String(targetCalendar.timeInMillis, "HH:mm")
        return getStringSafe(R.string.yesterday) + " " + timeStr
    }
    // 1 hour to 1 day, hours ago
    if (timeInMillis < 24 * 60 * 60 * 1000) {
        // Reached only for the same calendar day or a year boundary; 3 hours gives hours_ago with
        // 3.
        val hours = (timeInMillis / (60 * 60 * 1000)).toInt()
        return if (hours == 1) {
            getStringSafe(R.string.hour_ago, hours)
        } else {
            getStringSafe(R.string.hours_ago, hours)
        }
    }
    // More than 1 day, beyond yesterday
    // Check if it's beyond current year
    return if (sameYear) {
        // Within current year, MM/dd HH:mm
        TimeUtils.millis2String(targetCalendar.timeInMillis, "MM/dd HH:mm")
    } else {
        // Cross-year, yyyy/MM/dd HH:mm
        TimeUtils.millis2String(targetCalendar.timeInMillis, "yyyy/MM/dd HH:mm")
    }
}

fun Long.formatDuration(): String {
    val millis = this
    val second = millis / 1000
    return when {
        // Negative input is reported as the literal "-1" rather than a formatted duration.
        millis < 0 -> "-1"
        millis < 1000 -> "${millis}ms"
        second < 60 -> "${second}s"
        // Under an hour prints minutes and seconds: 754000 ms is 754 s, shown as "12:34".
        second < 3600 -> String.format(
            Locale.getDefault(),
            "%02d:%02d",
            second / 60, (second % 60)
        )
        // Under a day prints hours too: 3725000 ms gives "01:02:05"; a day or more prints only
        // whole days, such as "2d".
        second < 86400 -> String.format(
            Locale.getDefault(),
            "%02d:%02d:%02d",
            second / 3600, (second % 3600) / 60, second % 60
        )
        else -> "${second / 86400}d"
    }
}
