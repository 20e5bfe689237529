#!/usr/bin/env bash
# Builds the app's resources with aapt v1 (Debian's aapt, framework-res API 29); run by Maven in generate-sources.
#  - unpacks the AARs that maven-dependency-plugin copied to target/aar-files/{main,test}: their classes
#    go to target/classes (main) or target/test-classes (test), the only class path entries javac/surefire share;
#  - rewrites, in the unpacked library res only, the three things aapt v1 rejects;
#  - runs aapt: R.java (com.appzbizz + every library package with resources) into target/generated-sources/r,
#    and the resource apk target/appsplash.ap_;
#  - writes com/android/tools/test_config.properties so Robolectric finds the manifest, resources and package.
set -euo pipefail
cd "$(dirname "$0")/.."
base=$(pwd)
T=$base/target
GEN=$T/generated-sources/r
APK=$T/appsplash.ap_
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$base/src/main/AndroidManifest.xml

rm -rf "$T/aar" "$GEN"
mkdir -p "$T/aar/main" "$T/aar/test" "$GEN" "$T/classes" "$T/test-classes/com/android/tools"

res_args=()
[ -d src/main/res ] && res_args+=(-S src/main/res)
packages=()

for scope in main test; do
    out=$T/classes
    [ $scope = test ] && out=$T/test-classes
    for aar in "$T/aar-files/$scope"/*.aar; do
        [ -f "$aar" ] || continue
        dir=$T/aar/$scope/$(basename "$aar" .aar)
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$out"; fi
        done
        [ $scope = main ] || continue
        if [ -d "$dir/res" ]; then
            # values: <id name="x"/> -> <item type="id" name="x"/>; no format= on android: attrs
            find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
                -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
                -e 's#(<attr name="android:[^"]*")[[:space:]]+format="[^"]*"#\1#g' \
                -e 's#<attr format="[^"]*"[[:space:]]+(name="android:[^"]*")#<attr \1#g' {} +
            # other xml: forward references "@id/x" -> "@+id/x"
            find "$dir/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
            res_args+=(-S "$dir/res")
        fi
        if [ -s "$dir/R.txt" ]; then
            packages+=("$(sed -n -E 's/.*package="([^"]+)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
        fi
    done
done

assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$MANIFEST" "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
    -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$APK"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$APK
android_custom_package=com.appzbizz
EOF
