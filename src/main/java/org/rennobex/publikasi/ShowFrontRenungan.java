/*
 * Shows one devotional reading in a WebView. onCreate picks a date and builds a request URL for
 * the kind named in the "myrenungan" extra, then starts the matching downloader with this activity
 * as its callback. Each get_data_* callback parses the returned JSON into a Renungan and assembles
 * an HTML fragment. It wraps the fragment in a page whose stylesheets come from the asset folder,
 * loads that page and keeps the fragment in myshare for the share menu item. The font size setting
 * sets the text zoom when a page loads, and a two-finger pinch then rescales it within 50 to 200
 * percent.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import yuku.alkitab.base.widget.TwofingerLinearLayout;

/**
 * onCreate starts at most one of the three downloaders, so one activity class serves all three
 * feeds through the three download_complete callbacks.
 */
public class ShowFrontRenungan extends AppCompatActivity implements Download_data_ROC.download_complete, Download_data_RH.download_complete,Download_data_SH.download_complete{
    /**
     * Name of the preferences file that each callback reopens; the fontsize key below selects a
     * zoom of 100, 110 or 120 for the values "Kecil", "Sedang" or "Besar".
     */
    public static final String PREFS_NAME = "settings";
    public static final String fontsize = "Font_Key";
    /**
     * Gets one entry for each callback that parses without a JSONException.
     */
    public ArrayList<Renungan> renungan = new ArrayList<>();
    public ProgressBar myProgressBar;
    public WebView myView;
    /**
     * myshare starts empty, so sharing before any callback succeeds sends empty text; each
     * callback replaces it with a title line plus the HTML fragment.
     */
    public String url,myshare="";
    /**
     * The initial "null" string is always overwritten in onCreate with a year/month/day value
     * before any request is built.
     */
    public String mytanggalpilihan = "null";
    public SharedPreferences settings;
    public ShareActionProvider miShareAction;
    public Intent shareIntent;

