/*
 * Loads images into ImageViews through Glide, applying per-call choices of cropping, rounded or
 * circular corners, blur, GIF decoding, request headers and placeholders. Most loaders build a
 * Glide request from the view's context or the application context, trim the url, and when
 * MediaUtils.isGif reports true they switch to GIF decoding with no crop or corner transform.
 * Several loaders treat 0 as "no placeholder" or "no error image", since Android resource ids are
 * never 0. A few helpers work outside Glide: drawableToBitmap and getBannerBitmap render a
 * Drawable onto a new Bitmap, and getBitmap fetches an image over HttpURLConnection.
 */
package com.fs.base_lib.utils

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import android.widget.ImageView

import androidx.annotation.DrawableRes

import app.common.GlideRoundTransform

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.Utils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomViewTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory
import com.bumptech.glide.request.transition.Transition

import jp.wasabeef.glide.transformations.BlurTransformation

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

object GlideUtils {
    /**
     * Shared mutable options with a 2 px corner radius and full disk caching; because it is a var
     * on a singleton, reassigning it changes every later caller.
     */
    var requestOptionsLoadRound2: RequestOptions = RequestOptions()
        .skipMemoryCache(false)
        .transform(RoundedCorners(2))
        .centerCrop()
        .diskCacheStrategy(DiskCacheStrategy.ALL)
        .dontAnimate()


    /**
     * Default options that crop to fill and then round corners by 5 px, using both memory and disk
     * caches and no fade animation.
     */
    var defOp: RequestOptions =
        RequestOptions().skipMemoryCache(false).diskCacheStrategy(
            DiskCacheStrategy.ALL
        ).transform(CenterCrop(), RoundedCorners(5))
            .dontAnimate()


