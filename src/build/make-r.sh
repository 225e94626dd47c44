#!/usr/bin/env bash
# Makes the R classes with Debian's aapt: the app's resources over those of every unpacked AAR,
# R for com.bravarix, for its VOD module com.bravarix.hcnvod (same values), and for each library
# whose classes read their own R; the app's assets go into the resources package too.
# Usage: make-r.sh AAR_DIR R_OUT_DIR FRAMEWORK_RES_APK RESOURCES_AP_
set -euo pipefail
aars=$1 out=$2 framework=$3 apk=$4
top=$(cd "$(dirname "$0")/../.." && pwd)
args=() packages=com.bravarix.hcnvod
for dir in "$aars"/*/; do
    [ -d "$dir/res" ] && args+=(-S "$dir/res")
    if [ -s "$dir/R.txt" ]; then
        packages+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
    fi
done
[ -d "$top/src/main/assets" ] && args+=(-A "$top/src/main/assets")
mkdir -p "$out"
aapt package -f -m --auto-add-overlay -M "$top/src/main/AndroidManifest.xml" -S "$top/src/main/res" \
    "${args[@]}" -I "$framework" -J "$out" -F "$apk" --extra-packages "$packages"
# The app keeps its own Manifest class (its permission names).
rm -f "$out/com/bravarix/Manifest.java"
