#!/usr/bin/env bash
# Puts the AARs' classes on the classpath and makes R and the resource apk with Debian's aapt.
#   usage: android-resources.sh <target dir>
# AARs copied by maven-dependency-plugin lie in <target>/aar/main (runtime) and <target>/aar/test.
set -euo pipefail
target=$1
base=$(cd "$(dirname "$0")/.." && pwd)
work=$target/aar/unpacked
rm -rf "$work" "$target/generated-sources/r"
mkdir -p "$work" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

unpack_classes() { # aar, destination
  local tmp
  tmp=$(mktemp -d -p "$work")
  unzip -q -o "$1" classes.jar -d "$tmp" 2>/dev/null || return 0
  unzip -q -o "$tmp/classes.jar" -d "$2"
  rm -f "$2/META-INF/MANIFEST.MF"
}

res_args=(-S "$base/src/main/res")
packages=()
for aar in "$target"/aar/main/*.aar; do
  name=$(basename "$aar" .aar)
  unpack_classes "$aar" "$target/classes"
  unzip -q -o "$aar" 'res/*' AndroidManifest.xml -d "$work/$name" 2>/dev/null || true
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/$name/AndroidManifest.xml" | head -n 1)")
  [ -d "$work/$name/res" ] || continue
  # aapt v1 reads no <id name=".."/>; framework-res (API 29) has no android:lStar
  find "$work/$name/res" -name '*.xml' -path '*values*' -exec sed -i \
    -e 's|<id name="\([^"]*\)"\s*/>|<item name="\1" type="id"/>|g' \
    -e 's|<attr name="android:lStar"\s*/>|<attr name="android_lStar" format="float"/>|g' {} +
  res_args+=(-S "$work/$name/res")
done
for aar in "$target"/aar/test/*.aar; do
  [ -e "$target/aar/main/$(basename "$aar")" ] || unpack_classes "$aar" "$target/test-classes"
done

extra=$(printf '%s\n' "${packages[@]}" | grep -v '^$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" "${res_args[@]}" \
  --extra-packages "$extra" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
android_custom_package=com.wondertek.cj_yun
PROPS
