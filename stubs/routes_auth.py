"""Stand-in sign-in routes: password and OTP login, default settings, change password / T-PIN, new
T-PIN. OTPs and new T-PINs are printed on this console in place of an SMS."""
import random

from api_core import route, ok, fail, USERS

OTPS = {}


def signed_in(u):
    return ok("Login successful", uid=u["id"], firmName=u["firmName"], userType=u["userType"],
              kyc=u["kyc"], image=u.get("image", ""))


@route("auth/login", auth=False)
def login(form, _):
    u = next((u for u in USERS.values() if u["mobile"] == form.get("mobile")), None)
    if not u:
        return fail("Mobile number is not registered")
    if "password" in form:
        return signed_in(u) if form["password"] == u["password"] else fail("Invalid mobile number or password")
    if "otp" not in form:
        OTPS[u["id"]] = "%06d" % random.randrange(10 ** 6)
        print("SMS to %s: your OTP is %s" % (u["mobile"], OTPS[u["id"]]), flush=True)
        return dict(status="OTPSent", message="OTP sent to " + u["mobile"])
    return signed_in(u) if form["otp"] == OTPS.pop(u["id"], 0) else fail("Invalid OTP")


@route("auth/getDefaultSettings")
def settings(form, u):
    up = USERS.get(u["parent"], u)["mobile"]
    return ok(newsText="Welcome " + u["firmName"], askPIN="Yes", showPackage="No" if u["parent"] else "Yes",
              safoRef="Yes", rechargeTypeKey=u["userType"][0], dmt2TypeKey="DMT2", dmt2Charge=3.0,
              supportMobile=up, whatsAppNumber=up)


def change(form, u, key, field, name):
    if form.get("current" + field) != u[key]:
        return fail("Current %s is incorrect" % name)
    u[key] = form.get("new" + field, "")
    return ok("%s changed successfully" % name)


@route("auth/changePassword")
def change_password(form, u):
    return change(form, u, "password", "Password", "Password")


@route("auth/changePIN")
def change_pin(form, u):
    return change(form, u, "pin", "Pin", "T-PIN")


@route("auth/generateNewPIN")
def generate_pin(form, u):
    u["pin"] = "%04d" % random.randrange(10 ** 4)
    print("SMS to %s: your new T-PIN is %s" % (u["mobile"], u["pin"]), flush=True)
    return ok("A new T-PIN has been sent to your mobile number")
