/*
 * Keeps per-instance alignment state for a floating view. configure stores the start position and
 * margin, notes whether the start lies in the left half of the limit, and reads the snap setting.
 * calculateOffset then returns a position and margin pair and clears the resize flag.
 * onConfigChanged remembers the last screen size in dp to detect resizes. takeFirstRun returns
 * true on its first call only.
 */
package floating

import android.content.res.Configuration
import com.petterp.floatingx.util.lLll
import config.EdgeConfig

/**
 * 支持链式调用的对齐计算器
 */
internal class EdgeCalculator {
    private var startPosition = 0f
    private var edgeMargin = 0f
    private var snapToEdge = false
    private var inLeftHalf = false

    private var lastScreenWidth = 0
    private var lastScreenHeight = 0
    var screenSizeChanged = false
        private set
    private var firstRun = true

    fun configure(
        startPosition: Float,
        edgeMargin: Float,
        limit: Float,
        config: EdgeConfig
    ): EdgeCalculator {
        this.startPosition = startPosition
        this.edgeMargin = edgeMargin
        // With limit 1000, a start of 400 is in the left half, while a start of 500 is not.
        this.inLeftHalf = startPosition < limit * 0.5f
        this.snapToEdge = config.snapToEdge
        return this
    }

    fun onConfigChanged(config: Configuration): Boolean {
        val newWidth = config.screenWidthDp
        val newHeight = config.screenHeightDp
        // The stored size starts at 0, so the first call with a real size always reports a change.
        screenSizeChanged = newWidth != lastScreenWidth || newHeight != lastScreenHeight
        lastScreenWidth = newWidth
        lastScreenHeight = newHeight
        return screenSizeChanged
    }

    fun takeFirstRun(): Boolean {
        val was = firstRun
        firstRun = false
        return was
    }

    fun calculateOffset(
        currentPosition: Float,
        limit: Float,
        topOffset: Float,
        bottomOffset: Float
    ): Pair<Float, Float> {
        val position = resolvePosition(currentPosition, limit)
        val margin = lerpMargin(topOffset, bottomOffset)

        // Clearing the flag here means a resize is reported to one calculation only.
        screenSizeChanged = false
        return position to margin
    }

    fun resolvePosition(
        currentPosition: Float,
        limit: Float
    ): Float {
        return if (snapToEdge) {
            // When snapping, the left half keeps the current position and the right half moves to
            // the limit.
            if (inLeftHalf) currentPosition else limit
        } else {
            startPosition.lLll(currentPosition, limit)
        }
    }

    fun lerpMargin(topOffset: Float, bottomOffset: Float): Float {
        return edgeMargin.lLll(topOffset, bottomOffset)
    }
}
