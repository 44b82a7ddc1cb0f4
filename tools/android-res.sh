#!/usr/bin/env bash
# Android steps that Maven cannot do itself; run by maven-antrun-plugin (see pom.xml).
#
#   android-res.sh sources SRC_DIR EXCLUDE_LIST OUT_DIR
#       copy SRC_DIR to OUT_DIR (hard links) less every file or folder that EXCLUDE_LIST names
#       (one path relative to SRC_DIR per line, shell globs allowed, "#" starts a comment):
#       what both compilers are given.
#
#   android-res.sh classes AAR_DIR CLASSES_DIR
#       unzip every AAR_DIR/*.aar into AAR_DIR/<name>/ and unzip its classes.jar
#       (and libs/*.jar) into a fresh CLASSES_DIR, so that javac, kotlinc and surefire see them
#       (fresh: classes of a file that is now excluded must not linger there).
#
#   android-res.sh aapt AAR_DIR MANIFEST APP_RES OUT_DIR R_SRC_DIR FRAMEWORK_APK EXTRA_PACKAGES SRC_DIR
#       compile the app's res/ plus every AAR's res/ into OUT_DIR/resources.ap_ (for Robolectric)
#       and write one R.java per package into R_SRC_DIR: the manifest's package,
#       EXTRA_PACKAGES (colon separated) and every AAR that has a non-empty R.txt,
#       except the packages whose R.java is already in SRC_DIR.
set -euo pipefail

die() { echo "android-res.sh: $*" >&2; exit 1; }

explode() { # explode AAR_DIR: unzip each .aar once into a folder of the same name
  local aar d
  for d in "$1"/*/; do   # a folder whose .aar is no longer a dependency goes
    [ -e "${d%/}.aar" ] || rm -rf "$d"
  done
  for aar in "$1"/*.aar; do
    [ -e "$aar" ] || continue
    d="${aar%.aar}"
    if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
      rm -rf "$d"; mkdir -p "$d"
      unzip -q -o "$aar" -d "$d"
    fi
  done
}

cmd_sources() {
  local src=$1 list=$2 out=$3 line
  rm -rf "$out"; mkdir -p "$(dirname "$out")"
  cp -al "$src" "$out"
  ( cd "$out" && shopt -s nullglob globstar &&
    while IFS= read -r line || [ -n "$line" ]; do
      line=${line%%#*}; line=$(echo "$line" | xargs)
      [ -n "$line" ] || continue
      rm -rf -- $line
    done < "$list" )
}

cmd_classes() {
  local aars=$1 dest=$2 jar
  command -v unzip >/dev/null || die "unzip not found (apt-get install unzip)"
  explode "$aars"
  rm -rf "$dest"; mkdir -p "$dest"
  for jar in "$aars"/*/classes.jar "$aars"/*/libs/*.jar; do
    [ -e "$jar" ] || continue
    # -o: overwrite, META-INF/*.version etc. clash harmlessly; keep module-info out
    unzip -q -o "$jar" -d "$dest" -x 'module-info.class' 'META-INF/versions/*'
  done
}

# Rewrite what aapt2 (AGP) accepts but Debian's aapt 1 does not, in a copied res/ folder.
fixup_res() {
  local r=$1 macros
  # <id name=".."/>                -> <item type="id" name=".."/>
  # <attr format=".." name="android:x"/> inside a styleable -> <attr name="android:x"/>
  # <dimen name="x">30%</dimen>     -> <item type="dimen" format="fraction" ...>
  # <attr name="android:lStar"/>   (API 31, core >= 1.7) -> a local attr that gives the
  #                                   same R field, ColorStateListItem_android_lStar
  find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -pi -e '
    s#<id name="#<item type="id" name="#g;
    s#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="$1"#g;
    s#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="$1"#g;
    s#<dimen name="([^"]+)">([-0-9.]+%p?)</dimen>#<item name="$1" type="dimen" format="fraction">$2</item>#g;
    s#<attr name="android:lStar"\s*/>#<attr format="float" name="android_lStar"/>#g;'
  # aapt 1 wants an id declared before "@id/x" is used: use "@+id/x" outside values/
  find "$r" -name '*.xml' -not -path '*/values*' -print0 | xargs -0 -r perl -pi -e 's#"\@id/#"\@+id/#g'
  # <macro name="m">value</macro> (material >= 1.8): inline @macro/m, drop the definitions
  macros=$(mktemp)
  find "$r" -name '*.xml' -path '*/values*' -print0 | xargs -0 -r perl -ne \
    'print "$1\t$2\n" while m#<macro name="([^"]+)">([^<]*)</macro>#g' > "$macros"
  if [ -s "$macros" ]; then
    grep -rlZ --include='*.xml' -e '@macro/' -e '<macro ' "$r" | MACROS=$macros xargs -0 -r perl -pi -e '
      BEGIN { open my $h, "<", $ENV{MACROS} or die; while (<$h>) { chomp; my ($k, $v) = split /\t/, $_, 2; $m{$k} = $v } }
      s#^\s*<macro name="[^"]+">[^<]*</macro>\s*$##;
      1 while s#\@macro/(\w+)#exists $m{$1} ? $m{$1} : die "unknown macro $1"#e;'
  fi
  rm -f "$macros"
}

