/*
 * Loads one asset fully into memory, and use closes the stream even when the read fails.
 */
package assets

import com.quatelin.libbase.base.BaseApplication

/**
 * Reads a file of the app's assets whole; a missing asset throws, as AssetManager.open does.
 */
object AssetReader {
    fun readAsset(name: String): ByteArray =
        BaseApplication.instance.assets.open(name).use { it.readBytes() }
}
