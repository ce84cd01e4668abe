/*
 * Robolectric tests for preference clearing and for the header and dialogs shared by base-activity
 * screens. EditProfilePersonalDetailsActivity serves as the host screen. The first test sets
 * values, calls clearSomePreference and checks which values survive. The second test clicks the
 * header controls in order and checks each intent, dialog and toast that results.
 */
package com.ri.rechargeportal.base

import android.content.Intent
import android.os.Looper
import android.view.View
import com.ri.rechargeportal.R
import com.ri.rechargeportal.b2cModule.presentation.profile.activity.EditProfilePersonalDetailsActivity
import com.ri.rechargeportal.databinding.HeaderLayoutBinding
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.koin
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.notification.NotificationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseScreenTest {
    /**
     * The preference helper comes from Koin, so the test reads and writes the same instance the
     * app uses.
     */
    private val prefs = koin<PreferenceHelper>()

    @Test
    fun logoutKeepsTheFlowThePromptsAndEachUsersBiometricChoice() {
        prefs.storedUserId = "1"
        prefs.storedFirmName = "Ravi Telecom"
        prefs.storedQuickSignUpFlowRef = "OTPFlow"
        prefs.isBioMetricPromptShown = true
        prefs.setBiometricEnabled("1", true)
        prefs.clearSomePreference()
        assertNull(prefs.storedUserId)
        assertNull(prefs.storedFirmName)
        assertEquals("OTPFlow", prefs.storedQuickSignUpFlowRef)
        assertTrue(prefs.isBioMetricPromptShown)
        assertTrue(prefs.isBiometricEnabled("1"))
        // The biometric choice is stored per user id, so enabling it for "1" leaves "2" disabled.
        assertFalse(prefs.isBiometricEnabled("2"))
    }

    @Test
    fun screenHeaderAndDialogs() {
        prefs.storedSupportMobile = "9000000001"
        val activity = Robolectric.buildActivity(EditProfilePersonalDetailsActivity::class.java).setup().get()
        val header = HeaderLayoutBinding.bind(activity.findViewById(R.id.header))
        // nextStartedActivity removes each intent it returns, so every check sees the next start
        // in order.
        val started = { shadowOf(activity).nextStartedActivity }
        assertEquals(View.GONE, activity.baseBinding.progressBar.visibility)

        header.ivNotificationIcon.performClick()
        assertEquals(NotificationActivity::class.java.name, started().component?.className)
        header.flSupport.performClick()
        // The support dialog shows the stored support number.
        assertEquals("9000000001", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs the work posted by the button click so the dial intent has been started before it
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Intent.ACTION_DIAL, started().action)
        // From here, starting an intent that no installed activity handles fails, so the WhatsApp
        // button takes its not-installed path.
        shadowOf(activity.application).checkActivities(true)
        header.ivWhatsappIcon.performClick()
        assertEquals(activity.getString(R.string.whatsapp_not_installed), ShadowToast.getTextOfLatestToast())
        activity.showErrorDialog("Server is down")
        assertEquals("Server is down", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
        header.ivBack.performClick()
        // Back opens the dashboard and finishes the current screen.
        assertEquals(DashboardActivity::class.java.name, started().component?.className)
        assertTrue(activity.isFinishing)
    }
}
