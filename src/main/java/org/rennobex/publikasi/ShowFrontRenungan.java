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

public class ShowFrontRenungan extends AppCompatActivity implements Download_data_ROC.download_complete, Download_data_RH.download_complete,Download_data_SH.download_complete{
    public static final String PREFS_NAME = "settings";
    public static final String fontsize = "Font_Key";
    public ArrayList<Renungan> renungan = new ArrayList<>();
    public ProgressBar myProgressBar;
    public WebView myView;
    public String url,myshare="";
    public String mytanggalpilihan = "null";
    public SharedPreferences settings;
    public ShareActionProvider miShareAction;
    public Intent shareIntent;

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
            final int a = (int) (textZoom * scale);
            final int b = a < 50? 50: a;
            final int c = b > 200? 200: b;
            myView.getSettings().setTextZoom(c);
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
        myView.setWebViewClient(new AppWebViewClients(myProgressBar));
        myView.getSettings().setLoadsImagesAutomatically(true);
        myView.getSettings().setJavaScriptEnabled(false);

        Intent intentterima = getIntent();
        String myrenungan = intentterima.getStringExtra("myrenungan");
        mytanggalpilihan = intentterima.getStringExtra("mytanggalpilihan");

        Calendar calendar = Calendar.getInstance();
        int tahunsekarang = calendar.get(Calendar.YEAR);
        int bulansekarang = calendar.get(Calendar.MONTH);
        int harisekarang = calendar.get(Calendar.DATE);
        String mytahun = String.valueOf(tahunsekarang);
        String mybulan = String.valueOf(bulansekarang + 1);
        String myhari = String.valueOf(harisekarang);

        if (mytanggalpilihan == null || mytanggalpilihan.equals("kosong")){
            mytanggalpilihan = mytahun+ "/" + mybulan + "/" + myhari; //seluruh daftar renungan terbaru tanggal berapa, isikan variabel mytanggalpilihan
        }else{
            mytanggalpilihan = mytanggalpilihan; //seluruh daftar renungan sesuai tanggal dipilih, mytanggalpilihan sudah berisi tanggal dipilih
        }
        TwofingerLinearLayout lnrl = (TwofingerLinearLayout) findViewById(R.id.zoomerrenungan);
        lnrl.setListener(zoomer_listener2);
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

