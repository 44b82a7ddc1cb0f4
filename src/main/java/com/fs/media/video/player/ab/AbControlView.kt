/*
 * Provides a video A-B loop selector: two draggable handles over a horizontally scrolling strip of
 * frame thumbnails, plus a playback indicator between them. Pixel positions map to milliseconds
 * through distanceTimeUnit. The strip's scroll position sets a window of at most
 * AB_LARGEST_DURATION (maxStartTime to maxEndTime), and the handle positions inside the visible
 * span set realStartTime and realEndTime. setVideoTime must come first: it rounds times to whole
 * seconds, picks the window, and posts the metrics, list scroll and handle placement. Handle
 * releases, strip scrolls and indicator releases report through abRepeatCallBack, while
 * updateAbProgress moves the indicator during playback and Video2bitmapUtil delivers thumbnails
 * back through loadBitmap.
 */
package com.fs.media.video.player.ab

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.format.DateUtils
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.fs.base_lib.utils.dp2px
import com.fs.media.R
import com.fs.media.video.common.Video2bitmapUtil
import com.fs.media.video.common.VideoUtils

import java.math.RoundingMode

/**
 * Acts as the Video2bitmapUtil callback, so frames extracted for a list of cell indices arrive in
 * loadBitmap and fill the adapter's cache.
 */
@SuppressLint("NotifyDataSetChanged")
class AbControlView : ConstraintLayout, Video2bitmapUtil.CallBack {
    companion object {
        /**
         * 180000 ms; a window selected by scrolling never spans more than this.
         */
        const val AB_LARGEST_DURATION = 3 * 60 * 1000L//最大区间
        /**
         * 3000 ms; the shortest A-B span, enforced in time by updateAbRange and in pixels through
         * minLimitOffset.
         */
        const val AB_LIMIT_DURATION = 3 * 1000L//最小区间
    }

    /**
     * Scrolled window in ms. maxStartTime is the time at pixel maxStartOffset, and maxDuration is
     * fixed by initMaxRange, while scrolling moves only the start and end.
     */
    var maxStartTime = 0L
    var maxEndTime = 0L
    var maxDuration = 0L
    var totalTime = 0L
    /**
     * Playback position and video length, both truncated to whole seconds; e.g. 65432 ms becomes
     * 65000.
     */
    var playingTime = 0L
    var realDuration = 0L

    /**
     * Selected A-B range in ms, recomputed from handle positions by updateAbRange and sent by
     * abRepeat.
     */
    var realStartTime = 0L
    var realEndTime = 0L

    /**
     * Pixel span from maxStartOffset to maxEndOffset that represents maxDuration; diffOffset is
     * what remains after fitting whole thumbnail cells into it.
     */
    var totalOffset = 0
    var diffOffset = 0

    var maxEndOffset = 0 //终点lineRect.right
    var maxStartOffset = 0//初始lineRect.left
    /**
     * Largest x for the right handle: the view width minus that handle's width.
     */
    var maxRightOffset = 0f
    var maxLeftOffset = 0f

    /**
     * True until the first dispatchDraw sizes the list and indicator, so initListLayout does its
     * work once.
     */
    var measureHeight = true

    var videoURL: String = ""
    var iframeCount = 1
    var originalVideoWidth = 0
    var originalVideoHeight = 0
    /**
     * Thumbnail width-to-height ratio, replaced in updateLayoutMetrics by the video's ratio capped
     * at 0.618.
     */
    var scaleIframe = 1.618F
    var iframeHeight = 0
    var iframeWidth = 0
    var video2bitmapUtil: Video2bitmapUtil? = null
    var iframesPadding = 0
    /**
     * Pixels per millisecond, and milliseconds covered by one thumbnail cell.
     */
    var distanceTimeUnit = 0F
    var iframeDurationUnit = 0F

    /**
     * Starts as the 3000 ms constant and is replaced in updateLayoutMetrics by the same span in
     * pixels, the minimum gap kept between handles while dragging.
     */
    var minLimitOffset = AB_LIMIT_DURATION

