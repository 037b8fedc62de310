/*
 * Robolectric test of MainActivity's first start with no network. It checks the four tabs with
 * their titles and icons, the default settings stored, the offline toast, and that Back first
 * closes an open drawer.
 */
package org.rennobex.publikasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The app starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestBase {

    @Test
    public void startsWithTabsDefaultsOfflineToastAndBackClosesDrawer() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, MainActivity shows its offline toast on start.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity activity = startMain();

        TabLayout tabs = activity.findViewById(R.id.tabs);
        String[] titles = {"BERANDA", "TERBARU", "DOA", "BERITA"};
        assertEquals(4, tabs.getTabCount());
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], tabs.getTabAt(i).getText());
            assertNotNull(tabs.getTabAt(i).getIcon());
        }

        SharedPreferences prefs = activity.getSharedPreferences("settings", 0);
        for (String key : new String[] {MainActivity.e_RH, MainActivity.PESTA, MainActivity.eWanita, MainActivity.Kisah}) {
            assertEquals("True", prefs.getString(key, null));
        }
        // The first start stores 22 values equal to "True" in "settings", FirstTime among them.
        assertEquals(22, prefs.getAll().values().stream().filter("True"::equals).count());
        assertEquals("True", prefs.getString(MainActivity.FirstTime, null));

        assertTrue(ShadowToast.showedToast("Tidak dapat terhubung. Pastikan Anda terhubung ke Internet."));

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        activity.onBackPressed();
        // Robolectric draws no frames, so the drawer's slide is stepped by hand: 20 steps of 50
        // ms, one second in all, each followed by computeScroll.
        for (int frame = 0; frame < 20; frame++) { // the host draws no frames: run the slide's
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            drawer.computeScroll();
        }
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Back only closed the drawer; the activity keeps running.
        assertFalse(activity.isFinishing());
    }
}
