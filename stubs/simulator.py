#!/usr/bin/env python3
"""Stand-in for the simulator server (not the real simulator: it generates no traffic).
Keeps the configs it is sent in memory, prints each request in one line and answers
GET /datacenter-config from what it was sent. Usage: stubs/simulator.py [port] (default 8089)."""
import ipaddress, json, sys
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlsplit

configs = []


class Handler(BaseHTTPRequestHandler):
    def body(self):
        if self.headers.get("Transfer-Encoding", "").lower() != "chunked":
            return json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))))
        data = b""
        while size := int(self.rfile.readline().split(b";")[0], 16):
            data += self.rfile.read(size)
            self.rfile.readline()
        while self.rfile.readline().strip():  # trailer lines up to the blank one
            pass
        return json.loads(data)

    def answer(self, status, payload=None):
        data = json.dumps(payload).encode() if payload is not None else b""
        self.send_response(status)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def do_POST(self):
        url = urlsplit(self.path)
        config = self.body()
        if url.path == "/datacenter-config":
            configs.append(config)
            print("datacenter-config: " + ", ".join(f"{len(config.get(k) or [])} {k}" for k in ("vms", "physicalServers", "groups", "rules")), flush=True)
        elif url.path == "/flows":
            plans = [f"{p['numberOfFlows']} flows {{" + ", ".join(f"{f['name']}: {f['selector']['possibleElements']}" for f in p["fieldPlans"]) + "}"
                     for p in config.get("flowPlans") or []]
            print(f"flows: generator={parse_qs(url.query).get('generator', [''])[0]} numFlows={config.get('numFlows')} plans={plans}", flush=True)
        else:
            return self.answer(404)
        self.answer(200)

    def do_GET(self):
        url = urlsplit(self.path)
        if url.path != "/datacenter-config":
            return self.answer(404)
        try:
            network = ipaddress.ip_network(parse_qs(url.query)["cidr"][0], strict=False)
        except (KeyError, ValueError):
            return self.answer(400)
        for config in reversed(configs):
            hosts = (config.get("vms") or []) + (config.get("physicalServers") or [])
            if hosts and all(ipaddress.ip_address(h["ipAddress"]) in network for h in hosts):
                print(f"datacenter-config for {network}: found", flush=True)
                return self.answer(200, config)
        print(f"datacenter-config for {network}: none", flush=True)
        self.answer(404)

    def log_message(self, *args):
        pass


if __name__ == "__main__":
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 8089
    print(f"simulator stand-in on 127.0.0.1:{port}", flush=True)
    ThreadingHTTPServer(("127.0.0.1", port), Handler).serve_forever()
