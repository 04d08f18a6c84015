#!/usr/bin/env bash
# Runs Debian's aapt (v1) over the app's res/ plus the res/ of every AAR unpacked in <build>/aars.
# Produces:
#   <build>/generated-sources/aapt/**/R.java   one R per package: the manifest's, every AAR's
#                                              (those with a non-empty R.txt), the extra ones;
#                                              all with the same ids
#   <build>/aapt/resources.ap_                  binary manifest + resources.arsc + res/ + assets/,
#                                              handed to Robolectric as android_resource_apk
# usage: aapt.sh <module basedir> <build dir> <R package> <extra app packages, colon-separated or empty>
# env:   ANDROID_FRAMEWORK_RES  framework resources for -I (default: Debian's API 29 framework-res)
set -euo pipefail
base=$1
build=$2
r_pkg=$3
extra_app_pkgs=${4:-}
framework=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
aars=$build/aars
gen=$build/generated-sources/aapt
apk=$build/aapt/resources.ap_

rm -rf "$gen" "$build/aapt"
mkdir -p "$gen" "$build/aapt"

# aapt (v1) does not read some aapt2-era constructs found in AARs: rewrite the unpacked copies
# (re-created on every build) into their aapt v1 equivalents
[ -d "$aars" ] && perl "$(dirname "$0")/aar-res-compat.pl" "$aars"

# aapt v1 makes every -S after the first an overlay of the ones before (hence --auto-add-overlay);
# the app's res/ comes first, so its values win over the libraries'
res_args=(-S "$base/src/main/res")
pkgs=()
shopt -s nullglob
for d in "$aars"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an AAR whose R.txt lists symbols needs an R class in its own package
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)
    [ -n "$pkg" ] && pkgs+=("$pkg")
  fi
done
if [ -n "$extra_app_pkgs" ]; then pkgs+=("$extra_app_pkgs"); fi
extra=$(IFS=:; echo "${pkgs[*]}")

asset_args=()
[ -d "$base/src/main/assets" ] && asset_args=(-A "$base/src/main/assets")

set -x
aapt package -f -m \
  --auto-add-overlay \
  -M "$base/src/main/AndroidManifest.xml" \
  --custom-package "$r_pkg" \
  -I "$framework" \
  "${res_args[@]}" \
  "${asset_args[@]}" \
  --extra-packages "$extra" \
  -J "$gen" \
  -F "$apk"
