#!/usr/bin/env bash
# Does for Maven what Android's build would: unpacks each AAR that the dependency plugin copied to
# target/aars, puts its classes where javac and surefire see them, and makes the R classes (the app's
# and each library's) and the resource package that Robolectric reads with Debian's aapt (v1).
set -euo pipefail
T=target
A=$T/aars
rm -rf "$A/x" "$T/ids" "$T/ids.txt" "$T/generated-sources/r"
mkdir -p "$A/x" "$T/classes" "$T/ids/values" "$T/generated-sources/r"
res=()
pkgs=()
for aar in "$A"/*.aar; do
    d=$A/x/$(basename "$aar" .aar)
    unzip -q -o "$aar" -d "$d"
    for jar in "$d"/classes.jar "$d"/libs/*.jar; do
        [ -f "$jar" ] && unzip -q -o "$jar" -d "$T/classes"
    done
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
    [ -f "$d/R.txt" ] && awk '$2 == "id" { print $3 }' "$d/R.txt" >> "$T/ids.txt"
    if [ -d "$d/res" ]; then
        # aapt v1 knows no API 31+ resources and reads some of the newer forms in other words
        rm -rf "$d"/res/*-v3[0-9]*
        find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
            -e 's|<id name="([^"]*)"\s*/>|<item type="id" name="\1"/>|g' \
            -e 's|<attr format="[^"]*" name="android:|<attr name="android:|g' \
            -e 's|(<attr name="android:[^"]*") format="[^"]*"|\1|g' \
            -e 's|<dimen name="([^"]*)">([0-9.]+%)</dimen>|<item type="dimen" format="fraction" name="\1">\2</item>|g' {} +
        res+=(-S "$d/res")
    fi
done
{
    echo '<resources>'
    sort -u "$T/ids.txt" | sed 's|.*|<item type="id" name="&"/>|'
    echo '</resources>'
} > "$T/ids/values/ids.xml"
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S "$T/ids" "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"
