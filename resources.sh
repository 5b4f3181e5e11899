# Packages the manifest and src/main/res into target/app.apk with Debian's aapt. Each resource takes
# the id that R.java gives it, through target/public/values/public.xml, derived here from R.java.
# $1: androidx.test:monitor's AAR, whose classes.jar Robolectric needs on the test class path.
set -e
mkdir -p target/public/values
awk 'BEGIN { print "<resources>" }
  /static final class/ { type = $5 }
  /static int/ { name = $4; if (type == "style") gsub("_", ".", name)
    printf "  <public type=\"%s\" name=\"%s\" id=\"0x%x\"/>\n", type, name, $6 }
  END { print "</resources>" }' src/main/java/my/com/obvario/hr/R.java > target/public/values/public.xml
aapt package -f --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res -S target/public \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
cd target && jar xf "$1" classes.jar
