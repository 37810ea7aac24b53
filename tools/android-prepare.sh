#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of every AAR on the class path
# (target/classes), links the app's and the AARs' resources with Debian's aapt into
# target/resources.ap_, and writes the R classes (app, unnamed, com.jieli.healthaide, libraries).
set -euo pipefail
B=$(cd "$(dirname "$0")/.." && pwd)
T=$B/target
X=$T/aar-x
GEN=$T/generated-sources/r
FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p "$T/classes" "$X" "$GEN" "$T/r-gen"

stamp=$T/android-prepare.stamp
if [ -f "$stamp" ] && [ -z "$(find "$B/src/main/res" "$B/src/main/assets" "$B/src/main/AndroidManifest.xml" "$B/tools" "$B/pom.xml" -newer "$stamp" -print -quit 2>/dev/null)" ]; then
  exit 0
fi

# 0. Jetifier (tools/Jetify.java) rewrites uCrop, built on the old support library, to AndroidX:
#    its classes, layouts and manifest; the jetified AAR is the one used below
for aar in "$T"/aars/ucrop-*.aar; do
  n=$(basename "$aar" .aar)
  if [ ! -f "$T/jetified/$n.aar" ]; then
    mkdir -p "$T/jetified" && rm -rf "${X:?}/$n"
    java -cp "$T/jetifier/*" "$B/tools/Jetify.java" "$aar" "$T/jetified/$n.aar"
  fi
done

# 1. AAR classes and resources
for aar in "$T"/aars/*.aar; do
  n=$(basename "$aar" .aar)
  [ -f "$T/jetified/$n.aar" ] && aar=$T/jetified/$n.aar
  d=$X/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"
    unzip -q -o "$aar" -d "$d"
  fi
  [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
  for j in "$d"/libs/*.jar; do
    [ -f "$j" ] && unzip -q -o "$j" -d "$T/classes" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 2>/dev/null || true
  done
done
python3 "$B/tools/android_res.py" fix "$X"

# 2. resources
[ -f "$T/fwext.apk" ] || aapt package -f -x -M "$B/tools/fwext/AndroidManifest.xml" -S "$B/tools/fwext/res" -F "$T/fwext.apk"
resdirs=(-S "$B/src/main/res")
for d in "$X"/*/res; do
  [ -d "$d" ] && [ -n "$(ls -A "$d")" ] && resdirs+=(-S "$d")
done
assets=()
[ -d "$B/src/main/assets" ] && assets=(-A "$B/src/main/assets")
rm -rf "$T/r-gen" && mkdir -p "$T/r-gen"
aapt package -f --auto-add-overlay --no-version-vectors -m --min-sdk-version 24 --target-sdk-version 35 \
  -M "$B/src/main/AndroidManifest.xml" "${resdirs[@]}" "${assets[@]}" \
  -J "$T/r-gen" --output-text-symbols "$T/r-gen" -F "$T/resources.ap_" \
  -I "$T/fwext.apk" -I "$FW" 2> "$T/aapt.log" || { grep -v 'entryCount' "$T/aapt.log" >&2; exit 1; }

# 3. R classes
rm -rf "$GEN" && mkdir -p "$GEN"
python3 "$B/tools/android_res.py" rclasses "$T/r-gen" "$X" "$GEN" unnamed com.jieli.healthaide
touch "$stamp"
