/*
 * Shows browsing-history records in a list, with a relative-date header above the first record of
 * each calendar day, a favicon taken from the URL's host, and a checkbox that appears in
 * multi-select mode. Every list change goes through submitList. It first drops selected ids that
 * are no longer in the new list, then writes each record's index into it. The diff callback then
 * compares those fields and sends a flag payload, so only the changed views are rebound.
 * updateCallback runs after each add and after each submitted list is committed.
 */
package com.fs.browser.history

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.browser.databinding.WebHistoryRecordBinding
import app.common.UrlUtils
import app.common.ext.loadImage
import app.common.ext.setGone
import app.common.ext.setVisible
import com.blankj.utilcode.util.LogUtils
import com.fs.browser.utils.DateFormatter
import com.fs.room.bean.WebHistoryRecordBean
import com.quatelin.libbase.widget.BaseListAdapter
import com.quatelin.libresource.R

class WebHistoryRecordAdapter : BaseListAdapter<WebHistoryRecordBean, WebHistoryRecordAdapter.WebHistoryRecordViewHolder>(WebHistoryRecordDiffCallback()) {

    /**
     * Invoked after add() and after a submitted list is committed, so observers can refresh counts
     * or empty states; when null nothing is notified.
     */
    var updateCallback: (() -> Unit)? = null

    // 多选模式状态及选中项
    private var selectMode = false
    /**
     * Selected records keyed by id. It is cleared whenever select mode is entered or left, and a
     * checkbox shows as selected only while the mode is on.
     */
    var selectedItems = HashMap<String, WebHistoryRecordBean>()

    override fun add(data: WebHistoryRecordBean) {
        super.add(data)
        updateCallback?.invoke()
    }

    override fun add(position: Int, data: WebHistoryRecordBean) {
        super.add(position, data)
        updateCallback?.invoke()
    }

    /**
     * Order matters: the selection is pruned and positions are written before the diff runs,
     * because the diff callback compares position and the day header depends on it.
     */
    override fun submitList(list: List<WebHistoryRecordBean>?) {
        // 过滤已删除项的选中状态
        filterSelectedItems(list)
        // 更新位置信息
        updatePositions(list)

        super.submitList(list) { updateCallback?.invoke() }
    }

    /**
     * Same preparation as the single-argument form; once the new list is committed, the caller's
     * callback runs first and updateCallback second.
     */
    override fun submitList(list: List<WebHistoryRecordBean>?, commitCallback: Runnable?) {
        // 过滤已删除项的选中状态
        filterSelectedItems(list)
        // 更新位置信息
        updatePositions(list)

        super.submitList(list) {
            commitCallback?.run()
            updateCallback?.invoke()
        }

    }

    /**
     * 移除 id 在给定列表中的项
     */
    fun removeItems(array: List<String>, runnable: Runnable? = null) {
        // Works on a copy of the current items. If no id matches, removeAll returns false, nothing
        // is submitted and the runnable is not called.
        val list = items.toMutableList()
        if (list.removeAll { array.contains(it.id) }) {
            submitList(list) {
                runnable?.run()
                updateCallback?.invoke()
            }
        }
    }

