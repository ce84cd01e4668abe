/*
 * Common setup for bill screens: disables pull-to-refresh, sets the header title, routes back and
 * support taps, and hides the logout, WhatsApp and notification icons. It then hands load to
 * launchCall.
 */
package com.ri.rechargeportal.presentation.operators

import com.ri.rechargeportal.databinding.HeaderLayoutBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.extensions.hide

fun BaseActivity.billScreen(header: HeaderLayoutBinding, title: Int, load: suspend () -> Unit) {
    baseBinding.swipeToRefresh.isEnabled = false
    header.tvHeaderTitle.setText(title)
    header.ivBack.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    header.flSupport.setOnClickListener { openSupportDialog() }
    listOf(header.ivLogoutIcon, header.ivWhatsappIcon, header.ivNotificationIcon).forEach { it.hide() }
    launchCall(load) {}
}
