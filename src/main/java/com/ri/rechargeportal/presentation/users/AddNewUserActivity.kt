/*
 * Lets the user create a new user record: the form is filled through free-text fields, a user-type
 * popup, a state dialog and a package dialog. On submit, it builds an AddUser body and hands it to
 * the view model. The view model reports back through two LiveData streams. uiState drives
 * loading, error dialogs and toasts. addUserUiState carries the state list, per-field errors and a
 * Submit route, which finishes the screen and returns to MyUsersActivity. The picked state and
 * package are held as IDs in fields, while their fields show only names.
 */
package com.ri.rechargeportal.presentation.users

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityAddNewUserBinding
import com.ri.rechargeportal.domain.users.model.AddUser
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.users.dialog.packages.UserPackagesDialog
import com.ri.rechargeportal.presentation.users.dialog.state.UserStateDialog
import org.koin.androidx.viewmodel.ext.android.viewModel

class AddNewUserActivity : BaseActivity() {
    private val viewModel: AddNewUserActivityViewModel by viewModel()
    /**
     * Stays null until a state is picked in openStateDialog; it is sent as stateId unchanged.
     */
    private var selectedStateID: String? = null
    /**
     * Starts empty and is filled only by the package dialog callback, so packageID is empty if no
     * package was picked.
     */
    private var selectedPackageID = ""
    private lateinit var binding: ActivityAddNewUserBinding
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAddNewUserBinding.inflate(layoutInflater)
        // The form is placed inside the base layout's container rather than set as the content
        // view, so the base header and refresh views stay around it.
        baseBinding.detailContainer.addView(binding.root)
        // Pull-to-refresh is turned off because this screen has nothing to reload.
        baseBinding.swipeToRefresh.isEnabled = false
        initHeader()
        initClickListeners()
        // The package field's visibility is decided once at creation from stored preferences.
        handlePackageFieldState()
        handleTextChangeUI()
        viewModel.uiState.observe(this) { result ->
            handleUiState(result)
        }
        viewModel.addUserUiState.observe(this) { result ->
            handleAddUserUiState(result)
        }
    }

    private fun handleUiState(uiState: AddNewUserActivityViewModel.UiState) {
        handleLoading(uiState.loading)
        showErrorDialog(uiState.error)
        handleResponseMessage(uiState.message)
    }

    private fun handleAddUserUiState(uiState: AddNewUserActivityViewModel.AddUserUiState) {
        // The route is handled before field errors are applied, so a Submit route triggers
        // navigation even when the same state also carries errors.
        handleRoute(uiState.route)
        handleAllFieldErrors(uiState)
    }

    private fun handleRoute(route: AddNewUserActivityViewModel.AddUserRoute?) {
        route?.let {
            when (route) {
                is AddNewUserActivityViewModel.AddUserRoute.Submit -> onSubmitClick()
            }
            // Called only when a route was present, after it has been acted on, to tell the view
            // model the route was consumed.
            viewModel.onRouted()
        }
    }

    private fun initHeader() {
        binding.header.tvHeaderTitle.text = getString(R.string.add_user)
    }

    private fun handlePackageFieldState() {
        // Only the exact stored string "Yes" shows the field; any other value, including null,
        // hides it.
        val needToShow = preferenceHelper.storedShowPackageValue == "Yes"
        if (!needToShow) {
            binding.textInputLayoutPackage.hide()
            return
        }
        binding.textInputLayoutPackage.visible()
    }

    private fun initClickListeners() {
        binding.btnSubmit.setOnClickListener {
            val userType = binding.etUser.text.toString().trim()
            val userPackage = binding.etPackage.text.toString().trim()
            val personalName = binding.etPersonalName.text.toString().trim()
            val phoneNumber = binding.etPhone.text.toString().trim()
            val email = binding.etEmail.text.toString().trim()
            val shopName = binding.etShopName.text.toString().trim()
            val city = binding.etCity.text.toString().trim()
            val state = binding.etState.text.toString().trim()
            val pinCode = binding.etPinCode.text.toString().trim()

            // id is fixed to "0" for a new user; stateId and packageID come from the dialog
            // selections, not from the visible field text.
            val body = AddUser(
                userType = userType,
                id = "0",
                packageID = selectedPackageID,
                personalName = personalName,
                emailId = email,
                mobileNo = phoneNumber,
                shopName = shopName,
                city = city,
                stateId = selectedStateID,
                pinCode = pinCode
            )
            // The displayed state and package texts are passed separately from the body alongside
            // it.
            viewModel.onSubmitClick(body, state, userPackage)
        }
        binding.header.ivBack.setOnClickListener {
            handleAnimationBack(MyUsersActivity())
        }

        binding.header.flSupport.setOnClickListener {
            openSupportDialog()
        }

        binding.header.ivWhatsappIcon.setOnClickListener {
            onClickWhatsApp()
        }

        binding.header.ivNotificationIcon.setOnClickListener {
            handleRedirection(NotificationActivity())
        }

        binding.etState.setOnClickListener {
            openStateDialog()
        }

        binding.etUser.setOnClickListener {
            openUserTypeList()
        }

        binding.etPackage.setOnClickListener {
            openPackageDialog()
        }
    }

    /**
     * Each error value from the state is applied to its layout on every emission, so fields whose
     * error is absent in the state get whatever setTextInputError does with that value.
     */
    private fun handleAllFieldErrors(uiState: AddNewUserActivityViewModel.AddUserUiState) {
        setTextInputError(binding.textInputLayoutUser, uiState.userTypeError)
        setTextInputError(binding.textInputLayoutPackage, uiState.packageError)
        setTextInputError(binding.textInputLayoutPersonalName, uiState.personalNameError)
        setTextInputError(binding.textInputLayoutEmail, uiState.emailError)
        setTextInputError(binding.textInputLayoutPhone, uiState.mobileNumberError)
        setTextInputError(binding.textInputLayoutShopName, uiState.shopNameError)
        setTextInputError(binding.textInputLayoutCity, uiState.cityError)
        setTextInputError(binding.textInputLayoutState, uiState.stateError)
        setTextInputError(binding.textInputLayoutPinCode, uiState.pinCodeError)
    }

    /**
     * Only the six typed fields clear their error on edit; user type, package and state clear
     * theirs in their selection callbacks instead.
     */
    private fun handleTextChangeUI() {

        clearErrorOnTextChange(binding.etPersonalName, binding.textInputLayoutPersonalName)
        clearErrorOnTextChange(binding.etEmail, binding.textInputLayoutEmail)
        clearErrorOnTextChange(binding.etPhone, binding.textInputLayoutPhone)
        clearErrorOnTextChange(binding.etShopName, binding.textInputLayoutShopName)
        clearErrorOnTextChange(binding.etCity, binding.textInputLayoutCity)
        clearErrorOnTextChange(binding.etPinCode, binding.textInputLayoutPinCode)
    }

    private fun openStateDialog() {
        // Reads the latest emitted state list; if nothing has been emitted yet or the list is
        // empty, a toast is shown and no dialog opens.
        val statesList = viewModel.addUserUiState.value?.states ?: emptyList()
        if (statesList.isEmpty()) {
            showToastMessage(getString(R.string.State_list_is_not_available_yet))
            return
        }
        UserStateDialog(statesList) { state ->
            selectedStateID = state.id
            binding.etState.setText(state.name)
            binding.textInputLayoutState.error = null
            binding.textInputLayoutState.isErrorEnabled = false
        }.show(
            supportFragmentManager,
            "StateDialog"
        )
    }


    private fun openPackageDialog() {
        // The current user-type text is handed to the dialog, which is an empty string if no type
        // has been chosen yet.
        UserPackagesDialog(onItemSelected = { selectedPackage ->
            selectedPackageID = selectedPackage.id
            binding.etPackage.setText(selectedPackage.packageName)
            binding.textInputLayoutPackage.error = null
            binding.textInputLayoutPackage.isErrorEnabled = false
        }, userType = binding.etUser.text.toString()).show(supportFragmentManager, "PackageDialog")
    }

    private fun openUserTypeList() {
        val options = listOf("Distributor", "Retailer")
        val popupWindow = ListPopupWindow(this)
        val adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, options)
        popupWindow.setAnchorView(binding.etUser)
        popupWindow.setAdapter(adapter)
        // Matches the popup width to the anchor field so the list lines up under it.
        popupWindow.width = binding.etUser.width
        // Modal so a tap outside dismisses the popup instead of reaching the form.
        popupWindow.isModal = true
        popupWindow.setOnItemClickListener { _, _, position, _ ->
            val selectedUser = options[position]
            binding.etUser.setText(selectedUser)
            binding.textInputLayoutUser.error = null
            binding.textInputLayoutUser.isErrorEnabled = false
            popupWindow.dismiss()
            // A different user type invalidates the chosen package
            binding.etPackage.setText("")
        }

        popupWindow.show()
    }

    private fun handleResponseMessage(response: String?) {
        response?.let { message ->
            showToastMessage(message)
        }
    }

    /**
     * Runs when the view model emits a Submit route. It first calls the nine per-field error
     * handlers in turn, from user type through pin code. It then replaces this screen with
     * MyUsersActivity and finishes.
     */
    private fun onSubmitClick() {
        viewModel.onUserTypeErrorStateChange()
        viewModel.onPersonalNameErrorStateChange()
        viewModel.onMobileNumberErrorStateChange()
        viewModel.onPackageErrorStateChange()
        viewModel.onEmailErrorStateChange()
        viewModel.onShopNameErrorStateChange()
        viewModel.onCityErrorStateChange()
        viewModel.onStateErrorStateChange()
        viewModel.onPinCodeErrorStateChange()
        handleRedirectionWithFinish(MyUsersActivity())
    }
}
