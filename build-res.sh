#!/bin/bash
# Unpacks the AAR dependencies (classes onto the class paths, res/ into aapt) and runs Debian's aapt,
# which writes R.java for the app and each library package and the resource apk that Robolectric reads.
set -e
T=target; RES=""; PKGS=""
unpack() { # $1 aar folder, $2 classes folder
  for f in $1/*.aar; do [ -e "$f" ] || continue; n=${f%.aar}
    [ "$1" != "$T/aar" ] && [ -e "$T/aar/$(basename $f)" ] && continue
    rm -rf $n; mkdir -p $n $2; (cd $n && unzip -qo ../$(basename $f))
    [ -d $n/res ] && [ "$(ls $n/res)" ] && RES="$RES -S $n/res"
    PKGS="$PKGS:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $n/AndroidManifest.xml | head -1)"
    if [ -f $n/classes.jar ]; then (cd $2 && unzip -qo $OLDPWD/$n/classes.jar -x "META-INF/*"); fi
    for j in $n/libs/*.jar; do if [ -f $j ]; then (cd $2 && unzip -qo $OLDPWD/$j -x "META-INF/*"); fi; done
  done; }
unpack $T/aar $T/classes
unpack $T/aar-test $T/test-classes
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  -J $T/generated-sources/r -F $T/resources.ap_ --extra-packages ${PKGS#:}
cat > $T/test-classes/com/android/tools/test_config.properties <<P
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_custom_package=com.hivetaxi.driver.kaptanist
P
