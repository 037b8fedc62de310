/*
 * Shows the articles returned by the URL in the "url" extra, under the "title" extra. onCreate
 * wires the still-empty artikel list to the adapter and starts the download. get_data later parses
 * the JSON array on the main thread, fills artikel and tells the adapter to redraw. A row tap
 * looks up artikel by position and opens ShowArtikel with that article's nid.
 */
package org.rennobex.publikasi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Search results: the articles that the "url" extra returns, under the "title" extra. A tap on a
 * row opens ShowArtikel for that row's article.
 */
public class ListArtikel extends AppCompatActivity implements Download_data.download_complete {
    public ListAdapter4ArtikelSearch adapter;
    /**
     * Filled only by get_data. The click listener indexes it by row position, so entries must stay
     * in row order.
     */
    public ArrayList<Artikel> artikel = new ArrayList<Artikel>();
    public ListView list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_artikel);
        setTitle(getIntent().getStringExtra("title"));

        list = (ListView) findViewById(R.id.listartikel);
        adapter = new ListAdapter4ArtikelSearch(this);
        list.setAdapter(adapter);
        // The adapter leaves each row's nid empty, so the row's position picks the article.
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ListArtikel.this, ShowArtikel.class);
                intent.putExtra("mynid", artikel.get(position).nid);
                startActivity(intent);
            }
        });

        // The fetch runs on its own thread, and get_data is posted back to this one. An empty body
        // or a failed fetch never calls back, so the list stays empty.
        new Download_data(this).download_data_from_link(getIntent().getStringExtra("url"));
    }

    @Override
    public void get_data(String data) {
        try {
            // Every element needs "title" and "nid". A missing one throws JSONException, which
            // ends the loop and skips notifyDataSetChanged.
            JSONArray myjson = new JSONArray(data);
            for (int i = 0; i < myjson.length(); i++) {
                JSONObject json = myjson.getJSONObject(i);
                Artikel art = new Artikel();
                art.Judul = json.getString("title");
                // A 60-character title keeps its first 50 characters and gains " ... ", giving 55
                // in all.
                if (art.Judul.length() > 50)
                    art.Judul = art.Judul.substring(0, 50) + " ... ";
                art.nid = json.getString("nid");
                // isNull is true for an absent key as well as a JSON null, so these three fields
                // fall back to "" instead of throwing.
                art.tanggal = json.isNull("field_kolom_tanggal") ? "" : json.getString("field_kolom_tanggal");
                art.thumbnail_url = json.isNull("field_image_url") ? "" : json.getString("field_image_url");
                art.namapublikasi = json.isNull("nama_publikasi") ? "" : json.getString("nama_publikasi");
                artikel.add(art);
            }
            adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