    /**
     * The zoom at gesture start is stored, so each scale event is applied to that base value
     * instead of compounding on the previous event's result.
     */
    TwofingerLinearLayout.Listener zoomer_listener2 = new TwofingerLinearLayout.Listener() {
        int textZoom = 0;
        @Override public void onTwofingerStart() {
            textZoom = myView.getSettings().getTextZoom();
        }

        @Override public void onOnefingerLeft() {
        }

        @Override public void onOnefingerRight() {
        }

        @Override public void onTwofingerScale(float scale) {
            // Example: a start zoom of 110 with scale 2.0 gives 220, clamped to 200; scale 0.4
            // gives 44, raised to 50.
            final int zoom = (int) (textZoom * scale);
            final int notBelow = zoom < 50? 50: zoom;
            final int clamped = notBelow > 200? 200: notBelow;
            myView.getSettings().setTextZoom(clamped);
        }

        @Override public void onTwofingerDragX(float px) {

        }

        @Override public void onTwofingerDragY(float py) {

        }

        @Override public void onTwofingerEnd(TwofingerLinearLayout.Mode mode) {

        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_renungan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        myProgressBar = (ProgressBar) findViewById(R.id.progressBarShowRenungan);
        myView = (WebView) findViewById(R.id.webviewshowrenungan);
        // The client makes the progress bar visible as soon as it is constructed and hides it one
        // second after a page finishes.
        myView.setWebViewClient(new AppWebViewClients(myProgressBar));
        myView.getSettings().setLoadsImagesAutomatically(true);
        myView.getSettings().setJavaScriptEnabled(false);

        Intent intentterima = getIntent();
        // myrenungan must be non-null, because the equals calls below would throw on null. A value
        // other than ROC, RH or SH starts no download and leaves the title unchanged.
        String myrenungan = intentterima.getStringExtra("myrenungan");
        mytanggalpilihan = intentterima.getStringExtra("mytanggalpilihan");

        Calendar calendar = Calendar.getInstance();
        int tahunsekarang = calendar.get(Calendar.YEAR);
        int bulansekarang = calendar.get(Calendar.MONTH);
        int harisekarang = calendar.get(Calendar.DATE);
        String mytahun = String.valueOf(tahunsekarang);
        // Calendar months are zero-based, hence the +1. No field is zero-padded, so the fifth day
        // of the third month gives "3" and "5".
        String mybulan = String.valueOf(bulansekarang + 1);
        String myhari = String.valueOf(harisekarang);

        // The horizontal list holder sends "kosong", and a caller that omits the extra leaves it
        // null; both cases use today's date.
        if (mytanggalpilihan == null || mytanggalpilihan.equals("kosong")){
            mytanggalpilihan = mytahun+ "/" + mybulan + "/" + myhari; //seluruh daftar renungan terbaru tanggal berapa, isikan variabel mytanggalpilihan
        }else{
            mytanggalpilihan = mytanggalpilihan; //seluruh daftar renungan sesuai tanggal dipilih, mytanggalpilihan sudah berisi tanggal dipilih
        }
        TwofingerLinearLayout lnrl = (TwofingerLinearLayout) findViewById(R.id.zoomerrenungan);
        lnrl.setListener(zoomer_listener2);
        // The date is appended to the query as it is, slashes included, with no URL encoding.
        if (myrenungan.equals("ROC")){
            url = "http://alkitab.rennobex.org/api/roc.php?d="+mytanggalpilihan+"&format=json";
            Download_data_ROC x = new Download_data_ROC(ShowFrontRenungan.this);
            x.download_data_from_link(url);
            setTitle("Renungan Oswald Chambers");
        }else if (myrenungan.equals("RH")){
            url = "http://alkitab.rennobex.org/api/rh.php?d="+mytanggalpilihan+"&format=json";
            Download_data_RH x = new Download_data_RH(ShowFrontRenungan.this);
            x.download_data_from_link(url);
            setTitle("Renungan Harian");
        }else if (myrenungan.equals("SH")){
            url = "http://alkitab.rennobex.org/api/sh.php?d="+mytanggalpilihan+"&format=json";
            Download_data_SH x = new Download_data_SH(ShowFrontRenungan.this);
            x.download_data_from_link(url);
            setTitle("Santapan Harian");
        }
    }

    /**
     * Reads the "result" object. id, judul and isi are required, and a missing one throws
     * JSONException, which hides the progress bar and shows a toast without loading a page. The
     * other fields become empty strings when they are absent or JSON null.
     */
    @Override
    public void get_data_roc(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("result");
            Renungan rn = new Renungan();
            rn.id = isi.getString("id");
            rn.judul = isi.getString("judul");

            if (!isi.isNull("pengantar")){
                rn.pengantar = isi.getString("pengantar");
            }else{
                rn.pengantar = "";
            }

            if (!isi.isNull("ayat")){
                rn.ayat = isi.getString("ayat");
            }else{
                rn.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                rn.tanggal = isi.getString("tanggal");
            }else{
                rn.tanggal = "";
            }

            if (!isi.isNull("ayat_teks")){
                rn.ayat_teks = isi.getString("ayat_teks");
            }else{
                rn.ayat_teks = "";
            }

            if (!isi.isNull("pengantar")){
                rn.refleksi = isi.getString("pengantar");
            }else{
                rn.refleksi = "";
            }
            rn.isi = isi.getString("isi");
            rn.jenis_renungan = "ROC";

            Locale locale = new Locale("in", "ID");
            String pattern = "EEEE, dd MMMM yyyy";
            String hasilformat;
            // A non-empty date string is parsed by the Date(String) constructor and rewritten in
            // Indonesian as weekday, two-digit day, full month name and four-digit year. That
            // constructor throws IllegalArgumentException on a string it cannot parse, and the
            // JSONException handler here does not catch it.
            if (!rn.tanggal.equals("")){
                Date date = new Date(rn.tanggal);
                hasilformat = tampilkanTanggalDanWaktu(date, pattern, locale);
                rn.tanggal = hasilformat;
            }

            // Only the title passes through Html.fromHtml, which turns its markup and entities
            // into plain text; every other field is inserted as HTML exactly as received.
            String text = "<h4>"+ Html.fromHtml(rn.judul)+"</h4>";
            text += "<p>"+rn.tanggal+"</p>";
            if (!rn.ayat.equals("")) {
                // The verse reference is both the link query and the link text. Because such a
                // link lacks "android_asset", shouldOverrideUrlLoading opens it outside the
                // WebView.
                text += "<p>Ayat: <a href='http://alkitab.mobi?"+rn.ayat+"'>" + rn.ayat + "</a></p>";
            }
            text += "<p><em>"+rn.refleksi+"</em></p>";
            text += "<hr/>";
            // Unlike the verse line above, the quote block is written even when ayat_teks and ayat
            // are empty.
            text += "<blockquote>"+ rn.ayat_teks+" (<a href='http://alkitab.mobi?"+rn.ayat+"'>"+rn.ayat+"</a>)</blockquote>";


            text += rn.isi;
            StringBuilder buffer = new StringBuilder();
            // Get Fonts from settings.
            WebSettings webSettings = myView.getSettings();
            // Preferences are reopened on every callback, so a font size changed elsewhere applies
            // to the next reading loaded.
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            buffer.append("<HTML><HEAD>"
                    + "<LINK href=\"clean-blog.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<style>body { padding: 16px; }</style>"
                    + "</HEAD><body>");

            // A missing or unknown value sets no zoom, so whatever zoom is current, including one
            // from an earlier pinch, stays in place.
            if ("Kecil".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(100);
            } else if ("Sedang".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(110);
            } else if ("Besar".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(120);
            }
            buffer.append(text);
            buffer.append("</body></HTML>");
            myView.loadDataWithBaseURL("file:///android_asset/", buffer.toString(), "text/html", "utf-8",  null);
            // The share text keeps the HTML tags; onOptionsItemSelected converts it to plain text
            // only when the user shares.
            myshare = "Renungan Oswald Chambers\n"+text;
            renungan.add(rn);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Follows the same flow as get_data_roc but reads "renungan_harian". The quote text and
     * reference come from a nested "nats" object, and a missing "nats" throws. tanggal is shown as
     * received, without reformatting.
     */
    @Override
    public void get_data_RH(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("renungan_harian");
            Renungan rn = new Renungan();
            rn.judul = isi.getString("judul");

            if (!isi.isNull("ayat")){
                rn.ayat = isi.getString("ayat");
            }else{
                rn.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                rn.tanggal = isi.getString("tanggal");
            }else{
                rn.tanggal = "";
            }

            if (!isi.isNull("ayat_setahun")){
                rn.ayat_setahun = isi.getString("ayat_setahun");
            }else{
                rn.ayat_setahun = "";
            }

            JSONObject nats = isi.getJSONObject("nats");

            if (!nats.isNull("nats_isi")){
                rn.nats_isi = nats.getString("nats_isi");
            }else{
                rn.nats_isi = "";
            }

            if (!nats.isNull("nats_ayat")){
                rn.nats_ayat = nats.getString("nats_ayat");
            }else{
                rn.nats_ayat = "";
            }

            if (!isi.isNull("catatan_kaki")){
                rn.catatan_kaki = isi.getString("catatan_kaki");
            }else{
                rn.catatan_kaki = "";
            }

            rn.jenis_renungan = "RH";
            rn.isi = isi.getString("isi");

            String text = "<h4>"+ Html.fromHtml(rn.judul)+"</h4>";
            text += "<p>"+rn.tanggal+"</p>";
            text += "<p>";
            // The verse line and the yearly reading line are always written, so an empty field
            // leaves an empty link or label.
            text += "Ayat: <a href='http://alkitab.mobi?"+rn.ayat+"'>" + rn.ayat + "</a><br/>";
            text += "Bacaan Setahun: "+rn.ayat_setahun;
            text += "</p>";
            text += "<blockquote>"+ rn.nats_isi+" (<a href='http://alkitab.mobi?"+rn.nats_ayat+"'>"+rn.nats_ayat+"</a>)</blockquote>";
            text += rn.isi;
            text += "<p>"+rn.catatan_kaki+"</p>";

            StringBuilder buffer = new StringBuilder();
            // Get Fonts from settings.
            WebSettings webSettings = myView.getSettings();
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            buffer.append("<HTML><HEAD>"
                    + "<LINK href=\"clean-blog.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<style>body { padding: 16px; }</style>"
                    + "</HEAD><body>");

            if ("Kecil".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(100);
            } else if ("Sedang".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(110);
            } else if ("Besar".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(120);
            }
            buffer.append(text);
            buffer.append("</body></HTML>");
            myView.loadDataWithBaseURL("file:///android_asset/", buffer.toString(), "text/html", "utf-8",  null);
            myshare = "Renungan Harian (e-RH)\n"+text;
            renungan.add(rn);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The shortest variant reads "santapan_harian" with only judul, ayat, tanggal and isi, of
     * which judul and isi are required. It has the same error handling as the other callbacks.
     */
    @Override
    public void get_data_SH(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("santapan_harian");
            Renungan rn = new Renungan();
            rn.judul = isi.getString("judul");

            if (!isi.isNull("ayat")){
                rn.ayat = isi.getString("ayat");
            }else{
                rn.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                rn.tanggal = isi.getString("tanggal");
            }else{
                rn.tanggal = "";
            }

            rn.jenis_renungan = "SH";
            rn.isi = isi.getString("isi");

            String text = "<h4>"+ Html.fromHtml(rn.judul)+"</h4>";
            text += "<p>"+rn.tanggal+"</p>";

            text += "<p>Ayat: <a href='http://alkitab.mobi?"+rn.ayat+"'>" + rn.ayat + "</a></p>";
            text += rn.isi;

            StringBuilder buffer = new StringBuilder();
            // Get Fonts from settings.
            WebSettings webSettings = myView.getSettings();
            settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

            buffer.append("<HTML><HEAD>"
                    + "<LINK href=\"clean-blog.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<LINK href=\"bootstrap.css\" type=\"text/css\" rel=\"stylesheet\"/>"
                    + "<style>body { padding: 16px; }</style>"
                    + "</HEAD><body>");

            if ("Kecil".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(100);
            } else if ("Sedang".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(110);
            } else if ("Besar".equals(settings.getString(fontsize, null))) {
                webSettings.setTextZoom(120);
            }
            buffer.append(text);
            buffer.append("</body></HTML>");
            myView.loadDataWithBaseURL("file:///android_asset/", buffer.toString(), "text/html", "utf-8",  null);
            myshare = "Santapan Harian (e-SH)\n"+text;
            renungan.add(rn);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A null locale selects the one-argument SimpleDateFormat constructor, which uses the device
     * default locale. A new formatter is made on each call, so no formatter instance is shared
     * between callers.
     */
    protected static String tampilkanTanggalDanWaktu(Date tanggalwaktu, String pattern, Locale locale){
        SimpleDateFormat formatter;
        if (locale == null) {
            formatter = new SimpleDateFormat(pattern);
        } else
            formatter = new SimpleDateFormat(pattern, locale);
        String tanggalwaktudiformat = formatter.format(tanggalwaktu);
        return tanggalwaktudiformat;
    }

    /**
     * Back first steps through pages the WebView has navigated to; the activity handles Back
     * normally only once the WebView has no history left.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && myView.canGoBack()) {
            myView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.show_renungan, menu);
        return true;
    }

    /**
     * Share converts myshare from HTML to plain text and offers it through a chooser. Up finishes
     * the activity, then breaks out to the superclass call.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int id = item.getItemId();

        switch (id){
            case R.id.menu_item_share_renungan:
                shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setAction(android.content.Intent.ACTION_SEND);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, Html.fromHtml(myshare).toString());
                shareIntent.setType("text/plain");
                startActivity(Intent.createChooser(shareIntent,"Share Using"));
                return true;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }




    /**
     * This is an inner class, so it can call the enclosing activity's startActivity for links that
     * leave the WebView.
     */
    public class AppWebViewClients extends WebViewClient{
        private ProgressBar progressBar;
        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar=progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }
        /**
         * Returning false lets the WebView load asset URLs itself. Returning true after firing
         * ACTION_VIEW means the WebView never loads any other URL, such as the verse links.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //sebelum suatu link terbuka, webview ini akan mengecek apakah itu berisi string "android_asset" atau bukan
            //Jika iya, maka biarkan tetap dibuka di lokal webviewnya. Jika tidak, maka buka pada browser semestinya
            if (url.contains("android_asset")){
                return false;
            } else{
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
                return true;
            }
        }

        @Override
        public void onPageFinished(WebView view, String url){
            super.onPageFinished(view,url);
            // The Handler is created in onPageFinished, which WebView calls on the UI thread, so
            // the delayed hide also runs on that thread one second later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressBar.setVisibility(View.GONE);
                }
            },1000);
        }

        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    }
}
