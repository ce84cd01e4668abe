/*
 * Checks the form fields that login, settings, password and TPIN calls send, and the models they
 * map responses to. ask queues one JSON answer, runs the suspending call to completion and returns
 * the request's form with the result. DataTest gives every test a new mock API and user id "1", so
 * uid is "1" unless a test clears it.
 */
package com.ri.rechargeportal.data

import com.ri.rechargeportal.*
import com.ri.rechargeportal.datastore.PreferenceHelper
import com.ri.rechargeportal.domain.changeTpin.repository.*
import com.ri.rechargeportal.domain.changepassword.repository.ChangePasswordRepository
import com.ri.rechargeportal.domain.login.model.*
import com.ri.rechargeportal.domain.login.usecase.*
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The answer must be queued before the call; form() then reads the request the call made, waiting
 * up to 30 seconds.
 */
fun <T> MockWebServer.ask(json: String, call: suspend () -> T): Pair<Map<String, String>, T> {
    answer(json)
    val result = runBlocking { call() }
    return form() to result
}

/**
 * A generic success reply shared by the repository tests.
 */
const val DONE = """{"status":"Success","message":"Done"}"""

@RunWith(RobolectricTestRunner::class)
abstract class DataTest {
    lateinit var api: MockWebServer
    /**
     * The uid field that every request is expected to carry.
     */
    val uid = mapOf("uid" to "1")

    @Before
    fun setUp() {
        api = mockApi()
        koin<PreferenceHelper>().storedUserId = "1"
    }
}

class AuthRepositoriesTest : DataTest() {
    @Test
    fun loginByPasswordAndByOtpThenDefaultSettings() {
        val signedIn = """{"status":"Success","message":"Hi","uid":"1","firmName":"F","userType":"Retailer","kyc":"Verified","image":"p"}"""
        val login = koin<LoginUseCase>()
        // A password, with no OTP, sends mobile, password and fcmToken.
        val (form, result) = api.ask(signedIn) { login.loginUser("9876543210", "pw", "", null) }
        assertEquals(mapOf("mobile" to "9876543210", "password" to "pw", "fcmToken" to ""), form)
        assertEquals(LoginResult("Success", "Hi", "1", "F", "Retailer", "Verified", "p"), result)
        // With neither a password nor an OTP, only mobile and fcmToken are sent, and the server
        // answers OTPSent.
        val (otpAsk, sent) = api.ask("""{"status":"OTPSent","message":"Sent"}""") { login.loginUser("98", null, "", null) }
        assertEquals(mapOf("mobile" to "98", "fcmToken" to ""), otpAsk)
        assertEquals("OTPSent", sent.status)
        // Supplying the OTP adds an otp field.
        assertEquals("123456", api.ask(signedIn) { login.loginUser("98", null, "", "123456") }.first["otp"])

        val (settingsForm, settings) = api.ask(
            """{"status":"Success","newsText":"N","askPIN":"Yes","showPackage":"No","safoRef":"Yes","rechargeTypeKey":"R",
            "dmt2TypeKey":"D2","dmt2Charge":3.5,"supportMobile":"9","whatsAppNumber":"8"}"""
        ) { koin<DefaultSettingsUseCase>().getDefaultSettings() }
        assertEquals(uid, settingsForm)
        // dmt2Charge parses as the number 3.5, and the message is null because the JSON has none.
        assertEquals(DefaultSettingsResult("Success", null, "N", "Yes", "No", "Yes", "R", "D2", 3.5, "9", "8"), settings)
    }

    @Test
    fun changePassword() {
        val (form, result) = api.ask(DONE) { koin<ChangePasswordRepository>().changePassword("old", "new") }
        assertEquals(uid + mapOf("currentPassword" to "old", "newPassword" to "new"), form)
        assertEquals("Done", result.message)
    }

    @Test
    fun changeAndGenerateTPinAndMissingIdSentEmpty() {
        val (form, result) = api.ask(DONE) { koin<ChangeTPinRepository>().changePIN("1234", "5678") }
        assertEquals(uid + mapOf("currentPin" to "1234", "newPin" to "5678"), form)
        assertEquals("Success", result.status)
        // A null user id is sent as an empty uid.
        koin<PreferenceHelper>().storedUserId = null
        assertEquals(mapOf("uid" to ""), api.ask(DONE) { koin<GenerateTPinRepository>().generateNewPIN() }.first)
    }
}
