/*
 * Shows bank beneficiaries in a RecyclerView and forwards each row's verify, transfer and delete
 * taps to the listener. ListAdapter diffs each submitted list using the callback below. It then
 * calls onCreateViewHolder for rows that need a view and onBindViewHolder to fill each row with
 * its item's fields and click handlers.
 */
package com.ri.rechargeportal.presentation.dmt.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ri.rechargeportal.databinding.ItemBeneficiaryBinding
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem

class BeneficiaryListAdapter(
    private val listener: OnBeneficiaryActionListener,
    private val preferenceHelper: PreferenceHelper
) : ListAdapter<BeneficiaryListDataItem, BeneficiaryListAdapter.Holder>(
    object : DiffUtil.ItemCallback<BeneficiaryListDataItem>() {
        /**
         * Rows are matched by beneficiaryID alone. An item whose ID stays the same but whose other
         * fields change is rebound in place, not removed and inserted.
         */
        override fun areItemsTheSame(old: BeneficiaryListDataItem, new: BeneficiaryListDataItem) =
            old.beneficiaryID == new.beneficiaryID

        /**
         * Uses equals, so whether a changed field causes a rebind depends on how
         * BeneficiaryListDataItem defines equality.
         */
        override fun areContentsTheSame(old: BeneficiaryListDataItem, new: BeneficiaryListDataItem) = old == new
    }) {
    interface OnBeneficiaryActionListener {
        fun onVerifyClick(item: BeneficiaryListDataItem)
        fun onTransferClick(item: BeneficiaryListDataItem)
        fun onDeleteClick(item: BeneficiaryListDataItem)
    }

    class Holder(val binding: ItemBeneficiaryBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(ItemBeneficiaryBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) = with(holder.binding) {
        val item = getItem(position)
        tvBeneficiaryName.text = item.beneficiaryName
        /**
         * Three lines in this order: bank name, account number, IFSC code.
         */
        tvBeneficiaryDetails.text = "${item.bankName}\n${item.accountNo}\n${item.ifscCode}"
        /**
         * Each handler captures the item bound at this moment. A recycled holder gets new handlers
         * on every bind, so it never acts on a previous row's item.
         */
        btnVerify.setOnClickListener { listener.onVerifyClick(item) }
        btnTransfer.setOnClickListener { listener.onTransferClick(item) }
        btnDelete.setOnClickListener { listener.onDeleteClick(item) }
    }
}
