/*
 * An edit text that shows a suggestion after the typed text. setAssociateText draws the suggestion
 * into a bitmap, layers it over a colored background and sets it as the right compound drawable,
 * and it keeps the string so fillText can append it. Any text change removes the drawable, and
 * onDestroy releases the bitmap and paint. Cut and copy store the whole field text in AppSettings
 * before the default handling runs. A touch listener may trim text from a selection start shortly
 * after the finger lifts.
 */
package com.fs.base_lib.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.appcompat.widget.AppCompatEditText

import com.fs.base_lib.R
import app.preference.AppSettings
import com.quatelin.libbase.base.BaseApplication
import com.blankj.utilcode.util.LogUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@SuppressLint("AppCompatCustomView")
class SearchEdittext : AppCompatEditText {

    private var mBitmap: Bitmap? = null

    constructor(context: Context) : super(context) {
        initListeners()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initListeners()
    }

    private var lastSelectIndex = 0

    /**
     * Suggestion shown after the text; it is appended by fillText and cleared when the suggestion
     * is removed.
     */
    private var mDrawableText: String = "" //默认填充的文字

    /**
     * This is a color resource id, not a color value, because it is resolved through
     * resources.getColor when drawing.
     */
    private var mDrawableColor: Int = R.color.bg_color_cf//默认搜索文字背景颜色

    private var mHeight: Int = 0 //View高度
    private var mPaint: Paint? = null //画笔

    /**
     * Pixel width of the suggestion bitmap; it is reset to 0 whenever the suggestion is cleared.
     */
    private var addedTextWidth = 0 //额外添加的文字的宽度
    private var baseLine = 0 //基线的位置

    private var canvas: Canvas? = null


    private fun drawAddedText(addedText: String) {
        // An empty suggestion only removes the drawable and leaves the stored text and width as
        // they are.
        if (addedText.equals("")) {
            setCompoundDrawables(null, null, null, null)
            return
        }
        // The paint is built only when no bitmap exists, which is on the first call or after
        // onDestroy; later calls reuse its color and text size.
        if (mBitmap == null) {
            mHeight = this.height

            mPaint = Paint().apply {
                color = textColors.defaultColor
            }
            mPaint?.isAntiAlias = true

            mPaint?.isFilterBitmap = true
            //设置文字大小
            mPaint?.textSize = textSize
        }
        //计算baseLine
        val rect = Rect()
        baseLine = getLineBounds(0, rect) - rect.top
        val fontMetrics: Paint.FontMetrics? = mPaint?.getFontMetrics()
        val fontTotalHeight = fontMetrics!!.bottom - fontMetrics.top         //这个就是计算的文字高度
        // Adding 1 before truncating rounds the width up, so 42.3 px becomes 43.
        addedTextWidth = (mPaint?.measureText(addedText)!! + 1).toInt()


        mBitmap = Bitmap.
                createBitmap(
                        addedTextWidth,
                        fontTotalHeight.toInt(), Bitmap.Config.ARGB_8888);
        canvas = Canvas(mBitmap!!)
        //只在绘制文本的地方
        canvas!!.drawText(addedText, 0f, baseLine.toFloat(), mPaint!!)

        // Worked example: width 600, suggestion 80, paddings 16 and 16, text 200 gives
        // -600+80+16+200+16+6 = -282 and an end of -202. The negative bounds move the drawable
        // left from the right drawable slot so it sits after the typed text.
        val startLeft = -this.width + addedTextWidth + paddingStart + getTextWidth() + paddingEnd + 6
        val endLeft = startLeft + addedTextWidth  //文字右边位置

        val drawableArray = arrayOfNulls<Drawable>(2)
        //填充的背景
        val bitmapDrawable = ColorDrawable(resources.getColor(mDrawableColor))

        // The color layer is drawn first, and the text bitmap is drawn over it within the same
        // bounds.
        drawableArray[0] = bitmapDrawable
        drawableArray[1] = BitmapDrawable(mBitmap)
        val layerDrawable = LayerDrawable(drawableArray)
        layerDrawable.setBounds(startLeft, 0, endLeft, fontTotalHeight.toInt())
        setCompoundDrawables(null, null, layerDrawable, null)
    }

    /**
     * 代替getWidth（）方法
     * @return int
     */
    private fun getTextWidth(): Int {
        // Returns 0 until a suggestion has created the paint, or after onDestroy; it measures the
        // whole text as one line.
        val paint = mPaint
        if (paint != null) {
            val bounds = Rect()
            val str = text.toString()
            paint.getTextBounds(str, 0, str.length, bounds)
            return bounds.width()
        }
        return 0
    }

