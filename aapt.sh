#!/bin/bash
# usage: aapt.sh <unpacked-aar-dir> <target-dir>
# R.java for the app, its own library packages and every AAR package (--extra-packages), and target/app.ap_ for Robolectric.
# src/main/res is the base; each AAR's res/ is an overlay (-S ... --auto-add-overlay).
set -euo pipefail
AAR=$1; T=$2; cd "$(dirname "$0")"
# aapt1 knows no <id name=".."/>: rewrite to <item type="id">; no-op otherwise
find "$AAR" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
S=(-S src/main/res); PK=()
for m in $(find "$AAR" -name AndroidManifest.xml | sort); do d=$(dirname "$m")
  [ -d "$d/res" ] || continue
  S+=(-S "$d/res")
  PK+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)")
done
# the project's own packages that import an R
PK+=($( (grep -rhoE '^import (com|in)\.[a-z_.A-Za-z0-9]+\.R;' src/main/java | sed 's/^import //;s/\.R;$//'
  find src/main/java -name R.java -o -name R2.java | sed 's|^src/main/java/||;s|/R2\?\.java$||;s|/|.|g') | sort -u))
mkdir -p "$T/generated-sources/r"
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${S[@]}" "${ASSETS[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" --extra-packages "$(IFS=:; echo "${PK[*]}")" \
  -F "$T/app.ap_"
