#!/usr/bin/env bash
# Run by Maven at generate-sources: puts the classes of the AAR dependencies on the class path and
# makes R for the app and the libraries with Debian's aapt (see README).
set -euo pipefail
base="$(cd "$(dirname "$0")/.." && pwd)"
target="$base/target"
aars="$target/aar"
gen="$target/generated-sources/r"
mkdir -p "$aars" "$target/classes" "$target/test-classes" "$gen" "$target/tmp"

# Unzips one AAR and its jars into the given classes folder.
unpack() {
    local aar="$1" dest="$2" name dir
    name="$(basename "$aar" .aar)"
    dir="$aars/$name"
    rm -rf "$dir"
    mkdir -p "$dir"
    unzip -q -o "$aar" -d "$dir"
    local jars=()
    [ -f "$dir/classes.jar" ] && jars+=("$dir/classes.jar")
    if [ -d "$dir/libs" ]; then
        for j in "$dir"/libs/*.jar; do [ -f "$j" ] && jars+=("$j"); done
    fi
    local classes="$dir/unzipped"
    mkdir -p "$classes"
    for j in "${jars[@]}"; do unzip -q -o "$j" -d "$classes"; done
    rm -rf "$classes/META-INF/versions" "$classes/module-info.class"
    find "$classes/META-INF" -maxdepth 1 \( -name '*.SF' -o -name '*.RSA' -o -name '*.DSA' \) -delete 2>/dev/null || true
    case "$name" in
        common-*|asms-*|apm-*)
            # UMeng's Java 7 class files have no stack-map frames: mark them Java 6 so the JVM
            # verifies them the old way.
            find "$classes" -name '*.class' -print0 | xargs -0 perl -e '
                for my $f (@ARGV) {
                    open(my $h, "+<:raw", $f) or die "$f: $!";
                    seek($h, 7, 0); read($h, my $b, 1);
                    if ($b eq "\x33") { seek($h, 7, 0); print $h "\x32"; }
                    close($h);
                }' ;;
    esac
    cp -r "$classes"/. "$dest"/
    # aapt v1 rejects some aapt2-only forms in library res.
    if [ -d "$dir/res" ]; then
        find "$dir/res" -name '*.xml' -path '*values*' -print0 | xargs -0 -r sed -i -E \
            -e 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' \
            -e 's#(<attr name="android:[^"]+") format="[^"]*"#\1#g' \
            -e 's#<attr format="[^"]*" (name="android:[^"]+")#<attr \1#g'
        find "$dir/res" -name '*.xml' -path '*layout*' -print0 | xargs -0 -r sed -i -E 's#"@id/#"@+id/#g'
    fi
    echo "$dir"
}

main_list="$(cat "$target/aar-main.txt")"
test_list="$(cat "$target/aar-test.txt")"
stamp="$aars/.stamp"
if [ ! -f "$stamp" ] || [ "$(cat "$stamp")" != "$main_list|$test_list" ]; then
    : > "$aars/dirs.txt"
    IFS=':' read -r -a main_aars <<< "$main_list"
    for aar in "${main_aars[@]}"; do
        [ -n "$aar" ] && unpack "$aar" "$target/classes" >> "$aars/dirs.txt"
    done
    IFS=':' read -r -a test_aars <<< "$test_list"
    for aar in "${test_aars[@]}"; do
        [ -z "$aar" ] && continue
        case ":$main_list:" in *":$aar:"*) continue ;; esac
        unpack "$aar" "$target/test-classes" > /dev/null
    done
    echo "$main_list|$test_list" > "$stamp"
fi

# Library packages whose classes use their own R.
res_args=()
packages=()
while read -r dir; do
    [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
    pkg="$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    path="${pkg//./\/}"
    if [ -n "$pkg" ] && [ -f "$dir/classes.jar" ] && { unzip -p "$dir/classes.jar" || true; } | grep -qa "$path/R\\$"; then
        packages+=("$pkg")
    fi
done < "$aars/dirs.txt"
extra="$(IFS=':'; echo "${packages[*]}")"

rm -rf "$gen" && mkdir -p "$gen"
aapt package -f -m --auto-add-overlay --no-version-vectors --no-crunch \
    -M "$base/src/main/AndroidManifest.xml" -S "$base/src/main/res" "${res_args[@]}" \
    -A "$base/src/main/assets" \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J "$gen" -F "$target/resources.ap_" --extra-packages "$extra"

config="$target/test-classes/com/android/tools"
mkdir -p "$config"
cat > "$config/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_merged_assets=$base/src/main/assets
android_resource_apk=$target/resources.ap_
android_custom_package=all.style.light
PROPS
