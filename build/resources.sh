#!/bin/sh
# Unpacks the AARs that Maven resolved, puts their classes on the class path (test-only AARs on the
# test class path) and builds the app's resources with Debian's aapt: TARGET/resources.ap_ and an R
# class with final ids for the app and every library package, then tells Robolectric where they are.
set -e
T="$1"; B=$(cd "$(dirname "$0")/.." && pwd)
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
res=""; pkgs=""; n=0
for aar in $(tr ':' ' ' < "$T/aars-test.txt"); do
  n=$((n + 1)); dir="$T/aar/$n-$(basename "$aar" .aar)"
  mkdir -p "$dir"; (cd "$dir" && unzip -qo "$aar")
  if grep -qF "$aar" "$T/aars-main.txt"; then out="$T/classes"; else out="$T/test-classes"; fi
  for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$j" ]; then (cd "$out" && unzip -qo "$j" -x 'META-INF/*'); fi
  done
  [ "$out" = "$T/classes" ] || continue
  case "$aar" in */com/android/support/*|*/android/arch/*) continue;; esac  # Glide 3 needs their classes only
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)"
  if [ -d "$dir/res" ]; then
    find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i 's#<id name="\([^"]*\)"[ ]*/>#<item type="id" name="\1"/>#g' {} +
    res="$res -S $dir/res"
  fi
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -I "$FW" -M "$B/src/main/AndroidManifest.xml" \
  -S "$B/src/main/res" $res -J "$T/generated-sources/r" -F "$T/resources.ap_"
printf 'android_merged_manifest=%s\nandroid_resource_apk=%s\nandroid_custom_package=com.dorvevo.lxgd\n' \
  "$B/src/main/AndroidManifest.xml" "$T/resources.ap_" > "$T/test-classes/com/android/tools/test_config.properties"
