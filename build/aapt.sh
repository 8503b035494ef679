#!/usr/bin/env bash
# Unpacks each AAR that Maven copied to target/aar: its classes go into target/classes (the class
# path of the compiler and of the tests), its res/ to aapt. aapt then makes the app's R, the R of
# each library with resources, and target/kidszoogame.ap_, the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
out=target
rm -rf "$out/aar-x" "$out/generated-sources/r"
mkdir -p "$out/aar-x" "$out/classes" "$out/generated-sources/r"
res=()
packages=()
for aar in "$out"/aar/*.aar; do
    dir="$out/aar-x/$(basename "$aar" .aar)"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$out/classes"
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -J "$out/generated-sources/r" \
    -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" \
    ${extra:+--extra-packages "$extra"} \
    -I /usr/share/android-framework-res/framework-res.apk \
    -A src/main/assets \
    -F "$out/kidszoogame.ap_"
