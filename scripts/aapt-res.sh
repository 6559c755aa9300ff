#!/usr/bin/env bash
# Unpacks the AARs that maven-dependency-plugin copied to <build>/aar-files/{main,test}
# into <build>/aar/{main,test}/<name>/, then links the app's resources with every unpacked AAR's res/ using Debian's aapt (v1):
#  - writes R.java for the app package and for every AAR package (AAR jars carry no R classes)
#  - writes a resource APK (binary manifest + resources.arsc + res/ + assets/) for Robolectric
#  - writes com/android/tools/test_config.properties pointing Robolectric at those files
# Usage: aapt-res.sh <basedir> <build-dir> <framework-res.apk> <android-all.jar>
# (called by maven-antrun-plugin in the initialize phase)
set -euo pipefail
export LC_ALL=C

BASEDIR=$1
BUILD=$2
FRAMEWORK=$3
ANDROID_ALL=$4
AARDIR=$BUILD/aar/main

MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
RES=$BASEDIR/src/main/res
ASSETS=$BASEDIR/src/main/assets
GEN=$BUILD/generated-sources/aapt
APK=$BUILD/robolectric/resources.ap_
CFG=$BUILD/generated-test-resources/robolectric/com/android/tools/test_config.properties

command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "missing $FRAMEWORK: apt-get install -y android-framework-res" >&2; exit 1; }

# unpack: Maven has no unarchiver for type aar; the JDK's jar tool is always there
for scope in main test; do
  rm -rf "$BUILD/aar/$scope" && mkdir -p "$BUILD/aar/$scope"
  for f in "$BUILD/aar-files/$scope"/*.aar; do
    [ -e "$f" ] || continue
    d=$BUILD/aar/$scope/$(basename "$f" .aar)
    mkdir -p "$d" && (cd "$d" && jar xf "$f")
  done
done

# aapt v1 predates the <id name="x"/> shorthand that newer AARs use ("Found tag id where item is expected")
find "$BUILD/aar/main" -path '*/res/values*' -name '*.xml' -print0 \
  | xargs -0 -r sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g'

rm -rf "$GEN" && mkdir -p "$GEN" "$(dirname "$APK")" "$(dirname "$CFG")"

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

res_args=()
pkgs=()
# sorted for a stable overlay order; the app's own res/ comes first and wins
for aar in $(find "$AARDIR" -mindepth 1 -maxdepth 1 -type d | sort); do
  m=$aar/AndroidManifest.xml
  [ -f "$m" ] || continue
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$m" | head -1)
  [ -n "$p" ] && [ "$p" != "$app_pkg" ] && pkgs+=("$p")
  if [ -d "$aar/res" ] && [ -n "$(ls -A "$aar/res")" ]; then
    res_args+=(-S "$aar/res")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)

# Debian's framework-res.apk is Android 10 (API 29). Attributes that newer AARs use (android:lStar ...)
# go into a stub "android" package at their real IDs, read from android-all's android.R$attr.
SHIM=$BUILD/aapt-shim
rm -rf "$SHIM" && mkdir -p "$SHIM/res/values"
aapt dump resources "$FRAMEWORK" | sed -nE 's#.*spec resource 0x0101[0-9a-f]{4} android:attr/([A-Za-z0-9_]+):.*#\1#p' | sort -u > "$SHIM/framework-attrs.txt"
find "$RES" "$AARDIR" -path '*/res/*' -name '*.xml' -print0 \
  | xargs -0 -r grep -hoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' \
  | sed -E 's/^name="android:([A-Za-z0-9_]+)"$/\1/; s/^android:([A-Za-z0-9_]+)=$/\1/' | sort -u > "$SHIM/used-attrs.txt"
comm -23 "$SHIM/used-attrs.txt" "$SHIM/framework-attrs.txt" > "$SHIM/missing-attrs.txt"
include_args=(-I "$FRAMEWORK")
if [ -s "$SHIM/missing-attrs.txt" ]; then
  javap -constants -cp "$ANDROID_ALL" 'android.R$attr' | sed -nE 's/.* int ([A-Za-z0-9_]+) = ([0-9]+);/\1 \2/p' > "$SHIM/android-all-attrs.txt"
  {
    echo '<resources>'
    while read -r name; do
      id=$(awk -v n="$name" '$1==n {print $2}' "$SHIM/android-all-attrs.txt")
      [ -n "$id" ] || continue
      printf '  <attr name="%s"/>\n  <public type="attr" name="%s" id="0x%08x"/>\n' "$name" "$name" "$id"
    done < "$SHIM/missing-attrs.txt"
    echo '</resources>'
  } > "$SHIM/res/values/attrs.xml"
  echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$SHIM/AndroidManifest.xml"
  aapt package -f -x -M "$SHIM/AndroidManifest.xml" -S "$SHIM/res" -F "$SHIM/android-shim.apk"
  include_args+=(-I "$SHIM/android-shim.apk")
  echo "aapt: stub android attrs: $(grep -c '<attr' "$SHIM/res/values/attrs.xml") ($(paste -sd' ' "$SHIM/missing-attrs.txt"))"
fi

assets_args=()
[ -d "$ASSETS" ] && assets_args=(-A "$ASSETS")

aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" \
  "${include_args[@]}" \
  -S "$RES" "${res_args[@]}" \
  "${assets_args[@]}" \
  --extra-packages "$extra" \
  -J "$GEN" \
  -F "$APK" 2>&1 | { grep -v -e 'ResourceType W' -e '^$' || true; }   # the stub's sparse attr table makes harmless warnings

cat > "$CFG" <<EOF
android_merged_manifest=$MANIFEST
android_merged_assets=$ASSETS
android_resource_apk=$APK
android_custom_package=$app_pkg
EOF
echo "aapt: R for $app_pkg + $(echo "$extra" | tr ':' '\n' | wc -l) library packages, $(( ${#res_args[@]} / 2 )) AAR res folders"
