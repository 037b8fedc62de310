/*
 * Tests that each of the four tabs of MainActivity fills its list from the content server and that
 * the home tab also fills its devotional row. Each test takes a tab's fragment from
 * tab(startMain(), n) and waits with idleUntil until its rows have arrived. Scrolling to the end
 * must add a null loading row, which the next page then replaces. Rebinding a recycled holder to
 * an item without an image must clear the old picture, and a body that is not JSON must leave the
 * list as it was.
 */
package org.rennobex.publikasi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The four tabs' lists, with load-more. */
@RunWith(RobolectricTestRunner.class)
public class TabsTest extends AppTestBase {

    /**
     * Keeps the list order; test 1 turns the result into a set, so a title repeated across pages
     * shrinks the count.
     */
    static List<String> titles(List<Artikel> rows) {
        List<String> titles = new ArrayList<>();
        for (Artikel a : rows) titles.add(a.Judul);
        return titles;
    }

    /** Scrolls to the end of the list and waits until the loading row has come and gone. */
    static void scrollToEnd(RecyclerView list, List<?> rows, int expected) throws InterruptedException {
        // A scroll far longer than any list reaches the end. The null must be present right after
        // the scroll, so the loading row is added synchronously and not when the page arrives.
        list.scrollBy(0, 100000);
        assertTrue(rows.contains(null));
        idleUntil(() -> !rows.contains(null) && rows.size() == expected);
    }

    /**
     * Binds a shown row's holder, as a scroll recycles it, to the item that parse adds: one of no
     * listed publication and without image.
     */
    static void aRecycledRowDropsItsImage(RecyclerView list, List<Artikel> rows, java.util.function.Consumer<String> parse) {
        // Takes the first visible row. The check below makes sure it already shows an image, since
        // without one the later null check would prove nothing.
        ViewHolderPublikasi holder = (ViewHolderPublikasi) list.getChildViewHolder(list.getChildAt(0));
        assertNotNull(holder.thumbnail.getDrawable());
        parse.accept("[{\"nid\":\"1\",\"title\":\"Warta\",\"field_kolom_tanggal\":\"\",\"field_image_url\":\"\",\"nama_publikasi\":\"Warta Lain\"}]");
        // The last position is the item just added, with an empty image URL. Binding the first
        // row's holder to it copies a scroll recycling that holder.
        list.getAdapter().onBindViewHolder(holder, rows.size() - 1);
        assertNull("another article's image stays", holder.thumbnail.getDrawable());
    }

    @Test
    public void homeTabListsTheEnabledPublicationsLoadsMoreAndShowsTodaysDevotionals() throws Exception {
        MainActivity.PlaceholderFragment home = tab(startMain(), 1);
        idleUntil(() -> home.artikel.size() == 10 && home.renungan.size() == 3);
        assertEquals("e-RH: Kasih yang Sabar dan Panggilan untuk Setia Setiap ... ", home.artikel.get(0).Judul); // cut at 55
        assertEquals("e-RH", home.artikel.get(0).namapublikasi);
        assertEquals("1001", home.artikel.get(0).nid);

        // Each call waits for one more page of 10: 10 to 20, then 20 to 30.
        scrollToEnd(home.list, home.artikel, 20);
        scrollToEnd(home.list, home.artikel, 30);
        // 30 distinct titles among 30 rows means no page repeated an earlier item.
        assertEquals(30, new java.util.HashSet<>(titles(home.artikel)).size());

        RecyclerView row = home.horizontallist;
        List<String> kinds = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            ViewHolderHorizontalRenungan vh = (ViewHolderHorizontalRenungan) row.getChildViewHolder(row.getChildAt(i));
            kinds.add(vh.namarenungan.getText().toString());
            assertNotNull(vh.thumbnail.getDrawable());
            assertFalse(vh.judul.getText().toString().isEmpty());
        }
        // Natural-order sort, so the assertion does not depend on the order of the row's children.
        kinds.sort(null);
        assertEquals(List.of("RH", "ROC", "SH"), kinds);
        aRecycledRowDropsItsImage(home.list, home.artikel, home::get_data);
    }

    @Test
    public void latestTabListsTheNewestOfEachPublication() throws Exception {
        MainActivity.PlaceholderFragment latest = tab(startMain(), 2);
        idleUntil(() -> latest.artikel.size() == 21);
        assertEquals("e-RH", latest.artikel.get(0).namapublikasi);
        RecyclerView list = latest.list2;
        // Both sides are trimmed because a cut title can end in a space, as the home tab's first
        // title does.
        assertEquals(latest.artikel.get(0).Judul.trim(),
                ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString().trim());
        aRecycledRowDropsItsImage(list, latest.artikel, latest::get_data_terbaru);
    }

    @Test
    public void prayerTabListsPrayerItemsAndAnEmptyPageOnlyRemovesTheLoadingRow() throws Exception {
        MainActivity.PlaceholderFragment doa = tab(startMain(), 3);
        idleUntil(() -> doa.artikel3.size() == 10);
        for (Artikel a : doa.artikel3) {
            assertTrue(a.namapublikasi, List.of("e-Doa", "OpenDoors - Pokok Doa", "40 Hari Doa", "KADOS - Pokok Doa")
                    .contains(a.namapublikasi));
        }
        // The size stays 10 because the next page is empty, so the only change is that the loading
        // row goes away.
        scrollToEnd(doa.list3, doa.artikel3, 10);
        aRecycledRowDropsItsImage(doa.list3, doa.artikel3, doa::get_data_doa);
    }

    @Test
    public void newsTabListsNewsItemsWithLoadMore() throws Exception {
        MainActivity.PlaceholderFragment news = tab(startMain(), 4);
        idleUntil(() -> news.artikel4.size() == 5);
        for (Artikel a : news.artikel4) {
            assertTrue(a.namapublikasi, List.of("Berita PESTA", "Berita YLSA").contains(a.namapublikasi));
        }
        scrollToEnd(news.list4, news.artikel4, 5);
    }

    @Test
    public void aBodyThatIsNotJsonLeavesTheListAsItWas() throws Exception {
        MainActivity.PlaceholderFragment home = tab(startMain(), 1);
        idleUntil(() -> home.artikel.size() == 10);
        // The non-JSON text is fed straight to get_data, so no request is made, and the list must
        // still hold 10 rows.
        home.get_data("<html>Service Unavailable</html>");
        assertEquals(10, home.artikel.size());
    }
}
