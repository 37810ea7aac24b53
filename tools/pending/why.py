#!/usr/bin/env python3
# usage: why.py FIXDIR -> prints markdown lines "- `path`: first compile error" for each file left out
import os, re, sys, glob
W = sys.argv[1]
out = [l.strip() for l in open(W + '/out.txt') if l.strip()]
lib = set(' '.join(l for l in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'library-internal.txt')) if not l.startswith('#')).split())
first = {}
logs = sorted(glob.glob(W + '/kout-*.log') + glob.glob(W + '/jout-*.log'), key=lambda p: int(re.search(r'-(\d+)\.log', p).group(1)))
for lg in logs:
    for m in re.finditer(r'^(\S+\.(?:kt|java)):\d+(?::\d+)?: error:? (.*)$(?:\n.*\n.*\n\s*(symbol:.*))?', open(lg, errors='replace').read(), re.M):
        p = m.group(1)
        if not p.startswith('/'):  # kotlinc prints paths relative to the directory fixpoint.py ran in
            p = os.path.join(os.path.dirname(os.path.abspath(W)), p)
        for root, pre in ((W + '/src/main/java/', ''), (W + '/stubs/', 'stubs/')):
            if p.startswith(root):
                rel = pre + p[len(root):]
                first.setdefault(rel, (m.group(2).strip() + (' (' + ' '.join(m.group(3).split()) + ')' if m.group(3) else ''))[:120])
for rel in out:
    why = first.get(rel, 'uses a class that is out of the build').replace('`', "'")
    if os.path.basename(rel).rsplit('.', 1)[0] in lib:
        why = 'needs the internal API of the library it copies; ' + why
    print('- `%s`: %s' % (rel, why))
