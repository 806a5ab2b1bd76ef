#!/usr/bin/env bash
# Developer tool: compiles src/main/java (or the files listed in $2) with stubs/ and the generated R in one
# javac run, ignoring pom.xml's exclude list, and writes javac's errors to $1 (default target/trial/errors.txt).
# Run `mvn -B -q -DskipTests generate-sources` once first (it unpacks the AARs and writes R).
set -euo pipefail
cd "$(dirname "$0")/.."
OUT=${1:-target/trial/errors.txt} LIST=${2:-}
T=target/trial; mkdir -p "$T/classes" "$(dirname "$OUT")"
[ -s "$T/cp.txt" ] || mvn -B -q dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.excludeTypes=aar -Dmdep.outputFile="$PWD/$T/cp.txt" >/dev/null
if [ -z "$LIST" ]; then LIST=$T/all.txt; find src/main/java -name '*.java' > "$LIST"; fi
{ cat "$LIST"; find stubs target/generated-sources/r -name '*.java'; } > "$T/args.txt"
rm -rf "$T/classes"; mkdir -p "$T/classes"
javac -nowarn -encoding UTF-8 --release 11 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -implicit:none \
  -d "$T/classes" -cp "target/aar-classes:$(cat $T/cp.txt)" -sourcepath "$T/none" @"$T/args.txt" > "$OUT" 2>&1 || true
grep -c ': error:' "$OUT" || true
