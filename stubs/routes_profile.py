"""Stand-in profile routes: banks, states, the certificate (a URL on this stand-in), profile details
read from and written into the in-memory users; an uploaded profile picture is served at a URL on
this stand-in, built from the request's Host."""
import sys

from api_core import route, ok, fail, FILES, IDS

BASE = "http://localhost:%s/" % (sys.argv[1] if len(sys.argv) > 1 else 8089)
BANKS = [dict(id=c, name=n, ifsc=c + "0000001") for c, n in (("SBIN", "State Bank of India"), ("HDFC", "HDFC Bank"))]
STATES = [dict(id=str(i), name=n) for i, n in enumerate(
    ["Gujarat", "Karnataka", "Maharashtra", "Rajasthan"], 1)]
FORM = dict(pn="personName", email="email", tmbl="mobileNumber", city="city", state="state", adrs="address",
            pc="pinCode", dob="birthDate", panno="panNumber", ano="adharNumber", gstno="gstNumber",
            hadrs="homeAddress", hcity="homeCity", hstate="homeState", hpc="homePinCode", fname="firstName",
            mname="middleName", lname="lastName", wano="whatsAppNumber", slt="shopLat", sln="shopLan",
            bacno="bankAccountNumber", bifsc="ifscCode")
KEYS = dict(userId="id", kycStatus="kyc", profileImage="image", personName="name", mobileNumber="mobile")
FIELDS = ["userId", "firmName", "userType", "kycStatus", "profileImage"] + list(FORM.values())


@route("basic/getAllBanks")
def banks(form, u):
    return ok(data=BANKS)


@route("basic/getStates")
def states(form, u):
    return ok(data=STATES)


@route("aeps/getCertificate")
def certificate(form, u):
    return ok(url=BASE + "files/certificate_%s.pdf" % u["id"])


@route("basic/getProfileDetails")
def profile(form, u):
    return ok(data={f: u.get(KEYS.get(f, f), "") for f in FIELDS})


@route("basic/updateProfileDetails")
def update_profile(form, u):
    if not form.get("pn"):
        return fail("Name is required")
    for k, f in FORM.items():
        if k in form:
            u[KEYS.get(f, f)] = form[k]
    if "fileProfileImage" in form:
        path = "/files/profile_%s_%d.jpg" % (u["id"], next(IDS))
        FILES[path] = form["fileProfileImage"]
        u["image"] = "http://" + form["Host"] + path
    return ok("Profile updated successfully")
