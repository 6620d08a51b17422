#!/bin/bash
# Unpacks the AARs, makes R for the app and every AAR package, packs res and assets into target/resources.ap_, and writes the Robolectric test config. Usage: aapt.sh <basedir> <app package>.
# Runs after dependency:copy-dependencies put every *.aar in target/aars/
# (test-scoped ones in target/test-aars/). Unpacks them, unzips their classes, compiles all res with aapt v1.
set -euo pipefail
B=$(cd "${1:-.}" && pwd); T=$B/target
FW=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/gen-r" "$T/merged-assets"
mkdir -p "$T/tmp" "$T/gen-r" "$T/merged-assets" "$T/classes" "$T/test-classes/com/android/tools"
for a in "$T"/aars/*.aar "$T"/test-aars/*.aar; do rm -rf "${a%.aar}"; unzip -qo "$a" -d "${a%.aar}"; done
RES=(); PKGS=()
for d in "$T"/aars/*/; do
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/classes"
  for j in "$d"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES+=(-S "$d/res")
  [ -d "$d/assets" ] && cp -r "$d/assets/." "$T/merged-assets/"
  PKGS+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
for d in "$T"/test-aars/*/; do   # androidx.test:monitor etc. -> test class path only
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$T/test-classes"
done
[ -d "$B/src/main/assets" ] && cp -r "$B/src/main/assets/." "$T/merged-assets/"
EXTRA=$(printf '%s\n' "${PKGS[@]}" com.welvotor.dictionarylibrary | sort -u | paste -sd:)
aapt package -f -m --auto-add-overlay \
  -M "$B/src/main/AndroidManifest.xml" -S "$B/src/main/res" "${RES[@]}" \
  -A "$T/merged-assets" -I "$FW" -J "$T/gen-r" -F "$T/resources.ap_" \
  --extra-packages "$EXTRA"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<P
android_merged_manifest=$B/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$2
P
