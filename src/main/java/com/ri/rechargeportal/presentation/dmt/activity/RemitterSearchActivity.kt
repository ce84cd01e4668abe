/*
 * Money-transfer entry screen. It checks the typed mobile number, looks up its remitter, and opens
 * MoneyTransferActivity with the result. The extra keys it sets (REMITTER_DATA, MOBILE_NUMBER,
 * typeKey and utilityBal) are the ones that AddBeneficiaryActivity and TransferActivity read.
 */
package com.ri.rechargeportal.presentation.dmt.activity

import android.content.Intent
import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityRemitterSearchBinding
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import org.koin.android.ext.android.inject

class RemitterSearchActivity : BaseActivity() {
    private val repository: DmtRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityRemitterSearchBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        binding.header.tvHeaderTitle.text = getString(R.string.Money_Transfer)
        binding.header.ivBack.setOnClickListener { finish() }
        binding.btnSearch.setOnClickListener {
            val mobile = binding.etMobile.text.toString().trim()
            // Only the length is checked after trimming, so any 10 characters pass, digits or not.
            binding.etMobile.error = if (mobile.length == 10) null else getString(R.string.dmt_enter_valid_mobile_number)
            if (binding.etMobile.error == null) launchCall({ repository.getRemitter(mobile) }) {
                // typeKey is null when no DMT2 service details are stored.
                startActivity(
                    Intent(this, MoneyTransferActivity::class.java).putExtra("REMITTER_DATA", it)
                        .putExtra("MOBILE_NUMBER", mobile)
                        .putExtra("typeKey", preferenceHelper.getDMT2ServiceDetails()?.typeKey)
                        .putExtra("utilityBal", it.balance)
                )
            }
        }
    }
}
