#!/bin/sh
# Android's build steps for Maven, run in generate-sources from the project folder: unpacks the
# AARs that the dependency plugin listed onto the class paths, makes R (the app's and every
# library's) and the resource apk with Debian's aapt, and writes Robolectric's test config.
set -e
t=target
rm -rf $t/aar $t/generated-sources/r $t/android
mkdir -p $t/aar $t/generated-sources/r $t/android/assets $t/classes $t/test-classes/com/android/tools

res="-S src/main/res"
packages=""
unpack() { # unpack <aar> <class folder> [res]: its classes into the folder, its res for aapt
    d=$t/aar/$(basename "$1" .aar)
    mkdir -p "$d"
    unzip -qo "$1" -d "$d"
    for jar in "$d/classes.jar" "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
    done
    if [ -n "$3" ] && [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
        res="$res -S $d/res"
        p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
        packages="$packages${packages:+:}$p"
    fi
    [ -d "$d/assets" ] && cp -r "$d/assets/." $t/android/assets/
    return 0
}

main=$(cat $t/aars-main.txt)
for aar in $(echo "$main" | tr ':' ' '); do unpack "$aar" $t/classes res; done
for aar in $(tr ':' ' ' < $t/aars-test.txt); do
    case ":$main:" in *":$aar:"*) ;; *) unpack "$aar" $t/test-classes ;; esac
done
[ -d src/main/assets ] && cp -r src/main/assets/. $t/android/assets/

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk $res -A $t/android/assets \
    -J $t/generated-sources/r -F $t/android/resources.ap_ --extra-packages "$packages"

cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$(pwd)/src/main/AndroidManifest.xml
android_resource_apk=$(pwd)/$t/android/resources.ap_
android_custom_package=com.velnelin.dcp
EOF
