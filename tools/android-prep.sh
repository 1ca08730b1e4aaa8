#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase initialize) after maven-dependency-plugin has copied every
# AAR dependency to target/aar/main (compile/runtime scope) and target/aar/test (test scope only).
#
#  1. unpacks each AAR; its classes.jar (and libs/*.jar) go into target/classes (main AARs) or
#     target/test-classes (test AARs), so they are on the compile, kapt and test class paths;
#  2. compiles each AAR's res/ as published (aapt2 reads <id>, formats on android: attrs, fraction
#     dimens and @id forward references) and src/main/res with aapt2, without configurations for API 30+;
#  3. links them with aapt2 against Debian's Android 10 framework-res.apk, giving every resource that a
#     committed src/main/java/**/R.java names its committed id (--stable-ids): target/android/resources.ap_
#     (resources.arsc + binary XML + manifest, read by Robolectric) and R.txt;
#  4. writes R.java for every library package from its R.txt with the linked ids (target/generated-sources/r),
#     and drops the generated R.java of each package whose R.java is committed under src/main/java.
#
# Usage: android-prep.sh <basedir> <builddir>
set -euo pipefail

BASE=${1:?basedir}
TARGET=${2:?builddir}
AAPT2=${AAPT2:-aapt2}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MANIFEST=$BASE/src/main/AndroidManifest.xml
APP_RES=$BASE/src/main/res
OUT=$TARGET/android
GEN=$TARGET/generated-sources/r

for tool in "$AAPT2" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)

# ---- skip everything when no input changed since the last run (warm builds) -------------------
# AARs by name and size (copy-dependencies gives them a new mtime on every build), the rest by mtime
stamp_now=$( { find "$TARGET/aar" -type f -printf 'aar %P %s\n' | sort
               find "$APP_RES" "$MANIFEST" "${BASH_SOURCE[0]}" -type f -printf '%p %s %T@\n' | sort
               find "$BASE/src/main/java" -name R.java -printf '%p %s %T@\n' | sort; } | md5sum | cut -d' ' -f1)
if [ -f "$OUT/stamp" ] && [ "$(cat "$OUT/stamp")" = "$stamp_now" ] && [ -f "$OUT/resources.ap_" ] \
   && [ -f "$TARGET/classes/.aar-classes" ]; then
  echo "android-prep: up to date"
  exit 0
fi

# something changed: start from empty class directories, so that no class of an AAR that is no
# longer a dependency (or of its older version) stays on the class path; compile runs after this
rm -rf "$TARGET/classes" "$TARGET/test-classes"
rm -rf "$OUT" "$GEN"
mkdir -p "$OUT/aars" "$OUT/flat" "$GEN" "$TARGET/classes" "$TARGET/test-classes"

packages=()
overlays=()

unpack() {  # $1 = aar file, $2 = directory that receives its classes
  local aar=$1 classes_dir=$2 dir
  dir=$OUT/aars/$(basename "$aar" .aar)
  mkdir -p "$dir"
  unzip -q -o "$aar" -d "$dir"
  for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
    [ -f "$jar" ] || continue
    unzip -q -o "$jar" -d "$classes_dir"
  done
  rm -f "$classes_dir/META-INF/MANIFEST.MF"
}

