#!/usr/bin/env bash
# Developer tool: runs tests on a snapshot of the work tree without disturbing it or other developers.
# usage: .ci/part-test.sh NAME [-Dtest=SomeTest ...]
# Copies the tree to /work/run-NAME, finds there what compiles (.ci/build-set.py rewrites that copy's
# pom.xml only), then runs `mvn -B test` with the given arguments. Reports: /work/run-NAME/target/surefire-reports
set -euo pipefail
NAME=$1; shift
SRC=$(cd "$(dirname "$0")/.." && pwd) DST=/work/run-$NAME
mkdir -p "$DST"
rsync -a --delete --exclude '/target*' --exclude '/.git' "$SRC/" "$DST/"
cd "$DST"
mvn -B -q -DskipTests generate-sources >/dev/null
mkdir -p target/trial && cp "$SRC/target/trial/cp.txt" target/trial/ 2>/dev/null || true
python3 .ci/build-set.py
# keep only the tests named by -Dtest (and the helper files beside them), so that other tests can't stop the run
python3 - "$@" <<'PY'
import fnmatch, os, sys
pats = [p for a in sys.argv[1:] if a.startswith('-Dtest=') for p in a[7:].split(',')]
if pats:
    files = [os.path.join(d, f) for d, _, fs in os.walk('src/test/java') for f in fs if f.endswith('.java')]
    keep = {f for f in files if any(fnmatch.fnmatch(os.path.basename(f)[:-5], p.split('#')[0]) for p in pats)}
    dirs = {os.path.dirname(f) for f in keep}
    for f in files:
        if f not in keep and not (os.path.dirname(f) in dirs and not f.endswith('Test.java')):
            os.remove(f)
PY
mvn -B test "$@" 2>&1 | grep -E "Tests run|FAIL|ERROR|BUILD" | head -60
