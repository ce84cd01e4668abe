/*
 * Shows the eKYC verification details screen inside BaseActivity's shared layout, with
 * pull-to-refresh off and the loading state cleared after setup. The header back icon is hidden,
 * so btnBack is the on-screen way back to the dashboard. PAN and Aadhaar status change only by
 * toggling view visibility in click listeners. For Aadhaar the order matters: Generate OTP first
 * reveals pinView and the Aadhaar verify button, and that button then shows the verified state and
 * hides the OTP controls.
 */
package com.ri.rechargeportal.b2cModule.presentation.profile.activity

import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityKycverificationDetailsBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.extensions.visible
import com.ri.rechargeportal.presentation.notification.NotificationActivity

class KYCVerificationDetailsActivity : BaseActivity() {

    private lateinit var binding: ActivityKycverificationDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityKycverificationDetailsBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false

        initHeader()
        initClickListeners()
        handleLoading(false)
    }

    private fun initHeader() {
        with(binding.header) {
            tvHeaderTitle.text = getString(R.string.eKYC_verification_details)
            ivBack.hide()
        }
    }

    private fun initClickListeners() {
        with(binding) {
            btnBack.setOnClickListener { handleFinishAnimationWithBack(DashboardActivity()) }
            header.flSupport.setOnClickListener { openSupportDialog() }
            header.ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
            header.ivNotificationIcon.setOnClickListener { handleRedirection(NotificationActivity()) }
            // PAN verify shows the verified text and icon and hides its own button, so it can be
            // tapped once per screen instance.
            btnPanCardVerify.setOnClickListener {
                tvPanCardVerifyText.visible()
                ivPanCardVerified.visible()
                btnPanCardVerify.hide()
            }
            btnGenerateOTP.setOnClickListener {
                pinView.visible()
                btnAdharVerify.visible()
            }
            btnAdharVerify.setOnClickListener {
                tvAdharCardVerifyText.visible()
                ivAdharCardVerified.visible()
                btnAdharVerify.hide()
                // Hiding Generate OTP as well stops a new OTP request once Aadhaar shows as
                // verified.
                btnGenerateOTP.hide()
                pinView.hide()
            }
        }
    }

}
