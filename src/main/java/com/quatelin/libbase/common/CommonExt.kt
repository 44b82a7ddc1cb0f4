/*
 * Top-level Kotlin helpers for Android UI code, covering activity launching through ActivityUtils,
 * view visibility, debounced click listeners, animated WebP and view-animation playback on
 * ImageViews, Glide rounded thumbnails, null-tolerant TextView text, and short toasts. The
 * functions share no state and each call stands alone. The image and animation helpers return
 * early when the resource id is 0 or when the view's context is an Activity that is already
 * destroyed. Resource text is resolved through Utils.getApp(), so these helpers need no Activity
 * reference.
 */
package com.quatelin.libbase.common

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.fs.base_lib.R
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.Utils
import com.github.penfeizhou.animation.FrameAnimationDrawable
import com.github.penfeizhou.animation.loader.ResourceStreamLoader
import com.github.penfeizhou.animation.webp.WebPDrawable
import com.github.penfeizhou.animation.webp.decode.WebPDecoder
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun start(clz: Class<out Activity?>) {
    ActivityUtils.startActivity(clz)
}

/**
 * A one-argument call such as start(Foo::class.java) resolves to the overload above, because
 * Kotlin prefers the candidate that needs no default arguments, so this version is only reached
 * when extras is passed.
 */
fun start(clz: Class<out Activity?>, extras: Bundle? = null) {
    if (extras == null) {
        ActivityUtils.startActivity(clz)
    } else {
        ActivityUtils.startActivity(extras, clz)
    }
}

/**
 * Returns null when the view is null or its parent is not a ViewGroup, and returns Unit after the
 * view has been removed, so callers can tell whether removal happened.
 */
fun View?.removeFromParent(): Unit? {
    if (this == null) return null
    val parent = this.parent as? ViewGroup
    return parent?.removeView(this)
}

/**
 * Only afterTextChanged is forwarded, and it passes editable.toString(), so the callback gets the
 * full current text after every edit, not the changed range.
 */
fun EditText.afterTextChanged(afterTextChanged: (String) -> Unit) {
    this.addTextChangedListener(object : TextWatcher {
        override fun afterTextChanged(editable: Editable?) {
            afterTextChanged.invoke(editable.toString())
        }
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
    })
}

/**
 * visible, invisible and gone write the visibility only when it differs, so repeated calls do not
 * issue redundant setVisibility calls.
 */
fun View.visible() {
    if (visibility != View.VISIBLE) {
        visibility = View.VISIBLE
    }
}

fun View.invisible() {
    if (visibility != View.INVISIBLE) {
        visibility = View.INVISIBLE
    }
}

fun View.gone() {
    if (visibility != View.GONE) {
        visibility = View.GONE
    }
}

/**
 * Unlike the helpers above, this writes the value unconditionally and does not check that it is
 * VISIBLE, INVISIBLE or GONE.
 */
fun View.showViewFix(vi: Int) {
        this.visibility = vi
}

/**
 * A null receiver attaches nothing, and clicks that arrive within duration of the last accepted
 * one are dropped by ClickUtils.
 */
fun View?.setClick(block: (v: View?) -> Unit, duration: Long) {
    if (this == null) return
    setOnClickListener(object : ClickUtils.OnDebouncingClickListener(duration) {
        override fun onDebouncingClick(v: View?) {
            block.invoke(v)
        }
    })
}

/** The same debounced click with the interval first, as callers write it: view.setClick(500) { }. */
fun View?.setClick(duration: Long, block: (v: View?) -> Unit) = setClick(block, duration)

/**
 * Uses the default debounce interval of ClickUtils.OnDebouncingClickListener.
 */
fun View?.setClick(block: (v: View?) -> Unit) {
    if (this == null) return
    setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
        override fun onDebouncingClick(v: View?) {
            block.invoke(v)
        }
    })
}

fun View?.setStoragePermissionClick(denied: (v: View?) -> Unit = {}, block: (v: View?) -> Unit) {
    this ?: return
    setOnClickListener(object : ClickUtils.OnDebouncingClickListener() {
        override fun onDebouncingClick(v: View?) {
            // The STORAGE permission group is requested on every accepted click, so block runs
            // only from onGranted, including when the permission is already held.
            PermissionUtils.permission("STORAGE").callback(object :
                PermissionUtils.SimpleCallback {
                override fun onDenied() {
                    denied.invoke(v)
                    ToastUtils.showShort(Utils.getApp().getString(R.string.open_permission_first))
                }

                override fun onGranted() {
                    block.invoke(v)
                }
            }).request()
        }
    })
}

/**
 * No trimming is done, so text of "  " counts as not empty.
 */
fun EditText.isEmpty(): Boolean {
    return text.toString().isEmpty()
}

/**
 * With autoPlay set to false, the explicit start() call still makes playback begin at once, and
 * limit 1 plays the animation a single loop.
 */
fun ImageView.loadAWebp(resId: Int, limit: Int = 1) {
    if (resId == 0) return
    if (context == null || (context is Activity && (context as Activity).isDestroyed)) {
        return
    }
    val webPDrawable: FrameAnimationDrawable<WebPDecoder> = WebPDrawable(ResourceStreamLoader(context, resId))
    webPDrawable.setLoopLimit(limit)
    webPDrawable.setAutoPlay(false)
    setImageDrawable(webPDrawable)
    webPDrawable.start()
}

/**
 * This variant never calls start(), so playback depends on the autoPlay flag alone.
 */