shopt -s nullglob
for aar in "$TARGET"/aar/main/*.aar; do
  unpack "$aar" "$TARGET/classes"
  name=$(basename "$aar" .aar)
  dir=$OUT/aars/$name
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  if [ -n "$pkg" ] && [ -s "$dir/R.txt" ]; then
    packages+=("$pkg")
    # the symbols this library's own code refers to, as "type name"
    awk '{print $1, $2, $3}' "$dir/R.txt" >> "$OUT/rkeys.$pkg"
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    # framework-res.apk is Android 10 (API 29): configurations for API 30 and later refer to
    # framework resources it lacks (@android:color/system_neutral1_1000 in material's values-v31)
    find "$dir/res" -mindepth 1 -maxdepth 1 -type d -regextype posix-extended \
      -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +
    "$AAPT2" compile --dir "$dir/res" -o "$OUT/flat/$name.flata"
    overlays+=(-R "$OUT/flat/$name.flata")
  fi
done

# target/aar/test holds every AAR of the test class path: unpack those that main does not have
for aar in "$TARGET"/aar/test/*.aar; do
  [ -f "$TARGET/aar/main/$(basename "$aar")" ] && continue
  unpack "$aar" "$TARGET/test-classes"
done

# ---- the ids of every committed R.java (src/main/java/**/R.java), as aapt2 --stable-ids lines -----
# "com.welrara:attr/fastScrollEnabled = 0x7f0401f5": the app's table holds the libraries' resources
# too, so every entry is in the app's package. R field names have '_' where style names have '.'.
dotted=$(cat "$APP_RES"/values*/*.xml "$OUT"/aars/*/res/values*/*.xml 2>/dev/null </dev/null \
  | grep -o 'name="[^"]*\.[^"]*"' | sed 's/name="\(.*\)"/\1/' | sort -u || true)
find "$BASE/src/main/java" -name R.java | sort | xargs -r awk -v dotted="$dotted" -v pkg="$APP_PKG" '
  BEGIN { n = split(dotted, d, "\n"); for (i = 1; i <= n; i++) { f = d[i]; gsub(/\./, "_", f); real[f] = d[i] } }
  /static final class [a-z_]+/ { for (i = 1; i <= NF; i++) if ($i == "class") type = $(i + 1); sub(/[{].*/, "", type) }
  type != "styleable" && /static (final )?int [A-Za-z0-9_]+ *= *-?[0-9]+;/ {
    line = $0; sub(/^[^=]*static (final )?int /, "", line); split(line, kv, "="); name = kv[1]; val = kv[2]
    gsub(/[ ;]/, "", name); gsub(/[ ;]/, "", val)
    if (name in real) name = real[name]
    if ((type "/" name) in seen) next
    seen[type "/" name] = 1
    printf "%s:%s/%s = 0x%08x\n", pkg, type, name, val + 0
  }' > "$OUT/stable-ids.txt"

"$AAPT2" compile --dir "$APP_RES" -o "$OUT/flat/_app.flata"
# -R: overlay semantics, the last one given wins: the libraries (file-name order), then the app
"$AAPT2" link --auto-add-overlay --no-version-vectors \
  --manifest "$MANIFEST" \
  -I "$FRAMEWORK_RES" \
  "${overlays[@]}" -R "$OUT/flat/_app.flata" \
  --stable-ids "$OUT/stable-ids.txt" \
  --java "$GEN" \
  --output-text-symbols "$OUT/R.txt" \
  -o "$OUT/resources.ap_"

# One R class per library package, holding only that library's symbols (from its R.txt) with the
# ids of the linked table (from aapt2's R.txt). aapt2's own --extra-packages would instead write every
# symbol into every package.
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  f=$GEN/${pkg//.//}/R.java
  mkdir -p "$(dirname "$f")"
  awk -v pkg="$pkg" '
    FNR == NR { want[$2 " " $3] = $1; next }
    {
      key = $2 " " $3
      if (!(key in want) || (key in found)) next
      if ($1 == "int[]") {
        v = $0; sub(/^[^{]*\{/, "", v); sub(/\}.*$/, "", v)
        line = "public static final int[] " $3 " = {" v "};"
      } else {
        line = "public static final int " $3 " = " $4 ";"
      }
      body[$2] = body[$2] "    " line "\n"
      found[key] = 1
    }
    END {
      # a symbol that the library knew but the linked table lacks (a resource of a newer or older
      # sibling library, or one only in a -v30+ folder that was left out): 0, so that the class loads
      for (k in want) if (!(k in found)) {
        split(k, a, " ")
        body[a[1]] = body[a[1]] "    public static final " (want[k] == "int[]" ? "int[] " a[2] " = {};" : "int " a[2] " = 0;") "\n"
        missing++
      }
      print "package " pkg ";\n\npublic final class R {\n  private R() {}"
      for (t in body) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", t, t, body[t]
      print "}"
      if (missing) printf "android-prep: %s: %d symbols of its R.txt are not in the linked table (set to 0)\n", pkg, missing > "/dev/stderr"
    }' "$OUT/rkeys.$pkg" "$OUT/R.txt" > "$f"
done

# the committed R classes win over the generated ones
while IFS= read -r -d '' gen_r; do
  rel=${gen_r#"$GEN"/}
  if [ -f "$BASE/src/main/java/$rel" ]; then
    rm -f "$gen_r"
    echo "android-prep: using committed src/main/java/$rel"
  fi
done < <(find "$GEN" -name R.java -print0)

touch "$TARGET/classes/.aar-classes"
echo "$stamp_now" > "$OUT/stamp"
echo "android-prep: linked $(( ${#overlays[@]} / 2 )) AAR res dirs with aapt2, $(wc -l < "$OUT/stable-ids.txt") committed ids kept, R classes for $(printf '%s\n' "${packages[@]}" | sort -u | wc -l) library packages -> $OUT/resources.ap_"