    /**
     * Circle-cropped options used by the three-argument loadCircle; caches both the source and the
     * transformed result on disk.
     */
    var loadAvatarOp: RequestOptions =
        RequestOptions().skipMemoryCache(false)
            .circleCrop().diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).dontAnimate()

    /**
     * 图片放大缩小（未用到）
     *
     * @param w Drawable的宽度
     * @param h Drawable的高度
     */
    private fun zoomDrawable(drawable: Drawable, w: Int, h: Int): Drawable {
        // Intrinsic sizes are in pixels and can be -1 for drawables without a fixed size, such as
        // a plain colour.
        val width = drawable.intrinsicWidth // 图片原宽度
        val height = drawable.intrinsicHeight // 图片原高度
        // Depends on drawableToBitmap, so the same positive-size requirement applies here.
        val oldbmp: Bitmap = drawableToBitmap(drawable) // drawable转换成bitmap
        val matrix = Matrix() // 创建操作图片用的Matrix对象
        // Example: a 200x100 drawable with w=100 and h=100 gives scales of 0.5 and 1.0, producing
        // a 100x100 bitmap.
        val scaleWidth = w.toFloat() / width // 计算缩放比例
        val scaleHeight = h.toFloat() / height
        matrix.postScale(scaleWidth, scaleHeight) // 设置缩放比例
        // The final true enables bilinear filtering, which smooths the result when scaling.
        val newbmp = Bitmap.createBitmap(oldbmp, 0, 0, width, height, matrix, true) // 建立新的bitmap，其内容是对原bitmap的缩放后的图
        // A null Resources means the BitmapDrawable does not adjust for screen density.
        return BitmapDrawable(null, newbmp) // 把bitmap转换成drawable并返回
    }


    /**
     * 高斯模糊
     */
    fun blurTransformation(url: String?, imageView: ImageView?, fail_icon: Int, plac: Int) {
        // A null view ends the call silently with no error.
        if (imageView == null) {
            return
        }
        try {
            // With no url, the fail icon itself is blurred and shown, and no placeholder is set.
            if (url == null || url.isEmpty()) {
                // The application context ties the request to the app lifecycle rather than to an
                // Activity, so it is not cancelled when a screen stops.
                Glide.with(Utils.getApp()).load(fail_icon).skipMemoryCache(false)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 1))).into(imageView)
            } else {
                Glide.with(Utils.getApp()).load(url).skipMemoryCache(false)
                    .error(fail_icon).placeholder(plac)
                    .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 1))).into(imageView)
            }
        } catch (e: Exception) {
            // Failures while building the request are only printed; the view keeps whatever it
            // showed before.
            e.printStackTrace()
        }
    }

    /**
     * Blurs a local resource image, with defaults of radius 25 and sampling 1 matching
     * blurTransformation.
     */
    fun blurTransformationSrc(
        url: Int,
        imageView: ImageView?,
        radius: Int = 25,
        sampling: Int = 1
    ) {
        if (imageView == null) {
            return
        }
        try {
// radius 模糊度
// sampling 图片缩放比例
            Glide.with(Utils.getApp()).load(url).skipMemoryCache(false)
                .apply(
                    RequestOptions.bitmapTransform(
                        BlurTransformation(
                            radius, sampling
                        )
                    )
                ).into(imageView)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads a url as a static bitmap with corners of radius pixels, showing plac while loading, on
     * error, and immediately when the url is null or empty.
     */
    fun displayRound(imageView: ImageView, imgUrl: String?, radius: Int, plac: Int) {
        // The context is read before posting, so the posted block uses the view's context as it
        // was at call time.
        val context = imageView.context
        try {
            if (imgUrl != null && imgUrl != "") {
                // The load is queued on the view's message queue, so it starts on a later
                // UI-thread pass; exceptions thrown inside the posted block are not caught by this
                // try.
                imageView.post {
                    // DATA caches only the downloaded source, so a different radius reuses the
                    // cached file and only repeats the transform.
                    Glide.with(context).asBitmap().load(imgUrl?.trim().toString())
                        .skipMemoryCache(false)
                        .placeholder(plac)
                        .dontAnimate()
                        .error(plac).transform(RoundedCorners(radius), CenterCrop())
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView)
                }
            } else {
                imageView.setImageResource(plac)
            }
        } catch (e: Exception) {
            // The fallback loads the untrimmed url with no placeholder or transform.
            Glide.with(context).asBitmap().load(imgUrl).into(imageView)
        }
    }

    /**
     * Unlike displayRound, an empty url shows errplac rather than the loading placeholder.
     */
    fun displayRoundWithErrorImage(imageView: ImageView, imgUrl: String?, radius: Int, errplac: Int, plac: Int) {
        val context = imageView.context
        try {
            if (imgUrl == null || imgUrl == "") {
                imageView.setImageResource(errplac)
            } else {
                imageView.post {
                    Glide.with(context).asBitmap().load(imgUrl?.trim().toString())
                        .dontAnimate()
                        .placeholder(plac)
                        .error(errplac).transform(RoundedCorners(radius), CenterCrop())
                        .diskCacheStrategy(DiskCacheStrategy.DATA).into(imageView)
                }
            }
        } catch (e: Exception) {
            // Fallback path: a plain bitmap load with no rounding.
            Glide.with(context).asBitmap()
                .load(imgUrl?.trim()?.toString()).into(imageView)
        }
    }

    /**
     * drawable转换成bitmap
     */
    fun drawableToBitmap(drawable: Drawable): Bitmap {
        // Both sizes must be positive; Bitmap.createBitmap throws IllegalArgumentException
        // otherwise, for example for a colour drawable that reports -1.
        val width = drawable.intrinsicWidth // 取drawable的宽
        val height = drawable.intrinsicHeight // 取drawable的高
        // Opaque drawables use RGB_565 at 2 bytes per pixel instead of 4; a 100x100 image takes
        // 20,000 bytes instead of 40,000, but any alpha is lost.
        val config =
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565 // 取drawable的颜色格式
        val bitmap = Bitmap.createBitmap(width, height, config) // 建立对应bitmap
        val canvas = Canvas(bitmap) // 建立对应bitmap的画布
        // Bounds must match the bitmap before drawing, or the drawable renders at its previous
        // bounds.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas) // 把drawable内容画到画布中
        return bitmap
    }

    /**
     * 将drawable转成指定宽高的bitmap
     */
    fun getBannerBitmap(
        drawable: Drawable,
        width: Int,
        height: Int
    ): Bitmap {
        // Same as drawableToBitmap, except the caller's width and height are used, so the drawable
        // is stretched to fill them.
        val config =
            if (drawable.opacity != PixelFormat.OPAQUE) Bitmap.Config.ARGB_8888 else Bitmap.Config.RGB_565 // 取drawable的颜色格式
        val bitmap = Bitmap.createBitmap(width, height, config) // 建立对应bitmap
        val canvas = Canvas(bitmap) // 建立对应bitmap的画布
        // Setting bounds to the requested size is what performs the stretch; aspect ratio is not
        // preserved.
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas) // 把drawable内容画到画布中
        return bitmap
    }


    /**
     * 通过HTTP加载网络图片，响应码不是200时返回null
     */
    @Throws(IOException::class)
    fun getBitmap(path: String?): Bitmap? {
        // Blocks on network I/O, so Android requires it off the main thread; a null or malformed
        // path throws MalformedURLException, a subclass of IOException.
        var bm: Bitmap? = null
        val url = URL(path) //path是完整的图片URL路径
        val conn: HttpURLConnection = url.openConnection() as HttpURLConnection
        // 5000 ms limits only how long the connection may take to open.
        conn.setConnectTimeout(5000)
        conn.setRequestMethod("GET")
        // Any status other than 200, including redirects, yields null; decodeStream also returns
        // null if the body cannot be decoded.
        if (conn.getResponseCode() == 200) {
            val ins = conn.getInputStream()
            bm = BitmapFactory.decodeStream(ins)
        }
        return bm
    }

    /**
     * General loader: picks GIF or static decoding, caches source and result on disk, and sets
     * placeholder and error images only when their ids are nonzero.
     */
    fun load(url: String?, imageView: ImageView?, fail_icon: Int=0, plac: Int=0) {
        if (imageView == null) {
            return
        }
        // Logs at info level and skips the load when the view has no context.
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        // Trimming removes surrounding whitespace so a padded url still matches its cache key and
        // GIF check.
        val realUrl = url?.trim()?.toString()
        if (MediaUtils.isGif(realUrl)) {
            val asGif = Glide.with(imageView.context).asGif().load(realUrl)
            if (plac != 0) {
                asGif.placeholder(plac)
            }
            if (fail_icon != 0) {
                asGif.error(fail_icon)
            }
            // GIF requests skip cropping, so the animation is shown at its decoded size within the
            // view's scale type.
            asGif.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val asNormal =
                Glide.with(imageView.context).load(realUrl)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
            if (plac != 0) {
                asNormal.placeholder(plac)
            }
            if (fail_icon != 0) {
                asNormal.error(fail_icon)
            }
            asNormal.into(imageView)

        }
    }


    /**
     * GIF avatars go straight into imageView, while static ones are delivered to simpleTarget,
     * which decides how the drawable is shown.
     */
    fun loadAvatar(imageView: ImageView, url: String?,simpleTarget: CustomViewTarget<ImageView, Drawable>) {
        val realUrl = url?.trim()?.toString()
        // Logs the trimmed url at error level on every call.
        LogUtils.eTag("loadAvatar","url:$realUrl")
        if (MediaUtils.isGif(realUrl)) {
            Glide.with(imageView.context).asGif().load(realUrl).diskCacheStrategy(
                DiskCacheStrategy.ALL
            ).into(imageView)
        } else {

            Glide.with(imageView.context).load(realUrl)
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .into(simpleTarget)
        }
    }


    /**
     * Same flow as load, but static images are center-cropped to fill the view; GIFs stay
     * uncropped.
     */
    fun loadCenter(url: String?, imageView: ImageView?, fail_icon: Int = 0, plac: Int = 0) {
        if (imageView == null) {
            return
        }
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        val realUrl = url?.trim()?.toString()
        if (MediaUtils.isGif(realUrl)) {
            val asGif = Glide.with(imageView.context).asGif().load(realUrl)
            if (plac != 0) {
                asGif.placeholder(plac)
            }
            if (fail_icon != 0) {
                asGif.error(fail_icon)
            }
            asGif.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val asNormal =
                Glide.with(imageView.context).load(realUrl)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).centerCrop()
            if (plac != 0) {
                asNormal.placeholder(plac)
            }
            if (fail_icon != 0) {
                asNormal.error(fail_icon)
            }
            asNormal.into(imageView)
        }
    }

    /**
     * Trims characters up to and including space from both ends by hand, then cross-fades the
     * image in over 300 ms with a rounding transform; a null context or view throws
     * NullPointerException because of the !! operators.
     */
    fun loadCenterCropImage(
        context: Context?,
        url: String,
        imageView: ImageView?,
        defaultImg: Int
    ) {
        var realUrl = url
        if (!StringUtils.isEmpty(realUrl)) {
            // 去掉首尾的空白及控制字符
            var start = 0
            // start scans forward and end scans backward; startSign flips once the first visible
            // character is found.
            var end = url.length - 1
            var startSign = false
            while (start <= end) {
                // Before startSign is set the loop reads from the front, afterwards from the back.
                val c = url[if (startSign) end else start]
                if (c <= ' ') {
                    if (!startSign) {
                        start++
                    } else {
                        end--
                    }
                } else {
                    if (!startSign) {
                        startSign = true
                    } else {
                        break
                    }
                }
            }
            // Example: " ab " gives start 1 and end 2, so the result is "ab"; an all-whitespace
            // url ends with start past end and yields an empty string.
            realUrl = url.subSequence(start, end + 1).toString()
        }

        // Cross-fade enabled means the placeholder fades out while the image fades in, rather than
        // the image simply drawing over it.
        val factory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()
        val asNormal: RequestBuilder<Drawable> = Glide.with(context!!)
            .load(realUrl).placeholder(defaultImg)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transition(DrawableTransitionOptions.with(factory))
            .centerCrop()
            .transform(GlideRoundTransform(2))
        asNormal.into(imageView!!)
    }

    /**
     * One shared 300 ms cross-fade factory reused by the loadCenterCropImg family, so changing it
     * affects all three.
     */
    var drawableCrossFadeFactory = DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(true).build()

    /**
     * Center-crops into the view with a cross-fade and full disk caching; a null view throws
     * inside the try and is only printed.
     */
    fun loadCenterCropImg(url: String?, imageView: ImageView?) {
        try {
            val asNormal: RequestBuilder<Drawable> = Glide.with(
                Utils.getApp()
            )
                .load(url)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .centerCrop()

            asNormal.into(imageView!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * Skips the memory cache so a changed file at the same path is read again, while the disk
     * cache keeps Glide's default strategy.
     */
    fun loadCenterCropImgFile(url: String?, imageView: ImageView?) {
        try {
            val asNormal: RequestBuilder<Drawable> = Glide.with(
                Utils.getApp()
            )
                .load(url)
                .skipMemoryCache(true) // 跳过内存缓存
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .centerCrop()

            asNormal.into(imageView!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same as loadCenterCropImgFile but accepts any model Glide can load, such as a Uri, File or
     * resource id.
     */
    fun loadCenterCropImgObj(url: Any?, imageView: ImageView?) {
        try {
            val asNormal: RequestBuilder<Drawable> = Glide.with(
                Utils.getApp()
            )
                .load(url)
                .skipMemoryCache(true) // 跳过内存缓存
                .transition(DrawableTransitionOptions.with(drawableCrossFadeFactory))
                .centerCrop()

            asNormal.into(imageView!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Same flow as load, but static images are scaled down to fit inside the view and are never
     * enlarged; GIFs are not transformed.
     */
    fun loadCenterInside(url: String?, imageView: ImageView?, fail_icon: Int = 0, plac: Int = 0) {
        if (imageView == null) {
            return
        }
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        val realUrl = url?.trim()?.toString()
        if (MediaUtils.isGif(realUrl)) {
            val asGif = Glide.with(imageView.context).asGif().load(realUrl)
            if (plac != 0) {
                asGif.placeholder(plac)
            }
            if (fail_icon != 0) {
                asGif.error(fail_icon)
            }
            asGif.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
        } else {
            val asNormal =
                Glide.with(imageView.context).load(realUrl)
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    ).centerInside()
            if (plac != 0) {
                asNormal.placeholder(plac)
            }
            if (fail_icon != 0) {
                asNormal.error(fail_icon)
            }
            asNormal.into(imageView)
        }
    }

    /**
     * Circle-crops the image using loadAvatarOp; an empty url shows fail_icon and returns.
     */
    fun loadCircle(imgurl: String?, imageView: ImageView?, fail_icon: Int) {
        if (imageView == null) {
            return
        }
        if (imgurl == null || imgurl == "") {
            imageView.setImageResource(fail_icon)
            return
        }
        // Using the view's current drawable as the placeholder keeps the previous image visible
        // until the new one is ready.
        Glide.with(imageView.context)
            .load(imgurl)
            .apply(loadAvatarOp)
            .error(fail_icon)
            .placeholder(imageView.getDrawable())
            .into(imageView)
    }

    /**
     * Forces GIF decoding with no placeholder, error image or caching options.
     */
    fun loadGif(imageView: ImageView, url: String?) {
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        Glide.with(imageView.context).asGif()
            .load(url)
            .into(imageView)
    }

    /**
     * 简单加载图片
     */
    fun loadImageSimple(context: Context?, url: String?, imageView: ImageView?, plac: Int) {
        // Both context and view must be non-null; the !! operators throw otherwise.
        val asNormal =
            Glide.with(context!!).load(url)
                .placeholder(plac)
                .skipMemoryCache(false)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate()
        asNormal.into(imageView!!)
    }

    /**
     * 加载图片通知
     */
    fun loadNotifyImage(
        context: Context,
        url: String?,
        plac: Int,
        radius: Float,
        simpleTarget: SimpleTarget<Drawable>
    ) {
        // The radius is given in dp and converted to pixels; for example 8f on a density of 2.0
        // gives a 16 px corner.
        val requestOption = RequestOptions()
        requestOption.transform(RoundedCorners(SizeUtils.dp2px(radius)))
        // The result goes to simpleTarget, not a view, so the caller decides what to do with the
        // drawable, for example in a notification.
        Glide.with(context).load(url).error(plac).placeholder(plac)
            .apply(requestOption)
            .into(simpleTarget)
    }

    /**
     * Rounds each corner separately after center-cropping; GranularRoundedCorners takes pixel
     * radii in clockwise order from top-left.
     */
    fun loadRadius(
        imgurl: String?,
        imageView: ImageView?,
        plac: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        if (imageView == null) {
            return
        }
        // An empty url shows plac directly without starting a request.
        if (imgurl == null || imgurl == "") {
            imageView.setImageResource(plac)
            return
        }
        val context = imageView.context ?: return
        Glide.with(context).asBitmap().load(imgurl)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)
                )
            )
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .placeholder(plac)
            .error(plac)
            .into(imageView)
    }

    /**
     * Loads a drawable resource with Glide's defaults, so no placeholder or transform is applied.
     */
    fun loadRes(@DrawableRes resourceId: Int, imageView: ImageView) {
        Glide.with(imageView.context).load(resourceId).into(imageView)
    }

    /**
     * Here plac is the image itself, loaded from resources and cropped with per-corner pixel
     * radii.
     */
    fun loadResRadius(
        imageView: ImageView?,
        plac: Int,
        topLeft: Float,
        topRight: Float,
        bottomRight: Float,
        bottomLeft: Float
    ) {
        if (imageView == null) {
            return
        }
        val context = imageView.context ?: return
        Glide.with(context).load(plac)
            .apply(
                RequestOptions().transform(
                    CenterCrop(),
                    GranularRoundedCorners(topLeft, topRight, bottomRight, bottomLeft)
                )
            )
            .into(imageView)
    }

    /**
     * Loads with corners of radius dp; for static images it resizes the view itself to a fixed
     * size when the image arrives, and calls onFailed when loading fails.
     */
    fun loadRound(
        url: String?,
        imageView: ImageView,
        plac: Int,
        radius: Float,
        onFailed: () -> Unit = {}
    ) {
        try {
            if (imageView.context == null) {
                LogUtils.i("TAG", "loadImg context is null")
                return
            }
            // The GIF branch bypasses both the rounding and the custom target, so neither the view
            // size change nor onFailed happens for GIFs.
            val gif = MediaUtils.isGif(url)
            if (gif) {
                // DATA caches only the original GIF bytes.
                Glide.with(imageView.context).asGif()
                    .load(url?.trim()?.toString())
                    .error(plac)
                    .placeholder(plac)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .into(imageView)
            } else {
                // The half-size thumbnail request runs alongside the full one, so a smaller
                // version may appear first.
                Glide.with(imageView.context)
                    .load(url?.trim()?.toString())
                    .error(plac)
                    .placeholder(plac)
                    .apply(RequestOptions().transform(RoundedCorners(SizeUtils.dp2px(radius))))
                    .diskCacheStrategy(
                        DiskCacheStrategy.ALL
                    )
                    .thumbnail(0.5f)
                    .skipMemoryCache(false)
                    .into(object : SimpleTarget<Drawable>() {
                        // errorDrawable is plac here, so the view shows plac before onFailed runs.
                        override fun onLoadFailed(errorDrawable: Drawable?) {
                            super.onLoadFailed(errorDrawable)
                            imageView.setImageDrawable(errorDrawable)
                            onFailed()

                        }

                        // A SimpleTarget built without a size asks Glide for the original image
                        // size, not the view's.
                        override fun onResourceReady(
                            resource: Drawable,
                            transition: Transition<in Drawable>?
                        ) {
                            // 资源ready 接收到资源，可用于处理ui,或者对资源做进一步的属性处理
                            // 这里做了设置图片的imageView的大小
                            val width: Int = SizeUtils.dp2px(110f)
                            // On a device with density 3.0 these give 330 x 72*3 = 216 px.
                            val height: Int = SizeUtils.dp2px(72f)
                            // Mutating the existing params changes the view's size in place; it
                            // must already have layout params, as a view inside a parent does.
                            val linearParams: ViewGroup.LayoutParams = imageView.layoutParams
                            linearParams.width = width // 控件的宽强制设成110dp
                            linearParams.height = height // 控件的高强制设成72dp
                            // Because a custom target is used, Glide does not set the view's
                            // image, so this line is what displays the result.
                            imageView.setImageDrawable(resource)
                        }

                        // The default target does nothing here, so the placeholder is not put on
                        // the view while loading.
                        override fun onLoadStarted(placeholder: Drawable?) {
                            super.onLoadStarted(placeholder)
                        }
                    })
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 加载视频某帧图片
     *
     * @param url            视频地址/本地地址
     * @param frameTimeMicros 获取时间的微秒数
     * @param imageView      显示位置
     * @param defaultImg     默认图片
     */
    fun loadVideoFrame(
        url: String,
        frameTimeMicros: Long = 0L,
        imageView: ImageView?,
        defaultImg: Int
    ) {
        // A null view ends the call; frameTimeMicros picks the video position in microseconds, so
        // 1,000,000 means one second.
        if (imageView == null) {
            return
        }
        // The frame time and centerCrop are applied to this request only, so the RequestManager
        // shared by this context keeps its defaults for later loads.
        Glide.with(imageView.context)
            .load(url)
            .apply(RequestOptions().frame(frameTimeMicros).centerCrop())
            .error(defaultImg)
            .into(imageView)
    }

    /**
     * Same flow as load, but when headers are given the url is wrapped in a GlideUrl so each
     * header is sent with the image request.
     */
    fun loadWithHeaders(
        url: String?,
        headers: HashMap<String, String>?=null,
        imageView: ImageView?,
        fail_icon: Int = 0,
        plac: Int = 0,
    ) {
        if (imageView == null) {
            return
        }
        if (imageView.context == null) {
            LogUtils.i("TAG", "loadImg context is null")
            return
        }
        // Without headers, or without a url (which GlideUrl does not accept), this delegates to
        // load, so behaviour matches a plain load and the fail icon shows.
        if (headers == null || url.isNullOrBlank()) {
            load(url, imageView, fail_icon, plac)
        } else {

            // 构建 LazyHeaders.Builder
            val builder = LazyHeaders.Builder()
            // HashMap keys are unique, so each header name is added once; iteration order is not
            // defined.
            for (entry in headers.entries) {
                builder.addHeader(entry.key, entry.value)
            }

            // 构建 GlideUrl 对象
            val realUrl = url?.trim()?.toString()
            // Headers travel with the GlideUrl, so both the gif and normal paths send them.
            val glideUrl = GlideUrl(realUrl, builder.build())


            if (MediaUtils.isGif(realUrl)) {
                val asGif = Glide.with(imageView.context).asGif().load(glideUrl)
                if (plac != 0) {
                    asGif.placeholder(plac)
                }
                if (fail_icon != 0) {
                    asGif.error(fail_icon)
                }
                asGif.diskCacheStrategy(DiskCacheStrategy.ALL).into(imageView)
            } else {
                val asNormal =
                    Glide.with(imageView.context).load(glideUrl)
                        .diskCacheStrategy(
                            DiskCacheStrategy.ALL
                        )
                if (plac != 0) {
                    asNormal.placeholder(plac)
                }
                if (fail_icon != 0) {
                    asNormal.error(fail_icon)
                }
                asNormal.into(imageView)

            }
        }
    }

    /**
     * Like the three-argument loadCircle but trims the url, applies CircleCrop directly, and shows
     * an explicit plac while loading instead of the current drawable.
     */
    fun loadCircle(imgurl: String?, imageView: ImageView?, fail_icon: Int, plac: Int) {
        if (imageView == null) {
            return
        }
        if (imgurl == null || imgurl == "") {
            imageView.setImageResource(fail_icon)
            return
        }
        Glide.with(imageView.context)
            .load(imgurl.trim().toString())
            .apply(RequestOptions.bitmapTransform(CircleCrop()))
            .diskCacheStrategy(
                DiskCacheStrategy.ALL
            )
            .error(fail_icon)
            .placeholder(plac)
            .into(imageView)
    }


}
