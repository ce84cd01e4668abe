/*
 * Builds searchable selection lists. SelectListAdapter keeps the full list and shows a subset
 * whose labels contain the search text. showList wires an adapter and the search box into the
 * dialog layout, then loads items once on the owner's lifecycle scope. SelectListDialog hosts the
 * same layout full screen and closes itself after a pick. Loaded items go through
 * submitOriginalList into originalList and the display; search text goes through the Filter, which
 * narrows originalList again each time.
 */
package com.ri.rechargeportal.presentation.users.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.ri.rechargeportal.databinding.CustomDialogForSelectListItemBinding
import com.ri.rechargeportal.databinding.RowListItemBinding
import kotlinx.coroutines.launch

open class SelectListAdapter<T : Any>(
    private val label: (T) -> String?,
    private val onItemClick: (T) -> Unit
) : ListAdapter<T, SelectListAdapter.ViewHolder>(object : DiffUtil.ItemCallback<T>() {
    /**
     * Equality serves for both identity and content, so two equal items count as the same row.
     */
    override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
}), Filterable {
    class ViewHolder(val binding: RowListItemBinding) : RecyclerView.ViewHolder(binding.root)

    // Every filter pass starts from this full list rather than from what is shown.
    private var originalList = listOf<T>()

    fun submitOriginalList(list: List<T>?) {
        originalList = list.orEmpty()
        submitList(originalList)
    }

    override fun getFilter() = object : Filter() {
        override fun performFiltering(text: CharSequence?) = FilterResults().apply {
            // A null label counts as "" and the match ignores case; an empty query keeps every
            // item, and "wes" keeps "West".
            values = originalList.filter { label(it).orEmpty().contains(text ?: "", true) }
        }

        // The unchecked cast holds because performFiltering always stores a List<T>.
        override fun publishResults(text: CharSequence?, results: FilterResults) = submitList(results.values as List<T>)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(RowListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.tvName.text = label(item)
        // The listener is set again on each bind so it captures the item now at this position.
        holder.binding.root.setOnClickListener { onItemClick(item) }
    }
}

/** A failed load shows "not found". */
fun <T : Any> CustomDialogForSelectListItemBinding.showList(
    owner: LifecycleOwner,
    label: (T) -> String?,
    onItemClick: (T) -> Unit,
    load: suspend () -> List<T>
) {
    val adapter = SelectListAdapter(label, onItemClick)
    rvListItem.adapter = adapter
    etSearch.doAfterTextChanged { adapter.filter.filter(it) }
    owner.lifecycleScope.launch {
        // Any exception from load becomes an empty list.
        val items = try { load() } catch (e: Exception) { emptyList() }
        // The "not found" text is visible only when nothing was loaded.
        tvNotFound.isVisible = items.isEmpty()
        adapter.submitOriginalList(items)
    }
}

/**
 * Subclasses supply load; label and onItemSelected come in through the constructor.
 */
abstract class SelectListDialog<T : Any>(
    private val label: (T) -> String?,
    private val onItemSelected: (T) -> Unit
) : DialogFragment() {
    abstract suspend fun load(): List<T>

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = CustomDialogForSelectListItemBinding.inflate(layoutInflater)
        // The fragment is the lifecycle owner, so the load is tied to the dialog, and a pick
        // reports the item before dismissing.
        binding.showList(this, label, { onItemSelected(it); dismiss() }, ::load)
        binding.ivClosed.setOnClickListener { dismiss() }
        // The dialog uses a full-screen theme with no title bar.
        return Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).apply { setContentView(binding.root) }
    }
}
