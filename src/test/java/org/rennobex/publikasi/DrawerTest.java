/*
 * Robolectric tests that drive MainActivity's navigation drawer and follow each item to the screen
 * it starts: the devotional date picker and its page, the publication lists and their paging, the
 * settings screen and the restart it causes, and the ROC devotional list. Downloads come from the
 * stub content server that AppTestBase starts, so row counts and page text are whatever its stubs
 * hold.
 */
package org.rennobex.publikasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.design.widget.NavigationView;
import android.widget.DatePicker;
import android.widget.Switch;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The drawer's screens, and ListRenungan. */
@RunWith(RobolectricTestRunner.class)
public class DrawerTest extends AppTestBase {

    /**
     * Runs the drawer item as if tapped and returns the intent it started, or null if it started
     * none. FormsTest reuses it.
     */
    static Intent pick(MainActivity main, int item) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(item, 0);
        return nextStarted();
    }

    @Test
    public void devotionalItemsShowTheDevotionalOfThePickedDate() throws Exception {
        MainActivity main = startMain();
        // Each row holds the drawer item, the "myrenungan" extra it sends, the screen title, and a
        // paragraph the page must contain. The ROC page writes its date in Indonesian long form;
        // the other two use ISO form.
        Object[][] kinds = {
                {R.id.e_RH, "RH", "Renungan Harian", "<p>2026-02-03</p>"},
                {R.id.e_SH, "SH", "Santapan Harian", "<p>2026-02-03</p>"},
                {R.id.ROC, "ROC", "Renungan Oswald Chambers", "<p>Selasa, 03 Februari 2026</p>"}};
        for (Object[] kind : kinds) {
            Intent intent = pick(main, (Integer) kind[0]);
            assertEquals(kind[1], intent.getStringExtra("myrenungan"));
            RenunganHarian picker = Robolectric.buildActivity(RenunganHarian.class, intent).setup().get();
            assertEquals(kind[2], picker.getTitle().toString());
            ((DatePicker) picker.findViewById(R.id.datePicker)).updateDate(2026, 1, 3);
            Intent show = nextStarted();
            // The date is passed as year/month/day without zero padding.
            assertEquals("2026/2/3", show.getStringExtra("mytanggalpilihan"));
            ShowFrontRenungan screen = Robolectric.buildActivity(ShowFrontRenungan.class, show).setup().get();
            assertEquals(kind[2], screen.getTitle().toString());
            // page waits for the WebView to load, so the devotional's download has arrived before
            // this check.
            assertTrue(ReadTest.page(screen.myView).contains((String) kind[3]));
        }
    }

    @Test
    public void publicationItemsListTheirOwnItemsPagedByTen() throws Exception {
        MainActivity main = startMain();
        // Each row holds the drawer item, the list title, and the query letter that selects that
        // publication in the list's URL.
        Object[][] items = {
                {R.id.BeritaPesta, "Berita PESTA", "c"}, {R.id.BeritaYLSA, "Berita YLSA", "d"},
                {R.id.e_BinaAnak, "e-BinaAnak", "e"}, {R.id.e_BinaSiswa, "e-BinaSiswa", "f"},
                {R.id.BioKristi, "Bio-Kristi", "g"}, {R.id.e_Buku, "e-Buku", "h"}, {R.id.e_Humor, "e-Humor", "i"},
                {R.id.e_Jemmi, "e-JEMMi", "j"}, {R.id.e_Konsel, "e-Konsel", "k"}, {R.id.e_Leadership, "e-Leadership", "l"},
                {R.id.e_Penulis, "e-Penulis", "m"}, {R.id.e_Reformed, "e-Reformed", "n"}, {R.id.e_Wanita, "e-Wanita", "o"},
                {R.id.ICW, "ICW", "p"}, {R.id.e_Doa, "e-Doa", "q"}, {R.id.OpenDoors, "Open Doors", "r"},
                {R.id.EmpatPuluhHariDoa, "40 Hari Doa", "s"}, {R.id.Kados, "KADOS", "t"}, {R.id.Kisah, "KISAH", "u"}};
        ListPublikasi list = null;
        for (Object[] item : items) {
            list = Robolectric.buildActivity(ListPublikasi.class, pick(main, (Integer) item[0])).setup().get();
            assertEquals(item[1], list.getTitle().toString());
            assertTrue(list.url, list.url.contains("jsonitem_unlimited.php?" + item[2] + "=1&offset="));
        }
        // list is reassigned in the loop, so the lambdas need this effectively final copy of the
        // last list, the KISAH one.
        ListPublikasi kisah = list;
        idleUntil(() -> kisah.artikel.size() == 3);
        for (Artikel a : kisah.artikel) assertEquals("KISAH", a.namapublikasi);
        // Scrolling far past the end makes the list ask for its next page.
        kisah.mRecyclerView.scrollBy(0, 100000);
        // the next pages (offset 10 on) are empty: the loading row goes, the rows stay
        idleUntil(() -> !kisah.url.endsWith("&offset=0") && !kisah.artikel.contains(null));
        assertEquals(3, kisah.artikel.size());
    }

    @Test
    public void settingsAreSavedAndMainActivityRestartsWithoutTheSwitchedOffPublications() throws Exception {
        // Opened before MainActivity has ever run, so with nothing stored the switches start off.
        Setelan beforeFirstRun = Robolectric.buildActivity(Setelan.class).setup().get(); // nothing stored yet
        assertFalse(beforeFirstRun.switch_kisah.isChecked());
        MainActivity main = startMain();
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_settings, 0);
        // Settings opens for a result with request code 1, and that code carries its answer back
        // to main.
        ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(1, forResult.requestCode);
        Setelan setelan = Robolectric.buildActivity(Setelan.class, forResult.intent).setup().get();
        // These are the same "settings" preferences MainActivity reads on start; values are the
        // strings "True" and "False".
        SharedPreferences prefs = setelan.getSharedPreferences("settings", 0);
        Switch[] switches = {setelan.switch_binaanak, setelan.switch_binasiswa, setelan.switch_biokristi,
                setelan.switch_ebuku, setelan.switch_ehumor, setelan.switch_ejemmi, setelan.switch_ekonsel,
                setelan.switch_eleadership, setelan.switch_epenulis, setelan.switch_ereformed, setelan.switch_ewanita,
                setelan.switch_icw, setelan.switch_kisah};
        for (Switch s : switches) assertTrue(s.isChecked());

        setelan.findViewById(R.id.buttonClearAll).performClick();
        for (Switch s : switches) assertFalse(s.isChecked());
        assertEquals("False", prefs.getString(Setelan.BinaAnak, null));
        assertEquals("False", prefs.getString(Setelan.Kisah, null));
        setelan.findViewById(R.id.buttonSelectAll).performClick();
        for (Switch s : switches) assertTrue(s.isChecked());
        assertEquals("True", prefs.getString(Setelan.eWanita, null));
        // A click toggles a switch and stores its new value at once, with no save step.
        setelan.switch_ebuku.performClick();
        setelan.switch_kisah.performClick();
        assertEquals("False", prefs.getString(Setelan.eBuku, null));
        assertEquals("False", prefs.getString(Setelan.Kisah, null));

        shadowOf(setelan).clickMenuItem(android.R.id.home);
        assertTrue(setelan.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setelan).getResultCode());
        // Passing the OK result to main makes it finish and start a fresh MainActivity, which
        // reads the new settings.
        shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, shadowOf(setelan).getResultIntent());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());

        MainActivity again = startMain();
        NavigationView nav = again.findViewById(R.id.nav_view);
        assertFalse(nav.getMenu().findItem(R.id.e_Buku).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.Kisah).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.e_Wanita).isVisible());
        MainActivity.PlaceholderFragment home = tab(again, 1);
        // The letters match the table in the paging test. h (e-Buku) and u (KISAH) are now 0,
        // while o (e-Wanita) stays 1.
        assertTrue(home.url, home.url.contains("&h=0") && home.url.contains("&u=0") && home.url.contains("&o=1"));
        idleUntil(() -> home.artikel.size() == 10);
        // The ten home rows include none from a publication that was switched off.
        for (Artikel a : home.artikel) assertFalse(List.of("e-Buku", "KISAH").contains(a.namapublikasi));
    }

    @Test
    public void rocListShowsTheRestOfThisMonthThenTheNextAndOpensOne() throws Exception {
        startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListRenungan.class).putExtra("renungan", "ROC");
        ListRenungan screen = Robolectric.buildActivity(ListRenungan.class, intent).setup().get();
        // The first loop steps a calendar one day at a time from today until the month changes,
        // collecting this month's remaining dates. The second loop goes on through the whole next
        // month. On the 30th of a 31-day month, thisMonth holds two dates.
        Calendar day = Calendar.getInstance();
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.ROOT);
        Set<String> thisMonth = new HashSet<>();
        for (int month = day.get(Calendar.MONTH); day.get(Calendar.MONTH) == month; day.add(Calendar.DATE, 1)) {
            thisMonth.add(format.format(day.getTime()));
        }
        Set<String> nextMonth = new HashSet<>();
        for (int month = day.get(Calendar.MONTH); day.get(Calendar.MONTH) == month; day.add(Calendar.DATE, 1)) {
            nextMonth.add(format.format(day.getTime()));
        }
        idleUntil(() -> dates(screen).containsAll(thisMonth));
        // Keeps scrolling to the end, loading the next month, until all its dates are in and no
        // null loading row is left.
        idleUntil(() -> {
            if (!dates(screen).containsAll(nextMonth)) screen.mRecyclerView.scrollBy(0, 100000);
            return dates(screen).containsAll(nextMonth) && !screen.renungan.contains(null);
        });
        // dates skips nulls and merges repeats, so equal sizes mean no day appears twice and no
        // loading row remains.
        assertEquals("each day once", dates(screen).size(), screen.renungan.size());

        // Row 0 opens ShowFrontRenungan without a date, so it shows today's devotional, whose
        // heading must match today's row title.
        ShowFrontRenungan roc = ReadTest.tap(screen.mRecyclerView, 0, ShowFrontRenungan.class);
        assertEquals("ROC", roc.getIntent().getStringExtra("myrenungan"));
        String today = format.format(new java.util.Date()); // the row passes no date: today's opens
        for (Renungan r : screen.renungan) {
            if (r.tanggal.equals(today)) assertTrue(ReadTest.page(roc.myView).contains("<h4>" + r.judul + "</h4>"));
        }
    }

    /**
     * Collects the distinct dates of the loaded rows, skipping the null entries used for the
     * loading row.
     */
    static Set<String> dates(ListRenungan screen) {
        Set<String> dates = new HashSet<>();
        for (Renungan r : screen.renungan) {
            if (r != null) dates.add(r.tanggal);
        }
        return dates;
    }
}
