/*
 * Holds ad unit ids as compile-time constants, plus one mutable preload flag that the singleton
 * shares process-wide.
 */
package com.fs.libapplovin

/**
 * The initialize and open-ad constants hold the same string, so both resolve to one unit id.
 */
object ApplovinConfig {
    //开屏和初始化广告位
    const val INITIALIZE_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID"
    //开屏和初始化广告位
    const val OPEN_AD_UNIT_ID = "YOUR_APP_OPEN_AD_UNIT_ID"
    //首页 native
    const val HOME_NATIVE_AD_UNIT_ID = "YOUR_HOME_NATIVE_AD_UNIT_ID"
    const val BANNER_AD_UNIT_ID = "YOUR_BANNER_AD_UNIT_ID"
    //提前加载缓存
    var isPreloadNativeAd = false
}
