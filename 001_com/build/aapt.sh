#!/bin/bash
# Links the app's resources and assets with Debian's aapt: writes R.java (package com.meltavex.mobile.android)
# under target/generated-sources/r, the resource apk target/resources.ap_, and the test config
# through which Robolectric reads the manifest and the resources.
set -e
cd "$(dirname "$0")/.."
MOD="$(pwd)"
GEN=target/generated-sources/r
mkdir -p "$GEN" target/test-classes/com/android/tools
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
RES_ARGS=(-S src/main/res)
# the app's library parts read the same resources through R classes of their own packages
EXTRA="com.meltavex.android.common.pay:com.rich.oauth:com.obvadex.renren.android.lib.base:com.meltavex.filter.gpuimage:com.meltavex.mobile.android.feed:com.meltavex.mobile:com.meltavex.renren_account_manager:com.baidu.music"
# resources of the library AARs (unpacked by build/aars.sh, one folder each, with its package name)
if [ -d target/aars ]; then
  for d in target/aars/*/; do
    if [ -d "$d/res" ] && [ -f "$d/package" ]; then
      RES_ARGS+=(-S "$d/res")
      EXTRA="${EXTRA:+$EXTRA:}$(cat "$d/package")"
    fi
  done
fi
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${RES_ARGS[@]}" -A src/main/assets -I "$FRAMEWORK" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$GEN" -F target/resources.ap_
# the app holds its own Manifest classes (Manifest.java, Manifest$permission.java) in the packages that have them
for m in $(cd "$GEN" && find . -name Manifest.java); do
  if [ -f "src/main/java/$m" ]; then rm -f "$GEN/$m"; fi
done
cat > target/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$MOD/src/main/AndroidManifest.xml
android_resource_apk=$MOD/target/resources.ap_
android_custom_package=com.meltavex.mobile.android
P
