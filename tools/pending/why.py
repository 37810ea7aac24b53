#!/usr/bin/env python3
# usage: why.py FIXDIR -> prints markdown lines "- `path`: what its compile errors show" for each file left out:
# the names they find missing ("unresolved reference"), those closed to it ("cannot access ..."), else the first error.
# A missing type that another left-out file declares is marked "(out)". The README's reasons are checked against this.
import os, re, sys, glob
W = sys.argv[1]
out = [l.strip() for l in open(W + '/out.txt') if l.strip()]
errs = {}
logs = sorted(glob.glob(W + '/kout-*.log') + glob.glob(W + '/jout-*.log'), key=lambda p: int(re.search(r'-(\d+)\.log', p).group(1)))
for lg in logs:
    seen = {}
    for m in re.finditer(r'^(\S+\.(?:kt|java)):\d+(?::\d+)?: error:? (.*)$(?:\n.*\n.*\n\s*(symbol:.*))?', open(lg, errors='replace').read(), re.M):
        p = m.group(1)
        if not p.startswith('/'):  # kotlinc prints paths relative to the directory fixpoint.py ran in
            p = os.path.join(os.path.dirname(os.path.abspath(W)), p)
        for root, pre in ((W + '/src/main/java/', ''), (W + '/stubs/', 'stubs/')):
            if p.startswith(root):
                seen.setdefault(pre + p[len(root):], []).append(m.group(2).strip() + (' (' + ' '.join(m.group(3).split()) + ')' if m.group(3) else ''))
    for rel, es in seen.items():
        errs.setdefault(rel, es)  # the errors of the first run that met the file
declared = {}
for rel in out:
    f = os.path.join(W, 'pending', rel)
    if os.path.exists(f):
        for n in re.findall(r'(?:class|interface|object|typealias|fun|val)\s+(?:<[^>]*>\s*)?(?:[\w.<>*?]+\.)?(\w+)', open(f, errors='replace').read()):
            declared.setdefault(n, rel)
for rel in out:
    es = errs.get(rel, [])
    missing, closed = [], []
    for e in es:
        m = re.match(r"unresolved reference '(\w+)'|cannot find symbol \(symbol:\s+\w+ (\w+)\)|package (\w+) does not exist", e)
        if m:
            n = next(g for g in m.groups() if g)
            n += ' (out)' if n[0].isupper() and declared.get(n, rel) != rel else ''
            if n not in missing: missing.append(n)
        m = re.match(r"cannot access '(?:[\w ]*?)(?:class|fun|val|var|constructor|object) ?(?:<[^>]*> )?([\w.<>]*?)(?:<[^(]*)?\s*[(:'].*': it is (\w+)", e)
        if m and '%s (%s)' % (m.group(1), m.group(2)) not in closed: closed.append('%s (%s)' % (m.group(1), m.group(2)))
    why = '; '.join(x for x in ('missing: ' + ', '.join(missing) if missing else '', 'closed: ' + ', '.join(closed) if closed else '') if x)
    print('- `%s`: %s' % (rel, (why or (es[0] if es else 'uses a class that is out of the build')).replace('`', "'")[:300]))
