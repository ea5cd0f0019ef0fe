#!/usr/bin/env bash
# Unpacks each AAR and merges its classes.jar and libs/*.jar into the android-libs classes folder.
set -euo pipefail
src=$1; out=$2; classes=$3
mkdir -p "$out" "$classes"
for f in "$src"/*.aar; do
  d=$out/$(basename "$f" .aar)
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "$f"); fi
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd "$classes" && unzip -qqn "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 2>/dev/null || true)
  done
done
exit 0
