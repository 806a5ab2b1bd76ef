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
mvn -B test "$@" 2>&1 | grep -E "Tests run|FAIL|ERROR|BUILD" | head -60
