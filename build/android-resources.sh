#!/usr/bin/env bash
# Unpacks the .aar/.apklib libraries, makes R with Debian's aapt and writes Robolectric's test config.
set -euo pipefail
T=$1
ROOT=$(pwd)
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/aar"
res_args=() pkgs=()
for aar in "$T"/aars/main/*.aar; do
	d="$T/aar/$(basename "$aar" .aar)"
	rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
	for jar in "$d"/classes.jar "$d"/libs/*.jar; do
		[ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
	done
	if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
		res_args+=(-S "$d/res")
		pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
	fi
done
for apklib in "$T"/aars/main/*.apklib; do
	d="$T/apklib/pulltorefresh"
	rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$apklib" -d "$d"
	res_args+=(-S "$d/res")
	pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
for aar in "$T"/aars/test/*.aar; do
	d="$T/aar/test-$(basename "$aar" .aar)"
	rm -rf "$d" && mkdir -p "$d" && unzip -q -o "$aar" -d "$d"
	[ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d "$T/test-classes"
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M AndroidManifest.xml -S src/main/res "${res_args[@]}" \
	-A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
	-J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<CONF
android_resource_apk=$T/resources.ap_
android_merged_manifest=$ROOT/AndroidManifest.xml
android_merged_assets=$ROOT/src/main/assets
CONF
