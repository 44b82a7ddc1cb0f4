/*
 * Tells Glide how a UrlModel becomes an InputStream. Each build call creates a new OkHttpUrlLoader
 * that shares the Call.Factory given here, and teardown has nothing to release.
 */
package app.net.glide

import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import java.io.InputStream
import okhttp3.Call

class OkHttpLoaderFactory(client: Call.Factory) : ModelLoaderFactory<UrlModel, InputStream> {
    private var callFactory: Call.Factory = client
    override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<UrlModel, InputStream> {
        return OkHttpUrlLoader(callFactory)
    }


    override fun teardown() {
    }
}
