/*
 * Screen that starts an online fund top-up. Through billScreen, it requests a gateway transaction
 * for the amount and data passed in the intent, then shows the outcome.
 */
package com.ri.rechargeportal.presentation.addfund

import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityAddFundOnlineBinding
import com.ri.rechargeportal.domain.recharge.repository.BillPaymentRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.operators.billScreen
import org.koin.android.ext.android.inject

class AddFundOnlineActivity : BaseActivity() {
    private val repository: BillPaymentRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAddFundOnlineBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        billScreen(binding.header, R.string.bill_add_fund_online) {
            val amount = intent.getStringExtra("PAYMENT_GATEWAY_FLOW_AMOUNT")
            val result = repository.generateGatewayTransaction(amount, intent.getStringExtra("PAYMENT_GATEWAY_FLOW_DATA"))
            // Only the exact status "Success" counts; any other status shows the reply's message,
            // and nothing when that message is null. On success the url is shown, or the UPI
            // string when url is null.
            if (result.status != "Success") showErrorDialog(result.message)
            else binding.tvDetails.text = getString(R.string.bill_pay_details, amount, result.data.url ?: result.data.upiString)
        }
    }
}
