#!/usr/bin/env bash
# Compile app + AAR resources with Debian's aapt (v1, Android 10) and make the AARs'
# code visible to kotlinc/javac/surefire.  Called by exec-maven-plugin (generate-sources).
#
#   android-resources.sh <basedir> <build dir> <app package> <android-all.jar> [minSdk] [targetSdk] [extra R packages, ':'-separated]
#
# Input : <build dir>/aar-files/<groupId>.<artifactId>.aar  (maven-dependency-plugin
#         copy-dependencies; includes Robolectric's test-scope AARs)
# Output: <build dir>/aars/<groupId>.<artifactId>/       unpacked AARs
#         <build dir>/app-res/                           copy of src/main/res fed to aapt
#         <build dir>/android/framework-compat.apk       API 30-35 framework ids (see framework-compat.sh)
#         <build dir>/generated-sources/r/**/R.java      app R + one R per library package
#         <build dir>/android/resources.ap_              binary resource APK (Robolectric), with the
#                                                        assets: Robolectric's Typeface.createFromAsset
#                                                        looks for them in it
#         <build dir>/android/assets/                    assets (app's only)
#         <build dir>/classes/                           classes.jar (+ libs/*.jar) of every AAR
# Env   : AAPT, ANDROID_FRAMEWORK_RES, MAX_API (drop res dirs with -vNN above it; default keep all)
set -euo pipefail

BASEDIR=$1
BUILD=$2
APP_PACKAGE=$3
ANDROID_ALL=$4
MIN_SDK=${5:-21}
TARGET_SDK=${6:-29}
APP_EXTRA_PACKAGES=${7:-}

SCRIPTS=$(cd "$(dirname "$0")" && pwd)
FRAMEWORK_RES=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
export AAPT=${AAPT:-aapt}
AAR_FILES=$BUILD/aar-files
AARS=$BUILD/aars
APP_RES=$BUILD/app-res
GEN=$BUILD/generated-sources/r
OUT=$BUILD/android
CLASSES=$BUILD/classes
COMPAT_APK=$OUT/framework-compat.apk

# AARs whose resources are NOT compiled into the app (test-only libraries pulled in by
# Robolectric); their classes are still unpacked.
SKIP_RES_REGEX=${SKIP_RES_REGEX:-'^androidx\.test\.'}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "missing $FRAMEWORK_RES: apt-get install android-framework-res" >&2; exit 1; }

rm -rf "$GEN" "$AARS" "$APP_RES" "$OUT/assets" "$OUT/resources.ap_"
mkdir -p "$GEN" "$OUT/assets" "$AARS" "$CLASSES"
cp -r "$BASEDIR/src/main/res" "$APP_RES"
if [ -d "$BASEDIR/src/main/assets" ]; then cp -r "$BASEDIR/src/main/assets/." "$OUT/assets/"; fi

if [ ! -s "$COMPAT_APK" ] || [ "$ANDROID_ALL" -nt "$COMPAT_APK" ]; then
  bash "$SCRIPTS/framework-compat.sh" "$ANDROID_ALL" "$FRAMEWORK_RES" "$COMPAT_APK"
fi

shopt -s nullglob
res_dirs=()
for f in "$AAR_FILES"/*.aar; do
  name=$(basename "$f" .aar)
  d=$AARS/$name
  mkdir -p "$d"
  unzip -q -o "$f" -d "$d"
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    if [ -f "$j" ]; then unzip -q -o "$j" -d "$CLASSES"; fi
  done
  if [[ ! $name =~ $SKIP_RES_REGEX ]]; then res_dirs+=("$d"); fi
done
rm -f "$CLASSES"/META-INF/MANIFEST.MF "$CLASSES"/META-INF/*.SF "$CLASSES"/META-INF/*.RSA "$CLASSES"/META-INF/*.DSA

# aapt2-only constructs -> aapt v1 equivalents, in the app res copy and every AAR
java ${MAX_API:+-DmaxApi=$MAX_API} "$SCRIPTS/FixAarResources.java" "$BUILD" "${res_dirs[@]}" 2>&1 \
  | sed "s|^|  |"

# App resources first: with aapt v1 the first -S wins on conflicts.
res_args=(-S "$APP_RES")
extra_packages=()
if [ -n "$APP_EXTRA_PACKAGES" ]; then IFS=: read -r -a extra_packages <<< "$APP_EXTRA_PACKAGES"; fi
for d in "${res_dirs[@]}"; do
  [ -f "$d/AndroidManifest.xml" ] || continue
  pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | sed -n 's/.*<manifest[^>]*package="\([^"]*\)".*/\1/p')
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
    if [ -n "$pkg" ] && [ "$pkg" != "$APP_PACKAGE" ]; then extra_packages+=("$pkg"); fi
  fi
done
extra=$(IFS=:; echo "${extra_packages[*]}")

echo "aapt: app res + ${#extra_packages[@]} library res dirs"
set +e
"$AAPT" package -f -m \
  --auto-add-overlay \
  --min-sdk-version "$MIN_SDK" --target-sdk-version "$TARGET_SDK" \
  -M "$BASEDIR/src/main/AndroidManifest.xml" \
  -I "$FRAMEWORK_RES" -I "$COMPAT_APK" \
  "${res_args[@]}" \
  -A "$OUT/assets" \
  ${extra:+--extra-packages "$extra"} \
  -J "$GEN" \
  -F "$OUT/resources.ap_" > "$OUT/aapt.log" 2>&1
rc=$?
set -e
# drop libandroidfw noise caused by the second "android" package (framework-compat.apk):
# lookups that first miss in framework-res.apk, differing typeSpec entry counts
grep -v -e 'is beyond type entryCount' -e 'is larger than entry count' \
        -e 'entry count inconsistent' -e 'Package not found for resource #0101' "$OUT/aapt.log" || true
if [ $rc -ne 0 ]; then echo "aapt failed (exit $rc), full log: $OUT/aapt.log" >&2; exit $rc; fi
