/*
 * Adapts Glide's RequestListener to two assignable lambdas. exceptionHandler receives load
 * failures, and resourceCallback, when set, receives each loaded resource with its model, target,
 * source and first-resource flag.
 */
package app.net.glide

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

class RequestListenerAdapter<R: Any> : RequestListener<R> {
    var resourceCallback: ((R, Any, Target<R>?, DataSource, Boolean) -> Unit)? = null
    var exceptionHandler: (GlideException?) -> Unit = {}

    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<R>, isFirstResource: Boolean): Boolean {
        exceptionHandler.invoke(e)
        // Returning false lets Glide carry on with its normal handling, such as showing the error
        // drawable.
        return false
    }

    override fun onResourceReady(resource: R, model: Any, target: Target<R>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        resourceCallback?.invoke(resource, model, target, dataSource, isFirstResource)
        return false
    }
}
