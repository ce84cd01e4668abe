/*
 * Fetches a bill and reports it through two LiveData: uiState for loading and errors, and
 * fetchBillDetailsUiState for the bill data and its status. The details LiveData starts with no
 * value, so observers first receive something only when a response arrives.
 */
package com.ri.rechargeportal.presentation.operators.fetchbill

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ri.rechargeportal.domain.operators.model.fetchBill.Data
import com.ri.rechargeportal.domain.operators.model.fetchBill.FetchBill
import com.ri.rechargeportal.domain.recharge.repository.BillPaymentRepository
import kotlinx.coroutines.launch

class FetchBillActivityViewModel(private val repository: BillPaymentRepository) : ViewModel() {
    data class UiState(val loading: Boolean = false, val error: String? = null)
    data class FetchBillDetailsUiState(val fetchBillDetails: Data?, val status: String?)

    private val _uiState = MutableLiveData(UiState())
    val uiState: LiveData<UiState> = _uiState
    private val _fetchBillDetailsUiState = MutableLiveData<FetchBillDetailsUiState>()
    val fetchBillDetailsUiState: LiveData<FetchBillDetailsUiState> = _fetchBillDetailsUiState

    fun fetchBill(fetchBill: FetchBill) {
        viewModelScope.launch {
            _uiState.value = UiState(loading = true)
            try {
                val response = repository.fetchBill(fetchBill)
                // The error is set when the status is not "Success", and the details state is
                // still emitted with that status, so the failure is visible from both.
                _uiState.value = UiState(error = response.message.takeIf { response.status != "Success" })
                _fetchBillDetailsUiState.value = FetchBillDetailsUiState(response.data, response.status)
            } catch (e: Exception) {
                // On an exception the details state is not updated, so the previously fetched bill
                // stays.
                _uiState.value = UiState(error = e.message)
            }
        }
    }
}
