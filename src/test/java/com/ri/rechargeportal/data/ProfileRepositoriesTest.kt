/*
 * Runs the repository classes against a mock server: bank, state and certificate lookups, profile
 * details and the profile update call, each resolved through koin. `api.ask` queues a reply, runs
 * the call and gives back the form it sent and the parsed result; `uid` is the user id the shared
 * test base expects in that form. The cache checks need a strict order. A successful call comes
 * first, then a failing one through `fails`, then a read of the cache or preferences. This shows
 * that only success writes cached data and that a failure leaves it as it was.
 */
package com.ri.rechargeportal.data

import com.ri.rechargeportal.*
import com.ri.rechargeportal.data.profile.repository.updateProfileDetailsCall
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.profile.model.*
import com.ri.rechargeportal.domain.profile.repository.*
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.File

class ProfileRepositoriesTest : DataTest() {
    /**
     * Makes any repository call fail by answering with truncated JSON, then asserts that the call
     * threw.
     */
    private fun fails(call: suspend () -> Any?) {
        api.answer("{")
        assertTrue(runCatching { runBlocking { call() } }.isFailure)
        // Takes the failed request off the queue so that the next test step's `takeRequest` or
        // `form` reads its own request and not this one.
        api.takeRequest()
    }

    @Test
    fun banksAndStatesCachedOnlyAfterSuccess() {
        val banks = koin<BankRepository>()
        val states = koin<StateRepository>()
        val (form, bank) = api.ask("""{"status":"Success","data":[{"id":"S","name":"SBI","ifsc":"SBIN1"}]}""") { banks.getBanks() }
        // The bank lookup must send the user id as its form.
        assertEquals(uid, form)
        assertEquals(listOf(BankItem("S", "SBI", "SBIN1")), bank.banks)
        api.ask("""{"status":"Success","data":[{"id":"4","name":"Goa"}]}""") { states.getStates() }
        // These fail after the successful calls above, so the cached lists below can only have
        // come from the earlier successes.
        fails { banks.getBanks() }
        fails { states.getStates() }
        assertEquals(bank.banks, banks.getCachedBanks())
        assertEquals(listOf(StateItem("4", "Goa")), states.getCachedStates())
    }

    @Test
    fun certificateUrl() {
        val (form, result) = api.ask("""{"status":"Success","url":"http://x/c.pdf"}""") { koin<CertificateRepository>().getCertificate() }
        assertEquals(uid, form)
        assertEquals("http://x/c.pdf", result.url)
    }

    @Test
    fun profileDetailsCachedIntoPreferencesOnlyAfterSuccess() {
        val repo = koin<ProfileDetailsRepository>()
        val (_, result) = api.ask(
            """{"status":"Success","data":{"firmName":"Ravi Telecom","userType":"Retailer","kycStatus":"Verified",
            "profileImage":"http://x/p.jpg","personName":"Ravi","whatsAppNumber":"9"}}"""
        ) { repo.getProfileDetails() }
        assertEquals("Ravi", result.user?.personName)
        // The preferences must still hold the successful reply's four values after this failed
        // call.
        fails { repo.getProfileDetails() }
        with(koin<PreferenceHelper>()) {
            assertEquals(listOf("Ravi Telecom", "Retailer", "Verified", "http://x/p.jpg"),
                listOf(storedFirmName, storedUserType, storedKYCStatus, storedProfileImage))
        }
    }

    @Test
    fun updateProfileSendsFieldsAndOnlyGivenImages() {
        val image = File.createTempFile("pic", ".jpg").apply { writeText("jpg") }
        // Only `fileProfileImage` gets a file path; every other image argument is an empty string.
        val details = UpdateProfileDetails(
            "1", "Ravi", "Ravi K", "r@x.in", "98", "Pune", "MH", "Road", "411001", "1990-01-01", "", "", "", "", "",
            "", "", "", "Kumar", "97", "", "", "", "", fileProfileImage = image.path
        )
        api.answer(DONE)
        // Calls the top-level update function directly with a koin-supplied dependency instead of
        // going through a repository.
        assertEquals("Done", runBlocking { updateProfileDetailsCall(details, koin()) }.message)
        val parts = api.form()
        // The multipart form carries the file's contents, here the text "jpg", under the field
        // name.
        assertEquals("jpg", parts["fileProfileImage"])
        // An image field with an empty path is left out of the multipart form entirely rather than
        // sent empty.
        assertFalse("filePanImage" in parts)
        // Argument order differs from form order: the second argument "Ravi" is sent as `fname`,
        // the third, "Ravi K", as `pn`, "Kumar" as `lname` and "97" as `wano`.
        assertEquals(listOf("1", "Ravi K", "Ravi", "Kumar", "97"), listOf("uid", "pn", "fname", "lname", "wano").map { parts[it] })
    }
}
