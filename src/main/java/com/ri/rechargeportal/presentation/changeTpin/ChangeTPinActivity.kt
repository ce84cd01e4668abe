/*
 * T-PIN screen built on SecretActivity. It reuses the password layout, turns its three fields into
 * numeric password inputs, and shows the generate button, which asks for a new PIN without
 * checking any field.
 */
package com.ri.rechargeportal.presentation.changeTpin

import android.os.Bundle
import android.text.InputType
import com.ri.rechargeportal.R
import com.ri.rechargeportal.presentation.changepassword.ChangeTPinViewModel
import com.ri.rechargeportal.presentation.changepassword.SecretActivity
import com.ri.rechargeportal.presentation.extensions.visible
import org.koin.androidx.viewmodel.ext.android.viewModel

class ChangeTPinActivity : SecretActivity(R.string.profile_change_tpin) {
    override val viewModel: ChangeTPinViewModel by viewModel()
    override fun submit(current: String, new: String, confirm: String) = viewModel.onSubmit(current, new, confirm)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        with(binding) {
            // This runs after super.onCreate has inflated binding, so these input types replace
            // the ones set in the layout.
            listOf(etCurrent, etNew, etConfirm).forEach { it.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD }
            btnGenerate.visible()
            btnGenerate.setOnClickListener { viewModel.onGenerate() }
        }
    }
}
