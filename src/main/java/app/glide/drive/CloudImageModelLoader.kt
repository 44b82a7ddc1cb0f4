/*
 * Glide model loader for drive thumbnails. It accepts every CloudImageModel and builds load data
 * made of a cache key plus a fetcher that reads the stream through the shared OkHttp call factory.
 * Factory gives each registry a loader over that same client.
 */
package app.glide.drive

import cloudimage.CloudImageModel
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.model.ModelLoader
import com.bumptech.glide.load.model.ModelLoaderFactory
import com.bumptech.glide.load.model.MultiModelLoaderFactory
import com.bumptech.glide.signature.ObjectKey
import java.io.InputStream
import okhttp3.Call

/**
 * Loads a drive file's thumbnail (DriveFilesAdapter's CloudImageModel) through
 * [DriveThumbDataFetcher]: Dropbox's by the file path from the thumbnail API, the others from their
 * thumbnail link. Cached under the drive's name and the file id, as ThirdCloudApi.buildCacheKey.
 */
class CloudImageModelLoader(private val client: Call.Factory) : ModelLoader<CloudImageModel, InputStream> {

    override fun handles(model: CloudImageModel): Boolean = true

    /**
     * The key ignores width and height, so every requested size of one file shares a single cache
     * entry. isDropboxPath is passed on as 1 or 0.
     */
    override fun buildLoadData(model: CloudImageModel, width: Int, height: Int, options: Options) =
        ModelLoader.LoadData(
            ObjectKey("${model.cloudName}_${model.fileId}"),
            DriveThumbDataFetcher(
                client,
                DriveThumbnailRequest(
                    model.cloudName, if (model.isDropboxPath) 1 else 0, model.accessToken, model.fileId, model.thumbnail
                )
            )
        )

    class Factory(private val client: Call.Factory) : ModelLoaderFactory<CloudImageModel, InputStream> {
        override fun build(multiFactory: MultiModelLoaderFactory): ModelLoader<CloudImageModel, InputStream> =
            CloudImageModelLoader(client)

        // Nothing to release here, because the loader never creates the client it was given.
        override fun teardown() {}
    }
}
