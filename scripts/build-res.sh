#!/bin/bash
# Unpacks the AAR dependencies (classes into target/classes), builds R.java for the app and every
# AAR that has resources with Debian's aapt, and writes Robolectric's test_config.properties.
set -e
BASE="$(cd "$(dirname "$0")/.." && pwd)"
T="$BASE/target"
U="$T/aar-unpacked"
mkdir -p "$U" "$T/classes" "$T/generated-sources/r" "$T/test-classes/com/android/tools" "$BASE/src/main/assets"

RES_ARGS=()
PKGS=()
for aar in "$T"/aars/*.aar; do
    name="$(basename "$aar" .aar)"
    dir="$U/$name"
    if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
        rm -rf "$dir"; mkdir -p "$dir"
        unzip -q -o "$aar" -d "$dir"
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes" -x 'META-INF/*' 2>/dev/null || true
        done
        # aapt v1 fixes: constraintlayout redeclares android: attrs with a format, lifecycle uses <id/>
        if [ -d "$dir/res/values" ]; then
            sed -i -E 's/<attr format="[^"]*" name="(android:[^"]+)"\/>/<attr name="\1"\/>/g' "$dir"/res/values/*.xml
            sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' "$dir"/res/values/*.xml
        fi
    fi
    if [ -d "$dir/res" ] && grep -rqs -e '<attr\|<item\|<style\|<string\|<color\|<dimen\|<declare\|<public\|<bool\|<integer' "$dir/res" \
            || ls "$dir"/res/{drawable,layout,anim,color,xml}* >/dev/null 2>&1; then
        RES_ARGS+=(-S "$dir/res")
        PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done

# android:lStar (API 31) is missing from Debian's API 29 framework-res: a tiny include package holds it.
L="$T/lstar"
if [ ! -f "$L/lstar.apk" ]; then
    mkdir -p "$L/res/values"
    echo '<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>' > "$L/AndroidManifest.xml"
    printf '<resources>\n <attr name="lStar" format="float"/>\n <public type="attr" name="lStar" id="0x01010647"/>\n</resources>\n' > "$L/res/values/public.xml"
    aapt package -f -x -M "$L/AndroidManifest.xml" -S "$L/res" -F "$L/lstar.apk"
fi

PKGS+=("com.peldadex.btcomlib")
EXTRA="$(IFS=:; echo "${PKGS[*]}")"
aapt package -f -m --auto-add-overlay -M "$BASE/src/main/AndroidManifest.xml" \
    -S "$BASE/src/main/res" "${RES_ARGS[@]}" -A "$BASE/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk -I "$L/lstar.apk" \
    --extra-packages "$EXTRA" -J "$T/generated-sources/r" -F "$T/resources.ap_" 2>&1 | grep -v 'ResourceType' || true
[ -f "$T/resources.ap_" ] || { echo "aapt failed"; exit 1; }

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_merged_resources=$BASE/src/main/res
android_merged_assets=$BASE/src/main/assets
android_resource_apk=$T/resources.ap_
PROPS
