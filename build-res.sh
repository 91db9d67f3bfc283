#!/bin/sh
# Unpacks the AAR dependencies copied to target/deps: their classes go to target/classes, their
# resources and the app's are linked by aapt into target/resources.ap_ and R classes in target/gen.
set -e
pkgs=""; sdirs=""
for f in target/deps/*.aar; do
  d=target/aar/$(basename $f .aar); mkdir -p $d
  unzip -q -o $f 'classes.jar' 'res/*' AndroidManifest.xml -d $d 2>/dev/null || true
  [ -f $d/classes.jar ] && unzip -q -o $d/classes.jar -d target/classes -x 'META-INF/*'
  if [ -d $d/res ]; then
    pkgs="$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml | head -1)"
    sdirs="$sdirs -S $d/res"
  fi
done
mkdir -p target/gen
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" -J target/gen -M src/main/AndroidManifest.xml \
  -S src/main/res $sdirs -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk -F target/resources.ap_
