/*
 * Shows a package's margins for one service type, lets the user edit them and sends the edits
 * back. onCreate places the screen inside the base layout and reads "packageId" from the intent.
 * It then seeds the service field with "Mobile", asks the view model for margins and starts
 * observing its uiState. Each state emission drives loading, error, route, success message and the
 * list together. Picking a type from the popup refetches for that type, and the update button
 * sends the adapter's edits along with the field's text.
 */
package com.ri.rechargeportal.presentation.packages

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.google.android.material.button.MaterialButton
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityPackageMarginBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.packages.adapter.PackageMarginsAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PackageMarginActivity : BaseActivity() {

    private val viewModel: PackageMarginActivityViewModel by viewModel()
    private lateinit var binding: ActivityPackageMarginBinding
    private var packageId: String? = null
    /**
     * The update button reads edits back from this same instance through getAllUpdatedMargins, so
     * it must stay the list's adapter.
     */
    private val packageMarginsAdapter by lazy {
        PackageMarginsAdapter {

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPackageMarginBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        // Pull-to-refresh from the base layout is off; margins reload only through the service
        // type picker.
        baseBinding.swipeToRefresh.isEnabled = false
        // May be null when the extra is absent; it is passed on unchanged to every view model
        // call.
        packageId = intent.getStringExtra("packageId")
        initHeader()
        initClickListeners()
        setupRecyclerView()
        // initClickListeners must run before this line, since it sets the field to "Mobile";
        // otherwise the first fetch would use the field's empty text.
        viewModel.getPackageMargins(packageId, binding.etServiceType.text.toString().trim())
        // Every emission repaints every part of the screen, so any state carrying a non-null
        // message opens the success dialog.
        viewModel.uiState.observe(this) { state -> handleUiState(state) }
    }

    private fun handleUiState(uiState: PackageMarginActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
        handleRoute(uiState.route)
        handleSuccessDialog(uiState.message)
        handlePackageMarginUiState(uiState)
    }

    private fun handlePackageMarginUiState(uiState: PackageMarginActivityViewModel.UiState) {
        // Null and empty lists are treated alike: the recycler is hidden and the not-found text is
        // shown.
        val isEmpty = uiState.packageMargins.isNullOrEmpty()
        binding.rvPackageMarginRecycler.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.tvNotFound.visibility = if (isEmpty) View.VISIBLE else View.GONE
        // An empty result also clears the adapter, so no rows of the previous type are sent on
        // Update.
        packageMarginsAdapter.submitPackageMargins(uiState.packageMargins)
    }

    private fun setupRecyclerView() {
        binding.rvPackageMarginRecycler.adapter = packageMarginsAdapter
    }

    private fun handleRoute(route: PackageMarginActivityViewModel.Route?) {
        // A null route returns early; Update only calls onRouted and navigates nowhere.
        when (route ?: return) {
            PackageMarginActivityViewModel.Route.Update -> viewModel.onRouted()
        }
    }

    private fun handleSuccessDialog(message: String?) {
        message ?: return
        openSuccessDialog(message)
    }

    private fun openSuccessDialog(message: String) {

        // Inflate custom layout
        val dialogView = LayoutInflater.from(this)
            .inflate(R.layout.success_dialog_layout, null)

        // Cancelable, so back or an outside tap closes only the dialog; the OK button also leaves
        // the screen.
        val dialog = AlertDialog.Builder(this)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // Transparent background
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)

        // Set custom message
        val tvMessage = dialogView.findViewById<androidx.appcompat.widget.AppCompatTextView>(R.id.tvSuccessMessage)
        tvMessage.text = message

        // Button click
        val btnOk = dialogView.findViewById<MaterialButton>(R.id.btnOk)
        btnOk.setOnClickListener {
            dialog.dismiss()
            onBackPressedDispatcher.onBackPressed()
        }

        dialog.show()
    }

    private fun initHeader() {
        binding.header.apply {
            tvHeaderTitle.text = getString(R.string.my_packages)
            ivWhatsappIcon.hide()
            ivNotificationIcon.hide()
            ivLogoutIcon.hide()
        }
    }

    private fun initClickListeners() {
        // Default type, set before onCreate's first fetch reads the field.
        binding.etServiceType.setText("Mobile")
        binding.header.ivBack.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        binding.btnUpdate.setOnClickListener {
            // The response comes back through uiState, where a message opens the success dialog.
            viewModel.updatePackageMargins(packageId, packageMarginsAdapter.getAllUpdatedMargins(),binding.etServiceType.text.toString())
        }
        binding.etServiceType.setOnClickListener {
            // Drops focus from any row in the list before the popup opens.
            binding.rvPackageMarginRecycler.clearFocus()
            openServiceTypeList()
        }
        binding.header.ivWhatsappIcon.setOnClickListener {
            onClickWhatsApp()
        }
        binding.header.ivNotificationIcon.setOnClickListener {
            handleRedirection(NotificationActivity())
        }
        binding.header.flSupport.setOnClickListener {
            openSupportDialog()
        }
    }

    private fun openServiceTypeList() {
        val options = listOf("Mobile", "DTH", "Postpaid")
        val listPopupWindow = ListPopupWindow(this)
        val adapter = ArrayAdapter(
            this,
            android.R.layout.simple_list_item_1,
            options
        )
        listPopupWindow.apply {
            anchorView = binding.etServiceType
            setAdapter(adapter)
            // Runs on click, after layout, so the field's measured width is available and the
            // popup matches it.
            width = binding.etServiceType.width
            isModal = true
            setOnItemClickListener { _, _, position, _ ->
                val selected = options[position]
                binding.etServiceType.setText(selected)
                binding.rvPackageMarginRecycler.clearFocus()
                viewModel.getPackageMargins(packageId, selected)
                dismiss()
            }
            show()
        }
    }
}
