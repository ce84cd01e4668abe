/*
 * Tests the dashboard's profile tab and the profile screens: personal details, change password,
 * change PIN, KYC and the consumer edit-profile screen. Every test starts with user id "1" stored.
 * Server replies are queued in request order, and `api.form()` or `takeRequest()` takes requests
 * in the same order. `dialogSays` waits for either the app's success dialog or a plain alert
 * dialog to show a given text. `showcase` runs the main looper past the showcase delay before
 * looking for the showcase overlay.
 */
package com.ri.rechargeportal.profile

import android.app.*
import android.graphics.Rect
import android.os.Looper
import android.view.*
import android.widget.CompoundButton
import android.widget.TextView
import androidx.biometric.BiometricPrompt
import androidx.biometric.BiometricViewModel
import androidx.core.view.*
import androidx.lifecycle.ViewModelProvider
import com.ri.rechargeportal.*
import com.ri.rechargeportal.b2cModule.presentation.loginAndSignUp.activity.QuickLoginActivity
import com.ri.rechargeportal.b2cModule.presentation.profile.activity.*
import com.ri.rechargeportal.databinding.*
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.presentation.changeTpin.*
import com.ri.rechargeportal.presentation.changepassword.*
import com.ri.rechargeportal.presentation.dashboard.*
import com.ri.rechargeportal.presentation.profile.personaldetails.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers.*
import org.robolectric.util.ReflectionHelpers.ClassParameter.from
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    private val api = mockApi()
    /**
     * The user id stored here is sent as `uid` by the screens below and used as the biometric
     * preference key.
     */
    private val prefs = koin<PreferenceHelper>().apply { storedUserId = "1" }

    private inline fun <reified T : Activity> start() = Robolectric.buildActivity(T::class.java).setup().get()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.next() = shadowOf(this).nextStartedActivity?.component?.className
    /**
     * Reads the custom `tvSuccessMessage` when the dialog has one, and otherwise the `AlertDialog`
     * message, so one helper covers both kinds of dialog.
     */
    private fun dialogSays(m: String) = idleUntil {
        ShadowDialog.getLatestDialog()?.let { it.findViewById<TextView>(R.id.tvSuccessMessage)?.text ?: shadowOf(it as AlertDialog).message }?.toString() == m
    }
    private fun showcase(a: Activity): MaterialShowcaseView? {
        // Advances the main looper by 1300 ms so that a showcase scheduled after a delay has had
        // time to attach.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300))
        return (a.window.decorView as ViewGroup).children.filterIsInstance<MaterialShowcaseView>().firstOrNull()
    }

    @Test
    fun profileTab() {
        // Setting `isReferPromptShown` leaves the biometric showcase as the only prompt the
        // dashboard can open.
        prefs.apply { storedFirmName = "Ravi Telecom"; storedUserType = "Retailer"; storedKYCStatus = "Verified"; storedQuickSignUpFlowRef = "OTPFlow"; isReferPromptShown = true }
        // Left before the showcase's delay is up.
        Robolectric.buildActivity(DashboardActivity::class.java).setup().pause().stop().destroy()
        // The second dashboard must still show the showcase, which proves that destroying the
        // first one did not mark it as shown.
        val a = start<DashboardActivity>()
        assertEquals("Ravi Telecom", a.findViewById<TextView>(R.id.tvUsername).text)
        // The designation reads "User" even though the stored user type is "Retailer".
        assertEquals("User", a.findViewById<TextView>(R.id.tvUserDesignation).text)
        assertEquals(listOf(true, false), listOf(R.id.ivVerify, R.id.ivUnVerify).map { a.findViewById<View>(it).isVisible })
        (showcase(a)!!.getChildAt(2)).performClick()
        // Dismissing the showcase records the flag, and the flag keeps it hidden on this screen
        // and on a new dashboard.
        assertTrue(prefs.isBioMetricPromptShown)
        assertNull(showcase(a))
        assertNull(showcase(start<DashboardActivity>()))

        api.answer("""{"status":"Success","url":"http://x/files/cert.pdf"}""")
        a.click(R.id.tvDownloadCertificate)
        val dm = shadowOf(a.getSystemService(DownloadManager::class.java))
        // The certificate URL from the reply is passed to the system DownloadManager as one
        // download request.
        idleUntil { dm.requestCount == 1 }
        assertEquals("/files/cert.pdf", shadowOf(dm.getRequest(0)).uri.path)
        val f = a.supportFragmentManager.findFragmentById(R.id.flDrawer)!!
        // Detaching and re-attaching the drawer fragment rebuilds its view; the request count of 1
        // checked after that shows the download does not run again.
        a.supportFragmentManager.run { beginTransaction().detach(f).commitNow(); beginTransaction().attach(f).commitNow() }
        a.click(R.id.tvChangePassword)
        assertEquals(ChangePasswordActivity::class.java.name, a.next())
        assertEquals(1, dm.requestCount)
        // One fingerprint not recognised, then one that is, in the same prompt.
        val sw = a.findViewById<CompoundButton>(R.id.switchBiometric)
        sw.performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Reaches the prompt's callback through the library's view model, so that failed and
        // succeeded results can be delivered by hand.
        val cb = callInstanceMethod<BiometricPrompt.AuthenticationCallback>(ViewModelProvider(a)[BiometricViewModel::class.java], "getClientCallback")
        cb.onAuthenticationFailed()
        cb.onAuthenticationSucceeded(callConstructor(BiometricPrompt.AuthenticationResult::class.java, from(BiometricPrompt.CryptoObject::class.java, null), from(Int::class.java, 1)))
        // Success turns the switch on and stores biometrics as enabled for user "1"; the earlier
        // failure must not have cancelled the prompt.
        assertEquals(listOf(true, true), listOf(sw.isChecked, prefs.isBiometricEnabled("1")))
        a.click(R.id.tvLogoutBtn)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(-1).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Logout returns to the quick-login screen even though no flow was stored in this test.
        assertEquals(QuickLoginActivity::class.java.name, a.next())
    }

    @Test
    fun personalDetails() {
        val profile = { n: String -> """{"status":"Success","data":{"userId":"1","personName":"$n","email":"r@x.in","mobileNumber":"9876543210"}}""" }
        api.answer(profile("Ravi"))
        val b = ActivityPersonalDetailsBinding.bind(start<PersonalDetailsActivity>().findViewById(R.id.main))
        idleUntil { b.etPersonalName.text.toString() == "Ravi" }
        // A name that is only a space counts as empty.
        b.etPersonalName.setText(" ")
        b.btnNext.performClick()
        assertEquals("Required", b.textInputLayoutPersonalName.error)
        b.etPersonalName.setText("Ravi K")
        api.answer("""{"status":"Success","message":"Updated"}""", profile("Ravi K"))
        // Scrolls the button into view and checks that it is visible, so the click is made on a
        // reachable button.
        b.btnNext.requestRectangleOnScreen(Rect(0, 0, b.btnNext.width, b.btnNext.height), true)
        assertTrue(b.btnNext.getGlobalVisibleRect(Rect()))
        b.btnNext.performClick()
        dialogSays("Updated")
        // Consumes the initial profile-load request so that the next `form()` returns the update.
        api.form()
        // The update sends the user id, the edited name as `pn` and the mobile number as `tmbl`.
        assertEquals(listOf("1", "Ravi K", "9876543210"), api.form().run { listOf(get("uid"), get("pn"), get("tmbl")) })
        // After the update the screen fetches the profile again from this path.
        assertEquals("/basic/getProfileDetails", api.takeRequest().path)
    }

    /**
     * Fills the current, new and confirm fields, submits, and returns the three field errors in
     * that order, with null for no error.
     */
    private fun secret(a: SecretActivity, current: String, new: String, confirm: String) = a.binding.run {
        etCurrent.setText(current); etNew.setText(new); etConfirm.setText(confirm)
        btnSubmit.performClick()
        listOf(tilCurrent, tilNew, tilConfirm).map { it.error?.toString() }
    }

    @Test
    fun changePassword() {
        val a = start<ChangePasswordActivity>()
        // An empty current password is flagged, and a confirm field that differs from the new
        // password is flagged with a mismatch message.
        assertEquals(listOf("Required", null, "Passwords do not match"), secret(a, "", "n1", "n2"))
        // The first reply fails with a message, and the second succeeds.
        api.answer("""{"status":"Failed","message":"Wrong"}""", """{"status":"Success","message":"Changed"}""")
        secret(a, "bad", "n1", "n1")
        dialogSays("Wrong")
        secret(a, "pass1234", "n1", "n1")
        dialogSays("Changed")
        // Consumes the failed attempt so that the next `form()` returns the successful one.
        api.form()
        assertEquals(mapOf("uid" to "1", "currentPassword" to "pass1234", "newPassword" to "n1"), api.form())
    }

    @Test
    fun changeAndGenerateTPin() {
        val a = start<ChangeTPinActivity>()
        // A two-digit current PIN is rejected with a four-digit message; the valid new and confirm
        // fields show no error.
        assertEquals(listOf("Enter 4 digits", null, null), secret(a, "12", "5678", "5678"))
        api.answer("""{"status":"Success","message":"Changed"}""", """{"status":"Success","message":"Sent"}""")
        secret(a, "1234", "5678", "5678")
        dialogSays("Changed")
        a.binding.btnGenerate.performClick()
        dialogSays("Sent")
        // The change request is read first, then the generate request, which is checked only by
        // its path.
        assertEquals(mapOf("uid" to "1", "currentPin" to "1234", "newPin" to "5678"), api.form())
        assertEquals("/auth/generateNewPIN", api.takeRequest().path)
    }

    @Test
    fun kycToggles() {
        val a = start<KYCVerificationDetailsActivity>()
        val b = ActivityKycverificationDetailsBinding.bind(a.baseBinding.detailContainer.getChildAt(0))
        // Maps six views to 1 for visible and 0 for hidden, in the order PAN verify, PAN done,
        // generate OTP, PIN entry, Aadhaar verify, Aadhaar done.
        val shown = { listOf(b.btnPanCardVerify, b.ivPanCardVerified, b.btnGenerateOTP, b.pinView, b.btnAdharVerify, b.ivAdharCardVerified).map { if (it.isVisible) 1 else 0 } }
        assertEquals(listOf(1, 0, 1, 0, 0, 0), shown())
        b.btnPanCardVerify.performClick()
        b.btnGenerateOTP.performClick()
        // Verifying the PAN swaps its button for the done mark, and generating an OTP shows the
        // PIN entry and its verify button.
        assertEquals(listOf(0, 1, 1, 1, 1, 0), shown())
        b.btnAdharVerify.performClick()
        // Verifying the Aadhaar hides the OTP controls and shows its done mark.
        assertEquals(listOf(0, 1, 0, 0, 0, 1), shown())
        b.btnBack.performClick()
        assertEquals(DashboardActivity::class.java.name, a.next())
    }

    @Test
    fun b2cEditProfile() {
        val a = start<EditProfilePersonalDetailsActivity>()
        val h = ActivityEditProfilePersonalDetailsBinding.bind(a.baseBinding.detailContainer.getChildAt(0)).header
        assertEquals("Profile", h.tvHeaderTitle.text)
        h.ivBack.performClick()
        // Back opens the dashboard and also finishes the edit screen.
        assertEquals(DashboardActivity::class.java.name, a.next())
        assertTrue(a.isFinishing)
    }
}
