#!/usr/bin/env bash
# Build step (generate-sources, from pom.xml): unpacks the AARs that Maven copied to target/aars
# (their classes into target/classes, their res/ for aapt), runs Debian's aapt to make R and the
# resource apk, and writes the test_config.properties through which Robolectric finds them.
set -euo pipefail
cd "$(dirname "$0")/.."
root=$PWD
t=target
rm -rf $t/aar-res $t/generated-sources/aapt
mkdir -p $t/aar-res $t/classes $t/generated-sources/aapt $t/robolectric $t/no-sourcepath \
  $t/test-classes/com/android/tools
res=(-S src/main/res)
pkgs=(butterknife org.chromium.ui unnamed)
for aar in $t/aars/*.aar; do
  d=$t/aar-res/$(basename "$aar" .aar)
  unzip -qo "$aar" classes.jar 'libs/*.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qqo "$jar" -d $t/classes
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
rm -rf $t/classes/META-INF
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J $t/generated-sources/aapt -F $t/robolectric/app-resources.apk \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$root/$t/robolectric/app-resources.apk
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.fenvoro.puffinAcademy
PROPS
