"""Stand-in dashboard routes: wallets, move to wallet, ledger, today's summary and recharge details
(from the recharges made), complaints, operators, operator by number, DTH details, PAN service."""
import base64
import datetime
import json

from api_core import route, ok, fail, RECHARGES

WALLETS = {}
LEDGER = {}
PAN = set()
COMPLAINS = [dict(uid="1", id="C%d" % i, rechargeId="R10%d" % i, number="987650000%d" % i, amount="199",
                  date="2025-01-1%d" % i, message="Recharge not received", reply=r) for i, r in ((1, ""), (2, "Refunded"))]
LIST = base64.b64encode(json.dumps([dict(code="R", value="Regular"), dict(code="A", value="Arrears")]).encode()).decode()
MOBILE = [dict(name="mn", hint="Mobile Number", type="Numeric")]
OPERATORS = [
    dict(id="11", name="State Electricity Board", isFetchBill="Yes", inputFields=[
        dict(name="ca", hint="Consumer Number", type="String"),
        dict(name="bu", hint="Billing Unit", type="Numeric"), dict(name="bt", hint="Bill Type", type="List", list=LIST)]),
    dict(id="12", name="Airtel Prepaid", isFetchBill="No", amount="199", inputFields=MOBILE),
    dict(id="13", name="Jio Prepaid", isFetchBill="No", amount="239", inputFields=MOBILE)]


def wallet(u):
    return WALLETS.setdefault(u["id"], {"Main": 5000.0, "Utility": 1000.0})


def add_ledger(u, name, description, credit, debit):
    LEDGER.setdefault(u["id"], []).append(dict(date=str(datetime.date.today()), wallet=name, description=description,
                                               credit=str(credit), debit=str(debit), balance="%.2f" % wallet(u)[name]))


def digits(s):
    return int("".join(c for c in s if c.isdigit()) or 0)


@route("wallet/getExchangeSettings")
def exchange_settings(form, u):
    w = wallet(u)
    return ok(mainBal="%.2f" % w["Main"], utilityBal="%.2f" % w["Utility"], minAmount="10",
              exchangeTypes=[dict(key=a + "To" + b, name=a + " to " + b) for a, b in (("Main", "Utility"), ("Utility", "Main"))])


@route("wallet/exchangeWallet")
def exchange_wallet(form, u):
    if form.get("pin") != u["pin"]:
        return fail("Invalid T-PIN")
    src, _, dst = form.get("type", "").partition("To")
    w = wallet(u)
    try:
        amount = float(form.get("amount"))
    except (TypeError, ValueError):
        amount = 0
    if src not in w or dst not in w or not 10 <= amount <= w[src]:
        return fail("Invalid amount or type")
    w[src] -= amount
    w[dst] += amount
    for name, cr, dr in ((src, "", amount), (dst, amount, "")):
        add_ledger(u, name, form["type"], cr, dr)
    return ok("%.2f moved to %s wallet" % (amount, dst))


@route("report/getAccountLedger")
def account_ledger(form, u):
    return ok(data=[e for e in LEDGER.get(u["id"], []) if e["wallet"] == form.get("walletType")
                    and form.get("fromDate", "") <= e["date"] <= form.get("toDate", "9")])


@route("report/todayQuickSummary")
def today_summary(form, u):
    mine = [r for r in RECHARGES.values() if r["uid"] == u["id"] and r["date"].startswith(str(datetime.date.today()))]
    t = {s: sum(float(r["amount"]) for r in mine if r["status"] == s) for s in ("Success", "Pending", "Failed")}
    return ok(totalRecharge="%.2f" % sum(t.values()), success="%.2f" % t["Success"], pending="%.2f" % t["Pending"],
              failed="%.2f" % t["Failed"], commission="%.2f" % (t["Success"] * 0.02))


def complains(form, u, solved):
    found = [c for c in COMPLAINS if c["uid"] == u["id"] and bool(c["reply"]) == solved
             and form.get("search", "") in c["number"] + c["rechargeId"]]
    skip = int(form.get("skip") or 0)
    return ok(data=found[skip:skip + int(form.get("limit") or 10)])


for path, solved in (("Pending", False), ("Solved", True)):
    route("complain/get%sComplains" % path)(lambda form, u, solved=solved: complains(form, u, solved))


@route("recharge/getAllOperators")
def all_operators(form, u):
    return ok(data=OPERATORS)


@route("recharge/getOperatorByNumber")
def operator_by_number(form, u):
    m = form.get("mobile", "")
    if len(m) != 10:
        return fail("Invalid mobile number")
    op = OPERATORS[1 + digits(m[:4]) % 2]
    return ok(operatorId=op["id"], operatorName=op["name"], circle=["Maharashtra", "Gujarat", "Delhi"][digits(m[4:6]) % 3])


@route("recharge/getDTHDetails")
def dth_details(form, u):
    m = form.get("mobile", "")
    n = digits(m)
    return ok(customerName="Customer " + m[-4:], balance="%d" % (n % 500), planName=form.get("operator", "") + " Basic",
              monthlyRecharge="%d" % (200 + n % 300), nextRechargeDate=str(datetime.date.today() + datetime.timedelta(n % 30)))


@route("recharge/getRechargeTransactionDetails")
def recharge_details(form, u):
    r = RECHARGES.get(form.get("rechargeId", ""))
    return ok(data=r) if r and r["uid"] == u["id"] else fail("Recharge not found")


@route("pancard/serviceActivate")
def pan_activate(form, u):
    if u["id"] in PAN:
        return fail("PAN card service is already active")
    PAN.add(u["id"])
    return ok("PAN card service activated")
