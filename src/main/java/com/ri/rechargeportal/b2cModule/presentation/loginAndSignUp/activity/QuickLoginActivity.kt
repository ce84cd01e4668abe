/*
 * Adapts the shared login screen to sign in with a one-time code. onCreate hides the quick-login
 * link and the secret field, and turns that field into a numeric OTP input. submit sends the code
 * only after onOtpSent has shown the field.
 */
package com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity

import android.os.Bundle
import android.text.InputType
import androidx.core.view.isVisible
import com.ri.rechargeportal.R
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.login.LoginActivity

/** OTP flow: the first submit asks for an OTP, the next signs in with it. */
class QuickLoginActivity : LoginActivity() {
    override val flow = "OTPFlow"
    override val secretError = R.string.login_enter_otp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.tvQuickLogin.hide()
        binding.tilSecret.hide()
        binding.tilSecret.hint = getString(R.string.login_otp)
        binding.etSecret.inputType = InputType.TYPE_CLASS_NUMBER
    }

    /**
     * The password is always null. While the field is hidden the OTP is also null, so the first
     * submit sends only the mobile number.
     */
    override fun submit(mobile: String, secret: String) =
        login(mobile, null, if (binding.tilSecret.isVisible) secret else null)

    override fun onOtpSent(message: String?) {
        binding.tilSecret.visible()
        // A null server message shows an empty toast, and the field is shown anyway.
        showToastMessage(message ?: "")
    }
}
