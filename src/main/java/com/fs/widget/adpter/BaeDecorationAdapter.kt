/*
 * Base for BaseQuickAdapter lists that tell LabelDecoration which positions start a time group and
 * what label to draw there.
 */
package com.fs.widget.adpter

import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter

abstract class BaeDecorationAdapter<T, VH : RecyclerView.ViewHolder> : BaseQuickAdapter<T, VH>() {

    /**
     * 是否是时间头
     */
    abstract fun isTimeHead(position: Int): Boolean

    /**
     * 获取时间名字
     */
    abstract fun getTimeName(position: Int): String
}
