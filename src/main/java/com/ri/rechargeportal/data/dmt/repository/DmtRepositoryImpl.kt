/*
 * Runs DMT operations for the domain layer. Each method builds one DmtApiService request inside
 * call, which supplies the stored user id, switches to the IO dispatcher and lets DmtMapper throw
 * on any status other than "Success". Each method then takes from the shared DmtResponse the
 * single field its caller needs.
 */
package com.ri.rechargeportal.data.dmt.repository

import com.ri.rechargeportal.data.dmt.mapper.DmtMapper
import com.ri.rechargeportal.data.dmt.model.DmtResponse
import com.ri.rechargeportal.data.services.dmt.DmtApiService
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.dmt.model.VerifyBeneficiaryRequest
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import com.ri.rechargeportal.domain.profile.model.BankItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DmtRepositoryImpl(
    private val apiService: DmtApiService,
    private val mapper: DmtMapper,
    private val preferenceHelper: PreferenceHelper
) : DmtRepository {
    /**
     * When no user id is stored, an empty string is sent as uid. A failed status never returns
     * from here, so callers only ever see successful replies.
     */
    private suspend fun call(request: suspend (String) -> DmtResponse) = withContext(Dispatchers.IO) {
        mapper.map(request(preferenceHelper.getStoredUserId() ?: ""))
    }

    override suspend fun getRemitter(mobile: String) =
        mapper.mapRemitter(call { apiService.getRemitter(it, mobile) })

    /**
     * A successful reply with no data list yields an empty list.
     */
    override suspend fun getBeneficiaryList(mobile: String?, typeKey: String?) =
        call { apiService.getBeneficiaryList(it, mobile, typeKey) }.data.orEmpty()

    /**
     * The result is the reply's name field rather than its message.
     */
    override suspend fun verifyBeneficiary(request: VerifyBeneficiaryRequest) = with(request) {
        call {
            apiService.verifyBeneficiary(
                it, mobile, beneficiaryName, bankID, accountNo, ifscCode, otp, beneficiaryID, latitude,
                longitude, typeKey, bankName
            )
        }.name
    }

    override suspend fun deleteBeneficiary(
        mobile: String?, beneficiaryID: String?, otp: String, reference: String, typeKey: String?
    ) = call { apiService.deleteBeneficiary(it, mobile, beneficiaryID, otp, reference, typeKey) }.message

    /**
     * With no bank chosen, both bank id and bank name are passed as null.
     */
    override suspend fun addBeneficiary(
        mobile: String?, typeKey: String?, name: String, accountNo: String, ifscCode: String, bank: BankItem?
    ) = call { apiService.addBeneficiary(it, mobile, typeKey, name, accountNo, ifscCode, bank?.id, bank?.name) }.message

    override suspend fun transfer(
        mobile: String?, beneficiaryID: String?, amount: String, pin: String?, typeKey: String?
    ) = call { apiService.transfer(it, mobile, beneficiaryID, amount, pin, typeKey) }.message
}
