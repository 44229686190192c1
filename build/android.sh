#!/usr/bin/env bash
# Does here what the Android Gradle plugin would: puts each AAR's classes on the class path (Maven
# leaves AARs off it), and links the app's and the AARs' resources with Debian's aapt into the R
# classes and the resource apk that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target

rm -rf $t/generated-sources/r && mkdir -p $t/generated-sources/r $t/classes $t/test-classes/com/android/tools

res=() pkgs=()
for aar in $t/aars/*.aar $t/test-aars/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    if [ ! -d "$d" ]; then
        mkdir -p "$d" && unzip -qo "$aar" -d "$d"
        # aapt 1 reads no <id name="x"/> in values (lifecycle 2.3, savedstate 1.1 write them)
        [ ! -f "$d/res/values/values.xml" ] || sed -i 's#<id name="\([^"]*\)"/>#<item type="id" name="\1"/>#' "$d/res/values/values.xml"
    fi
    case "$aar" in */test-aars/*) out=$t/test-classes ;; *) out=$t/classes ;; esac
    [ ! -f "$d/classes.jar" ] || unzip -qo "$d/classes.jar" -d "$out"
    [ -z "$(ls -A "$d/res" 2>/dev/null)" ] || res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")" -F $t/app.apk

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/app.apk
android_custom_package=com.jalverex.attendanceapp
PROPS
