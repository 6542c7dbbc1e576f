#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that the dependency plugin copied to
# target/aars and makes R and the resource APK with Debian's aapt.
set -euo pipefail
T=target
mkdir -p "$T/aar-classes" "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r"
for aar in "$T"/aars/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar" .aar)
  out="$T/aar-classes/$name.jar"
  if [ ! -f "$out" ] || [ "$aar" -nt "$out" ]; then
    rm -rf "$T/aar-tmp" && mkdir -p "$T/aar-tmp"
    (cd "$T/aar-tmp" && jar xf "../aars/$name.aar" classes.jar res AndroidManifest.xml) && mv "$T/aar-tmp/classes.jar" "$out"
    rm -rf "$T/aar-res/$name" && mkdir -p "$T/aar-res/$name"
    if [ -d "$T/aar-tmp/res" ]; then
      # Debian's framework-res (API 29) lacks android:lStar (API 31): the libraries' uses of it are dropped.
      grep -rl 'android:lStar' "$T/aar-tmp/res" | xargs -r sed -i '/android:lStar/d' || true
      # aapt (not aapt2) reads ids only as <item type="id">.
      grep -rl '<id name=' "$T/aar-tmp/res" | xargs -r sed -i 's|<id name="\([^"]*\)"/>|<item name="\1" type="id"/>|g' || true
      mv "$T/aar-tmp/res" "$T/aar-tmp/AndroidManifest.xml" "$T/aar-res/$name/"
    fi
    # Test-only AARs stay on surefire's class path; the others are merged into the compile output,
    # which both compilers and the tests read.
    case "$name" in monitor) ;; *) (cd "$T/classes" && jar xf "../aar-classes/$name.jar" && find META-INF -type f ! -name "*.kotlin_module" -delete) ;; esac
  fi
done
# The libraries' resources go in too, each with its own R (as the Android build makes them).
libs=() packages=()
for dir in "$T"/aar-res/*/; do
  case "$(basename "$dir")" in monitor|espresso-idling-resource) continue ;; esac
  [ -d "$dir/res" ] || continue
  libs+=(-S "$dir/res")
  packages+=("$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done
extra=$(IFS=:; echo "${packages[*]}")
# Debian's framework-res (API 29) lacks android:enableOnBackInvokedCallback (API 33): aapt gets the manifest without it.
sed '/android:enableOnBackInvokedCallback/d' src/main/AndroidManifest.xml > "$T/AndroidManifest.xml"
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M "$T/AndroidManifest.xml" -S src/main/res \
  "${libs[@]}" ${extra:+--extra-packages "$extra"} -I /usr/share/android-framework-res/framework-res.apk $( [ -d src/main/assets ] && echo -A src/main/assets ) -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tutuai.app
PROPS
