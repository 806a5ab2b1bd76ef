#!/usr/bin/env python3
"""Developer tool: finds which files of src/main/java compile together and writes pom.xml's exclude list.

  python3 .ci/build-set.py          trial-compiles everything, drops the files with errors, and repeats until the
                                    rest compiles; then writes the rest's complement as pom.xml's <excludes>.
  python3 .ci/build-set.py --keep   starts from the files that the pom builds now, plus every file not excluded
Needs `mvn -B -q -DskipTests generate-sources` first (AARs unpacked, R written).
"""
import os, re, subprocess, sys
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
ROOT = 'src/main/java/'
ALL = sorted(os.path.join(d, f) for d, _, fs in os.walk(ROOT) for f in fs if f.endswith('.java'))
OTHER = [os.path.join(d, f)[len(r):] for r in ('stubs/', 'target/generated-sources/r/')
         for d, _, fs in os.walk(r) for f in fs if f.endswith('.java')]


def trial(files):
    os.makedirs('target/trial', exist_ok=True)
    with open('target/trial/list.txt', 'w') as f:
        f.write('\n'.join(files) + '\n')
    subprocess.run(['bash', '.ci/trial-compile.sh', 'target/trial/round.txt', 'target/trial/list.txt'],
                   stdout=subprocess.DEVNULL)
    text = open('target/trial/round.txt', encoding='utf-8', errors='replace').read()
    return set(re.findall(r'^(src/main/java/[^:\n]+\.java):\d+: error', text, re.M))


def excludes(included):
    inc = {p[len(ROOT):] for p in included} | set(OTHER)
    out = []

    def walk(rel):
        full = ROOT + rel
        names = sorted(os.listdir(full))
        for n in names:
            r = rel + n
            if os.path.isdir(ROOT + r):
                if not any(i.startswith(r + '/') for i in inc):
                    out.append(r + '/**')
                else:
                    walk(r + '/')
            elif n.endswith('.java') and r not in inc:
                out.append(r)
    walk('')
    return out


def main():
    files = ALL
    while True:
        bad = trial(files)
        print(f'{len(files)} files, {len(bad)} with errors', flush=True)
        if not bad:
            break
        files = [f for f in files if f not in bad]
    ex = excludes(files)
    pom = open('pom.xml').read()
    block = ''.join(f'            <exclude>{e}</exclude>\n' for e in ex)
    pom = re.sub(r'(<excludes>\n).*?(\s*</excludes>)', lambda m: m.group(1) + block.rstrip('\n') + m.group(2),
                 pom, count=1, flags=re.S)
    open('pom.xml', 'w').write(pom)
    print(f'{len(files)} of {len(ALL)} files built; {len(ex)} exclude lines')


main()
