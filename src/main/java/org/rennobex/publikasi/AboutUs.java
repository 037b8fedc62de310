/*
 * Shows a static Indonesian about page in a WebView. onCreate builds the HTML body as one string,
 * wraps it in a head that links two stylesheets, and loads it with the app's asset folder as its
 * base URL. Tapped links go through the inner WebViewClient, which keeps asset URLs inside the
 * view and hands other URLs to an outside app. The action-bar home button closes the screen.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AboutUs extends AppCompatActivity {

    public WebView myView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);

        setTitle("Tentang Kami");

        // The client is set before anything loads, so even the first tapped link is routed through
        // AppWebViewClients rather than the WebView's default handling.
        myView = (WebView) findViewById(R.id.webviewaboutus);
        myView.setWebViewClient(new AppWebViewClients());
        myView.getSettings().setLoadsImagesAutomatically(true);
        myView.getSettings().setJavaScriptEnabled(true);

        // Attribute values use single quotes, so the markup needs no escaping inside the Java
        // string; only text nodes and list items need editing to change the page.
        String about =  "<div style='padding-top:10px'>" +
            "\t<p>Publikasi elektronik PPT merupakan salah satu wujud pelayanan literatur yang diselenggarakan oleh Perkumpulan Pustaka Terang yang didistribusikan melalui aplikasi Android.</p>" +
            "\t<p>Publikasi elektronik PPT disebarkan secara berkala (mingguan, dwimingguan, bulanan, dan tahunan).</p>" +
            "<p>Jadwal Terbit Publikasi PPT" +
            "<ul>" +
            "<li>e-BinaSiswa: Dwimingguan</li>" +
            "<li>e-BinaAnak: Dwimingguan</li>" +
            "<li>e-Buku: Bulanan</li>" +
            "<li>e-Doa: Bulanan</li>" +
            "<li>e-Humor: Mingguan</li>" +
            "<li>e-JEMMi/MISI: Bulanan</li>" +
            "<li>e-Leadership: Bulanan</li>" +
            "<li>e-Penulis: Bulanan</li>" +
            "<li>e-Reformed: Bulanan</li>" +
            "<li>e-RH (Renungan Harian): Harian</li>" +
            "<li>e-SH (Santapan Harian): Harian</li>" +
            "<li>e-Konsel: Bulanan</li>" +
            "<li>e-Wanita: Bulanan</li>" +
            "<li>Berita PESTA: Bulanan</li>" +
            "<li>Berita PPT: Bulanan</li>" +
            "<li>Bio-Kristi: Bulanan</li>"+
            "<li>KISAH: Dwimingguan</li>" +
            "<li>40 Hari Doa: Tahunan</li>" +
            "<li>KADOS: Mingguan</li>" +
            "<li>Open Doors: Bulanan</li>" +
            "</ul>" +
            "</p>" +
            "<hr/>" +
            "<h4>Visi</h4>" +
            "<ul>" +
            "<li>Menjadi penyedia dan penyebar bahan-bahan kekristenan yang alkitabiah dan bermutu dalam berbagai bidang pelayanan</li>" +
            "<li>Menjadi pioner literatur Kristen dalam multiformat sesuai era digital</li>" +
            "</ul>" +
            "<h4>Misi</h4>" +
            "<ul>" +
            "<li>Menyediakan dan menerbitkan publikasi yang berisi bahan-bahan kekristenan dalam berbagai bidang pelayanan secara periodik/rutin melalui berbagai jalur/media digital</li>" +
            "<li>Membangun komunitas, baik riil maupun virtual, dengan pelanggan sebagai sarana interaksi dan wadah untuk berbagai aspirasi yang berkaitan dengan masing-masing bidang pelayanan</li>" +
            "<li>Menjalin relasi dan kerja sama dengan individu dan organisasi-organisasi Kristen lain untuk menyediakan dan membagikan bahan-bahan kekristenan kepada masyarakat Kristen Indonesia</li>" +
            "</ul>" +
            "<hr/>" +
            "<p style='text-align:center'>Email: <a href='mailto:kontak@pustaka-terang.example'>kontak@pustaka-terang.example</a><br/>SMS: 0800000000<br/><a href='http://pustaka-terang.example'>pustaka-terang.example</a><br/><a href='http://publikasi.pustaka-terang.example'>publikasi.pustaka-terang.example</a><br/><a href='http://android.pustaka-terang.example'>android.pustaka-terang.example</a><br/></p>" +
            "<p style='text-align:center'> ... freely ye have received, freely give (Mat 10:8)</p>" +
            "</div>";

            // Appended after the closing div of the main block, so this centered paragraph renders
            // last, below the verse line.
            about += "<div class='continer'><p style='text-align:center;'>Bank BCA Cabang Pasar Legi Solo<br/>No. Rekening: 0000000000 - a.n. Budi Santoso </p></div>";

        String mimeType = "text/html";
        String encoding = "utf-8";

        // Links clean-blog.css and then bootstrap.css, so on rules of equal specificity the later
        // file wins. These relative hrefs resolve only because of the asset base URL passed below.
        String stylesheet = "<HTML><HEAD>"
                + "<LINK href=\"clean-blog.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                + "<LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                + "</HEAD><body>";

        myView.loadDataWithBaseURL("file:///android_asset/",
                stylesheet
                        + about
                        + "</body></HTML>", mimeType, encoding, null);

    }

    /**
     * Decides for each tapped URL: returning false lets the WebView load it itself, and returning
     * true means the app has handled it.
     */
    public class AppWebViewClients extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // This is a substring match anywhere in the URL. Every other URL, mailto links
            // included, becomes an ACTION_VIEW intent, and startActivity throws if no installed
            // app handles that URI.
            if(url.contains("android_asset")) {
                return false;
            } else {
                Intent getURL = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(getURL);
                return true;
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The up arrow ends this activity, and the item is still passed to the superclass, whose
        // result is returned.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
