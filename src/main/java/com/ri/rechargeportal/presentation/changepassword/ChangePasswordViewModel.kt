/*
 * Holds the state of the password and T-PIN screens and sends their requests. submit checks the
 * three fields against a rule the subclass supplies, then either publishes field errors or calls
 * send. send shows loading, runs the repository call, and publishes the server's message as a
 * success or an error. Subclasses turn their repository reply into a status and message pair, and
 * onGenerate skips the field checks.
 */
package com.ri.rechargeportal.presentation.changepassword

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.R
import com.ri.rechargeportal.domain.changeTpin.repository.ChangeTPinRepository
import com.ri.rechargeportal.domain.changeTpin.repository.GenerateTPinRepository
import com.ri.rechargeportal.domain.changepassword.repository.ChangePasswordRepository
import kotlinx.coroutines.launch

/** Shared by the password and T-PIN screens: current, new and confirm fields, then the server's answer. */
open class SecretViewModel : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val error: String? = null,
        val message: String? = null,
        val fieldErrors: List<Int?> = listOf(null, null, null)
    )

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    protected fun submit(current: String, new: String, confirm: String, valid: (String) -> Boolean, invalid: Int, call: suspend () -> Pair<String?, String?>) {
        // The order matches the three layouts in SecretActivity. With the password rule, current
        // "" with new "ab" and confirm "ac" gives [required, null, passwords_differ].
        val errors = listOf(
            invalid.takeUnless { valid(current) },
            invalid.takeUnless { valid(new) },
            R.string.profile_passwords_differ.takeIf { confirm != new }
        )
        if (errors.any { it != null }) _uiState.value = UiState(fieldErrors = errors) else send(call)
    }

    protected fun send(call: suspend () -> Pair<String?, String?>) {
        // A fresh state also clears any earlier error, message and field errors while the call
        // runs.
        _uiState.value = UiState(loading = true)
        viewModelScope.launch {
            _uiState.value = try {
                val (status, message) = call()
                // Only the exact status "Success" counts; the message goes to the success dialog
                // or to the error dialog.
                if (status == "Success") UiState(message = message) else UiState(error = message)
            } catch (e: Exception) {
                UiState(error = e.message)
            }
        }
    }
}

class ChangePasswordViewModel(private val repository: ChangePasswordRepository) : SecretViewModel() {
    fun onSubmit(current: String, new: String, confirm: String) =
        submit(current, new, confirm, String::isNotEmpty, R.string.required) {
            repository.changePassword(current, new).run { status to message }
        }
}

class ChangeTPinViewModel(
    private val changeTPinRepository: ChangeTPinRepository,
    private val generateTPinRepository: GenerateTPinRepository
) : SecretViewModel() {
    fun onSubmit(current: String, new: String, confirm: String) =
        submit(current, new, confirm, Regex("\\d{4}")::matches, R.string.profile_pin_digits) {
            changeTPinRepository.changePIN(current, new).run { status to message }
        }

    fun onGenerate() = send { generateTPinRepository.generateNewPIN().run { status to message } }
}
