package org.rennobex.publikasi;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;

import contentserver.ContentServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start here: the content server from stubs/ and MainActivity under Robolectric,
 * the app's host, pointed at it. Prints the home tab's rows and the devotional row.
 * Run: mvn -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() throws Exception {
        ContentServer.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.PlaceholderFragment home = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getArguments().getInt("section_number") == 1) home = (MainActivity.PlaceholderFragment) f;
        }
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end
                && (home.artikel.size() < 10 || home.renungan.size() < 3); Thread.sleep(50)) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        System.out.println("BERANDA");
        for (Artikel a : home.artikel) {
            System.out.println("  " + a.tanggal + "  " + a.namapublikasi + "  " + a.Judul);
        }
        System.out.println("Renungan hari ini");
        for (Renungan r : home.renungan) {
            System.out.println("  " + r.jenis_renungan + "  " + r.judul);
        }
    }
}
