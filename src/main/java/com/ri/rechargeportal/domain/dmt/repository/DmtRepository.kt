/*
 * Money transfer contract: look up a remitter by mobile, list, add, verify and delete
 * beneficiaries, and transfer money. Each state-changing call returns only an optional message.
 * Deleting needs an OTP with a reference, and transferring needs a PIN.
 */
package com.ri.rechargeportal.domain.dmt.repository

import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.ri.rechargeportal.domain.dmt.model.RemitterDetailsData
import com.ri.rechargeportal.domain.dmt.model.VerifyBeneficiaryRequest
import com.ri.rechargeportal.domain.profile.model.BankItem

/** Each call throws with the server's message when the answer's status is not "Success". */
interface DmtRepository {
    /**
     * Only this lookup requires a non-null mobile; the other calls accept a nullable one.
     */
    suspend fun getRemitter(mobile: String): RemitterDetailsData
    suspend fun getBeneficiaryList(mobile: String?, typeKey: String?): List<BeneficiaryListDataItem>
    suspend fun verifyBeneficiary(request: VerifyBeneficiaryRequest): String?
    suspend fun deleteBeneficiary(mobile: String?, beneficiaryID: String?, otp: String, reference: String, typeKey: String?): String?
    suspend fun addBeneficiary(mobile: String?, typeKey: String?, name: String, accountNo: String, ifscCode: String, bank: BankItem?): String?
    suspend fun transfer(mobile: String?, beneficiaryID: String?, amount: String, pin: String?, typeKey: String?): String?
}
