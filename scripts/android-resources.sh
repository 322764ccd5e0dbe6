#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aar (classes onto the class path, res/ folders for aapt),
# then lets aapt make R for the app and every AAR package, and tells Robolectric where the resources are.
set -euo pipefail
base=$(cd "$(dirname "$0")/.." && pwd)
target="${1:-$base/target}"
work="$target/aar-unpacked"
framework=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
res_args=()
packages=()
for aar in "$target"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$work/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    # aapt1 reads an id only as <item type="id">; lifecycle 2.3 and savedstate 1.1 write <id name="..."/>.
    if [ -f "$dir/res/values/values.xml" ]; then sed -i 's/<id name=/<item type="id" name=/g' "$dir/res/values/values.xml"; fi
  fi
  out="$target/classes"
  case "$name" in monitor-*) out="$target/test-classes" ;; esac
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -qq -o "$jar" -d "$out" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]; fi
  done
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && packages+=("$pkg")
  fi
done
# SmartRefreshLayout's kernel 2.0.5 and its classic header/footer were built on the support library: point them
# at AndroidX (what Android's Jetifier does), or they can't load.
java "$base/scripts/Jetify.java" "$target/classes/com/scwang/smart"
extra=$(IFS=:; echo "${packages[*]}")
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
rm -f "$target/resources.ap_"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -I "$framework" -J "$target/generated-sources/r" --extra-packages "$extra" \
  -F "$target/resources.ap_" > "$target/aapt.log" 2>&1 || { grep -v 'nothing matches overlay' "$target/aapt.log" >&2; exit 1; }
cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.braletec.cubohue
EOF
