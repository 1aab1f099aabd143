#!/usr/bin/env bash
# Unpacks the AARs that Maven resolved (copied by antrun into target/aar/{main,test}), puts their
# classes on the class path, makes R (aapt), BuildConfig and the resource apk, and tells Robolectric
# where the manifest and the resources are.
set -euo pipefail
target=$1; framework=$2
base=$(cd "$target/.." && pwd)
gen=$target/generated-sources/r
mkdir -p "$target/classes" "$target/test-classes/com/android/tools" "$gen"
res=(); pkgs=()
for scope in main test; do
  out=$target/classes; [ $scope = test ] && out=$target/test-classes
  while IFS= read -r aar; do
    rel=${aar#"$target/aar/$scope/"}
    dest=$target/aar/x/$(echo "${rel%.aar}" | tr / _)
    mkdir -p "$dest"; unzip -qo "$aar" -d "$dest"
    for jar in "$dest"/classes.jar "$dest"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ $scope = main ]; then
      [ -d "$dest/res" ] && [ -n "$(ls -A "$dest/res")" ] && res+=(-S "$dest/res")
      p=$(grep -o 'package="[^"]*"' "$dest/AndroidManifest.xml" | head -1 | cut -d'"' -f2)
      [ -n "$p" ] && pkgs+=("$p")
    fi
  done < <(find "$target/aar/$scope" -name '*.aar' 2>/dev/null | sort)
done
extra=$(IFS=:; echo "${pkgs[*]}")
aapt package -f -m --auto-add-overlay -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res[@]}" --extra-packages "$extra" -J "$gen" -F "$target/resources.ap_"
mkdir -p "$gen/com/selmenix/herowang"
cat > "$gen/com/selmenix/herowang/BuildConfig.java" <<JAVA
package com.selmenix.herowang;

public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.selmenix.herowang";
  public static final String BUILD_TYPE = "debug";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
}
JAVA
cat > "$target/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$base/src/main/AndroidManifest.xml
android_resource_apk=$target/resources.ap_
PROPS
