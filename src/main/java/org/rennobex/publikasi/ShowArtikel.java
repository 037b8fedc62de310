/*
 * Shows one article in a WebView. onCreate sets up the toolbar, the WebView, its client and the
 * pinch layout, then starts Download_data_detil for the "mynid" intent extra with this activity as
 * the download_complete listener. get_data turns the returned JSON into escaped HTML, applies the
 * saved font size and loads the page against the asset folder. It also stores the article's plain
 * text and archive URL in fields, which onOptionsItemSelected reads to build the share message. If
 * share is used before get_data succeeds, the message holds only the footer text.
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
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import yuku.alkitab.base.widget.TwofingerLinearLayout;

public class ShowArtikel extends AppCompatActivity implements Download_data_detil.download_complete {
public WebView myView;
public ProgressBar myProgressBar;
/**
 * Stays empty until get_data finds "field_url_arsip_publikasi"; while empty, sharing uses the
 * footer that has no archive link.
 */
public String url_arsip_publikasi="";
public static final String PREFS_NAME = "settings";
/**
 * Key in the "settings" preferences whose value "Kecil", "Sedang" or "Besar" picks the starting
 * text zoom.
 */
public static final String fontsize= "Font_Key";
	public ShareActionProvider miShareAction;
public Intent shareIntent;
public SharedPreferences settings;
/**
 * Plain text of the rendered article; empty until get_data completes without a JSON error.
 */
