set -e
cd target
for a in aar/*.aar; do d=${a%.aar}; unzip -qo $a -d $d; [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d classes; done
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' aar/*/AndroidManifest.xml | sort -u | paste -sd:)
mkdir -p generated-sources/r
aapt package -f -m --auto-add-overlay --extra-packages $pkgs -M ../src/main/AndroidManifest.xml \
  -S ../src/main/res $(for d in aar/*/res; do echo -S $d; done) -I /usr/share/android-framework-res/framework-res.apk \
  -J generated-sources/r -F resources.ap_
