/*
 * Specializes the generic list popup to String values. PopItem lets callers handle taps and long
 * presses with view-only callbacks instead of the value-aware ones.
 */
package com.fs.widget.pop

import android.content.Context
import android.view.View
import com.fs.widget.pop.ListPopValue.Companion.PopItemValue

class ListPop : ListPopValue<String> {
    constructor(activity: Context, dark:Boolean = false, popType: Int = 0, spanCount: Int = 1, dragAndSwipe:Boolean = false) : super(activity, dark, popType, spanCount, dragAndSwipe)

    companion object{
        class PopItem : PopItemValue<String>("") {
            var action: (View?) -> Unit = {}
            var actionLongClick: (View?) -> Boolean = { false }

            init {
                // The lambdas read action and actionLongClick when they run, so assigning these
                // after construction still takes effect; by default a long press returns false.
                actionValue = { view, _ ->
                    action.invoke(view)
                }
                actionLongClickValue = { _, view, _ ->
                    actionLongClick.invoke(view)
                }
            }
        }
    }
}
