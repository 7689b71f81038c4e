#!/usr/bin/env python3
"""Developer tool: finds the files of src/main/java that compile now.
Starts from every file (or, with --keep, from the present build/left-out.txt), compiles with Maven, moves each
file that has an error to build/left-out.txt, and repeats until the build compiles. Usage: build/shrink.py [--keep]"""
import os, re, subprocess, sys
SRC = 'src/main/java'
LIST = 'build/left-out.txt'
HEAD = '# Files of src/main/java (paths below it) not yet in the build, and why. Only shrinks.\n'

def all_files():
    out = []
    for d, _, fs in os.walk(SRC):
        out += [os.path.relpath(os.path.join(d, f), SRC) for f in fs if f.endswith(('.kt', '.java'))]
    return set(out)

def read_list():
    if not os.path.exists(LIST):
        return {}
    out = {}
    for l in open(LIST):
        l = l.rstrip('\n')
        if l.strip() and not l.startswith('#'):
            p, _, why = l.partition('  # ')
            out[p.strip()] = why
    return out

def write_list(left):
    with open(LIST, 'w') as f:
        f.write(HEAD)
        for p in sorted(left):
            f.write(p + ('  # ' + left[p] if left[p] else '') + '\n')

def class_files():
    """simple/qualified class name -> file, for the 'supertypes cannot be resolved' report"""
    m = {}
    for p in all_files():
        s = open(os.path.join(SRC, p), errors='replace').read()
        pkg = re.search(r'^\s*package\s+([\w.]+)', s, re.M)
        pkg = pkg.group(1) if pkg else ''
        for c in re.finditer(r'\b(?:class|interface|object)\s+(\w+)', s):
            m.setdefault(pkg + '.' + c.group(1), p)
    return m

def main():
    keep = '--keep' in sys.argv
    left = read_list() if keep else {}
    old = read_list()
    classes = class_files()
    for rnd in range(60):
        write_list(left)
        r = subprocess.run(['mvn', '-o', '-B', '-q', 'compile'], capture_output=True, text=True)
        log = r.stdout + r.stderr
        open('target/shrink.log', 'w').write(log)
        if r.returncode == 0:
            break
        bad = set()
        for m in re.finditer(r'/target/src/(\S+?\.(?:kt|java))(?::|\s)', log):
            bad.add(m.group(1))
        for m in re.finditer(r'^\[ERROR\]\s+class ([\w.]+), unresolved supertypes', log, re.M):
            if m.group(1) in classes:
                bad.add(classes[m.group(1)])
        bad = {b for b in bad if os.path.exists(os.path.join(SRC, b))}
        if not bad:
            sys.exit('build fails with no file to leave out: see target/shrink.log')
        print(f'round {rnd}: {len(bad)} more left out', flush=True)
        for b in bad:
            left[b] = old.get(b, '')
    write_list(left)
    print(f'{len(left)} of {len(all_files())} files left out')

main()
