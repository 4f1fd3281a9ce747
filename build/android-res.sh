#!/bin/bash
# Run by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin has copied
# the AARs to target/aar-files/{main,test}/*.aar:
#   1. put every AAR's classes.jar (+ libs/*.jar) into target/classes (test AARs: target/test-classes)
#   2. one aapt call: R.java for the app package, the extra packages and every AAR package (one id
#      space), and target/resources.ap_ (resources + manifest) for Robolectric.
# The source tree keeps its own R for com.rentafen.broker.widget, com.android.databinding.library and
# com.rentafen.android.actionlog: aapt writes none for them; res/values/public.xml pins their ids,
# which build/res-ids.py keeps through aapt.
set -euo pipefail
BASE=$1 T=$2 FW=$3 EXTRA=${4:-}
cd "$BASE"
unjar() { # dest jar...
  local dest=$1; shift; mkdir -p "$dest"
  for j in "$@"; do
    [ "$(stat -c %s "$j")" -le 22 ] && continue  # an empty zip (bugly keeps its classes in libs/)
    unzip -qo "$j" -d "$dest" -x 'META-INF/*' 2>/dev/null || [ $? -eq 11 ]  # 11: jar holds only META-INF
  done
}
shopt -s nullglob
for kind in main test; do
  out=$T/aars; [ $kind = test ] && out=$T/test-aars
  for a in "$T"/aar-files/$kind/*.aar; do
    d=$out/$(basename "$a" .aar)
    [ "$d/.stamp" -nt "$a" ] && continue
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$a" -d "$d"; touch "$d/.stamp"
  done
done
stamp=$T/aars/.unjarred
if [ ! -e "$stamp" ] || [ ! -d "$T/classes/android/support" ]; then
  unjar "$T/classes" "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar
  unjar "$T/test-classes" "$T"/test-aars/*/classes.jar "$T"/test-aars/*/libs/*.jar
  touch "$stamp"
fi

attr=$(python3 build/res-ids.py pre src/main/res "$T/res-aapt")
res=(-S "$T/res-aapt")
for d in "$T"/aars/*/res; do res+=(-S "$d"); done
keep='^(com\.rentafen\.broker\.widget|com\.android\.databinding\.library|com\.rentafen\.android\.actionlog)$'
pkgs=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T"/aars/*/AndroidManifest.xml | sort -u | grep -Ev "$keep" | paste -sd: -)
extra=$(echo "$EXTRA:$pkgs" | sed 's/^://; s/:$//')
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
scratch=$T/r-scratch; rm -rf "$scratch"; mkdir -p "$scratch" "$T/generated-sources/r"
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res[@]}" "${assets[@]}" -I "$FW" \
  -J "$scratch" --extra-packages "$extra" \
  -F "$T/resources.ap_"
python3 build/res-ids.py post "$T/resources.ap_" "$scratch" "$attr"
# copy an R over only when it changed, so javac does not recompile everything on each build
(cd "$scratch" && find . -name R.java) | while read -r f; do
  if ! cmp -s "$scratch/$f" "$T/generated-sources/r/$f"; then
    mkdir -p "$(dirname "$T/generated-sources/r/$f")"; cp "$scratch/$f" "$T/generated-sources/r/$f"
  fi
done
echo "android-res.sh: R for $(echo "$extra" | tr ':' '\n' | wc -l) extra packages, $(( ${#res[@]} / 2 )) res dirs -> $T/resources.ap_"
