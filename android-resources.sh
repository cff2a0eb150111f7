#!/usr/bin/env bash
# Run by Maven in generate-sources: unpacks the AARs that copy-dependencies put in target/aar,
# extracts their classes into target/classes, and links their resources with the app's through
# Debian's aapt2 into target/res.apk and the libraries' R classes. Robolectric reads res.apk.
set -euo pipefail
cd "$(dirname "$0")"
out=$PWD/target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$out/generated-sources/r"
mkdir -p "$out/aar-unpacked" "$out/res-compiled" "$out/classes" "$out/generated-sources/r" "$out/lstar/res/values"

# framework-res.apk (API 29) predates android:attr/lStar, which androidx.core's resources use.
echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' \
  > "$out/lstar/AndroidManifest.xml"
echo '<resources><attr name="lStar" format="float"/><public type="attr" name="lStar" id="0x01010647"/></resources>' \
  > "$out/lstar/res/values/values.xml"
aapt package -f -x -M "$out/lstar/AndroidManifest.xml" -S "$out/lstar/res" -F "$out/lstar.apk"

links=()
packages=()
for aar in "$out"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$out/aar-unpacked/$name
  rm -rf "$dir"
  unzip -q "$aar" -d "$dir"
  if [ -f "$dir/classes.jar" ]; then
    unzip -q -o "$dir/classes.jar" -d "$out/classes" -x 'META-INF/*'
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    [ "$out/res-compiled/$name.zip" -nt "$aar" ] || aapt2 compile --dir "$dir/res" -o "$out/res-compiled/$name.zip"
    links+=(-R "$out/res-compiled/$name.zip")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done
rm -f "$out/res-compiled/app.zip"
aapt2 compile --dir src/main/res -o "$out/res-compiled/app.zip"
aapt2 link -o "$out/res.apk" -I "$framework" -I "$out/lstar.apk" \
  --manifest src/main/AndroidManifest.xml --auto-add-overlay "${links[@]}" -R "$out/res-compiled/app.zip" \
  --java "$out/generated-sources/r" --extra-packages "$(IFS=:; echo "${packages[*]}")"
# The checked-in R.java is the app's R.
rm -f "$out/generated-sources/r/com/zalroria/examplefordev/R.java"

mkdir -p "$out/test-classes/com/android/tools"
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\n' "$out/res.apk" "$PWD/src/main/AndroidManifest.xml" \
  > "$out/test-classes/com/android/tools/test_config.properties"
