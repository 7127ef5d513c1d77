#!/usr/bin/env python3
"""Writes, for each view-binding class in the file list given (app/databinding, not ViewDataBinding), the layout it
inflates with just the views it binds (ids and types as the binding looks them up), and pins layout/id
numbers that the binding writes as decimal literals (res/values/public_widgets.xml; names from
R$layout.java, else from the binding field). Existing layouts are left alone."""
import os, re, sys
root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
src = os.path.join(root, 'src/main/java'); res = os.path.join(root, 'src/main/res')
stay = set(l.strip() for l in open(os.path.join(root, 'stay-out.txt')) if l.strip() and not l.startswith('#'))
files = [l.strip() for l in open(sys.argv[1]) if l.strip()]
files = [f for f in files if f not in stay and f.endswith('.java') and os.path.exists(os.path.join(src, f))]
layval = {}
for line in open(os.path.join(src, 'com/solnero/androidrecorder/R$layout.java')):
    m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)', line)
    if m: layval[int(m.group(2), 0)] = m.group(1)
WIDGET = {'TextView','ImageView','LinearLayout','RelativeLayout','FrameLayout','EditText','Button','SeekBar','ProgressBar',
          'ScrollView','HorizontalScrollView','CheckBox','RadioButton','RadioGroup','Switch','ImageButton','Space','ListView',
          'GridView','ViewFlipper','WebView','VideoView','SurfaceView','TextureView','View','ViewStub','Spinner','TableLayout',
          'CheckedTextView','GridLayout'}
def snake(n): return re.sub(r'(?<!^)(?=[A-Z])', '_', n).lower()
pins = {}   # (type, name) -> value
def imports(text):
    d = {}
    for m in re.finditer(r'^import ([\w.]+)\.(\w+);', text, re.M): d[m.group(2)] = m.group(1) + '.' + m.group(2)
    return d
def xmltag(t, imp, pkg):
    t = t.split('<')[0]
    if '.' in t: return t
    if t in WIDGET: return t
    if t in imp:
        q = imp[t]
        if q.startswith('android.widget.') or q.startswith('android.view.'): return t
        return q
    return pkg + '.' + t
bind_layout = {}
def layout_of(text, cls):
    m = re.search(r'R\.layout\.(\w+)', text)
    if m: return m.group(1), None
    m = re.search(r'inflate\((?:inflater,\s*)?(\d{10})', text)
    if m:
        v = int(m.group(1)); n = layval.get(v) or snake(cls.replace('Binding', ''))
        return n, v
    return None, None
texts = {}
for f in files:
    t = open(os.path.join(src, f), encoding='utf-8').read()
    if 'ViewDataBinding' in t: continue
    cls = os.path.basename(f).split('.')[0]
    if '.2' in os.path.basename(f): continue
    texts[f] = t
    name, v = layout_of(t, cls)
    if name: bind_layout[cls] = name
# pass 1: every numeric id gets one name (the field's, suffixed when that name already stands for
# another number)
numname = {}; taken = {}
for m in re.finditer(r'<public type="id" name="(\w+)" id="(0x[0-9a-f]+)"', open(os.path.join(res, 'values', 'public_widgets.xml')).read() if os.path.exists(os.path.join(res, 'values', 'public_widgets.xml')) else ''):
    numname[int(m.group(2), 16)] = m.group(1); taken[m.group(1)] = int(m.group(2), 16)
def name_for(num, want):
    if num in numname: return numname[num]
    n = want
    if n in taken and taken[n] != num: n = '%s_%x' % (want, num & 0xffff)
    numname[num] = n; taken[n] = num
    return n
