/*
 * Adds a new user. On creation it loads the state list, from the cache when one is returned and
 * otherwise from the network, and then the user packages. The screen observes three LiveData
 * streams: one for loading, message and error status, one for field errors, states and navigation,
 * and one for packages. onSubmitClick checks nine fields and sends the request only when none
 * fails. The screen clears each field error through its on…ErrorStateChange method and must call
 * onRouted once it has handled the route, or the route is delivered again.
 */
package com.ri.rechargeportal.presentation.users

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.R
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.StateItem
import com.ri.rechargeportal.domain.profile.repository.StateRepository
import com.ri.rechargeportal.domain.users.model.AddUser
import com.ri.rechargeportal.domain.users.model.packages.UserPackageItem
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import kotlinx.coroutines.launch

class AddNewUserActivityViewModel(
    private val usersRepository: UsersRepository,
    private val stateRepository: StateRepository,
    private val preferenceHelper: PreferenceHelper
) : ViewModel() {
    /**
     * Each assignment replaces the whole object, so loading, error and message are never set
     * together.
     */
    data class UiState(val loading: Boolean = false, val error: String? = null, val message: String? = null)

    /**
     * Every error field holds a string resource id, and null means the field passed.
     */
    data class AddUserUiState(
        val route: AddUserRoute? = null,
        val states: List<StateItem>? = null,
        val userTypeError: Int? = null, val packageError: Int? = null, val personalNameError: Int? = null,
        val emailError: Int? = null, val mobileNumberError: Int? = null, val shopNameError: Int? = null,
        val cityError: Int? = null, val stateError: Int? = null, val pinCodeError: Int? = null
    )

    data class UserPackagesUiState(val packages: List<UserPackageItem>? = null)

    /**
     * A one-shot navigation event that stays set until onRouted clears it.
     */
    sealed interface AddUserRoute {
        data object Submit : AddUserRoute
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    private val _addUserUiState = MutableLiveData(AddUserUiState())
    val addUserUiState: LiveData<AddUserUiState> = _addUserUiState
    private val _userPackagesUiState = MutableLiveData(UserPackagesUiState())
    val userPackagesUiState: LiveData<UserPackagesUiState> = _userPackagesUiState

    init {
        viewModelScope.launch {
            try {
                // The network is asked only when the cache returns null; an empty cached list is
                // used as it is.
                val states = stateRepository.getCachedStates() ?: stateRepository.getStates().states
                update { copy(states = states) }
                // Packages are fetched after the states, so a failure there skips this line and
                // only the error is shown.
                _userPackagesUiState.value = UserPackagesUiState(usersRepository.getUserPackages().data)
            } catch (e: Exception) {
                _uiState.value = UiState(error = e.message)
            }
        }
    }

    private fun update(change: AddUserUiState.() -> AddUserUiState) {
        _addUserUiState.value = _addUserUiState.value!!.change()
    }

    fun onSubmitClick(body: AddUser, state: String, userPackage: String) {
        // When showPackage is anything other than exactly "Yes", the package is replaced by "-",
        // which is non-empty and so always passes.
        val pkg = if (preferenceHelper.storedShowPackageValue == "Yes") userPackage else "-"
        // A number shorter than 10 characters becomes "", so "98765" fails with the mobile message
        // while "9876543210" passes; no upper length is checked.
        val mobile = body.mobileNo.takeIf { it.length >= 10 }.orEmpty()
        // The order of this list must match the indexes read in the copy below, and index 4 is the
        // mobile number.
        val errors = with(body) { listOf(userType, pkg, personalName, emailId, mobile, shopName, city, state, pinCode) }
            .mapIndexed { i, v -> if (v.isNotEmpty()) null else if (i == 4) R.string.please_enter_valid_mobile else R.string.required }
        update {
            copy(
                userTypeError = errors[0], packageError = errors[1], personalNameError = errors[2], emailError = errors[3],
                mobileNumberError = errors[4], shopNameError = errors[5], cityError = errors[6], stateError = errors[7], pinCodeError = errors[8]
            )
        }
        // Errors are published first so the fields show them, then the request is skipped.
        if (errors.any { it != null }) return
        viewModelScope.launch {
            _uiState.value = UiState(loading = true)
            try {
                val response = usersRepository.addUser(body)
                // The server message is shown whatever the status, but navigation happens only on
                // an exact "Success".
                _uiState.value = UiState(message = response.message)
                if (response.status == "Success") update { copy(route = AddUserRoute.Submit) }
            } catch (e: Exception) {
                _uiState.value = UiState(error = e.message)
            }
        }
    }

    fun onUserTypeErrorStateChange() = update { copy(userTypeError = null) }
    fun onPackageErrorStateChange() = update { copy(packageError = null) }
    fun onPersonalNameErrorStateChange() = update { copy(personalNameError = null) }
    fun onEmailErrorStateChange() = update { copy(emailError = null) }
    fun onMobileNumberErrorStateChange() = update { copy(mobileNumberError = null) }
    fun onShopNameErrorStateChange() = update { copy(shopNameError = null) }
    fun onCityErrorStateChange() = update { copy(cityError = null) }
    fun onStateErrorStateChange() = update { copy(stateError = null) }
    fun onPinCodeErrorStateChange() = update { copy(pinCodeError = null) }
    /**
     * Call after navigating so the Submit route is not handled again on the next observation.
     */
    fun onRouted() = update { copy(route = null) }
}
