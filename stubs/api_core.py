"""Stand-in for the recharge portal's HTTP API (the company's server can't be had here): the shared
core. Keeps users and what they change in memory, parses form and multipart requests (an uploaded
file as (filename, bytes)), keeps uploaded files to serve, and answers JSON. The routes of each area
live in routes_*.py; api_server.py starts it all."""
import email.parser
import itertools
import urllib.parse

ROUTES = {}
RECHARGES = {}
FILES = {}
IDS = itertools.count(1001)
USERS = {
    "1": dict(id="1", mobile="9876543210", password="pass1234", pin="1234", firmName="Ravi Telecom",
              userType="Retailer", kyc="Verified", name="Ravi Kumar", email="ravi@example.com",
              city="Pune", state="Maharashtra", parent="2", packageId="P1"),
    "2": dict(id="2", mobile="9123456780", password="dist1234", pin="4321", firmName="Shree Distributors",
              userType="Distributor", kyc="Pending", name="Asha Patil", email="asha@example.com",
              city="Mumbai", state="Maharashtra", parent="", packageId="P3"),
}


def route(path, auth=True):
    """Registers fn(form, user) -> dict for a path; with auth the form's uid must be a known user."""
    def register(fn):
        ROUTES[path] = (fn, auth)
        return fn
    return register


def ok(message="Success", **data):
    return dict(status="Success", message=message, **data)


def fail(message):
    return dict(status="Failed", message=message)


def parse_form(content_type, body):
    if content_type.startswith("multipart/"):
        msg = email.parser.BytesParser().parsebytes(
            b"Content-Type: " + content_type.encode() + b"\r\n\r\n" + body)
        return {p.get_param("name", header="content-disposition"): (p.get_filename(), p.get_payload(decode=True))
                if p.get_filename() else p.get_payload(decode=True).decode("utf-8", "replace") for p in msg.get_payload()}
    return {k: v[0] for k, v in urllib.parse.parse_qs(body.decode(), keep_blank_values=True).items()}


def answer(path, form):
    fn, auth = ROUTES.get(path, (None, False))
    if fn is None:
        return 404, dict(status="Failed", message="Unknown endpoint " + path)
    user = USERS.get(form.get("uid", ""))
    if auth and user is None:
        return 200, dict(status="LoginError", message="Session expired, please log in again")
    return 200, fn(form, user)
