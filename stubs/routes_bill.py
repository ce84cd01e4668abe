"""Stand-in routes for bill payment: fetch bill (computed from the numbers given), make recharge
(checks the T-PIN when given; above the utility wallet's balance it asks for the payment gateway)
and the payment gateway, which answers a UPI string and is never paid."""
import base64
import datetime
import json

from api_core import route, ok, fail, IDS, RECHARGES
from routes_dashboard import OPERATORS, add_ledger, digits, wallet


@route("recharge/fetchBill")
def fetch_bill(form, user):
    cyn = form.get("cyn", "")
    if len(cyn) < 10:
        return fail("Invalid customer number")
    billed = datetime.date.today() - datetime.timedelta(days=digits(cyn) % 28)
    return ok(data=dict(name="Customer " + cyn[-4:], billDate=billed.strftime("%d-%m-%Y"),
                        billNo="B%s%s" % (cyn[-6:], form.get("custParam1", "")),
                        dueDate=(billed + datetime.timedelta(days=15)).strftime("%d-%m-%Y"),
                        amount="%d.00" % (100 + (digits(cyn) + digits(form.get("custParam2", ""))) % 900)))


@route("recharge/makeRecharge")
def make_recharge(form, user):
    if form.get("tpin") and form["tpin"] != user["pin"]:
        return fail("Invalid T-PIN")
    try:
        amount = float(form.get("amount", ""))
    except ValueError:
        return fail("Invalid amount")
    w = wallet(user)
    if amount > w["Utility"]:
        enc = {k: form.get(k, "") for k in ("number", "amount", "serviceId")}
        return dict(status="PaymentGateway", message="Low balance, pay online", amount=form["amount"],
                    encData=base64.b64encode(json.dumps(enc).encode()).decode())
    w["Utility"] -= amount
    rid = str(next(IDS))
    RECHARGES[rid] = dict(uid=user["id"], rechargeId=rid, status="Pending", amount=form["amount"],
                          number=form.get("number", ""), operatorName=next((o["name"] for o in OPERATORS if o["id"] == form.get("serviceId")), ""),
                          operatorRef="", date=str(datetime.datetime.now())[:19])
    add_ledger(user, "Utility", "Recharge %s %s" % (rid, RECHARGES[rid]["operatorName"]), "", amount)
    return dict(status="Pending", message="Recharge submitted", rechargeId=rid)


@route("addFund/generateGatewayTransaction")
def generate_gateway_transaction(form, user):
    order = "ORD%d" % next(IDS)
    amount = form.get("amount", "")
    return ok(data=dict(orderID=order, orderAmount=amount, paymentId=order, gatewayName="UPI",
                        mobileNo=user["mobile"], email=user["email"], personName=user["name"],
                        upiString="upi://pay?pa=rechargeportal@upi&am=%s&tr=%s" % (amount, order)))
