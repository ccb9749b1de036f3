#!/bin/bash
# Build step (run by Maven in generate-sources): Maven copies the AARs to target/aars but puts none on a class path.
# Their classes are unpacked into target/classes; their resources and the app's go through Debian's aapt into R and
# target/resources.ap_. AndroidX core and coordinatorlayout 1.0.0 define support 28.0.0's attrs again, so they give
# only their package.
set -e
cd "$(dirname "$0")/target"
rm -rf aar && mkdir -p aar classes generated-sources/r
res=() pkgs=()
for a in aars/*.aar; do
    d=aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$j" ] && unzip -qo "$j" -d classes
    done
    if [ -d "$d/res" ] || [ -s "$d/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
        case "$d" in
            */androidx.core.core-*|*/androidx.coordinatorlayout.*) ;;
            *) [ -d "$d/res" ] && res+=(-S "$d/res") ;;
        esac
    fi
done
aapt package -f -m --auto-add-overlay --no-crunch -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_ \
    --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
