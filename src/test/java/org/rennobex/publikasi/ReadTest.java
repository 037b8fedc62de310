/*
 * Robolectric tests of reading from the home tab: an article page with its pinch zoom and share
 * text, today's three devotionals, and pages whose download returns nothing. The static helpers
 * are shared with the other test classes. page waits for a WebView's content, share reads the
 * chooser text, touch builds multi-finger events, and tap opens what a list row starts.
 */
package org.rennobex.publikasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Reading an article and today's devotional, from the home tab's rows. */
@RunWith(RobolectricTestRunner.class)
public class ReadTest extends AppTestBase {

    /**
     * Waits until the WebView has loaded, checks that the base URL is the asset folder so the
     * page's relative links resolve there, then returns the HTML.
     */
    static String page(WebView web) throws InterruptedException {
        idleUntil(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertEquals("file:///android_asset/", shadowOf(web).getLastLoadDataWithBaseURL().baseUrl);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    /** The text that the share item hands to the chooser. */
    static String share(Activity activity, int item) {
        shadowOf(activity).clickMenuItem(item);
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    /**
     * Makes one pointer per y value, all at x 50, with ids 0, 1 and so on in order.
     */
    static MotionEvent touch(int action, float... ys) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[ys.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[ys.length];
        for (int i = 0; i < ys.length; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 50;
            coords[i].y = ys[i];
        }
        return MotionEvent.obtain(0, 0, action, ys.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    /** Opens what a tap on the row at position of list starts. */
    static <T extends Activity> T tap(RecyclerView list, int position, Class<T> screen) {
        // The row must be scrolled into view and laid out before it has a view holder to click.
        list.scrollToPosition(position);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void anArticleShowsItsPageZoomsAndShares() throws Exception {
        MainActivity main = startMain();
        // With font "Sedang", the article opens at text zoom 110.
        main.getSharedPreferences("settings", 0).edit().putString("Font_Key", "Sedang").commit();
        MainActivity.PlaceholderFragment home = tab(main, 1);
        idleUntil(() -> home.artikel.size() == 10);

        ShowArtikel artikel = tap(home.list, 0, ShowArtikel.class);
        // In the stub data, the first home row is the article with nid 1001.
        assertEquals("1001", artikel.getIntent().getStringExtra("mynid"));
        String html = page(artikel.myView);
        assertTrue(html, html.contains("<h4><b>e-RH: Kasih yang Sabar dan Panggilan untuk Setia Setiap Hari dalam Hidup Kita</b></h4>"));
        assertTrue(html.contains("(2026-12-16)"));
        assertTrue(html.contains("Renungkan kasih yang sabar dalam terbitan e-RH."));
        // The body's markup is escaped, so its tags show as text rather than as bold.
        assertFalse("the body's tags are shown as text", html.contains("<b>kasih"));
        assertTrue(html.contains("<h4>Sumber Bahan</h4>Judul: Sumber 1001<br/>Nama Sumber: Pustaka Terang<br/>"));
        assertFalse("null fields are left out", html.contains("Penerjemah"));
        assertEquals(110, artikel.myView.getSettings().getTextZoom());

        View zoomer = artikel.findViewById(R.id.zoomer);
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        // Pointer index 1 is shifted into the action, so this is the second finger going down.
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 200));
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 250));
        // Zoom scales with the distance between the fingers: 100 apart grows to 150, so 110
        // becomes 110 × 150 / 100 = 165.
        assertEquals(165, artikel.myView.getSettings().getTextZoom());
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 400));
        // A distance of 300 would give 330, but zoom stops at 200.
        assertEquals(200, artikel.myView.getSettings().getTextZoom());
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 400));
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 300));
        zoomer.dispatchTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 110));
        // A new gesture starts at 200 with the fingers 200 apart. Closing to 10 apart would give
        // 10, but zoom stops at 50.
        assertEquals(50, artikel.myView.getSettings().getTextZoom());

        String text = share(artikel, R.id.menu_item_share);
        assertTrue(text, text.startsWith("e-RH: Kasih yang Sabar"));
        // This article has a source link, and the share text points to it. The second row has
        // none, so its text ends with only the app prompt.
        assertTrue(text, text.contains(" ......... \n\n\nUntuk melanjutkan baca, Anda dapat membaca artikel di "
                + "http://arsip.example/e-rh/1001 atau Unduh Aplikasi Publikasi Harian"));

        ShowArtikel other = tap(home.list, 1, ShowArtikel.class);
        page(other.myView);
        assertTrue(share(other, R.id.menu_item_share).contains(" ......... \n\n\nUntuk melanjutkan baca Unduh Aplikasi"));
    }

    @Test
    public void todaysDevotionalsShowAndShare() throws Exception {
        MainActivity.PlaceholderFragment home = tab(startMain(), 1);
        idleUntil(() -> home.renungan.size() == 3);
        Date today = new Date();
        String[][] expected = {
                {"RH", new SimpleDateFormat("yyyy-MM-dd").format(today), "Renungan Harian (e-RH)"},
                {"SH", new SimpleDateFormat("yyyy-MM-dd").format(today), "Santapan Harian (e-SH)"},
                {"ROC", new SimpleDateFormat("EEEE, dd MMMM yyyy", new Locale("id", "ID")).format(today), "Renungan Oswald Chambers"}};
        for (String[] kind : expected) {
            int position = 0;
            while (!home.renungan.get(position).jenis_renungan.equals(kind[0])) position++;
            String title = home.renungan.get(position).judul;
            ShowFrontRenungan screen = tap(home.horizontallist, position, ShowFrontRenungan.class);
            // The row sends "kosong" instead of a date, and the page then shows today's
            // devotional. The expected date is therefore today, in that kind's format.
            assertEquals("kosong", screen.getIntent().getStringExtra("mytanggalpilihan"));
            String html = page(screen.myView);
            // The page is shown with JavaScript switched off.
            assertFalse("the server's HTML runs no script", screen.myView.getSettings().getJavaScriptEnabled());
            assertTrue(html, html.contains("<h4>" + title + "</h4><p>" + kind[1] + "</p>"));
            assertTrue(html, html.contains("Ayat: <a href='http://alkitab.mobi?"));
            assertTrue(html, html.contains("</p><p>") && html.endsWith("</body></HTML>"));
            // The share text opens with the devotional's name and includes its title.
            String text = share(screen, R.id.menu_item_share_renungan);
            assertTrue(text, text.startsWith(kind[2]) && text.contains(title));
        }
    }

    @Test
    public void beforeAnySettingIsStoredPagesShowAndAnAnswerWithoutPageStillShares() throws Exception {
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Opened with nothing stored. nid 9999 and a day past the month's end have nothing on the
        // server, while 1001 and a real date do.
        ShowArtikel artikel = Robolectric.buildActivity(ShowArtikel.class,
                new Intent(app, ShowArtikel.class).putExtra("mynid", "9999")).setup().get();
        ShowFrontRenungan rh = Robolectric.buildActivity(ShowFrontRenungan.class, new Intent(app, ShowFrontRenungan.class)
                .putExtra("myrenungan", "RH").putExtra("mytanggalpilihan", "2026/2/30")).setup().get();
        ShowArtikel known = Robolectric.buildActivity(ShowArtikel.class,
                new Intent(app, ShowArtikel.class).putExtra("mynid", "1001")).setup().get();
        ShowFrontRenungan good = Robolectric.buildActivity(ShowFrontRenungan.class, new Intent(app, ShowFrontRenungan.class)
                .putExtra("myrenungan", "RH").putExtra("mytanggalpilihan", "2026/2/28")).setup().get();
        assertTrue(page(known.myView).contains("Kasih yang Sabar"));
        // The four downloads start in order. By the time the last page shows, the two empty
        // answers have arrived too, and neither loaded a page.
        page(good.myView); // by then the other two answers are in
        assertEquals(null, shadowOf(artikel.myView).getLastLoadDataWithBaseURL());
        assertEquals(null, shadowOf(rh.myView).getLastLoadDataWithBaseURL());
        // An empty answer leaves the devotional list empty.
        assertTrue(rh.renungan.isEmpty());
        // Sharing still works: with no title, the text starts right at the " ......... " cut mark.
        assertTrue(share(artikel, R.id.menu_item_share).startsWith(" ......... "));
        share(rh, R.id.menu_item_share_renungan);
    }
}
