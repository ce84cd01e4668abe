/*
 * Lists bill-payment operators and opens FetchBillActivity for the one tapped. The billScreen
 * loader fetches all operators, shows the message when the status is not "Success", and fills the
 * list with operator names. The tap handler looks the operator up by the same position in
 * result.operators.
 */
package com.ri.rechargeportal.presentation.operators

import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityOperatorsBinding
import com.ri.rechargeportal.domain.operators.model.OperatorItem
import com.ri.rechargeportal.domain.operators.repository.OperatorRepository
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.operators.fetchbill.FetchBillActivity
import org.koin.android.ext.android.inject

class OperatorsActivity : BaseActivity() {
    private val operatorRepository: OperatorRepository by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOperatorsBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        billScreen(binding.header, R.string.bill_payment) {
            val result = operatorRepository.getAllOperators()
            // takeIf yields null on "Success". The list below is filled whatever the status, from
            // the operators the result holds.
            showErrorDialog(result.message.takeIf { result.status != "Success" })
            binding.lvOperators.adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, result.operators.map { it.name })
            // Positions line up because the adapter was built from result.operators in the same
            // order.
            binding.lvOperators.setOnItemClickListener { _, _, position, _ -> open(result.operators[position]) }
        }
    }

    private fun open(operator: OperatorItem) = startActivity(
        Intent(this, FetchBillActivity::class.java).putExtras(intent)
            .putExtra("selectedOperatorId", operator.id)
            .putExtra("selectedOperatorName", operator.name)
            .putExtra("selectedOperatorImg", operator.image)
            .putExtra("selectedOperatorIsFetchBillValue", operator.isFetchBill)
            .putExtra("selectedOperatorAmount", operator.amount)
            .putParcelableArrayListExtra("selectedOperatorInputFields", ArrayList(operator.inputFields))
    )
}
