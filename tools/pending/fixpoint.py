#!/usr/bin/env python3
"""Fixpoint: in a copy of the tree, move files that don't compile (kotlinc then javac) out until the rest compiles.
usage: fixpoint.py WORK  -> writes WORK/out.txt (relative paths under src/main/java that must wait outside)"""
import os, re, sys, shutil, subprocess
W = sys.argv[1]; LV = sys.argv[2:] 
M = os.path.abspath(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..'))
if os.path.exists(W): shutil.rmtree(W)
os.makedirs(W)
# copy src/main/java (+ pending back in), stubs, and link target
shutil.copytree(M + '/src/main/java', W + '/src/main/java')
if os.path.isdir(M + '/stubs'): shutil.copytree(M + '/stubs', W + '/stubs')
if os.path.isdir(M + '/pending'):
    for r, ds, fs in os.walk(M + '/pending'):
        for f in fs:
            p = os.path.join(r, f); rel = os.path.relpath(p, M + '/pending')
            dst = W + '/stubs/' + rel[6:] if rel.startswith('stubs/') else W + '/src/main/java/' + rel
            os.makedirs(os.path.dirname(dst), exist_ok=True); shutil.copy(p, dst)
os.symlink(M + '/target', W + '/target')
out = []
cp = open('/tmp/cp.txt').read().strip() + ':' + [x for x in open('/tmp/cpp.txt').read().strip().split(':') if 'android-all' in x][0] + ':' + M + '/target/classes'
def srcfiles():
    r = []
    for root in (W + '/src/main/java', W + '/stubs', M + '/target/generated-sources/r'):
        for a, ds, fs in os.walk(root):
            r += [os.path.join(a, f) for f in fs if f.endswith(('.kt', '.java'))]
    return r
def moveout(files):
    for f in files:
        rel = os.path.relpath(f, W + '/src/main/java')
        if rel.startswith('..'):
            rs = os.path.relpath(f, W + '/stubs')
            if rs.startswith('..'):
                print('ERROR OUTSIDE src and stubs:', f); sys.exit(1)
            rel = 'stubs/' + rs
        d = os.path.join(W, 'pending', rel); os.makedirs(os.path.dirname(d), exist_ok=True); os.rename(f, d); out.append(rel)
def classmap():
    m = {}
    for f in srcfiles():
        for c in re.findall(r'(?:class|interface|object)\s+([A-Za-z0-9_]+)', open(f, errors='replace').read()):
            m.setdefault(c, f)
    return m
it = 0
while True:
    it += 1
    env = dict(os.environ, M=W, NOPENDING='1')
    subprocess.run([os.path.dirname(os.path.abspath(__file__)) + '/kc.sh', W + '/kout'] + LV, env=env)
    log = open(W + '/kout.log').read(); open(W + '/kout-%d.log' % it, 'w').write(log)
    bad = set()
    for m in re.finditer(r'^(/?[^\s:]+\.(?:kt|java)):\d+:\d+: error', log, re.M):
        p = m.group(1)
        bad.add(os.path.abspath(p))
    if not bad and 'rc=0' not in log:
        cm = classmap()
        for m in re.finditer(r'class ([A-Za-z0-9_.$]+), unresolved supertypes', log):
            c = m.group(1).split('.')[-1]
            if c in cm: bad.add(cm[c])
    bad = {b for b in bad if os.path.exists(b)}
    print('iter', it, 'kotlin errors in', len(bad), 'files', flush=True)
    if bad:
        moveout(sorted(bad)); continue
    if 'rc=0' not in log:
        print(log[-3000:]); sys.exit(1)
    javas = [f for f in srcfiles() if f.endswith('.java')]
    open(W + '/javas.txt', 'w').write('\n'.join(javas))
    shutil.rmtree(W + '/jout', ignore_errors=True); os.makedirs(W + '/jout')
    r = subprocess.run(['javac', '-nowarn', '-Xmaxerrs', '100000', '-proc:none', '-encoding', 'UTF-8', '--release', '17', '-cp', W + '/kout:' + cp, '-d', W + '/jout', '@' + W + '/javas.txt'], capture_output=True, text=True)
    jl = r.stdout + r.stderr
    open(W + '/jout.log', 'w').write(jl); open(W + '/jout-%d.log' % it, 'w').write(jl)
    bad = {m.group(1) for m in re.finditer(r'^(/[^\s:]+\.java):\d+: error', jl, re.M)}
    print('iter', it, 'java errors in', len(bad), 'files', flush=True)
    if bad:
        moveout(sorted(bad)); continue
    if r.returncode: print(jl[-3000:]); sys.exit(1)
    break
open(W + '/out.txt', 'w').write('\n'.join(sorted(out)) + '\n')
print('done: out', len(out))
