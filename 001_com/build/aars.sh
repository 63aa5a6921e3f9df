#!/bin/bash
# Unpacks the library AARs that maven-dependency-plugin copied to target/aar-files (Maven puts no
# AAR on a class path): each AAR goes to target/aars/<group.artifact-version>/, its classes.jar
# (and any jar under its libs/) into target/classes, where javac and the tests find them.
# For build/aapt.sh it writes target/aars/<name>/package, the AAR's manifest package: with it aapt
# links the AAR's res/ and writes an R class for that package. AARs whose resources don't link
# beside the others (framework-res is API 29; the support library's appcompat-v7, design,
# coordinatorlayout, constraint-layout and compat AARs define the attributes of their androidx
# successors with other formats) keep their resources in res-unlinked/ and get an empty
# res/: aapt still writes their package's R, from the same merged table, so their code finds it.
set -e
SELF="$(cd "$(dirname "$0")" && pwd)/$(basename "$0")"
cd "$(dirname "$0")/.."
SRC=target/aar-files
OUT=target/aars
CLASSES=target/classes
mkdir -p "$OUT" "$CLASSES"
[ -d "$SRC" ] || exit 0

# group.artifact of the AARs whose resources link: all but the old support library's (its
# recyclerview-v7 and transition excepted), whose attributes clash with their androidx successors
links() {
  case "$1" in
    com.android.support.recyclerview-v7|com.android.support.transition) return 0 ;;
    com.android.support.*) return 1 ;;
  esac
  return 0
}

# unzip that accepts exit 11 (an -x pattern that matched nothing) and 1 (a warning, e.g. an empty jar)
unz() {
  local rc=0
  unzip -q -o "$@" 2>/dev/null || rc=$?
  [ $rc -le 1 ] || [ $rc -eq 11 ] || { echo "aars.sh: unzip $* failed ($rc)" >&2; exit $rc; }
}

for aar in "$SRC"/*.aar; do
  [ -f "$aar" ] || continue
  name=$(basename "$aar" .aar)
  dir="$OUT/$name"
  # unpacked already, after the AAR and this script last changed
  if [ -f "$dir/.unpacked" ] && [ "$dir/.unpacked" -nt "$aar" ] && [ "$dir/.unpacked" -nt "$SELF" ]; then
    continue
  fi
  rm -rf "$dir"
  mkdir -p "$dir"
  unz "$aar" -d "$dir"
  # framework-res is API 29: drop the later android:lStar attribute that androidx.core declares in
  # ColorStateListItem (the compat inflater reads it only below Android 12; Robolectric runs SDK 35)
  [ -f "$dir/res/values/values.xml" ] && sed -i '/name="android:lStar"/d' "$dir/res/values/values.xml"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] && unz "$jar" -d "$CLASSES" -x 'META-INF/MANIFEST.MF'
  done
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -n "$pkg" ] && [ -d "$dir/res" ]; then
    ga=${name%-*}
    if ! links "$ga"; then
      mv "$dir/res" "$dir/res-unlinked"
      mkdir "$dir/res"
    fi
    echo "$pkg" > "$dir/package"
  fi
  touch "$dir/.unpacked"
done