# gen_r PACKAGE FULL_R_TXT [LIBRARY_R_TXT] > R.java
# One R class from aapt's symbol table (FULL_R_TXT). With LIBRARY_R_TXT (an AAR's R.txt),
# only the symbols that library declares, with their final values (as AGP does).
gen_r() {
  awk -v pkg="$1" -v filtered=$([ -n "${3:-}" ] && echo 1 || echo 0) '
    FNR == 1 { file++ }
    filtered && file == 1 { want[$2 " " $3] = 1; next }
    {
      if (filtered && !(($2 " " $3) in want)) next
      type = $2; name = $3
      if ($1 == "int[]") { v = $0; sub(/^[^{]*/, "", v); line = "public static final int[] " name " = " v ";" }
      else line = "public static final int " name " = " $4 ";"
      if (!(type in body)) order[++n] = type
      body[type] = body[type] "    " line "\n"
    }
    END {
      printf "/* generated by tools/android-res.sh from aapt output: do not edit */\n"
      printf "package %s;\n\npublic final class R {\n  private R() {}\n", pkg
      for (i = 1; i <= n; i++) printf "  public static final class %s {\n    private %s() {}\n%s  }\n", order[i], order[i], body[order[i]]
      printf "}\n"
    }' ${3:+"$3"} "$2"
}

manifest_package() { grep -o 'package="[^"]*"' "$1" | head -1 | sed 's/package="\(.*\)"/\1/'; }

cmd_aapt() {
  local aars=$1 manifest=$2 appres=$3 out=$4 rsrc=$5 framework=$6 extra=${7:-} tree=${8:-/nonexistent}
  command -v aapt2 >/dev/null || die "aapt2 not found (apt-get install aapt android-framework-res)"
  [ -f "$framework" ] || die "$framework not found (apt-get install android-framework-res)"
  explode "$aars"
  rm -rf "$out" "$rsrc"; mkdir -p "$out/res" "$out/aapt-r" "$rsrc"

  local libdirs=() resargs=() d name size pkg
  # libraries with the biggest R.txt first: a library's R.txt also lists its
  # dependencies' symbols, so this puts dependents before what they depend on,
  # and for aapt the first -S that has a resource wins.
  while read -r size d; do
    name=$(basename "$d")
    pkg=$(manifest_package "$d/AndroidManifest.xml")
    [ -n "$pkg" ] || continue
    [ "$size" -gt 0 ] && libdirs+=("$d")
    if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
      cp -r "$d/res" "$out/res/$name"
      # Debian's aapt links against framework-res of API 29: drop folders for API 30+
      find "$out/res/$name" -mindepth 1 -maxdepth 1 -type d \
        -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
      fixup_res "$out/res/$name"
      resargs+=(-S "$out/res/$name")
    fi
  done < <(for d in "$aars"/*/; do d=${d%/}; [ -f "$d/AndroidManifest.xml" ] || continue
             echo "$(stat -c %s "$d/R.txt" 2>/dev/null || echo 0) $d"; done | sort -k1,1nr -k2)

  local apppkg; apppkg=$(manifest_package "$manifest")

  local appresargs=()
  [ -d "$appres" ] && appresargs=(-S "$appres")
  mkdir -p "$out/flat"
  local ov=() i
  for ((i=${#resargs[@]}-1; i>=1; i-=2)); do
    aapt2 compile --dir "${resargs[$i]}" -o "$out/flat/$(basename "${resargs[$i]}").zip"
    ov+=(-R "$out/flat/$(basename "${resargs[$i]}").zip")
  done
  aapt2 compile --dir "$appres" -o "$out/flat/app.zip"
  local assetargs=()
  [ -d "$appres/../assets" ] && assetargs=(-A "$appres/../assets")
  aapt2 link -I "$framework" --manifest "$manifest" -o "$out/resources.ap_" \
    --java "$out/aapt-r" --output-text-symbols "$out/R.txt" --auto-add-overlay --no-version-vectors \
    "${assetargs[@]}" "${ov[@]}" -R "$out/flat/app.zip"
  cp "$manifest" "$out/AndroidManifest.xml"

  # R classes: the app's packages get every symbol, each library only its own
  local p dir
  for p in "$apppkg" ${extra//:/ }; do
    [ -e "$tree/${p//.//}/R.java" ] && continue   # given in the tree
    dir="$rsrc/${p//.//}"; mkdir -p "$dir"
    gen_r "$p" "$out/R.txt" > "$dir/R.java"
  done
  for d in "${libdirs[@]}"; do
    p=$(manifest_package "$d/AndroidManifest.xml")
    dir="$rsrc/${p//.//}"
    [ -e "$dir/R.java" ] && continue   # two AARs, one package (or the app's own)
    [ -e "$tree/${p//.//}/R.java" ] && continue   # given in the tree
    mkdir -p "$dir"
    gen_r "$p" "$out/R.txt" "$d/R.txt" > "$dir/R.java"
  done
}

case "${1:-}" in
  sources) shift; cmd_sources "$@" ;;
  classes) shift; cmd_classes "$@" ;;
  aapt)    shift; cmd_aapt "$@" ;;
  *) die "usage: $0 classes AAR_DIR CLASSES_DIR | aapt AAR_DIR MANIFEST APP_RES OUT R_SRC FRAMEWORK_APK EXTRA_PKGS" ;;
esac