public String myshare="";
	public ArrayList<ArtikelDetil> artikeldetil=new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_artikel);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbarartikel);
		setSupportActionBar(toolbar);
		if (getSupportActionBar()!=null){
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			getSupportActionBar().setDisplayShowHomeEnabled(true);

		}
		myProgressBar=(ProgressBar) findViewById(R.id.progressBar);
		myView=(WebView) findViewById(R.id.webviewshowartikel);
		// The client's constructor makes the progress bar visible at once, so it shows while the
		// download runs.
		myView.setWebViewClient(new AppWebViewClients(myProgressBar));
		myView.getSettings().setLoadsImagesAutomatically(true);
		myView.getSettings().setJavaScriptEnabled(true);
		String putnid=getIntent().getStringExtra("mynid");
		Download_data_detil download_data_detil_obj=new Download_data_detil(this);
		// A missing extra is concatenated as the text "null" into the query.
		download_data_detil_obj.download_data_from_link("http://api.publikasi.example/publikasi/api/jsonartikel.php?mynid="+putnid);
		TwofingerLinearLayout twofingerlayout=(TwofingerLinearLayout) findViewById(R.id.zoomer);
		// Pinch gestures on this layout change the WebView's text zoom through zoomer_listener.
		twofingerlayout.setListener(zoomer_listener);
		setTitle("Publikasi Harian");

	}
	@Override
	public void get_data(String jsonString) {
		String title="";String tanggal="";
		String body="";
		String myhtml="";
		// This local shadows the field, so the field changes only after the page has been loaded.
		String myshare="";
		try {
			JSONArray jsonarray = new JSONArray(jsonString);

			// Only the first array element is used. An empty array or a missing required key
			// throws, so nothing is rendered and myshare stays empty.
			JSONObject jsonobject = new JSONObject(jsonarray.get(0).toString());
			if (jsonobject.has("field_url_arsip_publikasi")){url_arsip_publikasi=jsonobject.getString("field_url_arsip_publikasi");}
			title=jsonobject.getString("title");
			tanggal=jsonobject.getString("field_kolom_tanggal");

			// Html.fromHtml strips tags and decodes entities, and htmlEncode escapes the result
			// again, so markup in the title shows as text; "A &amp; B" becomes "A & B" and then "A
			// &amp; B".
			myhtml+="<h4><b>"+TextUtils.htmlEncode(Html.fromHtml(title).toString())+"</b></h4>";
			myhtml+="<p>";
			// the author field must be present, but it is not shown
			jsonobject.getString("penuliskolom");
			myhtml+="("+TextUtils.htmlEncode(tanggal)+")";
			myhtml+="</p>";
			body=jsonobject.getString("body");
			// The body goes through the same strip-and-escape step, so line breaks that fromHtml
			// leaves in the text collapse to spaces when the WebView renders it.
			myhtml+=TextUtils.htmlEncode(Html.fromHtml(body).toString());
			JSONArray jsonarray_sumber_bahan =jsonobject.getJSONArray("sumber_bahan");

			if (jsonarray_sumber_bahan.length()>0){
				myhtml+="<h4>Sumber Bahan</h4>";
				for (int i=0;i<jsonarray_sumber_bahan.length();i++){
					JSONObject jsonobject_sumberbahan=new JSONObject(jsonarray_sumber_bahan.get(i).toString());
					myhtml+="Judul: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("title"))+"<br/>";
					// org.json returns the text "null" from getString for a JSON null, so each
					// field is compared with that literal and skipped when it matches.
					if(!jsonobject_sumberbahan.getString("nama_sumber").equals("null")){myhtml+="Nama Sumber: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("nama_sumber"))+"<br/>";}
					if(!jsonobject_sumberbahan.getString("judul_asli").equals("null")){myhtml+="Judul Asli: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("judul_asli"))+"<br/>";}
					if(!jsonobject_sumberbahan.getString("penulis").equals("null")){myhtml+="Penulis: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("penulis"))+"<br/>";}
					if(!jsonobject_sumberbahan.getString("penerjemah").equals("null")){myhtml+="Penerjemah: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("penerjemah"))+"<br/>";}
					if(!jsonobject_sumberbahan.getString("url").equals("null")){myhtml+="URL: "+TextUtils.htmlEncode(jsonobject_sumberbahan.getString("url"))+"<br/>";}

				}

			}

			StringBuilder data_terbaru = new StringBuilder();
			WebSettings webSetting = myView.getSettings();
			settings=getSharedPreferences(PREFS_NAME, MODE_PRIVATE);

			// A missing or unknown preference matches none of the branches, which leaves the
			// WebView's current zoom, for example its default; "Sedang" gives 110 percent.
			if ("Kecil".equals(settings.getString(fontsize,null))){webSetting.setTextZoom(100); }
			else if ("Sedang".equals(settings.getString(fontsize,null))){webSetting.setTextZoom(110); }
			else if ("Besar".equals(settings.getString(fontsize,null))){webSetting.setTextZoom(120); }

			data_terbaru.append("<HTML><HEAD><LINK href=\"clean-blog.css\" type=\"text/css\" " +
					"rel=\"stylesheet\"/><LINK href=\"bootstrap.css\" " +
					"type=\"text/css\" rel=\"stylesheet\"/><style>body { padding: 16px; }</style></HEAD><body>");
			data_terbaru.append(myhtml);
			data_terbaru.append("</body></HTML>");
			// The asset base URL lets the relative stylesheet links resolve to files in the app's
			// assets.
			myView.loadDataWithBaseURL("file:///android_asset/", data_terbaru.toString(), "text/html", "utf-8", null);
			// Built from myhtml without the stylesheet wrapper, so the text covers the title,
			// date, body and sources.
			myshare=Html.fromHtml(myhtml).toString();
			this.myshare=myshare;
		} catch (JSONException e) {
			e.printStackTrace();
			// No page was loaded, so the bar is hidden here rather than by the client.
			myProgressBar.setVisibility(View.GONE);
			Toast.makeText(getApplicationContext(),"Artikel tidak dapat ditampilkan!",Toast.LENGTH_SHORT).show();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first walks the WebView's history; the activity handles it only when there is no
		// page to return to.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && myView.canGoBack()) {
			myView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	TwofingerLinearLayout.Listener zoomer_listener=new TwofingerLinearLayout.Listener(){
		// Read at gesture start so each scale factor applies to that starting zoom and does not
		// compound across events.
		int textZoom = 0;
		@Override
		public void onTwofingerStart() {
			textZoom=myView.getSettings().getTextZoom();
		}

		@Override
		public void onTwofingerEnd(TwofingerLinearLayout.Mode mode) {

		}

		@Override
		public void onTwofingerScale(float percentage) {
			// percent high -> larger
			int y=(int) (textZoom*percentage);
			if (y<50) {
				y=50;
			}
			if (y>200){
				y=200;
			}
			myView.getSettings().setTextZoom(y);
		}

		@Override
		public void onTwofingerDragY(float dy) {

		}

		@Override
		public void onTwofingerDragX(float dx) {

		}

		@Override
		public void onOnefingerLeft() {

		}

		@Override
		public void onOnefingerRight() {

		}
	};
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.show_artikel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		if (id==R.id.menu_item_share){
			shareIntent=new Intent(android.content.Intent.ACTION_SEND);
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.setType("text/html");
			String mymessage="";
			// A copy, so each share adds the note to the article's text once.
			String myshare=this.myshare;
			if (url_arsip_publikasi.equals("")){
				// Long texts are cut to 2,500 characters before the note is added; a
				// 3,000-character article keeps its first 2,500. With an archive URL, both
				// branches add the same note.
				if (myshare.length()>=2500){
					myshare=myshare.substring(0,2500);
					myshare+=" ......... \n\n\nUntuk melanjutkan baca, Anda unduh Aplikasi";
				}else{
					myshare+=" ......... \n\n\nUntuk melanjutkan baca Unduh Aplikasi";
				}

			}else{
				if (myshare.length()>=2500){
					myshare=myshare.substring(0,2500);
					myshare+=" ......... \n\n\nUntuk melanjutkan baca, Anda dapat membaca artikel di "+url_arsip_publikasi+" atau Unduh Aplikasi";
				}else{
					myshare+=" ......... \n\n\nUntuk melanjutkan baca, Anda dapat membaca artikel di "+url_arsip_publikasi+" atau Unduh Aplikasi";
				}
			}

			// The store link is appended after the note in every case.
			mymessage=myshare+" Publikasi Harian \n"+
					"Silahkan Unduh Aplikasi di "+"\n"+
					"https://play.google.com/store/apps/details?id=org.rennobex.publikasi";
			shareIntent.putExtra(Intent.EXTRA_TEXT, mymessage);
			startActivity(Intent.createChooser(shareIntent, "Share Using"));
			return true;
		}
		// Up finishes the activity instead of walking back through the WebView's history.
		if (id ==android.R.id.home){
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	public class AppWebViewClients extends WebViewClient {
		private ProgressBar progressBar;

		public AppWebViewClients(ProgressBar progressBar) {
			this.progressBar=progressBar;
			progressBar.setVisibility(View.VISIBLE);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Only URLs containing "android_asset" stay in the WebView; any other link opens
			// through ACTION_VIEW, and returning true stops the WebView from loading it.
			if (url.contains("android_asset")){
				return false;
			}else{
				Intent i=new Intent(Intent.ACTION_VIEW, Uri.parse(url));
				startActivity(i);
				return true;
			}

		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Created on the UI thread in this callback, so the delayed task hides the bar on that
			// thread one second after the page finishes.
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					progressBar.setVisibility(View.GONE);
				}
			}, 1000);
		}

		public void onProgressChanged(WebView view, int progress) {
			if (progress==100){
				progressBar.setVisibility(View.GONE);
			}
		}

	}
}
