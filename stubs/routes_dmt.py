"""Stand-in money transfer (DMT) routes: remitters by mobile, their beneficiaries, verify, delete,
transfer. Kept in memory; a remitter is created on its first lookup."""
from api_core import route, ok, fail, IDS

REMITTERS = {}
BENES = {}
BALANCE = {}


def num(x):
    return int(x) if x == int(x) else round(x, 2)


def remitter(form):
    m = form.get("mobile", "")
    return REMITTERS.setdefault(m, dict(name="Remitter " + m[-4:], mobile=m, limit=25000))


def benes(form):
    return BENES.setdefault((form.get("mobile"), form.get("typeKey")), {})


@route("dmt/getRemitter")
def get_remitter(form, user):
    return ok(balance=str(BALANCE.setdefault(user["id"], 50000)), **remitter(form))


@route("dmt/getBeneficiaryList")
def get_beneficiaries(form, user):
    return ok(data=list(benes(form).values()))


@route("dmt/addBeneficiary")
def add_beneficiary(form, user):
    if not all(form.get(k) for k in ("name", "accountNo", "ifsc", "bankID")):
        return fail("Name, account number, IFSC and bank are required")
    b = dict(beneficiaryName=form["name"], accountNo=form["accountNo"], ifscCode=form["ifsc"],
             bankID=form["bankID"], bankName=form.get("bankName"), beneficiaryID=str(next(IDS)))
    benes(form)[b["beneficiaryID"]] = b
    return ok("Beneficiary %s added" % b["beneficiaryName"])


@route("dmt/verifyBeneficiary")
def verify(form, user):
    b = benes(form).get(form.get("beneficiaryID"))
    return ok("Account verified", name=b["beneficiaryName"].upper()) if b else fail("Beneficiary not found")


@route("dmt/deleteBeneficiary")
def delete(form, user):
    b = benes(form).pop(form.get("beneficiaryID"), None)
    return ok("Beneficiary %s deleted" % b["beneficiaryName"]) if b else fail("Beneficiary not found")


@route("dmt/transfer")
def transfer(form, user):
    r, b = remitter(form), benes(form).get(form.get("beneficiaryID"))
    try:
        amount = float(form.get("amount", ""))
    except ValueError:
        amount = 0
    bal = BALANCE.setdefault(user["id"], 50000)
    if not b or amount <= 0:
        return fail("Invalid beneficiary or amount")
    if "pin" in form and form["pin"] != user["pin"]:
        return fail("Invalid T-PIN")
    if amount > r["limit"] or amount > bal:
        return fail("Amount exceeds the remitter's limit of %s or your balance" % r["limit"])
    r["limit"] = num(r["limit"] - amount)
    BALANCE[user["id"]] = num(bal - amount)
    return ok("\u20b9%s sent to %s, ref TXN%d" % (num(amount), b["beneficiaryName"], next(IDS)))
