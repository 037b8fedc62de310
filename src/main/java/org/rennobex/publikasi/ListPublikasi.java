/*
 * Lists the articles of one publication in a paged RecyclerView. onCreate reads the "publikasi"
 * extra and builds the API URL with myurl, which also sets the title. It then wires the adapter
 * and load-more listener and requests the first page at offset 0. Download_data hands the response
 * back to get_data. get_data parses each JSON object into an Artikel, removes a trailing null
 * placeholder, appends the item and refreshes the adapter. A load-more appends that placeholder
 * and, a second later, raises offset by limit and requests the next page, so url, offset and
 * artikel are shared across these steps.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ListPublikasi extends AppCompatActivity implements
        Download_data.download_complete {
    public ListAdapter4Artikel adapter;
    /**
     * Edited by the load-more code and by get_data; a trailing null entry marks a page that is
     * still loading.
     */
    public ArrayList<Artikel> artikel = new ArrayList<Artikel>();
    public ListView list;
    public String publikasi;
    /**
     * Overwritten by every myurl call, then extended with the offset.
     */
    public String url = "";
    public Download_data download_data;
    /**
     * Step added to offset per load; it is not sent to the server, so it must match the server's
     * page size for pages to line up.
     */
    public int limit = 10;
    /**
     * Goes 0 for the first page, then 10, 20 and so on after each load-more.
     */
    public int offset = 0;
    public RecyclerView mRecyclerView;
    public LinearLayoutManager llm;
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_publikasi);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        download_data=new Download_data(this);
        Intent intent=getIntent();
         // The extra must be present: myurl switches on this string, and a switch on a null String
         // throws NullPointerException.
         publikasi=intent.getStringExtra("publikasi");
        // Called here mainly for its side effect of setting the activity title; url is rebuilt
        // before the first download.
        url=myurl(publikasi);

        llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView=(RecyclerView)findViewById(R.id.listpublikasi);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.setLayoutManager(llm);

        adapter = new ListAdapter4Artikel(ListPublikasi.this,mRecyclerView);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setNestedScrollingEnabled(false);
        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Adds a placeholder only if one is not already at the end, so a second trigger
                // adds no duplicate.
                if(artikel.get(artikel.size()-1)!= null) {
                    artikel.add(null);
                    adapter.notifyItemInserted(artikel.size() - 1);
                }
                // The Handler is created on the UI thread, so the delayed run executes there too.
                // setLoaded re-arms the scroll trigger at once, not when the page arrives.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        offset=offset+limit;
                        // For "e-RH" on the first load-more, the query becomes a=1&offset=10.
                        url=myurl(publikasi)+"&offset="+offset;
                        download_data.download_data_from_link(url);
                        adapter.notifyDataSetChanged();

                        adapter.setLoaded();
                    }
                }, 1000);
            }
        });


        // First page, offset still 0.
        url=myurl(publikasi)+"&offset="+offset;
        download_data.download_data_from_link(url);

    }

    /**
     * Maps a publication key to its query flag and sets the title. The match is exact and
     * case-sensitive, and some keys differ from their titles, e.g. "BeritaPesta" and "e-Jemmi". An
     * unknown key returns the bare base URL and leaves the title unchanged.
     */
    public String myurl(String link) {
        // Resetting the field here keeps repeated calls from stacking flags onto an earlier URL.
        url="http://api.example/publikasi/api/jsonitem_unlimited.php?";
        switch (link) {

            case "e-RH":
                url=url+"a=1";
                setTitle("e-Renungan Harian");

                break;
            case "e-SH":
                url=url+"b=1";
                setTitle("e-Santapan Harian");
                break;
            case "BeritaPesta":
                url=url+"c=1";
                setTitle("Berita PESTA");
                break;
            case "BeritaYLSA":
                url=url+"d=1";
                setTitle("Berita YLSA");
                break;
            case "e-BinaAnak":
                url=url+"e=1";
                setTitle("e-BinaAnak");
                break;
            case "e-BinaSiswa":
                url=url+"f=1";
                setTitle("e-BinaSiswa");
                break;
            case "Bio-Kristi":
                url=url+"g=1";
                setTitle("Bio-Kristi");
                break;
            case "e-Buku":
                url=url+"h=1";
                setTitle("e-Buku");
                break;
            case "e-Humor":
                url=url+"i=1";
                setTitle("e-Humor");
                break;
            case "e-Jemmi":
                url=url+"j=1";
                setTitle("e-JEMMi");
                break;
            case "e-Konsel":
                url=url+"k=1";
                setTitle("e-Konsel");
                break;
            case "e-Leadership":
                url=url+"l=1";
                setTitle("e-Leadership");
                break;
            case "e-Penulis":
                url=url+"m=1";
                setTitle("e-Penulis");
                break;
            case "e-Reformed":
                url=url+"n=1";
                setTitle("e-Reformed");
                break;
            case "e-Wanita":
                url=url+"o=1";
                setTitle("e-Wanita");
                break;
            case "ICW":
                url=url+"p=1";
                setTitle("ICW");
                break;
            case "e-Doa":
                url=url+"q=1";
                setTitle("e-Doa");
                break;
            case "OpenDoors":
                url=url+"r=1";
                setTitle("Open Doors");
                break;
            case "40HariDoa":
                url=url+"s=1";
                setTitle("40 Hari Doa");
                break;
            case "Kados":
                url=url+"t=1";
                setTitle("KADOS");
                break;
            case "Kisah":
                url=url+"u=1";
                setTitle("KISAH");
                break;

            default:
                break;
        }
        return url;
    }
    @Override
    public void get_data(String data) {
        try {

            // Every object needs title and nid; a missing or null date, image or name reads as
            // empty. A missing key throws, which ends the page early; items already added stay in
            // the list.
            JSONArray myjson = new JSONArray(data);
            for (int i = 0; i < myjson.length(); i++) {
                // Each element is re-serialized and parsed as an object; an element that is not a
                // JSON object throws JSONException.
                JSONObject json = new JSONObject(myjson.get(i).toString());
                Artikel art = new Artikel();
                art.Judul = json.getString("title");
                // A 60-character title becomes its first 50 characters followed by " ... ".
                if (art.Judul.length() > 50)
                    art.Judul = art.Judul.substring(0, 50) + " ... ";
                art.nid=json.getString("nid");
                // isNull is true for a missing key as well as an explicit JSON null.
                if(!json.isNull("field_kolom_tanggal"))
                    art.tanggal = json.getString("field_kolom_tanggal");
                else art.tanggal = "";
                if(!json.isNull("field_image_url"))
                    art.thumbnail_url = json.getString("field_image_url");
                else art.thumbnail_url = "";
                if(!json.isNull("nama_publikasi"))
                    art.namapublikasi = json.getString("nama_publikasi");
                else art.namapublikasi = "";


                // The placeholder is removed before the page's first item is appended, so new
                // items take its place at the end.
                while ((artikel.size() > 0)
                        && (artikel.get(artikel.size() - 1) == null)) {
                    artikel.remove(artikel.size() - 1);
                }

                artikel.add(art);

            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        // Also covers an empty page or a parse error: the loading entry is then removed only
        // here.
        while ((artikel.size() > 0)
                && (artikel.get(artikel.size() - 1) == null)) {
            artikel.remove(artikel.size() - 1);
        }
        // The whole list is refreshed, since items were appended and the placeholder removed.
        adapter.notifyDataSetChanged();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The toolbar's up arrow closes this activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }

        return super.onOptionsItemSelected(item);
    }


}
