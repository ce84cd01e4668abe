/*
 * Shows one recharge's status. The operator logo comes from the intent, and billScreen's loader
 * fetches the transaction details by the rechargeId extra.
 */
package com.ri.rechargeportal.presentation.recharge.activity

import android.os.Bundle
import com.bumptech.glide.Glide
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityMobileRechargeStatusBinding
import com.ri.rechargeportal.domain.recharge.repository.RechargeTransactionDetailsRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.operators.billScreen
import org.koin.android.ext.android.inject

class MobileRechargeStatusActivity : BaseActivity() {
    private val repository: RechargeTransactionDetailsRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityMobileRechargeStatusBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        Glide.with(this).load(intent.getStringExtra("selectedOperatorImg"))
            .error(R.drawable.logo).fallback(R.drawable.logo).into(binding.ivOperatorImage)
        billScreen(binding.header, R.string.bill_recharge_status) {
            // A missing rechargeId is sent as an empty string.
            val result = repository.getRechargeTransactionDetails(intent.getStringExtra("rechargeId") ?: "")
            // The error dialog gets a message only when the details are absent.
            showErrorDialog(result.message.takeIf { result.details == null })
            result.details?.run {
                // Fills the format string in order: status, amount, number, operatorRef.
                binding.tvDetails.text = getString(R.string.bill_status_details, status, amount, number, operatorRef)
            }
        }
    }
}
