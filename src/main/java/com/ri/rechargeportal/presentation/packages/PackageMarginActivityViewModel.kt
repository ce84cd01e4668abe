/*
 * Loads and updates a package's margins. load snapshots the current state with its error cleared,
 * and each call builds its result from that snapshot, so packageMargins survive loading and
 * failures.
 */
package com.ri.rechargeportal.presentation.packages

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.domain.users.model.packages.PackageMargin
import com.ri.rechargeportal.domain.users.repository.UsersRepository
import kotlinx.coroutines.launch

class PackageMarginActivityViewModel(private val usersRepository: UsersRepository) : ViewModel() {
    data class UiState(
        val loading: Boolean = false, val error: String? = null, val route: Route? = null, val message: String? = null,
        val packageMargins: List<PackageMargin>? = null
    )

    enum class Route { Update }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * The snapshot is taken before the coroutine starts. Any state change made while the call runs
     * is overwritten by the result built from it.
     */
    private fun load(call: suspend (UiState) -> UiState) {
        val state = _uiState.value!!.copy(error = null)
        viewModelScope.launch {
            _uiState.value = state.copy(loading = true)
            _uiState.value = try {
                call(state)
            } catch (e: Exception) {
                state.copy(error = e.message)
            }
        }
    }

    fun getPackageMargins(packageId: String?, serviceType: String) = load {
        val response = usersRepository.getPackageMargins(packageId, serviceType)
        // On a status other than "Success", the list is still replaced with response.data and the
        // message becomes the error.
        it.copy(packageMargins = response.data, error = response.message.takeIf { response.status != "Success" })
    }

    fun updatePackageMargins(packageId: String?, margins: List<PackageMargin>, serviceType: String) = load {
        val response = usersRepository.updatePackageMargins(packageId, margins, serviceType)
        // On success the list becomes the margins that were sent, not a reload from the server. On
        // failure the previous list stays.
        if (response.status == "Success") it.copy(route = Route.Update, message = response.message, packageMargins = margins)
        else it.copy(error = response.message)
    }

    fun onRouted() {
        _uiState.value = _uiState.value!!.copy(route = null, message = null)
    }
}
