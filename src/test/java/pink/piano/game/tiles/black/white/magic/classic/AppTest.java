/*
 * Robolectric tests that check the app's manifest entries, strings, themes, ad styleable
 * attributes and drawables all resolve, reading each through one application from the runtime
 * environment. Theme checks share a helper that wraps the app in a style and reads three window
 * attributes; the last test checks that the ads library's R ids reach the same resources.
 */
package pink.piano.game.tiles.black.white.magic.classic;

import static org.junit.Assert.*;

import android.content.pm.PackageManager;
import android.view.ContextThemeWrapper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    @Test
    public void startsFromTheManifest() throws Exception {
        var pm = app.getPackageManager();
        var info = pm.getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
        assertEquals(app.getString(R.string.app_name), info.loadLabel(pm));
        assertEquals(R.drawable.app_icon, info.icon);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        // The manifest meta-data value must match the integer resource.
        assertEquals(app.getResources().getInteger(R.integer.google_play_services_version),
                info.metaData.getInt("com.google.android.gms.version"));
    }

    @Test
    public void stringsResolve() {
        assertEquals("Tile Game", app.getString(R.string.app_name));
        assertEquals("The app has an unknown problem with Google Play services.",
                app.getString(R.string.common_google_play_services_unknown_issue));
        assertEquals("s1", app.getString(R.string.s1));
        assertEquals("s7", app.getString(R.string.s7));
    }

    /**
     * windowNoTitle must be true for every style; indexes 0 to 2 follow the array order, and a
     * missing attribute reads as false.
     */
    private void assertWindow(int style, boolean translucent, boolean fullscreen) {
        var a = new ContextThemeWrapper(app, style).obtainStyledAttributes(new int[] {
                android.R.attr.windowNoTitle, android.R.attr.windowIsTranslucent, android.R.attr.windowFullscreen});
        assertTrue(a.getBoolean(0, false));
        assertEquals(translucent, a.getBoolean(1, false));
        assertEquals(fullscreen, a.getBoolean(2, false));
    }

    @Test
    public void themesShapeTheWindow() {
        assertWindow(R.style.UnityThemeSelector, false, true);
        assertWindow(R.style.UnityThemeSelector_Translucent, true, true);
        // Unlike the Unity themes, the IAP theme is translucent but not fullscreen.
        assertWindow(R.style.Theme_IAPTheme, true, false);
    }

    @Test
    public void adAttributesAreRead() {
        var set = Robolectric.buildAttributeSet().addAttribute(R.attr.adSize, "BANNER");
        // With only adSize set, adUnitId reads null, so the styleable gives it no default.
        assertNull(app.obtainStyledAttributes(set.build(), R.styleable.AdsAttrs).getString(R.styleable.AdsAttrs_adUnitId));
        // Built from the same builder, this set carries both adSize and adUnitId.
        var a = app.obtainStyledAttributes(set.addAttribute(R.attr.adUnitId, "unit").build(), R.styleable.AdsAttrs);
        assertEquals("BANNER", a.getString(R.styleable.AdsAttrs_adSize));
        assertEquals("unit", a.getString(R.styleable.AdsAttrs_adUnitId));
    }

    @Test
    public void imagesLoad() {
        assertNotNull(app.getDrawable(R.drawable.app_icon));
        assertNotNull(app.getDrawable(R.mipmap.ic_ad_choices));
    }

    @Test
    public void adsLibraryIdsNameTheSameResources() {
        assertEquals("s1", app.getString(com.unity3d.ads.R.string.s1));
        assertWindow(com.unity3d.ads.R.style.UnityThemeSelector, false, true);
        // The attribute id comes from the app's R but the styleable from the library's, so the
        // value is found only if their ids agree.
        var set = Robolectric.buildAttributeSet().addAttribute(R.attr.adUnitId, "unit").build();
        assertEquals("unit", app.obtainStyledAttributes(set, com.unity3d.ads.R.styleable.AdsAttrs)
                .getString(com.unity3d.ads.R.styleable.AdsAttrs_adUnitId));
    }
}
