/*
 * Loads remote images, drawable resources and arbitrary models into ImageViews or custom targets
 * through Glide, with variants for center crop, center inside, circles, per-corner rounding, blur
 * and cross-fades, plus helpers that render Drawables into Bitmaps and fetch a Bitmap over plain
 * HTTP. Most loaders share one path: they return early on a null view or context, trim the URL,
 * and ask MediaUtils.isGifFile whether to decode a single still Bitmap or a normal Drawable.
 * Placeholder and error images are added only when their resource id is nonzero. The
 * request-option fields on the object are shared by every caller, so replacing one changes all
 * later loads that use it.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ObjectUtils
import com.blankj.utilcode.util.ResourceUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.HashMap

/**
 * A Kotlin object, so the option fields below are single process-wide instances, and reassigning a
 * field affects every caller from then on.
 */
object GlideUtils {
    // 默认的图片加载选项
    var defaultOptions: RequestOptions =
        RequestOptions().skipMemoryCache(false).transform(RoundedCorners(2))
            .centerCrop()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()

    // 带有圆角的图片加载选项
    var roundedOptions: RequestOptions =
        RequestOptions().skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CenterCrop(), RoundedCorners(5))
            .dontAnimate()

    // 不进行变换的图片加载选项
    var noTransformOptions: RequestOptions =
        RequestOptions().skipMemoryCache(false).dontTransform()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()

    // 交叉淡入夹具
    var crossFadeOptions =
        DrawableCrossFadeFactory.Builder(300)
            .setCrossFadeEnabled(true)
            .build()


    fun loadImageWithHeaders(
        url: String?,
        headers: HashMap<String, String>? = null,
        imageView: ImageView?,
        resource: Int = 0,
        errorResource: Int = 0
    ) {
        if (imageView == null) {
            return
        }

        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        // With no headers, or no url (which GlideUrl does not accept), this falls through to
        // loadImage, so the result matches a plain load with the same placeholder and error rules.
        if (headers == null || url.isNullOrBlank()) {
            loadImage(url, imageView, resource, errorResource)
            return
        }
        // Every map entry becomes a request header. GlideUrl builds its cache key from the URL
        // string alone, so the same URL fetched with different headers uses the same cache entry.
        val builder = LazyHeaders.Builder()

        for ((key, value) in headers.entries) {
            builder.addHeader(key, value)
        }
        val lazyHeaders = builder.build()
        // The trimmed string serves both as the fetched URL and as the input to the GIF check, so
        // trailing spaces cannot hide a GIF file name.
        val trim = url?.trim()
        val glideUrl = GlideUrl(trim, lazyHeaders)
        val gifFile = MediaUtils.isGifFile(trim)
        if (gifFile) {
            // asBitmap makes Glide decode a still Bitmap, so a GIF shows one frame here instead of
            // animating.
            val bitmapTypeRequest = Glide.with(imageView.context).asBitmap().load(glideUrl)
            // 0 is never a valid resource id, which is why 0 serves as the "none" value for both
            // the error and the placeholder image.
            if (errorResource != 0)
                bitmapTypeRequest.error(errorResource)
            if (resource != 0)
                bitmapTypeRequest.placeholder(resource)
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val drawableTypeRequest =
                Glide.with(imageView.context).load(glideUrl)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
            if (errorResource != 0) drawableTypeRequest.error(errorResource)
            if (resource != 0) drawableTypeRequest.placeholder(resource)
            drawableTypeRequest.into(imageView)
        }
    }

    fun loadTrimmedImage(context: Context?, url: String, imageView: ImageView?, resource: Int) {
        var url = url
        // trim with the predicate it <= ' ' strips every control character as well as spaces from
        // both ends, the same set that String.trim in Java removes.
        if (!ObjectUtils.isEmpty(url)) {
            url = url.trim { it <= ' ' }
        }
        val crossFade = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        // The !! operators throw NullPointerException when the context or the view is null,
        // because this method has no early return.
        Glide.with(context!!)
            .load(url)
            .error(resource)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.withCrossFade(crossFade))
            .centerCrop()
            .transform(GlideRoundTransform(2))
            .into(imageView!!)
    }

    fun loadCrossFade(url: String?, imageView: ImageView?) {
        try {
            // Glide.with on the application context binds the request to the whole app, not to an
            // Activity's lifecycle, so the request is not paused or cancelled when a screen stops.
            val context: Context = Utils.getApp()
            Glide.with(context).load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeOptions))
                .centerCrop()
                .into(imageView!!)
            return
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    fun loadResourceId(resId: Int, imageView: ImageView) {
        Glide.with(imageView.context).load(resId).into(imageView)
    }

    fun loadGranularRounded(
        url: String?,
        view: ImageView?,
        errorResource: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {

        if (view == null) {
            return
        }
        if (url == null || "" == url) {
            view.setImageResource(errorResource)
            return
        }
        val context = view.context ?: return
        // GranularRoundedCorners takes the four radii in pixels, clockwise from the top left. For
        // example, 8f, 8f, 0f, 0f rounds only the top edge. CenterCrop runs first, so the corners
        // are cut from the view-sized crop.
        Glide.with(context)
            .asDrawable()
            .load(url)
            .apply(
                RequestOptions().transform(
                    CenterCrop(), GranularRoundedCorners(
                        topLeft, topRight,
                        bottomRight, bottomLeft
                    )
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)

            .error(errorResource)
            .placeholder(errorResource)
            .into(view)
    }

    /**
     * Despite the name, the resource is blurred, not resized. sampling is the factor the image is
     * shrunk by before blurring: a 400×400 image with sampling 4 is blurred at 100×100. Larger
     * values cost less and blur more.
     */
    fun loadResized(
        resourceId: Int,
        imageView: ImageView?,
        radius: Int = 25,
        sampling: Int = 1
    ) {
        if (imageView == null) {
            return
        }


        try {
            val context: Context = Utils.getApp()
            Glide.with(context)
                .load(resourceId)
                .skipMemoryCache(false)
                .apply(RequestOptions.bitmapTransform(BlurTransformation(radius, sampling)))
                .into(imageView)
            return
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    fun loadDpRounded(url: String?, imageView: ImageView, resource: Int, dp: Float) {
        try {
            if (imageView.context == null) {
                LogUtils.i("TAG", "loadImg context is null")
                return
            }
            // The GIF path takes the url before trimming, and the load calls trim it themselves.
            val gifFile = MediaUtils.isGifFile(url)
            if (gifFile) {
                Glide.with(imageView.context)
                    .asBitmap()
                    .load(url?.trim())
                    .placeholder(resource)
                    .error(resource)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .into(imageView)
            } else {
                // The override requests a fixed 110×72 dp decode size whatever the view's size. On
                // a device where 1 dp is 3 px, that is 330×216 px. The corner radius is also
                // converted from dp, so dp = 4f gives 12 px there.
                var options: RequestOptions = RequestOptions().centerCrop().error(resource)
                    .placeholder(resource).override(SizeUtils.dp2px(110f), SizeUtils.dp2px(72f))
                    .transform(RoundedCorners(SizeUtils.dp2px(dp)))
                Glide.with(imageView.context).asDrawable().load(url?.trim())
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .apply(options)
                    .into(imageView)
            }
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }


    /**
     * The same flow as loadImage, except that the non-GIF branch adds centerCrop. The GIF branch
     * applies no crop option.
     */
    fun loadCenterCrop(
        url: String?,
        imageView: ImageView?,
        resource: Int = 0,
        errorResource: Int = 0
    ) {

        if (imageView == null) {
            return
        }

        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        val trim = url?.trim()
        val gifFile = MediaUtils.isGifFile(trim)
        if (gifFile) {
            val bitmapTypeRequest = Glide.with(imageView.context).asBitmap().load(trim)
            if (errorResource != 0)
                bitmapTypeRequest.error(errorResource)
            if (resource != 0)
                bitmapTypeRequest.placeholder(resource)
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val drawableTypeRequest =
                Glide.with(imageView.context).load(trim).diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop()
            if (errorResource != 0) drawableTypeRequest.error(errorResource)
            if (resource != 0) drawableTypeRequest.placeholder(resource)
            drawableTypeRequest.into(imageView)
        }
    }

    fun loadObjectCrossFade(url: Any?, imageView: ImageView?) {
        try {
            val context: Context = Utils.getApp()
            // load(Any?) lets Glide choose a loader by the model's runtime type, for example a
            // String URL, a Uri, a File or a resource id. skipMemoryCache(true) makes every call
            // read from disk or from the source.
            Glide.with(context).load(url)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeOptions))
                .centerCrop()
                .into(imageView!!)
            return
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    /**
     * Drawable 转换   the Drawable to Bitmap
     *
     * @param drawable the resources Drawable
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Both sizes must be positive: createBitmap throws IllegalArgumentException for zero or
        // negative sizes, and drawables with no intrinsic size report -1.
        val w = drawable.intrinsicWidth
        val h = drawable.intrinsicHeight
        val bitmap = Bitmap.createBitmap(
            w, h,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        // setBounds to the full bitmap makes draw fill the whole canvas at the intrinsic size.
        // Note that this changes the bounds of the Drawable that was passed in.
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * The base loader. loadImageWithHeaders falls through to it, and it applies no crop or scale
     * option of its own, so the ImageView's scaleType decides the framing.
     */
    fun loadImage(
        url: String?,
        imageView: ImageView?,
        resource: Int = 0,
        errorResource: Int = 0
    ) {
        if (imageView == null) {
            return
        }


        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        val trim = url?.trim()
        val gifFile = MediaUtils.isGifFile(trim)
        if (gifFile) {
            val bitmapTypeRequest = Glide.with(imageView.context).asBitmap().load(trim)
            if (errorResource != 0)
                bitmapTypeRequest.error(errorResource)
            if (resource != 0)
                bitmapTypeRequest.placeholder(resource)
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val drawableTypeRequest =
                Glide.with(imageView.context).load(trim).diskCacheStrategy(DiskCacheStrategy.ALL)
            if (errorResource != 0) drawableTypeRequest.error(errorResource)
            if (resource != 0) drawableTypeRequest.placeholder(resource)
            drawableTypeRequest.into(imageView)
        }
    }

    fun loadWithCurrentDrawable(url: String?, view: ImageView?, errorResource: Int) {
        if (view == null) {
            return
        }

        // Null or empty URLs never reach Glide: the error resource is set straight on the view.
        if (url == null || "" == url) {
            view.setImageResource(errorResource)
            return
        }
        // view.drawable is read at the moment the request is built, so the fallback is whatever
        // the view showed before this call.
        Glide.with(view.context)
            .load(url)
            .apply(noTransformOptions)
            .placeholder(errorResource)
            .fallback(view.drawable)
            .into(view)
    }

    fun loadGranularRoundedResource(
        view: ImageView?,
        resourceId: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        if (view == null) {
            return
        }

        val context = view.context ?: return
        // Unlike loadGranularRounded, this sets no disk cache strategy, so Glide's default
        // strategy applies.
        Glide.with(context)
            .load(resourceId)
            .apply(
                RequestOptions().transform(
                    CenterCrop(), GranularRoundedCorners(
                        topLeft, topRight,
                        bottomRight, bottomLeft
                    )
                )
            )
            .into(view)
    }

    fun loadWithFadeDuration(
        url: String,
        fadeDuration: Long = 0,
        imageView: ImageView?,
        placeholder: Int
    ) {
        if (imageView == null) {
            return
        }

        Glide.with(imageView.context)
            .load(url)
            .apply(RequestOptions().frame(fadeDuration).centerCrop())
            .placeholder(placeholder)
            .into(imageView)
    }

    public fun scaleDrawable(drawable: Drawable, newWidth: Int, newHeight: Int): Drawable {
        val oldWidth: Int = drawable.getIntrinsicWidth()
        val oldHeight: Int = drawable.getIntrinsicHeight()
        val oldbmp: Bitmap = drawableToBitmap(drawable)

        val matrix = Matrix()
        // Each axis is scaled on its own, so the aspect ratio can change. Scaling 200×100 to
        // 100×100 gives scaleX 0.5 and scaleY 1.0.
        val scaleX: Float = newWidth / oldWidth.toFloat()
        val scaleY: Float = newHeight / oldHeight.toFloat()
        matrix.postScale(scaleX, scaleY)

        // The final true enables bilinear filtering. The result has the requested size, up to
        // rounding.
        val newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldWidth, oldHeight, matrix, true)
        return BitmapDrawable(null, newbmp)
    }


    fun loadAsBitmap(imageView: ImageView, herb_image: String?) {
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        // asBitmap decodes a still Bitmap, so animated sources show a single frame.
        Glide.with(imageView.context)
            .asBitmap()
            .load(herb_image)
            .into(imageView)
    }

    fun loadIntoTarget(
        context: Context, image_url: String?, errorRes: Int,
        radius: Float, simpleTarget: SimpleTarget<Drawable>
    ) {
        // The result is delivered to the callbacks of simpleTarget, not to a view. The caller's
        // target receives errorRes as both its start image and its failure image.
        Glide.with(context)
            .load(image_url)
            .placeholder(errorRes)
            .error(errorRes)
            .apply(RequestOptions().transform(RoundedCorners(SizeUtils.dp2px(radius))))
            .into(simpleTarget)
    }

    fun loadWhenLaidOut(
        imageView: ImageView, url: String?, radius: Int,
        loadingRes: Int, errorRes: Int
    ) {
        val context = imageView.context
        try {
            if (url == null || "" == url) {
                imageView.setImageResource(loadingRes)
            } else {
                // post defers the load to a later pass of the view's message queue. An exception
                // thrown inside the posted block happens after this method has returned, so the
                // catch below only covers failures while scheduling.
                imageView.post {
                    Glide.with(context)
                        .asDrawable()
                        .load(url.trim())
                        .dontAnimate()
                        .error(errorRes)
                        .placeholder(loadingRes)
                        .transform(RoundedCorners(radius), CenterCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView)
                }
            }
        } catch (ignored: java.lang.Exception) {
            // If scheduling fails, the catch instead loads the same trimmed URL as an animated
            // GIF, with no placeholder or transform.
            Glide.with(context)
                .asGif()
                .load(url?.trim())
                .into(imageView)
        }
    }

    fun loadAvatar(imageView: ImageView, url: String?, defaultDrawable: Drawable) {
        val trim = url?.trim() ?: ""
        // The lookup uses the raw url as a drawable resource name. The library returns 0 when no
        // drawable has that name, which selects defaultDrawable. No network load happens here.
        var id = ResourceUtils.getDrawableIdByName(url)
        LogUtils.eTag("loadAvatar", "url:$trim,drawable:$id")
        if (id != 0) {
            imageView.setImageResource(id)
        } else {
            imageView.setImageDrawable(defaultDrawable)
        }
    }

    fun loadPostPlaceholder(
        imageView: ImageView, url: String?, radius: Int,
        loadingRes: Int
    ) {
        val context = imageView.context
        try {
            if (url == null || "" == url) {
                imageView.setImageResource(loadingRes)
            } else {
                // The same deferred flow as loadWhenLaidOut, with loadingRes also used as the
                // failure image.
                imageView.post {
                    Glide.with(context)
                        .asDrawable()
                        .load(url.trim())
                        .skipMemoryCache(false)
                        .error(loadingRes)
                        .dontAnimate()
                        .placeholder(loadingRes)
                        .transform(RoundedCorners(radius), CenterCrop())
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(imageView)
                }
            }
        } catch (ignored: java.lang.Exception) {
            // Unlike loadWhenLaidOut, this catch passes the untrimmed url.
            Glide.with(context)
                .asGif()
                .load(url)
                .into(imageView)
        }
    }

    /**
     * Behaves the same as loadObjectCrossFade, but only accepts String URLs.
     */
    fun loadCrossFadeDirect(url: String?, imageView: ImageView?) {

        try {
            val context: Context = Utils.getApp()
            Glide.with(context).load(url)
                .skipMemoryCache(true)
                .transition(DrawableTransitionOptions.withCrossFade(crossFadeOptions))
                .centerCrop()
                .into(imageView!!)
            return
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }

    fun loadCenterInside(
        url: String?,
        imageView: ImageView?,
        resource: Int = 0,
        errorResource: Int = 0
    ) {

        if (imageView == null) {
            return
        }

        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        val trim = url?.trim()
        val gifFile = MediaUtils.isGifFile(trim)
        if (gifFile) {
            val bitmapTypeRequest = Glide.with(imageView.context).asBitmap().load(trim)
            if (errorResource != 0)
                bitmapTypeRequest.error(errorResource)
            if (resource != 0)
                bitmapTypeRequest.placeholder(resource)
            bitmapTypeRequest.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            // centerInside scales the image down to fit inside the view without cropping, and
            // never scales it up.
            val drawableTypeRequest =
                Glide.with(imageView.context).load(trim)
                    .diskCacheStrategy(DiskCacheStrategy.ALL).centerInside()
            if (errorResource != 0) drawableTypeRequest.error(errorResource)
            if (resource != 0) drawableTypeRequest.placeholder(resource)
            drawableTypeRequest.into(imageView)
        }
    }


    fun loadBlurred(
        url: String?,
        imageView: ImageView?,
        resourceId: Int,
        blurRadius: Int
    ) {
        if (imageView == null) {
            return
        }
        try {
            val context: Context = Utils.getApp()
            // The blurRadius parameter sets the blur radius, and resourceId serves as the
            // placeholder and error image.
            if (url == null || url.isEmpty()) {
                // With no URL, the resource itself is the model, so it is shown blurred and no
                // placeholder is set.
                Glide.with(context)
                    .load(resourceId)
                    .skipMemoryCache(false)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(blurRadius, 1)))
                    .into(imageView)
            } else {
                Glide.with(context)
                    .load(url)
                    .skipMemoryCache(false)
                    .placeholder(resourceId)
                    .error(resourceId)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(blurRadius, 1)))
                    .into(imageView)
            }
        } catch (ignored: java.lang.Exception) {
            ignored.printStackTrace()
        }
    }


    fun drawableToBitmapSized(drawable: Drawable, w: Int, h: Int): Bitmap {
        // Unlike drawableToBitmap, the output size is chosen by the caller, and the drawable is
        // stretched to it. For example, a 50×50 icon drawn at 100×200 is scaled 2× horizontally
        // and 4× vertically.
        val bitmap = Bitmap.createBitmap(
            w, h,
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, w, h)
        drawable.draw(canvas)
        return bitmap
    }


    fun loadCircleImage(url: String?, imageView: ImageView?, placeholder: Int, errorHolder: Int) {
        if (imageView == null) {
            return
        }

        if (url == null || "" == url) {
            imageView.setImageResource(placeholder)
            return
        }
        // bitmapTransform(CircleCrop()) crops to the largest centered circle, so a 300×200 image
        // becomes a 200 px circle.
        Glide.with(imageView.context)
            .load(url.trim())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(placeholder)
            .error(errorHolder)
            .into(imageView)
    }

    fun loadIntoView(
        context: Context?,
        url: String?,
        mMoviePoster: ImageView?,
        errorRes: Int
    ) {
        // The URL is not trimmed here, and no placeholder is set: the view keeps its current
        // content until the result or errorRes arrives.
        val load = Glide.with(context!!)
            .load(url)
            .error(errorRes)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .dontAnimate()

        load.into(mMoviePoster!!)
    }



    /**
     * This runs a blocking HTTP request on the calling thread; on Android's main thread it throws
     * NetworkOnMainThreadException. A null url makes the URL constructor throw
     * MalformedURLException, which is an IOException.
     */
    @Throws(IOException::class)
    fun downloadBitmap(url: String?): Bitmap? {
        val conn = URL(url).openConnection() as HttpURLConnection
        // Only the connect timeout is set, to 5,000 ms; reads use the connection's default
        // timeout.
        conn.connectTimeout = 5 * 1000
        conn.setRequestMethod("GET")
        // Any status other than 200 returns null, including redirects that were not followed and
        // other 2xx codes. decodeStream also returns null when the body is not a decodable image.
        if (conn.getResponseCode() == 200) {
            return BitmapFactory.decodeStream(conn.getInputStream())
        }
        return null
    }
}
