/*
 * Binds VipBean items into a list of purchasable VIP products and tracks one selected row by
 * index. A full bind fills in the name, the styled price and a new-user discount tag with a
 * struck-through price. A bind with a payload only toggles the row's selected look, which is the
 * path updateSelection uses.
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
import com.blankj.utilcode.util.ColorUtils
import com.chad.library.adapter4.BaseQuickAdapter
import com.quatelin.libresource.R
import com.quatelin.libvip.bean.VipBean
import app.common.ext.setGone
import app.common.ext.setTextFromRes
import app.common.ext.setTextIfChanged
import app.common.ext.setVisible
import app.vip.databinding.VipOpenItemBinding

class VipProductAdapter : BaseQuickAdapter<VipBean, VipProductAdapter.VipProductViewHolder>() {

    /**
     * Index of the highlighted row. It starts at the first row, and -1 means none.
     */
    var selectedPosition: Int = 0

    class VipProductViewHolder(
        var parent: ViewGroup,
        var binding: VipOpenItemBinding = VipOpenItemBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
    ) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(context: Context, parent: ViewGroup, viewType: Int): VipProductViewHolder {
        return VipProductViewHolder(parent)
    }

    override fun onBindViewHolder(holder: VipProductViewHolder, position: Int, item: VipBean?) {
        item?.vipProduct?.let { product ->
            holder.binding.itemLayout.setBackgroundResource(R.drawable.vip_pop_item_bg_selector)
            holder.binding.tvName.setTextIfChanged(product.name)

            holder.binding.tvPrice.text = formatPrice(item.googlePrice)

            if (item.isNewUser) {
                holder.binding.tvDiscountTag.setVisible()
                holder.binding.tvDiscountTag.setTextFromRes(R.string.new_user_discount)
                holder.binding.tvDiscountTag.setBackgroundColor(ColorUtils.getColor(R.color.color_FF7D59))
                holder.binding.tvOriginalPrice.text = item.googlePriceAfter

                holder.binding.tvOriginalPrice.paintFlags =
                    holder.binding.tvOriginalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                holder.binding.tvDiscountTag.setGone()
            }

            // A bound product flagged isSelected takes the selection only when selectedPosition is
            // -1, and a later flagged product does not override it.
            if (product.isSelected && selectedPosition == -1) {
                selectedPosition = position
            }
        }

        setItemSelected(holder.binding, selectedPosition == position)
    }

    override fun onBindViewHolder(
        holder: VipProductViewHolder,
        position: Int,
        item: VipBean?,
        payloads: List<Any>
    ) {
        // Payload binds skip the item data and refresh only the selected look, so the rest of the
        // row stays as it was.
        val isSelected = selectedPosition == position
        setItemSelected(holder.binding, isSelected)
    }

    private fun setItemSelected(binding: VipOpenItemBinding, isSelected: Boolean) {
        if (isSelected) {
            binding.root.isSelected = true
        } else {
            binding.root.isSelected = false
        }
    }


    fun formatPrice(price: String): SpannableString {
        // Group 1 takes every non-digit before the first digit, such as the currency symbol and
        // any space, and group 2 takes the rest. A string with no digit, dot, comma or space, such
        // as "Free", does not match and is returned unstyled.
        val regex = Regex("^(\\D*)([\\d.,\\s]+.*)$")
        val match = regex.find(price.trim())

        return if (match != null && match.groupValues.size == 3) {
            val currencySymbol = match.groupValues[1]
            val priceText = price

            val spannableString = SpannableString(priceText)
            // For "$9.99", the symbol "$" (indices 0 to 1) gets 14dp and "9.99" (1 to 5) gets
            // 24dp; the true flag makes both sizes dp.
            spannableString.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                currencySymbol.length, // 货币符号的长度
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString.setSpan(
                AbsoluteSizeSpan(24, true),
                currencySymbol.length,
                priceText.length, // 设置金额部分的大小
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            spannableString
        } else {
            SpannableString(price)
        }
    }

    fun updateSelection(newSelectedPosition: Int) {
        // Reselecting the current row does nothing. Both rows are notified with payload 1, so they
        // rebind through the payload overload, which reads the updated selectedPosition.
        if (newSelectedPosition == selectedPosition) return
        val oldPosition = selectedPosition
        notifyItemChanged(oldPosition, 1)
        selectedPosition = newSelectedPosition
        notifyItemChanged(newSelectedPosition, 1)
    }

    //获取选中的VIP商品
    val selectedItem: VipBean? get() {
        // Null when selectedPosition is -1 or past the end of the list.
        return items.getOrNull(selectedPosition)
    }
}
