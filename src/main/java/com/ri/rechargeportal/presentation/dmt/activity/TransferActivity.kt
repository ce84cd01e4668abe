/*
 * Final step of a money transfer. It shows the chosen beneficiary and the utility balance, takes
 * an amount and, when the stored setting asks for one, a T-PIN, then sends the transfer. The
 * beneficiary, remitter, type key and balance all come from intent extras.
 */
package com.ri.rechargeportal.presentation.dmt.activity

import android.os.Bundle
import androidx.core.view.isVisible
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityTransferBinding
import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.ri.rechargeportal.domain.dmt.model.RemitterDetailsData
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import org.koin.android.ext.android.inject

class TransferActivity : BaseActivity() {
    private val repository: DmtRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityTransferBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        val item = intent.getParcelableExtra<BeneficiaryListDataItem>("BENEFICIARY_DATA")
        // Only the exact stored value "Yes" shows the PIN field and makes it required.
        val askPin = preferenceHelper.storedAskPIN == "Yes"
        binding.apply {
            header.tvHeaderTitle.text = getString(R.string.Money_Transfer)
            header.ivBack.setOnClickListener { finish() }
            // A missing extra appears as the text null in this summary.
            tvBeneficiary.text = "${item?.beneficiaryName}\n${item?.bankName} ${item?.accountNo}\n" +
                "${getString(R.string.dmt_utility_balance)} \u20B9${intent.getStringExtra("utilityBal")}"
            etPin.isVisible = askPin
            btnTransfer.setOnClickListener {
                val amount = etAmount.text.toString().trim()
                val pin = etPin.text.toString().trim()
                // A value that is not a number counts as 0.0: "abc" and "0" are rejected, while
                // "0.5" passes.
                etAmount.error = if ((amount.toDoubleOrNull() ?: 0.0) > 0) null else getString(R.string.dmt_enter_valid_amount)
                etPin.error = if (askPin && pin.isEmpty()) getString(R.string.dmt_enter_tpin) else null
                if (etAmount.error == null && etPin.error == null) launchCall({
                    // The remitter's mobile comes from REMITTER_DATA, not from a typed field; the
                    // PIN is passed only when it was asked for, and null otherwise.
                    repository.transfer(
                        intent.getParcelableExtra<RemitterDetailsData>("REMITTER_DATA")?.mobile,
                        item?.beneficiaryID, amount, pin.takeIf { askPin }, intent.getStringExtra("typeKey")
                    )
                }) { openSuccessDialog(it.orEmpty()) { finish() } }
            }
        }
    }
}
