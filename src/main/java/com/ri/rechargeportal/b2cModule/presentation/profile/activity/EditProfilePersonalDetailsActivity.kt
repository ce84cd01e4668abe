/*
 * Shows the personal-details profile screen inside BaseActivity's shared layout, with
 * pull-to-refresh turned off and the loading state cleared once setup ends. onCreate inflates this
 * screen's layout into the base container, then sets the header title and wires the header buttons
 * to base-class actions for going back to the dashboard, support, WhatsApp and notifications.
 */
package com.ri.rechargeportal.b2cModule.presentation.profile.activity

import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.ActivityEditProfilePersonalDetailsBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.notification.NotificationActivity

class EditProfilePersonalDetailsActivity : BaseActivity() {

    /**
     * Assigned in onCreate; reading it before that throws because it is lateinit.
     */
    private lateinit var binding: ActivityEditProfilePersonalDetailsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityEditProfilePersonalDetailsBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        initHeader()
        initClickListeners()
        handleLoading(false)
    }

    private fun initHeader() {
        with(binding.header) {
            tvHeaderTitle.text = getString(R.string.profile)
        }
    }

    private fun initClickListeners() {
        with(binding.header) {
            // Back passes a new DashboardActivity instance to the base-class helper instead of
            // calling finish directly.
            ivBack.setOnClickListener { handleFinishAnimationWithBack(DashboardActivity()) }
            flSupport.setOnClickListener { openSupportDialog() }
            ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
            ivNotificationIcon.setOnClickListener { handleRedirection(NotificationActivity()) }
        }
    }
}
