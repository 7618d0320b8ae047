#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml into the folder given (argv[1]).

Every resource that the Java code names (R.type.name) and res/ defines is pinned to the id
that the committed R.java gives it, so that aapt's resources.ap_ matches R.java. Every id
that the Java code names is declared in ids.xml.
"""
import os
import re
import sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
RES = os.path.join(ROOT, "src/main/res")
R_JAVA = os.path.join(ROOT, "src/main/java/com/lanridor/dcej/R.java")

r_ids = {}
kind = None
for line in open(R_JAVA, encoding="utf-8"):
    m = re.search(r"public static final class (\w+)", line)
    if m:
        kind = m.group(1)
        continue
    m = re.search(r"public static final int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);", line)
    if m and kind != "styleable":
        r_ids[(kind, m.group(1))] = int(m.group(2), 0)

used = set()
for top in ("src/main/java", "stubs/java"):
    for base, _, files in os.walk(os.path.join(ROOT, top)):
        for f in files:
            if f.endswith(".java") and f != "R.java":
                text = open(os.path.join(base, f), encoding="utf-8").read()
                used.update(re.findall(r"\bR\.(\w+)\.(\w+)", text))

defined = set()
for d in os.listdir(RES) if os.path.isdir(RES) else []:
    kind = d.split("-")[0]
    for f in os.listdir(os.path.join(RES, d)):
        path = os.path.join(RES, d, f)
        if kind == "values":
            text = open(path, encoding="utf-8").read()
            for tag, name in re.findall(r"<(\w+(?:-\w+)?)[^>]*\bname=\"([\w.]+)\"", text):
                tag = {"string-array": "array", "integer-array": "array", "declare-styleable": None,
                       "attr": "attr", "item": None}.get(tag, tag)
                if tag:
                    defined.add((tag, name.replace(".", "_")))
        else:
            defined.add((kind, f.split(".")[0]))

out = sys.argv[1]
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, "public.xml"), "w", encoding="utf-8") as pub, \
        open(os.path.join(out, "ids.xml"), "w", encoding="utf-8") as ids:
    pub.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    ids.write("<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<resources>\n")
    for kind, name in sorted(used):
        if (kind, name) not in r_ids:
            continue
        if kind == "id":
            ids.write(f"  <item type=\"id\" name=\"{name}\"/>\n")
        elif (kind, name) not in defined:
            continue
        pub.write(f"  <public type=\"{kind}\" name=\"{name}\" id=\"0x{r_ids[(kind, name)]:08x}\"/>\n")
    pub.write("</resources>\n")
    ids.write("</resources>\n")
