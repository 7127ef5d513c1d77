#!/usr/bin/env python3
"""Adds the resources that the shared widgets/dialogs/adapters sources name as R.<type>.<name>
(all files listed in the file given, in the build or not yet)
and that no resource directory or library declares yet: placeholder values in
res/values/widgets_res.xml and placeholder drawables. Layouts are written separately (by hand)."""
import os, re, sys, html
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java')
res = os.path.join(root, 'src/main/res')
stay = set(l.strip() for l in open(os.path.join(root, 'stay-out.txt')) if l.strip() and not l.startswith('#'))
files = [l.strip() for l in open(sys.argv[1]) if l.strip()]
# every listed file, built or not yet: a file that comes in later finds its resources ready
files = [f for f in files if os.path.exists(os.path.join(src, f))]
ref = re.compile(r'\bR\.(string|color|drawable|mipmap|dimen|style|id|array|bool|integer|plurals)\.([A-Za-z_][A-Za-z0-9_]*)')
want = {}
for f in files:
    for t, n in ref.findall(open(os.path.join(src, f), encoding='utf-8').read()):
        want.setdefault(t, set()).add(n)
# what exists: the libraries' R.txt and the app's other resource files (not this script's own file)
have = {}
own = os.path.join(res, 'values/widgets_res.xml')
mine = set()
aar = os.path.join(root, 'target/aar')
for d in (os.listdir(aar) if os.path.isdir(aar) else []):
    rt = os.path.join(aar, d, 'R.txt')
    if os.path.exists(rt):
        for line in open(rt):
            p = line.split()
            if len(p) >= 3: have.setdefault(p[1], set()).add(p[2])
for dirpath, dirs, fs in os.walk(res):
    typ = os.path.basename(dirpath).split('-')[0]
    for x in fs:
        fp = os.path.join(dirpath, x)
        if fp == own: continue
        if typ == 'values':
            for m in re.finditer(r'<(\w[\w-]*)(?: type="(\w+)")? name="([^"]+)"', open(fp, encoding='utf-8').read()):
                tag, t2, n = m.groups()
                t = t2 or {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': 'styleable'}.get(tag, tag)
                have.setdefault(t, set()).add(n)
        else:
            have.setdefault(typ, set()).add(x.split('.')[0])
# values file, rewritten whole each run
out = []
def human(n):
    s = re.sub(r'_+', ' ', n).strip()
    return s[:1].upper() + s[1:]
def color(n):
    m = re.search(r'([0-9A-Fa-f]{8}|[0-9A-Fa-f]{6})$', n)
    if m: return '#' + m.group(1)
    if 'white' in n.lower(): return '#FFFFFFFF'
    if 'black' in n.lower(): return '#FF000000'
    if 'transparent' in n.lower(): return '#00000000'
    return '#FF888888'
for t in sorted(want):
    for n in sorted(want[t]):
        if n in have.get(t, set()) and (t, n) not in mine:
            continue
        if t == 'string':
            out.append('    <string name="%s">%s</string>' % (n, html.escape(human(n), quote=False).replace("'", "\\'")))
        elif t == 'color':
            out.append('    <color name="%s">%s</color>' % (n, color(n)))
        elif t == 'dimen':
            out.append('    <dimen name="%s">12dp</dimen>' % n)
        elif t == 'style':
            parent = 'Theme.AppCompat.Light.Dialog' if re.search(r'(?i)dialog|dlg|theme|popup', n) else ''
            out.append('    <style name="%s"%s>%s</style>' % (n, ' parent="%s"' % parent if parent else '',
                       '<item name="android:windowNoTitle">true</item>' if parent else ''))
        elif t == 'id':
            out.append('    <item type="id" name="%s"/>' % n)
        elif t in ('drawable', 'mipmap'):
            # placeholder art: a plain grey colour
            out.append('    <item type="%s" name="%s">#FFCCCCCC</item>' % (t, n))
        elif t == 'array':
            out.append('    <string-array name="%s"/>' % n)
        elif t == 'bool':
            out.append('    <bool name="%s">false</bool>' % n)
        elif t == 'integer':
            out.append('    <integer name="%s">0</integer>' % n)
        elif t == 'plurals':
            out.append('    <plurals name="%s"><item quantity="other">%%d</item></plurals>' % n)
with open(own, 'w', encoding='utf-8') as w:
    w.write('<?xml version="1.0" encoding="utf-8"?>\n<!-- Resources named by the shared widgets, dialogs and adapters:\n     placeholder texts, colours and art until the real ones are drawn. Written by build/placeholder-res.py. -->\n<resources>\n')
    w.write('\n'.join(out) + '\n</resources>\n')
print(len(out), 'resources written')
