/*
 * Login screen that validates the mobile and secret fields, then calls LoginUseCase in
 * lifecycleScope. On a "Success" status it stores the user's details and the default settings in
 * preferenceHelper, then opens the dashboard and finishes. On "OTPSent" it hands the message to
 * onOtpSent. Any other status, or an exception, shows an error dialog. Subclasses change the flow
 * by overriding flow, secretError, submit and onOtpSent, and reach the use case through the
 * protected login.
 */
package com.ri.rechargeportal.presentation.login

import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.ri.rechargeportal.R
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.databinding.ActivityLoginBinding
import com.ri.rechargeportal.domain.login.usecase.DefaultSettingsUseCase
import com.ri.rechargeportal.domain.login.usecase.LoginUseCase
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import kotlinx.coroutines.launch
import org.koin.android.ext.android.get

/** Password flow; QuickLoginActivity reuses it for the OTP flow. */
open class LoginActivity : BaseActivity() {
    /**
     * Assigned in onCreate; subclasses must not touch it before super.onCreate has returned.
     */
    protected lateinit var binding: ActivityLoginBinding
    /**
     * Written to storedQuickSignUpFlowRef on success, so the saved value records which flow logged
     * the user in.
     */
    protected open val flow = "PasswordFlow"
    /**
     * String resource shown under the secret field when that field is visible but left empty.
     */
    protected open val secretError = R.string.login_enter_password

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLoginBinding.inflate(layoutInflater)
        // The login layout is added inside the base activity's container rather than set as the
        // content view.
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        handleLoading(false)
        binding.tvQuickLogin.setOnClickListener { handleRedirection(QuickLoginActivity()) }
        binding.btnLogin.setOnClickListener {
            val mobile = binding.etMobile.text.toString().trim()
            val secret = binding.etSecret.text.toString().trim()
            val mobileError = when {
                mobile.isEmpty() -> R.string.login_enter_mobile
                // Only length is checked. For example, "98765" (5 characters) fails, while any
                // text of 10 or more characters passes.
                mobile.length < 10 -> R.string.please_enter_valid_mobile
                else -> null
            }
            // A hidden secret field is never required, so a layout that hides it can submit with
            // an empty secret.
            val error = if (binding.tilSecret.isVisible && secret.isEmpty()) secretError else null
            // Both fields are set or cleared (null) on every tap, so correcting one field removes
            // its old message.
            setTextInputError(binding.tilMobile, mobileError)
            setTextInputError(binding.tilSecret, error)
            if (mobileError == null && error == null) submit(mobile, secret)
        }
    }

    /**
     * The password flow sends the secret as the password and no OTP.
     */
    protected open fun submit(mobile: String, secret: String) = login(mobile, secret, null)

    /**
     * Does nothing here; an override receives the message from an "OTPSent" response.
     */
    protected open fun onOtpSent(message: String?) {}

    protected fun login(mobile: String, password: String?, otp: String?) {
        // Loading turns on before the coroutine starts and off after the try/catch, on every path
        // including an exception.
        handleLoading(true)
        lifecycleScope.launch {
            try {
                // The third argument is always an empty string here.
                val result = get<LoginUseCase>().loginUser(mobile, password, "", otp)
                when (result.status) {
                    "Success" -> {
                        preferenceHelper.storedUserId = result.userId
                        preferenceHelper.storedFirmName = result.firmName
                        preferenceHelper.storedUserType = result.userType
                        preferenceHelper.storedKYCStatus = result.kycStatus
                        preferenceHelper.storedProfileImage = result.profileImage
                        preferenceHelper.storedQuickSignUpFlowRef = flow
                        // Default settings are fetched only after the user fields are stored. If
                        // this call throws, the catch shows its message and the user fields stay
                        // saved.
                        val settings = get<DefaultSettingsUseCase>().getDefaultSettings()
                        with(preferenceHelper) {
                            storedNewsText = settings.newsText
                            storedAskPIN = settings.askPIN
                            storedShowPackageValue = settings.showPackage
                            storedSAFORef = settings.safoRef
                            storedRechargeTypeKey = settings.rechargeTypeKey
                            setDMT2ServiceDetails(settings.dmt2TypeKey, settings.dmt2VerificationCharge)
                            storedSupportMobile = settings.supportMobile
                            storedWhatsAppNumber = settings.whatsAppNumber
                        }
                        handleRedirectionWithFinish(DashboardActivity())
                    }
                    "OTPSent" -> onOtpSent(result.message)
                    else -> showErrorDialog(result.message)
                }
            } catch (e: Exception) {
                showErrorDialog(e.message)
            }
            handleLoading(false)
        }
    }
}
