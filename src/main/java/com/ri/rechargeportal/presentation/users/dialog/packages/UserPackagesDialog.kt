/*
 * Builds a full-screen package picker whose content comes from the view model's package state
 * rather than from arguments. onCreateDialog inflates the binding first, then wires the adapter,
 * the search box and the observer, since each of these reads the binding. Each state emission is
 * filtered by the mapped user type, toggles the list, the empty label and the search box, and
 * hands a non-empty result to the adapter. Typed text filters the adapter, and a tap reports the
 * item and dismisses.
 */
package com.ri.rechargeportal.presentation.users.dialog.packages

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.Window
import android.widget.LinearLayout
import androidx.fragment.app.DialogFragment
import com.ri.rechargeportal.databinding.CustomDialogForSelectListItemBinding
import com.ri.rechargeportal.domain.users.model.packages.UserPackageItem
import com.ri.rechargeportal.presentation.users.AddNewUserActivityViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen picker that lists only the packages matching the given user type and reports the
 * tapped one through onItemSelected. The defaults give the framework the no-argument constructor
 * it recreates the dialog with.
 */
class UserPackagesDialog(
    private val onItemSelected: (UserPackageItem) -> Unit = {},
    private val userType: String = ""
) : DialogFragment() {

    private lateinit var binding: CustomDialogForSelectListItemBinding
    private val viewModel by viewModel<AddNewUserActivityViewModel>()
    // Holds the last filtered result, or null while the state has no package list.
    private var mPackages: List<UserPackageItem>? = null

    // Lazy, so it is built on first use in onCreateDialog; a tap reports the item first and only
    // then dismisses.
    private val adapter: UserPackageAdapter by lazy {
        UserPackageAdapter {
            onItemSelected(it)
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen).also { dialog ->
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

            binding = CustomDialogForSelectListItemBinding.inflate(layoutInflater).also {
                dialog.setContentView(it.root)
            }

            dialog.window?.apply {
                setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT)
                setBackgroundDrawable(ColorDrawable(Color.WHITE))
            }

            binding.rvListItem.adapter = adapter
            setupSearch()

            binding.ivClosed.setOnClickListener { dismiss() }
            // The fragment is the lifecycle owner, and each emission calls handleUiState, which
            // uses the binding assigned above.
            viewModel.userPackagesUiState.observe(this, ::handleUiState)
        }
    }

    private fun handleUiState(uiState: AddNewUserActivityViewModel.UserPackagesUiState) {
        val packageUser = getPackageUser()
        // Null packages stay null. A "Distributor" keeps only "Reseller" items, and an unmapped
        // type keeps only items whose type is "".
        mPackages = uiState.packages?.filter { it.packageUserType == packageUser }

        // isNotEmpty() on a null list gives null, so the list is hidden and search disabled; an
        // empty list gives false, which also shows the "not found" label.
        mPackages?.isNotEmpty().let {
            binding.rvListItem.visibility = if (it == true) View.VISIBLE else View.GONE
            // The "not found" label is only updated once a package list is known
            it?.let { hasPackages ->
                binding.tvNotFound.visibility = if (hasPackages) View.GONE else View.VISIBLE
            }
            binding.etSearch.isEnabled = it == true
            if (it == true) adapter.submitOriginalList(mPackages)
        }
    }

    private fun setupSearch() {
        binding.etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Each edit filters on the whole current text, not just the change.
            override fun afterTextChanged(s: Editable?) = adapter.filter.filter(s.toString())
        })
    }

    // Maps the office type of the new user to the user type its packages are listed under
    private fun getPackageUser(): String {
        return when (userType) {
            "Distributor" -> "Reseller"
            "Retailer" -> "Retailer"
            else -> ""
        }
    }
}