    private fun selectionChanged(selLocation: Int) {
        val selEnd = "selStart:$selLocation"
        if (selLocation > 0) {
            if (text != null && selLocation == text?.length) {
                fillText()
            } else {
                mDrawableText = ""
                addedTextWidth = 0
                setCompoundDrawables(null, null, null, null)
            }
        } else {
            mDrawableText = ""
            addedTextWidth = 0
            setCompoundDrawables(null, null, null, null)
        }
        super.onSelectionChanged(selLocation, selLocation);
    }

    /**
     * 填充文字到末尾
     */
    public fun fillText() {
        // setText triggers onTextChanged, which removes the drawable; the cursor then moves to the
        // new end. With no stored suggestion, this only sets the same text again.
        setText("${this.text.toString()}$mDrawableText")
        mDrawableText = ""
        setSelection(this.text.toString().length)
    }

    /**
     * 销毁
     */
    public fun onDestroy() {
        // The drawable is detached before the bitmap is recycled, so the view never draws a
        // recycled bitmap.
        setCompoundDrawables(null, null, null, null)
        mBitmap?.recycle();
        mBitmap = null;
        mPaint = null;
        mDrawableText = ""
        addedTextWidth = 0
    }

    override fun onTextChanged(text: CharSequence?, start: Int, lengthBefore: Int, lengthAfter: Int) {
        // Only the drawable is removed; mDrawableText stays, so fillText can still append it after
        // an edit.
        setCompoundDrawables(null, null, null, null)
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        // Both cut and copy record the full field text, not only the selection. The default action
        // still runs through super.
        when (id) {
            android.R.id.cut -> {
                LogUtils.eTag("监听复制剪贴", text.toString())
                AppSettings.appClipBoardUrl = text.toString()
                AppSettings.clipBoardShareUrl = text.toString()
            }
            android.R.id.copy -> {
                LogUtils.eTag("监听复制剪贴", text.toString())
                AppSettings.appClipBoardUrl = text.toString()
                AppSettings.clipBoardShareUrl = text.toString()
            }
        }
        return super.onTextContextMenuItem(id)
    }

    /**
     * 设置末尾显示的联想文字，为空时清除
     */
    fun setAssociateText(text: String?) {
        // Null and empty text both clear the drawable and the stored suggestion. Otherwise the
        // text is drawn first and then stored.
        if (text == null || text.isEmpty()) {
            setCompoundDrawables(null, null, null, null)
            addedTextWidth = 0
            mDrawableText = ""
        } else {
            drawAddedText(text)
            mDrawableText = text
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun initListeners() {
        this.setOnTouchListener { _, event ->
            when (event.action) {
                MotionEvent.ACTION_UP -> {//获取输入框当前的光标位置
                    // Only a selection that is not empty and does not cover the whole text counts.
                    // In "hello world", a selection of 6..11 qualifies, while 0..11 does not.
                    if (this.selectionStart != this.selectionEnd) {
                        val currentText = text
                        // A null text also enters this branch, but the later emptiness check then
                        // skips the deletion.
                        if (currentText == null || this.selectionEnd - this.selectionStart != currentText.length) {
                            val selectionLog = "selectionStart:$selectionStart"
                            lastSelectIndex = selectionStart
                            // After 100 ms, if the cursor has not moved past the remembered start,
                            // the text from that start to the end is deleted on the main thread;
                            // selectionStart is read on the main thread as well.
                            BaseApplication.applicationScope.launch(Dispatchers.Main) {//主线程中
                                delay(100)
                                val cursorPosition = selectionStart
                                // With lastSelectIndex 6 in "hello world", a cursor still at or
                                // before 6 deletes 6..11, which leaves "hello ". The bound check
                                // keeps the delete range valid if the text got shorter.
                                if (!text.isNullOrEmpty() && selectionStart <= lastSelectIndex && lastSelectIndex <= text!!.length) {
                                    withContext(Dispatchers.Main) {
                                        text?.delete(lastSelectIndex, text!!.length)
                                    }
                                }
                                val cursorLog = "cursorPosition:$cursorPosition"
                            }
                        }

                    }

                }
            }
            // Returning false lets the normal EditText touch handling still place the cursor and
            // selection.
            false
        }
    }

    /**
     * 判断点击区域和文字区域是否重合
     * @param x Int
     * @return Boolean
     */
    private fun isTouchOnDrawable(x: Int): Boolean {
        return x > getTextWidth() && x < addedTextWidth + getTextWidth()
    }

    fun getDrawableText(): String {
        return mDrawableText
    }

    fun setDrawableBackgroundColor(drawableColor: Int) {
        mDrawableColor = drawableColor
    }
}