@JvmOverloads
fun ImageView.loadAWebp(resId: Int, limit: Int = 1,autoPlay:Boolean) {
    if (resId == 0) return
    if (context == null || (context is Activity && (context as Activity).isDestroyed)) {
        return
    }
    val webPDrawable: FrameAnimationDrawable<WebPDecoder> = WebPDrawable(ResourceStreamLoader(context, resId))
    webPDrawable.setLoopLimit(limit)
    webPDrawable.setAutoPlay(autoPlay)
    setImageDrawable(webPDrawable)
}


@JvmOverloads
fun ImageView.loadAWebpWithCallBack(resId: Int,animationCallBack:Animatable2Compat.AnimationCallback,limit: Int = 1,autoPlay:Boolean = true) {
    if (resId == 0) return
    if (context == null || (context is Activity && (context as Activity).isDestroyed)) {
        return
    }
    val webPDrawable: FrameAnimationDrawable<WebPDecoder> = WebPDrawable(ResourceStreamLoader(context, resId))
    webPDrawable.setLoopLimit(limit)
    webPDrawable.setAutoPlay(autoPlay)
    // The callback is registered before the drawable is attached, so it can receive the start
    // event when autoPlay begins playback.
    webPDrawable.registerAnimationCallback(animationCallBack)
    setImageDrawable(webPDrawable)
}


/**
 * Returns false for any drawable that is not a WebPDrawable, including a null one.
 */
fun ImageView.isRunningAboutWebp(): Boolean {
    val drawable = this.drawable
    if (drawable is WebPDrawable) {
        return drawable.isRunning
    }
    return false
}

/**
 * 使用动画加载一个条目
 * @param animResId 动画资源id
 * @param clear 是否清除上一个动画,默认true
 */
fun ImageView.loadAnimation(animResId: Int = R.anim.rotate_animation, clear: Boolean = true) {
    if (animResId == 0) return
    if (context == null || (context is Activity && (context as Activity).isDestroyed)) {
        return
    }
    // The previous animation is cleared only when one exists and clear is true.
    if (animation != null && clear) {
        clearAnimation()
    }
    val animation = AnimationUtils.loadAnimation(context, animResId)
    startAnimation(animation)
}

fun ImageView.loadThumbRoundCorner(
    filePath: String,
    radius: Int = 8,
    @DrawableRes defaultImg: Int
) {
    // The radius is converted from dp to px, and CenterCrop runs before the corner rounding, so
    // corners are cut on the cropped bounds and not on the source image.
    Glide.with(context).load(filePath).placeholder(defaultImg).error(defaultImg)
        .transform(MultiTransformation(
            CenterCrop(), RoundedCornersTransformation(SizeUtils.dp2px(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL))
        ).into(this)
}

fun ImageView.loadThumbRoundCorner(
    radius: Int = 8,
    @DrawableRes defaultImg: Int) {
    // This overload loads defaultImg itself, so the placeholder, the error image and the result
    // are all the same resource.
    Glide.with(context).load(defaultImg).placeholder(defaultImg).error(defaultImg)
        .transform(
            MultiTransformation(
                CenterCrop(),
                RoundedCornersTransformation(SizeUtils.dp2px(radius.toFloat()), 0, RoundedCornersTransformation.CornerType.ALL)
            )
        ).into(this)
}

fun hideSoftKeyboard(activity: Activity?) {
    activity?.let { KeyboardUtils.hideSoftInput(it) }
}

fun View.alphaAnimation(duration: Long = 1000) {
    //创建透明度动画，从完全不透明到完全透明变化
    val animation: Animation = AlphaAnimation(1f, 0f)
    animation.duration = duration
    // Only the drawing stays at alpha 0, and the view's visibility property is not changed.
    animation.fillAfter = true //让视图保持在动画的最终状态处
    startAnimation(animation)
}

//region TextView Fix

fun CharSequence?.charSequenceFix(): CharSequence {
    // The "null" comparison uses String.equals, so it matches only a String whose content is
    // "null", which returns ""; a SpannableString with the same text is returned unchanged.
    return if (this == null || "null" == this || this.isEmpty()) {
        ""
    } else {
        this
    }
}

/**
 * 设置TextView的文本，内容为空时设置为空字符串
 * @param str 要设置的内容
 */
fun TextView?.textFix(str: String?) {
    // StringUtils.isEmpty is true for null or zero length, so null and "" both clear the view,
    // while a null TextView is skipped by the safe calls.
    if (StringUtils.isEmpty(str) || null == str) this?.text = ""
    else this?.text = str
}

fun TextView?.textFix(str: CharSequence?) {
    if (StringUtils.isEmpty(str) || null == str) this?.text = ""
    else this?.text = str
}

/**
 * The Int is treated as a string resource id, and 0 clears the text. An unknown id makes getString
 * throw, which is caught and printed, and the text is left as it was.
 */
fun TextView?.textFix(str: Int) {
    if (str == 0) {
        try {
            this?.text = ""
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return
    }
    try {
        this?.text = Utils.getApp().getString(str)
    } catch (e: Exception) {
        e.printStackTrace()
    }
}
//endregion


/**
 * 显示一个短Toast通知
 * @param message
 */
fun toast(message: CharSequence?) {
    // A null or empty message shows nothing.
    if(message == null || message.isEmpty())return
    ToastUtils.showShort(message)
}

/**
 * 显示一个短Toast通知
 * @param strId
 */
fun toast(strId: Int) {
    // Unlike textFix(Int), there is no check for 0 and no catch, so a failure in getString reaches
    // the caller.
    ToastUtils.showShort(Utils.getApp().getString(strId))
}
