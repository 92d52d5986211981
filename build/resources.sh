#!/usr/bin/env bash
# Packages src/main/res and the manifest with Debian's aapt into target/baima.ap_ for Robolectric.
# Every resource keeps the id that the given R.java holds: values/public.xml and values/ids.xml are
# generated from R.java into a copy of res/ (aapt 1 wants each pinned id defined in values).
# Usage: build/resources.sh FRAMEWORK_RES_APK TARGET_DIR
set -euo pipefail
framework=$1
target=$2
rjava=src/main/java/com/example/baima/R.java
res=$target/res
rm -rf "$res"
mkdir -p "$res"
cp -r src/main/res/. "$res/"

# What res/ defines, as "type name" lines; style names use '_' where R.java does.
defined() {
  for dir in "$res"/*/; do
    type=$(basename "$dir"); type=${type%%-*}
    [[ $type == values ]] && continue
    for f in "$dir"*; do n=$(basename "$f"); echo "$type ${n%%.*}"; done
  done
  cat "$res"/values*/*.xml |
    grep -oE '<(string|color|dimen|style|attr|bool|integer|item type="id") name="[^"]+"' |
    sed -E 's/<item type="id"/<id/; s/<([a-z]+) name="([^"]+)"/\1 \2/' | tr '.' '_'
}

# R.java as "type name id" lines (styleable arrays are not resources).
rentries() {
  awk '/public static final class/ { type = $5 }
       type != "styleable" && match($0, /int [A-Za-z0-9_]+=0x[0-9a-f]+/) {
         split(substr($0, RSTART + 4, RLENGTH - 4), kv, "="); print type, kv[1], kv[2] }' "$rjava"
}

{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  rentries | awk '$1 == "id" { printf "  <item type=\"id\" name=\"%s\"/>\n", $2 }'
  echo '</resources>'
} > "$res/values/ids.xml"

{
  echo '<?xml version="1.0" encoding="utf-8"?>'
  echo '<resources>'
  rentries | awk 'NR == FNR { have[$1 " " $2] = 1; next }
                  ($1 " " $2) in have { printf "  <public type=\"%s\" name=\"%s\" id=\"%s\"/>\n", $1, $2, $3 }' \
    <(defined; rentries | awk '$1 == "id" { print "id", $2 }') - |
    # a style's real name may hold dots where R.java has '_'
    while IFS= read -r line; do
      if [[ $line == *'type="style"'* ]]; then
        name=$(sed -E 's/.*name="([^"]+)".*/\1/' <<<"$line")
        real=$(grep -ohE "<style name=\"[^\"]+\"" "$res"/values*/*.xml | sed -E 's/<style name="([^"]+)"/\1/' |
          while read -r s; do [[ ${s//./_} == "$name" ]] && echo "$s"; done | head -n 1)
        line=${line/name=\"$name\"/name=\"$real\"}
      fi
      echo "$line"
    done
  echo '</resources>'
} > "$res/values/public.xml"

aapt package -f -M src/main/AndroidManifest.xml -S "$res" -I "$framework" -F "$target/baima.ap_"

config=$target/test-classes/com/android/tools
mkdir -p "$config"
cat > "$config/test_config.properties" <<EOF
android_resource_apk=$(realpath "$target/baima.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.example.baima
EOF
