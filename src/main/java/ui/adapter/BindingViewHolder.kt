/*
 * RecyclerView holder that by default inflates the transfer item layout unattached to the parent,
 * then exposes the binding with its root as the item view.
 */
package ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.transfer.binding.AdapterTransferItemBinding

class BindingViewHolder(parent: ViewGroup, val binding: AdapterTransferItemBinding = AdapterTransferItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)) : RecyclerView.ViewHolder(binding.root)
