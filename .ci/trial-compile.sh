#!/usr/bin/env bash
# Developer tool: compiles src/main/java (or the files listed in $2) with stubs/ and the generated R in one
# javac run, ignoring pom.xml's exclude list, and writes javac's errors to $1 (default $B/trial/errors.txt).
# B (default target) is the build folder; another folder gets its own AARs and R (RELINK=1 re-runs aapt there
# after res/ changed). Run `mvn -B -q -DskipTests generate-sources` once first.
set -euo pipefail
cd "$(dirname "$0")/.."
B=${B:-target}; T=$B/trial
OUT=${1:-$T/errors.txt} LIST=${2:-}
mkdir -p "$T" "$(dirname "$OUT")"
if [ "$B" != target ] && { [ ! -d "$B/aar-classes" ] || [ -n "${RELINK:-}" ]; }; then
  mkdir -p "$B/aar" && cp target/aar/main.txt target/aar/test.txt "$B/aar/"
  bash aar-res.sh "$PWD" "$B" stretch.exercise.flexibility.stretchingexercises >&2
fi
[ -s target/trial/cp.txt ] || { mkdir -p target/trial; mvn -B -q dependency:build-classpath -Dmdep.includeScope=compile \
  -Dmdep.excludeTypes=aar -Dmdep.outputFile="$PWD/target/trial/cp.txt" >/dev/null; }
if [ -z "$LIST" ]; then LIST=$T/all.txt; find src/main/java -name '*.java' > "$LIST"; fi
{ cat "$LIST"; find stubs "$B/generated-sources/r" -name '*.java'; } > "$T/args.txt"
rm -rf "$T/classes"; mkdir -p "$T/classes"
javac -nowarn -encoding UTF-8 --release 11 -Xmaxerrs 1000000 -XDshould-stop.ifError=FLOW -implicit:none \
  -d "$T/classes" -cp "$B/aar-classes:$(cat target/trial/cp.txt)" -sourcepath "$T/none" @"$T/args.txt" > "$OUT" 2>&1 || true
grep -c ': error:' "$OUT" || true
