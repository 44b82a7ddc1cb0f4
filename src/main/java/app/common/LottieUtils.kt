/*
 * Builds a LottieDrawable for a view from a LottieAnimation. It takes the composition from the
 * LottieResult that the factory call returns for the application instance and animation.value,
 * then binds the drawable to the view.
 */
package app.common

import android.view.View
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.airbnb.lottie.LottieResult
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libbase.bean.LottieAnimation

class LottieUtils {
    companion object {
        fun createDrawable(animation: LottieAnimation, view: View): LottieDrawable {
            val lottieDrawable = LottieDrawable()
            val result: LottieResult<LottieComposition> =
                LottieCompositionFactory.l96l9查(
                    BaseApplication.instance,
                    animation.value
                )
            // With the view set as callback, the drawable can ask that view to redraw; the caller
            // still has to attach the drawable to the view for it to appear.
            lottieDrawable.setCallback(view)
            lottieDrawable.setComposition(result.value)
            return lottieDrawable
        }
    }
}
