/*
 * Robolectric tests of the screens that take user input: toolbar search and its result list, the
 * subscription form that mails through SMTP, the feedback form that hands a mail to a chooser, and
 * the about page's link handling. Each form test fixes one field at a time and checks that the
 * toast names the next missing or bad field. The order of the forms' checks is therefore part of
 * what is tested.
 */
package org.rennobex.publikasi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.internet.MimeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search, subscription, feedback and about. */
@RunWith(RobolectricTestRunner.class)
public class FormsTest extends AppTestBase {

    /**
     * Picks the drawer item, checks that it started the expected screen class, and builds that
     * screen from the same intent.
     */
    static <T extends Activity> T open(MainActivity main, int drawerItem, Class<T> screen) {
        Intent intent = DrawerTest.pick(main, drawerItem);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Clicks the button and checks the toast it shows. */
    static void click(Activity screen, int button, String toast) {
        // Only the latest toast is read. If the click shows no new toast, an earlier toast with
        // the same text would still pass.
        screen.findViewById(button).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void searchListsMatchingTitlesAndOpensOne() throws Exception {
        MainActivity main = startMain();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu()
                .findItem(R.id.menu_search).getActionView();
        // Two letters is under the three-character minimum, so only a toast appears and no screen
        // starts.
        search.setQuery("ab", true);
        assertEquals("Kata kunci pencarian minimal 3 karakter !", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        search.setQuery("sabar & setia", true);
        Intent intent = nextStarted();
        // The query is percent-encoded into the search URL: the space becomes %20 and the
        // ampersand %26, so the ampersand can't split the parameter.
        assertEquals("http://ssl.rennobex.org/publikasi/api/jsontitle.php?mytitle=sabar%20%26%20setia",
                intent.getStringExtra("url"));
        search.setQuery("kasih yang", true);
        ListArtikel results = Robolectric.buildActivity(ListArtikel.class, nextStarted()).setup().get();
        assertEquals("Cari kata kunci -> kasih yang", results.getTitle().toString());
        // The stub server answers this query with 21 articles. Each title starts with its
        // publication name, a colon, and the query words.
        idleUntil(() -> results.artikel.size() == 21);
        for (Artikel a : results.artikel) assertTrue(a.Judul, a.Judul.startsWith(a.namapublikasi + ": Kasih yang"));

        ListView list = results.findViewById(R.id.listartikel);
        // populateItems lays out the ListView's rows so performItemClick has a row to click.
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(2);
        Intent show = nextStarted();
        assertEquals(ShowArtikel.class.getName(), show.getComponent().getClassName());
        // Row 2 opens the article at index 2 of artikel, so row order and list order must agree.
        assertEquals(results.artikel.get(2).nid, show.getStringExtra("mynid"));
    }

    @Test
    public void subscriptionChecksItsFormThenMailsTheChosenPublications() throws Exception {
        Langganan form = open(startMain(), R.id.berlangganan, Langganan.class);
        // The order checked is: name, empty email, phone, email format, then at least one
        // publication chosen.
        click(form, R.id.buttonberlangganan, "Nama lengkap harus diisi!");
        type(form, R.id.editTextNamaPelanggan, "Budi Santoso");
        click(form, R.id.buttonberlangganan, "Alamat email harus diisi!");
        type(form, R.id.editTextEmailLangganan, "budi@contoh");
        click(form, R.id.buttonberlangganan, "No telepon harus diisi!");
        type(form, R.id.editTextNoTelepon, "0811111111");
        click(form, R.id.buttonberlangganan, "Email tidak valid!");
        type(form, R.id.editTextEmailLangganan, "budi@contoh.example");
        click(form, R.id.buttonberlangganan, "Silahkan memilih salah satu publikasi untuk berlangganan!");
        ((CheckBox) form.findViewById(R.id.checkBoxeBuku)).setChecked(true);
        ((CheckBox) form.findViewById(R.id.checkBoxKados)).setChecked(true);

        // GreenMail gives a local plain SMTP server holding the account the app logs in as.
        GreenMail smtp = new GreenMail(new ServerSetup(18025, "127.0.0.1", "smtp"));
        smtp.start();
        smtp.setUser("noreply@lentera.example", "noreply@lentera.example", "YOUR_PASSWORD");
        // GMailSender copies every mail.* system property over its defaults, so these point it at
        // the local server without SSL.
        System.setProperty("mail.smtp.host", "127.0.0.1");
        System.setProperty("mail.smtp.port", "18025");
        System.setProperty("mail.smtp.ssl.enable", "false");
        try {
            // The success toast and the return to MainActivity come before the mail arrives, so
            // the test waits up to 10 s for one incoming message.
            click(form, R.id.buttonberlangganan, "Email berlangganan telah dikirim!");
            assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
            assertTrue(smtp.waitForIncomingEmail(10000, 1));
            MimeMessage mail = smtp.getReceivedMessages()[0];
            assertEquals("Berlangganan Publikasi LENTERA", mail.getSubject());
            assertEquals("berlangganan@lentera.example", mail.getAllRecipients()[0].toString());
            String body = mail.getContent().toString();
            assertTrue(body, body.contains("Nama: Budi Santoso\r\nEmail: budi@contoh.example\r\nTelepon: 0811111111"));
            // Each chosen publication gets its own "- " line, and a blank line follows the list.
            assertTrue(body, body.contains("Publikasi yang dipilih:\r\n- e-Buku\r\n- KADOS - Pokok Doa\r\n\r\n"));
        } finally {
            smtp.stop();
        }
        // The server is stopped now, so this send fails. The success toast still shows first; a
        // later toast then replaces it with the failure message, which names the host and port.
        try {
            click(form, R.id.buttonberlangganan, "Email berlangganan telah dikirim!");
            idleUntil(() -> !"Email berlangganan telah dikirim!".equals(ShadowToast.getTextOfLatestToast()));
            assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("127.0.0.1, 18025"));
        } finally {
            // Cleared so later tests send with the default mail settings again.
            System.clearProperty("mail.smtp.host");
            System.clearProperty("mail.smtp.port");
            System.clearProperty("mail.smtp.ssl.enable");
        }
    }

    @Test
    public void feedbackChecksItsFormThenOffersTheMail() {
        Email form = open(startMain(), R.id.saran, Email.class);
        // Feedback checks for an empty name, then an empty phone, before any length. It then
        // checks name over 50, phone over 15 and message over 2000 characters; 51, 16 and 2001 are
        // each one past the limit.
        click(form, R.id.buttonKirimEmail, "Nama lengkap harus diisi!");
        type(form, R.id.editTextEmailNamaPelanggan, "B".repeat(51));
        click(form, R.id.buttonKirimEmail, "No telepon harus diisi!");
        type(form, R.id.editTextNoTeleponEmail, "0".repeat(16));
        click(form, R.id.buttonKirimEmail, "Nama Lengkap hanya boleh 50 karakter!");
        type(form, R.id.editTextEmailNamaPelanggan, "Budi Santoso");
        click(form, R.id.buttonKirimEmail, "No telepon hanya boleh 15 karakter!");
        type(form, R.id.editTextNoTeleponEmail, "0811111111");
        type(form, R.id.editTextIsi, "x".repeat(2001));
        click(form, R.id.buttonKirimEmail, "Isi tidak boleh lebih dari 2000 karakter!");
        type(form, R.id.editTextIsi, "Aplikasinya bagus.");

        // A valid form does not send the mail itself; it starts a chooser that wraps an
        // ACTION_SEND mail.
        form.findViewById(R.id.buttonKirimEmail).performClick();
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertArrayEquals(new String[] {"android@lentera.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Feedback Publikasi LENTERA", send.getStringExtra(Intent.EXTRA_SUBJECT));
        String text = send.getStringExtra(Intent.EXTRA_TEXT);
        // The text is the name line, the phone line, a blank line, the message, and a "--" line,
        // joined with plain \n.
        assertTrue(text, text.contains("Nama: Budi Santoso\nTelepon: 0811111111\n\nAplikasinya bagus.\n\n--\n"));
    }

    @Test
    public void aboutPageShowsAndOpensLinksOutside() throws Exception {
        MainActivity main = startMain();
        shadowOf(main).clickMenuItem(R.id.about_us);
        AboutUs about = Robolectric.buildActivity(AboutUs.class, nextStarted()).setup().get();
        assertEquals("Tentang Kami", about.getTitle().toString());
        String html = ReadTest.page(about.myView);
        assertTrue(html.contains("<h4>Visi</h4>"));

        WebView web = about.myView;
        // Asset pages load inside the WebView: the call returns false and starts nothing. Any
        // other link returns true and opens outside with ACTION_VIEW.
        assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "file:///android_asset/index.html"));
        assertNull(nextStarted());
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://pustaka-terang.example"));
        Intent view = nextStarted();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://pustaka-terang.example"), view.getData());
    }
}
