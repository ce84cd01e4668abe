"""Stand-in routes for users and packages: add a user under the caller, list the caller's users,
packages, change a user's package, package margins per service type (kept in memory)."""
from api_core import route, ok, fail, USERS, IDS

PACKAGES = {"P1": ("Retailer Basic", "Retailer"), "P2": ("Retailer Gold", "Retailer"),
            "P3": ("Reseller Basic", "Reseller"), "P4": ("Reseller Gold", "Reseller")}
OPERATORS = {"Mobile": ["Airtel", "Jio", "Vi"], "DTH": ["Tata Play", "Dish TV"], "Postpaid": ["Airtel Postpaid", "Jio Postpaid"]}
MARGINS = {}


@route("users/addUser")
def add_user(f, user):
    if "" in (f.get("userType", ""), f.get("name", ""), f.get("firmName", "")) or len(f.get("mobile", "")) < 10:
        return fail("Incomplete user details")
    uid = str(next(IDS))
    USERS[uid] = dict(id=uid, mobile=f["mobile"], password="", pin="", firmName=f["firmName"], userType=f["userType"],
                      kyc="Pending", name=f["name"], email=f.get("email", ""), city=f.get("city", ""),
                      state=f.get("stateId", ""), parent=user["id"], packageId=f.get("packageId", ""))
    return ok("User %s added with id %s" % (f["firmName"], uid))


@route("users/getMyUsers")
def my_users(f, user):
    return ok(data=[dict(id=u["id"], firmName=u["firmName"], userType=u["userType"],
                         packageName=PACKAGES.get(u["packageId"], ("",))[0])
                    for u in USERS.values() if u["parent"] == user["id"]])


@route("users/getPackages")
def packages(f, user):
    return ok(data=[dict(id=k, packageName=n, packageUserType=t) for k, (n, t) in PACKAGES.items()])


@route("users/changePackage")
def change_package(f, user):
    u, p = USERS.get(f.get("userId")), f.get("packageId")
    if not u or u["parent"] != user["id"] or p not in PACKAGES:
        return fail("Unknown user or package")
    u["packageId"] = p
    return ok("Package of %s changed to %s" % (u["firmName"], PACKAGES[p][0]))


def margins(f, user):
    key = (f.get("packageId") or user["packageId"], f.get("serviceType", ""))
    return MARGINS.setdefault(key, [dict(operatorId="%s%d" % (key[1], i), operatorName=n, margin="%.2f" % (1 + i / 2))
                                    for i, n in enumerate(OPERATORS.get(key[1], []))])


@route("users/getPackageMargins")
def get_margins(f, user):
    return ok(data=margins(f, user))


@route("users/updatePackageMargins")
def update_margins(f, user):
    rows = {r["operatorId"]: r for r in margins(f, user)}
    for op, _, m in (p.partition(":") for p in f.get("margins", "").split(",")):
        if op in rows:
            rows[op]["margin"] = m
    return ok("Margins updated")
