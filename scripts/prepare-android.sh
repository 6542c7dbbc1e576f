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
    (cd "$T/aar-tmp" && jar xf "../aars/$name.aar" classes.jar) && mv "$T/aar-tmp/classes.jar" "$out"
    # Test-only AARs stay on surefire's class path; the others are merged into the compile output,
    # which both compilers and the tests read.
    case "$name" in monitor) ;; *) (cd "$T/classes" && jar xf "../aar-classes/$name.jar" && find META-INF -type f ! -name "*.kotlin_module" -delete) ;; esac
  fi
done
aapt package -f -m --auto-add-overlay -J "$T/generated-sources/r" -M src/main/AndroidManifest.xml -S src/main/res \
  -I /usr/share/android-framework-res/framework-res.apk -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$PWD/$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.tutuai.app
PROPS
