#!/usr/bin/env bash
# Build step (generate-sources): unpacks the AARs, copies the sources that are in the build to
# target/src and links the resources with aapt into target/generated-sources/r and
# target/resources.ap_ (or the build directory given as the first argument).
set -euo pipefail
cd "$(dirname "$0")/.."
T=${1:-target}
rm -rf "$T/src" "$T/generated-sources/r" "$T/aar-x"
mkdir -p "$T/src" "$T/generated-sources/r" "$T/aar-x" "$T/classes" "$T/test-aar-classes"

# AARs: classes to the class path, res/ and package names to aapt.
res_args=() packages=()
for aar in "$T"/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir="$T/aar-x/$name"
  unzip -qo "$aar" -d "$dir"
  out="$T/classes"; [[ $name == monitor-* ]] && out="$T/test-aar-classes"
  [ -f "$dir/classes.jar" ] && unzip -qo "$dir/classes.jar" -d "$out"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    res_args+=(-S "$dir/res"); packages+=("$pkg")
  fi
done

# Sources in the build: src/main/java less build/out-of-build.txt (or the list in $OUT_OF_BUILD).
list=${OUT_OF_BUILD:-build/out-of-build.txt}
(cd src/main/java && find . -type f \( -name '*.java' -o -name '*.kt' \) | sed 's|^\./||') |
  { grep -vxF -f <(grep -v '^\s*$' "$list" || true) || true; } |
  while IFS= read -r f; do mkdir -p "$T/src/$(dirname "$f")"; cp "src/main/java/$f" "$T/src/$f"; done

extra=$(IFS=:; echo "${packages[*]}")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra" 2>&1 |
  { grep -v '^nothing matches overlay file' || true; }
exit "${PIPESTATUS[0]}"
