#!/bin/bash
# Called by Maven (exec-maven-plugin, phase generate-sources) from the project dir; arg 1 = R package.
# Needs Debian packages: aapt android-framework-res unzip.
# Input : target/aars/<artifactId>.aar (copied by maven-dependency-plugin), src/main/res, src/main/AndroidManifest.xml
# Output: target/classes/** (AAR classes), target/generated-sources/r/**/R.java, target/resources.ap_,
#         target/test-classes/com/android/tools/test_config.properties
set -euo pipefail
PKG=$1
T=$PWD/target A=$PWD/target/aar N=$PWD/target/aar-res
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
# AAR resources aapt can't link because their own AAR deps aren't in the build (listed by artifactId)
NO_RES=" intercom-sdk-base clevertap-android-sdk firebase-analytics firebase-crashlytics firebase-messaging play-services-auth play-services-base play-services-safetynet play-services-tasks "

# 0. Sources: src/main/java and stubs/sdk, less the files named in build/left-out.txt, copied to target/src
#    (the pom's sourceDirectory); the app's own classes from an earlier build are dropped so none stays stale.
rm -rf "$T/src" "$T/kotlin-classes" "$T/classes/co/valmera"; mkdir -p "$T/src"
tar -C src/main/java -cf - --exclude-from=<(sed -e 's/[[:space:]]*#.*//' -e '/^\s*$/d' build/left-out.txt) . | tar -C "$T/src" -xf -
[ -d stubs/sdk ] && cp -r stubs/sdk/. "$T/src/"

# 1. AARs unzipped to target/aar/<artifactId>; their classes (+ libs/*.jar) into target/classes;
#    their res normalised for aapt1 into target/aar-res/<artifactId>
if [ ! -f "$N/.done" ] || [ -n "$(find "$T/aars" "$0" -newer "$N/.done" | head -1)" ]; then
  rm -rf "$A" "$N"; mkdir -p "$A" "$N" "$T/classes"
  for f in "$T"/aars/*.aar; do unzip -qo "$f" -d "$A/$(basename "$f" .aar)"; done
  for d in "$A"/*/; do
    a=$(basename "$d")
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && { unzip -qqo "$j" -d "$T/classes" || [ $? = 1 ]; }  # 1 = warning (empty jar)
    done
    [ -d "$d/res" ] && [[ "$NO_RES" != *" $a "* ]] || continue
    cp -r "$d/res" "$N/$a"
    find "$N/$a" -path '*/values*/*.xml' -exec perl -0pi -e \
      's#<id name="([^"]*)"\s*/>#<item type="id" name="$1"/>#g;
       s{<attr\b[^>]*>}{ my $t = $&; $t =~ s/\s+format="[^"]*"// if $t =~ /name="android:/; $t }ge' {} +
    find "$N/$a" -name '*.xml' -not -path '*/values*' -exec perl -pi -e 's#"\@id/#"\@+id/#g' {} +
    perl -ne 'if (/package="([^"]+)"/) { print "$1\n"; exit }' "$d/AndroidManifest.xml" >> "$N/.packages"
  done
  touch "$N/.done"
fi

# 2. aapt: R.java for the app package and every library package + binary resource apk (only when inputs changed)
if [ ! -f "$T/resources.ap_" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml $(ls -d src/main/assets 2>/dev/null) "$N/.done" -newer "$T/resources.ap_" | head -1)" ]; then
  rm -rf "$T/generated-sources/r"; mkdir -p "$T/generated-sources/r"
  LIBS=(); for r in "$N"/*/; do LIBS+=(-S "$r"); done
  [ -d src/main/assets ] && LIBS+=(-A src/main/assets)   # Robolectric (binary mode) reads assets from the apk
  aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M src/main/AndroidManifest.xml -I "$FRAMEWORK" -S src/main/res "${LIBS[@]}" \
    --custom-package "$PKG" --extra-packages "$(sort -u "$N/.packages" | grep -vx "$PKG" | paste -sd:)" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
  # aapt1 writes ~2 MB of javadoc per R.java (one R per package): strip it, javac/kotlinc parse 10x less
  find "$T/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##sg; s#\n\s*\n#\n#g' {} +
fi

# 4. Robolectric: read resources/manifest from the aapt output
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=$PKG
EOF
