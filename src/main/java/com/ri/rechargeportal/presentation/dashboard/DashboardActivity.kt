/*
 * Home screen. It puts its layout into the base container, loads ProfileFragment into the drawer,
 * wires the header, and builds one button per menu entry. Each entry maps a title to a screen
 * class; the profile entry has none and opens the drawer instead. Logout asks for confirmation,
 * clears the stored preferences and returns to one of two login screens.
 */
package com.ri.rechargeportal.presentation.dashboard

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.core.view.GravityCompat
import com.ri.rechargeportal.R
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.b2cModule.presentation.profile.activity.EditProfilePersonalDetailsActivity
import com.ri.rechargeportal.b2cModule.presentation.profile.activity.KYCVerificationDetailsActivity
import com.ri.rechargeportal.databinding.ActivityDashboardBinding
import com.ri.rechargeportal.presentation.base.BaseActivity
import com.ri.rechargeportal.presentation.dmt.activity.RemitterSearchActivity
import com.ri.rechargeportal.presentation.extensions.hide
import com.ri.rechargeportal.presentation.login.LoginActivity
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import com.ri.rechargeportal.presentation.operators.OperatorsActivity
import com.ri.rechargeportal.presentation.packages.ChangeUserPackagesActivity
import com.ri.rechargeportal.presentation.packages.PackageMarginActivity
import com.ri.rechargeportal.presentation.profile.ProfileFragment
import com.ri.rechargeportal.presentation.users.AddNewUserActivity

class DashboardActivity : BaseActivity() {
    private lateinit var binding: ActivityDashboardBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityDashboardBinding.inflate(layoutInflater)
        baseBinding.detailContainer.addView(binding.root)
        baseBinding.swipeToRefresh.isEnabled = false
        handleLoading(false)
        // On recreation the fragment manager restores the fragment itself, so it is added only on
        // a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flDrawer, ProfileFragment()).commit()
        }
        with(binding.header) {
            tvHeaderTitle.text = getString(R.string.login_dashboard)
            // This screen has no back arrow, and unlike the screens set up by showScreen it keeps
            // the logout icon.
            ivBack.hide()
            flSupport.setOnClickListener { openSupportDialog() }
            ivWhatsappIcon.setOnClickListener { onClickWhatsApp() }
            ivNotificationIcon.setOnClickListener { handleRedirection(NotificationActivity()) }
            ivLogoutIcon.setOnClickListener { logout() }
        }
        // mapOf keeps insertion order, so the buttons appear in the listed order; a duplicate
        // title would keep only its last screen.
        mapOf(
            R.string.profile to null,
            R.string.add_user to AddNewUserActivity::class.java,
            R.string.change_user_packages to ChangeUserPackagesActivity::class.java,
            R.string.my_packages to PackageMarginActivity::class.java,
            R.string.Money_Transfer to RemitterSearchActivity::class.java,
            R.string.bill_payment to OperatorsActivity::class.java,
            R.string.eKYC_verification_details to KYCVerificationDetailsActivity::class.java,
            R.string.login_edit_details to EditProfilePersonalDetailsActivity::class.java
        ).forEach { (title, screen) ->
            binding.llEntries.addView(Button(this).apply {
                setText(title)
                setOnClickListener {
                    // The root is the drawer layout; START is the leading edge, which is the left
                    // side in left-to-right layouts.
                    if (screen == null) binding.root.openDrawer(GravityCompat.START)
                    else startActivity(Intent(context, screen))
                }
            })
        }
    }

    /**
     * Closes the same drawer that the profile button opens.
     */
    fun closeDrawer() = binding.root.closeDrawer(GravityCompat.START)

    private fun logout() = showAlertDialog(
        getString(R.string.logout), getString(R.string.Are_you_sure_you_want_to_logout),
        getString(R.string.Yes), getString(R.string.No)
    ) {
        // The flow reference is read after this clear, so the login screen chosen depends on what
        // it holds once the clear has run: "OTPFlow" leads to QuickLoginActivity, and anything
        // else leads to LoginActivity.
        preferenceHelper.clearSomePreference()
        handleFinishAnimationWithBack(
            if (preferenceHelper.storedQuickSignUpFlowRef == "OTPFlow") QuickLoginActivity() else LoginActivity()
        )
    }
}
