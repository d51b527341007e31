#!/usr/bin/env bash
# Runs in generate-sources, after maven-dependency-plugin copied every AAR to target/aar/{main,test}:
# unzips each AAR, puts its classes on the class path, runs Debian's aapt over src/main/res and every
# AAR's res/ (R.java for the app and each library, plus the resource APK Robolectric loads), and
# writes the test_config.properties that Robolectric reads.
set -euo pipefail
BASE="$(cd "${1:-.}" && pwd)"
T="$BASE/target"
FRAMEWORK_RES="${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}"
MANIFEST="$BASE/src/main/AndroidManifest.xml"
APP_PKG="$(grep -o 'package="[^"]*"' "$MANIFEST" | head -1 | cut -d'"' -f2)"
GEN="$T/generated-sources/r"
RES_APK="$T/android/resources.ap_"
command -v aapt >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$GEN" "$T/android"

explode_aars() { # $1: folder of *.aar; each goes to $1/x/<name>/; aapt 1 rejects <id name=".."/>
  local a d
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$1/x/$(basename "$a" .aar)"
    if [ ! -d "$d" ] || [ "$a" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"; unzip -q -o "$a" -d "$d"
      [ -d "$d/res" ] && find "$d/res" -path '*/values*/*.xml' -type f -exec sed -i -E 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
      touch "$d"
    fi
  done
  return 0
}
unpack_classes() { # $1: exploded AARs, $2: classes folder (META-INF/*.kotlin_module stays for kotlinc)
  local d j
  for d in "$1"/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do [ -f "$j" ] && unzip -q -o "$j" -d "$2"; done
  done
  rm -f "$2"/META-INF/MANIFEST.MF "$2"/META-INF/*.SF "$2"/META-INF/*.RSA "$2"/META-INF/*.DSA
  return 0
}
explode_aars "$T/aar/main"; explode_aars "$T/aar/test"
unpack_classes "$T/aar/main/x" "$T/classes"; unpack_classes "$T/aar/test/x" "$T/test-classes"

RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
for d in "$T"/aar/main/x/*/; do
  [ -d "$d" ] || continue
  if [ -d "${d}res" ] && [ -n "$(ls -A "${d}res")" ]; then RES_ARGS+=(-S "${d}res"); fi
  p="$(grep -o 'package="[^"]*"' "${d}AndroidManifest.xml" | head -1 | cut -d'"' -f2)"
  [ -n "$p" ] && [ "$p" != "$APP_PKG" ] && PKGS+=("$p")
done
EXTRA="$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd: -)"
rm -rf "$GEN"/*
aapt package -f -m --auto-add-overlay --no-crunch -M "$MANIFEST" -I "$FRAMEWORK_RES" "${RES_ARGS[@]}" \
  ${EXTRA:+--extra-packages "$EXTRA"} -J "$GEN" -F "$RES_APK"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$MANIFEST
android_resource_apk=$RES_APK
android_custom_package=$APP_PKG
PROPS
