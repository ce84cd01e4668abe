/*
 * Diffs any item type by equality alone. An edited item counts as a different item, so it is
 * removed and re-inserted rather than rebound.
 */
package com.ri.rechargeportal.presentation.operators.fetchbill.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil

class InputFieldDiffUtil<T : Any> : DiffUtil.ItemCallback<T>() {
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}
