/*
 * Lists ad-block filter subscriptions, showing each one's title, size, last-update time and a
 * switch for its enabled flag. Rows whose entity has showAnim set hide the subtitle and show a
 * spinning update icon instead. Callers drive the spinner through startAnimation and
 * stopAnimation, which change a private list of animating entities and then resubmit the current
 * items. setData copies every entity with showAnim recomputed from that list, and the differ
 * adapter compares old and new lists through AdblockRuleDiffCallback.
 */
package com.fennevik.browser.browser.adblock.settings

import com.chad.library.adapter4.BaseDifferAdapter
import app.adblock.AbpEntity
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ItemAdblockFilterBinding
import com.blankj.utilcode.util.LogUtils
import com.quatelin.libresource.R
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import java.text.SimpleDateFormat
import java.util.Date

class AdBlockFilterAdapter : BaseDifferAdapter<AbpEntity, AdBlockFilterAdapter.FilterViewHolder>(
    AdblockRuleDiffCallback()
) {
    /**
     * Two-digit year, then month, day, hours and minutes.
     */
    private val dateFormat = SimpleDateFormat("yy.MM.dd HH:mm")
    inner class FilterViewHolder(
        var parent: ViewGroup,
        var binding: ItemAdblockFilterBinding = ItemAdblockFilterBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)


    override fun onBindViewHolder(holder: FilterViewHolder, position: Int, item: AbpEntity?) {
        item?.let {

            holder.binding.title.text = if (it.title.isNullOrEmpty()) "--" else it.title
            // Converts bytes to kilobytes with one decimal, so a size of 2048 shows as 2.0KB. Zero
            // is treated as unknown and shows as --KB.
            val size = if (it.size == 0L) "--KB" else String.format("%.1fKB", it.size / 1024.0)
            // A zero timestamp means no local update yet, so the placeholder goes into the same
            // string resource.
            val date = if (it.lastLocalUpdate == 0L) {
                context.getString(R.string.last_update_time, "--")
            } else {
                context.getString(
                    R.string.last_update_time,
                    dateFormat.format(Date(it.lastLocalUpdate))
                )
            }

            holder.binding.subtitle.text = "$size $date"

            holder.binding.enableSwitch.isChecked = it.enabled
            if (it.showAnim) {
                holder.binding.subtitle.gone()
                holder.binding.updateIcon.visible()
                // 设置动画
                spinAnimation.duration = 1000
                spinAnimation.repeatCount = RotateAnimation.INFINITE
                spinAnimation.interpolator = LinearInterpolator()
                holder.binding.updateIcon.startAnimation(spinAnimation)
            } else {
                holder.binding.subtitle.visible()
                holder.binding.updateIcon.gone()
                // Holders are recycled, so a row that once showed the spinner must have its
                // animation cleared when bound to an idle entity.
                holder.binding.updateIcon.clearAnimation()
            }

        }
    }

    /**
     * Turns a full circle around the view's own center, at half its width and half its height.
     */
    private val spinAnimation = RotateAnimation(
        0f, 360f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f,
        RotateAnimation.RELATIVE_TO_SELF, 0.5f
    )

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): FilterViewHolder {
        return FilterViewHolder(parent)
    }

    /**
     * Entities with an update in progress. Each is matched against list items by equals.
     */
    private val animatingEntities = mutableListOf<AbpEntity>()

    fun startAnimation(abpEntity: AbpEntity) {
        LogUtils.eTag("adblock", "showAnim: ${abpEntity.title}")
        animatingEntities.add(abpEntity)
        // Resubmitting the current items is what makes the new spinner appear.
        setData(items)
    }

    /**
     * Copies every incoming entity, so any showAnim value it carries is replaced by whether
     * animatingEntities contains it.
     */
    fun setData(data: List<AbpEntity>) {

        submitList(data.map {
            it.copy(showAnim = animatingEntities.contains(it))
        })
    }

    fun stopAnimation(abpEntity: AbpEntity) {
        LogUtils.eTag("adblock", "stopAnim: ${abpEntity.title}")
        animatingEntities.remove(abpEntity)
        setData(items)
    }
}
