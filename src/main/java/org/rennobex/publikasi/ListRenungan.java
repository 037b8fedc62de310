/*
 * Shows daily "ROC" entries in a RecyclerView, fetching one day per request. onCreate sets up the
 * list and a date cursor (myday, mybulan, mytahun), then asks Download_data for every day from
 * today up to day 31 of the current month. get_data, the download_complete callback, parses one
 * response and appends one Renungan to renungan. When the adapter fires load-more, a null
 * placeholder row is appended; one second later the cursor moves to the next month and days 1 to
 * 31 are requested. Both callbacks share the cursor fields and the renungan list, so get_data
 * strips placeholders before it appends.
 */
package org.rennobex.publikasi;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists entries tagged "ROC". It starts with the rest of the current month and adds one whole month
 * each time load-more fires.
 */
public class ListRenungan extends AppCompatActivity implements Download_data.download_complete {

    public ListView list;
    public ListAdapter4Renungan adapter;
    public Download_data download_data;
    public String myrenungan;
    /**
     * Holds the most recently built request URL; each loop iteration overwrites it before making
     * the request.
     */
    public String url = "";
    /**
     * Entries collected so far. A null element marks the progress row that load-more adds and that
     * get_data removes.
     */
    public ArrayList<Renungan> renungan = new ArrayList<Renungan>();

    public RecyclerView mRecyclerView;

    public LinearLayoutManager llm;

    public int limit = 10;
    public int offset = 0;

    /**
     * Date cursor: day of month, month from 1 to 12 and year. Calendar.MONTH is zero-based, hence
     * the +1 below.
     */
    public int myday, mybulan, mytahun;
    public String myjenisrenungan = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_renungan);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        // Passing this makes the activity the download_complete receiver, so each response reaches
        // get_data.
        download_data = new Download_data(this);

        myrenungan = getIntent().getStringExtra("renungan");

        mRecyclerView = findViewById(R.id.listrenungan);
        mRecyclerView.setHasFixedSize(true);

        llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(llm);

        adapter = new ListAdapter4Renungan(ListRenungan.this, mRecyclerView);
        mRecyclerView.setAdapter(adapter);

        mRecyclerView.setNestedScrollingEnabled(false);

        myday = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        mybulan = Calendar.getInstance().get(Calendar.MONTH) + 1;
        mytahun = Calendar.getInstance().get(Calendar.YEAR);

        adapter.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Adds a placeholder only when the last row isn't one already, so repeated
                // load-more calls before data arrives don't stack placeholders.
                if (renungan.get(renungan.size() - 1) != null) {
                    renungan.add(null);
                    adapter.notifyItemInserted(renungan.size() - 1);
                }

                // After 1000 ms the cursor advances one month and that whole month is requested.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // load the whole next month
                        myday = 1;
                        // Example: mybulan 12 becomes 13, is reset to 1, and mytahun goes up by
                        // one, so December rolls into January of the next year.
                        mybulan++;
                        if (mybulan > 12) {
                            mybulan = 1;
                            mytahun++;
                        }
                        // Days 29 to 31 are requested even for months that are shorter.
                        for (int i = myday; i <= 31; i++) {
                            // Numbers are not zero-padded: month 3 and day 5 give d=<year>/3/5.
                            url = "http://renungan.example/api/roc.php?d=" +
                                    Integer.toString(mytahun) + "/" +
                                    Integer.toString(mybulan) + "/" +
                                    Integer.toString(i) + "&format=json";

                            download_data.download_data_from_link(url);
                        }
                        // Runs once the loop has issued the requests; get_data refreshes the
                        // adapter again for each entry it adds.
                        adapter.notifyDataSetChanged();
                        adapter.setLoaded();
                    }
                }, 1000);

            }
        });

        // The days from today to the end of the month are requested, as load-more does for the
        // next month; a day the month doesn't have gets no entry.
        for (int i = myday; i <= 31; i++) {
            url = "http://renungan.example/api/roc.php?d=" +
                    Integer.toString(mytahun) + "/" +
                    Integer.toString(mybulan) + "/" +
                    Integer.toString(i) + "&format=json";
            download_data.download_data_from_link(url);
            Log.d("myURL", url);
        }

    }

    @Override
    public void get_data(String s) {
        try {
            JSONObject jo1 = new JSONObject(s);
            JSONObject jo = jo1.getJSONObject("result");
            Renungan ro = new Renungan();

            ro.id = jo.getString("id");
            ro.judul = jo.getString("judul");
            if (!jo.isNull("ayat"))
                ro.ayat = jo.getString("ayat");
            else
                ro.ayat = "";

            if (!jo.isNull("tanggal"))
                ro.tanggal = jo.getString("tanggal");
            else
                ro.tanggal = "";

            // The type is fixed to ROC and is not read from the response.
            ro.jenis_renungan = "ROC";

            // remove progress item
            while (renungan.size() > 0 &&
                    renungan.get(renungan.size() - 1) == null) {
                renungan.remove(renungan.size() - 1);
            }

            // Appends at the end, so rows follow the order in which get_data is called.
            renungan.add(ro);

            adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
