/*
 * Checks that the dashboard repositories send uid and their own fields, and that they map response
 * JSON into domain models. Each repository call goes through ask from DataTest. Mappers with no
 * request are tested by parsing JSON with the app's Moshi and mapping the result.
 */
package com.ri.rechargeportal.data

import com.ri.rechargeportal.*
import com.ri.rechargeportal.data.addfund.mapper.GenerateGatewayTransactionMapper
import com.ri.rechargeportal.data.addfund.model.GenerateGatewayTransactionResponse
import com.ri.rechargeportal.data.operators.mapper.roffer.ROfferMapper
import com.ri.rechargeportal.data.operators.model.roffer.ROfferResponse
import com.ri.rechargeportal.domain.accountLedger.model.*
import com.ri.rechargeportal.domain.accountLedger.repository.*
import com.ri.rechargeportal.domain.addfund.model.*
import com.ri.rechargeportal.domain.complain.repository.*
import com.ri.rechargeportal.domain.moveToWallet.model.*
import com.ri.rechargeportal.domain.moveToWallet.repository.*
import com.ri.rechargeportal.domain.operators.model.*
import com.ri.rechargeportal.domain.operators.model.checkDetails.*
import com.ri.rechargeportal.domain.operators.repository.*
import com.ri.rechargeportal.domain.operators.repository.checkDetails.*
import com.ri.rechargeportal.domain.pancard.repository.*
import com.ri.rechargeportal.domain.quickSummary.model.*
import com.ri.rechargeportal.domain.quickSummary.repository.*
import com.ri.rechargeportal.domain.recharge.model.*
import com.ri.rechargeportal.domain.recharge.repository.*
import com.squareup.moshi.Moshi
import org.junit.Assert.assertEquals
import org.junit.Test

class DashboardRepositoriesTest : DataTest() {
    /**
     * Uses the app's Moshi from Koin so the same adapters apply; the assertion fails the test on a
     * null parse.
     */
    private inline fun <reified T> parse(json: String): T = koin<Moshi>().adapter(T::class.java).fromJson(json)!!

    @Test
    fun operatorsByNumberDthAndROffers() {
        val (form, ops) = api.ask(
            """{"status":"Success","data":[{"id":"11","name":"EB","isFetchBill":"Yes","inputFields":[{"name":"ca","hint":"CA","type":"List","list":"W10="}]},
            {"id":"12","name":"Airtel","isFetchBill":"No","amount":"199"}]}"""
        ) { koin<OperatorRepository>().getAllOperators() }
        // Fetching all operators sends only uid.
        assertEquals(uid, form)
        // An operator without inputFields maps to an empty list, and the list string passes
        // through unchanged.
        assertEquals(listOf(
            OperatorItem("11", "EB", null, "Yes", null, listOf(InputFieldDataResponse("ca", "CA", "List", "W10="))),
            OperatorItem("12", "Airtel", null, "No", "199", emptyList())
        ), ops.operators)
        val (byNumber, op) = api.ask("""{"status":"Success","operatorId":"12","operatorName":"Airtel","circle":"MH"}""") {
            koin<OperatorByNumberRepository>().getOperatorByNumber("9876543210")
        }
        assertEquals(uid + mapOf("mobile" to "9876543210"), byNumber)
        // The null is the absent message.
        assertEquals(OperatorByNumber("Success", null, "12", "Airtel", "MH"), op)
        val (dth, details) = api.ask("""{"status":"Success","customerName":"C","balance":"5","planName":"P","monthlyRecharge":"9","nextRechargeDate":"D"}""") {
            koin<CheckDetailsRepository>().getDTHDetails("123456789", "Tata")
        }
        assertEquals(uid + mapOf("mobile" to "123456789", "operator" to "Tata"), dth)
        assertEquals(CheckDetails("Success", null, "C", "5", "P", "9", "D"), details)

        // A plan template with the amount filled in by format; CommAmount is a number while the
        // other values are strings.
        val plan = """{"Amount":"%s","CommAmount":1,"CommPercentage":"2","Description":"d","Validity":"28"}"""
        val offers = koin<ROfferMapper>().map(parse<ROfferResponse>(
            """{"status":"Success","message":"m","data":{"rooferDetails":[{"key":"TOP","plans":[${plan.format("99")},${plan.format("19")}]},{"key":"FULL","plans":[]}]}}"""
        )).offers
        // Offer keys and plan order are kept, and a key with no plans maps to an empty list.
        assertEquals(listOf("TOP" to listOf("99", "19"), "FULL" to emptyList()), offers.map { it.key to it.plans.map { p -> p.amount } })
    }

