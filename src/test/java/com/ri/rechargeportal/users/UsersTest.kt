/*
 * Tests the user-management screens: adding a user, listing users, changing a user's package and
 * editing package margins. Before each test the stored user id is "2" and the package field is
 * marked as shown. Replies are queued in the order the screens request them, and a `form()` taken
 * once per request, with only the last one kept, reads the final submit. Pickers are dialog
 * fragments found by tag. `list` waits until a picker's list has the expected row count, and `row`
 * lays out a list so that its rows exist to click.
 */
package com.ri.rechargeportal.users

import android.app.Activity
import android.view.View
import android.widget.*
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import com.ri.rechargeportal.*
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.presentation.packages.*
import com.ri.rechargeportal.presentation.users.*
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class UsersTest {
    private lateinit var api: MockWebServer
    // For a Distributor the package picker shows two of these, the Reseller packages, in the order
    // P3 then P4, as the picker positions used below show.
    private val packages = """{"status":"Success","data":[{"id":"P1","packageName":"Basic","packageUserType":"Retailer"},
        {"id":"P3","packageName":"Basic","packageUserType":"Reseller"},{"id":"P4","packageName":"Gold","packageUserType":"Reseller"}]}"""
    private val fields = mapOf(R.id.etUser to "Distributor", R.id.etPersonalName to "A", R.id.etEmail to "a@b",
        R.id.etPhone to "9000000001", R.id.etShopName to "S", R.id.etCity to "P", R.id.etPinCode to "1")

    @Before
    fun setUp() {
        api = mockApi()
        // With "Yes" stored the package field is required; `addUserValidation` later stores "No"
        // to make it optional.
        koin<PreferenceHelper>().apply { storedUserId = "2"; storedShowPackageValue = "Yes" }
    }

    private inline fun <reified T : Activity> start() = Robolectric.buildActivity(T::class.java).setup().get()
    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()
    private fun Activity.et(id: Int) = findViewById<EditText>(id)
    // Looks up each `textInputLayout<Name>` id by name and returns its error, with null for none.
    private fun Activity.errors(vararg n: String) =
        n.map { findViewById<TextInputLayout>(resources.getIdentifier("textInputLayout$it", "id", packageName)).error?.toString() }
    private fun successShown(m: String) = idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tvSuccessMessage)?.text == m }

    private fun RecyclerView.row(i: Int): View {
        // Measures and lays out the list at 1000×3000 so that view holders exist for the rows the
        // tests click.
        measure(0, 0); layout(0, 0, 1000, 3000)
        return findViewHolderForAdapterPosition(i)!!.itemView
    }

    private fun FragmentActivity.list(tag: String, count: Int): RecyclerView {
        var rv: RecyclerView? = null
        idleUntil {
            // The list lives in the picker dialog's window, so it is looked up through the
            // fragment's dialog; the lookup repeats until the row count matches, because the
            // adapter fills in after a reply.
            rv = (supportFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dialog?.findViewById(R.id.rvListItem)
            rv?.adapter?.itemCount == count
        }
        return rv!!
    }

    private fun addUserScreen(fill: Boolean): AddNewUserActivity {
        // The two states answer the first load request and `packages` answers the second; the
        // screen makes both requests on start.
        api.answer("""{"status":"Success","data":[{"id":"1","name":"Goa"},{"id":"2","name":"Kerala"}]}""", packages)
        return start<AddNewUserActivity>().also { a ->
            idleUntil { api.requestCount == 2 }
            if (fill) fields.forEach { a.et(it.key).setText(it.value) }
        }
    }

    @Test
    fun addUserValidation() {
        val a = addUserScreen(false)
        a.click(R.id.btnSubmit)
        // Submitting an empty form flags all nine fields listed.
        assertEquals(9, a.errors(*"User Package PersonalName Email Phone ShopName City State PinCode".split(" ").toTypedArray())
            .count { it != null })
        fields.forEach { a.et(it.key).setText(it.value) }
        a.et(R.id.etPhone).setText("90000")
        // The state is typed in directly and the city is filled from `fields`, so both pass while
        // the package and the five-digit phone fail.
        a.et(R.id.etState).setText("Goa")
        a.click(R.id.btnSubmit)
        assertEquals(listOf("Required", "Please enter valid mobile number", null), a.errors("Package", "Phone", "City"))
        // Failed checks send nothing, so only the two start-up requests have been made.
        assertEquals(2, api.requestCount)
        koin<PreferenceHelper>().storedShowPackageValue = "No"
        a.et(R.id.etPhone).setText("9000000001")
        api.answer("""{"status":"Failed","message":"Mobile exists"}""")
        a.click(R.id.btnSubmit)
        idleUntil { ShadowToast.getTextOfLatestToast() == "Mobile exists" }
        // With the package no longer required, the submit goes out, the server's failure message
        // appears as a toast, and the package error is cleared.
        assertEquals(listOf(null), a.errors("Package"))
    }

    @Test
    fun addUser() {
        val a = addUserScreen(true)
        // `packages` answers the package picker, and the success reply answers the submit.
        api.answer(packages, """{"status":"Success","message":"User added"}""")
        a.click(R.id.etState)
        // Row 1 is the second state, id "2", which is sent below as `stateId`.
        a.list("StateDialog", 2).row(1).performClick()
        a.click(R.id.etPackage)
        val rv = a.list("PackageDialog", 2)
        // Searching "gold" is case-insensitive and leaves only P4.
        rv.rootView.findViewById<EditText>(R.id.etSearch).setText("gold")
        idleUntil { rv.adapter!!.itemCount == 1 }
        rv.row(0).performClick()
        a.click(R.id.btnSubmit)
        idleUntil { shadowOf(a).nextStartedActivity?.component?.className == MyUsersActivity::class.java.name }
        assertEquals("User added", ShadowToast.getTextOfLatestToast())
        // Four requests were made: two at start, one for the picker and the add; only the last is
        // checked.
        val f = List(4) { api.form() }.last()
        assertEquals(listOf("Distributor", "P4", "2"), listOf(f["userType"], f["packageId"], f["stateId"]))
        api.answer("""{"data":[{"firmName":"S","userType":"Distributor","packageName":"Gold"}]}""")
        val users = start<MyUsersActivity>().findViewById<RecyclerView>(R.id.rvListItem)
        idleUntil { users.adapter!!.itemCount == 1 }
        // Each row shows firm name, user type and package name separated by " · ".
        assertEquals("S · Distributor · Gold", users.row(0).findViewById<TextView>(R.id.tvName).text)

        // A turn of the device while the package picker is open recreates the picker.
        api.answer(packages, packages, packages)
        val c = Robolectric.buildActivity(AddNewUserActivity::class.java).setup()
        c.get().apply { et(R.id.etUser).setText("Distributor"); click(R.id.etPackage); list("PackageDialog", 2) }
        c.recreate()
        // The picker fragment is still attached under its tag after recreation.
        assertNotNull(c.get().supportFragmentManager.findFragmentByTag("PackageDialog"))
    }

    @Test
    fun changeUserPackage() {
        val a = start<ChangeUserPackagesActivity>()
        a.click(R.id.btnChange)
        // Both pickers are empty, so both fields are flagged and no request is made.
        assertEquals(listOf("Required", "Required"), a.errors("User", "Package"))
        assertEquals(0, api.requestCount)
        api.answer("""{"status":"Success","data":[{"id":"9","firmName":"Anil Shop","userType":"Distributor"}]}""", packages,
            """{"status":"Success","message":"Package changed"}""")
        a.click(R.id.etUser)
        // The users picker lists the one user, whose id "9" is sent as `userId`.
        a.list("UsersDialog", 1).row(0).performClick()
        a.click(R.id.etPackage)
        // Row 1 of the Distributor's two packages is P4.
        a.list("PackageDialog", 2).row(1).performClick()
        a.click(R.id.btnChange)
        successShown("Package changed")
        // Three requests were made: users, packages and the change; only the change is checked.
        val f = List(3) { api.form() }.last()
        assertEquals(listOf("9", "P4"), listOf(f["userId"], f["packageId"]))
    }

    @Test
    fun packageMargins() {
        val dth = """{"status":"Success","data":[{"operatorId":"D0","operatorName":"Tata Play","margin":"1.00"}]}"""
        // The first reply is the data for the default type, with the operator renamed to "Jio";
        // the second is DTH's data, and the third answers the update.
        api.answer(dth.replace("Tata Play", "Jio"), dth, """{"status":"Success","message":"Margins updated"}""")
        val a = start<PackageMarginActivity>()
        val rv = a.findViewById<RecyclerView>(R.id.rvPackageMarginRecycler)
        idleUntil { rv.adapter!!.itemCount == 1 }
        // The screen loads margins for "Mobile" by default.
        assertEquals("Mobile", api.form()["serviceType"])
        a.click(R.id.etServiceType)
        // Item 1 of the service-type popup is DTH, so the reload shows the operator "Tata Play".
        shadowOf(a.application).latestListPopupWindow.listView!!.performItemClick(null, 1, 1)
        idleUntil { rv.row(0).findViewById<TextView>(R.id.tvName).text == "Tata Play" }
        assertEquals("DTH", api.form()["serviceType"])
        rv.row(0).findViewById<EditText>(R.id.etMargin).setText("3.75")
        a.click(R.id.btnUpdate)
        successShown("Margins updated")
        // Margins are sent as `operatorId:margin`, here the operator "D0" with the edited value
        // 3.75.
        assertEquals("D0:3.75", api.form()["margins"])
        // The edited value is still shown after the update.
        idleUntil { rv.row(0).findViewById<EditText>(R.id.etMargin).text.toString() == "3.75" }

        // A type with no margins leaves nothing of the last type to send.
        api.answer("""{"status":"Success","data":[]}""", """{"status":"Success","message":"Margins updated"}""")
        a.click(R.id.etServiceType)
        // Item 2 is "Postpaid"; its reply has no rows, so the screen shows its not-found view.
        shadowOf(a.application).latestListPopupWindow.listView!!.performItemClick(null, 2, 2)
        idleUntil { a.findViewById<View>(R.id.tvNotFound).visibility == View.VISIBLE && rv.adapter!!.itemCount == 0 }
        a.click(R.id.btnUpdate)
        // The first request is the Postpaid load, and the next is the update, whose margins string
        // is empty.
        assertEquals("Postpaid", api.form()["serviceType"])
        assertEquals(listOf("Postpaid", ""), api.form().let { listOf(it["serviceType"], it["margins"]) })
    }
}
