#!/bin/sh
# Android resource/AAR step for a plain Maven build. Run by maven-antrun-plugin in
# generate-sources with cwd = ${basedir}; needs `aapt`, `unzip` and
# /usr/share/android-framework-res/framework-res.apk (Debian: aapt android-framework-res unzip).
#   aapt.sh main <aar>...  unpack compile/runtime AARs, put classes.jar (+ libs/*.jar) into
#                          target/classes, run aapt over app res + every AAR's res/assets ->
#                          R.java (app package + one per library package, ids final) and
#                          target/resources.ap_, and write Robolectric's test_config.properties
#   aapt.sh test <aar>...  unpack test-scope AARs, classes.jar -> target/test-classes (no res)
set -eu
mode=$1; shift
T=target; cls=$T/classes; [ "$mode" = main ] || cls=$T/test-classes
mkdir -p $cls
S=; A=; P=; n=0
if [ -d src/main/assets ]; then A="-A src/main/assets"; fi
for aar in "$@"; do
  # numbered dirs: android.arch.core and android.arch.lifecycle both ship runtime-1.1.1.aar
  n=$((n+1)); d=$T/aar/$mode/$n-$(basename "$aar" .aar)
  rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -qo "$j" -d $cls; fi
  done
  if [ -n "$(ls -A "$d/res" 2>/dev/null)" ]; then S="$S -S $d/res"; fi
  if [ -n "$(ls -A "$d/assets" 2>/dev/null)" ]; then A="$A -A $d/assets"; fi
  # AAR classes reference <lib package>.R but AARs ship no R class: generate one per package
  if [ -s "$d/R.txt" ]; then P="$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)"; fi
done
[ "$mode" = main ] || exit 0
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
# first -S / -A wins: app resources override library resources
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $S $A \
  ${P:+--extra-packages ${P#:}} -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-classes/com/android/tools/test_config.properties <<EOP
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
EOP
