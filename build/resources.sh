#!/bin/sh
# Unpacks the classes of the AARs that Maven copied into target/aar, and links the app's
# resources with Debian's aapt into R.java and the resource apk that Robolectric reads.
set -e
cd "$(dirname "$0")/.."
for dir in classes test-classes; do
	for aar in target/aar/$dir/*.aar; do
		out=target/aar/$(basename "$aar" .aar)
		unzip -qo "$aar" -d "$out"
		unzip -qo "$out/classes.jar" -d target/$dir
	done
done
mkdir -p target/generated-sources/r
aapt package -f -m --auto-add-overlay \
	-M src/main/AndroidManifest.xml \
	-S src/main/res -S target/aar/appcompat-v7-25.3.1/res \
	--extra-packages android.support.v7.appcompat \
	-I /usr/share/android-framework-res/framework-res.apk \
	-J target/generated-sources/r -F target/resources.apk
