#!/usr/bin/env bash
# Called by Maven (maven-antrun-plugin, phase generate-sources) as
#   bash tools/prepare-android.sh <basedir> <build dir> <app package>
# after maven-dependency-plugin:build-classpath has written, in Maven's resolution order:
#   <build dir>/aar-main.path  ':'-separated .aar files of compile+runtime scope
#   <build dir>/aar-test.path  ':'-separated .aar files of test scope (androidx.test:monitor, ...)
# It
#   1. unzips every AAR to <build dir>/aars/{main,test}/NN-<artifact>-<version>/
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
#      target/test-classes (test AARs): javac and surefire then see them, no system scope needed
#   3. runs Debian's aapt over the app's res/ first and then each AAR's res/ (overlays, first one
#      wins), writing R.java for the app package and for every AAR package whose R.txt lists
#      symbols (target/generated-sources/aapt) and the binary resource apk that Robolectric loads
#      (target/app-resources.ap_).
set -euo pipefail

BASEDIR=${1:?basedir}
TARGET=${2:?build directory}
APP_PACKAGE=${3:?app package}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

for tool in aapt unzip; do
  if ! command -v "$tool" >/dev/null 2>&1; then
    echo "prepare-android: '$tool' not found; run: apt-get install -y aapt android-framework-res unzip" >&2
    exit 1
  fi
done
if [ ! -f "$FRAMEWORK_RES" ]; then
  echo "prepare-android: $FRAMEWORK_RES not found; run: apt-get install -y android-framework-res" >&2
  exit 1
fi

MAIN_CLASSES="$TARGET/classes"
TEST_CLASSES="$TARGET/test-classes"
GEN="$TARGET/generated-sources/aapt"
APK="$TARGET/app-resources.ap_"
mkdir -p "$MAIN_CLASSES" "$TEST_CLASSES"

res_args=(-S "$BASEDIR/src/main/res")
extra_packages=()

# unzip exits 1 on mere warnings (e.g. "zipfile is empty"): accept that
unz() { unzip -q -o "$@" || [ $? -eq 1 ]; }

# $1 = path list file, $2 = unpack root, $3 = classes dir, $4 = "res" to feed res/ to aapt
unpack_aars() {
  local list=$1 root=$2 classes=$3 use_res=$4 i=0 aar dir pkg
  rm -rf "$root"
  mkdir -p "$root"
  [ -s "$list" ] || return 0
  local IFS=':'
  for aar in $(cat "$list"); do
    [ -n "$aar" ] || continue
    i=$((i + 1))
    dir=$(printf '%s/%02d-%s' "$root" "$i" "$(basename "$aar" .aar)")
    unz "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
      unz "$dir/classes.jar" -d "$classes"
    fi
    if [ -d "$dir/libs" ]; then
      find "$dir/libs" -name '*.jar' -print0 | while IFS= read -r -d '' j; do
        unz "$j" -d "$classes"
      done
    fi
    if [ "$use_res" = res ]; then
      if [ -d "$dir/res" ] && [ -n "$(find "$dir/res" -type f -print -quit)" ]; then
        res_args+=(-S "$dir/res")
      fi
      # the AAR's code reads <its package>.R: have aapt generate one if its R.txt lists symbols
      if [ -s "$dir/R.txt" ]; then
        pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
        if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then
          extra_packages+=("$pkg")
        fi
      fi
    fi
  done
}

unpack_aars "$TARGET/aar-main.path" "$TARGET/aars/main" "$MAIN_CLASSES" res
unpack_aars "$TARGET/aar-test.path" "$TARGET/aars/test" "$TEST_CLASSES" nores
# a library jar's manifest is not ours
rm -f "$MAIN_CLASSES/META-INF/MANIFEST.MF" "$TEST_CLASSES/META-INF/MANIFEST.MF"

assets_args=()
[ -d "$BASEDIR/src/main/assets" ] && assets_args=(-A "$BASEDIR/src/main/assets")

pkgs=$(printf '%s\n' "${extra_packages[@]}" | sort -u | paste -sd: -)
extra_args=()
[ -n "$pkgs" ] && extra_args=(--extra-packages "$pkgs")

RTMP="$TARGET/aapt-r.tmp"
rm -rf "$RTMP" "$APK"
mkdir -p "$RTMP"
# No --non-constant-id: every R field is "public static final int", usable in switch/case.
cmd=(aapt package -f -m --auto-add-overlay --no-version-vectors
  -M "$BASEDIR/src/main/AndroidManifest.xml"
  "${res_args[@]}" "${assets_args[@]}"
  -I "$FRAMEWORK_RES"
  "${extra_args[@]}"
  -J "$RTMP"
  --output-text-symbols "$TARGET"
  -F "$APK")
printf '%q ' "${cmd[@]}" > "$TARGET/aapt-command.txt"
echo >> "$TARGET/aapt-command.txt"
if ! "${cmd[@]}" 2> "$TARGET/aapt.err"; then
  cat "$TARGET/aapt.err" >&2
  echo "prepare-android: aapt failed; command in $TARGET/aapt-command.txt" >&2
  exit 1
fi
# the app's Manifest.java (the Getui permission) is checked in as source: build that one copy
rm -f "$RTMP/${APP_PACKAGE//.//}/Manifest.java"
# libpng's iCCP warnings about PNGs inside library AARs are harmless
grep -v 'libpng warning: iCCP' "$TARGET/aapt.err" >&2 || true

# swap in the new R.java files only if they changed, so javac does not recompile every build
if diff -rq "$RTMP" "$GEN" >/dev/null 2>&1; then
  rm -rf "$RTMP"
else
  rm -rf "$GEN"
  mkdir -p "$(dirname "$GEN")"
  mv "$RTMP" "$GEN"
fi

n_main=$(tr ':' '\n' < "$TARGET/aar-main.path" | grep -c . || true)
n_test=$(tr ':' '\n' < "$TARGET/aar-test.path" | grep -c . || true)
n_pkgs=$(printf '%s' "$pkgs" | tr ':' '\n' | grep -c . || true)
echo "prepare-android: $n_main main + $n_test test AARs; aapt: $(( ${#res_args[@]} / 2 )) res dirs," \
  "R for $APP_PACKAGE + $n_pkgs library packages -> $APK"
