#!/usr/bin/env bash
# Unpacks the AAR and apklib dependencies that Maven copied to $1/deps, puts the AARs' classes.jar
# on the class path ($1/classes), and runs Debian's aapt over the app's and the libraries' res/:
# R.java for every package into $1/generated-sources/r, and the resource table Robolectric reads
# ($1/resources.ap_).
set -euo pipefail
build=$1
deps=$build/deps
gen=$build/generated-sources/r
mkdir -p "$build/libs" "$build/classes" "$gen"
res=(-S src/main/res)
pkgs=cn.valvovik.lib
for f in "$deps"/*.aar "$deps"/*.apklib; do
  d=$build/libs/$(basename "$f")
  rm -rf "$d" && mkdir -p "$d" && (cd "$d" && unzip -qo "$f")
  [ -f "$d/classes.jar" ] && (cd "$build/classes" && unzip -qo "$d/classes.jar" -x 'META-INF/*')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m -J "$gen" -M src/main/AndroidManifest.xml "${res[@]}" --auto-add-overlay \
  --extra-packages "$pkgs" -I /usr/share/android-framework-res/framework-res.apk -F "$build/resources.ap_"
# Manifest.java is the app's own hand-written class
rm -f "$gen/com/mivevan/debit/Manifest.java"
