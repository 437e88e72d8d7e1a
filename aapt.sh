#!/usr/bin/env bash
# Unpacks each AAR that Maven copied (its classes into the class output, as Maven puts no AAR on a class path), then makes R (the app's and each library package's, same ids) and the resource apk with Debian's aapt,
# from the app's res, the stand-ins' res and each unpacked AAR's res; writes Robolectric's test_config.
# usage: aapt.sh <build dir, e.g. target> [framework-res.apk]
set -euo pipefail
out=$(cd "$1" && pwd); framework=${2:-/usr/share/android-framework-res/framework-res.apk}
top=$(cd "$(dirname "$0")" && pwd); cd "$top"
mkdir -p "$out/aars" "$out/classes"
for file in "$out"/aar-files/*.aar; do
    dir="$out/aars/$(basename "$file" .aar)"
    [ -d "$dir" ] && [ "$dir" -nt "$file" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$file" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do [ -f "$jar" ] && { unzip -q -o "$jar" -d "$out/classes" -x 'META-INF/*' || [ $? -eq 11 ]; }; done
done
res=(-S src/main/res -S stubs/res); pkgs=(com.zhihu.matisse)
for aar in "$out"/aars/*/; do
    case "$aar" in */androidx.*|*/android.arch.*) continue;; esac  # AndroidX classes only; their res would clash with support's
    [ -f "$aar/AndroidManifest.xml" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
    if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then res+=(-S "$aar/res"); fi
done
mkdir -p "$out/generated-sources/r" "$out/test-classes/com/android/tools"
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M src/main/AndroidManifest.xml "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -I "$framework" -A src/main/assets -F "$out/resources.ap_"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$out/resources.ap_
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_merged_assets=$top/src/main/assets
android_custom_package=com.cybeto.cloudprinter
PROPS
