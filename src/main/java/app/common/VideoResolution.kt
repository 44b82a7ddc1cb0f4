/*
 * Turns a video's width and height into a label such as "1080P" and turns a label back into a
 * number, using a fixed set of labels ranked 0 to 11 in resolutionLevels.
 */
package app.common

object VideoResolution {

    // 分辨率分级常量
    const val UNKNOWN_RESOLUTION = "--"
    const val RES_180P = "180P"
    const val RES_240P = "240P"
    const val RES_270P = "270P"
    const val RES_360P = "360P"
    const val RES_480P = "480P"
    const val RES_540P = "540P"
    const val RES_720P = "720P"
    const val RES_1080P = "1080P"
    const val RES_1440P = "1440P"
    const val RES_2160P = "2160P"
    const val RES_4320P = "4320P"

    // 分辨率等级映射
    val resolutionLevels = mapOf(
        UNKNOWN_RESOLUTION to 0,
        RES_180P to 1,
        RES_240P to 2,
        RES_270P to 3,
        RES_360P to 4,
        RES_480P to 5,
        RES_540P to 6,
        RES_720P to 7,
        RES_1080P to 8,
        RES_1440P to 9,
        RES_2160P to 10,
        RES_4320P to 11
    )

    /**
     * 根据宽高分类视频分辨率
     */
    fun getResolutionLabel(width: Int, height: Int): String {
        // The longer side becomes w, so a portrait 1080x1920 video is treated as 1920x1080 and
        // labelled 1080P.
        val (w, h) = if (height > width) {
            Pair(height, width)
        } else {
            Pair(width, height)
        }
        // Both sides must reach a tier, checked from the highest down; for example, 800x480 misses
        // 480P on width (800 < 847) and lands on 360P.
        return when {
            (w >= 7680) && (h >= 4320) -> RES_4320P  // 4320P (8K)
            (w >= 3840) && (h >= 2160) -> RES_2160P  // 2160P (4K)
            (w >= 2560) && (h >= 1440) -> RES_1440P  // 1440P (2K)
            (w >= 1920) && (h >= 1080) -> RES_1080P  // 1080P (1080p)
            (w >= 1280) && (h >= 720) -> RES_720P    // 720P (720p)
            (w >= 960) && (h >= 540) -> RES_540P     // 540P
            (w >= 847) && (h >= 480) -> RES_480P     // 480P
            (w >= 640) && (h >= 360) -> RES_360P     // 360P
            (w >= 420) && (h >= 270) -> RES_270P     // 270P
            (w >= 420) && (h >= 240) -> RES_240P     // 240P
            (w >= 0) && (h >= 180) -> RES_180P       // 180P
            // Only heights from 1 to 179 reach this branch, so 320x120 yields "120P", a label that
            // resolutionLevels does not contain.
            h > 0 -> {
                // 如果不符合标准分辨率分类，返回高度作为后备
                "${h}P"
            }

            else -> UNKNOWN_RESOLUTION
        }
    }

    /**
     * 从分辨率标签中提取数字
     */
    fun parseResolution(resolution: String): Int {
        // Strips a trailing "P" and parses the rest, so "1080P" gives 1080 and "120P" gives 120,
        // while "--" or text that does not parse gives 0.
        return if (resolution == UNKNOWN_RESOLUTION) 0
        else resolution.removeSuffix("P").toIntOrNull() ?: 0
    }

}
