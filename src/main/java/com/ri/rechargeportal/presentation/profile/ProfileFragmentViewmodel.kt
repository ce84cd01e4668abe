/*
 * Backs the profile screen. Taps become one-shot routes, and getCertificate loads a certificate
 * link, all through a single UiState that onRouted resets.
 */
package com.ri.rechargeportal.presentation.profile

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.domain.profile.repository.CertificateRepository
import kotlinx.coroutines.launch

/** Every change emits a fresh state: a url or error is never carried into the next one. */
class ProfileFragmentViewmodel(private val certificateRepository: CertificateRepository) : ViewModel() {
    sealed class Route {
        object ChangePassword : Route()
        object ChangeTPin : Route()
        object EditProfile : Route()
        object Logout : Route()
    }

    data class UiState(val route: Route? = null, val loading: Boolean = false, val error: String? = null, val url: String? = null)

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    /**
     * route is UiState's first constructor parameter, so UiState(route) sets only the route.
     */
    private fun go(route: Route) { _uiState.value = UiState(route) }
    fun onChangePasswordClick() = go(Route.ChangePassword)
    fun onChangeTPinClick() = go(Route.ChangeTPin)
    fun onEditClick() = go(Route.EditProfile)
    fun onLogoutClick() = go(Route.Logout)
    fun onRouted() { _uiState.value = UiState() }

    fun getCertificate() {
        // Loading is set synchronously before launch, so an observer sees it before the request
        // starts.
        _uiState.value = UiState(loading = true)
        viewModelScope.launch {
            _uiState.value = try {
                val certificate = certificateRepository.getCertificate()
                // A non-null url counts as success whatever the message says. Otherwise the
                // message becomes the error, and that message may itself be null.
                if (certificate.url != null) UiState(url = certificate.url) else UiState(error = certificate.message)
            } catch (e: Exception) {
                UiState(error = e.message)
            }
        }
    }
}