    /**
     * Full bind sets the header, title, URL, favicon and checkbox. The divider is hidden only on
     * the last row, so with 3 items only position 2 has no divider.
     */
    override fun onBindViewHolder(holder: WebHistoryRecordViewHolder, position: Int, item: WebHistoryRecordBean?) {
        item?.let { item ->
            // 设置时间

            bindTime(holder, item.position, item)

            // 设置标题
            bindTitle(item.showTitle, holder.binding.titleView)

            bindUrl(item.url, holder.binding.urlView)

            loadIcon(item.webSiteImg,item.url,holder.binding.icon)
            bindCheckBox(holder, item)
            // 设置分割线可见性
            if (position == itemCount - 1) {
                holder.binding.divider.setGone()
            } else {
                holder.binding.divider.setVisible()
            }
        }
    }
    /**
     * Non-empty payloads come from the diff callback or from the selection methods and rebind only
     * the flagged parts; each flag is tested with == true, so a null flag counts as false.
     */
    override fun onBindViewHolder(holder: WebHistoryRecordViewHolder, position: Int, item: WebHistoryRecordBean?, payloads: List<Any>) {
        if (payloads.isEmpty()) {
            // No payloads, perform a full bind
            super.onBindViewHolder(holder, position, item, payloads)
        } else {
            // Apply only the changed parts
            payloads.forEach { payload ->
                if (payload is WebHistoryRecordItemPayload && item != null) {
                    if (payload.checkChange == true) {
                        bindCheckBox(holder, item)
                    }
                    if (payload.refreshWebImg == true) {
                        // Update only the icon
                        loadIcon(item.webSiteImg, item.url, holder.binding.icon)
                    }
                    if (payload.refreshTitle == true) {
                        // Update only the title
                        bindTitle(item.title, holder.binding.titleView)
                    }
                    if (payload.refreshUrl == true) {
                        // Update only the URL
                        bindUrl(item.url, holder.binding.urlView)
                    }
                    // Uses the adapter position passed in, so the comparison with the row above
                    // matches the current items.
                    if (payload.refreshPosition == true) {
                        LogUtils.dTag("test_log","refreshPosition")
                        // Update only the time
                        bindTime(holder, position, item)
                    }
                }
            }
        }
    }
    /**
     * Shows the date header only when this record falls on a different day from the record just
     * above it in items. Example: records at 0 (today 10:00), 1 (today 09:00) and 2 (yesterday)
     * give a header at 0, none at 1 and a header at 2. position must index into items, since
     * position - 1 is read directly.
     */
    fun bindTime(
        holder: WebHistoryRecordViewHolder,
        position: Int,
        item: WebHistoryRecordBean
    ) {
        if (position == 0) {
            holder.binding.timeView.text = DateFormatter.getRelativeDate(item.millionTime)
            holder.binding.timeView.setVisible()
        } else {
            // 比较当前项和前一项的日期
            val prevItem = items[position - 1]
            if (DateFormatter.isSameDay(item.millionTime, prevItem.millionTime)) {
                holder.binding.timeView.setGone()
            } else {
                holder.binding.timeView.text = DateFormatter.getRelativeDate(item.millionTime)
                holder.binding.timeView.setVisible()
            }
        }
    }

    private fun bindUrl(url: String?, urlView: TextView) {
        urlView.text = url
    }

    private fun bindTitle(title: String?, titleView: TextView) {
        titleView.text = title
    }

    fun loadIcon(webSiteImg: String?,url: String?,iv:ImageView) {
        // A null URL, or one that Uri.parse gives no host for, passes a null host to
        // getFaviconUrl; the default history mipmap is passed to loadImage along with the favicon
        // URL.
        val host = url?.let { Uri.parse(it)?.host }
        iv.loadImage(UrlUtils.getFaviconUrl(host, 64),R.mipmap.ic_history_defualt)

    }

    /**
     * The checkbox is visible only in select mode. It is marked selected only when the mode is on
     * and the id is in selectedItems.
     */
    fun bindCheckBox(holder: WebHistoryRecordViewHolder, item: WebHistoryRecordBean) {
        // 设置选择框可见性
        if (selectMode) {
            holder.binding.checkBox.setVisible()
        } else {
            holder.binding.checkBox.setGone()
        }

        // 设置选中状态
        holder.binding.checkBox.isSelected = if(selectedItems.containsKey(item.id) && selectMode ) true else false
    }

