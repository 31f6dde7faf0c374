#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) as:
#   bash src/build/android-resources.sh <project.basedir> <project.build.directory>
# Needs Debian's packages aapt and android-framework-res, and unzip.
#
# Before this runs, maven-dependency-plugin:copy-dependencies has put the AARs that
# Maven resolved into target/aar/main (compile/runtime scope) and target/aar/test
# (test scope, e.g. androidx.test:monitor that Robolectric needs).
# This script:
#   1. unpacks every AAR into target/aar-exploded/<name>/;
#   2. unzips each AAR's classes.jar into target/classes (main)
#      or target/test-classes (test), which Maven already puts on the class paths;
#   3. runs aapt once over src/main/res plus the res/ of every AAR that has one,
#      writing R.java for the app package and for each such library package
#      (--extra-packages) into target/generated-sources/aapt, and the binary
#      resources, assets and compiled manifest into target/resources.ap_,
#      the apk that Robolectric loads (see com/android/tools/test_config.properties).
set -euo pipefail

base=${1:?project basedir}
target=${2:?project build directory}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}

command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
command -v unzip >/dev/null || { echo "unzip missing: apt-get install -y unzip" >&2; exit 1; }
[ -f "$framework" ] || { echo "$framework missing: apt-get install -y android-framework-res" >&2; exit 1; }

exploded=$target/aar-exploded
gen=$target/generated-sources/aapt
rm -rf "$exploded" "$gen"
mkdir -p "$exploded" "$gen" "$target/classes" "$target/test-classes"

has_files() { [ -n "$(find "$1" -type f -print -quit 2>/dev/null)" ]; }

res_args=(-S "$base/src/main/res")   # first -S wins when names clash
packages=()

unpack() { # $1 = dir of *.aar files, $2 = classes output dir
  local f d pkg
  for f in "$1"/*.aar; do
    [ -e "$f" ] || continue
    d=$exploded/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    unzip -q -o "$d/classes.jar" -d "$2"
    # Only libraries that ship resources get them linked and get their own R class
    # (for support 28.0.0 exactly the AARs whose classes use <their package>.R).
    if has_files "$d/res"; then
      res_args+=(-S "$d/res")
      pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
      packages+=("$pkg")
    fi
  done
}
unpack "$target/aar/main" "$target/classes"
unpack "$target/aar/test" "$target/test-classes"
# The jars' manifests are of no use there (resources are copied in later phases), and the
# copied AARs go too, so that a changed dependency leaves no stale AAR behind next time.
rm -rf "$target/classes/META-INF" "$target/test-classes/META-INF" "$target/aar"

# -m: package dirs under -J; --auto-add-overlay: library res dirs may add new resources.
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  "${res_args[@]}" \
  -A "$base/src/main/assets" \
  -I "$framework" \
  -J "$gen" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -F "$target/resources.ap_"
