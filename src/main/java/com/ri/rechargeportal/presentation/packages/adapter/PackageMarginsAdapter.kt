/*
 * Selection list of package margins with an editable margin field in each row. Edits are written
 * straight into the item objects, and getAllUpdatedMargins returns the current list holding those
 * edits.
 */
package com.ri.rechargeportal.presentation.packages.adapter

import android.view.ViewGroup
import androidx.core.widget.doAfterTextChanged
import com.ri.rechargeportal.domain.users.model.packages.PackageMargin
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.users.dialog.SelectListAdapter

class PackageMarginsAdapter(onItemClick: (PackageMargin) -> Unit) :
    SelectListAdapter<PackageMargin>({ it.operatorName }, onItemClick) {
    // Each item is copied on submit, so edits change the adapter's copies and not the caller's
    // objects.
    fun submitPackageMargins(list: List<PackageMargin>?) = submitOriginalList(list?.map { it.copy() })

    fun getAllUpdatedMargins() = currentList

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = super.onCreateViewHolder(parent, viewType).apply {
        binding.etMargin.visible()
        // The watcher is added once per holder and writes to whichever item the field's tag holds.
        // onBindViewHolder sets the tag before setText, so the text set on bind lands on the right
        // item.
        binding.etMargin.doAfterTextChanged { (binding.etMargin.tag as PackageMargin?)?.margin = it.toString() }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.binding.etMargin.tag = getItem(position)
        holder.binding.etMargin.setText(getItem(position).margin)
    }
}
