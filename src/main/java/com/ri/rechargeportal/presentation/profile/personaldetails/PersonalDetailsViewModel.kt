/*
 * Loads the profile and saves edits. load fetches the profile and remembers the user. onSave
 * validates name, email and phone, builds UpdateProfileDetails from the remembered user with the
 * edited values in place, and posts it through updateProfileDetailsCall. Each outcome is a fresh
 * UiState, so only one of loading, error, message or user is set at a time.
 */
package com.ri.rechargeportal.presentation.profile.personaldetails

import android.util.Patterns
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.R
import com.ri.rechargeportal.data.profile.repository.updateProfileDetailsCall
import com.ri.rechargeportal.data.services.profile.ProfileApiService
import com.ri.rechargeportal.domain.profile.model.ProfileUser
import com.ri.rechargeportal.domain.profile.model.UpdateProfileDetails
import com.ri.rechargeportal.domain.profile.repository.ProfileDetailsRepository
import kotlinx.coroutines.launch

class PersonalDetailsViewModel(
    private val repository: ProfileDetailsRepository,
    private val profileApiService: ProfileApiService
) : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val error: String? = null,
        val message: String? = null,
        val user: ProfileUser? = null,
        val fieldErrors: List<Int?> = listOf(null, null, null)
    )

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    /**
     * Set only by a successful fetch; onSave needs it for the fields the form does not edit.
     */
    private var user: ProfileUser? = null

    /**
     * Loading is published before launch. The block's state, or the exception's message, then
     * replaces it.
     */
    private fun request(block: suspend () -> UiState) {
        _uiState.value = UiState(loading = true)
        viewModelScope.launch {
            _uiState.value = try { block() } catch (e: Exception) { UiState(error = e.message) }
        }
    }

    private suspend fun fetch(): UiState {
        val details = repository.getProfileDetails()
        // With no user in the response, the result is an error state and the remembered user is
        // left unchanged.
        val u = details.user ?: return UiState(error = details.message)
        user = u
        return UiState(user = u)
    }

    fun load() = request { fetch() }

    fun onSave(name: String, email: String, phone: String, whatsApp: String, birthDate: String, image: String?) {
        // The order must match the activity's layout list: name, email, phone. Example: a blank
        // name, a valid email and phone "12345" give [required, null, please_enter_valid_mobile].
        // The phone must be exactly ten digits.
        val errors = listOf(
            R.string.required.takeIf { name.isBlank() },
            R.string.profile_invalid_email.takeUnless { Patterns.EMAIL_ADDRESS.matcher(email).matches() },
            R.string.please_enter_valid_mobile.takeUnless { phone.matches(Regex("\\d{10}")) }
        )
        val u = user
        // With no loaded user, this emits the computed errors (possibly all null) and nothing is
        // sent.
        if (errors.any { it != null } || u == null) {
            _uiState.value = UiState(fieldErrors = errors)
            return
        }
        request {
            val answer = updateProfileDetailsCall(u.run {
                // Fields not on the form come from the loaded user. The form supplies the name
                // (the slot after firstName), email, phone, birthDate, whatsApp and the image
                // path, which may be null.
                UpdateProfileDetails(
                    userId, firstName, name, email, phone, city, state, address, pinCode, birthDate, panNumber,
                    adharNumber, gstNumber, homeAddress, homeCity, homeState, homePinCode, middleName, lastName,
                    whatsApp, shopLat, shopLan, bankAccountNumber, ifscCode, fileProfileImage = image
                )
            }, profileApiService)
            if (answer.status != "Success") return@request UiState(error = answer.message)
            // fetch refreshes the remembered user, but its returned state is dropped in favour of
            // the success message. If fetch throws, the catch in request reports an error even
            // though the update went through.
            fetch()
            UiState(message = answer.message)
        }
    }
}
