/*
 * Lets the user pick a target user and a package slab from two dialogs, then sends both picks to
 * the view model's change action. The IDs and the user type picked in the dialogs live in activity
 * fields, while the text fields show only display names. The user dialog clears the package pick
 * when the user type changes, and the package dialog is given the current user type. The view
 * model's UiState drives loading, error dialogs, per-field error text, routing and a success
 * dialog that leads back to the dashboard.
 */
package com.ri.rechargeportal.presentation.packages

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.button.MaterialButton
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityChangeUserPackagesBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.packages.dialog.PackagesDialogForChangePackage
import com.ri.rechargeportal.presentation.packages.dialog.UsersDialogForChangePackage
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeUserPackagesActivity : BaseActivity() {
    private lateinit var binding: ActivityChangeUserPackagesBinding
    private val viewModel: ChangeUserPackagesActivityViewModel by viewModel()
    /**
     * These stay null until the matching dialog returns a pick; the text fields hold only names,
     * so the IDs are kept here for the submit.
     */
    private var selectedPackageID: String? = null
    private var selectedUserID: String? = null
    private var selectedUserType: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangeUserPackagesBinding.inflate(layoutInflater)
        // The screen's layout is added into the base activity's container instead of being set as
        // the content view.
        baseBinding.detailContainer.addView(binding.root)

        // The pull-to-refresh gesture is turned off for this screen.
        baseBinding.swipeToRefresh.isEnabled = false

        initHeader()
        initClickListeners()
        // Each state emission is handled while the activity's lifecycle is active.
        viewModel.uiState.observe(this) { handleUiState(it) }
    }

    /**
     * Every emission runs all five handlers in this order; the handlers shown here do nothing for
     * null parts.
     */
    private fun handleUiState(uiState: ChangeUserPackagesActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
        handleRoute(uiState.route)
        handleErrorMessages(uiState)
        handleSuccessDialog(uiState.message)
    }

    private fun handleSuccessDialog(message: String?) {
        message?.let { openSuccessDialog(it) }
    }

    private fun openSuccessDialog(message: String) {
        val dialogView = LayoutInflater.from(this).inflate(R.layout.success_dialog_layout, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).setCancelable(true).create()
        // A transparent window background lets the dialog layout's own background show.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialogView.findViewById<AppCompatTextView>(R.id.tvSuccessMessage).text = message
        // OK closes the dialog and then hands DashboardActivity to the base navigation helper.
        dialogView.findViewById<MaterialButton>(R.id.btnOk).setOnClickListener { dialog.dismiss(); handleFinishAnimationWithBack(DashboardActivity()) }
        dialog.show()
    }

    private fun handleRoute(route: ChangeUserPackagesActivityViewModel.Route?) {
        route?.let {
            when (it) {
                ChangeUserPackagesActivityViewModel.Route.Change -> {
                    // On the Change route, field errors are cleared first; then onRouted reports
                    // the route as handled.
                    viewModel.allErrorTextChange()
                    viewModel.onRouted()
                }
            }
        }
    }

    private fun initHeader() {
        val header = binding.header

        header.tvHeaderTitle.text = getString(R.string.change_user_packages)

        header.ivWhatsappIcon.hide()
        header.ivNotificationIcon.hide()
        header.ivLogoutIcon.hide()
    }

    private fun initClickListeners() {
        binding.header.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        binding.btnChange.setOnClickListener {
            // Trimmed display text is sent along with the stored IDs, so an empty field gives an
            // empty string and a missing pick gives a null ID.
            val selectedUser = binding.etUser.text.toString().trim()
            val selectedPackage = binding.etPackage.text.toString().trim()

            viewModel.onChangeClick(
                selectedUser,
                selectedPackage,
                selectedUserID,
                selectedPackageID
            )
        }
        binding.etUser.setOnClickListener { openUsersDialog() }
        binding.etPackage.setOnClickListener { openPackagesDialog() }
        binding.header.ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
        binding.header.ivNotificationIcon.setOnClickListener {
            handleRedirection(NotificationActivity())
        }
        binding.header.flSupport.setOnClickListener { openSupportDialog() }
    }

    private fun handleErrorMessages(uiState: ChangeUserPackagesActivityViewModel.UiState) {
        binding.textInputLayoutUser.setTextInputError(uiState.userErrorMessage)
        binding.textInputLayoutPackage.setTextInputError(uiState.packageTypeErrorMessage)
    }

    private fun openUsersDialog() {
        UsersDialogForChangePackage { item ->
            // A package picked for another user type no longer applies.
            if (item.userType != selectedUserType) { selectedPackageID = null; binding.etPackage.setText("") }
            // The new ID and user type are stored only after the type comparison above, which
            // needs the previous type.
            selectedUserID = item.id
            selectedUserType = item.userType
            binding.etUser.setText(item.firmName)
            // Clearing the error text and turning error display off removes any earlier "user
            // required" style message.
            binding.textInputLayoutUser.error = null
            binding.textInputLayoutUser.isErrorEnabled = false
        }.show(supportFragmentManager, "UsersDialog")
    }

    private fun openPackagesDialog() {
        // Receives the current user type, which is null if no user has been picked yet.
        PackagesDialogForChangePackage(selectedUserType) { slab ->
            selectedPackageID = slab.id
            binding.etPackage.setText(slab.slabName)
            binding.textInputLayoutPackage.error = null
            binding.textInputLayoutPackage.isErrorEnabled = false
        }.show(supportFragmentManager, "PackageDialog")
    }
}
