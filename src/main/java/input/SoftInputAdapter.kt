/*
 * Binds each suggestion string into the tvInput view of an item_soft_input row. A new holder is
 * inflated from that layout for every view type.
 */
package input

import android.content.Context
import android.view.ViewGroup
import com.chad.library.adapter4.BaseQuickAdapter
import com.fs.browser.R
import com.chad.library.adapter4.viewholder.QuickViewHolder as SoftInputHolder

class SoftInputAdapter :
    BaseQuickAdapter<String, SoftInputHolder>() {

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): SoftInputHolder {
        return SoftInputHolder(R.layout.item_soft_input, parent)
    }

    override fun onBindViewHolder(holder: SoftInputHolder, position: Int, item: String?) {
        holder.setText(R.id.tvInput, item)
    }
}
