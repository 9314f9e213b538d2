#!/usr/bin/env bash
# Run by Maven at generate-sources. Unpacks the AARs that Maven copied to target/aar: their
# classes go to target/classes (androidx.test:monitor's to target/test-classes), and Debian's
# aapt builds R and the binary resources (target/resources.ap_) that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
mkdir -p "$t/classes" "$t/test-classes" "$t/generated-sources/r"
for aar in "$t"/aar/*.aar; do
	dir="${aar%.aar}"
	rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
	out="$t/classes"
	case "$aar" in *monitor*) out="$t/test-classes" ;; esac
	for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
		[ -f "$jar" ] && unzip -qo "$jar" -d "$out"
	done
done
aapt package -f -m --auto-add-overlay --extra-packages android.support.v7.appcompat:com.viewpagerindicator \
	-M src/main/AndroidManifest.xml -S src/main/res -S "$t"/aar/appcompat-v7-*/res -S "$t"/aar/library-*/res \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J "$t/generated-sources/r" -F "$t/resources.ap_"
