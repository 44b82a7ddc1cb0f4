/*
 * Describes a tab operation; action takes one of the companion constants and defaults to ADD_TAB.
 */
package com.fs.controler.event

import com.fs.room.entry.Label

data class TabEvent(
    /**
     * 是否隐私模式下的事件
     */
    var isIncognito:Boolean = false,
    var action:Int= 2,//0 删除全部 1 删除指定tab 2 新增

    var actionLabel:Label?=null,

    var isBackground:Boolean = false,//是否在后台打开url
    var isReturnLast:Boolean = false//关闭，选择上一个tab

){
    companion object{
        const val DELETED_ALL = 0
        const val DELETED_INDEX = 1 //删除一个tab
        const val ADD_TAB = 2 //新增tab
        /**
         * SELECT is the one action value missing from the inline comment on action.
         */
        const val SELECT = 3//选择tab
    }
}
