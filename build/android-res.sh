#!/bin/bash
# Part of the Maven build (generate-sources): unzips the AARs that copy-dependencies put in
# target/aars, puts their classes on the class path (target/classes), merges their res/ for aapt 1
# and links the app's resources with Debian's aapt into target/resources.ap_, writing R for the
# app and for every library package.
set -euo pipefail
FRAMEWORK_RES="$1"
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/generated-sources/r
rm -rf $T/libres && mkdir -p $T/libres
packages=""
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d $T/classes
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    packages="${packages:+$packages:}$pkg"
    for sub in "$dir"/res/*; do
      d=$T/libres/$(basename "$sub")
      mkdir -p "$d"
      for f in "$sub"/*; do
        case "$(basename "$sub")" in
          values*) out="$d/${name}_$(basename "$f")" ;;
          *) out="$d/$(basename "$f")" ;;
        esac
        sed -e 's/<id name=/<item type="id" name=/g' \
            -e 's/\(<attr name="android:[^"]*"\) format="[^"]*"/\1/g' \
            -e 's/<attr format="[^"]*" \(name="android:[^"]*"\)/<attr \1/g' \
            -e 's/"@id\//"@+id\//g' "$f" > "$out" 2>/dev/null || cp "$f" "$out"
      done
    done
  fi
done
# Binary files (PNGs, 9-patches) must not go through sed.
for aar in $T/aar/*; do
  [ -d "$aar/res" ] || continue
  for f in $(cd "$aar/res" && find . -type f \( -name '*.png' -o -name '*.webp' -o -name '*.jpg' \)); do
    cp "$aar/res/$f" "$T/libres/$f"
  done
done
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res -S $T/libres \
  -I "$FRAMEWORK_RES" -J $T/generated-sources/r \
  --extra-packages "$packages" -F $T/resources.ap_
# Robolectric's native runtime for Linux on Arm: the pinned 1.0.19 lacks it, 1.0.20 holds it.
if [ -f $T/native/nativeruntime-arm.jar ] && [ ! -f $T/test-classes/native/linux/aarch64/librobolectric-nativeruntime.so ]; then
  mkdir -p $T/test-classes
  unzip -q -o $T/native/nativeruntime-arm.jar 'native/linux/aarch64/*' -d $T/test-classes
fi
