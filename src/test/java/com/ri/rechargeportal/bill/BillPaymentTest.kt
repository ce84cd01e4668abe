/*
 * Robolectric tests of the bill flow: operator list, fetch bill, bill details, and payment that
 * leads to the status screen or online add-fund. mockApi answers the queued JSON in request order,
 * and form() reads each request's fields in the same order. A test must therefore consume requests
 * it does not check. The private helpers shorten view lookups on any activity.
 */
package com.ri.rechargeportal.bill

import android.app.Activity
import android.content.Intent
import android.text.InputType.TYPE_CLASS_NUMBER
import android.text.InputType.TYPE_CLASS_TEXT
import android.text.InputType.TYPE_NULL
import android.util.Base64
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ri.rechargeportal.*
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.operators.model.InputFieldDataResponse
import com.ri.rechargeportal.domain.operators.model.fetchBill.Data
import com.ri.rechargeportal.domain.operators.model.fetchBill.KeyValueModel
import com.ri.rechargeportal.presentation.addfund.AddFundOnlineActivity
import com.ri.rechargeportal.presentation.operators.OperatorsActivity
import com.ri.rechargeportal.presentation.operators.fetchbill.FetchBillActivity
import com.ri.rechargeportal.presentation.operators.fetchbill.FetchBillDetailsActivity
import com.ri.rechargeportal.presentation.operators.fetchbill.adapter.OperatorInputFieldsAdapter
import com.ri.rechargeportal.presentation.recharge.activity.MobileRechargeStatusActivity
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class BillPaymentTest {
    /**
     * Brings the activity to the resumed state before returning it.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()) = Robolectric.buildActivity(cls, intent).setup().get()
    private fun Activity.edit(id: Int) = findViewById<EditText>(id)
    /**
     * Removes the returned intent from the queue.
     */
    private fun Activity.next() = shadowOf(this).nextStartedActivity
    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun Activity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * The order matters: it sets the order of the input fields and of the input types checked
     * later.
     */
    private val types = listOf("String", "Numeric", "List")

    @Test
    fun operatorFieldsAndFetchBill() {
        val api = mockApi()
        koin<PreferenceHelper>().storedUserId = "1"
        // The list field carries a Base64-encoded JSON array of code and value pairs; flag 0 is
        // Base64.DEFAULT.
        val list = Base64.encodeToString("""[{"code":"E1","value":"East"},{"code":"W2","value":"West"}]""".toByteArray(), 0)
        // The first answer is the operator list with one fetch-bill operator whose fields are
        // String, Numeric and List; the second is the fetched bill.
        api.answer(
            """{"status":"Success","data":[{"id":"7","name":"Power","isFetchBill":"Yes","inputFields":[${
                types.joinToString { """{"name":"$it","hint":"H$it","type":"$it","list":"$list"}""" }
            }]}]}""",
            """{"status":"Success","data":{"name":"Ravi","billDate":"01-01-2026","billNo":"B3210","dueDate":"16-01-2026","amount":"310.00"}}"""
        )
        val ops = start(OperatorsActivity::class.java)
        val lv = ops.findViewById<ListView>(R.id.lvOperators)
        // The operator list loads asynchronously, so the test waits for an adapter before
        // clicking.
        idleUntil { lv.adapter != null }
        // Clicking the first operator starts FetchBillActivity with that operator's intent.
        lv.performItemClick(null, 0, 0)
        val a = start(FetchBillActivity::class.java, ops.next())
        val rv = a.findViewById<RecyclerView>(R.id.rvInputFieldsRecycler)
        val fields = (0..2).map { rv.getChildAt(it).findViewById<EditText>(R.id.etInputField) }
        // String maps to text input, Numeric to number input, and List to no keyboard, because its
        // value is picked from a popup.
        assertEquals(listOf(TYPE_CLASS_TEXT, TYPE_CLASS_NUMBER, TYPE_NULL), fields.map { it.inputType })

        // Five digits fail the phone check.
        a.edit(R.id.etPhone).setText("98765")
        a.click(R.id.btnFetchBill)
        assertEquals("Please enter valid mobile number", a.error(R.id.textInputLayoutPhone))
        // Each empty field shows "Please enter " followed by its hint.
        assertEquals(types.map { "Please enter H$it" }, (0..2).map { (rv.getChildAt(it) as TextInputLayout).error.toString() })

        a.edit(R.id.etPhone).setText("9876543210")
        fields[0].setText("CA12")
        fields[1].setText("5")
        fields[2].performClick()
        (shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView as ListView).performItemClick(null, 1, 1)
        assertEquals("West", fields[2].text.toString())
        a.click(R.id.btnFetchBill)
        idleUntil { shadowOf(a).peekNextStartedActivity() != null }
        // Discards the operator-list request so the next form() is the fetch-bill request.
        api.form()
        // The custom fields go out as custParam1 to custParam3 in field order, and the list field
        // sends its code, W2.
        assertEquals(listOf("9876543210", "7", "CA12", "5", "W2"), api.form().let { f -> listOf("cyn", "opId", "custParam1", "custParam2", "custParam3").map { f[it] } })
        val d = start(FetchBillDetailsActivity::class.java, a.next())
        // The amount appears twice: as the bill amount and as the prefilled total.
        assertEquals(listOf("Ravi", "01-01-2026", "B3210", "16-01-2026", "310.00", "310.00"),
            listOf(R.id.tvCustomerName, R.id.tvBillDate, R.id.tvBillNumber, R.id.tvDueDate, R.id.tvBillAmount, R.id.etTotalAmount).map { d.text(it) })
    }

    @Test
    fun fieldsOffScreen() {
        // Twenty string fields come straight from the intent, and only create runs before the
        // height is fixed.
        val c = Robolectric.buildActivity(FetchBillActivity::class.java, Intent().putParcelableArrayListExtra("selectedOperatorInputFields",
            ArrayList((0..19).map { InputFieldDataResponse("F$it", "H$it", "String", null) }))).create()
        // A list taller than its room, so the field rows are recycled as they scroll.
        val rv = c.get().findViewById<RecyclerView>(R.id.rvInputFieldsRecycler).apply { layoutParams.height = 400 }
        c.start().resume().visible()
        val adapter = rv.adapter as OperatorInputFieldsAdapter
        // Scrolls to i and forces a 320 by 400 measure and layout so a holder is bound for that
        // position.
        fun field(i: Int): EditText {
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY))
            rv.layout(0, 0, 320, 400)
            return rv.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(R.id.etInputField)
        }
        // Only the rows on screen get text, so each row holds "A" followed by its position.
        rv.children.forEach { it.findViewById<EditText>(R.id.etInputField).setText("A${rv.getChildAdapterPosition(it)}") }
        val n = rv.childCount
        // Fewer than 20 children shows that rows are recycled.
        assertTrue(n < 20)
        // The fields that were never shown stay empty, so validation fails.
        assertFalse(adapter.validateInputs())
        // Scrolling to 19 rebinds recycled rows; field(0) still reading "A0" shows the text is
        // kept per position, not only in the view.
        field(19).setText("Z")
        assertEquals("A0", field(0).text.toString())
        // userInput keeps the first n entries and the entry at 19 in position order.
        assertEquals(List(n) { "A$it" } + "Z", adapter.userInput.map { it.second }.let { it.take(n) + it[19] })
    }

    /**
     * Opens the bill details screen directly with a fixed bill, one field pair, the mobile number
     * and operator 7.
     */
    private fun details() = start(FetchBillDetailsActivity::class.java, Intent()
        .putExtra("fetchBillDetails", Data("R", "d1", "B", "d2", "310.00"))
        .putExtra("fieldDataList", arrayListOf(KeyValueModel("ca", "CA12")))
        .putExtra("customerNumber", "9876543210").putExtra("selectedOperatorId", "7"))

    /**
     * Clicks make-recharge, confirms in the dialog, waits for the next screen and returns its
     * intent.
     */
    private fun confirm(d: Activity): Intent {
        d.click(R.id.btnMakeRecharge)
        ShadowAlertDialog.getLatestAlertDialog().findViewById<View>(R.id.btnConfirm).performClick()
        idleUntil { shadowOf(d).peekNextStartedActivity() != null }
        return d.next()
    }

    @Test
    fun makeRechargeWithAndWithoutTPin() {
        val api = mockApi()
        // With askPIN set to "Yes", the TPin field shows and is checked.
        val prefs = koin<PreferenceHelper>().apply { storedUserId = "1"; storedAskPIN = "Yes"; storedSAFORef = "Yes" }
        // In order: the recharge comes back pending with an id, the status check follows, the
        // second recharge is sent to the gateway, and then the gateway's UPI data is returned.
        api.answer(
            """{"status":"Pending","rechargeId":"R9"}""",
            """{"status":"Success","data":{"status":"Pending"}}""",
            """{"status":"PaymentGateway","amount":"310.00","encData":"ENC"}""",
            """{"status":"Success","data":{"upiString":"upi://pay?am=310.00"}}"""
        )
        var d = details()
        val pin = d.edit(R.id.etTPin)
        // An empty PIN and a five-digit PIN are both rejected before any confirm dialog opens.
        for (p in listOf("", "12345")) {
            pin.setText(p)
            d.click(R.id.btnMakeRecharge)
            assertEquals("Please enter valid PIN", d.error(R.id.textInputLayoutTPin))
            assertNull(ShadowAlertDialog.getLatestAlertDialog())
        }
        pin.setText("1234")
        val status = confirm(d)
        // customerName carries the field value CA12 from fieldDataList.
        assertEquals(listOf("1234", "310.00", "CA12"), api.form().let { f -> listOf("tpin", "amount", "customerName").map { f[it] } })
        assertEquals("R9", status.getStringExtra("rechargeId"))
        val s = start(MobileRechargeStatusActivity::class.java, status)
        // The status screen requests the recharge status on its own, so the test waits for the
        // text.
        idleUntil { s.text(R.id.tvDetails).startsWith("Status: Pending") }
        // Consumes the status request so the next form() is the second recharge.
        api.form()

        // With askPIN set to "No", the PIN field is hidden and tpin is sent as "".
        prefs.storedAskPIN = "No"
        d = details()
        assertFalse(d.findViewById<View>(R.id.textInputLayoutTPin).isVisible)
        val gateway = confirm(d)
        assertEquals("", api.form()["tpin"])
        val f = start(AddFundOnlineActivity::class.java, gateway)
        idleUntil { f.text(R.id.tvDetails).contains("upi://pay?am=310.00") }
        // The add-fund request sends the gateway's encData as the data field.
        assertEquals(listOf("310.00", "ENC"), api.form().let { listOf(it["amount"], it["data"]) })
    }
}
