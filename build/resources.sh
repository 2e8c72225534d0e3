#!/bin/sh
# Run by the Maven build (generate-sources), after the AARs are copied to target/aars.
# Unpacks each AAR's classes into target/classes, compiles src/main/res with the AARs' res
# through Debian's aapt into R classes and a resource apk, and points Robolectric at that apk.
set -e
base=$(pwd)
out=$base/target
mkdir -p "$out/classes" "$out/generated-sources/r"
res="-S $base/src/main/res"
packages=""
for aar in "$out"/aars/*.aar; do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$out/classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then res="$res -S $dir/res"; fi
    package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")
    packages="$packages${packages:+:}$package"
done
aapt package -f -m --auto-add-overlay -J "$out/generated-sources/r" -M "$base/src/main/AndroidManifest.xml" \
    $res --extra-packages "$packages" -I /usr/share/android-framework-res/framework-res.apk \
    -F "$out/resources.apk"
mkdir -p "$out/classes/com/android/tools"
echo "android_resource_apk=$out/resources.apk" > "$out/classes/com/android/tools/test_config.properties"