    /**
     * 进入多选模式
     */
    fun enterSelectMode() {
        // The guard keeps a repeated call from wiping the selection. The selection starts empty,
        // and every row gets a payload so checkboxes appear without a full rebind.
        if (!selectMode) {
            selectMode = true
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index,WebHistoryRecordItemPayload(true))
            }
        }
    }

    /**
     * 退出多选模式
     */
    fun exitSelectMode() {
        // Leaves the mode with an empty selection and sends every row a payload so the checkboxes
        // are hidden again; does nothing if already out of the mode.
        if (selectMode) {
            selectMode = false
            selectedItems.clear()
            items.forEachIndexed { index, item ->
                notifyItemChanged(index,WebHistoryRecordItemPayload(true))
            }
        }
    }

    /**
     * 切换选中状态
     */
    fun toggleSelection(position: Int) {
        // A null item returns with nothing changed. Otherwise the id is added or removed, and only
        // that row is refreshed.
        val item = getItem(position) ?: return
        if (selectedItems.containsKey(item.id)) {
            selectedItems.remove(item.id)
        } else {
            selectedItems[item.id] = item
        }

        notifyItemChanged(position,WebHistoryRecordItemPayload(true))
    }

    /**
     * 全选
     */
    fun selectAllItems() {
        // Rebuilds the map from the current items, so it holds exactly the displayed records, and
        // refreshes each row.
        selectedItems.clear()
        items.forEachIndexed { index, item ->
            selectedItems[item.id] = item
            notifyItemChanged(index, WebHistoryRecordItemPayload(true))
        }
    }

    fun clearSelection() {
        selectedItems.clear()
        items.forEachIndexed { index, item ->
                notifyItemChanged(index, WebHistoryRecordItemPayload(true))
        }
    }

    /**
     * 获取选中项数量
     */
    fun getSelectedCount(): Int {
        return selectedItems.size
    }

    /**
     * 是否处于多选模式
     */
    fun isSelectMode(): Boolean {
        return selectMode
    }

    /**
     * 设置多选模式标记
     */
    fun setSelectMode(selectMode: Boolean) {
        // Sets only the flag: the selection and the rows are left as they are, unlike in
        // enterSelectMode and exitSelectMode.
        this.selectMode = selectMode
    }

    /**
     * 是否全选
     */
    fun isAllSelected(): Boolean {
        // True only in select mode with one entry per displayed item, for example 5 rows and 5
        // selected ids.
        return selectMode && selectedItems.size == itemCount
    }

    /**
     * 过滤无效的选中项
     */
    private fun filterSelectedItems(newList: List<WebHistoryRecordBean>?) {
        // Skipped outside select mode or for a null or empty list, which leaves selectedItems as
        // it was.
        if (!selectMode || newList == null || newList.isEmpty()) {
            return
        }

        // 创建新的选中项集合，只保留在新列表中仍然存在的项
        val newSelectedItems = HashMap<String, WebHistoryRecordBean>()
        val selectedIds = selectedItems.keys.toList()

        // Stores the new list's instance for each id that is still present. Example: selected {a,
        // b} and new list [a, c] leave {a}.
        newList.forEachIndexed { index, item ->
            if (selectedIds.contains(item.id)) {
                newSelectedItems[item.id] = item
            }
        }

        // 更新选中项集合
        selectedItems.clear()
        selectedItems.putAll(newSelectedItems)
    }

    /**
     * 更新所有项目的位置信息
     */
    fun updatePositions(list: List<WebHistoryRecordBean>?) {
        if (list == null || list.isEmpty()) {
            return
        }

        // Writes each index into the record passed in; bindTime on a full bind reads this field.
        list.forEachIndexed { index, item ->
            item.position = index
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): WebHistoryRecordViewHolder {
        // Each holder inflates its own binding against parent without attaching it; RecyclerView
        // adds the view itself.
        return WebHistoryRecordViewHolder(parent)
    }

    inner class WebHistoryRecordViewHolder(
        parent: ViewGroup,
        val binding: WebHistoryRecordBinding = WebHistoryRecordBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    ) : RecyclerView.ViewHolder(binding.root)


}
