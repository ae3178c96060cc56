#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources (see pom.xml).
#   $1 = ${project.basedir}   $2 = ${project.build.directory}
# 1. installs aapt + framework-res.apk from Debian if missing (root only),
# 2. puts the classes of every unpacked AAR on the class path
#    (main AARs -> target/classes, test-only AARs -> target/test-classes),
# 3. runs aapt2 (same Debian package as aapt): R.java for the app and every library package + resources APK.
#    (SmartRefreshLayout's jars are first pointed from android.support at AndroidX by tools/jetify.py)
set -euo pipefail
base=$1
out=$2
fw=/usr/share/android-framework-res/framework-res.apk

if ! command -v aapt2 >/dev/null 2>&1 || [ ! -f "$fw" ]; then
  if [ "$(id -u)" = 0 ]; then
    echo "[android-res] installing aapt android-framework-res with apt-get" >&2
    export DEBIAN_FRONTEND=noninteractive
    apt-get update -qq >/dev/null
    apt-get install -y -qq aapt android-framework-res >/dev/null
  else
    echo "[android-res] missing aapt: run 'sudo apt-get install aapt android-framework-res'" >&2
    exit 1
  fi
fi

# AARs copied by maven-dependency-plugin (copy-dependencies, includeTypes=aar):
# target/aar-files/main/*.aar (compile+runtime scope), target/aar-files/test/*.aar (test scope).
# plexus-archiver has no 'aar' unarchiver, so they are unpacked here with the JDK's jar tool.
extract() { # $1 = dir with *.aar, $2 = dir to unpack them to, $3 = class output dir
  rm -rf "$2"; mkdir -p "$2" "$3"
  for a in "$1"/*.aar; do
    [ -f "$a" ] || continue
    d="$2/$(basename "$a" .aar)"
    mkdir -p "$d" && (cd "$d" && jar xf "$a")
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && python3 "$base/tools/jetify.py" "$j" && (cd "$3" && jar xf "$j")
    done
  done
  rm -f "$3/META-INF/MANIFEST.MF"
}
extract "$out/aar-files/main" "$out/aars" "$out/classes"
extract "$out/aar-files/test" "$out/test-aars" "$out/test-classes"
# copy-dependencies never deletes: drop the copies so that the next build sees only the current AAR set
rm -rf "$out/aar-files"

# aapt2 variant: compile every res dir, link libraries as overlays in order, the app last (highest priority)
a2="$out/aapt2"; rm -rf "$a2"; mkdir -p "$a2/compiled"
overlays=()
pkgs=()
for d in "$out"/aars/*/; do
  n=$(basename "$d")
  if [ -d "$d/res" ]; then
    aapt2 compile --dir "$d/res" -o "$a2/compiled/$n.zip"
    overlays+=(-R "$a2/compiled/$n.zip")
  fi
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -n "$p" ] && pkgs+=("$p")
done
aapt2 compile --dir "$base/src/main/res" -o "$a2/compiled/app.zip"
extra=$(IFS=:; echo "${pkgs[*]}")
# the app's assets (web pages, fonts) go into the resources APK, where Robolectric's AssetManager reads them
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
gen="$out/generated-sources/r"
rm -rf "$gen"; mkdir -p "$gen"
aapt2 link --auto-add-overlay \
  -I "$fw" \
  --manifest "$base/src/main/AndroidManifest.xml" \
  "${overlays[@]}" -R "$a2/compiled/app.zip" \
  --extra-packages "$extra" \
  "${assets[@]}" \
  --java "$gen" \
  -o "$out/resources.ap_"
