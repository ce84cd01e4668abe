/*
 * Shows KeyValueModel pairs as name and value rows, diffing each submitted list with
 * InputFieldDiffUtil's equality check.
 */
package com.ri.rechargeportal.presentation.operators.fetchbill.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ri.rechargeportal.databinding.KeyValueItemLayoutBinding
import com.ri.rechargeportal.domain.operators.model.fetchBill.KeyValueModel

class KeyValueAdapter : ListAdapter<KeyValueModel, KeyValueAdapter.Holder>(InputFieldDiffUtil()) {
    class Holder(val binding: KeyValueItemLayoutBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(KeyValueItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        /**
         * Both text views are set on every bind, so a recycled row never keeps the text of its
         * previous item.
         */
        holder.binding.tvName.text = getItem(position).fieldName
        holder.binding.tvValue.text = getItem(position).value
    }
}
