#!/usr/bin/env bash
# android-res.sh - the Android part of a Maven (no Gradle) build, run in generate-sources.
#
#   1. unpacks every AAR's classes.jar (+ libs/*.jar) into the class path:
#        AARs of compile scope     -> $CLASSES_DIR       (target/classes: compile + test class path)
#        AARs only of test scope   -> $TEST_CLASSES_DIR  (target/test-classes: test class path)
#   2. rewrites the AARs' res/ so that Debian's aapt v1 accepts them,
#   3. runs ONE aapt call that writes R.java for the app package, $EXTRA_PACKAGES and every AAR
#      package (-J) AND the binary resource package for Robolectric (-F) - one call, so the ids in
#      R.java and in the resource APK are the same,
#   4. writes com/android/tools/test_config.properties (Robolectric's build-system API) that points
#      Robolectric at the manifest and the resource APK.
#
# Inputs come from the environment (set by exec-maven-plugin in pom.xml):
#   AAR_MAIN_DIR  dir with the compile-scope *.aar   (maven-dependency-plugin copy-dependencies)
#   AAR_ALL_DIR   dir with all *.aar incl. test scope
#   CLASSES_DIR TEST_CLASSES_DIR GEN_DIR WORK_DIR APK TEST_CONFIG_DIR
#   APP_MANIFEST APP_RES [APP_ASSETS] [EXTRA_PACKAGES=a.b:c.d] [FRAMEWORK] [FORCE=1]
# Needs: aapt and android-framework-res (apt), unzip, python3 (only for <macro>, material>=1.6).
set -eu   # no pipefail: "grep | xargs" pipelines below may legitimately find nothing

: "${AAR_MAIN_DIR:?}" "${AAR_ALL_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}" "${GEN_DIR:?}"
: "${WORK_DIR:?}" "${APK:?}" "${TEST_CONFIG_DIR:?}" "${APP_MANIFEST:?}" "${APP_RES:?}"
FW=${FRAMEWORK:-/usr/share/android-framework-res/framework-res.apk}
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}

for tool in aapt unzip; do
  command -v "$tool" >/dev/null || { echo "android-res.sh: '$tool' missing (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FW" ] || { echo "android-res.sh: $FW missing (apt-get install android-framework-res)" >&2; exit 1; }

STAMP="$WORK_DIR/.stamp"
TEST_CONFIG="$TEST_CONFIG_DIR/com/android/tools/test_config.properties"

# ---- up-to-date check: skip when nothing changed since the last run --------------------------
if [ -z "${FORCE:-}" ] && [ -f "$STAMP" ] && [ -f "$APK" ] && [ -f "$TEST_CONFIG" ] && [ -d "$GEN_DIR" ] \
   && [ -f "$CLASSES_DIR/.aar-classes" ] && [ -f "$TEST_CLASSES_DIR/.aar-classes" ] \
   && [ -z "$(find "$AAR_ALL_DIR" "$APP_RES" "$APP_MANIFEST" "$0" ${APP_ASSETS:+"$APP_ASSETS"} -newer "$STAMP" -print -quit 2>/dev/null)" ]; then
  echo "android-res.sh: up to date"
  exit 0
fi

rm -rf "$WORK_DIR" "$GEN_DIR"
mkdir -p "$WORK_DIR/ex" "$GEN_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR" "$(dirname "$APK")" "$(dirname "$TEST_CONFIG")"

# ---- 1. classes.jar + libs/*.jar of every AAR -> class path --------------------------------
unpack_jar() {  # jar dest   (unzip exit 11 = an -x pattern matched nothing; an empty jar, as Bugly's: fine)
  unzip -qq -o "$1" -x 'META-INF/*' 'module-info.class' -d "$2" 2>/dev/null || [ $? -eq 11 ] || ! unzip -Z1 "$1" >/dev/null 2>&1
}
n_main=0; n_test=0
for aar in "$AAR_ALL_DIR"/*.aar; do
  [ -e "$aar" ] || continue
  name=$(basename "$aar")
  if [ -e "$AAR_MAIN_DIR/$name" ]; then dest=$CLASSES_DIR; n_main=$((n_main+1)); else dest=$TEST_CLASSES_DIR; n_test=$((n_test+1)); fi
  j="$WORK_DIR/jars/${name%.aar}"; mkdir -p "$j"
  unzip -q -o "$aar" 'classes.jar' 'libs/*.jar' -d "$j" 2>/dev/null || true
  [ -f "$j/classes.jar" ] && unpack_jar "$j/classes.jar" "$dest"
  for lib in "$j"/libs/*.jar; do [ -e "$lib" ] && unpack_jar "$lib" "$dest"; done
done
touch "$CLASSES_DIR/.aar-classes" "$TEST_CLASSES_DIR/.aar-classes"
echo "android-res.sh: unpacked classes of $n_main AARs -> $CLASSES_DIR, $n_test test-only AARs -> $TEST_CLASSES_DIR"

# ---- 2. AAR res/ rewritten for aapt v1 ------------------------------------------------------
OLDFW=; aapt dump resources "$FW" 2>/dev/null | grep -c 'android:attr/lStar' >/dev/null || OLDFW=1   # API<31 framework
S=(-S "$(readlink -f "$APP_RES")")   # app res first: with aapt v1 the leftmost -S wins
PK=()
for aar in "$AAR_MAIN_DIR"/*.aar; do
  [ -e "$aar" ] || continue
  n=$(basename "$aar" .aar); d="$WORK_DIR/ex/$n"; mkdir -p "$d"
  (cd "$d" && unzip -q -o "$aar" 'res/*' AndroidManifest.xml 2>/dev/null || true)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] || continue
  r="$d/res"
  # 1) <id name=".."/> (savedstate>=1.1, lifecycle>=2.3, activity 1.7+) -> <item type="id">
  # 2) format= on android: attrs inside declare-styleable (constraintlayout 2.x) -> dropped
  # 3) percent <dimen> -> fraction item
  find "$r" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' \
    -e 's#<dimen name="([^"]+)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' {} +
  # 4) forward @id/ references in layouts (material>=1.3) -> @+id/
  find "$r" -path '*/layout*' -name '*.xml' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
  # 5) <macro> (material>=1.6): inline and delete
  if grep -rqs '<macro ' "$r"; then python3 - "$r" <<'PY'
