/*
 * Validates a user and package choice, then asks UsersRepository to change the user's package.
 * Field errors, loading, a failure message, or a Change route with its success message all travel
 * in one UiState. allErrorTextChange clears the field errors; onRouted clears the route and
 * message.
 */
package com.ri.rechargeportal.presentation.packages

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.R
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import kotlinx.coroutines.launch

class ChangeUserPackagesActivityViewModel(
    private val usersRepository: UsersRepository,
    private val app: Application
) : ViewModel() {
    data class UiState(
        val loading: Boolean = false, val error: String? = null, val route: Route? = null, val message: String? = null,
        val userErrorMessage: String? = null, val packageTypeErrorMessage: String? = null
    )

    enum class Route { Change }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    fun onChangeClick(user: String, userPackage: String, userId: String?, packageId: String?) {
        val required = app.getString(R.string.required)
        // Field errors are published before the check below. An empty field shows "required" and a
        // filled one clears its old error. For example, user "" with package "Gold" sets only
        // userErrorMessage.
        _uiState.value = UiState(
            userErrorMessage = required.takeIf { user.isEmpty() },
            packageTypeErrorMessage = required.takeIf { userPackage.isEmpty() }
        )
        // Validation uses the displayed text, while the request sends userId and packageId, which
        // may be null.
        if (user.isEmpty() || userPackage.isEmpty()) return
        viewModelScope.launch {
            _uiState.value = UiState(loading = true)
            _uiState.value = try {
                val response = usersRepository.changeUserPackage(userId, packageId)
                if (response.status == "Success") UiState(route = Route.Change, message = response.message)
                else UiState(error = response.message)
            } catch (e: Exception) {
                UiState(error = e.message)
            }
        }
    }

    fun allErrorTextChange() {
        // The !! relies on _uiState starting as UiState() and only ever receiving non-null values.
        _uiState.value = _uiState.value!!.copy(userErrorMessage = null, packageTypeErrorMessage = null)
    }

    /** Clears the message too: one success dialog per answer. */
    fun onRouted() {
        _uiState.value = _uiState.value!!.copy(route = null, message = null)
    }
}
