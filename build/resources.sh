#!/usr/bin/env bash
# Puts the classes of every AAR on the class paths and makes R.java and the resource package with
# Debian's aapt (Maven knows neither). Run by exec-maven-plugin in generate-sources.
set -euo pipefail
cd "$(dirname "$0")/.."
top=$PWD; t=$top/target; aars=$t/aar; classes=$t/aar-classes; gen=$t/generated-sources/r
rm -rf "$aars" "$classes" "$gen"
mkdir -p "$aars" "$classes" "$gen" "$t/classes" "$t/test-classes/com/android/tools"
res=(); packages=()
for aar in "$t"/aars/*.aar; do
    dir=$aars/$(basename "$aar" .aar)
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$classes"
    done
    if [ -n "$(ls -A "$dir/res" 2>/dev/null)" ]; then
        # aapt v1 reads neither the short <id name=""/> form nor the API 31 attribute android:lStar.
        find "$dir/res" -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
            -e '/<attr name="android:lStar"\/>/d' {} +
        res+=(-S "$dir/res")
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
    -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -J "$gen" \
    --extra-packages "$(IFS=:; echo "${packages[*]}")" -F "$t/app.ap_"
# androidx.core reads ColorStateListItem_android_lStar: it stands for the app attribute lStar here.
find "$gen" -name R.java -exec sed -i \
    's/\( *public static \(final \)\?int ColorStateListItem_\)lStar = \([0-9]*\);/&\n\1android_lStar = \3;/' {} +
cp -r "$classes"/. "$t/classes/"
cat > "$t/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$top/src/main/AndroidManifest.xml
android_resource_apk=$t/app.ap_
android_custom_package=com.yl.bus.yizha
PROPS
