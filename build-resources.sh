#!/usr/bin/env bash
# Run by the build (generate-sources): unpacks the AARs' classes onto the class path, makes R and the
# resource package with aapt, and writes the file through which Robolectric finds them.
# Arguments: the build folder, the framework-res.apk to compile against, the app's package.
set -euo pipefail
b=$1; framework=$2; package=$3
mkdir -p "$b/classes" "$b/test-classes/com/android/tools" "$b/generated-sources/aapt" "$b/aar-res"
extra=(); pkgs=()
for a in "$b"/aar/main/*.aar "$b"/aar/test/*.aar; do
  [ -f "$a" ] || continue
  n=$(basename "$a" .aar); d="$b/aar-res/$n"; rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$a" -d "$d"
  case "$a" in */aar/test/*) out="$b/test-classes";; *) out="$b/classes";; esac
  if [ -f "$d/classes.jar" ]; then unzip -qo "$d/classes.jar" -d "$out" -x 'META-INF/*'; fi
  if [ "$out" = "$b/classes" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    extra+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
ep=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay ${ep:+--extra-packages "$ep"} -J "$b/generated-sources/aapt" \
  -M src/main/AndroidManifest.xml -S src/main/res "${extra[@]}" -A src/main/assets -I "$framework" -F "$b/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=%s\n' \
  "$PWD/src/main/AndroidManifest.xml" "$b/resources.ap_" "$package" > "$b/test-classes/com/android/tools/test_config.properties"
