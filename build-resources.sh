#!/bin/bash
# Run by Maven before compiling: unpacks the support AARs that it copied (Maven puts no AAR on a
# class path), then makes R and the resource apk with Debian's aapt, and tells Robolectric where
# they are.
set -e
cd "$(dirname "$0")/target"
res=() packages=()
mkdir -p aar classes gen test-classes/com/android/tools
for aar in aar-main/*.aar aar-test/*.aar; do
	name=$(basename "$aar" .aar)
	out=classes
	if [[ $aar == aar-test/* ]]; then
		[ -f "aar-main/$name.aar" ] && continue
		out=test-classes
	fi
	rm -rf "aar/$name" && unzip -qo "$aar" -d "aar/$name"
	[ -f "aar/$name/classes.jar" ] && unzip -qo "aar/$name/classes.jar" -d "$out" -x 'META-INF/*'
	if [ $out = classes ] && [ -d "aar/$name/res" ]; then
		res+=(-S "aar/$name/res")
		packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "aar/$name/AndroidManifest.xml")")
	fi
done
aapt package -f -m -J gen -M ../src/main/AndroidManifest.xml -S ../src/main/res "${res[@]}" \
	--auto-add-overlay --extra-packages "$(IFS=:; echo "${packages[*]}")" \
	-I /usr/share/android-framework-res/framework-res.apk -A ../src/main/assets -F resources.ap_
cat > test-classes/com/android/tools/test_config.properties <<PROPERTIES
android_merged_manifest=$(dirname "$PWD")/src/main/AndroidManifest.xml
android_resource_apk=$PWD/resources.ap_
android_custom_package=com.galvaren.tabirkhaab
PROPERTIES
