/*
 * Shows a list of VipBean items as selectable membership price rows and tracks one selected index.
 * A full bind fills in the product name and a price whose currency prefix and number are sized
 * differently. It also shows either a new-user discount tag with a struck-through second price, or
 * no tag. While nothing is selected yet, it adopts the first bound product flagged isSelected.
 * selectPosition notifies the old and new rows with payload 1, so the payload bind only toggles
 * the root view's selected state. getSelectedBean falls back to the flagged product when no index
 * has been chosen.
 */
package com.quatelin.module_vip

import android.content.Context
import android.graphics.Paint
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.vip.databinding.VipOpenItemBinding
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libresource.R
import com.quatelin.libvip.bean.VipBean

class VipOpenAdapter : BaseQuickAdapter<VipBean, VipOpenAdapter.VipViewHolder>() {

    /**
     * Index of the chosen row. -1 means nothing is chosen yet, and it stays -1 until a full bind
     * adopts a flagged product or selectPosition sets it.
     */
    var selectedPosition = -1

    class VipViewHolder(
        var parent: ViewGroup,
        var binding: VipOpenItemBinding = VipOpenItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Splits the trimmed price into a leading run of non-digits and the rest, which must start
     * with a digit, dot, comma or space. For example, "$9.99" gives currency "$", so index 0..1
     * gets 14sp and 1..5 gets 24sp. A price with no such run, including an empty one, is returned
     * unstyled.
     */
    fun formatPrice(price: String): SpannableString {
        // 1. 定位货币符号
        val currencyRegex = Regex("^(\\D*)([\\d.,\\s]+.*)$")
        val matchResult = currencyRegex.find(price.trim())
        // 2. 创建SpannableString
        return if (matchResult != null && matchResult.groupValues.size == 3) {
            val currency = matchResult.groupValues[1]
            val spannable = SpannableString(price)

            // 3. 设置货币符号字号（14sp）
            spannable.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                currency.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // 4. 设置数字及后缀字号（24sp）
            spannable.setSpan(
                AbsoluteSizeSpan(24, true),
                currency.length,
                price.length,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            spannable
        } else
            SpannableString(price)
    }

    /**
     * A full bind sets the text and tag views, and also the selected state, which it reads from
     * selectedPosition after a possible adoption.
     */
    override fun onBindViewHolder(holder: VipViewHolder, position: Int, item: VipBean?) {
        item?.apply {
            vipProduct?.apply {
                holder.binding.tvName.setTextIfChanged(name)
                // googlePrice is the default main price; only the Google-new-user branch below
                // replaces it.
                holder.binding.tvPrice.text = formatPrice(googlePrice)
                if (isNewUser) {
                    holder.binding.tvDiscountTag.setVisible()
                    holder.binding.tvDiscountTag.setTextFromRes(R.string.new_user_discount)
                    holder.binding.tvDiscountTag.setBackgroundColor(ColorUtils.getColor(R.color.color_FF7D59))
                    // For new users, googlePriceAfter is shown as the struck-through secondary
                    // price next to the main googlePrice.
                    holder.binding.tvOriginalPrice.text = googlePriceAfter
                    holder.binding.tvOriginalPrice.paintFlags =
                        holder.binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                } else {
                    // Google 新用户且有折后价时，主价格显示折后价
                    if (isGoogleNewUser) {
                        if (googlePriceAfter.isNotEmpty())
                            holder.binding.tvPrice.text = formatPrice(googlePriceAfter)
                    }
                    holder.binding.tvDiscountTag.setGone()
                    // Non-new users get an empty secondary price and a hidden discount tag.
                    holder.binding.tvOriginalPrice.text = ""
                }
                // Only the first flagged row that gets bound while nothing is selected becomes the
                // selection. Later flagged rows do not override it.
                if (isSelected && this@VipOpenAdapter.selectedPosition == -1) {
                    this@VipOpenAdapter.selectedPosition = position
                }
            }

        }
        // Runs even when item or vipProduct is null, so a recycled row still gets the right
        // selected state.
        updateSelectedState(holder.binding, this@VipOpenAdapter.selectedPosition == position)
    }

    override fun onBindViewHolder(
        holder: VipViewHolder,
        position: Int,
        item: VipBean?,
        payloads: List<Any>
    ) {
        // The payload path leaves name, price and tag untouched and only refreshes the highlight,
        // which is all that selectPosition changes.
        updateSelectedState(holder.binding, this@VipOpenAdapter.selectedPosition == position)
    }

    fun updateSelectedState(binding: VipOpenItemBinding, selected: Boolean) {
        if (selected) {
            binding.root.isSelected = true
        } else {
            binding.root.isSelected = false
        }
    }

    override fun onCreateViewHolder(
        context: Context,
        parent: ViewGroup,
        viewType: Int
    ): VipViewHolder = VipViewHolder(parent)

    /**
     * Re-selecting the current row is a no-op. Otherwise both the previous and the new row are
     * rebound with payload 1.
     */
    fun selectPosition(position: Int) {
        if (position == selectedPosition) return
        // 刷新旧位置和新位置
        notifyItemChanged(selectedPosition, 1)
        selectedPosition = position
        notifyItemChanged(selectedPosition, 1)
    }

    /**
     * Before any explicit selection, returns the first item whose product is flagged isSelected.
     * After that, returns the item at the index, or null if it is out of range.
     */
    fun getSelectedBean(): VipBean? {
        return if (selectedPosition == -1) {
            items.firstNotNullOfOrNull {
                if (it.vipProduct?.isSelected == true) {
                    it
                } else {
                    null
                }
            }
        } else items.getOrNull(selectedPosition)
    }


}
