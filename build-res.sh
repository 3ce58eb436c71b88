#!/usr/bin/env bash
# Run by Maven in generate-sources (exec-maven-plugin): build-res.sh <basedir> <build dir>
# Input: <build>/aar/*.aar and <build>/aar-test/*.aar, copied there by maven-dependency-plugin.
# 1. unpacks each AAR; its classes.jar (+ libs/*.jar) go into target/classes (test-scope AARs:
#    target/test-classes), which puts them on javac's and surefire's class path;
# 2. aapt compiles src/main/res (+ src/main/assets) and every AAR's res/ into <build>/app.ap_
#    and writes R.java for the app package and for every AAR's package (--extra-packages);
# 3. writes com/android/tools/test_config.properties: Robolectric then loads that APK.
set -euo pipefail
shopt -s nullglob
base=$1 out=$2
fw=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && command -v unzip >/dev/null && [ -f "$fw" ] ||
  { echo "build-res.sh: run: apt-get install -y aapt android-framework-res unzip" >&2; exit 1; }

for a in "$out"/aar/*.aar "$out"/aar-test/*.aar; do unzip -q -o "$a" -d "${a%.aar}"; done
for j in "$out"/aar/*/classes.jar "$out"/aar/*/libs/*.jar; do unzip -q -o "$j" -d "$out/classes"; done
for j in "$out"/aar-test/*/classes.jar "$out"/aar-test/*/libs/*.jar; do unzip -q -o "$j" -d "$out/test-classes"; done

res=(-S "$base/src/main/res") pkgs=(com.fentadex.sdk.activity com.base.bj.paysdk)
[ -d "$base/src/main/assets" ] && res+=(-A "$base/src/main/assets")
for d in "$out"/aar/*/; do
  [ -d "$d/res" ] && res+=(-S "$d/res")
  [ -d "$d/assets" ] && res+=(-A "$d/assets")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done

apk=$out/app.ap_ gen=$out/generated-sources/r
# re-run aapt only when an input changed (keeps R.java, hence javac, up to date)
if [ ! -f "$apk" ] || [ ! -d "$gen" ] || [ -n "$(find "$base/src/main/res" "$base/src/main/assets" \
     "$base/src/main/AndroidManifest.xml" "$out"/aar/*.aar -newer "$apk" 2>/dev/null | head -n1)" ]; then
  rm -rf "$gen" && mkdir -p "$gen"
  aapt package -f -m --auto-add-overlay \
    -M "$base/src/main/AndroidManifest.xml" -I "$fw" "${res[@]}" \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$gen" -F "$apk"
fi

mkdir -p "$out/test-classes/com/android/tools"
cat > "$out/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$apk
PROPS
