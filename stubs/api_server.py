#!/usr/bin/env python3
"""Stand-in for the recharge portal's HTTP API server, which signs users in and commands operators,
banks and payment gateways and can't be had here. Start: python3 stubs/api_server.py [port]
(8089 by default, where res/values/config.xml's base_url points). No UI, no persistence."""
import glob
import http.server
import importlib
import json
import mimetypes
import os
import sys

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))
import api_core  # noqa: E402

for f in sorted(glob.glob(os.path.join(os.path.dirname(os.path.abspath(__file__)), "routes_*.py"))):
    importlib.import_module(os.path.basename(f)[:-3])


class Handler(http.server.BaseHTTPRequestHandler):
    def do_POST(self):
        body = self.rfile.read(int(self.headers.get("Content-Length", 0)))
        form = api_core.parse_form(self.headers.get("Content-Type", ""), body)
        form["Host"] = self.headers.get("Host", "")
        code, data = api_core.answer(self.path.strip("/").split("?")[0], form)
        self.send_json(code, data)

    def do_GET(self):
        if self.path in api_core.FILES:
            name, out = api_core.FILES[self.path]
            return self.send(200, mimetypes.guess_type(name)[0] or "image/jpeg", out)
        self.send_json(200, dict(status="Success", message="Stand-in file " + self.path))

    def send_json(self, code, data):
        self.send(code, "application/json", json.dumps(data).encode())

    def send(self, code, content_type, out):
        self.send_response(code)
        self.send_header("Content-Type", content_type)
        self.send_header("Content-Length", str(len(out)))
        self.end_headers()
        self.wfile.write(out)


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print("API stand-in on http://localhost:%d/" % port, flush=True)
    http.server.ThreadingHTTPServer(("localhost", port), Handler).serve_forever()
