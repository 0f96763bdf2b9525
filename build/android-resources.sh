#!/bin/sh
# Unpacks the AAR dependencies (classes into target/classes, resources for aapt), then builds
# R.java for the app and every library package and the resource table that Robolectric loads.
set -e
cd "$(dirname "$0")/.."
rm -rf target/aar && mkdir -p target/aar target/classes target/generated-sources/r target/test-classes/com/android/tools
res=""; pkgs=""
for aar in target/aar-deps/*.aar; do
  dir=target/aar/$(basename "$aar" .aar)
  mkdir -p "$dir" && (cd "$dir" && unzip -q -o "../../../$aar")
  [ -f "$dir/classes.jar" ] && (cd target/classes && unzip -q -o "../../$dir/classes.jar")
  [ -d "$dir/res" ] && res="$res -S $dir/res"
  pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}:com.like" -J target/generated-sources/r \
  -M src/main/AndroidManifest.xml -S src/main/res $res \
  -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
printf 'android_resource_apk=%s/target/resources.ap_\nandroid_merged_manifest=%s/src/main/AndroidManifest.xml\nandroid_custom_package=com.garvolin.examsapp\n' \
  "$PWD" "$PWD" > target/test-classes/com/android/tools/test_config.properties
