#!/usr/bin/env bash
# Build step run by Maven (generate-sources): makes the AARs usable without Gradle.
# 1. unpacks the AARs and makes the unpacked AARs' res/ readable by Debian's aapt; 2. makes R.java for the app and
# every AAR, and target/app.ap_ (the resource apk Robolectric reads); 3. puts each AAR's
# classes on the class path; 4. builds the stand-in native library stubs/mediakit.
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf $T/aars $T/test-aars   # aar-res-fix.py edits in place: start from fresh copies
for kind in aars test-aars; do
  for f in $T/${kind%s}-files/*.aar; do
    [ -f "$f" ] || continue
    d=$T/$kind/$(basename "$f" .aar)
    mkdir -p "$d" && unzip -qo "$f" -d "$d"
  done
done
python3 build/aar-res-fix.py $T/aars $FW
res=() pkgs=()
for d in $T/aars/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -f "$d/AndroidManifest.xml" ] && pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
mkdir -p $T/generated-sources/r $T/classes
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx com.dorvomex.player | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -A src/main/assets -I $FW -J $T/generated-sources/r --extra-packages "$extra" -F $T/app.ap_
for j in $T/aars/*/classes.jar $T/aars/*/libs/*.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d $T/classes
done
for j in $T/test-aars/*/classes.jar; do
  [ -f "$j" ] && unzip -qo "$j" -d $T/test-classes
done
JH=$(dirname "$(dirname "$(readlink -f "$(command -v javac)")")")
mkdir -p $T/native
gcc -shared -fPIC -O2 -I"$JH/include" -I"$JH/include/linux" -o $T/native/libmediakit.so stubs/mediakit/mediakit.c