    var adapter: AbIframeAdapter? = null

    var abLeft: View? = null
    var abRight: View? = null
    var indicator: View? = null

    var paint:Paint? = null
    var indicatorEnable = true

    var abLeftBtn: ImageView? = null
    var abRightBtn: ImageView? = null
    var abLeftTime: TextView? = null
    var abRightTime: TextView? = null
    var abList: RecyclerView? = null
    var layoutAbTopContent: View? = null
    var abBack: View? = null
    var abOk: View? = null


    /**
     * Thickness in pixels of the two white bars; the negative margin stretches each bar 2 px under
     * the buttons on both sides.
     */
    var lineHeight = 8
    var lineMargin = -2f
    /**
     * Reused window-coordinate buffers, so dispatchDraw allocates no arrays per frame.
     */
    val parentLocation = IntArray(2)
    val abLeftBtnLocation = IntArray(2)
    val abRightBtnLocation = IntArray(2)


    var lineTopRect = Rect()
    var lineBottomRect = Rect()

    /**
     * Access-ordered map whose removeEldestEntry drops the least recently accessed bitmap once it
     * holds more than 600 entries.
     */
    var map: LinkedHashMap<Int, Bitmap> = object : LinkedHashMap<Int, Bitmap>(600, 0.75f, true) {
        override fun removeEldestEntry(eldest: MutableMap.MutableEntry<Int, Bitmap>): Boolean {
            return size > 600
        }
    }

