/*
 * Form for adding a money-transfer beneficiary: name, account number, IFSC and a bank picked from
 * a list. The bank list comes from the cache, or from the network when nothing is cached; the
 * picked item is kept in bank and its name shown in the field. On submit the fields are checked,
 * then the beneficiary is sent with the mobile number and type key from the intent.
 */
package com.ri.rechargeportal.presentation.dmt.activity

import android.app.AlertDialog
import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityAddBeneficiaryBinding
import com.ri.rechargeportal.domain.dmt.repository.DmtRepository
import com.ri.rechargeportal.domain.profile.model.BankItem
import com.ri.rechargeportal.domain.profile.repository.BankRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import org.koin.android.ext.android.inject

class AddBeneficiaryActivity : BaseActivity() {
    private val repository: DmtRepository by inject()
    private val bankRepository: BankRepository by inject()
    private var bank: BankItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityAddBeneficiaryBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        binding.apply {
            header.tvHeaderTitle.text = getString(R.string.dmt_add_beneficiary)
            header.ivBack.setOnClickListener { finish() }
            etBank.setOnClickListener {
                // Each tap reloads the list, and a null cache triggers getBanks under the loader.
                // The dialog rows follow the list's order, so row i picks banks[i].
                launchCall({ bankRepository.getCachedBanks() ?: bankRepository.getBanks().banks }) { banks ->
                    AlertDialog.Builder(this@AddBeneficiaryActivity)
                        .setItems(banks.map { it.name }.toTypedArray()) { _, i ->
                            bank = banks[i]
                            etBank.setText(bank?.name)
                        }.show()
                }
            }
            btnAdd.setOnClickListener {
                val fields = listOf(etName, etAccountNo, etIfsc, etBank)
                fields.forEach { it.error = if (it.text.isBlank()) getString(R.string.required) else null }
                // The length check runs only when the field is not blank, so a blank IFSC shows
                // the required message and "ab" shows the invalid message.
                if (etIfsc.error == null && etIfsc.length() != 11) etIfsc.error = getString(R.string.dmt_invalid_ifsc)
                // A null reply text shows an empty success dialog, and its OK closes the screen.
                if (fields.all { it.error == null }) launchCall({
                    repository.addBeneficiary(
                        intent.getStringExtra("MOBILE_NUMBER"), intent.getStringExtra("typeKey"),
                        etName.text.toString().trim(), etAccountNo.text.toString().trim(),
                        etIfsc.text.toString().trim().uppercase(), bank
                    )
                }) { openSuccessDialog(it.orEmpty()) { finish() } }
            }
        }
    }
}
