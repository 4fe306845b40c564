#!/usr/bin/env bash
# Build step run by Maven at generate-sources: unpacks the AAR libraries that copy-dependencies left in
# target/aar (classes onto the class path, resources into target/aar-res, adjusted for Debian's aapt v1),
# runs aapt over the app's and the libraries' resources to write the R classes and target/resources.ap_,
# and writes the Robolectric test config that points at them.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_R_PACKAGE=v89.talrovan.magiceraser
mkdir -p "$T/classes" "$T/aar-res" "$T/generated-sources/r" "$T/test-classes/com/android/tools"
packages=("$APP_R_PACKAGE")
res_args=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar/$name"
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir" && unzip -q -o "$aar" -d "$dir"
    [ -f "$dir/classes.jar" ] && unzip -q -o "$dir/classes.jar" -d "$T/classes" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*'; done
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      rm -rf "$T/aar-res/$name" && cp -r "$dir/res" "$T/aar-res/$name"
      find "$T/aar-res/$name" -maxdepth 1 -type d -regex '.*-v3[0-9].*' -exec rm -rf {} +
      find "$T/aar-res/$name" -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
        -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
      find "$T/aar-res/$name" -path '*/layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
    fi
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages+=("$pkg")
  [ -d "$T/aar-res/$name" ] && res_args+=(-S "$T/aar-res/$name")
done
aapt package -f -m --auto-add-overlay --non-constant-id -M src/main/AndroidManifest.xml -S src/main/res \
  "${res_args[@]}" --extra-packages "$(IFS=:; echo "${packages[*]}")" -I "$FRAMEWORK" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$APP_R_PACKAGE
PROPS
