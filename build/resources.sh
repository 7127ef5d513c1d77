#!/usr/bin/env bash
# Unpacks the library AARs (classes onto the class path, res to aapt), links the app's and the
# libraries' resources with Debian's aapt into R.java and a resource APK, and tells Robolectric
# where they are (com/android/tools/test_config.properties on the test class path).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T/aar $T/classes $T/generated-sources/r $T/test-config/com/android/tools
packages=()
resdirs=()
for aar in $T/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -f "$dir/.done" ]; then
    rm -rf "$dir"; mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d $T/classes
    for j in "$dir"/libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d $T/classes; done
    if [ -d "$dir/res" ]; then python3 build/fixres.py "$dir/res"; fi
    touch "$dir/.done"
  fi
  pkg=$(python3 build/fixres.py --package "$dir/AndroidManifest.xml")
  [ -n "$pkg" ] && packages+=("$pkg")
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then resdirs+=(-S "$dir/res"); fi
done
# the app's own extra R packages (code imports these R classes; one table, several R classes)
packages+=(app app.databinding com.alvaza com.mobile.auth com.solnero.basemodule)
extra=$(printf '%s\n' "${packages[@]}" | sort -u | grep -v '^com.solnero.androidrecorder$' | paste -sd: -)
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
rm -rf $T/generated-sources/r/*
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${resdirs[@]}" \
  -I $FRAMEWORK --extra-packages "$extra" "${assets[@]}" \
  -J $T/generated-sources/r -F $T/resources.ap_
cat > $T/test-config/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$T/resources.ap_
android_custom_package=com.solnero.androidrecorder
android_merged_assets=$(pwd)/src/main/assets
PROPS
# the device SDK's native library that the Application loads (stand-in, see stubs/native)
mkdir -p $T/native
gcc -shared -fPIC -o $T/native/libmsaoaidsec.so stubs/native/msaoaidsec.c