    @Override
    public void get_data_roc(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("result");
            Renungan a = new Renungan();
            a.id = isi.getString("id");
            a.judul = isi.getString("judul");

            if (!isi.isNull("pengantar")){
                a.pengantar = isi.getString("pengantar");
            }else{
                a.pengantar = "";
            }

            if (!isi.isNull("ayat")){
                a.ayat = isi.getString("ayat");
            }else{
                a.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                a.tanggal = isi.getString("tanggal");
            }else{
                a.tanggal = "";
            }

            if (!isi.isNull("ayat_teks")){
                a.ayat_teks = isi.getString("ayat_teks");
            }else{
                a.ayat_teks = "";
            }

            if (!isi.isNull("pengantar")){
                a.refleksi = isi.getString("pengantar");
            }else{
                a.refleksi = "";
            }
            a.isi = isi.getString("isi");
            a.jenis_renungan = "ROC";

            Locale locale = new Locale("in", "ID");
            String pattern = "EEEE, dd MMMM yyyy";
            String hasilformat;
            if (!a.tanggal.equals("")){
                Date date = new Date(a.tanggal);
                hasilformat = tampilkanTanggalDanWaktu(date, pattern, locale);
                a.tanggal = hasilformat;
            }

            String text = "<h4>"+ Html.fromHtml(a.judul)+"</h4>";
            text += "<p>"+a.tanggal+"</p>";
            if (!a.ayat.equals("")) {
                text += "<p>Ayat: <a href='http://alkitab.mobi?"+a.ayat+"'>" + a.ayat + "</a></p>";
            }
            text += "<p><em>"+a.refleksi+"</em></p>";
            text += "<hr/>";
            text += "<blockquote>"+ a.ayat_teks+" (<a href='http://alkitab.mobi?"+a.ayat+"'>"+a.ayat+"</a>)</blockquote>";


            text += a.isi;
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
            myshare = "Renungan Oswald Chambers\n"+text;
            renungan.add(a);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void get_data_RH(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("renungan_harian");
            Renungan a = new Renungan();
            a.judul = isi.getString("judul");

            if (!isi.isNull("ayat")){
                a.ayat = isi.getString("ayat");
            }else{
                a.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                a.tanggal = isi.getString("tanggal");
            }else{
                a.tanggal = "";
            }

            if (!isi.isNull("ayat_setahun")){
                a.ayat_setahun = isi.getString("ayat_setahun");
            }else{
                a.ayat_setahun = "";
            }

            JSONObject nats = isi.getJSONObject("nats");

            if (!nats.isNull("nats_isi")){
                a.nats_isi = nats.getString("nats_isi");
            }else{
                a.nats_isi = "";
            }

            if (!nats.isNull("nats_ayat")){
                a.nats_ayat = nats.getString("nats_ayat");
            }else{
                a.nats_ayat = "";
            }

            if (!isi.isNull("catatan_kaki")){
                a.catatan_kaki = isi.getString("catatan_kaki");
            }else{
                a.catatan_kaki = "";
            }

            a.jenis_renungan = "RH";
            a.isi = isi.getString("isi");

            String text = "<h4>"+ Html.fromHtml(a.judul)+"</h4>";
            text += "<p>"+a.tanggal+"</p>";
            text += "<p>";
            text += "Ayat: <a href='http://alkitab.mobi?"+a.ayat+"'>" + a.ayat + "</a><br/>";
            text += "Bacaan Setahun: "+a.ayat_setahun;
            text += "</p>";
            text += "<blockquote>"+ a.nats_isi+" (<a href='http://alkitab.mobi?"+a.nats_ayat+"'>"+a.nats_ayat+"</a>)</blockquote>";
            text += a.isi;
            text += "<p>"+a.catatan_kaki+"</p>";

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
            renungan.add(a);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void get_data_SH(String data) {
        try {
            JSONObject obj = new JSONObject(data);
            JSONObject isi = obj.getJSONObject("santapan_harian");
            Renungan a = new Renungan();
            a.judul = isi.getString("judul");

            if (!isi.isNull("ayat")){
                a.ayat = isi.getString("ayat");
            }else{
                a.ayat = "";
            }

            if (!isi.isNull("tanggal")){
                a.tanggal = isi.getString("tanggal");
            }else{
                a.tanggal = "";
            }

            a.jenis_renungan = "SH";
            a.isi = isi.getString("isi");

            String text = "<h4>"+ Html.fromHtml(a.judul)+"</h4>";
            text += "<p>"+a.tanggal+"</p>";

            text += "<p>Ayat: <a href='http://alkitab.mobi?"+a.ayat+"'>" + a.ayat + "</a></p>";
            text += a.isi;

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
            renungan.add(a);
        }catch (JSONException e){
            e.printStackTrace();
            myProgressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(),"Renungan tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
        }
    }

    protected static String tampilkanTanggalDanWaktu(Date tanggalwaktu, String pattern, Locale locale){
        SimpleDateFormat formatter;
        if (locale == null) {
            formatter = new SimpleDateFormat(pattern);
        } else
            formatter = new SimpleDateFormat(pattern, locale);
        String tanggalwaktudiformat = formatter.format(tanggalwaktu);
        return tanggalwaktudiformat;
    }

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




    public class AppWebViewClients extends WebViewClient{
        private ProgressBar progressBar;
        public AppWebViewClients(ProgressBar progressBar) {
            this.progressBar=progressBar;
            progressBar.setVisibility(View.VISIBLE);
        }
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
