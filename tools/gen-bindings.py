#!/usr/bin/env python3
"""Writes ButterKnife _ViewBinding classes, in the form of the committed ones, for each class under
src/main/java that uses @BindView/@OnClick and has none. The build runs no annotation processor.
Usage: python3 tools/gen-bindings.py [src dir]"""
import os, re, sys

SRC = sys.argv[1] if len(sys.argv) > 1 else 'src/main/java'
WIDGETS = ('TextView ImageView EditText Button CheckBox RadioButton RadioGroup LinearLayout RelativeLayout FrameLayout '
           'ScrollView HorizontalScrollView ProgressBar SeekBar Switch ListView GridView ImageButton Space TableLayout '
           'ViewFlipper CompoundButton Spinner RatingBar').split()

def header_end(text, i, end):
    """Index of the '{' that opens the class body starting its header at i, or -1 if it has none."""
    depth = 0
    while i < end:
        c = text[i]
        if c in '(<[': depth += 1
        elif c in ')>]': depth -= 1
        elif c == '{' and depth <= 0: return i
        elif c in ';=' and depth <= 0 and text[i - 1:i + 1] != '->': return -1
        elif c == '\n' and depth <= 0:
            rest = text[i + 1:end].lstrip()
            prev = text[:i].rstrip()[-1:]
            if not rest.startswith((':', ',', '{', 'implements', 'extends', '(')) and prev not in (',', ':', '('):
                return -1
        elif c == '}': return -1
        i += 1
    return -1

def classes_in(text, kotlin):
    """[(qualified nested name, superclass simple name, body start, body end)] by brace matching."""
    out = []
    pat = re.compile(r'\b(?:class|object|interface)\s+`?(\w+)`?')
    def scan(start, end, prefix):
        i = start
        while True:
            m = pat.search(text, i, end)
            if not m: return
            b = header_end(text, m.end(), end)
            if b < 0:
                i = m.end(); continue
            name = m.group(1); header = text[m.end():b]
            if kotlin:
                sm = re.search(r'(?:^|\))\s*:\s*([\w.]+)', re.sub(r'^\s*<[^>]*>', '', header))
            else:
                sm = re.search(r'extends\s+([\w.]+)', header)
            sup = sm.group(1) if sm else None
            depth, j = 1, b + 1
            while j < end and depth:
                c = text[j]
                if c == '{': depth += 1
                elif c == '}': depth -= 1
                j += 1
            qn = prefix + name
            out.append((qn, sup.split('.')[-1] if sup else None, b + 1, j - 1))
            scan(b + 1, j - 1, qn + '$')
            i = j
    scan(0, len(text), '')
    return out

def own_text(text, cls, all_cls):
    qn, _, s, e = cls
    parts, i = [], s
    for o in sorted((c for c in all_cls if c[0].startswith(qn + '$') and '$' not in c[0][len(qn) + 1:]), key=lambda c: c[2]):
        # cut from the nested class's header start (approximate: back to line start) to its end
        hs = text.rfind('\n', 0, text.rfind('class', 0, o[2]) if text.rfind('class', 0, o[2]) >= i else o[2]) + 1
        parts.append(text[i:hs]); i = o[3] + 1
    parts.append(text[i:e])
    return ''.join(parts)

def main():
    existing = set()
    sources = []
    for root, _, fs in os.walk(SRC):
        for f in fs:
            p = os.path.join(root, f)
            if f.endswith('_ViewBinding.java'):
                existing.add(os.path.relpath(p, SRC)[:-len('_ViewBinding.java')].replace('/', '.'))
            elif f.endswith('_ViewBinding.kt'):
                pkg = os.path.dirname(os.path.relpath(p, SRC)).replace('/', '.')
                for m in re.finditer(r'class\s+`?([\w$]+)_ViewBinding`?', open(p, encoding='utf-8').read()):
                    existing.add(pkg + '.' + m.group(1))
            elif f.endswith(('.kt', '.java')):
                sources.append(p)
    infos = {}
    for p in sources:
        text = open(p, encoding='utf-8').read()
        if '@BindView' not in text and '@OnClick' not in text:
            continue
        kotlin = p.endswith('.kt')
        pkg = re.search(r'^package\s+([\w.]+)', text, re.M).group(1)
        imports = dict((m.group(1).split('.')[-1] if not m.group(2) else m.group(2), m.group(1))
                       for m in re.finditer(r'^import\s+([\w.]+)(?:\s+as\s+(\w+))?', text, re.M))
        all_cls = classes_in(text, kotlin)
        for c in all_cls:
            body = own_text(text, c, all_cls)
            if '@BindView' not in body and '@OnClick' not in body:
                continue
            fields, clicks = [], []
            for m in re.finditer(r'@BindView\(\s*([\w.]+)\s*\)\s*(?:@JvmField\s*)?(?:(?:public|protected|private|internal|lateinit)\s+)*'
                                 r'(?:var\s+(\w+)\s*:\s*([\w.]+)|(?:final\s+)?([\w.]+)\s+(\w+)\s*;)', body):
                if m.group(2): fields.append((m.group(1), m.group(2), m.group(3)))
                else: fields.append((m.group(1), m.group(5), m.group(4)))
            for m in re.finditer(r'@OnClick\(\s*(?:value\s*=\s*)?\{?\s*([^)}]*?)\s*\}?\s*\)\s*(?:(?:public|protected|private|override|open)\s+)*'
                                 r'(?:fun\s+(\w+)\s*\(\s*(?:(\w+)\s*:\s*([\w.]+)\??)?\s*\)|void\s+(\w+)\s*\(\s*(?:(?:final\s+)?([\w.]+)\s+(\w+))?\s*\))', body):
                ids = [x.strip() for x in m.group(1).replace('\n', ' ').replace('[', '').replace(']', '').split(',') if x.strip()]
                name = m.group(2) or m.group(5); ptype = m.group(4) or m.group(6)
                clicks.append((ids, name, ptype))
            infos[pkg + '.' + c[0]] = dict(pkg=pkg, qn=c[0], sup=c[1], fields=fields, clicks=clicks, imports=imports, path=p)
    written = 0
    for key, info in infos.items():
        if key in existing:
            continue
        write(info, infos, existing)
        written += 1
    print('wrote', written, 'bindings')

