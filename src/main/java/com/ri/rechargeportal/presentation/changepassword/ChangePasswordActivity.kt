/*
 * Shared screen for changing a secret. showScreen puts a layout into the base container and wires
 * the header, and SecretActivity binds three fields and a submit button to a SecretViewModel. Each
 * subclass names its view model and routes submit to it. Every state the view model emits is
 * rendered whole, so loading, errors and success all come from one place.
 */
package com.ri.rechargeportal.presentation.changepassword

import android.os.Bundle
import android.view.View
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityChangePasswordBinding
import com.ri.rechargeportal.databinding.HeaderLayoutBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

fun BaseActivity.showScreen(root: View, header: HeaderLayoutBinding, title: Int) {
    baseBinding.detailContainer.addView(root)
    baseBinding.swipeToRefresh.isEnabled = false
    header.tvHeaderTitle.setText(title)
    header.ivBack.setOnClickListener { finish() }
    header.flSupport.setOnClickListener { openSupportDialog() }
    header.ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
    header.ivNotificationIcon.setOnClickListener { handleRedirection(NotificationActivity()) }
    header.ivLogoutIcon.hide()
}

abstract class SecretActivity(private val title: Int) : BaseActivity() {
    lateinit var binding: ActivityChangePasswordBinding
    abstract val viewModel: SecretViewModel
    abstract fun submit(current: String, new: String, confirm: String)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChangePasswordBinding.inflate(layoutInflater)
        with(binding) {
            showScreen(root, header, title)
            btnSubmit.setOnClickListener { submit(etCurrent.text.toString(), etNew.text.toString(), etConfirm.text.toString()) }
        }
        // Each state replaces the last one. A state with no error and no message shows no dialog;
        // a state with a message opens a success dialog whose OK closes the screen.
        viewModel.uiState.observe(this) { s ->
            handleLoading(s.loading)
            showErrorDialog(s.error)
            s.message?.let { openSuccessDialog(it) { finish() } }
            // Pairs the current, new and confirm layouts with fieldErrors in that order; the
            // default of three nulls clears every field error.
            binding.run { listOf(tilCurrent, tilNew, tilConfirm) }.zip(s.fieldErrors) { l, e -> setTextInputError(l, e) }
        }
    }
}

class ChangePasswordActivity : SecretActivity(R.string.profile_change_password) {
    override val viewModel: ChangePasswordViewModel by viewModel()
    override fun submit(current: String, new: String, confirm: String) = viewModel.onSubmit(current, new, confirm)
}
