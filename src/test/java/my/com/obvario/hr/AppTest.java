/*
 * Robolectric tests that check the app's generated resource table, its manifest entries, two
 * themes and several named settings against the packaged resources. Every test reads through the
 * same application context and its Resources, fetched when the test instance is created. Two
 * helpers do the lookups: one builds a fresh theme from a style and reads four framework
 * attributes, and one resolves a string by name at runtime.
 */
package my.com.obvario.hr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void everyFieldOfRNamesItsResourceAndItLoads() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        String kind = type.getSimpleName();
        // R fields use underscores where style names have dots, so Theme_App_SplashScreen is
        // looked up as "Theme.App.SplashScreen". For every other kind the replacement swaps '_'
        // for '_' and changes nothing.
        String name = field.getName().replace('_', kind.equals("style") ? '.' : '_');
        // R fields are static, so no instance is passed.
        int id = field.getInt(null);
        // getIdentifier returns 0 for an unknown name, so any mismatch fails with a message such
        // as "style/AppTheme".
        assertEquals(kind + "/" + name, id, res.getIdentifier(name, kind, "my.com.obvario.hr"));
        switch (kind) {
          case "color": res.getColor(id, null); break;
          case "drawable": case "mipmap": assertNotNull(res.getDrawable(id, null)); break;
          case "integer": res.getInteger(id); break;
          case "raw": res.openRawResource(id).close(); break;
          case "string": res.getString(id); break;
          // Any kind not listed above falls through to here and is applied as a style to a new
          // theme.
          default: res.newTheme().applyStyle(id, true);
        }
      }
    }
  }

  @Test
  public void androidStartsTheAppFromItsManifest() {
    ApplicationInfo app = context.getApplicationInfo();
    assertEquals("my.com.obvario.hr", app.packageName);
    assertEquals("HR", context.getPackageManager().getApplicationLabel(app));
    assertEquals(R.mipmap.ic_launcher, app.icon);
    assertEquals(R.mipmap.ic_launcher_round, app.roundIconRes);
    assertEquals(R.style.AppTheme, app.theme);
  }

  /**
   * The attribute order sets the indices the tests read: 0 windowBackground, 1 editTextBackground,
   * 2 colorPrimary, 3 colorPrimaryDark.
   */
  private TypedArray theme(int style) {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(style, true);
    return theme.obtainStyledAttributes(new int[] {android.R.attr.windowBackground,
      android.R.attr.editTextBackground, android.R.attr.colorPrimary, android.R.attr.colorPrimaryDark});
  }

  @Test
  public void themesTakeTheirColoursAndDrawablesFromR() {
    TypedArray app = theme(R.style.AppTheme);
    // A default of 0 means the attribute is unset or is not a resource reference.
    assertEquals(R.drawable.rn_edit_text_material, app.getResourceId(1, 0));
    assertEquals(R.color.colorPrimary, app.getResourceId(2, 0));
    assertEquals(R.color.colorPrimaryDark, app.getResourceId(3, 0));
    TypedArray splash = theme(R.style.Theme_App_SplashScreen);
    assertEquals(R.color.splashscreen_background, splash.getResourceId(0, 0));
    assertEquals(R.color.colorPrimary, splash.getResourceId(2, 0));
  }

  private String string(String name) {
    // The name is resolved at runtime, so an unknown name gives id 0 and getString fails the test.
    return res.getString(res.getIdentifier(name, "string", context.getPackageName()));
  }

  @Test
  public void settingsAreFoundByName() {
    assertEquals("localhost", string("react_native_dev_server_ip"));
    assertEquals(8081, res.getInteger(res.getIdentifier("react_native_dev_server_port", "integer", context.getPackageName())));
    assertEquals("1.0.0", string("expo_runtime_version"));
    assertEquals("contain", string("expo_splash_screen_resize_mode"));
    // parseBoolean is false for anything other than "true" in any case, so any other value also
    // passes.
    assertEquals(false, Boolean.parseBoolean(string("expo_splash_screen_status_bar_translucent")));
    assertEquals("light", string("expo_system_ui_user_interface_style"));
  }
}
