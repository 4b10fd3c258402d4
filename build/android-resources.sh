#!/usr/bin/env bash
# Build step run by Maven in generate-sources (see pom.xml). Maven puts no AAR on a class path, so
# this unpacks the AARs it copied under target/aar: their classes go into target/classes (the
# test-only ones into target/test-classes). Debian's aapt then compiles the app's resources with
# theirs into target/resources.ap_ and writes R.java for the app and for each library package.
# Last, it tells Robolectric where that resource apk, the manifest and the assets are.
set -euo pipefail
base=$1
target=$base/target
framework=/usr/share/android-framework-res/framework-res.apk
res=(-S "$base/src/main/res")
packages=()

unpack() { # AAR, folder for its classes
    local dir=$target/aar/unpacked/$(basename "$1" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    unzip -q -o "$1" -d "$dir"
    unzip -q -o "$dir/classes.jar" -d "$2" -x 'META-INF/*'
    for jar in "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$2" -x 'META-INF/*'
    done
    [ "$2" = "$target/classes" ] || return 0 # test-only AARs: classes alone
    if [ -d "$dir/res" ]; then res+=(-S "$dir/res"); fi
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
}

mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$target/generated-sources/r"
for aar in "$target"/aar/main/*.aar; do
    unpack "$aar" "$target/classes"
done
for aar in "$target"/aar/test/*.aar; do
    [ -f "$target/aar/main/$(basename "$aar")" ] || unpack "$aar" "$target/test-classes"
done

aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
    "${res[@]}" -A "$base/src/main/assets" -J "$target/generated-sources/r" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_custom_package=com.bridebex.canon16
EOF
