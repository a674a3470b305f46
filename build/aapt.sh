#!/bin/bash
# Run by Maven (exec-maven-plugin, generate-sources). Needs Debian's packages aapt,
# android-framework-res and unzip.
#  1. unpacks every aar that maven-dependency-plugin copied to target/aar-files
#  2. puts each aar's classes.jar (and libs/*.jar) into target/classes, so that javac
#     and surefire see them (plain Maven puts no aar on a classpath)
#  3. runs aapt once: R.java for the app's package and for every library that has
#     resources (--extra-packages), and the resource apk that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
RES=()
PKGS=()
for f in "$T"/aar-files/*.aar; do
  d="$T/aar/$(basename "$f" .aar)"
  unzip -q -o "$f" -d "$d"
  if [ -f "$d/classes.jar" ]; then
    unzip -q -o "$d/classes.jar" -d "$T/classes"
  fi
  for j in "$d"/libs/*.jar; do
    if [ -f "$j" ]; then
      unzip -q -o "$j" -d "$T/classes"
    fi
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    RES+=(-S "$d/res")
    PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
  fi
done
# aapt1 (unlike aapt2) fails on two things found in these aars:
#  - constraintlayout 2.x declares <attr format="..." name="android:alpha"/> inside a
#    declare-styleable: "Attribute "android:alpha" has already been defined".
#    Drop the format, as aapt2 does.
#  - material 1.4.0 layouts use @id/x before the @+id/x that defines it:
#    "No resource found that matches the given name (at 'checkedButton' ...)".
#    Declare every @id/ that a library layout uses in one extra values file.
sed -i -E 's/<attr format="[^"]*" name="android:/<attr name="android:/g' "$T"/aar/*/res/values/values.xml
mkdir -p "$T/aar/zz-ids/res/values"
{
  echo '<resources>'
  { grep -rhoE '"@id/[A-Za-z0-9_]+"' "$T"/aar/*/res/layout* || true; } | sort -u \
    | sed -E 's#"@id/(.*)"#  <item type="id" name="\1"/>#'
  echo '</resources>'
} > "$T/aar/zz-ids/res/values/ids.xml"
RES+=(-S "$T/aar/zz-ids/res")
EXTRA=$(IFS=:; echo "${PKGS[*]}")
set -x
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml \
  -S src/main/res "${RES[@]}" \
  -A src/main/assets \
  -I "$FRAMEWORK" \
  --extra-packages "$EXTRA" \
  -J "$T/generated-sources/r" \
  -F "$T/resources.ap_"
