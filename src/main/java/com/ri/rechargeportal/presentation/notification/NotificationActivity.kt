/*
 * Notifications screen holding only the shared header: the title is set, the back arrow finishes
 * the activity, pull-to-refresh is off and loading is hidden.
 */
package com.ri.rechargeportal.presentation.notification

import android.os.Bundle
import com.ri.rechargeportal.R
import com.ri.rechargeportal.databinding.HeaderLayoutBinding
import com.ri.rechargeportal.presentation.base.BaseActivity

class NotificationActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val header = HeaderLayoutBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(header.root)
        baseBinding.swipeToRefresh.isEnabled = false
        handleLoading(false)
        header.tvHeaderTitle.text = getString(R.string.login_notifications)
        header.ivBack.setOnClickListener { finish() }
    }
}
