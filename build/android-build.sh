#!/usr/bin/env bash
# Run by Maven (antrun, generate-sources) in target/: unpacks every AAR that copy-dependencies put in
# target/aar, puts their classes on the class path (target/classes; androidx.test into target/test-classes),
# then runs aapt over the app's and the libraries' resources to make R and target/resources.ap_,
# and tells Robolectric where that resource package is.
# Usage: android-build.sh <project dir> <framework-res.apk>
set -e
base=$1; framework=$2
rm -rf aarx generated-sources/r
mkdir -p aarx classes test-classes generated-sources/r test-classes/com/android/tools
res=(); pkgs=com.xy.lib
for a in $(find aar -name '*.aar' | sort); do
  d=aarx/$(echo "$a" | tr '/' '_'); mkdir -p "$d"
  (cd "$d" && jar xf "../../$a")
  out=classes
  case $a in *androidx/test*) out=test-classes;; esac
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    [ -f "$j" ] && (cd $out && jar xf "../$j" && rm -rf META-INF)
  done
  if [ -d "$d/res" ] && [ $out = classes ]; then
    res+=(-S "$d/res")
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)"
  fi
done
aapt package -f -m --auto-add-overlay -J generated-sources/r -F resources.ap_ \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$pkgs"
printf "android_resource_apk=%s\nandroid_merged_manifest=%s\n" "$(pwd)/resources.ap_" "$base/src/main/AndroidManifest.xml" \
  > test-classes/com/android/tools/test_config.properties
