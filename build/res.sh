#!/usr/bin/env bash
# Build step run by Maven in generate-sources: unpacks the AAR dependencies (classes onto the class
# path, res for aapt), compiles the app's res with the libraries' res into R classes and
# target/resources.apk (read by Robolectric), and writes each library's R class from its R.txt.
set -euo pipefail
FRAMEWORK_RES=$1
cd "$(dirname "$0")/.."
T=target
mkdir -p $T/aar $T/classes $T/test-classes $T/generated-sources/r $T/generated-res/values

# 1. Unpack each AAR once; main AARs go to target/classes, test-only ones to target/test-classes.
for aar in $T/aar-all/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  dest=$T/test-classes
  [ -f "$T/aar-main/$name.aar" ] && dest=$T/classes
  if [ ! -f "$dir/.done" ] || [ ! -f "$dest/.aar-$name" ]; then
    rm -rf "$dir"; mkdir -p "$dir"; unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -x "META-INF/*" -d "$dest" 2>/dev/null || true
    done
    # aapt v1 rejects format attributes on redeclared android: attrs (constraintlayout 2.x).
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's/<attr format="[^"]*" name="(android:[^"]*)"/<attr name="\1"/g' \
      -e 's/<attr name="(android:[^"]*)" format="[^"]*"/<attr name="\1"/g' {} + 2>/dev/null || true
    touch "$dir/.done" "$dest/.aar-$name"
  fi
done

# 2. aapt over the app's res and the main AARs' res (support-library res can't merge with androidx).
libres=()
for aar in $T/aar-main/*.aar; do
  name=$(basename "$aar" .aar)
  case $name in com.android.support.*) continue ;; esac
  [ -d "$T/aar/$name/res" ] && libres+=(-S "$T/aar/$name/res")
done
app=()
[ -d src/main/res ] && app+=(-S src/main/res)
assets=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
if [ ! -f $T/resources.apk ] || [ -n "$(find src/main/res src/main/assets src/main/AndroidManifest.xml $T/aar -newer $T/resources.apk 2>/dev/null | head -1)" ]; then
  rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
  aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -I "$FRAMEWORK_RES" \
    "${app[@]}" "${libres[@]}" "${assets[@]}" \
    -J $T/generated-sources/r --output-text-symbols $T -F $T/resources.apk \
    --min-sdk-version 21 --target-sdk-version 29

  # 3. One R class per library package, holding the symbols of its R.txt with the merged values;
  #    support libraries (not merged) keep their own values.
  for aar in $T/aar-all/*.aar; do
    name=$(basename "$aar" .aar); dir=$T/aar/$name
    [ -f "$dir/R.txt" ] && [ -s "$dir/R.txt" ] || continue
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
    [ -n "$pkg" ] && [ "$pkg" != com.example.wygxw ] || continue
    merged=$T/R.txt
    case $name in com.android.support.*) merged=$dir/R.txt ;; esac
    out=$T/generated-sources/r/${pkg//.//}/R.java
    mkdir -p "$(dirname "$out")"
    awk -v pkg="$pkg" '
      NR == FNR { k = $1 " " $2 " " $3; v = $0; sub(/^[^ ]+ [^ ]+ [^ ]+ /, "", v); val[k] = v; next }
      { k = $1 " " $2 " " $3; if (!(k in val) || seen[k]++) next
        t = $2; if (!(t in body)) order[n++] = t
        v = val[k]; if ($1 == "int[]") v = "{ " substr(v, 2, length(v) - 2) " }"
        body[t] = body[t] "    public static final " $1 " " $3 " = " v ";\n" }
      END { print "package " pkg ";\n\npublic final class R {"
            for (i = 0; i < n; i++) print "  public static final class " order[i] " {\n" body[order[i]] "  }"
            print "}" }' "$merged" "$dir/R.txt" > "$out"
  done
fi
