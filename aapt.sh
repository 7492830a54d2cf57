#!/usr/bin/env bash
# Unpacks each library AAR, puts its classes beside the app's and compiles all resources with Debian's aapt:
# R classes for the app and every library, and target/resources.ap_ for Robolectric.
set -e
mkdir -p target/classes target/generated-sources/r target/aar-x
res=(); pkgs=()
for aar in target/aar/*.aar; do
  dir=target/aar-x/$(basename "$aar" .aar)
  rm -rf "$dir"; mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d target/classes
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res+=(-S "$dir/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
  fi
done
# Robolectric's own AARs (androidx.test): their classes go beside the tests.
mkdir -p target/test-classes
for aar in target/aar-test/*.aar; do
  unzip -p "$aar" classes.jar > target/aar-x/test.jar && unzip -q -o target/aar-x/test.jar -d target/test-classes
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -J target/generated-sources/r -M src/main/AndroidManifest.xml \
  -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
  -F target/resources.ap_ --extra-packages "$extra"
