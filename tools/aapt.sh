#!/usr/bin/env bash
# Runs Debian's aapt over the app's res/ and every AAR's res/: writes R.java for the app, its extra packages
# and each library package, and the resource apk (resources.ap_) that Robolectric reads.
# Usage: aapt.sh <src/main dir> <app target dir> <unpacked AAR dir> <extra packages a:b>
set -euo pipefail
main=$1; target=$2; aars=$3; extra=$4
framework=/usr/share/android-framework-res/framework-res.apk
# aapt v1 knows no <id name="x"/> in values: rewrite them as items.
grep -rlE '<id name=' "$aars"/*/res/values* 2>/dev/null | xargs -r sed -i -E 's#<id name="([^"]*)"[^/]*/>#<item type="id" name="\1"/>#g' || true
res_args=(); pkgs=$extra
for d in "$aars"/*/; do
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  if [ -f "$d/AndroidManifest.xml" ]; then
    p=$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | sed -E 's/package="([^"]+)"/\1/')
    [ -n "$p" ] && pkgs="$pkgs:$p"
  fi
done
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
assets=(); [ -d "$main/assets" ] && assets=(-A "$main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -0 aac \
  -M "$main/AndroidManifest.xml" -I "$framework" -S "$main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$target/generated-sources/r" -F "$target/resources.ap_" --extra-packages "$pkgs"
