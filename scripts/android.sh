#!/usr/bin/env bash
# Run by Maven in generate-sources (see pom.xml): puts the classes of the androidx AARs that
# maven-dependency-plugin copied on the class path, makes the R classes with Debian's aapt, and
# writes the config that tells Robolectric where the linked resources are.
set -euo pipefail
target=$1
root=$(cd "$target/.." && pwd)
work=$target/aar-unpacked
gen=$target/generated-sources/r
rm -rf "$work" "$gen"
mkdir -p "$work" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=()
packages=()
for aar in "$target"/aars/all/*.aar; do
    name=$(basename "$aar" .aar)
    # AARs that only the tests need go to test-classes.
    out=$target/test-classes
    [ -e "$target/aars/main/$name.aar" ] && out=$target/classes
    dir=$work/$name
    unzip -q -o "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -e "$jar" ] && unzip -q -o "$jar" -x 'META-INF/*' -d "$out"
    done
    [ "$out" = "$target/classes" ] || continue
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    if [ -d "$dir/res" ]; then
        # aapt 1 does not know aapt2's <id name="x"/> shorthand.
        find "$dir/res" -name '*.xml' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" \
    -S "$root/src/main/res" "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" --extra-packages "$extra" \
    -F "$target/resources.ap_"

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_resource_apk=$target/resources.ap_
android_merged_manifest=$root/src/main/AndroidManifest.xml
android_custom_package=com.evletia.base_android
EOF
