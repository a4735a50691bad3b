#!/bin/bash
# Runs from Maven (exec-maven-plugin, phase generate-sources) in the project dir.
#  1. unzips every AAR that maven-dependency-plugin copied to target/aars/ into
#     target/aar/<group>.<artifact>-<version>/ (libs/*.jar merged into its classes.jar)
#  2. copies src/main/res to target/res-main (res/navigation* -> res/xml*, @navigation/ -> @xml/)
#  3. patches all those res dirs for aapt1 (see patch_res)
#  4. runs Debian's aapt (aapt1) over them against Debian's API-29 framework-res.apk ->
#     R.java for the app package, the own extra packages and every library package that has
#     resources (target/generated-sources/r) + target/app-res.apk (Robolectric loads it)
# usage: android-res.sh <target dir> <own extra packages, colon separated>
set -euo pipefail
T=${1:-target}
OWN=${2:-}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk

patch_res() {   # aapt2 accepts these, aapt1 does not
  # a format on an android: attr inside declare-styleable
  #   ("Attribute "android:alpha" has already been defined", constraintlayout 2.x)
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  # the <id name="x"/> shorthand ("Found tag id where item is expected", lifecycle 2.3, savedstate 1.1)
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E 's/<id name="([^"]*)"[[:space:]]*\/>/<item type="id" name="\1"\/>/g' {} +
  # a reference @id/x before x's @+id/x ("No resource found that matches the given name",
  #   material 1.3+ layouts, app:startDestination in navigation graphs, RelativeLayout rules)
  find "$1" -name '*.xml' ! -path '*/values*' -exec sed -i 's/="@id\//="@+id\//g' {} +
}

mkdir -p "$T/generated-sources/r" "$T/aar"

# the app's own resources; aapt1 knows no res/navigation: graphs become res/xml (R.xml.*)
rm -rf "$T/res-main"; cp -r src/main/res "$T/res-main"
for n in "$T"/res-main/navigation*; do
  [ -d "$n" ] || continue
  x="$T/res-main/xml${n##*/navigation}"; mkdir -p "$x"; mv "$n"/* "$x"/; rmdir "$n"
done
find "$T/res-main" -name '*.xml' -exec sed -i 's/@navigation\//@xml\//g' {} +
patch_res "$T/res-main"
RES=(-S "$T/res-main")          # first -S wins: the app's own resources override the libraries'

PKGS=()
for f in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  rm -rf "$d"; unzip -qo "$f" -d "$d"
  [ -f "$d/classes.jar" ] || (cd "$d" && mkdir -p .empty && jar cf classes.jar -C .empty .)
  for j in "$d"/libs/*.jar; do   # rare in androidx, common in vendor SDK AARs
    [ -f "$j" ] && rm -rf "$d/.libs" && unzip -qo "$j" -d "$d/.libs" -x 'META-INF/*' && jar uf "$d/classes.jar" -C "$d/.libs" .
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    patch_res "$d/res"
    RES+=(-S "$d/res")
  fi
  # an R class for the library's package, unless its R.txt says it has no resources
  if [ ! -f "$d/R.txt" ] || [ -s "$d/R.txt" ]; then
    pkg=$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && PKGS+=("$pkg")
  fi
done
EXTRA=$(printf '%s\n' ${OWN//:/ } "${PKGS[@]}" | sort -u | paste -sd:)
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)


aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  "${RES[@]}" "${ASSETS[@]}" \
  -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/app-res.apk"
