/*
 * Float-window animator that supplies no animation: enterAnim and exitAnim both return null, so
 * EasyFloat gets no Animator when the window appears or leaves.
 */
package com.fs.media.video.common

import android.animation.Animator
import android.view.View
import android.view.WindowManager
import com.lzf.easyfloat.enums.SidePattern
import com.lzf.easyfloat.interfaces.OnFloatAnimator

class AudioAnimator :OnFloatAnimator{
    override fun enterAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator? {
        return null
    }

    override fun exitAnim(
        view: View,
        params: WindowManager.LayoutParams,
        windowManager: WindowManager,
        sidePattern: SidePattern
    ): Animator? {
        return null
    }
}
