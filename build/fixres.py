"""Rewrites the two forms of library values XML that Debian's aapt 1 rejects, or prints a
manifest's package (--package FILE)."""
import os, re, sys

if sys.argv[1] == '--package':
    m = re.search(r'package="([^"]+)"', open(sys.argv[2], encoding='utf-8').read())
    print(m.group(1) if m else '')
    sys.exit(0)

for root, _, files in os.walk(sys.argv[1]):
    if not os.path.basename(root).startswith('values'):
        continue
    for f in files:
        path = os.path.join(root, f)
        text = open(path, encoding='utf-8').read()
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
        new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
        new = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        # core >= 1.7 declares the API 31 attribute android:lStar, which the API 29 framework lacks
        new = re.sub(r'\s*<attr name="android:lStar"\s*/>', '', new)
        new = re.sub(r'\s*<item name="android:lStar">[^<]*</item>', '', new)
        if new != text:
            open(path, 'w', encoding='utf-8').write(new)