import re,sys,glob
root=sys.argv[1]; pat=re.compile(r'<macro name="([^"]+)">(.*?)</macro>\s*',re.S); m={}
for f in glob.glob(root+'/values*/*.xml'):
    s=open(f,encoding='utf-8').read(); m.update({k:v.strip() for k,v in pat.findall(s)}); open(f,'w',encoding='utf-8').write(pat.sub('',s))
for _ in range(5):
    for k,v in list(m.items()):
        if v.startswith('@macro/'): m[k]=m.get(v[7:],v)
for f in glob.glob(root+'/**/*.xml',recursive=True):
    s=open(f,encoding='utf-8').read()
    if '@macro/' in s: open(f,'w',encoding='utf-8').write(re.sub(r'@macro/([A-Za-z0-9_.]+)',lambda x:m[x.group(1)],s))
PY
  fi
  # 6) only for an API<31 framework (Debian's API 29 framework-res): android:lStar and -v31+ folders
  if [ -n "$OLDFW" ]; then
    grep -rl 'android:lStar' "$r" | xargs -r sed -i -E 's#<attr name="android:lStar"[[:space:]]*/>##g; s#[[:space:]]android:lStar="[^"]*"##g'
    find "$r" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v3[0-9]$' -exec rm -rf {} +
  fi
  S+=(-S "$r"); PK+=("$(grep -oE 'package="[^"]+"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
done

# R classes that AAR bytecode refers to (an AAR without res/ can still use its own R for the
# resources of its dependencies); only names whose package exists in the class dir are kept, and
# never android.R (the framework's: a generated android/R.java would shadow it with app ids).
REF_PK=()
while read -r p; do
  case "$p" in android|android/*) continue ;; esac
  [ -d "$CLASSES_DIR/$p" ] && REF_PK+=("${p//\//.}")
done < <(
  grep -rhoa --include='*.class' -E '[A-Za-z_][A-Za-z0-9_/]*/R\$[a-z]+' "$CLASSES_DIR" 2>/dev/null \
    | sed -E 's#/R\$[a-z]+$##' | sort -u)

# ---- 3. one aapt call: R.java (app + extra + AAR packages) and the resource APK ----------------
ALL_PK=$( (IFS=:; echo "${EXTRA_PACKAGES}:${PK[*]}:${REF_PK[*]}") | tr ':' '\n' | grep -v '^$' | sort -u | paste -sd: -)
A=(); [ -n "${APP_ASSETS:-}" ] && [ -d "$APP_ASSETS" ] && A=(-A "$APP_ASSETS")
rm -f "$APK"
aapt package -f -m --auto-add-overlay \
  -M "$APP_MANIFEST" -I "$FW" "${S[@]}" "${A[@]}" \
  --extra-packages "$ALL_PK" -J "$GEN_DIR" -F "$APK"
if [ -n "$OLDFW" ]; then  # core>=1.7 code reads R.styleable.ColorStateListItem_android_lStar
  grep -rl 'ColorStateListItem_lStar' "$GEN_DIR" | xargs -r sed -i -E \
    's#^(\s*public static (final )?int ColorStateListItem_lStar\s*=\s*[0-9]+;)#\1\n        public static final int ColorStateListItem_android_lStar = ColorStateListItem_lStar;#'
fi
echo "android-res.sh: $(find "$GEN_DIR" -name R.java | wc -l) R.java files, resource APK $APK ($(du -k "$APK" | cut -f1) KiB)"

# ---- 4. Robolectric build-system API file --------------------------------------------------
{
  echo "# written by tools/android-res.sh - read by Robolectric's DefaultManifestFactory"
  echo "android_merged_manifest=$(readlink -f "$APP_MANIFEST")"
  echo "android_resource_apk=$(readlink -f "$APK")"
  # (4.18 reads only these three keys; assets are served from the APK, packed above with -A)
  echo "android_custom_package=$(grep -oE 'package="[^"]+"' "$APP_MANIFEST" | head -1 | cut -d'"' -f2)"
} > "$TEST_CONFIG"
echo "android-res.sh: wrote $TEST_CONFIG"
touch "$STAMP"