    @Test
    fun rechargeTransactionDetails() {
        val (form, result) = api.ask("""{"status":"Success","data":{"rechargeId":"7","status":"Pending","amount":"10","number":"98","operatorRef":"X"}}""") {
            koin<RechargeTransactionDetailsRepository>().getRechargeTransactionDetails("7")
        }
        assertEquals(uid + mapOf("rechargeId" to "7"), form)
        // Fields missing from the JSON map to null.
        assertEquals(RechargeDetails("7", "Pending", "10", "98", null, "X", null), result.details)
    }

    @Test
    fun gatewayTransactionItemAlwaysBuilt() {
        val mapper = koin<GenerateGatewayTransactionMapper>()
        val empty = mapper.map(GenerateGatewayTransactionResponse("Failed", "No gateway", null))
        // A failed reply with null data still yields an item whose 17 constructor values are all
        // null.
        assertEquals(GenerateGatewayTransactionItem::class.constructors.first().call(*arrayOfNulls(17)), empty.data)
        val paid = mapper.map(parse("""{"status":"Success","data":{"token":"t","paytmurl":"u","upiString":"upi"}}"""))
        // The JSON keys token and paytmurl map to payToken and paytmUrl.
        assertEquals(listOf("t", "u", "upi"), with(paid.data) { listOf(payToken, paytmUrl, upiString) })
    }

    @Test
    fun exchangeSettingsAndMoveToWallet() {
        val (form, settings) = api.ask("""{"status":"Success","mainBal":"50","utilityBal":"5","minAmount":"10","exchangeTypes":[{"key":"MainToUtility","name":"M"}]}""") {
            koin<ExchangeSettingsRepository>().getExchangeSettings()
        }
        assertEquals(uid, form)
        assertEquals(listOf("50", "5", "10"), listOf(settings.mainBalance, settings.utilityBalance, settings.minAmount))
        // Exchange types map from key and name pairs.
        assertEquals(listOf(ExchangeType("MainToUtility", "M")), settings.exchangeTypes)
        val (move, result) = api.ask(DONE) { koin<ExchangeWalletRepository>().exchangeWallet("20", "1234", "MainToUtility") }
        // The PIN goes out as pin, and the exchange direction as type.
        assertEquals(uid + mapOf("amount" to "20", "pin" to "1234", "type" to "MainToUtility"), move)
        assertEquals("Done", result.message)
    }

    @Test
    fun todayQuickSummary() {
        val (form, result) = api.ask("""{"status":"Success","totalRecharge":"30","success":"20","pending":"10","failed":"0","commission":"0.4"}""") {
            koin<TodayQuickSummaryRepository>().todayQuickSummary()
        }
        assertEquals(uid, form)
        assertEquals(TodayQuickSummary("Success", null, "30", "20", "10", "0", "0.4"), result)
    }

    @Test
    fun accountLedger() {
        val (form, result) = api.ask("""{"status":"Success","data":[{"date":"D","description":"x","credit":"5","balance":"15"}]}""") {
            koin<AccountLedgerRepository>().getAccountLedger("2025-01-01", "2025-01-31", "Main")
        }
        assertEquals(uid + mapOf("fromDate" to "2025-01-01", "toDate" to "2025-01-31", "walletType" to "Main"), form)
        assertEquals(listOf(LedgerEntry("D", "x", "5", null, "15")), result.entries)
    }

    @Test
    fun pendingAndSolvedComplains() {
        val json = """{"status":"Success","data":[{"id":"C1","rechargeId":"R1","reply":"%s"}]}"""
        // One template serves both lists, with an empty reply for pending complaints; skip and
        // limit are sent as strings.
        val (form, pending) = api.ask(json.format("")) { koin<PendingComplainsRepository>().getPendingComplains("0", "10", "R") }
        assertEquals(uid + mapOf("skip" to "0", "limit" to "10", "search" to "R"), form)
        assertEquals("R1", pending.complains.single().rechargeId)
        val (solvedForm, solved) = api.ask(json.format("Ok")) { koin<SolvedComplainsRepository>().getSolvedComplains("5", "5", "") }
        assertEquals(uid + mapOf("skip" to "5", "limit" to "5", "search" to ""), solvedForm)
        // Solved complaints carry the reply text.
        assertEquals("Ok", solved.complains.single().reply)
    }

    @Test
    fun panCardActivation() {
        // Pan card activation sends only uid.
        val (form, result) = api.ask(DONE) { koin<PancardActivationRepository>().panCardServiceActivate() }
        assertEquals(uid, form)
        assertEquals("Done", result.message)
    }
}
