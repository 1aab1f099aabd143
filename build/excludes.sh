#!/usr/bin/env bash
# Recomputes the compiler's exclusion list in pom.xml (between the EXCLUDES markers): compiles every source,
# leaves out each file that fails, and repeats until the rest compiles, so every file that compiles is in.
# It starts from a clean generate-sources, so that no class compiled earlier stands in for a source.
set -euo pipefail
cd "$(dirname "$0")/.."
cp=$(mktemp); log=$(mktemp); out=$(mktemp -d)
mvn -q -B clean generate-sources >/dev/null
mvn -q -B dependency:build-classpath -Dmdep.includeScope=compile -Dmdep.outputFile="$cp" >/dev/null
{ find src/main/java stubs/java target/generated-sources/r -name '*.java' 2>/dev/null || true; } | sort > "$out/all"
: > "$out/excluded"
while :; do
  grep -vxFf "$out/excluded" "$out/all" > "$out/files" || true
  if javac -proc:none -nowarn -encoding UTF-8 -Xmaxerrs 100000 -implicit:none -d "$out/classes" \
       -cp "$(cat "$cp"):target/classes" @"$out/files" > "$log" 2>&1; then break; fi
  grep -oP '^[^ :]+\.java(?=:[0-9]+: error)' "$log" | sort -u > "$out/bad" || true
  [ -s "$out/bad" ] || { cat "$log"; exit 1; }
  sort -u "$out/excluded" "$out/bad" -o "$out/excluded"
  echo "excluded so far: $(wc -l < "$out/excluded")"
done
git ls-tree -r --name-only "$(git rev-list --max-parents=0 HEAD | tail -n 1)" > "$out/first"
grep -vxFf "$out/first" "$out/excluded" | sed 's/^/new file left out: /' || true
python3 - "$out/excluded" <<'PY'
import re, sys
ex = [l.strip() for l in open(sys.argv[1]) if l.startswith('src/main/java/')]
# Maven reads "$$" in the pom as "$", so X$$ViewBinder.java is written X$*ViewBinder.java
lines = ''.join('            <exclude>%s</exclude>\n' % l[len('src/main/java/'):].replace('$$', '$*') for l in ex)
s = open('pom.xml').read()
s = re.sub(r'(<!--EXCLUDES-->\n).*?(\s*<!--/EXCLUDES-->)', lambda m: m.group(1) + lines.rstrip('\n') + m.group(2), s, flags=re.S)
open('pom.xml', 'w').write(s)
print('%d files excluded' % len(ex))
PY
rm -rf "$cp" "$log" "$out"
