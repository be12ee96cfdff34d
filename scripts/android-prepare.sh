#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (run by pom.xml in generate-sources):
# unpack the AARs, rewrite vlayout/uCrop from the support library to androidx (as Jetifier does),
# package the resources with Debian's aapt (R.java + target/resources.ap_ for Robolectric),
# and put the libraries' classes on the class path.
set -euo pipefail
cd "$(dirname "$0")/.."
ROOT=$PWD
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
TEST_AARS="monitor espresso-idling-resource"

# 1. unpack every AAR once (a marker file shows a finished unpack)
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  [ -f "$d/.unpacked" ] && continue
  rm -rf "$d"; mkdir -p "$d"
  (cd "$d" && jar xf "../$(basename "$aar")")
  touch "$d/.unpacked"
done

# 2. support library -> androidx for the two AARs built on it
RULES=$T/tools/jetify.rules
cat > $RULES <<'EOF'
rule android.support.v7.widget.RecyclerView** androidx.recyclerview.widget.RecyclerView@1
rule android.support.v7.widget.LinearLayoutManager** androidx.recyclerview.widget.LinearLayoutManager@1
rule android.support.v7.widget.GridLayoutManager** androidx.recyclerview.widget.GridLayoutManager@1
rule android.support.v7.widget.StaggeredGridLayoutManager** androidx.recyclerview.widget.StaggeredGridLayoutManager@1
rule android.support.v7.widget.OrientationHelper** androidx.recyclerview.widget.OrientationHelper@1
rule android.support.v7.widget.LayoutState** androidx.recyclerview.widget.LayoutState@1
rule android.support.v7.widget.** androidx.appcompat.widget.@1
rule android.support.v7.app.** androidx.appcompat.app.@1
rule android.support.v4.view.ViewCompat** androidx.core.view.ViewCompat@1
rule android.support.v4.view.ViewPager** androidx.viewpager.widget.ViewPager@1
rule android.support.v4.view.PagerAdapter** androidx.viewpager.widget.PagerAdapter@1
rule android.support.v4.content.** androidx.core.content.@1
rule android.support.v4.app.Fragment** androidx.fragment.app.Fragment@1
rule android.support.v4.util.** androidx.collection.@1
rule android.support.annotation.** androidx.annotation.@1
EOF
JARJAR_CP=$(ls $T/tools/*.jar | tr '\n' ':')
for lib in vlayout-1.2.40 ucrop-2.2.0; do
  d=$T/aar/$lib
  if [ ! -f "$d/.jetified" ]; then
    java -cp "$JARJAR_CP" org.pantsbuild.jarjar.Main process $RULES "$d/classes.jar" "$d/classes-androidx.jar"
    mv "$d/classes-androidx.jar" "$d/classes.jar"
    { grep -rl android.support.v7.widget "$d/res" 2>/dev/null || true; } | xargs -r sed -i 's/android\.support\.v7\.widget\./androidx.appcompat.widget./g'
    touch "$d/.jetified"
  fi
done

# 3. resources: the app's res first, then each library's; R for the app's and every library's package
RES_ARGS=(-S src/main/res)
PKGS=com.zenlevio.hy.librarybundle:com.zenlevio.hy.functionmodel:com.garlevel.miniapppay
for d in $T/aar/*/; do
  name=$(basename "$d"); base=${name%-*}
  case " $TEST_AARS " in *" $base "*) continue;; esac
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && RES_ARGS+=(-S "$d/res")
  if [ -s "$d/R.txt" ]; then
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    PKGS="$PKGS:$pkg"
  fi
done
rm -rf $T/generated-sources/r; mkdir -p $T/generated-sources/r
ASSETS=(); [ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-crunch --no-version-vectors \
  -M src/main/AndroidManifest.xml -I $FRAMEWORK -J $T/generated-sources/r \
  --extra-packages "$PKGS" "${RES_ARGS[@]}" "${ASSETS[@]}" -F $T/resources.ap_

# 4. library classes (minus their R classes, which aapt wrote anew) on the class path
if [ ! -f $T/classes/.libs ]; then
  mkdir -p $T/classes $T/test-classes
  for d in $T/aar/*/; do
    name=$(basename "$d"); base=${name%-*}; out=$T/classes
    case " $TEST_AARS " in *" $base "*) out=$T/test-classes;; esac
    for j in "$d/classes.jar" "$d"/libs/*.jar; do
      [ -f "$j" ] && (cd $out && jar xf "$ROOT/$j")
    done
  done
  find $T/classes -name 'R.class' -delete -o -name 'R$*.class' -delete
  rm -rf $T/classes/META-INF
  touch $T/classes/.libs
fi
