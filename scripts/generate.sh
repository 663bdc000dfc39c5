#!/usr/bin/env bash
# Generates the app's sources before compiling: protobuf classes (protoc 3.25.5) and R classes plus the
# resource package (aapt 1 against Debian's framework-res.apk), and the test_config.properties through
# which Robolectric finds the resources and the manifest. Args: project root, target dir, unpacked AAR res.
set -euo pipefail
root=$1
target=$2
aars=$3
gen="$target/generated-sources"

rm -rf "$gen/proto" "$gen/r" && mkdir -p "$gen/proto" "$gen/r" "$target/robolectric/com/android/tools"
chmod +x "$target/protoc/protoc"
"$target/protoc/protoc" -I "$root/src/main/proto" --java_out="$gen/proto" "$root/src/main/proto"/*.proto

# The first commit holds its own R classes for these packages: aapt does not write them again.
kept="androidx.cardview com.calnevo.libsignal com.normevex.crypto com.umeng.message.push"
res_args=()
packages=()
for dir in "$aars"/*/; do
    res_args+=(-S "$dir/res")
    pkg=$(cat "$dir/package")
    [[ " $kept " == *" $pkg "* ]] || packages+=("$pkg")
done
for lib in com.elletra.libchat com.mivavio.libcontacts; do
    packages+=("$lib")
done
extra=$(IFS=:; echo "${packages[*]}")

aapt package -f -m --auto-add-overlay --no-version-vectors \
    -M "$root/src/main/AndroidManifest.xml" -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen/r" -F "$target/resources.ap_" --extra-packages "$extra"
# The kept packages' R classes come from the sources.
for pkg in $kept; do rm -rf "$gen/r/${pkg//.//}"; done

cat > "$target/robolectric/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.elletra.akbox
PROPS
