/*
 * Describes a tab change through incognito and background flags, an optional Label, and an action
 * code taken from the companion constants.
 */
package event

import com.fs.room.entry.Label

data class TabEvent(
        var isIncognito: Boolean = false,
        var action: Int = ACTION_RESUME,
        var actionLabel: Label? = null,
        var isBackground: Boolean = false
) {
    companion object {
        /**
         * 没有tab页面变化
         */
        const val ACTION_NONE = 0

        /**
         * 有新tab打开
         */
        const val ACTION_OPEN = 1

        /**
         * 当前非0tab切换到0tab， 或者首次打开程序时会有这个
         */
        const val ACTION_RESUME = 2

        /**
         * 所有的tab关闭
         */
        const val ACTION_CLOSE = 3

        /**
         * 切换tab
         */
        const val ACTION_SWITCH = 4
    }
}
