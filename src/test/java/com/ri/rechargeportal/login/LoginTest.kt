/*
 * Covers sign-in by password and by OTP, input checks, logout on a server login error, and the
 * dashboard's menu entries and logout. `api` and `prefs` are built per test instance. The queued
 * replies follow a fixed sequence: a login reply, then a default-settings reply. `signsIn` checks
 * the requests and stored preferences that this sequence leaves behind. The flow stored in
 * preferences, "PasswordFlow" or "OTPFlow", decides which login screen a logout returns to.
 */
package com.ri.rechargeportal.login

import android.app.Activity
import android.view.View
import android.widget.*
import com.google.android.material.textfield.TextInputLayout
import com.ri.rechargeportal.*
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.login.usecase.DefaultSettingsUseCase
import com.ri.rechargeportal.presentation.dashboard.DashboardActivity
import com.ri.rechargeportal.presentation.login.LoginActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    val api = mockApi()
    val prefs = koin<PreferenceHelper>()
    val m = "9876543210"
    val user = """{"status":"Success","uid":"1","firmName":"R"}"""
    val settings = """{"status":"Success","dmt2TypeKey":"D"}"""

    /**
     * The screen is fully created, started and resumed before the test interacts with it.
     */
    inline fun <reified T : Activity> start() = Robolectric.setupActivity(T::class.java)
    /**
     * The secret field holds the password on the password screen and the OTP on the quick-login
     * screen; leaving it empty submits only the mobile number.
     */
    fun Activity.submit(mobile: String, secret: String = "") {
        findViewById<EditText>(R.id.etMobile).setText(mobile)
        findViewById<EditText>(R.id.etSecret).setText(secret)
        findViewById<View>(R.id.btnLogin).performClick()
    }
    fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    /**
     * Peeks at the next started activity without consuming it, so it can be polled repeatedly
     * inside `idleUntil`.
     */
    fun Activity.opened() = shadowOf(this).peekNextStartedActivity()?.component?.className

    /**
     * `form` holds the secret's name and value expected in the login request, on top of the mobile
     * number and an empty FCM token.
     */
    fun signsIn(a: Activity, flow: String, vararg form: Pair<String, String>) {
        idleUntil { a.opened() == DashboardActivity::class.java.name }
        assertEquals(mapOf("mobile" to m, "fcmToken" to "", *form), api.form())
        // The second request, for default settings, sends only the uid taken from the login reply.
        assertEquals(mapOf("uid" to "1"), api.form())
        assertEquals("R", prefs.storedFirmName)
        // The type key "D" comes from the settings reply's `dmt2TypeKey`, which shows that the
        // settings reply was parsed and stored.
        assertEquals("D", prefs.getDMT2ServiceDetails().typeKey)
        assertEquals(flow, prefs.storedQuickSignUpFlowRef)
    }
    @Test fun passwordSignIn() {
        api.answer(user, settings)
        val a = start<LoginActivity>()
        a.submit(m, "p")
        signsIn(a, "PasswordFlow", "password" to "p")
    }
    @Test fun otpSignIn() {
        // "OTPSent" answers the first submit; the user and settings replies answer the OTP submit.
        api.answer("""{"status":"OTPSent"}""", user, settings)
        val a = start<QuickLoginActivity>()
        val otp = a.findViewById<View>(R.id.tilSecret)
        // The OTP field stays hidden until the server reports that an OTP was sent.
        assertFalse(otp.isShown)
        a.submit(m)
        idleUntil { otp.isShown }
        // The first request sends the mobile number only, with no `otp` key.
        assertFalse("otp" in api.form())
        a.submit(m, "1")
        signsIn(a, "OTPFlow", "otp" to "1")
    }
    @Test fun checksAndFailedStatus() {
        val a = start<LoginActivity>()
        // Each failed check stops before any request, which the `requestCount` of 0 below
        // confirms.
        a.submit("")
        assertEquals(a.getString(R.string.login_enter_mobile), a.error(R.id.tilMobile))
        // A five-digit number fails the length check and gets a different message from an empty
        // one.
        a.submit("98765")
        assertEquals(a.getString(R.string.please_enter_valid_mobile), a.error(R.id.tilMobile))
        a.submit(m)
        assertEquals(a.getString(R.string.login_enter_password), a.error(R.id.tilSecret))
        assertEquals(0, api.requestCount)
        api.answer("""{"status":"Failed","message":"Wrong"}""")
        a.submit(m, "x")
        idleUntil { getLatestAlertDialog() != null }
        // A "Failed" status shows the server's message in an alert dialog.
        assertEquals("Wrong", shadowOf(getLatestAlertDialog()).message)
    }
    @Test fun loginErrorLogsOut() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // For each stored flow, a "LoginError" reply must clear the user id and open that flow's
        // login screen.
        for ((flow, screen) in listOf("PasswordFlow" to LoginActivity::class, "OTPFlow" to QuickLoginActivity::class)) {
            prefs.apply { storedUserId = "1"; storedQuickSignUpFlowRef = flow }
            api.answer("""{"status":"LoginError","message":"x"}""")
            // The settings use case is called directly, with no screen running, to show that it
            // performs the logout itself.
            runBlocking { koin<DefaultSettingsUseCase>().getDefaultSettings() }
            idleUntil { app.peekNextStartedActivity() != null }
            // `nextStartedActivity` consumes the intent, so the next loop iteration waits for its
            // own start.
            assertEquals(screen.java.name, app.nextStartedActivity.component?.className)
            assertNull(prefs.storedUserId)
        }
    }
    @Test fun dashboard() {
        prefs.apply { storedUserId = "1"; storedFirmName = "R"; storedQuickSignUpFlowRef = "OTPFlow" }
        val a = start<DashboardActivity>()
        assertEquals("R", a.findViewById<TextView>(R.id.tvUsername).text.toString())
        val e = a.findViewById<LinearLayout>(R.id.llEntries)
        // Entries before index 2 are skipped; clicking each remaining entry must open the activity
        // named below, in layout order.
        val opened = (2 until e.childCount).map {
            e.getChildAt(it).performClick()
            shadowOf(a).nextStartedActivity.component!!.className.substringAfterLast('.').removeSuffix("Activity")
        }
        assertEquals(listOf("AddNewUser", "ChangeUserPackages", "PackageMargin", "RemitterSearch",
            "Operators", "KYCVerificationDetails", "EditProfilePersonalDetails"), opened)
        a.findViewById<View>(R.id.ivLogoutIcon).performClick()
        // Button -1 is the dialog's positive button.
        getLatestAlertDialog().getButton(-1).performClick()
        // With the "OTPFlow" stored above, logout leads to the quick-login screen.
        idleUntil { a.opened() == QuickLoginActivity::class.java.name }
        assertNull(prefs.storedUserId)
    }
}
