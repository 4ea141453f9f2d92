#!/bin/sh
# Builds R and target/resources.ap_ with Debian's aapt2 from src/main/res and the resources of the
# AARs that Maven copied to target/aars, and puts each AAR's classes on the class path.
set -e
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf "$t/aar" "$t/flat"
mkdir -p "$t/aar" "$t/flat" "$t/classes" "$t/generated-sources/r"
packages=""
libraries=""
for aar in "$t"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    dir="$t/aar/$name"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d "$t/classes"
    fi
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
        aapt2 compile --dir "$dir/res" -o "$t/flat/$name.flata"
        libraries="$libraries $t/flat/$name.flata"
        package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$package"
    fi
done
aapt2 compile --dir src/main/res -o "$t/flat/app.flata"
aapt2 link -I "$framework" --auto-add-overlay --manifest src/main/AndroidManifest.xml \
    --extra-packages "$packages" --java "$t/generated-sources/r" -o "$t/resources.ap_" \
    $libraries -R "$t/flat/app.flata"