written = 0
for f, t in texts.items():
    cls = os.path.basename(f).split('.')[0]
    name, v = layout_of(t, cls)
    if not name: continue
    if v: pins[('layout', name)] = v
    path = os.path.join(res, 'layout', name + '.xml')
    pkg = re.search(r'^package ([\w.]+);', t, re.M).group(1)
    imp = imports(t)
    m = re.search(r'private final ([\w.]+) rootView;', t)
    rtype = m.group(1) if m else 'FrameLayout'
    views = []; last_id = None; seen = set()
    for line in t.split('\n'):
        m = re.search(r'\bid = (R\.id\.(\w+)|(\d{10}))\s*;', line)
        if m: last_id = (m.group(2), int(m.group(3)) if m.group(3) else None)
        m = re.search(r'([\w.]+)(?:<[^>]*>)? (\w+) = (?:\(([\w.]+)\) )?ViewBindings\.findChildViewById\(rootView, (id|R\.id\.(\w+)|(\d{10}))\)', line)
        if m:
            decl, var, cast, arg, rid, num = m.groups()
            typ = cast or decl
            if arg == 'id' and last_id: rid, num = last_id[0], last_id[1]
            elif num: num = int(num)
            idname = rid or var
            if num:
                idname = name_for(num, var)
                pins[('id', idname)] = num
            if idname in seen: continue
            seen.add(idname); views.append([idname, typ, var])
    # included bindings: XBinding binding_x = XBinding.bind(var)
    inc = {}
    for m in re.finditer(r'(\w+Binding)\s+\w+\s*=\s*\w+Binding\.bind\((\w+)\)', t):
        inc[m.group(2)] = m.group(1)
    if os.path.exists(path) and 'build/binding-layouts.py' not in open(path).read():
        continue
    os.makedirs(os.path.dirname(path), exist_ok=True)
    rt = xmltag(rtype, imp, pkg)
    out = ['<?xml version="1.0" encoding="utf-8"?>',
           '<!-- Views bound by %s; written by build/binding-layouts.py -->' % cls,
           '<%s xmlns:android="http://schemas.android.com/apk/res/android"' % rt,
           '    android:layout_width="match_parent"', '    android:layout_height="wrap_content"']
    children = []
    for idname, typ, var in views:
        if var in inc and inc[var] in bind_layout:
            children.append('    <include android:id="@+id/%s" layout="@layout/%s"/>' % (idname, bind_layout[inc[var]]))
        else:
            tg = xmltag(typ, imp, pkg)
            children.append('    <%s android:id="@+id/%s" android:layout_width="wrap_content" android:layout_height="wrap_content"/>' % (tg, idname))
    if children and rtype not in ('TextView', 'ImageView', 'View', 'EditText', 'Button'):
        out[-1] += '>'; out += children; out.append('</%s>' % rt)
    else:
        out[-1] += ' />'
    open(path, 'w').write('\n'.join(out) + '\n'); written += 1
# pins
pp = os.path.join(res, 'values', 'public_widgets.xml')
old = {}
if os.path.exists(pp):
    for m in re.finditer(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', open(pp).read()): old[(m.group(1), m.group(2))] = int(m.group(3), 16)
old.update(pins)
byval = {}
for k, v in sorted(old.items()):
    byval.setdefault(v, k)
lines = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Resource numbers that the view-binding classes write as decimal literals (names from R$layout.java or the binding field). -->', '<resources>']
for v, (ty, n) in sorted(byval.items(), key=lambda x: x[0]):
    lines.append('    <public type="%s" name="%s" id="0x%08x"/>' % (ty, n, v))
lines.append('</resources>')
open(pp, 'w').write('\n'.join(lines) + '\n')
# every pinned id is also declared, so a pin never points at an id no layout defines
ids = ['<?xml version="1.0" encoding="utf-8"?>', '<!-- Ids pinned in public_widgets.xml (written by build/binding-layouts.py). -->', '<resources>']
ids += ['    <item type="id" name="%s"/>' % n for v, (ty, n) in sorted(byval.items()) if ty == 'id']
open(os.path.join(res, 'values', 'ids_widgets.xml'), 'w').write('\n'.join(ids + ['</resources>']) + '\n')
print('layouts written:', written, ' pins:', len(byval))
