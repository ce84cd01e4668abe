/*
 * Holds the money-transfer screen's state. One LiveData carries loading, error and a one-shot
 * navigation route; the other carries the beneficiary list. Each network action goes through load,
 * which emits a loading state, runs the repository call in viewModelScope and then emits either
 * the route the call returns or the exception's message. Calling onRouted after a route is handled
 * clears it, so re-observing the state does not act on it again.
 */
package com.ri.rechargeportal.presentation.dmt.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.ri.rechargeportal.domain.dmt.model.VerifyBeneficiaryRequest
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import kotlinx.coroutines.launch

class MoneyTransferActivityViewModel(private val repository: DmtRepository) : ViewModel() {
    data class UiState(val loading: Boolean = false, val error: String? = null, val route: Route? = null)
    data class BeneficiaryDetailsUiState(val beneficiaryList: List<BeneficiaryListDataItem>? = null)

    sealed class Route {
        data object AddBeneficiary : Route()
        data class Verify(val accountOwnerName: String?) : Route()
        data class Delete(val message: String?) : Route()
    }

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    private val _beneficiaryDetailsUiState = MutableLiveData(BeneficiaryDetailsUiState())
    val beneficiaryDetailsUiState: LiveData<BeneficiaryDetailsUiState> = _beneficiaryDetailsUiState

    fun onAddBeneficiaryClick() {
        // Replaces the whole state, so any earlier error or loading flag is dropped.
        _uiState.value = UiState(route = Route.AddBeneficiary)
    }

    fun onRouted() {
        // Keeps loading and error and drops only the route.
        _uiState.value = _uiState.value?.copy(route = null)
    }

    /**
     * Returns null as the route. A success therefore leaves a plain non-loading state, and the
     * list arrives through beneficiaryDetailsUiState instead.
     */
    fun getBeneficiaryList(mobile: String?, typeKey: String?) = load {
        _beneficiaryDetailsUiState.value = BeneficiaryDetailsUiState(repository.getBeneficiaryList(mobile, typeKey))
        null
    }

    fun verifyBeneficiaryDetails(request: VerifyBeneficiaryRequest) =
        load { Route.Verify(repository.verifyBeneficiary(request)) }

    fun deleteBeneficiaryDetails(mobile: String?, beneficiaryID: String?, otp: String, reference: String, typeKey: String?) =
        load { Route.Delete(repository.deleteBeneficiary(mobile, beneficiaryID, otp, reference, typeKey)) }

    /**
     * Every state emitted here is a new UiState, so an earlier error or route never carries into
     * the next call.
     */
    private fun load(block: suspend () -> Route?) {
        viewModelScope.launch {
            _uiState.value = UiState(loading = true)
            _uiState.value = try {
                UiState(route = block())
            } catch (e: Exception) {
                UiState(error = e.message)
            }
        }
    }
}
