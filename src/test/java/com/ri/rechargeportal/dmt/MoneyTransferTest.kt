/*
 * Drives the money-transfer screens under Robolectric against a mock server: the beneficiary list
 * with verify and delete, adding a beneficiary, and sending money. `start` launches each screen
 * with the same remitter, beneficiary, mobile number and type key extras, so the forms the tests
 * expect carry that mobile number and "D2". Replies are queued with `answer` in the order the
 * screen makes its requests, and each `form()` call takes the next recorded request. A test that
 * skips a request must still consume it with a bare `form()`. The dialog helpers read whichever
 * dialog opened most recently.
 */
package com.ri.rechargeportal.dmt

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.ri.rechargeportal.R
import com.ri.rechargeportal.answer
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.dmt.model.BeneficiaryListDataItem
import com.ri.rechargeportal.domain.dmt.model.RemitterDetailsData
import com.ri.rechargeportal.form
import com.ri.rechargeportal.idleUntil
import com.ri.rechargeportal.koin
import com.ri.rechargeportal.mockApi
import com.ri.rechargeportal.presentation.dmt.activity.AddBeneficiaryActivity
import com.ri.rechargeportal.presentation.dmt.activity.MoneyTransferActivity
import com.ri.rechargeportal.presentation.dmt.activity.TransferActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MoneyTransferTest {
    private val m = "9000000001"
    /**
     * Builds a success reply whose `data` array is the given JSON objects joined by commas; with
     * no arguments it gives an empty list.
     */
    private fun list(vararg items: String) = """{"status":"Success","data":[${items.joinToString()}]}"""
    /**
     * The fixed `name` "ASHA" lets the verify test check that the success dialog appends the name
     * returned by the server.
     */
    private fun ok(message: String) = """{"status":"Success","message":"$message","name":"ASHA"}"""

    /**
     * The remitter's limit "25000" and the beneficiary's id "7" come from these extras, and they
     * reappear in the assertions and sent forms below.
     */
    private fun <T : Activity> start(cls: Class<T>) = Robolectric.buildActivity(
        cls, Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("REMITTER_DATA", RemitterDetailsData("Ravi", m, "25000", "900"))
            .putExtra("BENEFICIARY_DATA", BeneficiaryListDataItem("Asha", "5", "123", "SBIN0000001", "7", "SBI"))
            .putExtra("MOBILE_NUMBER", m).putExtra("typeKey", "D2")
    ).setup()

    private fun dialogView(id: Int) = ShadowDialog.getLatestDialog()?.findViewById<TextView>(id)
    private fun dialogText() = dialogView(R.id.tvSuccessMessage)?.text.toString()
    private fun Activity.edit(id: Int) = findViewById<EditText>(id)
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun listVerifyAndDelete() {
        val api = mockApi()
        // The service charge of 5.0 stored here is what the verify confirmation later quotes as
        // the currency sign followed by 5.
        koin<PreferenceHelper>().apply { storedUserId = "1"; setDMT2ServiceDetails("D2", 5.0) }
        // The first, empty list is for the initial load, and the one-item list is for the reload
        // after pause and resume.
        api.answer(list(), list("""{"beneficiaryName":"Asha","beneficiaryID":"7"}"""))
        val screen = start(MoneyTransferActivity::class.java)
        val a = screen.get()
        // With the empty first reply the screen shows its not-found view and no rows.
        idleUntil { a.findViewById<View>(R.id.tvNotFound).isVisible }
        assertEquals("\u20B925000", a.findViewById<TextView>(R.id.tvAvailableLimit).text.toString())
        // The list request carries only the user id, the remitter's mobile number and the type
        // key.
        assertEquals(mapOf("uid" to "1", "mobile" to m, "typeKey" to "D2"), api.form())
        // Pausing and resuming the screen triggers a reload, which receives the one-beneficiary
        // reply.
        screen.pause().resume()
        val rv = a.findViewById<RecyclerView>(R.id.rvBeneficiaryRecycler)
        idleUntil { rv.childCount > 0 }
        // Consumes the reload request so that the next `form()` returns the verify request.
        api.form()

        rv.getChildAt(0).findViewById<View>(R.id.btnVerify).performClick()
        // The confirmation must end with the currency sign and the charge of 5 stored in
        // preferences.
        assertTrue(dialogView(android.R.id.message)!!.text.endsWith("\u20B95"))
        api.answer(ok("Verified"))
        // Pressing the positive button sends the verify request, which receives the reply queued
        // just before.
        dialogView(android.R.id.button1)!!.performClick()
        idleUntil { dialogText().endsWith("ASHA") }
        assertEquals("7", api.form()["beneficiaryID"])

        rv.getChildAt(0).findViewById<View>(R.id.btnDelete).performClick()
        // The success reply is for the delete, and the empty list is for the reload that follows
        // it.
        api.answer(ok("Deleted"), list())
        dialogView(android.R.id.button1)!!.performClick()
        idleUntil { dialogText() == "Deleted" }
        // Delete sends `otp` and `ref` as empty strings alongside the beneficiary id.
        assertEquals(mapOf("uid" to "1", "mobile" to m, "beneficiaryID" to "7", "otp" to "", "ref" to "", "typeKey" to "D2"), api.form())
        // The list reloads only after the success dialog is dismissed, which brings back the
        // not-found view.
        dialogView(R.id.btnOk)!!.performClick()
        idleUntil { a.findViewById<View>(R.id.tvNotFound).isVisible }
    }

    @Test
    fun addBeneficiaryChecksFieldsThenAdds() {
        val api = mockApi()
        // Replies are for the bank list and then the add request.
        api.answer("""{"status":"Success","data":[{"id":"5","name":"SBI"}]}""", ok("Added"))
        val a = start(AddBeneficiaryActivity::class.java).get()
        a.edit(R.id.etName).setText("Asha")
        a.edit(R.id.etIfsc).setText("SBIN01")
        // The first submit is made with no account number, a malformed IFSC code and no bank, so
        // all three fields get errors and no add request goes out.
        a.click(R.id.btnAdd)
        assertEquals(a.getString(R.string.required), a.edit(R.id.etAccountNo).error)
        assertEquals(a.getString(R.string.dmt_invalid_ifsc), a.edit(R.id.etIfsc).error)
        assertEquals(a.getString(R.string.required), a.edit(R.id.etBank).error)

        // Tapping the bank field opens a picker; choosing row 0 selects the bank with id "5",
        // named "SBI".
        a.click(R.id.etBank)
        idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0)
        // Consumes the bank-list request so that the final `form()` returns the add request.
        api.form()
        a.edit(R.id.etAccountNo).setText("123")
        // The IFSC code is entered in lower case; the form below shows that it is sent in upper
        // case.
        a.edit(R.id.etIfsc).setText("sbin0000001")
        a.click(R.id.btnAdd)
        idleUntil { dialogText() == "Added" }
        // `uid` is empty because this test stores no user id.
        assertEquals(mapOf("uid" to "", "mobile" to m, "typeKey" to "D2", "name" to "Asha",
            "accountNo" to "123", "ifsc" to "SBIN0000001", "bankID" to "5", "bankName" to "SBI"), api.form())
    }

    @Test
    fun transferChecksAmountAndPin() {
        val api = mockApi()
        // A stored "Yes" makes the screen require a transaction PIN as well as an amount.
        koin<PreferenceHelper>().storedAskPIN = "Yes"
        val a = start(TransferActivity::class.java).get()
        // Submitting with both fields empty flags both fields and sends nothing.
        a.click(R.id.btnTransfer)
        assertEquals(a.getString(R.string.dmt_enter_valid_amount), a.edit(R.id.etAmount).error)
        assertEquals(a.getString(R.string.dmt_enter_tpin), a.edit(R.id.etPin).error)
        a.edit(R.id.etAmount).setText("100")
        a.edit(R.id.etPin).setText("1234")
        api.answer(ok("Sent"))
        a.click(R.id.btnTransfer)
        idleUntil { dialogText() == "Sent" }
        // `beneficiaryID` "7" comes from the beneficiary extra, not from anything typed on the
        // screen.
        assertEquals(mapOf("uid" to "", "mobile" to m, "beneficiaryID" to "7", "amount" to "100",
            "pin" to "1234", "typeKey" to "D2"), api.form())
    }
}
