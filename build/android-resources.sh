#!/usr/bin/env bash
# Unpacks the AARs that Maven copied to target/aars (classes onto target/classes), links the app's
# resources with theirs through Debian's aapt, and writes Robolectric's test_config.properties.
set -euo pipefail
target=${1:-target}
base=$(cd "$(dirname "$0")/.." && pwd)
mkdir -p "$target/aar" "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"

res_args=()
packages=""
for aar in "$target"/aars/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$target/aar/$name"
  if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qq -o "$jar" -x 'META-INF/*' -d "$target/classes" 2>/dev/null || true
    done
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
[ -d "$base/stubs/res" ] && res_args+=(-S "$base/stubs/res")
[ -d "$base/src/main/assets" ] && res_args+=(-A "$base/src/main/assets")

# R packages the code uses that have no R.java in the tree.
own="com.bm001.arena:com.bm001.arena.na.app.base:com.bm001.arena.videoInterview:com.bm001.ehome.android.config.basis"
own="$own:com.luck.picture.lib:com.yalantis.ucrop:com.netease.nim.uikit:com.allenliu.versionchecklib"
own="$own:com.evbelor.cp4lib:com.bigkoo.pickerview:me.kareluo.imaging"
packages="$own$packages"

rm -rf "$target/generated-sources/r" && mkdir -p "$target/generated-sources/r"
aapt package -f -m --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  -S "$base/src/main/res" "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "${packages#:}" \
  -J "$target/generated-sources/r" \
  -F "$target/app.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$(cd "$target" && pwd)/app.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_custom_package=com.bm001.ehome
EOF
