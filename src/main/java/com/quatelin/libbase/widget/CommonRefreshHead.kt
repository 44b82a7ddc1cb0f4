package com.quatelin.libbase.widget

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.header.ClassicsHeader

/**
 * The app's pull-to-refresh header (OKApp sets it as SmartRefreshLayout's default): the classic
 * arrow, text and progress header.
 */
class CommonRefreshHead @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ClassicsHeader(context, attrs)