def resolve(t, info):
    if t in info['imports']: return info['imports'][t]
    if '.' in t: return t
    d = os.path.dirname(info['path'])
    if os.path.exists(os.path.join(d, t + '.kt')) or os.path.exists(os.path.join(d, t + '.java')):
        return info['pkg'] + '.' + t
    if t == 'View': return 'android.view.View'
    if t in WIDGETS: return 'android.widget.' + t
    return t

def rid(expr, info):
    if expr.startswith('R.'):
        r = info['imports'].get('R', 'com.selvenor.petalarm.R' if not info['pkg'].startswith('module') else 'com.torvivan.keepPet.R')
        return r + expr[1:]
    return expr

def write(info, infos, existing):
    pkg, qn = info['pkg'], info['qn']
    outer = qn.split('$')
    tname = '.'.join(outer)
    bname = qn + '_ViewBinding'
    sup = info['sup']
    parent = None
    if sup:
        supq = resolve(sup, info)
        if supq in infos or supq in existing:
            parent = supq + '_ViewBinding'
    L = []
    L.append('package %s;\n' % pkg)
    L.append('import android.view.View;\n')
    L.append('import butterknife.Unbinder;')
    L.append('import butterknife.internal.DebouncingOnClickListener;')
    L.append('import butterknife.internal.Utils;\n')
    L.append('/** Binds the @BindView fields and @OnClick methods of %s, as ButterKnife would generate it. */' % tname.split('.')[-1])
    ext = (' extends ' + parent) if parent else ' implements Unbinder'
    L.append('public class %s%s {' % (bname, ext))
    L.append('    private %s target;' % tname)
    views = []
    for ids, name, ptype in info['clicks']:
        for i in ids:
            views.append((i, 'view' + re.sub(r'\W', '_', i.split('.')[-1])))
    seen = set()
    for i, v in views:
        if v not in seen:
            L.append('    private View %s;' % v); seen.add(v)
    L.append('')
    L.append('    public %s(final %s target, View source) {' % (bname, tname))
    if parent: L.append('        super(target, source);')
    L.append('        this.target = target;')
    for idexpr, name, t in info['fields']:
        L.append('        target.%s = Utils.findRequiredViewAsType(source, %s, "field \'%s\'", %s.class);' % (name, rid(idexpr, info), name, resolve(t, info)))
    L.append('        View view;')
    done = set()
    for ids, name, ptype in info['clicks']:
        for i in ids:
            v = 'view' + re.sub(r'\W', '_', i.split('.')[-1])
            if v in done: continue
            done.add(v)
            L.append('        view = Utils.findRequiredView(source, %s, "method \'%s\'");' % (rid(i, info), name))
            L.append('        %s = view;' % v)
            arg = ''
            if ptype:
                pt = resolve(ptype, info)
                arg = 'p' if pt == 'android.view.View' else '(%s) p' % pt
            L.append('        view.setOnClickListener(new DebouncingOnClickListener() {')
            L.append('            @Override')
            L.append('            public void doClick(View p) {')
            L.append('                target.%s(%s);' % (name, arg))
            L.append('            }')
            L.append('        });')
    L.append('    }\n')
    L.append('    @Override')
    L.append('    public void unbind() {')
    L.append('        %s target = this.target;' % tname)
    L.append('        if (target == null) throw new IllegalStateException("Bindings already cleared.");')
    L.append('        this.target = null;')
    for idexpr, name, t in info['fields']:
        L.append('        target.%s = null;' % name)
    for v in sorted(done):
        L.append('        %s.setOnClickListener(null);' % v)
        L.append('        %s = null;' % v)
    if parent: L.append('        super.unbind();')
    L.append('    }')
    L.append('}')
    out = os.path.join(os.path.dirname(info['path']), bname + '.java')
    open(out, 'w', encoding='utf-8').write('\n'.join(L) + '\n')

main()
