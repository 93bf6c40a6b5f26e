#!/usr/bin/env python3
"""Stand-in for the content and report server that com.zendalia.data talks to.

Run: python3 stubs/server.py PORT [--switch N] [--up-apps N] [--interval N] [--new-res-interval N]
Reports (POST /report/...) are kept in memory, printed one line each and answered {"succ":1}.
Video endpoints serve stubs/videos.json: filtered, sorted and paged per request.
"""
import argparse
import json
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

REPORT_FIELDS = {"active": [], "download": ["info"], "apps": ["apps"], "starttime": ["start_time"]}


class BadRequest(Exception):
    pass


def number(params, name, default):
    try:
        return int(params.get(name, [default])[0])
    except ValueError:
        raise BadRequest("%s is not a number" % name)


def list_item(video):
    keys = ("id", "title", "source", "type_tag", "keywords", "preview", "v_cnt", "ctime", "package_name")
    return {k: video[k] for k in keys if k in video}


class Handler(BaseHTTPRequestHandler):
    def answer(self, status, body):
        data = json.dumps(body).encode("utf-8")
        self.send_response(status)
        self.send_header("Content-Type", "application/json; charset=utf-8")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def error(self, status, message):
        self.answer(status, {"error_code": status, "error_message": message})

    def do_POST(self):
        kind = urlparse(self.path).path[len("/report/"):]
        length = int(self.headers.get("Content-Length") or 0)
        fields = {k: v[0] for k, v in parse_qs(self.rfile.read(length).decode("utf-8")).items()}
        if not self.path.startswith("/report/") or kind not in REPORT_FIELDS:
            return self.error(404, "no such report")
        missing = [f for f in ["pkg"] + REPORT_FIELDS[kind] if f not in fields]
        if missing:
            return self.error(400, "missing " + ",".join(missing))
        if kind == "starttime" and not fields["start_time"].isdigit():
            return self.error(400, "start_time is not a number")
        self.server.reports.append((kind, fields))
        print("report %s %s" % (kind, json.dumps(fields)), flush=True)
        body = {"succ": 1}
        if kind == "starttime":
            opts = self.server.options
            body.update(up_apps=opts.up_apps, interval=opts.interval, new_res_interval=opts.new_res_interval)
        self.answer(200, body)

    def do_GET(self):
        url = urlparse(self.path)
        params = parse_qs(url.query)
        text = lambda name: params.get(name, [""])[0]
        try:
            if url.path == "/switch":
                if not text("pkg"):
                    raise BadRequest("missing pkg")
                return self.answer(200, {"succ": self.server.options.switch})
            if url.path == "/video/detail":
                found = [v for v in self.server.data["videos"] if v["id"] == text("id")]
                if not found:
                    return self.error(404, "no such video")
                return self.answer(200, dict(list_item(found[0]), play_url=found[0]["play_url"]))
            if url.path not in ("/video/list", "/video/page", "/info/list"):
                return self.error(404, "no such path")
            self.answer(200, self.video_list(url.path, params, text))
        except BadRequest as e:
            self.error(400, str(e))

    def video_list(self, path, params, text):
        videos = self.server.data["videos"]
        channel = None
        if path != "/video/page":
            channel = self.server.data["channels"].get(str(number(params, "channel", "")))
            if channel is None:
                raise BadRequest("unknown channel")
            videos = [v for v in videos if str(v["channel"]) == text("channel")]
        rules = [
            ("keyword", lambda v, q: q in v["keywords"].split("|")),
            ("tag", lambda v, q: q == v["tag_id"]),
            ("tag_name", lambda v, q: q == v["type_tag"]),
            ("title", lambda v, q: q in v["title"]),
            ("source", lambda v, q: q == v["source"]),
            ("q", lambda v, q: q in v["title"] or q in v["keywords"].split("|")),
        ]
        for name, match in rules:
            if text(name):
                videos = [v for v in videos if match(v, text(name))]
        key = "v_cnt" if number(params, "sort", 0) == 1 else "ctime"
        videos = sorted(videos, key=lambda v: v[key], reverse=True)
        page, size = number(params, "page", 1), number(params, "size", 10)
        if page < 1 or size < 1:
            raise BadRequest("page and size start at 1")
        body = {"total": len(videos), "has_more": 1 if page * size < len(videos) else 0,
                "list": [list_item(v) for v in videos[(page - 1) * size:page * size]]}
        if channel is not None:
            body.update(tags=channel["tags"], info=channel["info"], banner_list=channel["banner_list"])
        return body


def main():
    parser = argparse.ArgumentParser(description=__doc__.splitlines()[0])
    parser.add_argument("port", type=int)
    parser.add_argument("--switch", type=int, default=1)
    parser.add_argument("--up-apps", type=int, default=20)
    parser.add_argument("--interval", type=int, default=3600)
    parser.add_argument("--new-res-interval", type=int, default=600)
    parser.add_argument("--data", default=os.path.join(os.path.dirname(os.path.abspath(__file__)), "videos.json"))
    options = parser.parse_args()
    server = ThreadingHTTPServer(("localhost", options.port), Handler)
    server.options, server.reports = options, []
    with open(options.data, encoding="utf-8") as f:
        server.data = json.load(f)
    print("serving on http://localhost:%d" % options.port, flush=True)
    server.serve_forever()


if __name__ == "__main__":
    main()
