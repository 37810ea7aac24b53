#!/usr/bin/env python3
# usage: why.py FIXDIR -> prints markdown lines "- `path`: what its compile errors show" for each file left out:
# the names they find missing ("unresolved reference", "cannot find symbol"), those closed to it ("cannot access ..."),
# type mismatches, overrides of members the base doesn't have, base members left unimplemented, and every other
# distinct error (wrong argument counts, internal types exposed, redeclarations); "cannot infer type" errors and
# mismatches with an unresolved type, which only follow from the others, are left out. A missing type that another
# left-out file declares is marked "(out)". The README's reasons are checked against this.
import os, re, sys, glob
W = sys.argv[1]
out = [l.strip() for l in open(W + '/out.txt') if l.strip()]
HEAD = re.compile(r'^(\S+\.(?:kt|java)):\d+(?::\d+)?: error:? (.*)$')
def entries(text):
    """(path, message) for each error; the message takes the lines kotlinc adds before the source line and javac's symbol."""
    cur = None
    for line in text.split('\n') + ['']:
        m = HEAD.match(line)
        if m or line.startswith('kotlinc rc=') or re.match(r'^\d+ errors?$', line) or line == '':
            if cur:
                p, msg, rest = cur
                car = next((i for i, l in enumerate(rest) if re.match(r'^\s*\^+\s*$', l)), None)
                extra = rest[:car - 1] if car else []
                sym = [l.strip() for l in rest[(car or 0) + 1:] if l.strip().startswith('symbol:')]
                yield p, ' '.join([msg] + [l.strip() for l in extra]) + (' (' + ' '.join(sym[0].split()) + ')' if sym else '')
            cur = (m.group(1), m.group(2).strip(), []) if m else None
        elif cur:
            cur[2].append(line)
errs = {}
logs = sorted(glob.glob(W + '/kout-*.log') + glob.glob(W + '/jout-*.log'), key=lambda p: int(re.search(r'-(\d+)\.log', p).group(1)))
for lg in logs:
    seen = {}
    for p, msg in entries(open(lg, errors='replace').read()):
        if not p.startswith('/'):  # kotlinc prints paths relative to the directory fixpoint.py ran in
            p = os.path.join(os.path.dirname(os.path.abspath(W)), p)
        for root, pre in ((W + '/src/main/java/', ''), (W + '/stubs/', 'stubs/')):
            if p.startswith(root):
                seen.setdefault(pre + p[len(root):], []).append(msg)
    for rel, es in seen.items():
        errs.setdefault(rel, es)  # the errors of the first run that met the file
declared = {}
for rel in out:
    f = os.path.join(W, 'pending', rel)
    if os.path.exists(f):
        for n in re.findall(r'(?:class|interface|object|typealias|fun|val)\s+(?:<[^>]*>\s*)?(?:[\w.<>*?]+\.)?(\w+)', open(f, errors='replace').read()):
            declared.setdefault(n, rel)
def add(lst, x):
    if x not in lst: lst.append(x)
for rel in out:
    es = errs.get(rel, [])
    kinds = {k: [] for k in ('missing', 'closed', 'mismatch', 'overrides nothing', 'unimplemented', 'other')}
    for e in es:
        m = re.match(r"unresolved reference '(\w+)'|cannot find symbol \(symbol:\s+\w+ (\w+)\)|package (\w+) does not exist", e)
        if m:
            n = next(g for g in m.groups() if g)
            add(kinds['missing'], n + (' (out)' if n[0].isupper() and declared.get(n, rel) != rel else ''))
            continue
        m = re.match(r"cannot access '(?:[\w ]*?)(?:class|fun|val|var|constructor|object) ?(?:<[^>]*> )?([\w.<>]*?)(?:<[^(]*)?\s*[(:'].*': it is (\w+)", e) \
            or re.match(r"cannot access '(\w+)': it is (\w+)", e)
        if m:
            add(kinds['closed'], '%s (%s)' % (m.group(1), m.group(2))); continue
        m = re.match(r"(?:\w+ )?type mismatch: (.*?)\.?$", e)
        if m:
            if 'ERROR CLASS' not in e: add(kinds['mismatch'], m.group(1))  # else it follows from a missing name
            continue
        m = re.match(r"'(\w+)' overrides nothing", e)
        if m:
            add(kinds['overrides nothing'], m.group(1)); continue
        m = re.match(r"class '([\w.<>]+)' is not abstract and does not implement abstract (?:base class )?members?: (.*)", e)
        if m:
            add(kinds['unimplemented'], m.group(2)); continue
        m = re.match(r"(.*?)\.? (?:Applicable candidates|None of the following \w+ is applicable)[^:]*: (?:fun |val )?(?:<[^>]*> )?(\S*)", e) \
            or re.match(r"(none of the following candidates is applicable): (?:fun |val )?(?:<[^>]*> )?(\S*)", e)
        if m:  # an overload that doesn't fit: its first candidate, not the whole list
            e = '%s (%s ...)' % (m.group(1), m.group(2).split('(')[0])
        if not e.startswith('cannot infer type'):
            add(kinds['other'], e.rstrip('.'))
    why = '; '.join('%s: %s' % (k, ', '.join(v)) for k, v in kinds.items() if v)
    print('- `%s`: %s' % (rel, (why or 'uses a class that is out of the build').replace('`', "'")))
