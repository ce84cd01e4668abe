/*
 * Runs a recharge request and publishes the outcome as a single UiState: first a loading state,
 * then either the response fields or the exception's message.
 */
package com.ri.rechargeportal.presentation.operators

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.domain.operators.model.recharge.MakeRecharge
import com.ri.rechargeportal.domain.recharge.repository.BillPaymentRepository
import kotlinx.coroutines.launch

class MobileAndDTHRechargeActivityViewModel(private val repository: BillPaymentRepository) : ViewModel() {
    data class UiState(
        val loading: Boolean = false,
        val error: String? = null,
        val status: String? = null,
        val rechargeId: String? = null,
        val amount: String? = null,
        val encData: String? = null
    )

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState

    fun makeRecharge(recharge: MakeRecharge) {
        viewModelScope.launch {
            // A fresh UiState, so the previous recharge's fields are cleared while this call runs.
            _uiState.value = UiState(loading = true)
            _uiState.value = try {
                // The message is copied to error for every status other than "Pending" and
                // "PaymentGateway". For example, status "Failed" with message "Low balance" yields
                // error "Low balance", while "Pending" yields a null error. Status, rechargeId,
                // amount and encData are copied in every case.
                repository.makeRecharge(recharge).run {
                    UiState(
                        error = message.takeIf { status != "Pending" && status != "PaymentGateway" },
                        status = status, rechargeId = rechargeId, amount = amount, encData = encData
                    )
                }
            } catch (e: Exception) {
                UiState(error = e.message)
            }
        }
    }
}