    var abRepeatCallBack: AbRepeatCallBack? = null
    /**
     * Whole thumbnail cells that fit in totalOffset; e.g. 900 px with 56 px cells gives 16.
     */
    var offsetIframeCount = 0//从realStartOffset 对应index 走完iframe的个数

    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor(
            context: Context, attrs: AttributeSet?
    ) : super(context, attrs) {
        initViews()
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    constructor(
            context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initViews()
    }


    fun getLayoutRes(): Int {
        return R.layout.ab_control_view
    }

    /**
     * Inflates the layout into this view and wires the handles and indicator; the paint is what
     * dispatchDraw uses for the bars.
     */
    private fun initViews() {
        View.inflate(context, getLayoutRes(), this)
        abLeft = findViewById(R.id.abLeft)
        abRight = findViewById(R.id.abRight)
        abLeftBtn = findViewById(R.id.abLeftBtn)
        abRightBtn = findViewById(R.id.abRightBtn)
        abList = findViewById(R.id.iframes)
        abLeftTime = findViewById(R.id.abLeftTime)
        abRightTime = findViewById(R.id.abRightTime)
        indicator = findViewById(R.id.abIndicator)
        layoutAbTopContent = findViewById(R.id.layout_ab_top_content)
        abBack = findViewById(R.id.ab_back)
        abOk = findViewById(R.id.ab_ok)

        paint = Paint()
        paint?.color = ContextCompat.getColor(context, R.color.white)
        paint?.style = Paint.Style.FILL

        video2bitmapUtil = Video2bitmapUtil(this)
        // The empty click listener makes each view clickable, so its own onTouchEvent consumes
        // ACTION_DOWN and it keeps receiving MOVE and UP even though touchListener returns false.
        val onClickListener = OnClickListener { }
        abRight?.setOnClickListener(onClickListener)
        abLeft?.setOnClickListener(onClickListener)
        indicator?.setOnClickListener(onClickListener)

        abLeft?.setOnTouchListener(touchListener)
        abRight?.setOnTouchListener(touchListener)
        indicator?.setOnTouchListener(touchListener)


    }

    /**
     * Shared by both handles and the indicator, which it tells apart by identity.
     */
    private val touchListener = object : OnTouchListener {
        private var downX: Float = 0f

        @SuppressLint("ClickableViewAccessibility")
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // event.x is relative to the touched view, so adding event.x - downX to view.x
                    // keeps the grabbed point under the finger as the view moves.
                    downX = event.x
                    if (view == indicator) {
                        // Stops updateAbProgress from moving the indicator while the user holds
                        // it.
                        indicatorEnable = false
                    }
                }
                MotionEvent.ACTION_UP -> {
                    if (view == abLeft || view == abRight) {
                        // A released handle publishes its final range; during the drag only the
                        // times and labels change.
                        abRepeat()
                    }
                    if (view == indicator) {
                        seekToProgress()
                        indicatorEnable = true
                    }
                }
                MotionEvent.ACTION_MOVE -> {
                    val moveX = event.x - downX
                    if (view == abLeft || view == abRight) {
                        // The indicator is hidden while a handle moves; showIndicator in
                        // updateAbProgress brings it back.
                        hideIndicator()
                        if (moveX == 0f) {//点击事件不处理
                            return false
                        }
                        moveHandle(view, view.x + moveX)
                    }
                    if (view == indicator) {
                        dragIndicator(view, moveX)
                    }
                }
                MotionEvent.ACTION_CANCEL -> {
                    indicatorEnable = true
                }
            }
            return false
        }
    }

    fun hideIndicator() {
        if (indicator?.visibility==VISIBLE) {
            indicator?.visibility = INVISIBLE
        }
    }

    /**
     * Clamps the indicator between the left handle's right edge and the right handle's left edge
     * minus the indicator width.
     */
    private fun dragIndicator(view: View, moveX: Float) {
        val lower = (abLeft?.x ?: 0f) + (abLeft?.width ?: 0)
        val upper = (abRight?.x ?: 0f) - (indicator?.width ?: 0)
        var toX = view.x + moveX
        if (toX < lower) toX = lower
        if (toX > upper) toX = upper
        view.x = toX
    }

    fun showIndicator() {
        if (indicator?.visibility!=VISIBLE) {
            indicator?.visibility= VISIBLE
        }
    }


    /**
     * Maps the indicator's fraction of its track onto the A-B range; e.g. a range of 10000-20000
     * ms with the indicator a quarter along yields 12500. A negative range is treated as zero.
     */
    private fun seekToProgress() {
        val startOffset = (abLeft?.x ?: 0f) + (abLeft?.width ?: 0)
        val endOffset = (abRight?.x ?: 0f) - (indicator?.width ?: 0)
        var delay = realEndTime - realStartTime
        if (delay < 0) delay = 0
        val progress = ((indicator?.x ?: 0f) - startOffset) / (endOffset - startOffset)
        val seekTo = delay * progress + realStartTime

        LogUtils.eTag("AbIframeManager", "abSeekTo offsetTime:$seekTo")
        abRepeatCallBack?.abSeekTo(seekTo.toLong())
    }

    /**
     * Clamps a handle's target x before moving it. The left handle stays between 0 and
     * minLimitOffset pixels short of rightOffsetOf; the right handle stays between minLimitOffset
     * past leftOffsetOf and maxRightOffset. The clamped x goes to updateAbRange before view.x is
     * set, and invalidate redraws the bars.
     */
    private fun moveHandle(view: View, toX: Float) {
        var offsetX = toX
        if (view == abLeft) {
            val rightX = rightOffsetOf()
            if (offsetX <= 0) {
                offsetX = 0f
            }
            val maxOffset = rightX - minLimitOffset
            if (offsetX >= maxOffset) {
                offsetX = maxOffset
            }
            updateAbRange(offsetX)
            view.x = offsetX
            invalidate()
        }
        if (view == abRight) {
            val leftX = leftOffsetOf()
            val right = maxRightOffset
            if (offsetX < leftX + minLimitOffset) {
                offsetX = leftX + minLimitOffset
            }
            if (offsetX >= right) {
                offsetX = right
            }
            updateAbRange(rightX = offsetX)
            view.x = offsetX
            invalidate()
        }
    }

    /**
     * Inner edges of the handles: the left handle's x plus its width less its right padding, and
     * the right handle's x shifted back by the left handle's width less that same padding.
     */
    private fun leftOffsetOf(leftX: Float = abLeft?.x ?: 0f) = leftX + (abLeft?.width ?: 0) - (abLeft?.paddingRight ?:0)
    private fun rightOffsetOf(rightX: Float = abRight?.x ?: 0f) = rightX - (abLeft?.width ?: 0) + (abLeft?.paddingRight ?:0)

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return super.onTouchEvent(event)
    }

    /**
     * Reports the current range; called on handle release, after every horizontal scroll step and
     * at the end of setVideoTime.
     */
    fun abRepeat() {
        abRepeatCallBack?.onAbRepeat(realStartTime, realEndTime)
    }

    /**
     * Receives frames from Video2bitmapUtil; idx is the cell position, so only that item is
     * rebound.
     */
    override fun loadBitmap(bitmap: Bitmap, idx: Int) {
        adapter?.map?.put(idx, bitmap)
        adapter?.notifyItemChanged(idx)
    }

    /**
     * Asks Video2bitmapUtil for every uncached cell from two cells before the window start to the
     * end of the video. E.g. with 11200 ms cells and maxStartTime 420000 the cell index is 37, so
     * scanning starts at 392000 ms, index 35. A zero cell duration skips loading.
     */
    private fun loadIframeBitmaps() {
        val list = ArrayList<Int>()
        val timeDuration = iframeDurationUnit.toInt()

        if (timeDuration == 0) return
        //当前滚动到第几个了
        var offsetTime = VideoUtils.divideS(maxStartTime.toString(), timeDuration.toString()).toInt() * timeDuration - timeDuration * 2

        // 得到时间轴刻度
        if (offsetTime <= 0) {
            offsetTime = 0
        }
        while (offsetTime <= totalTime) {
            val idx = offsetTime / timeDuration
            if (adapter?.map?.containsKey(idx) == true) {
                adapter?.map?.get(idx)
            } else {
                list.add(idx)/**均匀分配取帧时间*/
            }
            offsetTime += timeDuration
        }
        video2bitmapUtil?.loadIframesByTimes(videoURL, iframeWidth, iframeHeight, list, iframeDurationUnit)
    }


    override fun onLayout(
            changed: Boolean, left: Int, top: Int, right: Int, bottom: Int
    ) {
        super.onLayout(changed, left, top, right, bottom)
    }

    /**
     * Sizes the strip to the height between the bars and the indicator to 6 dp by that height, and
     * adds the padding decoration once; dispatchDraw must already have set iframeHeight and
     * iframesPadding.
     */
    private fun initListLayout() {
        if (measureHeight) {
            measureHeight = false
            if (context != null) {
                abList?.addItemDecoration(SpacesItemDecoration(iframesPadding))//设置默认的间距,
                val iframesLayoutParams = abList?.layoutParams
                iframesLayoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
                iframesLayoutParams?.height = iframeHeight
                abList?.layoutParams = iframesLayoutParams

                val indicatorLayoutParams = indicator?.layoutParams
                indicatorLayoutParams?.width = 6.dp2px()
                indicatorLayoutParams?.height = iframeHeight
                indicator?.layoutParams = indicatorLayoutParams
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Derives the pixel-to-time metrics from the current width, then rebuilds or refreshes the
     * strip. E.g. totalOffset 900 px over maxDuration 180000 ms gives 0.005 px/ms and a
     * minLimitOffset of 15 px. With a 1080x1920 video the ratio 0.5625 and iframeHeight 100 give
     * 16 cells of 56 px, diffOffset 4, and 56 / 0.005 = 11200 ms per cell. iframeHeight comes from
     * the last dispatchDraw.
     */
    private fun updateLayoutMetrics(changed: Boolean) {
        maxRightOffset = (width - (abRight?.width ?: 0)).toFloat()
        maxEndOffset = maxRightOffset.toInt() + (abRight?.paddingLeft ?: 0)
        maxStartOffset = (abLeft?.width ?: 0) - (abLeft?.paddingRight ?: 0)
        totalOffset = maxEndOffset - maxStartOffset

        val totalDistance = totalOffset
        distanceTimeUnit = VideoUtils.divide(totalDistance, maxDuration.toInt()).toFloat()
        minLimitOffset = VideoUtils.multiply(AB_LIMIT_DURATION.toString(), distanceTimeUnit.toString()).toLong()

        // 0.618黄金比例
        scaleIframe = VideoUtils.divide(originalVideoWidth, originalVideoHeight).toFloat()
        // Caps the ratio at 0.618, so videos wider than that get cells narrower than their frames'
        // proportions.
        if (scaleIframe > 0.618) scaleIframe = 0.618f
        offsetIframeCount = (totalDistance / (iframeHeight * scaleIframe)).toInt()
        iframeWidth = totalDistance / offsetIframeCount

        //剩余误差
        diffOffset = totalDistance - (iframeWidth * offsetIframeCount)
        iframeDurationUnit = VideoUtils.divideS(iframeWidth.toString(), distanceTimeUnit.toString()).toFloat()

        iframeCount = VideoUtils.divideS(totalTime.toString(), iframeDurationUnit.toString()).toInt()
        refreshIframes(changed)
    }

    /**
     * Draws two white bars joining the A and B buttons along their top and bottom edges, with
     * vertical positions made relative to this view by subtracting its window y. The space between
     * the bars then becomes the thumbnail height, and the left handle's width less its padding
     * becomes the list's side padding.
     */
    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        getLocationInWindow(parentLocation)
        abLeftBtn?.getLocationInWindow(abLeftBtnLocation)
        abRightBtn?.getLocationInWindow(abRightBtnLocation)

        val topY = abLeftBtnLocation[1] - parentLocation[1]
        val bottomY = topY + (abLeftBtn?.height ?: 0)
        val lineLeftMargin = abLeftBtnLocation[0] + (abLeftBtn?.width ?: 0) + lineMargin.toInt()
        val lineRightMargin = abRightBtnLocation[0] - lineMargin.toInt()
        lineTopRect.top = topY
        lineTopRect.bottom = topY + lineHeight
        lineTopRect.left = lineLeftMargin
        lineTopRect.right = lineRightMargin
        lineBottomRect.top = bottomY - lineHeight
        lineBottomRect.bottom = bottomY
        lineBottomRect.left = lineLeftMargin
        lineBottomRect.right = lineRightMargin
        paint?.let {
            canvas.drawRect(lineTopRect, it)
            canvas.drawRect(lineBottomRect, it)
        }


        iframesPadding = (abLeft?.width ?: 0) - (abLeft?.paddingRight ?:0)
        iframeHeight = lineBottomRect.top - lineTopRect.bottom
        initListLayout()
    }

    /**
     * Drops the cached thumbnails and clears the frame loader.
     */
    fun clear() {
        adapter?.map?.clear()
        video2bitmapUtil?.clear()
    }


    /**
     * With refreshBitmap true (a new video URL), the adapter and its bitmaps are discarded and a
     * new adapter gets the cell size and iframeCount. Otherwise the existing adapter is reused,
     * and only missing bitmaps are requested.
     */
    private fun refreshIframes(refreshBitmap: Boolean) {
        if (refreshBitmap) {
            adapter?.map?.clear()
            adapter = null
        }
        // 设置适配器
        if (adapter == null) {
            adapter = AbIframeAdapter()
            abList?.setAdapter(adapter)
        }

        if (refreshBitmap) {
            adapter?.updateIframes(iframeWidth, iframeHeight)
            adapter?.setList(iframeCount)
        }
        loadIframeBitmaps()

    }


    /**
     * While the strip scrolls horizontally, the window and range are recomputed and reported on
     * each step; thumbnails are requested only once scrolling settles.
     */
    var onScrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {

        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                updateTimeByScroll(layoutManager)
                loadIframeBitmaps()
                abRepeat()
            }
        }

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dx != 0) {
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                updateTimeByScroll(layoutManager)
                abRepeat()
            }
        }
    }

    /**
     * Converts the strip's scroll into the window start. Scrolled pixels are the first visible
     * position times iframeWidth minus that item's left, plus iframesPadding. They are divided by
     * the scrollable length iframeCount*iframeWidth - totalOffset and scaled onto totalTime -
     * maxDuration; e.g. progress 0.5 over 600000 - 180000 gives 210000 ms. The result is rounded
     * up to whole seconds for updateMaxRange, and updateAbRange then re-reads the unmoved handles
     * against the new start.
     */
    private fun updateTimeByScroll(layoutManager: LinearLayoutManager) {
        /**
         * item 滚动的距离
         */
        val firstItemPosition = layoutManager.findFirstVisibleItemPosition()
        val firstItemView = layoutManager.findViewByPosition(firstItemPosition)

        val offsetItemSp = (firstItemPosition * iframeWidth - (firstItemView?.left ?: 0))

        val itemDistance = offsetItemSp + iframesPadding
        val totalDistance = iframeCount * iframeWidth
        val progress = VideoUtils.divideS(itemDistance.toString(), (totalDistance-totalOffset).toString(), 8, RoundingMode.UP).toFloat()
        val disTime = VideoUtils.multiply(progress.toString(), (totalTime - maxDuration).toString(), 0, RoundingMode.UP).toFloat()
        LogUtils.eTag(
            "AbIframeManager",
            " scrollX:$itemDistance     ____ totalX: $totalDistance        progress$progress   disTime: $disTime   diffOffset:$diffOffset   total:${totalOffset}"
        )
        updateMaxRange(
            VideoUtils.divideS(
                disTime.toString(), DateUtils.SECOND_IN_MILLIS.toString(), 0, RoundingMode.UP
            ).toInt() * DateUtils.SECOND_IN_MILLIS
        )
        updateAbRange()
    }


    /**
     * Turns handle x values into times: the offset from maxStartOffset divided by
     * distanceTimeUnit, plus maxStartTime; e.g. 150 px at 0.005 px/ms adds 30000 ms. The end is
     * pushed to at least 3000 ms past the start, and if it passes totalTime the range becomes the
     * last maxDuration of the video. The labels show whole seconds.
     */
    private fun updateAbRange(
            leftX: Float = abLeft?.x?:0f, rightX: Float = abRight?.x?:0f, isUpdateAb: Boolean = false
    ) {
        val realStartOffset = leftOffsetOf(leftX) - maxStartOffset
        val realEndOffset = rightX.toInt() + (abLeft?.paddingRight ?: 0) - maxStartOffset

        realStartTime = VideoUtils.divideS((realStartOffset).toString(), distanceTimeUnit.toString()).toInt() + maxStartTime
        realEndTime = VideoUtils.divideS((realEndOffset).toString(), distanceTimeUnit.toString()).toInt() + maxStartTime
        if (realEndTime < realStartTime + AB_LIMIT_DURATION) {
            realEndTime = realStartTime + AB_LIMIT_DURATION
        }
        if (realEndTime > totalTime) {
            realEndTime = totalTime
            realStartTime = totalTime - maxDuration
        }
        abLeftTime?.text = VideoUtils.formatTime(VideoUtils.divideS(realStartTime.toString(), "1000").toInt())
        abRightTime?.text = VideoUtils.formatTime(VideoUtils.divideS(realEndTime.toString(), "1000").toInt())
        if (isUpdateAb) abRepeat()
    }


    /**
     * Sets the window start and puts the end AB_LARGEST_DURATION later, or at totalTime when less
     * than that remains; maxDuration is not changed here.
     */
    private fun updateMaxRange(disTime: Long) {
        maxStartTime = disTime
        maxEndTime = if (totalTime - disTime >= AB_LARGEST_DURATION) {
            disTime + AB_LARGEST_DURATION
        } else {
            totalTime
        }

        LogUtils.eTag(
            "AbIframeManager",
            "maxStartTime:${maxStartTime}  maxEndTime:${maxEndTime}  maxDuration:${maxDuration}   totalTime$totalTime "
        )
    }

    /**
     * Entry point for a video; an unchanged URL keeps the cached thumbnails. Times are rounded
     * down to seconds and the window is chosen at once. The posted block computes the metrics,
     * scrolls the strip by playingTime, places the left handle at playingTime and the right handle
     * at its maximum, and reports the range.
     */
    fun setVideoTime(
        newVideoURL: String,
        currentPositionWhenPlaying: Long,
        duration: Long,
        width: Int,
        height: Int
    ) {
        val isUpdateIframe = this.videoURL != newVideoURL
        videoURL = newVideoURL
        originalVideoWidth = width
        originalVideoHeight = height

        playingTime = ((currentPositionWhenPlaying / DateUtils.SECOND_IN_MILLIS) * DateUtils.SECOND_IN_MILLIS)
        this.totalTime = ((duration / DateUtils.SECOND_IN_MILLIS) * DateUtils.SECOND_IN_MILLIS)
        initMaxRange()

        post {
            updateLayoutMetrics(isUpdateIframe)
            // Removing the listener before adding it keeps repeated calls from registering it
            // twice.
            abList?.removeOnScrollListener(onScrollListener)
            val startOffset = (playingTime - maxStartTime) * distanceTimeUnit
            // E.g. playingTime 420000 at 0.005 px/ms is 2100 px, so with 56 px cells the strip
            // goes to position 37 with offset 28.
            val scrollX = (playingTime * distanceTimeUnit).toInt()
            val position = scrollX / iframeWidth
            val offsetX = scrollX - iframeWidth * position
            (abList?.layoutManager as LinearLayoutManager?)?.scrollToPositionWithOffset(position, offsetX)
            abList?.addOnScrollListener(onScrollListener)
            abLeft?.let { moveHandle(it, startOffset) }
            abRight?.let { moveHandle(it, maxRightOffset) }
            abRepeat()
        }

        invalidate()
    }

    /**
     * Chooses the window: the whole video if it is at most 180000 ms, the last 180000 ms if fewer
     * than that remain after playingTime, otherwise a window starting at playingTime. E.g.
     * totalTime 600000 and playingTime 500000 give 420000-600000; totalTime 120000 gives 0-120000.
     */
    private fun initMaxRange() {
        if (totalTime <= AB_LARGEST_DURATION) {
            maxStartTime = 0
            updateMaxRange(maxStartTime)
        } else {
            if (playingTime + AB_LARGEST_DURATION >= totalTime) {
                maxStartTime = totalTime - AB_LARGEST_DURATION
                updateMaxRange(maxStartTime)
            } else {
                maxStartTime = playingTime
                updateMaxRange(playingTime)
            }
        }
        maxDuration = maxEndTime - maxStartTime
    }

    /**
     * Moves the indicator to the playing position's fraction of the A-B range, clamped to its
     * ends, along the same track dragIndicator uses; the move is skipped while the user holds the
     * indicator.
     */
    fun updateAbProgress(currentPositionWhenPlaying: Long) {
        playingTime = ((currentPositionWhenPlaying / DateUtils.SECOND_IN_MILLIS) * DateUtils.SECOND_IN_MILLIS)
        var differTime = playingTime - realStartTime
        if (differTime < 0) {
            differTime = 0
        }
        val realTime = realEndTime - realStartTime
        if (differTime > realTime) {
            differTime = realTime
        }
        val progress = differTime.toFloat() / realTime.toFloat()
        val lower = (abLeft?.x ?: 0f) + (abLeft?.width ?: 0)
        val upper = (abRight?.x ?: 0f) - (indicator?.width ?: 0)

        showIndicator()
        if (indicatorEnable) {
            val toX = lower + (upper - lower) * progress
            indicator?.x = toX
        }
    }
}
