#!/bin/bash
# Run by Maven (exec-maven-plugin, phase process-classes): the files under src/main/java that the
# compiler left out (no class file in target/classes) must be exactly those in build/left-out.txt.
set -euo pipefail
BASE=$1 CLASSES=$2
cd "$BASE"
if diff <(find src/main/java -name '*.java' | LC_ALL=C sort | while read -r f; do
            c=${f#src/main/java/}; [ -f "$CLASSES/${c%.java}.class" ] || echo "$f"; done) \
        <(grep -v '^#' build/left-out.txt | cut -d' ' -f1 | LC_ALL=C sort); then exit 0; fi
echo "build/left-out.sh: '<' not compiled but not in build/left-out.txt, '>' in it but compiled" >&2
exit 1
