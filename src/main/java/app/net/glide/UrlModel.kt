package app.net.glide

/**
 * Glide model of an image known by id; OkHttpStreamFetcher resolves the id to its URL and the tag
 * keeps caches of the same id apart.
 */
data class UrlModel(val modelId: Int, val modelTag: Int = 0)
