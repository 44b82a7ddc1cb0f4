/*
 * ModelLoader that accepts every UrlModel and pairs it with an OkHttpStreamFetcher. The source key
 * joins id and tag, so model (5, 1) is cached as "5_1", apart from (5, 0) as "5_0".
 */
package app.net.glide

import com.bumptech.glide.load.model.ModelLoader
import java.io.InputStream
import keys.SourceKey
import load.Options
import okhttp3.Call

class OkHttpUrlLoader(var callFactory: Call.Factory) : ModelLoader<UrlModel, InputStream> {
    override fun handles(model: UrlModel): Boolean {
        return true
    }

    override fun buildLoadData(model: UrlModel, width: Int, height: Int, options: Options): ModelLoader.LoadData<InputStream> {
        return ModelLoader.LoadData(SourceKey(model.modelId.toString() + "_" + model.modelTag), OkHttpStreamFetcher(callFactory, model))
    }
}
