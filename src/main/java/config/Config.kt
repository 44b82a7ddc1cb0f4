/*
 * Exposes two build-wide network flags, set once when the object is first used.
 */
package config

import app.config.BuildConfig

/**
 * Network switches of the build: request logging in debug builds only, and no system proxy.
 */
object Config {
    val debugLogging: Boolean = BuildConfig.DEBUG
    val useProxy: Boolean = false
}
