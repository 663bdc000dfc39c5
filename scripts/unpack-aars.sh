#!/usr/bin/env bash
# Unpacks each AAR in $1/aars: classes.jar into $1/classes, res/ into $1/aar-res/<name>,
# and the AAR's package into $1/aar-res/<name>/package.
set -euo pipefail
target=$(cd "$1" && pwd)
mkdir -p "$target/classes" "$target/aar-res"
for aar in "$target"/aars/*.aar; do
    name=$(basename "$aar" .aar)
    work="$target/aar-res/$name"
    rm -rf "$work" && mkdir -p "$work"
    (cd "$work" && unzip -qo "$aar" classes.jar AndroidManifest.xml && { unzip -qo "$aar" 'res/*' 2>/dev/null || true; })
    if [ -f "$work/classes.jar" ]; then
        (cd "$target/classes" && jar xf "$work/classes.jar" && rm -rf META-INF/*.kotlin_module)
        rm "$work/classes.jar"
    fi
    [ -d "$work/res" ] || { rm -rf "$work"; continue; }
    sed -n 's/.*package="\([^"]*\)".*/\1/p' "$work/AndroidManifest.xml" | head -1 > "$work/package"
    # aapt 1 does not know <id name="x"/> in values: write it as an item of type id.
    find "$work/res" -path '*values*' -name '*.xml' -exec sed -i -e 's#<id name="\([^"]*\)"\s*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    # and it wants an id declared before a layout names it: declare it where it is named.
    find "$work/res" -path '*layout*' -name '*.xml' -exec sed -i 's#"@id/#"@+id/#g' {} +
done
